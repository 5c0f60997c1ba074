/*
 * Wraps the stock shadow's nativeList and reduces its answer to first path segments, without
 * duplicates.
 */
package com.priterix.tshirtdesign;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

/**
 * Host fix, not app code: Robolectric's asset manager lists a folder's subfolders' files too
 * ("Texture" gives "01Animals/01Animals_0.jpg"), where a device lists only the folder's own
 * entries ("01Animals"). This gives the device's answer, so the app's asset lists run as on a
 * phone.
 */
@Implements(value = AssetManager.class, isInAndroidSdk = false)
public class AssetListingShadow extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        // A null listing is returned unchanged.
        if (entries == null) {
            return null;
        }
        Set<String> own = new TreeSet<>();
        for (String entry : entries) {
            // The limit of 2 splits only at the first slash: "01Animals/01Animals_0.jpg" gives
            // "01Animals", and an entry with no slash is kept whole. The TreeSet drops repeats and
            // returns the names sorted.
            own.add(entry.split("/", 2)[0]);
        }
        return own.toArray(new String[0]);
    }
}
