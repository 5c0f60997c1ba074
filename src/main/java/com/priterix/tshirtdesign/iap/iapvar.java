/*
 * Seven static flags, all false at start, shared by every screen for the life of the process. Any
 * code may read or write them directly, and the tests clear them all before each run.
 */
package com.priterix.tshirtdesign.iap;

/**
 * Purchase flags, raised from the billing inventory at start and by a finished purchase. The
 * all-products purchase raises every one.
 */
public class iapvar {
    public static boolean watermark_v1 = false;
    public static boolean overlay_v1 = false;
    public static boolean filter_v1 = false;
    public static boolean sticker_v1 = false;
    public static boolean bacground_v1 = false;
    public static boolean font_v1 = false;
    public static boolean allproduct_v1 = false;
}
