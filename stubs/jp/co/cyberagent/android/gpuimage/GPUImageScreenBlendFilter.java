/*
 * Stand-in for the GPUImage library (OpenGL filters), which is not served here and whose GL
 * rendering does not run under Robolectric. Only what the app calls is here.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Screen blend of the second picture.
 */
public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Empty shader here; GPUImage passes its screen blend shader.
     */
    public GPUImageScreenBlendFilter() {
        super("");
    }
}
