/*
 * Drives the T-shirt editor through its text tool under Robolectric, checking what the editor
 * shows on opening, how text views are added to the drawing frame, styled, moved, turned,
 * re-edited and deleted, and what Next and Back do. Each test starts with AppDriver.reset() and
 * reaches an EditActivity either by tapping through the home and category grids or with
 * AppDriver.openEditor(). The helper addText makes the same clicks a user would and returns the
 * newest entry of the editor's TextArray, so later steps act on the text that is currently
 * selected. Steps that post work are followed by AppDriver.settle() before any assertion reads the
 * result.
 */
package com.priterix.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.priterix.tshirtdesign.application.LogoApplication;
import com.priterix.tshirtdesign.custom.CustomFrame;
import com.priterix.tshirtdesign.iap.iapvar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/**
 * Native graphics mode lets the editor's bitmaps, such as the 360-pixel-wide picture and the
 * captured design, be created and measured for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTextTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, because the checks on purchase flags, watermark and logged ads
        // assume each test begins from the same starting point.
        AppDriver.reset();
    }

    private static RecyclerView list(Activity editor, int id) {
        return editor.findViewById(id);
    }

    /** Text tool, Add text, typing, Done. */
    static TextView addText(EditActivity editor, String words) throws Exception {
        // The clicks must come in this order: the text tool opens its panel, Add text opens the
        // typing field, and Done turns the typed words into a canvas view. settle lets that work
        // finish before the list is read.
        editor.findViewById(R.id.iv_texttool).performClick();
        editor.findViewById(R.id.ll_addtext).performClick();
        ((EditText) editor.findViewById(R.id.et_edittext)).setText(words);
        editor.findViewById(R.id.tv_done).performClick();
        AppDriver.settle();
        // Done appends to TextArray, so the last entry is the text just created, and the tests
        // treat it as the selected one.
        return editor.TextArray.get(editor.TextArray.size() - 1);
    }

    @Test
    public void editorOpensWithPictureShirtListsAndWatermark() throws Exception {
        Activity home = AppDriver.launch();
        AppDriver.tap((RecyclerView) home.findViewById(R.id.recycler_custom), 1);
        Main2Activity category = AppDriver.follow(home);
        AppDriver.tap((RecyclerView) category.findViewById(R.id.recycler_custom), 1);
        EditActivity editor = AppDriver.follow(category);

        // The picture built from the chosen category image is scaled to 360 pixels wide, and the
        // background view holds the resized bitmap rather than resizedBack.
        Bitmap picture = editor.resizedBack;
        assertEquals(360, picture.getWidth());
        assertSame(editor.resized, ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) editor.findViewById(R.id.iv_bacground)).getDrawable()).getBitmap());
        assertNotNull(((ImageView) editor.findViewById(R.id.iv_forground)).getDrawable());

        // These item counts fix the length of each tool list, so adding or removing entries in any
        // of them changes these numbers.
        assertEquals(1 + 22, list(editor, R.id.recycler_view2).getAdapter().getItemCount());
        assertEquals(17, list(editor, R.id.recycler_view).getAdapter().getItemCount());
        assertEquals(1 + 12, list(editor, R.id.recycler_overlay).getAdapter().getItemCount());
        assertEquals(2, list(editor, R.id.recycler_logo).getAdapter().getItemCount());
        assertEquals(74, list(editor, R.id.recycler_view_color).getAdapter().getItemCount());
        assertEquals(75, list(editor, R.id.recycler_view_color2).getAdapter().getItemCount());

        TextView watermark = editor.findViewById(R.id.tv_watermark);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        assertEquals("Made with Tshirt Design", watermark.getText().toString());
        // Advancing the main looper clock by six seconds runs the posted change of wording, which
        // cannot be seen before idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Tap to remove watermark", watermark.getText().toString());

        // Tapping the watermark asks SalesActivity for kind 3, which is the Remove Watermark offer
        // in SalesAndAdsTest's title table.
        watermark.performClick();
        ShadowActivity.IntentForResult sales = AppDriver.sentForResult(editor);
        assertEquals(SalesActivity.class.getName(), sales.intent.getComponent().getClassName());
        assertEquals(3, sales.intent.getIntExtra("INT_I_NEED", -1));
        assertEquals(10001, sales.requestCode);
        // The returned intent is empty, so the flag set here is all the editor has to read when
        // the result arrives and it hides the watermark.
        iapvar.watermark_v1 = true;
        shadowOf(editor).receiveResult(sales.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.INVISIBLE, watermark.getVisibility());
    }

    @Test
    public void textIsAddedSelectedAlignedAndEmptyTextGoesThrough() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        CustomFrame canvas = editor.findViewById(R.id.cf_draw);
        // The alignment buttons act on the typing field. Right and left are checked through the
        // horizontal mask so that vertical bits are ignored, while center must leave exactly
        // Gravity.CENTER.
        editor.findViewById(R.id.iv_texttool).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_text).getVisibility());
        editor.findViewById(R.id.ll_addtext).performClick();
        EditText typing = editor.findViewById(R.id.et_edittext);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_edittext).getVisibility());
        editor.findViewById(R.id.tv_right).performClick();
        assertEquals(Gravity.RIGHT, typing.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        editor.findViewById(R.id.tv_left).performClick();
        assertEquals(Gravity.LEFT, typing.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        editor.findViewById(R.id.tv_center).performClick();
        assertEquals(Gravity.CENTER, typing.getGravity());
        typing.setText("Hello");
        editor.findViewById(R.id.tv_done).performClick();
        AppDriver.settle();

        // The finished view takes the typing field's gravity and joins the CustomFrame canvas. The
        // typing panel closes and the selection frame is shown around the new text.
        TextView text = editor.TextArray.get(0);
        assertEquals("Hello", text.getText().toString());
        assertEquals(Gravity.CENTER, text.getGravity());
        assertSame(canvas, text.getParent());
        assertEquals(View.GONE, editor.findViewById(R.id.ll_edittext).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.fl_selector).getVisibility());

        // Done with nothing typed still puts an empty, selected text on the canvas.
        TextView empty = addText(editor, "");
        assertEquals(2, editor.TextArray.size());
        assertEquals("", empty.getText().toString());
        assertSame(canvas, empty.getParent());
    }

    @Test
    public void fontColourAndOpacityChangeTheSelectedText() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        TextView text = addText(editor, "Shirt");
        Typeface before = text.getTypeface();

        editor.findViewById(R.id.ll_fonttext).performClick();
        // Entry 15 is a font that can be applied freely. Entry 16 asks SalesActivity for kind 1,
        // the Unlock Premium Fonts offer, and whatever typeface the text has after that tap is
        // what Done keeps.
        AppDriver.tap(list(editor, R.id.recycler_view), 15);
        assertNotSame(before, text.getTypeface());
        AppDriver.tap(list(editor, R.id.recycler_view), 16);
        ShadowActivity.IntentForResult sales = AppDriver.sentForResult(editor);
        assertEquals(1, sales.intent.getIntExtra("INT_I_NEED", -1));
        Typeface picked = text.getTypeface();
        editor.findViewById(R.id.tv_fontdone).performClick();
        assertSame(picked, text.getTypeface());

        editor.findViewById(R.id.ll_opacitytext).performClick();
        ((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(100);
        assertEquals(100, Color.alpha(text.getCurrentTextColor()));
        editor.findViewById(R.id.tv_opacitydone).performClick();

        // A colour keeps the text's alpha; #FFFF1744 is entry 12.
        editor.findViewById(R.id.ll_colortext).performClick();
        AppDriver.tap(list(editor, R.id.recycler_view_color), 12);
        assertEquals(Color.argb(100, 0xFF, 0x17, 0x44), text.getCurrentTextColor());
        // Done on the colour panel goes back to the text panel and keeps the new colour.
        editor.findViewById(R.id.tv_colordone).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_text).getVisibility());
        assertEquals(Color.argb(100, 0xFF, 0x17, 0x44), text.getCurrentTextColor());
    }

    @Test
    public void closingAPanelRestoresWhatItFound() throws Exception {
        // Each panel remembers the text's typeface or colour when it opens, and its close button
        // puts that value back, undoing the taps and seek bar moves made since.
        EditActivity editor = AppDriver.openEditor();
        TextView text = addText(editor, "Shirt");
        Typeface font = text.getTypeface();
        int colour = text.getCurrentTextColor();

        editor.findViewById(R.id.ll_fonttext).performClick();
        AppDriver.tap(list(editor, R.id.recycler_view), 3);
        assertNotSame(font, text.getTypeface());
        editor.findViewById(R.id.tv_fontclose).performClick();
        assertSame(font, text.getTypeface());

        editor.findViewById(R.id.ll_colortext).performClick();
        AppDriver.tap(list(editor, R.id.recycler_view_color), 20);
        assertNotEquals(colour, text.getCurrentTextColor());
        editor.findViewById(R.id.tv_colorclose).performClick();
        assertEquals(colour, text.getCurrentTextColor());

        editor.findViewById(R.id.ll_opacitytext).performClick();
        ((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(40);
        assertEquals(40, Color.alpha(text.getCurrentTextColor()));
        // Closing the opacity panel restores the whole colour, so the alpha returns from 40 to its
        // earlier value along with the RGB.
        editor.findViewById(R.id.tv_opacityclose).performClick();
        assertEquals(colour, text.getCurrentTextColor());
    }

    @Test
    public void textIsReEditedDraggedTurnedResizedAndDeleted() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        CustomFrame canvas = editor.findViewById(R.id.cf_draw);
        // Two texts are added so that deletion can later be shown to remove only the selected one,
        // leaving First at index 0.
        TextView first = addText(editor, "First");
        TextView text = addText(editor, "Second");
        text.setX(100);
        text.setY(100);
        // settle lets the new position take effect before the drag touches the view.
        AppDriver.settle();

        // A touch selects the text and a drag moves it.
        AppDriver.drag(text, 5, 5, 35, 25);
        // The drag goes from (5,5) to (35,25) in the text's own coordinates, a move of 30 by 20,
        // so a text at (100,100) lands at (130,120) within one pixel.
        assertEquals(130f, text.getX(), 1);
        assertEquals(120f, text.getY(), 1);

        // The S handle makes it bigger, the R handle turns it.
        View frame = editor.findViewById(R.id.fl_selector);
        float size = text.getTextSize();
        View scale = editor.findViewById(R.id.tv_selectorS);
        // The handle's inner corner lies under the text, so the finger takes its outer one.
        AppDriver.drag(scale, 15, 15, 70, 70);
        // Dragging the S handle 55 pixels outwards on each axis grows the text size. Only the
        // direction of the change is checked, not an amount.
        assertTrue(text.getTextSize() > size);
        View rotate = editor.findViewById(R.id.tv_selectorR);
        // Dragging the R handle from (15,5) to (-30,5) sweeps it sideways, which turns the text,
        // and the selection frame takes the same angle.
        AppDriver.drag(rotate, 15, 5, -30, 5);
        assertNotEquals(0f, text.getRotation(), 0.1f);
        assertEquals(text.getRotation(), frame.getRotation(), 0.01f);
        float turned = text.getRotation();
        // Holding the R handle still at its grab point must not add rotation, so the angle stays
        // within half a degree of where the drag left it.
        AppDriver.hold(rotate, turned, 15, 5);
        assertEquals(turned, text.getRotation(), 0.5f);

        // A double tap takes it off the canvas into the second editor, and Done puts it back.
        float x = text.getX() + text.getWidth() / 2f;
        float y = text.getY() + text.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Two down/up pairs at the text's centre, with start times 150 ms apart, make a double tap
        // on the canvas.
        AppDriver.touch(canvas, MotionEvent.ACTION_DOWN, x, y, t, 0);
        AppDriver.touch(canvas, MotionEvent.ACTION_UP, x, y, t, 50);
        AppDriver.touch(canvas, MotionEvent.ACTION_DOWN, x, y, t + 150, 0);
        AppDriver.touch(canvas, MotionEvent.ACTION_UP, x, y, t + 150, 50);
        // The double tap removes the text from both TextArray and the canvas, and fills the second
        // typing field with its words.
        assertEquals(1, editor.TextArray.size());
        assertEquals(-1, canvas.indexOfChild(text));
        EditText again = editor.findViewById(R.id.et_edittext2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_edittext2).getVisibility());
        assertEquals("Second", again.getText().toString());
        again.setText("Second, edited");
        editor.findViewById(R.id.tv_done).performClick();
        AppDriver.settle();
        // Done puts the re-edited text back at the end of TextArray, index 1 after First, with the
        // same rotation the old view had.
        TextView edited = editor.TextArray.get(1);
        assertEquals("Second, edited", edited.getText().toString());
        assertEquals(text.getRotation(), edited.getRotation(), 0.01f);

        // The X handle deletes the selected text.
        editor.findViewById(R.id.tv_selectorX).performClick();
        // TextArray held two entries before X was pressed, so a size of 1 shows that exactly one
        // was removed.
        assertEquals(1, editor.TextArray.size());
        assertSame(first, editor.TextArray.get(0));
        assertEquals(-1, canvas.indexOfChild(edited));
    }

    @Test
    public void nextCapturesTheDesignForSharingAndBackCloses() throws Exception {
        EditActivity editor = AppDriver.openEditor();
        addText(editor, "Mine");
        // Next moves the selection frame to x 5000, off the picture, so its handles stay out of
        // the 360 by 360 capture, and it swaps the shown watermark to tv_watermark2.
        editor.findViewById(R.id.ib_next).performClick();
        AppDriver.settle();

        assertEquals(5000f, editor.findViewById(R.id.fl_selector).getX(), 0);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.tv_watermark).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.tv_watermark2).getVisibility());
        // The capture reaches ShareActivity through the LogoApplication's bitmap result, not
        // through the intent.
        Bitmap design = ((LogoApplication) editor.getApplication()).getBitmapResult();
        assertEquals(360, design.getWidth());
        assertEquals(360, design.getHeight());
        assertEquals(ShareActivity.class.getName(), AppDriver.sent(editor).getComponent().getClassName());

        // Back closes the editor straight away, with isFinishing true and no further step needed.
        editor.findViewById(R.id.ib_back).performClick();
        assertTrue(editor.isFinishing());
    }
}
