/*
 * Shows an upsell screen for one premium pack, chosen by an integer extra, and sells either that
 * pack or an all-features bundle through Play in-app billing via IabHelper. onCreate reads the
 * pack kind, fills the texts and wires both buy buttons. It then calls checkInApp, which creates
 * the helper, starts its asynchronous setup and queries prices for all seven product ids to
 * relabel the buttons. A purchase from either button comes back through onActivityResult to the
 * helper and on to mPurchaseFinishedListener, which sets iapvar flags and finishes with RESULT_OK.
 * The helper is shared state: it is created once, disposed and nulled in onDestroy, and every
 * callback gives up when it is null.
 */
package com.priterix.tshirtdesign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.util.IabHelper;
import com.priterix.tshirtdesign.util.IabResult;
import com.priterix.tshirtdesign.util.Inventory;
import com.priterix.tshirtdesign.util.Purchase;

import java.util.ArrayList;
import java.util.List;

public class SalesActivity extends AppCompatActivity {
    /**
     * Play product ids. The same strings are used to launch a purchase, look up its price and map
     * a finished purchase back to an iapvar flag, so each must match an item set up for the app.
     */
    private static final String PRODUCT_FILTER = "com.priterix.tshirtdesign.filter_v1";
    private static final String PRODUCT_FONT = "com.priterix.tshirtdesign.font_v1";
    private static final String PRODUCT_STICKER = "com.priterix.tshirtdesign.sticker_v2";
    private static final String PRODUCT_WATERMARK = "com.priterix.tshirtdesign.watermark_v1";
    private static final String PRODUCT_OVERLAY = "com.priterix.tshirtdesign.overlay_v1";
    private static final String PRODUCT_BACKGROUND = "com.priterix.tshirtdesign.background_v1";
    private static final String PRODUCT_ALL = "com.priterix.tshirtdesign.allproduct_v1";

    TextView tvTitle =null;
    TextView tvTitle2 =null;
    TextView tvDescription =null;
    TextView tvBuy =null;
    TextView tvBuyAll;
    LinearLayout llBuy=null,llBuyall=null;
    /**
     * Selects the pack: 0 filters, 1 fonts, 2 stickers, 3 watermark, 4 logos, 5 overlays, 6
     * backgrounds, and -1 when the intent has no extras. It drives the texts, the product behind
     * the single buy button and which price is looked up.
     */
    int kindSales=0;
    /**
     * Built in checkInApp; null again after onDestroy, which is why the button and listeners test
     * it before use.
     */
    IabHelper mHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tvTitle=(TextView)findViewById(R.id.tv_title);
        tvTitle2=(TextView)findViewById(R.id.tv_title2);
        tvDescription=(TextView) findViewById(R.id.tv_descrip);
        tvBuy=(TextView)findViewById(R.id.tv_buy);
        tvBuyAll=(TextView)findViewById(R.id.tv_buyall);
        llBuy=(LinearLayout)findViewById(R.id.ll_buy);
        llBuyall=(LinearLayout)findViewById(R.id.ll_buyall);
        // The extra is read only when there is no saved state; a recreated activity keeps the
        // field's initial value of 0.
        if (savedInstanceState==null){
            Bundle extras=getIntent().getExtras();
            if (extras==null){
                kindSales=-1;
            }else{
                // Bundle.getInt returns 0 for a missing key, so extras without INT_I_NEED show the
                // filter pack, while no extras at all gives -1 and none of the branches below
                // match.
                kindSales=extras.getInt("INT_I_NEED");
            }
        }
        Log.d("pesan","jenis="+kindSales);
        // The bundle button checks for a null helper, so a tap after onDestroy has cleared it does
        // nothing; a busy helper only prints the exception.
        llBuyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHelper != null)  {
                    try {
                        // 10001 is the request code the activity receives back in onActivityResult
                        // and hands to mHelper.handleActivityResult; both buttons share it and the
                        // same finish listener.
                        mHelper.launchPurchaseFlow(SalesActivity.this, PRODUCT_ALL, 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        llBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("pesan","Clicked...");
                try {
                    // Maps kindSales to a product id; a value with no branch here, such as -1,
                    // starts no purchase and the tap is only logged.
                    if(kindSales==0){
                        mHelper.launchPurchaseFlow(SalesActivity.this, PRODUCT_FILTER, 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    }else if(kindSales==1){
                        mHelper.launchPurchaseFlow(SalesActivity.this, PRODUCT_FONT, 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    }else if(kindSales==2){
                        mHelper.launchPurchaseFlow(SalesActivity.this, PRODUCT_STICKER, 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    }else if(kindSales==3){
                        mHelper.launchPurchaseFlow(SalesActivity.this, PRODUCT_WATERMARK, 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    }
                    else if(kindSales==5){
                        mHelper.launchPurchaseFlow(SalesActivity.this, PRODUCT_OVERLAY, 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    }
                    else if(kindSales==6){
                        mHelper.launchPurchaseFlow(SalesActivity.this, PRODUCT_BACKGROUND, 10001,
                                mPurchaseFinishedListener, "mypurchasetoken");
                    }
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.d("pesan","Error launching purchase flow. Another async operation in progress.");
                }
            }
        });

       // Fixed texts shown at once; tvBuy is replaced later by a label with the price if the
       // inventory query returns details for this pack.
       if(kindSales==0){
            tvTitle.setText("Unlock Premium Filters");
            tvTitle2.setText("Unlock Premium Filters");
            tvDescription.setText("Over 20+ Professionally Designed Premium Filters");
            tvBuy.setText("Unlock Premium Filters");
        }else if(kindSales==1){
            tvTitle.setText("Unlock Premium Fonts");
            tvTitle2.setText("Unlock Premium Fonts");
            tvDescription.setText("Over 20+ Professionally Premium Fonts");
            tvBuy.setText("Unlock Premium Fonts");
        }else if(kindSales==2){
            tvTitle.setText("Unlock Premium Stickers");
            tvTitle2.setText("Unlock Premium Stickers");
            tvDescription.setText("Over 20+ Professionally Premium Stickers");
            tvBuy.setText("Unlock Premium Stickers");
        }else if(kindSales==3){
            tvTitle.setText("Remove Watermark");
            tvTitle2.setText("Remove Watermark");
            tvDescription.setText("Remove watermark forever with this pack");
            tvBuy.setText("Remove Watermark");
        }else if(kindSales==4){
            tvTitle.setText("Unlock Premium Logos");
            tvTitle2.setText("Unlock Premium Logos");
            tvDescription.setText("Over 20+ Professionally Premium Logos");
            tvBuy.setText("Unlock Premium Logos");
        }else if(kindSales==5){
            tvTitle.setText("Unlock Premium Overlays");
            tvTitle2.setText("Unlock Premium Overlays");
            tvDescription.setText("Over 20+ Professionally Premium Overlays");
            tvBuy.setText("Unlock Premium Overlays");
        }else if(kindSales==6){
            tvTitle.setText("Unlock Premium Backgrounds");
            tvTitle2.setText("Unlock Premium Backgrounds");
            tvDescription.setText("Over 20+ Professionally Premium Backgrounds");
            tvBuy.setText("Unlock Premium Backgrounds");
        }
         // Called last so that every view field is assigned before the inventory callback writes
         // to tvBuy and tvBuyAll.
         checkInApp();
    }
    private void checkInApp(){
        String base64Key =getString(R.string.base64_encoded);
        // Assigning the field before startSetup lets the setup callback and both buttons reach the
        // same helper instance.
        mHelper = new IabHelper(SalesActivity.this, base64Key);
        // Setup runs asynchronously and nothing else here waits for it, so the inventory query is
        // issued from inside this callback.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("pesan","In-app Billing setup failed: " + result);
                } else {
                    Log.d("pesan","In-app Billing is set up OK ="+result.getMessage());
                }
                // The inventory is queried whether or not setup succeeded
                Log.d("pesan","Setup successful. Querying inventory.");
                try {
                    // All seven ids are requested so that details are on hand both for the current
                    // pack and for the bundle; the true argument asks for item details, which
                    // carry the prices read below.
                    List<String> moreSkus = new ArrayList<String>();
                    moreSkus.add(PRODUCT_FILTER);
                    moreSkus.add(PRODUCT_FONT);
                    moreSkus.add(PRODUCT_STICKER);
                    moreSkus.add(PRODUCT_WATERMARK);
                    moreSkus.add(PRODUCT_OVERLAY);
                    moreSkus.add(PRODUCT_BACKGROUND);
                    moreSkus.add(PRODUCT_ALL);
                    // onDestroy may have disposed and nulled the helper before setup finished, so
                    // it is checked again before querying.
                    if(mHelper!=null){
                        mHelper.queryInventoryAsync(true,moreSkus,null,new IabHelper.QueryInventoryFinishedListener() {
                            @Override
                            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                // A result arriving after onDestroy finds the helper null, and the
                                // labels are left alone.
                                if (mHelper == null) return;
                                // Is it a failure?
                                if (result.isFailure()) {
                                    return;
                                }
                                // Empty strings stand for no details found; the length checks
                                // further down then leave the current labels untouched.
                                String priceSingle="";
                                String textSingle="";
                                String priceAll="";
                                String textAll="";
                                // Example: kindSales 2 with sticker details whose formatted price
                                // is p gives textSingle "Unlock Premium Stickers for p"; a kind
                                // with no branch keeps textSingle empty.
                                if(kindSales==0){
                                    if (inventory.hasDetails(PRODUCT_FILTER)) {
                                        priceSingle=inventory.getSkuDetails(PRODUCT_FILTER).getPrice();
                                        textSingle="Unlock Premium Filters for "+priceSingle;
                                    }
                                }else if(kindSales==1){
                                    if (inventory.hasDetails(PRODUCT_FONT)) {
                                        priceSingle=inventory.getSkuDetails(PRODUCT_FONT).getPrice();
                                        textSingle="Unlock Premium Fonts for "+priceSingle;
                                    }
                                }else if(kindSales==2){
                                    if (inventory.hasDetails(PRODUCT_STICKER)) {
                                        priceSingle=inventory.getSkuDetails(PRODUCT_STICKER).getPrice();
                                        textSingle="Unlock Premium Stickers for "+priceSingle;
                                    }
                                }else if(kindSales==3){
                                    if (inventory.hasDetails(PRODUCT_WATERMARK)) {
                                        priceSingle=inventory.getSkuDetails(PRODUCT_WATERMARK).getPrice();
                                        textSingle="Remove Watermark for "+priceSingle;
                                    }
                                }else if(kindSales==5){
                                    if (inventory.hasDetails(PRODUCT_OVERLAY)) {
                                        priceSingle=inventory.getSkuDetails(PRODUCT_OVERLAY).getPrice();
                                        textSingle="Unlock Premium Overlays for "+priceSingle;
                                    }
                                }else if(kindSales==6){
                                    if (inventory.hasDetails(PRODUCT_BACKGROUND)) {
                                        priceSingle=inventory.getSkuDetails(PRODUCT_BACKGROUND).getPrice();
                                        textSingle="Unlock Premium Backgrounds for "+priceSingle;
                                    }
                                }
                                if (inventory.hasDetails(PRODUCT_ALL)) {
                                    priceAll=inventory.getSkuDetails(PRODUCT_ALL).getPrice();
                                    textAll="Unlock All Feature for "+priceAll;
                                }
                                // textSingle always carries a prefix when a price was found, so
                                // only the empty case is skipped; the bundle label tests the price
                                // itself instead.
                                if(textSingle.length()>1){
                                    tvBuy.setText(textSingle);
                                }
                                if(priceAll.length()>1){
                                    tvBuyAll.setText(textAll);
                                }
                                // Logs how many entries the inventory holds, read directly from
                                // its mSkuMap field.
                                Log.d("pesan","sudah cek semua pur="+inventory.mSkuMap.size());
                            }
                        });
                    }
                }catch (IabHelper.IabAsyncInProgressException ex)
                {

                }
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose ends the billing connection; nulling the field afterwards is what the buttons
        // and callbacks test so they stop using a disposed helper.
        if (mHelper != null)  {
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        mHelper = null;
    }
    /**
     * Shared by both buy buttons; it receives the outcome after onActivityResult passes the
     * purchase result to the helper.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            Log.d("pesan","Sebelum Keluarrrrrrrrr");
            // A null helper means the activity was destroyed; a failed purchase returns without
            // setting flags or finishing, so the user stays on this screen.
            if (mHelper == null) return;
            if (result.isFailure()) {
                return;
            }
            // The checks are separate ifs, but a purchase carries one SKU, so at most one
            // single-pack branch matches and sets only its own flag.
            if(purchase.getSku().equals(PRODUCT_FILTER)){
                Log.d("pesan","bayar="+PRODUCT_FILTER);
                iapvar.filter_v1=true;
            }
            if(purchase.getSku().equals(PRODUCT_FONT)){
                Log.d("pesan","bayar="+PRODUCT_FONT);
                iapvar.font_v1=true;
            }
            if(purchase.getSku().equals(PRODUCT_STICKER)){
                Log.d("pesan","bayar="+PRODUCT_STICKER);
                iapvar.sticker_v1=true;
            }
            if(purchase.getSku().equals(PRODUCT_WATERMARK)){
                Log.d("pesan","bayar="+PRODUCT_WATERMARK);
                iapvar.watermark_v1=true;
            }
            if(purchase.getSku().equals(PRODUCT_OVERLAY)){
                Log.d("pesan","bayar="+PRODUCT_OVERLAY);
                iapvar.overlay_v1=true;
            }
            if(purchase.getSku().equals(PRODUCT_BACKGROUND)){
                Log.d("pesan","bayar="+PRODUCT_BACKGROUND);
                iapvar.bacground_v1=true;
            }
            // The bundle sets every pack flag plus allproduct_v1, so code that tests any single
            // flag sees that pack unlocked.
            if(purchase.getSku().equals(PRODUCT_ALL)){
                iapvar.filter_v1=true;
                iapvar.font_v1=true;
                iapvar.sticker_v1=true;
                iapvar.watermark_v1=true;
                iapvar.overlay_v1=true;
                iapvar.bacground_v1=true;
                iapvar.allproduct_v1=true;
                Log.d("pesan","bayar="+PRODUCT_ALL);
            }
            Log.d("pesan","Keluarrrrrrrrr");
            // Any successful purchase ends here: an empty intent with RESULT_OK tells the caller a
            // purchase went through, while the unlocked packs themselves are passed through
            // iapvar, not the intent.
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        Log.d("pesan","onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // A true return means the helper took the result as its own, with the purchase outcome
        // going on to mPurchaseFinishedListener; any other result goes to the superclass.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            Log.d("pesan","onActivityResult handled by IABUtil.");
        }
    }
}
