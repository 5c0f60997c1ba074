/*
 * Stand-in for the GPUImage library (OpenGL filters), which is not served here and whose GL
 * rendering does not run under Robolectric. Only what the app calls is here.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Sharpness, -4 to 4.
 */
public class GPUImageSharpenFilter extends GPUImageFilter {
    private final float sharpness;

    /**
     * Only stores the value, whereas GPUImage sets it on its shader.
     */
    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }
}
