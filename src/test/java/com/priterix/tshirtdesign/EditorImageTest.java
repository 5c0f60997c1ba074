/*
 * Opens the editor on the first Animals texture and drives its tools with real touches: stickers,
 * filters, overlays, adjustments and colour fill. Displayed bitmaps are checked by identity
 * against a sticker's kept resource or the first background bitmap, so an unchanged picture must
 * be the very same Bitmap. With every flag cleared, locked entries send a for-result intent whose
 * "INT_I_NEED" extra is checked.
 */
package com.priterix.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.priterix.tshirtdesign.custom.BitmapImageView;
import com.priterix.tshirtdesign.custom.CustomFrame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode gives bitmaps real pixels for the colour and alpha checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorImageTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    private static RecyclerView list(Activity editor, int id) {
        return editor.findViewById(id);
    }

    /**
     * Works only while the view shows a BitmapDrawable; any other drawable throws
     * ClassCastException.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Sticker tool, the first pack, its sticker at a position. */
    private static void pickSticker(EditActivity editor, int position) throws Exception {
        // The same list is tapped twice: first the entry that opens the first pack, then, once the
        // pack's stickers fill the list, the sticker at the given position.
        editor.findViewById(R.id.iv_logotool).performClick();
        AppDriver.tap(list(editor, R.id.recycler_logo), 0);
        AppDriver.tap(list(editor, R.id.recycler_logo), position);
    }

    /**
     * Calls the adapter's bind directly, as RecyclerView does when it reuses a row; the raw type
     * is needed because the adapter's holder type is not known here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void rebind(RecyclerView list, RecyclerView.ViewHolder row, int position) {
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(row, position);
    }

    /** A finger's tap on the empty canvas clears the selection. */
    private static void tapEmptyCanvas(EditActivity editor) {
        long t = SystemClock.uptimeMillis();
        CustomFrame canvas = editor.findViewById(R.id.cf_draw);
        // (2, 2) lies just inside the canvas's top-left corner, and a DOWN and an UP 30 ms apart
        // at the same point make a tap.
        AppDriver.touch(canvas, MotionEvent.ACTION_DOWN, 2, 2, t, 0);
        AppDriver.touch(canvas, MotionEvent.ACTION_UP, 2, 2, t, 30);
    }

    /** A finger's touch and release on the slider at a progress. */
    private static void release(SeekBar bar, int progress) throws InterruptedException {
        // Settling first lets the bar be laid out; an unmeasured bar has width 0, and every
        // progress would then map to its left padding.
        AppDriver.settle();
        long t = SystemClock.uptimeMillis();
        // Progress maps linearly onto the track between the paddings: a width of 300, paddings of
        // 16, max 100 and progress 40 give 16 + 268 * 0.4 = 123.2.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * progress / (float) bar.getMax();
        // A touch down and up also raises SeekBar's start and stop tracking callbacks, which
        // setProgress alone never does; the tests use this helper wherever an effect should follow
        // a release.
        AppDriver.touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, t, 0);
        AppDriver.touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, t, 50);
    }

    @Test
    public void stickerPacksAddTintFadeMoveAndDelete() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        editor.findViewById(R.id.iv_logotool).performClick();
        RecyclerView stickers = list(editor, R.id.recycler_logo);
        // Two entries show before a pack is opened, and tapping entry 1 fills the list with seven.
        assertEquals(2, stickers.getAdapter().getItemCount());
        AppDriver.tap(stickers, 1);
        assertEquals(7, stickers.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, stickers.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.iv_lock2).getVisibility());
        assertEquals(View.VISIBLE, stickers.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.iv_lock2).getVisibility());
        AppDriver.tap(stickers, 5);
        // The locked entry 5 sends "INT_I_NEED" 2 and adds nothing to the canvas.
        assertEquals(2, AppDriver.sentForResult(editor).intent.getIntExtra("INT_I_NEED", -1));
        assertEquals(0, editor.ImageArray.size());

        AppDriver.tap(stickers, 4);
        assertEquals(1, editor.ImageArray.size());
        BitmapImageView sticker = editor.ImageArray.get(0);
        assertSame(editor.findViewById(R.id.cf_draw), sticker.getParent());
        assertTrue(sticker.getResource().getWidth() <= 180);
        // Adding a sticker selects it, so the tint strip and the selection frame appear.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_colorchange2).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fl_selector).getVisibility());

        // A tint, then entry 0 for the original.
        AppDriver.tap(list(editor, R.id.recycler_view_color2), 12);
        // A tint shows a new Bitmap while the kept resource stays; entry 0 then puts that very
        // resource back.
        assertNotSame(sticker.getResource(), shown(sticker));
        AppDriver.tap(list(editor, R.id.recycler_view_color2), 0);
        assertSame(sticker.getResource(), shown(sticker));

        // Opacity from the second slider, in percent.
        ((SeekBar) editor.findViewById(R.id.seekBar2)).setProgress(50);
        // setProgress alone fades the sticker. The expected 127 is 255 * 50 / 100 = 127.5 without
        // its fraction, and the check takes the centre pixel to be opaque before fading.
        Bitmap faded = shown(sticker);
        assertEquals(127, Color.alpha(faded.getPixel(faded.getWidth() / 2, faded.getHeight() / 2)));

        // Touch and drag, turn, resize, delete.
        float x = sticker.getX();
        // The drag starts at (10, 10) so it lands on the sticker, and x must grow by the drag's 30
        // pixels, within 1.
        AppDriver.drag(sticker, 10, 10, 40, 10);
        assertEquals(x + 30, sticker.getX(), 1);
        int width = sticker.getWidth();
        View scale = editor.findViewById(R.id.tv_selectorS);
        AppDriver.drag(scale, 15, 15, 45, 45);
        assertTrue(sticker.getWidth() > width);
        View rotate = editor.findViewById(R.id.tv_selectorR);
        // A 45-pixel leftward drag on the rotate handle must turn the sticker by more than one
        // degree.
        AppDriver.drag(rotate, 15, 5, -30, 5);
        float turned = sticker.getRotation();
        assertTrue(Math.abs(turned) > 1);
        // Taking hold of the handle again leaves the turn where it was.
        AppDriver.hold(rotate, turned, 15, 5);
        // hold turns the point (15, 5) by the current angle, so it lands on the same spot of the
        // turned handle; a press without movement must keep the angle within 0.5 degrees.
        assertEquals(turned, sticker.getRotation(), 0.5f);
        editor.findViewById(R.id.tv_selectorX).performClick();
        assertEquals(0, editor.ImageArray.size());
        assertEquals(-1, ((CustomFrame) editor.findViewById(R.id.cf_draw)).indexOfChild(sticker));
    }

    @Test
    public void photoStickerComesFromTheGalleryOrTheCamera() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        editor.findViewById(R.id.iv_gallery).performClick();
        AlertDialog from = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button chooses the gallery; request code 11 and the GET_CONTENT intent
        // wrapped in EXTRA_INTENT show what is sent.
        from.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.settle();
        ShadowActivity.IntentForResult gallery = AppDriver.sentForResult(editor);
        assertEquals(11, gallery.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The result hands back an asset URI, and the editor must add it as a sticker.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///android_asset/Doodles/Pack1_02.imageset/Pack1_02.png")));
        AppDriver.settle();
        assertEquals(1, editor.ImageArray.size());

        // No camera app: nothing is sent.
        editor.findViewById(R.id.iv_gallery).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button chooses the camera; with no activity for ACTION_IMAGE_CAPTURE,
        // nothing is started.
        AppDriver.settle();
        assertNull(AppDriver.sentForResult(editor));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        // Registering a resolver for ACTION_IMAGE_CAPTURE makes the capture intent resolvable, so
        // the editor now sends it.
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        editor.findViewById(R.id.iv_gallery).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle();
        ShadowActivity.IntentForResult shot = AppDriver.sentForResult(editor);
        assertEquals(12, shot.requestCode);
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI comes from the app's FileProvider authority and is backed by the file at
        // mCurrentPhotoPath.
        assertEquals("com.priterix.tshirtdesign.provider", output.getAuthority());

        // The camera writes its photo where it was told.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(editor.mCurrentPhotoPath))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the editor must read the photo from the file it
        // named.
        shadowOf(editor).receiveResult(shot.intent, Activity.RESULT_OK, null);
        AppDriver.settle();
        assertEquals(2, editor.ImageArray.size());
        // Three int arguments pick the floating-point overload, so 0x030303 is a numeric tolerance
        // on the packed value. OR-ing in 0xFF000000 sets full alpha first, and the tolerance
        // absorbs JPEG's small colour shifts.
        assertEquals(Color.BLUE, editor.ImageArray.get(1).getResource().getPixel(10, 10) | 0xFF000000, 0x030303);
    }

    @Test
    public void filtersApplyToStickersAndOriginalRestores() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        // Two stickers show that a filter reaches each of them, not only the last one added.
        pickSticker(editor, 0);
        pickSticker(editor, 1);
        BitmapImageView first = editor.ImageArray.get(0);
        BitmapImageView second = editor.ImageArray.get(1);

        editor.findViewById(R.id.iv_filtertool).performClick();
        AppDriver.settle();
        RecyclerView filters = list(editor, R.id.recycler_view2);
        assertEquals("Original", ((android.widget.TextView) filters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        AppDriver.tap(filters, 3);
        assertNotSame(first.getResource(), shown(first));
        assertNotSame(second.getResource(), shown(second));
        assertEquals(3, editor.positionFilter);

        // Releasing the strength slider applies the remembered filter again.
        Bitmap filtered = shown(second);
        // Releasing the strength slider must apply the remembered filter again and give a new
        // Bitmap.
        release((SeekBar) editor.findViewById(R.id.seekBar2), 40);
        assertNotSame(filtered, shown(second));

        AppDriver.tap(filters, 0);
        assertSame(first.getResource(), shown(first));
        assertSame(second.getResource(), shown(second));

        // Filter 19 is open, so nothing is sent for a result and positionFilter takes 19.
        AppDriver.tap(filters, 19);
        assertNull(AppDriver.sentForResult(editor));
        assertEquals(19, editor.positionFilter);
        // The overlay slider's release blends no overlay when none is chosen, whatever the filter.
        Bitmap filtered19 = shown(second);
        // With no overlay chosen, the release must leave the very same Bitmap on the sticker.
        editor.findViewById(R.id.iv_overlaytool).performClick();
        release((SeekBar) editor.findViewById(R.id.seekBar2), 60);
        assertSame(filtered19, shown(second));
        editor.findViewById(R.id.iv_filtertool).performClick();
        // Filter 20 is locked: it sends "INT_I_NEED" 0, and positionFilter falls back to 0.
        AppDriver.tap(filters, 20);
        assertEquals(0, AppDriver.sentForResult(editor).intent.getIntExtra("INT_I_NEED", -1));
        assertEquals(0, editor.positionFilter);
    }

    @Test
    public void overlaysBlendOntoTheBackgroundOrTheSelectedSticker() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        ImageView background = editor.findViewById(R.id.iv_bacground);
        Bitmap picture = shown(background);

        editor.findViewById(R.id.iv_overlaytool).performClick();
        RecyclerView overlays = list(editor, R.id.recycler_overlay);
        // With no sticker on the canvas, the overlay goes to the background, which then shows a
        // new Bitmap.
        AppDriver.tap(overlays, 2);
        Bitmap blended = shown(background);
        assertNotSame(picture, blended);
        // Releasing the slider blends again at the new strength and gives another Bitmap; entry 0
        // then puts the first picture itself back.
        release((SeekBar) editor.findViewById(R.id.seekBar2), 50);
        assertNotSame(blended, shown(background));
        AppDriver.tap(overlays, 0);
        assertSame(picture, shown(background));

        // A row bound again before its picture arrives keeps what it was bound to last.
        RecyclerView.ViewHolder row = overlays.findViewHolderForAdapterPosition(0);
        // Clearing Glide's memory cache makes both binds load from scratch, so the load for entry
        // 12 can still be running when the row is bound to entry 0.
        Glide.get(editor).clearMemory();
        rebind(overlays, row, 12);
        rebind(overlays, row, 0);
        AppDriver.settle();
        Bitmap preview = shown((ImageView) row.itemView.findViewById(R.id.iv_lock));
        // The pixel at (20, 20) must be entry 0's #e0e0e0, which shows that the later bind won.
        assertEquals(Color.parseColor("#e0e0e0"), preview.getPixel(20, 20));

        AppDriver.tap(overlays, 10);
        assertEquals(5, AppDriver.sentForResult(editor).intent.getIntExtra("INT_I_NEED", -1));

        pickSticker(editor, 2);
        BitmapImageView sticker = editor.ImageArray.get(0);
        editor.findViewById(R.id.iv_overlaytool).performClick();
        // The newly added sticker is still selected, so the overlay goes to it and the background
        // keeps its first Bitmap.
        AppDriver.tap(overlays, 1);
        assertNotSame(sticker.getResource(), shown(sticker));
        assertSame(picture, shown(background));
    }

    @Test
    public void adjustmentsRefilterAndRotateTheSelection() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        ImageView background = editor.findViewById(R.id.iv_bacground);
        Bitmap picture = shown(background);
        SeekBar slider = editor.findViewById(R.id.seekBar2);

        editor.findViewById(R.id.iv_rotatetool).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_rotatetool).getVisibility());
        assertEquals(50, slider.getProgress());
        release(slider, 80);
        assertNotSame(picture, shown(background));
        // Returning to brightness shows 80 again, within 1, because the touch position maps back
        // to a progress with rounding.
        editor.findViewById(R.id.ll_brightness).performClick();
        assertEquals(80, slider.getProgress(), 1);

        editor.findViewById(R.id.ll_contrast).performClick();
        // Each adjustment keeps its own slider value: contrast starts at 25, vignette at 100 and
        // sharpness at 50.
        assertEquals(25, slider.getProgress());
        editor.findViewById(R.id.ll_vignette).performClick();
        assertEquals(100, slider.getProgress());
        release(slider, 30);
        Bitmap vignetted = shown(background);
        editor.findViewById(R.id.ll_sharpness).performClick();
        assertEquals(50, slider.getProgress());
        release(slider, 75);
        assertNotSame(vignetted, shown(background));

        pickSticker(editor, 0);
        BitmapImageView sticker = editor.ImageArray.get(0);
        Bitmap plain = shown(sticker);
        editor.findViewById(R.id.iv_rotatetool).performClick();
        editor.findViewById(R.id.ll_saturation).performClick();
        // With a sticker selected, saturation changes the sticker's shown bitmap.
        release(slider, 90);
        assertNotSame(plain, shown(sticker));

        editor.findViewById(R.id.ll_rotate_x).performClick();
        // setProgress alone turns the view by 3.6 degrees per step: 25 gives 90, 50 gives 180 and
        // 75 gives 270.
        slider.setProgress(25);
        assertEquals(90f, sticker.getRotationX(), 0.01f);
        editor.findViewById(R.id.ll_rotate_y).performClick();
        slider.setProgress(50);
        assertEquals(180f, sticker.getRotationY(), 0.01f);
        editor.findViewById(R.id.ll_rotate_z).performClick();
        slider.setProgress(75);
        assertEquals(270f, sticker.getRotation(), 0.01f);
        // The selection frame turns with the sticker around Z.
        assertEquals(270f, editor.findViewById(R.id.fl_selector).getRotation(), 0.01f);
    }

    @Test
    public void colourToolFillsTheBackgroundWhenNothingIsSelected() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        pickSticker(editor, 0);
        // Adding the sticker selects it, and the tap on the empty canvas clears that selection, so
        // the colour goes to the background.
        tapEmptyCanvas(editor);
        editor.findViewById(R.id.iv_colortool).performClick();
        // #FFFF1744 is entry 12.
        AppDriver.tap(list(editor, R.id.recycler_view_color), 12);
        // The centre pixel must be exactly the chosen colour, and the sticker must still show its
        // own resource.
        Bitmap filled = shown((ImageView) editor.findViewById(R.id.iv_bacground));
        assertEquals(0xFFFF1744, filled.getPixel(filled.getWidth() / 2, filled.getHeight() / 2));
        BitmapImageView sticker = editor.ImageArray.get(0);
        assertSame(sticker.getResource(), shown(sticker));
    }
}
