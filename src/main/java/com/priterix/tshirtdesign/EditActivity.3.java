package com.priterix.tshirtdesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.priterix.tshirtdesign.adapter.FilterAdapter;
import com.priterix.tshirtdesign.adapter.FontAdapter;
import com.priterix.tshirtdesign.adapter.OverlayAdapter;
import com.priterix.tshirtdesign.adapter.StickerAdapter;
import com.priterix.tshirtdesign.custom.CustomFrame;
import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.model.DataItem;
import com.priterix.tshirtdesign.util.IabHelper;
import com.priterix.tshirtdesign.util.IabResult;
import com.priterix.tshirtdesign.util.Inventory;
import java.util.ArrayList;

public class EditActivity extends AppCompatActivity {

    private FilterAdapter filterAdapter;
    private OverlayAdapter overlayAdapter;
    private StickerAdapter stickerAdapter;
    /**
     * Must be set before removeEditText runs, which uses it to show the keyboard.
     */
    InputMethodManager imm;
    IabHelper mHelper;
    private FontAdapter fontAdapter;
    LinearLayout llControl = null;
    LinearLayout llIklan = null;
    CustomFrame cfDraw = null;
    FrameLayout flSelector = null;
    LinearLayout llSelector = null;
    LinearLayout llEdittext2 = null;
    EditText etEdittext2 = null;
    LinearLayout llFontchange = null;

    TextView tvWatermark, tvWatermark1;
    private ArrayList<DataItem> colorList = new ArrayList<>();
    private ArrayList<DataItem> colorList2 = new ArrayList<>();
    /**
     * Index into TextArray of the selected text, or -1 when none is selected.
     */
    private int indexselect = -1;
    /**
     * While true, removeEditText leaves the text in place.
     */
    boolean ada = false;
    /**
     * Text views placed on cfDraw. Positions here are the indices used by removeEditText.
     */
    ArrayList<TextView> TextArray = new ArrayList<>();
    /**
     * xo and yo are the crop origin, and xoo and yoo the crop size, used by loadBitmapFromView. A
     * size of 0 means no crop.
     */
    int xo = 0;
    int yo = 0;
    int xoo = 0;
    int yoo = 0;

    /**
     * Starts billing and queries ownership of each SKU into the iapvar flags. This method only
     * ever sets flags to true and never clears one.
     */
    private void checkInApp() {
        // RSA public key to verify your in-app billing purchases
        String base64EncodedPublicKey = getString(R.string.base64_encoded);
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess())
                    Log.d("pesan", "In-app Billing setup failed ");
                else
                    Log.d("pesan", "In-app Billing is set up OK ");
                Log.d("pesan", "Setup successful. Querying inventory.");
                // If another async billing operation is running, the query throws and is skipped.
                // Flags, UI and ads then stay as they were.
                try {
                    // SKU codes of all products to query
                    ArrayList<String> additionalSkuList = new ArrayList<String>();
                    additionalSkuList.add("com.priterix.tshirtdesign.watermark_v1");
                    additionalSkuList.add("com.priterix.tshirtdesign.overlay_v1");
                    additionalSkuList.add("com.priterix.tshirtdesign.filter_v1");
                    additionalSkuList.add("com.priterix.tshirtdesign.sticker_v2");
                    additionalSkuList.add("com.priterix.tshirtdesign.background_v1");
                    additionalSkuList.add("com.priterix.tshirtdesign.font_v1");
                    additionalSkuList.add("com.priterix.tshirtdesign.allproduct_v1");

                    mHelper.queryInventoryAsync(true, additionalSkuList, null, new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            // If mHelper has been cleared by the time the query finishes, the
                            // result is dropped and no flag, UI or ad change is made.
                            if (mHelper == null) return;
                            if (result.isFailure()) {

                            } else {
                                // does the user own each product?
                                if (inventory.hasPurchase("com.priterix.tshirtdesign.watermark_v1")) {
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.watermark_v1");
                                    iapvar.watermark_v1=true;
                                }
                                if (inventory.hasPurchase("com.priterix.tshirtdesign.overlay_v1")) {
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.overlay_v1");
                                    iapvar.overlay_v1=true;
                                }
                                if (inventory.hasPurchase("com.priterix.tshirtdesign.filter_v1")) {
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.filter_v1");
                                    iapvar.filter_v1=true;
                                }

                                // The background_v1 SKU maps to the bacground_v1 flag.
                                if (inventory.hasPurchase("com.priterix.tshirtdesign.background_v1")) {
                                    Log.d("pesan", "bayar=" + iapvar.bacground_v1);
                                    iapvar.bacground_v1=true;
                                }
                                // The sticker_v2 SKU maps to the sticker_v1 flag.
                                if (inventory.hasPurchase("com.priterix.tshirtdesign.sticker_v2")) {
                                    Log.d("pesan", "bayar=" + iapvar.sticker_v1);
                                    iapvar.sticker_v1=true;
                                }
                                if (inventory.hasPurchase("com.priterix.tshirtdesign.font_v1")) {
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.font_v1");
                                    iapvar.font_v1=true;
                                }
                                // The bundle SKU is checked after the single SKUs and turns every
                                // flag on, so owning it alone is enough. It is also the only flag
                                // that stops ads from loading further down.
                                if (inventory.hasPurchase("com.priterix.tshirtdesign.allproduct_v1")) {
                                    iapvar.watermark_v1=true;
                                    iapvar.overlay_v1=true;
                                    iapvar.filter_v1=true;
                                    iapvar.allproduct_v1=true;
                                    iapvar.sticker_v1=true;
                                    iapvar.bacground_v1=true;
                                    iapvar.font_v1=true;
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.allproduct_v1");
                                }
                                Log.d("pesan", "sudah cek semua pur=" + inventory.getAllPurchases().size());
                                Log.d("pesan", "sudah cek semua det=" + inventory.mSkuMap.size());
                                // The inventory callback may not arrive on the main thread, and
                                // updateUi touches adapters and views, so it is run through
                                // runOnUiThread.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        updateUi();
                                        // Ads load only without the bundle. Owning single
                                        // products, including the watermark, still shows ads.
                                        if (iapvar.allproduct_v1 == false) {
                                            // load the ad banner
                                            bannerIklan();
                                            StartIklan();

                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (IabHelper.IabAsyncInProgressException e) {
                }
            }
        });

    }

    /**
     * Initialises MobileAds before loading a banner into the layout's adView, which must be
     * present in the current layout.
     */
    private void bannerIklan() {
        MobileAds.initialize(this.getApplicationContext(), getString(R.string.app_unit_id));

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }


    public Bitmap loadBitmapFromView(View v) {

        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. ARGB_8888 uses 4 bytes per pixel, so a 1080x1080 view takes 1080*1080*4 =
        // 4,665,600 bytes before any crop.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        // Cropping happens only when both crop sizes are positive; otherwise the full bitmap is
        // returned. xo and yo are the top-left corner and xoo and yoo are the width and height, so
        // xo + xoo must not exceed the view width and yo + yoo must not exceed its height, or
        // createBitmap throws. For example, a 1080x1080 view with xo=100, yo=50, xoo=800, yoo=900
        // gives an 800x900 crop.
        if (xoo > 0 && yoo > 0) {
            Bitmap croppedBmp = Bitmap.createBitmap(b, xo, yo, xoo, yoo);
            return croppedBmp;
        } else {
            return b;
        }

    }

    /**
     * Text palette of "#AARRGGBB" strings, all with alpha FF.
     */
    private void addcolor() {
        colorList = new ArrayList<DataItem>();
        colorList.add(new DataItem("#FFFAFAFA", "", ""));
        colorList.add(new DataItem("#FFF5F5F5", "", ""));
        colorList.add(new DataItem("#FFEEEEEE", "", ""));
        colorList.add(new DataItem("#FFE0E0E0", "", ""));
        colorList.add(new DataItem("#FFBDBDBD", "", ""));
        colorList.add(new DataItem("#FF9E9E9E", "", ""));
        colorList.add(new DataItem("#FF757575", "", ""));
        colorList.add(new DataItem("#FF616161", "", ""));
        colorList.add(new DataItem("#FF424242", "", ""));
        colorList.add(new DataItem("#FF212121", "", ""));
        colorList.add(new DataItem("#FFFF8A80", "", ""));
        colorList.add(new DataItem("#FFFF5252", "", ""));
        colorList.add(new DataItem("#FFFF1744", "", ""));
        colorList.add(new DataItem("#FFd50000", "", ""));
        colorList.add(new DataItem("#FFFF80AB", "", ""));
        colorList.add(new DataItem("#FFFF4081", "", ""));
        colorList.add(new DataItem("#FFF50057", "", ""));
        colorList.add(new DataItem("#FFC51162", "", ""));
        colorList.add(new DataItem("#FFEA80FC", "", ""));
        colorList.add(new DataItem("#FFE040FB", "", ""));
        colorList.add(new DataItem("#FFD500F9", "", ""));
        colorList.add(new DataItem("#FFAA00FF", "", ""));
        colorList.add(new DataItem("#FFB388FF", "", ""));
        colorList.add(new DataItem("#FF7C4DFF", "", ""));
        colorList.add(new DataItem("#FF651FFF", "", ""));
        colorList.add(new DataItem("#FF6200EA", "", ""));
        colorList.add(new DataItem("#FF8C9EFF", "", ""));
        colorList.add(new DataItem("#FF536DFE", "", ""));
        colorList.add(new DataItem("#FF3D5AFE", "", ""));
        colorList.add(new DataItem("#FF304FFE", "", ""));
        colorList.add(new DataItem("#FF82B1FF", "", ""));
        colorList.add(new DataItem("#FF448AFF", "", ""));
        colorList.add(new DataItem("#FF2979FF", "", ""));
        colorList.add(new DataItem("#FF2962FF", "", ""));
        colorList.add(new DataItem("#FF80D8FF", "", ""));
        colorList.add(new DataItem("#FF40C4FF", "", ""));
        colorList.add(new DataItem("#FF00B0FF", "", ""));
        colorList.add(new DataItem("#FF0091EA", "", ""));
        colorList.add(new DataItem("#FF84FFFF", "", ""));
        colorList.add(new DataItem("#FF18FFFF", "", ""));
        colorList.add(new DataItem("#FF00E5FF", "", ""));
        colorList.add(new DataItem("#FF00B8D4", "", ""));
        colorList.add(new DataItem("#FFA7FFEB", "", ""));
        colorList.add(new DataItem("#FF64FFDA", "", ""));
        colorList.add(new DataItem("#FF1DE9B6", "", ""));
        colorList.add(new DataItem("#FF00BFA5", "", ""));
        colorList.add(new DataItem("#FFB9F6CA", "", ""));
        colorList.add(new DataItem("#FF69F0AE", "", ""));
        colorList.add(new DataItem("#FF00E676", "", ""));
        colorList.add(new DataItem("#FF00C853", "", ""));
        colorList.add(new DataItem("#FFCCFF90", "", ""));
        colorList.add(new DataItem("#FFB2FF59", "", ""));
        colorList.add(new DataItem("#FF76FF03", "", ""));
        colorList.add(new DataItem("#FF64DD17", "", ""));
        colorList.add(new DataItem("#FFF4FF81", "", ""));
        colorList.add(new DataItem("#FFEEFF41", "", ""));
        colorList.add(new DataItem("#FFC6FF00", "", ""));
        colorList.add(new DataItem("#FFAEEA00", "", ""));
        colorList.add(new DataItem("#FFFFFF8D", "", ""));
        colorList.add(new DataItem("#FFFFFF00", "", ""));
        colorList.add(new DataItem("#FFFFEA00", "", ""));
        colorList.add(new DataItem("#FFFFD600", "", ""));
        colorList.add(new DataItem("#FFFFE57F", "", ""));
        colorList.add(new DataItem("#FFFFD740", "", ""));
        colorList.add(new DataItem("#FFFFC400", "", ""));
        colorList.add(new DataItem("#FFFFAB00", "", ""));
        colorList.add(new DataItem("#FFFFD180", "", ""));
        colorList.add(new DataItem("#FFFFAB40", "", ""));
        colorList.add(new DataItem("#FFFF9100", "", ""));
        colorList.add(new DataItem("#FFFF6D00", "", ""));
        colorList.add(new DataItem("#FFFF9E80", "", ""));
        colorList.add(new DataItem("#FFFF6E40", "", ""));
        colorList.add(new DataItem("#FFFF3D00", "", ""));
        colorList.add(new DataItem("#FFDD2C00", "", ""));
    }

    /**
     * Holds the same colours as colorList plus one extra entry at index 0, so entry i in colorList
     * is entry i + 1 here.
     */
    private void addcolor2() {
        colorList2 = new ArrayList<DataItem>();
        colorList2.add(new DataItem("", "", ""));
        colorList2.add(new DataItem("#FFFAFAFA", "", ""));
        colorList2.add(new DataItem("#FFF5F5F5", "", ""));
        colorList2.add(new DataItem("#FFEEEEEE", "", ""));
        colorList2.add(new DataItem("#FFE0E0E0", "", ""));
        colorList2.add(new DataItem("#FFBDBDBD", "", ""));
        colorList2.add(new DataItem("#FF9E9E9E", "", ""));
        colorList2.add(new DataItem("#FF757575", "", ""));
        colorList2.add(new DataItem("#FF616161", "", ""));
        colorList2.add(new DataItem("#FF424242", "", ""));
        colorList2.add(new DataItem("#FF212121", "", ""));
        colorList2.add(new DataItem("#FFFF8A80", "", ""));
        colorList2.add(new DataItem("#FFFF5252", "", ""));
        colorList2.add(new DataItem("#FFFF1744", "", ""));
        colorList2.add(new DataItem("#FFd50000", "", ""));
        colorList2.add(new DataItem("#FFFF80AB", "", ""));
        colorList2.add(new DataItem("#FFFF4081", "", ""));
        colorList2.add(new DataItem("#FFF50057", "", ""));
        colorList2.add(new DataItem("#FFC51162", "", ""));
        colorList2.add(new DataItem("#FFEA80FC", "", ""));
        colorList2.add(new DataItem("#FFE040FB", "", ""));
        colorList2.add(new DataItem("#FFD500F9", "", ""));
        colorList2.add(new DataItem("#FFAA00FF", "", ""));
        colorList2.add(new DataItem("#FFB388FF", "", ""));
        colorList2.add(new DataItem("#FF7C4DFF", "", ""));
        colorList2.add(new DataItem("#FF651FFF", "", ""));
        colorList2.add(new DataItem("#FF6200EA", "", ""));
        colorList2.add(new DataItem("#FF8C9EFF", "", ""));
        colorList2.add(new DataItem("#FF536DFE", "", ""));
        colorList2.add(new DataItem("#FF3D5AFE", "", ""));
        colorList2.add(new DataItem("#FF304FFE", "", ""));
        colorList2.add(new DataItem("#FF82B1FF", "", ""));
        colorList2.add(new DataItem("#FF448AFF", "", ""));
        colorList2.add(new DataItem("#FF2979FF", "", ""));
        colorList2.add(new DataItem("#FF2962FF", "", ""));
        colorList2.add(new DataItem("#FF80D8FF", "", ""));
        colorList2.add(new DataItem("#FF40C4FF", "", ""));
        colorList2.add(new DataItem("#FF00B0FF", "", ""));
        colorList2.add(new DataItem("#FF0091EA", "", ""));
        colorList2.add(new DataItem("#FF84FFFF", "", ""));
        colorList2.add(new DataItem("#FF18FFFF", "", ""));
        colorList2.add(new DataItem("#FF00E5FF", "", ""));
        colorList2.add(new DataItem("#FF00B8D4", "", ""));
        colorList2.add(new DataItem("#FFA7FFEB", "", ""));
        colorList2.add(new DataItem("#FF64FFDA", "", ""));
        colorList2.add(new DataItem("#FF1DE9B6", "", ""));
        colorList2.add(new DataItem("#FF00BFA5", "", ""));
        colorList2.add(new DataItem("#FFB9F6CA", "", ""));
        colorList2.add(new DataItem("#FF69F0AE", "", ""));
        colorList2.add(new DataItem("#FF00E676", "", ""));
        colorList2.add(new DataItem("#FF00C853", "", ""));
        colorList2.add(new DataItem("#FFCCFF90", "", ""));
        colorList2.add(new DataItem("#FFB2FF59", "", ""));
        colorList2.add(new DataItem("#FF76FF03", "", ""));
        colorList2.add(new DataItem("#FF64DD17", "", ""));
        colorList2.add(new DataItem("#FFF4FF81", "", ""));
        colorList2.add(new DataItem("#FFEEFF41", "", ""));
        colorList2.add(new DataItem("#FFC6FF00", "", ""));
        colorList2.add(new DataItem("#FFAEEA00", "", ""));
        colorList2.add(new DataItem("#FFFFFF8D", "", ""));
        colorList2.add(new DataItem("#FFFFFF00", "", ""));
        colorList2.add(new DataItem("#FFFFEA00", "", ""));
        colorList2.add(new DataItem("#FFFFD600", "", ""));
        colorList2.add(new DataItem("#FFFFE57F", "", ""));
        colorList2.add(new DataItem("#FFFFD740", "", ""));
        colorList2.add(new DataItem("#FFFFC400", "", ""));
        colorList2.add(new DataItem("#FFFFAB00", "", ""));
        colorList2.add(new DataItem("#FFFFD180", "", ""));
        colorList2.add(new DataItem("#FFFFAB40", "", ""));
        colorList2.add(new DataItem("#FFFF9100", "", ""));
        colorList2.add(new DataItem("#FFFF6D00", "", ""));
        colorList2.add(new DataItem("#FFFF9E80", "", ""));
        colorList2.add(new DataItem("#FFFF6E40", "", ""));
        colorList2.add(new DataItem("#FFFF3D00", "", ""));
        colorList2.add(new DataItem("#FFDD2C00", "", ""));
    }

    // Moves the text at the given index back into the edit box and removes it from the canvas
    private void removeEditText(int index) {
        // Does nothing while ada is true or when index is -1, the value used for "no selection".
        // Any other index must be below TextArray.size().
        if (ada == false && index != -1) {
            LinearLayout ll = llFontchange;
            ll.setVisibility(View.INVISIBLE);
            ll.setVisibility(View.INVISIBLE);
            etEdittext2.requestFocus();
            etEdittext2.setFocusableInTouchMode(true);
            imm.showSoftInput(etEdittext2, InputMethodManager.SHOW_FORCED);
            llEdittext2.setVisibility(View.VISIBLE);
            llControl.setVisibility(View.VISIBLE);
            llIklan.setVisibility(View.INVISIBLE);
            flSelector.setVisibility(View.VISIBLE);

            // All state is copied from TextArray.get(index) before the view is removed further
            // down, so these reads must stay above the removal.
            etEdittext2.setText(TextArray.get(index).getText());
            etEdittext2.setGravity(TextArray.get(index).getGravity());
            // Centres the edit box on the text: text x + text width / 2 - edit width / 2, with the
            // widths halved by integer division. For example, x=200, width 300 and edit width 400
            // give 200 + 150 - 200 = 150.
            llEdittext2.setX(TextArray.get(index).getX() + TextArray.get(index).getWidth() / 2 - etEdittext2.getWidth() / 2);
            llEdittext2.setY(TextArray.get(index).getY() + TextArray.get(index).getHeight() / 2 - etEdittext2.getHeight() / 2);
            llEdittext2.setRotation(TextArray.get(index).getRotation());
            // getTextSize returns pixels, so the size is set in pixels to avoid scaling it a
            // second time.
            etEdittext2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextArray.get(index).getTextSize());
            etEdittext2.setTextColor(TextArray.get(index).getTextColors());
            etEdittext2.setTypeface(TextArray.get(index).getTypeface());

            // The selector is sized to the text view, and its frame is placed 10dp up and to the
            // left of the text. At density 3.0 that is 30px.
            ViewGroup.LayoutParams prmLayPar = llSelector.getLayoutParams();
            prmLayPar.width = TextArray.get(index).getWidth();
            prmLayPar.height = TextArray.get(index).getHeight();
            llSelector.setLayoutParams(prmLayPar);
            flSelector.setX(TextArray.get(index).getX() - dpToPx(this, 10));
            flSelector.setY(TextArray.get(index).getY() - dpToPx(this, 10));
            flSelector.setRotation(TextArray.get(index).getRotation());
            Log.d("pesan", "isi=" + TextArray.get(index).getText());
            indexselect = -1;
            // The view is removed from cfDraw and TextArray together so the list keeps matching
            // the canvas. Later entries shift down by one, which is why the selection is reset.
            cfDraw.removeView(TextArray.get(index));
            TextArray.remove(index);
            indexselect = -1;
        }
    }

    /**
     * Converts dp to pixels with the screen density. For example, 10dp at density 2.0 gives 20px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Refreshes the adapters so their items reflect the current iapvar flags. The four adapters
     * and both watermark views must be set before this runs, and it touches views, so it belongs
     * on the main thread.
     */
    void updateUi() {
        filterAdapter.notifyDataSetChanged();
        fontAdapter.notifyDataSetChanged();
        overlayAdapter.notifyDataSetChanged();
        stickerAdapter.notifyDataSetChanged();
        // tvWatermark shows only while the watermark is unowned, and tvWatermark1 is hidden in
        // both cases.
        if (iapvar.watermark_v1) {
            tvWatermark.setVisibility(View.INVISIBLE);
            tvWatermark1.setVisibility(View.INVISIBLE);
        } else {
            tvWatermark1.setVisibility(View.INVISIBLE);
            tvWatermark.setVisibility(View.VISIBLE);
        }
    }


}
