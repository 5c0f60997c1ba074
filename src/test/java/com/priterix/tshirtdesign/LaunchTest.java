/*
 * Checks MainActivity after a fresh launch. Its grid shows a header and one tile per folder under
 * the Texture assets, and start-up requests a banner ad, reads the review prompt value and asks
 * for storage write access.
 */
package com.priterix.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.priterix.tshirtdesign.application.LogoApplication;
import com.priterix.tshirtdesign.iap.iapvar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    @Test
    public void launchShowsHeaderAndOneTilePerTextureFolder() throws Exception {
        Activity home = AppDriver.launch();

        assertTrue(home instanceof MainActivity);
        RecyclerView grid = home.findViewById(R.id.recycler_custom);
        String[] folders = home.getAssets().list("Texture");
        assertEquals(Arrays.asList("01Animals", "02Nature"), Arrays.asList(folders));
        assertEquals(1 + folders.length, grid.getAdapter().getItemCount());
        // View type 1 marks the header at position 0, so tiles begin at 1. The first tile shows
        // Animals, which is the folder name 01Animals without its digits.
        assertEquals(1, grid.getAdapter().getItemViewType(0));
        TextView label = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title);
        assertEquals("Animals", label.getText().toString());

        // Nothing owned, so the banner is asked for; remote config's value reached the app; and
        // write access was asked for.
        assertFalse(iapvar.allproduct_v1);
        // Ad requests are read back from the log tag Ads, where each message begins with the kind
        // of request.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.startsWith("banner")));
        assertEquals(1.0, ((LogoApplication) home.getApplication()).getShowingPromt(), 0);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }
}
