/*
 * Stand-in for the GPUImage library (OpenGL filters), which is not served here and whose GL
 * rendering does not run under Robolectric. Only what the app calls is here.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Saturation, 0 to 2.
 */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation;

    /**
     * Only stores the value, whereas GPUImage sets it on its shader.
     */
    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }
}
