/*
 * Stand-in for Fabric, which starts crash-reporting kits: nothing is started or sent.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    /**
     * Kits are ignored; nothing starts.
     */
    public static Fabric with(Context context, Object... kits) {
        return INSTANCE;
    }
}
