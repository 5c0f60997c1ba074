/*
 * Helpers shared by the Robolectric tests. reset clears what earlier tests leave behind, and start
 * builds an activity from an explicit intent and lets it settle. sent and sentForResult read and
 * drain what an activity started, and tap, touch, drag and hold send finger events. Looper time
 * moves only in settle and touch.
 */
package com.priterix.tshirtdesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.util.IabHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Drives the app as a user would: starts the manifest's launcher activity, follows the intents
 * the screens send, and taps through views.
 */
final class AppDriver {

    private AppDriver() {
    }

    /** Nothing owned, as on a fresh install. */
    static void reset() throws Exception {
        // Each test has its own storage folders, but the FileProvider keeps the first test's.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        // The field is private, hence setAccessible; clearing the static map makes the next lookup
        // build its paths from the current test's folders.
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // Frames run only as test time passes, so the editor's endless watermark animation does
        // not keep an idle going forever.
        ShadowChoreographer.setPaused(true);
        IabHelper.resetForTest();
        // Static flags outlive a single test, so each one is cleared here and the app starts with
        // nothing unlocked.
        iapvar.watermark_v1 = iapvar.overlay_v1 = iapvar.filter_v1 = iapvar.sticker_v1 = false;
        iapvar.bacground_v1 = iapvar.font_v1 = iapvar.allproduct_v1 = false;
    }

    static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The query is limited to the app's own package, and the first match is taken; get(0)
        // throws if no launcher activity exists.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // start reads the class from getComponent, so the resolved name is set on the intent.
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return start(main);
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        T activity = (T) Robolectric.buildActivity(type, intent).setup().get();
        settle();
        // What the screen sent while starting (the permission request) is no user's doing.
        sent(activity);
        return activity;
    }

    /** The intent the activity sent last since the last look, or null. */
    static Intent sent(Activity from) {
        // Robolectric hands back the newest first.
        Intent last = shadowOf(from).getNextStartedActivity();
        // Each call removes one entry. The || stops at the first non-null result, and the loop
        // ends only when both queues are empty, so a later call reports only what was sent after
        // this one.
        while (shadowOf(from).getNextStartedActivity() != null || shadowOf(from).getNextStartedActivityForResult() != null) {
            continue;
        }
        return last;
    }

    /** The intent the activity sent last for a result, with its request code, or null. */
    static ShadowActivity.IntentForResult sentForResult(Activity from) {
        ShadowActivity.IntentForResult last = shadowOf(from).getNextStartedActivityForResult();
        while (shadowOf(from).getNextStartedActivity() != null || shadowOf(from).getNextStartedActivityForResult() != null) {
            continue;
        }
        return last;
    }

    /** Follows the intent the activity sent last. */
    static <T extends Activity> T follow(Activity from) throws Exception {
        return start(sent(from));
    }

    /** Lets posted work, a few frames and Glide's loads finish: 0.6 s of the app's time. */
    static void settle() throws InterruptedException {
        // Thirty rounds of 20 ms give the 0.6 s. The 10 ms real sleep in each round lets
        // background threads, such as image decoding, finish and post back before the next round.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** A finger's tap on the list item at a position. */
    static void tap(RecyclerView list, int position) throws InterruptedException {
        settle();
        // scrollToPosition takes effect at the next layout pass, and the settle after it lets that
        // pass happen before the item is looked up; findViewByPosition gives null for an item that
        // is not laid out.
        list.scrollToPosition(position);
        settle();
        View item = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the list, which are the coordinates
        // list.dispatchTouchEvent expects; an item at left 0 that is 120 wide gives x 60.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // No looper time passes between DOWN and UP, so a long press cannot fire and the pair
        // reads as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The editor, started as the category screen starts it for its first picture. */
    static EditActivity openEditor() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("STRING_I_NEED", "file:///android_asset/Texture/01Animals/01Animals_0.jpg")
                .putExtra("pos", 1));
    }

    /**
     * One touch event, at a point (dx, dy) inside a view, sent through the window as a finger's
     * would be; time is in ms after the start of the gesture.
     */
    static void touch(View view, int action, float dx, float dy, long downTime, long time) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Offsets inside the view become window coordinates: a view at (40, 300) with dx 10 gives
        // x 50. Sending through the root view lets every parent intercept or handle the event as
        // it would a real finger's.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + time, action, at[0] + dx, at[1] + dy, 0);
        view.getRootView().dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
    }

    /** A finger put down at one point inside a view, moved to another and lifted there. */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // A single MOVE carries the whole displacement at 50 ms, and the UP follows 10 ms later at
        // the same point.
        touch(view, MotionEvent.ACTION_DOWN, fromX, fromY, t, 0);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY, t, 50);
        touch(view, MotionEvent.ACTION_UP, toX, toY, t, 60);
    }

    /**
     * A finger put down on the point (dx, dy) of a view whose frame is turned by degrees, moved
     * without going anywhere and lifted.
     */
    static void hold(View view, float degrees, float dx, float dy) {
        double turn = Math.toRadians(degrees);
        // The offset is turned with the standard 2D rotation, because getLocationInWindow gives
        // the turned view's origin and the view's axes are turned too; 90 degrees maps (15, 5) to
        // (-5, 15).
        float x = (float) (dx * Math.cos(turn) - dy * Math.sin(turn));
        float y = (float) (dx * Math.sin(turn) + dy * Math.cos(turn));
        drag(view, x, y, x, y);
    }
}
