package com.priterix.tshirtdesign;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void homeGridShowsHeaderAndOneTilePerTextureFolder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recycler_custom);
        System.out.println(java.util.Arrays.toString(main.getAssets().list("Texture")));
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
