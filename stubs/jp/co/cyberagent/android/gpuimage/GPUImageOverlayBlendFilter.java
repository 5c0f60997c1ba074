/*
 * Stand-in for the GPUImage library (OpenGL filters), which is not served here and whose GL
 * rendering does not run under Robolectric. Only what the app calls is here.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * Overlay blend of the second picture.
 */
public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Passes an empty shader, unlike GPUImage, which passes its overlay blend shader.
     */
    public GPUImageOverlayBlendFilter() {
        super("");
    }
}
