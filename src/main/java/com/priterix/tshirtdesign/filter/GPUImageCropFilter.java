/*
 * A two-input GPUImage filter whose fragment shader scales the first picture's alpha by the second
 * picture's alpha and leaves the colour untouched.
 */
package com.priterix.tshirtdesign.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Keeps the first picture only where the second one, the T-shirt asset, is opaque: the picture
 * cut to the shirt's shape.
 */
public class GPUImageCropFilter extends GPUImageTwoInputFilter {
    /**
     * A shape alpha of 0 makes the pixel transparent and 1 leaves it as it is. A shape alpha of
     * 0.5 on an opaque picture pixel gives alpha 0.5 with the same rgb, since the colour is not
     * scaled.
     */
    public static final String CROP_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "void main() {\n"
            + "    lowp vec4 picture = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 shape = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(picture.rgb, picture.a * shape.a);\n"
            + "}";

    public GPUImageCropFilter() {
        super(CROP_FRAGMENT_SHADER);
    }
}
