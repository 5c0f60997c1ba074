/*
 * Stand-in for the GPUImage library (OpenGL filters), which is not served here and whose GL
 * rendering does not run under Robolectric. Only what the app calls is here.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * A filter: a vertex and a fragment shader.
 */
public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter() {
        // The real default uses a pass-through fragment shader, not an empty one.
        this(NO_FILTER_VERTEX_SHADER, "");
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
