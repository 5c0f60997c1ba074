/*
 * Drives the crop screen with a picked 400x200 grey picture and checks the ratio strip and the
 * shaded preview bands. It also checks the rectangle extras ("x", "y", "xo", "yo") that the next
 * button sends to the editor, including after the screen is recreated from saved state.
 */
package com.priterix.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode gives bitmaps real pixels, which getPixel and compress need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    /** A 400x200 picture, as the home screen passes a picked one on. */
    private CropActivity cropLandscape() throws Exception {
        return AppDriver.start(pickedLandscape());
    }

    private Intent pickedLandscape() throws Exception {
        // A single uniform colour means any pixel difference in the preview comes from the shading
        // alone.
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 200, 200));
        File file = folder.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("STRING_I_NEED", Uri.fromFile(file).toString());
    }

    /**
     * The -1 default makes a missing extra fail the check instead of matching an expected 0.
     */
    private static void assertRect(Intent edit, int x, int y, int xo, int yo) {
        assertEquals(x, edit.getIntExtra("x", -1));
        assertEquals(y, edit.getIntExtra("y", -1));
        assertEquals(xo, edit.getIntExtra("xo", -1));
        assertEquals(yo, edit.getIntExtra("yo", -1));
    }

    private static int preview(CropActivity crop, int x, int y) {
        // The casts assume the preview shows a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.iv_image)).getDrawable()).getBitmap().getPixel(x, y);
    }

    @Test
    public void ratioShadesTheBandsAndNextSendsTheKeptRectangle() throws Exception {
        CropActivity crop = cropLandscape();
        RecyclerView strip = crop.findViewById(R.id.rv_effect2);
        assertEquals(8, strip.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // relies on the strip showing position 4 at start.
        TextView ratio = strip.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_title2);
        assertEquals("16:9", ratio.getText().toString());

        // The 400x200 picture is fitted into the 360-pixel square: 360x180, 90 pixels down.
        crop.findViewById(R.id.iv_gallery).performClick();
        Intent edit = AppDriver.sent(crop);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(folder.getRoot(), "picked.png")).toString(), edit.getStringExtra("STRING_I_NEED"));
        // The fit scale is 360 / 400 = 0.9, so 200 rows become 180 and (360 - 180) / 2 = 90.
        assertRect(edit, 0, 90, 360, 180);

        // 16:9 keeps round(360 * 9 / 16) = 203 pixels across, shading 78 on the left and right.
        AppDriver.tap(strip, 4);
        // x 40 lies in the left shaded band and differs from the centre; x 100 lies in the kept
        // strip and matches it.
        assertNotEquals(preview(crop, 180, 180), preview(crop, 40, 180));
        assertEquals(preview(crop, 180, 180), preview(crop, 100, 180));
        crop.findViewById(R.id.iv_gallery).performClick();
        // (360 - 203) / 2 = 78.5 is kept as 78. The vertical values stay the picture's own 90 and
        // 180, since the 16:9 strip spans the whole height.
        assertRect(AppDriver.sent(crop), 78, 90, 203, 180);
    }

    @Test
    public void recreatedScreenShowsAndSendsThePictureAgain() throws Exception {
        Bundle saved = new Bundle();
        Intent picked = pickedLandscape();
        // The first screen saves its state into the bundle and is then torn down, as when the
        // system destroys it.
        Robolectric.buildActivity(CropActivity.class, picked).setup().saveInstanceState(saved).pause().stop().destroy();
        // The second screen is made from the same intent and the saved bundle, and it must show
        // the picture and fill the extras again from these.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, picked).setup(saved).get();
        AppDriver.settle();
        assertNotNull(((ImageView) crop.findViewById(R.id.iv_image)).getDrawable());
        crop.findViewById(R.id.iv_gallery).performClick();
        Intent edit = AppDriver.sent(crop);
        assertEquals(Uri.fromFile(new File(folder.getRoot(), "picked.png")).toString(), edit.getStringExtra("STRING_I_NEED"));
        assertRect(edit, 0, 90, 360, 180);
    }

    @Test
    public void rotateMovesTheBandsToTopAndBottom() throws Exception {
        CropActivity crop = cropLandscape();
        RecyclerView strip = crop.findViewById(R.id.rv_effect2);
        AppDriver.tap(strip, 4);
        // Entry 0 turns the chosen ratio, which moves the bands from the sides to the top and
        // bottom.
        AppDriver.tap(strip, 0);

        // Now top and bottom bands of 78; the letterbox (90) already reaches past them, so the
        // whole fitted picture is kept.
        assertNotEquals(preview(crop, 180, 180), preview(crop, 180, 40));
        // x 5 is no longer shaded, so it matches the centre.
        assertEquals(preview(crop, 180, 180), preview(crop, 5, 180));
        crop.findViewById(R.id.iv_gallery).performClick();
        assertRect(AppDriver.sent(crop), 0, 90, 360, 180);

        // 27:10 keeps round(360 * 10 / 27) = 133 rows, so its 113-pixel bands cut into the picture.
        AppDriver.tap(strip, 6);
        crop.findViewById(R.id.iv_gallery).performClick();
        assertRect(AppDriver.sent(crop), 0, 113, 360, 133);
    }
}
