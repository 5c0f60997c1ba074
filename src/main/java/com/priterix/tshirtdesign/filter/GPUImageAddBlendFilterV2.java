/*
 * A two-input GPUImage filter defined entirely by its fragment shader: the base comes from the
 * first texture and the added picture from the second.
 */
package com.priterix.tshirtdesign.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Adds the second picture onto the first, weighted by the second picture's alpha, and keeps the
 * more opaque of the two alphas.
 */
public class GPUImageAddBlendFilterV2 extends GPUImageTwoInputFilter {
    /**
     * Per channel, a base of 0.5 plus an added 0.8 at alpha 0.5 gives 0.9, while a base of 0.7
     * plus an opaque 1.0 would be 1.7 and is clamped to 1.0. Alphas of 0.3 and 0.6 give 0.6.
     */
    public static final String ADD_BLEND_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 added = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(min(base.rgb + added.rgb * added.a, vec3(1.0)), max(base.a, added.a));\n"
            + "}";

    public GPUImageAddBlendFilterV2() {
        super(ADD_BLEND_FRAGMENT_SHADER);
    }
}
