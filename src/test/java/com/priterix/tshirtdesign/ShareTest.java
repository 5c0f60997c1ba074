/*
 * Robolectric tests of the share screen: each test stores a bitmap on the application as the
 * captured design, starts ShareActivity through AppDriver, taps one of its buttons and then
 * inspects what the screen produced. The save finishes off the main thread, so await keeps letting
 * AppDriver settle and rechecks a condition until it holds. prompt finds a rating dialog by its
 * message text, and press taps that dialog's buttons. The tests check the PNG in the TshirtDesign
 * folder on external storage, the MediaStore insert, the content URI kept in screen.uri, the
 * follow-up dialogs and the intents the screen sends.
 */
package com.priterix.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.priterix.tshirtdesign.application.LogoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    /**
     * The folder where saved designs are looked for: TshirtDesign under Robolectric's external
     * storage directory.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "TshirtDesign");
    }

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    /** The share screen, as the editor starts it after capturing a design. */
    private static ShareActivity share(Bitmap design) throws Exception {
        ((LogoApplication) RuntimeEnvironment.getApplication()).setBitmapResult(design);
        // The design goes onto the application before the start, since the intent itself carries
        // no extras; passing null sets up the no-design case.
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class));
    }

    private static Bitmap design() {
        // 60 by 40 pixels of opaque blue with one red pixel at (5, 7), so the PNG can be checked
        // for size, for that exact pixel and for the blue at (30, 20), which lies away from it.
        Bitmap design = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        design.eraseColor(Color.rgb(20, 120, 200));
        design.setPixel(5, 7, Color.RED);
        return design;
    }

    /** Waits for the save's worker thread. */
    private static void await(BooleanSupplier done) throws Exception {
        // Checks once with no settling, then at most 100 more times, each after AppDriver.settle;
        // if the condition still fails after that, the test fails here.
        boolean finished = done.getAsBoolean();
        for (int i = 0; i < 100 && !finished; i++) {
            AppDriver.settle();
            finished = done.getAsBoolean();
        }
        assertTrue(finished);
    }

    private static AlertDialog prompt(String message) {
        // Gives null unless the latest dialog is a showing AlertDialog whose message view holds
        // exactly this text, so no dialog yet, a closed one or a different question all read as
        // absent.
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest instanceof AlertDialog && latest.isShowing()) {
            TextView text = latest.findViewById(android.R.id.message);
            if (text != null && message.contentEquals(text.getText())) {
                return (AlertDialog) latest;
            }
        }
        return null;
    }

    private static void press(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        // Settling after the click lets the button's handler and any activity it starts run before
        // the caller checks what was sent.
        AppDriver.settle();
    }

    @Test
    public void saveWritesThePngRegistersItAndAsksForARating() throws Exception {
        Bitmap design = design();
        ShareActivity screen = share(design);
        screen.findViewById(R.id.ll_gallery).performClick();
        // The rating question is awaited before the folder is read, so it serves as the sign that
        // the save has finished.
        await(() -> prompt("Do you like Tshirt Design?") != null);

        File[] saved = folder().listFiles();
        // Exactly one file must exist, and it must decode to the same size and pixels as the
        // design.
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(60, png.getWidth());
        assertEquals(40, png.getHeight());
        assertEquals(Color.RED, png.getPixel(5, 7));
        assertEquals(Color.rgb(20, 120, 200), png.getPixel(30, 20));
        // The saved file's absolute path must be the DATA column of the first insert that
        // Robolectric's content resolver recorded, which shows the image was registered with
        // MediaStore.
        assertEquals(saved[0].getAbsolutePath(), shadowOf(screen.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
        // screen.uri must use the app's provider authority, and its path must end with the folder
        // and the saved file name.
        assertEquals("com.priterix.tshirtdesign.provider", screen.uri.getAuthority());
        assertTrue(screen.uri.getPath().endsWith("TshirtDesign/" + saved[0].getName()));

        // Answering no must lead to a chooser that wraps an ACTION_SEND mail to the feedback
        // address.
        press(prompt("Do you like Tshirt Design?"), DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = AppDriver.sent(screen);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // A second save asks again; answering yes to both questions must open the market URI for
        // the package.
        screen.findViewById(R.id.ll_gallery).performClick();
        await(() -> prompt("Do you like Tshirt Design?") != null);
        press(prompt("Do you like Tshirt Design?"), DialogInterface.BUTTON_POSITIVE);
        press(prompt("Would you mind taking a moment to rate our app?"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.priterix.tshirtdesign", AppDriver.sent(screen).getDataString());
    }

    @Test
    public void withNothingInstalledFeedbackToastsAndRatingOpensTheWebPage() throws Exception {
        ShareActivity screen = share(design());
        // With checkActivities(true), starting an intent that no activity resolves throws, and
        // only the browser registered below resolves the https store page, so mail must end in a
        // toast and rating must fall back to that page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.priterix.tshirtdesign"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(web, browser);

        screen.findViewById(R.id.ll_gallery).performClick();
        await(() -> prompt("Do you like Tshirt Design?") != null);
        press(prompt("Do you like Tshirt Design?"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ll_gallery).performClick();
        await(() -> prompt("Do you like Tshirt Design?") != null);
        press(prompt("Do you like Tshirt Design?"), DialogInterface.BUTTON_POSITIVE);
        press(prompt("Would you mind taking a moment to rate our app?"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(web.getDataString(), AppDriver.sent(screen).getDataString());
    }

    @Test
    public void shareButtonsSaveThenSendTheImage() throws Exception {
        ShareActivity screen = share(design());
        for (int button : new int[]{R.id.ll_whatshapp, R.id.ll_instagram, R.id.ll_facebook}) {
            screen.findViewById(button).performClick();
            Intent[] sent = new Intent[1];
            await(() -> (sent[0] = AppDriver.sent(screen)) != null);
            assertEquals(Intent.ACTION_CHOOSER, sent[0].getAction());
            Intent send = sent[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(screen.uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
            // The shared URI must be readable through the content resolver and must decode as an
            // image.
            assertNotNull(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(screen.uri)));
        }
    }

    @Test
    public void withoutADesignNothingIsSavedOrAsked() throws Exception {
        ShareActivity screen = share(null);
        screen.findViewById(R.id.ll_gallery).performClick();
        // With no dialog to wait for, a fixed 300 ms sleep gives any worker thread time to run
        // before settling.
        Thread.sleep(300);
        AppDriver.settle();
        // Only files with content count, so an empty file in the folder does not fail the check.
        File[] written = folder().listFiles(file -> file.length() > 0);
        assertEquals(0, written.length);
        assertNull(screen.uri);
        assertNull(prompt("Do you like Tshirt Design?"));
    }
}
