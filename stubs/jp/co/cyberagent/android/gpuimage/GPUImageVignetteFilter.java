/*
 * Stand-in for the GPUImage library (OpenGL filters), which is not served here and whose GL
 * rendering does not run under Robolectric. Only what the app calls is here.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

/**
 * A vignette round a centre, from start to end.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] color;
    private final float start;
    private final float end;

    /**
     * Only keeps these values, whereas GPUImage sets them on its shader.
     */
    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }
}
