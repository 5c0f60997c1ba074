/*
 * Stand-in for the GPUImage library (OpenGL filters), which is not served here and whose GL
 * rendering does not run under Robolectric. Only what the app calls is here.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * A colour lookup table, the second picture, applied at an intensity.
 */
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {
    private final float intensity;

    public GPUImageLookupFilter() {
        this(1.0f);
    }

    public GPUImageLookupFilter(float intensity) {
        // The real one passes its lookup fragment shader here.
        super("");
        this.intensity = intensity;
    }
}
