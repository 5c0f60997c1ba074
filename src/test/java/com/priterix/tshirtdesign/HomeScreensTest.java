/*
 * Checks the home and category screens. Tapping a home tile starts Main2Activity for that texture
 * folder, and a category image opens the editor, the sales screen or a review prompt, depending on
 * its position and on purchase state. The gallery button runs an image pick that leads into
 * CropActivity. Screens are reached through AppDriver, which launches the app, taps grid positions
 * and follows or reads the intents an activity sent. The extras STRING_I_NEED and pos carry the
 * folder or image path and the home tile position from screen to screen.
 */
package com.priterix.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priterix.tshirtdesign.application.LogoApplication;
import com.priterix.tshirtdesign.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Asset URL of image 0 in the Animals folder, which is what a tap at category position 1
     * opens, because position 0 is not an image.
     */
    private static final String FIRST_IMAGE = "file:///android_asset/Texture/01Animals/01Animals_0.jpg";

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    /**
     * Tile 1 on home is the first folder, 01Animals, since position 0 of the home grid is its
     * header.
     */
    private Main2Activity openAnimals() throws Exception {
        Activity home = AppDriver.launch();
        AppDriver.tap((RecyclerView) home.findViewById(R.id.recycler_custom), 1);
        return AppDriver.follow(home);
    }

    private static RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.recycler_custom);
    }

    private static View lock(Activity activity, int position) {
        // Finds the lock icon only in an item that has been laid out. Callers scroll the grid
        // first when the position may be off screen, since otherwise the view holder is null.
        return grid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_lock);
    }

    @Test
    public void tileOpensItsCategoryWithLocksFromSeven() throws Exception {
        Activity home = AppDriver.launch();
        AppDriver.tap(grid(home), 2);
        Intent sent = AppDriver.sent(home);
        // Tile 2 sends the asset path of the second folder and its own position. pos travels on to
        // the editor unchanged, as the later tap on the recreated screen shows.
        assertEquals("Texture/02Nature", sent.getStringExtra("STRING_I_NEED"));
        assertEquals(2, sent.getIntExtra("pos", -1));

        Main2Activity category = AppDriver.start(sent);
        RecyclerView grid = grid(category);
        assertEquals(1 + 9, grid.getAdapter().getItemCount());
        // Position 7 is scrolled into view so that its view holder exists. Images up to position 6
        // carry no lock, and 7 is the first locked one.
        grid.scrollToPosition(7);
        AppDriver.settle();
        assertEquals(View.INVISIBLE, lock(category, 6).getVisibility());
        assertEquals(View.VISIBLE, lock(category, 7).getVisibility());

        // Recreated, as after a turn of the screen, it lists the same folder.
        Bundle saved = new Bundle();
        // The first activity saves its state and is destroyed. A second one, built from the same
        // intent and the saved bundle, must then list the same nine images of 02Nature.
        Robolectric.buildActivity(Main2Activity.class, sent).setup().saveInstanceState(saved).pause().stop().destroy();
        Main2Activity turned = Robolectric.buildActivity(Main2Activity.class, sent).setup(saved).get();
        AppDriver.settle();
        assertEquals(1 + 9, grid(turned).getAdapter().getItemCount());
        AppDriver.tap(grid(turned), 1);
        Intent edit = AppDriver.sent(turned);
        assertTrue(edit.getStringExtra("STRING_I_NEED").startsWith("file:///android_asset/Texture/02Nature/"));
        assertEquals(2, edit.getIntExtra("pos", -1));
    }

    @Test
    public void galleryPickOpensCropAndCancelledPickOpensNothing() throws Exception {
        Activity home = AppDriver.launch();
        home.findViewById(R.id.iv_gallery).performClick();
        ShadowActivity.IntentForResult chooser = AppDriver.sentForResult(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Neither a cancelled pick nor an OK result without data starts anything.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertNull(AppDriver.sent(home));

        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The picked image's content URI is passed to CropActivity as a string.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = AppDriver.sent(home);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picture.toString(), crop.getStringExtra("STRING_I_NEED"));
    }

    @Test
    public void freeImageOpensTheEditor() throws Exception {
        Main2Activity category = openAnimals();
        AppDriver.tap(grid(category), 1);
        Intent edit = AppDriver.sent(category);
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(FIRST_IMAGE, edit.getStringExtra("STRING_I_NEED"));
        assertEquals(1, edit.getIntExtra("pos", -1));
        // Still free at 4, where the review prompt (value 1) does not ask.
        AppDriver.tap(grid(category), 4);
        assertEquals(EditActivity.class.getName(), AppDriver.sent(category).getComponent().getClassName());
    }

    @Test
    public void reviewPromptUnlocksFiveAndSix() throws Exception {
        Main2Activity category = openAnimals();
        LogoApplication app = (LogoApplication) category.getApplication();
        // A value of 1 from getShowingPromt makes category positions 5 and 6 ask for a review
        // instead of opening sales.
        assertEquals(1.0, app.getShowingPromt(), 0);

        AppDriver.tap(grid(category), 5);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Declining opens nothing and leaves the value at 1, so the prompt comes back on the next
        // tap.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle();
        assertNull(AppDriver.sent(category));
        assertEquals(1.0, app.getShowingPromt(), 0);

        AppDriver.tap(grid(category), 6);
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting opens the store page, stores 1 under the prompt key in shared preferences and
        // sets the value to 0. After that, position 6 opens the editor directly.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        Intent store = AppDriver.sent(category);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.priterix.tshirtdesign", store.getDataString());
        assertEquals(1, category.getSharedPreferences("com.priterix.tshirtdesign", Context.MODE_PRIVATE)
                .getInt("com.priterix.tshirtdesign.prompt", 0));
        assertEquals(0.0, app.getShowingPromt(), 0);

        AppDriver.tap(grid(category), 6);
        assertEquals(EditActivity.class.getName(), AppDriver.sent(category).getComponent().getClassName());

        // With the stored answer, a new start leaves the value as it is.
        AppDriver.launch();
        assertEquals(0.0, app.getShowingPromt(), 0);
    }

    @Test
    public void lockedImageOpensSalesAndAPurchaseUnlocksIt() throws Exception {
        Main2Activity category = openAnimals();
        ((LogoApplication) category.getApplication()).setShowingPromt(2);
        AppDriver.tap(grid(category), 5);
        ShadowActivity.IntentForResult sales = AppDriver.sentForResult(category);
        assertEquals(SalesActivity.class.getName(), sales.intent.getComponent().getClassName());
        assertEquals(6, sales.intent.getIntExtra("INT_I_NEED", -1));
        assertEquals(10001, sales.requestCode);

        AppDriver.tap(grid(category), 7);
        sales = AppDriver.sentForResult(category);
        assertEquals(6, sales.intent.getIntExtra("INT_I_NEED", -1));

        // Marking the background product as owned lets the shop's buy button succeed. Its result
        // code and intent are then handed back to the category screen by hand, which hides the
        // lock at 7.
        IabHelper.ownForTest("com.priterix.tshirtdesign.background_v1");
        SalesActivity shop = AppDriver.start(sales.intent);
        shop.findViewById(R.id.ll_buy).performClick();
        AppDriver.settle();
        assertTrue(shop.isFinishing());
        shadowOf(category).receiveResult(sales.intent, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        AppDriver.settle();
        assertEquals(View.INVISIBLE, lock(category, 7).getVisibility());

        AppDriver.tap(grid(category), 7);
        assertEquals(EditActivity.class.getName(), AppDriver.sent(category).getComponent().getClassName());
    }
}
