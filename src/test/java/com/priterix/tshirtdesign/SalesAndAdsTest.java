/*
 * Checks SalesActivity's offers and purchases, the iapvar flags those purchases set, and which ad
 * requests each screen logs. SalesActivity takes a kind from 0 to 6 in the INT_I_NEED extra and
 * shows the matching title. A buy succeeds only for a product marked with IabHelper.ownForTest,
 * after which the flag is set, RESULT_OK is returned and the screen finishes. Flags are read
 * straight from iapvar, and ads are read from the log tag Ads.
 */
package com.priterix.tshirtdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priterix.tshirtdesign.application.LogoApplication;
import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.util.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SalesAndAdsTest {

    private static final String PREFIX = "com.priterix.tshirtdesign.";
    /**
     * Titles indexed by kind. Kind 3 is the watermark offer and kind 6 the backgrounds offer, the
     * ones the other tests send for.
     */
    private static final String[] TITLES = {"Unlock Premium Filters", "Unlock Premium Fonts", "Unlock Premium Stickers",
            "Remove Watermark", "Unlock Premium Logos", "Unlock Premium Overlays", "Unlock Premium Backgrounds"};

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
    }

    /**
     * A null kind starts SalesActivity with no INT_I_NEED extra at all, so its empty default can
     * be checked.
     */
    private static SalesActivity sales(Integer kind) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalesActivity.class);
        if (kind != null) {
            intent.putExtra("INT_I_NEED", kind);
        }
        return AppDriver.start(intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Flag order follows the kinds but leaves out logos: filter, font, sticker, watermark,
     * overlay, background, then the all-products flag.
     */
    private static boolean[] flags() {
        return new boolean[]{iapvar.filter_v1, iapvar.font_v1, iapvar.sticker_v1, iapvar.watermark_v1,
                iapvar.overlay_v1, iapvar.bacground_v1, iapvar.allproduct_v1};
    }

    private static List<String> ads() {
        // Keeps only the first word of each Ads log message, such as initialize, banner or
        // interstitial.
        return ShadowLog.getLogsForTag("Ads").stream().map(l -> l.msg.split(" ")[0]).collect(Collectors.toList());
    }

    @Test
    public void eachKindShowsItsOfferAndUnpaidPurchasesFail() throws Exception {
        for (int kind = 0; kind <= 6; kind++) {
            SalesActivity shop = sales(kind);
            assertEquals(TITLES[kind], text(shop, R.id.tv_title));
            assertEquals(TITLES[kind], text(shop, R.id.tv_title2));
            assertEquals(TITLES[kind], text(shop, R.id.tv_buy));
            assertTrue(text(shop, R.id.tv_descrip).length() > 0);
            // With nothing owned, both buy buttons fail for every kind, the shop stays open and no
            // flag is set.
            shop.findViewById(R.id.ll_buy).performClick();
            shop.findViewById(R.id.ll_buyall).performClick();
            AppDriver.settle();
            assertFalse(shop.isFinishing());
        }
        for (boolean owned : flags()) {
            assertFalse(owned);
        }

        // Without a kind, the shop shows empty texts and buy still does nothing.
        SalesActivity plain = sales(null);
        assertEquals("", text(plain, R.id.tv_title));
        assertEquals("", text(plain, R.id.tv_descrip));
        plain.findViewById(R.id.ll_buy).performClick();
        AppDriver.settle();
        assertFalse(plain.isFinishing());
    }

    @Test
    public void buyingSetsTheProductsFlagReturnsOkAndCloses() throws Exception {
        // Product ids by kind. Stickers sell sticker_v2 and backgrounds sell background_v1, yet
        // they set the flags sticker_v1 and bacground_v1.
        String[] products = {"filter_v1", "font_v1", "sticker_v2", "watermark_v1", null, "overlay_v1", "background_v1"};
        for (int kind = 0; kind <= 6; kind++) {
            if (products[kind] == null) {
                continue;
            }
            // Each kind starts from a reset so that the flag set for the previous kind does not
            // spoil the one-flag check.
            AppDriver.reset();
            IabHelper.ownForTest(PREFIX + products[kind]);
            SalesActivity shop = sales(kind);
            shop.findViewById(R.id.ll_buy).performClick();
            AppDriver.settle();
            assertTrue(shop.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
            // flags() has no place for kind 4, which sells nothing.
            int flagOfKind = kind < 4 ? kind : kind - 1;
            boolean[] owned = flags();
            for (int flag = 0; flag < owned.length; flag++) {
                assertEquals(products[kind] + " flag " + flag, flag == flagOfKind, owned[flag]);
            }
        }
    }

    @Test
    public void buyAllSetsEveryFlag() throws Exception {
        // The all-products purchase is bought from the stickers offer with the buy-all button, and
        // it turns on every flag, the all-products flag included.
        IabHelper.ownForTest(PREFIX + "allproduct_v1");
        SalesActivity shop = sales(2);
        shop.findViewById(R.id.ll_buyall).performClick();
        AppDriver.settle();
        assertTrue(shop.isFinishing());
        for (boolean owned : flags()) {
            assertTrue(owned);
        }
    }

    @Test
    public void ownedProductsAreReadAtStartUnderTheirFlags() throws Exception {
        // Owned products are read during launch, each under its own flag, and the other flags stay
        // false.
        IabHelper.ownForTest(PREFIX + "sticker_v2");
        IabHelper.ownForTest(PREFIX + "background_v1");
        AppDriver.launch();
        assertTrue(iapvar.sticker_v1);
        assertTrue(iapvar.bacground_v1);
        assertFalse(iapvar.watermark_v1 || iapvar.filter_v1 || iapvar.font_v1 || iapvar.overlay_v1 || iapvar.allproduct_v1);
    }

    @Test
    public void allProductsOwnedLiftsLocksWatermarkAndAds() throws Exception {
        IabHelper.ownForTest(PREFIX + "allproduct_v1");
        ShadowLog.clear();
        Activity home = AppDriver.launch();
        for (boolean owned : flags()) {
            assertTrue(owned);
        }
        AppDriver.tap((RecyclerView) home.findViewById(R.id.recycler_custom), 1);
        Main2Activity category = AppDriver.follow(home);
        RecyclerView grid = category.findViewById(R.id.recycler_custom);
        // Position 8 lies past the first locked position 7, and its lock is hidden when all
        // products are owned.
        grid.scrollToPosition(8);
        AppDriver.settle();
        assertEquals(View.INVISIBLE, grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.iv_lock).getVisibility());

        EditActivity editor = AppDriver.openEditor();
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.tv_watermark).getVisibility());
        editor.findViewById(R.id.iv_logotool).performClick();
        RecyclerView stickers = editor.findViewById(R.id.recycler_logo);
        // With everything owned, the taps at 0 and 6 on the sticker list leave exactly one image
        // in ImageArray. Since the log was cleared before launch, the empty ads list shows that no
        // screen in this test asked for an ad.
        AppDriver.tap(stickers, 0);
        AppDriver.tap(stickers, 6);
        assertEquals(1, editor.ImageArray.size());
        assertTrue(ads().isEmpty());
    }

    @Test
    public void everyScreenAsksForABannerAndEditorAndShareForAnInterstitial() throws Exception {
        ShadowLog.clear();
        Activity home = AppDriver.launch();
        // Each screen logs initialize and then banner when it starts.
        assertEquals(List.of("initialize", "banner"), ads());

        ShadowLog.clear();
        AppDriver.tap((RecyclerView) home.findViewById(R.id.recycler_custom), 1);
        Main2Activity category = AppDriver.follow(home);
        assertEquals(List.of("initialize", "banner"), ads());

        ShadowLog.clear();
        AppDriver.start(new Intent(category, CropActivity.class));
        assertEquals(List.of("initialize", "banner"), ads());

        ShadowLog.clear();
        AppDriver.openEditor();
        // The editor also requests an interstitial.
        assertEquals(List.of("initialize", "banner", "interstitial"), ads());

        ShadowLog.clear();
        ((LogoApplication) category.getApplication()).setBitmapResult(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        AppDriver.start(new Intent(category, ShareActivity.class));
        assertEquals(List.of("initialize", "banner", "interstitial"), ads());
    }
}
