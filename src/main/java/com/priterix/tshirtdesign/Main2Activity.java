/*
 * Shows a grid of images from an asset folder named in the launching intent, and sends each tap to
 * an editor, a review dialog or a purchase screen. onCreate sets up analytics, remote config, the
 * gallery picker and the list, fills the list through getSampleArrayList3, then starts billing
 * setup in checkInApp. The billing callback writes purchases into static iapvar flags, and the tap
 * handler reads those flags to decide which positions are locked. customList is the one list
 * shared by the adapter and the click handler, and both list builders clear it and refill it in
 * place before notifying the adapter.
 */
package com.priterix.tshirtdesign;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.priterix.tshirtdesign.adapter.ComplexRecyclerViewAdapter;
import com.priterix.tshirtdesign.application.LogoApplication;
import com.priterix.tshirtdesign.custom.RecyclerItemClickListener;
import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.model.ImageItem;
import com.priterix.tshirtdesign.model.ImageItem2;
import com.priterix.tshirtdesign.util.IabHelper;
import com.priterix.tshirtdesign.util.IabResult;
import com.priterix.tshirtdesign.util.Inventory;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.ArrayList;

public class Main2Activity extends AppCompatActivity {

    private RecyclerView customRecyclerView;
    /**
     * Index 0 is always the String "image" header, followed by ImageItem or ImageItem2 entries, so
     * a list position equals the adapter position. The adapter keeps this exact instance, so the
     * list is only ever cleared and refilled, never replaced.
     */
    private ArrayList<Object> customList = new ArrayList<>();
    private ComplexRecyclerViewAdapter customAdapter;

    TextView tvBack;
    TextView ivLogo;

    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Request code for the gallery chooser; onActivityResult matches it to send the picked URI on
     * to CropActivity.
     */
    int SELECT_IMAGE=11;
    SharedPreferences prefs;
    /**
     * Copy of the stored prompt flag, read in onCreate; while it is 0, a successful remote config
     * fetch may set the application's prompt mode.
     */
    private int show=0;
    /**
     * Level of the grid: 1 for the category list built by getSampleArrayList, 2 for the images of
     * one folder, where taps open or gate items.
     */
    int Tingkat=1;
    /**
     * Integer taken from the launching intent under "pos" and passed unchanged to every
     * EditActivity launch.
     */
    int pos=0;
    // The helper object
    IabHelper mHelper;

    /**
     * Request code 10001 comes back from SalesActivity, and a success redraws the grid. A picked
     * image's URI goes to CropActivity as a string under STRING_I_NEED.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10001 && resultCode==RESULT_OK)
        {
            customAdapter.notifyDataSetChanged();
        }
        if(requestCode==SELECT_IMAGE && resultCode==RESULT_OK && data!=null)
        {
            Log.d("pesan", "isi=" +  data.getData());

            Intent intent = new Intent(Main2Activity.this, CropActivity.class);
            intent.putExtra("STRING_I_NEED", data.getData().toString());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Get Remote Config instance
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        prefs = getSharedPreferences("com.priterix.tshirtdesign", MODE_PRIVATE);
        // Read before the fetch so the fetch callback can tell whether the review was already
        // confirmed; the dialog's OK button writes 1 under this same key.
        show=prefs.getInt("com.priterix.tshirtdesign.prompt", 0);
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // fetch(5) allows cached values up to 5 seconds old, and the listener is bound to this
        // activity. Only when the fetch succeeds and show is 0 is ReviewPrompt_HomeScreen stored
        // in the application object, where the tap handler compares it to 0 and 1.
        mFirebaseRemoteConfig.fetch(5)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.activateFetched();

                            if(show==0)
                            {
                                ((LogoApplication) getApplication()).setShowingPromt(mFirebaseRemoteConfig.getDouble("ReviewPrompt_HomeScreen"));
                                Log.d("pesan", "showing=" + ((LogoApplication) getApplication()).getShowingPromt());
                            }
                        }
                    }
                });
        // Wires the gallery button to the system chooser for any image type; the chosen file
        // arrives in onActivityResult under SELECT_IMAGE. The button is made invisible later in
        // onCreate.
        ivLogo = (TextView) findViewById(R.id.iv_gallery);
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent,"Select Picture"), SELECT_IMAGE);
            }
        });

        customRecyclerView=(RecyclerView)findViewById(R.id.recycler_custom);
        // The adapter gets the customList reference itself, so in-place changes followed by
        // notifyDataSetChanged show up without building a new adapter.
        customAdapter = new ComplexRecyclerViewAdapter(this, customList);
        customRecyclerView.setItemAnimator(new DefaultItemAnimator());
        customRecyclerView.setAdapter(customAdapter);
        customRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, customRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(customList==null || customList.size()<=0) return;
                // Position 0 is the header; tapping it swaps in the category list and returns to
                // level 1, and the level-1 branch below then keeps level 1 because the position is
                // 0.
                if(position==0)
                {
                    getSampleArrayList();
                    Tingkat=1;
                }
                Log.d("pesan", "pos=");
                // At level 1, a tap on any entry other than the header only sets the level to 2
                // and opens nothing.
                if(Tingkat==1)
                {
                    if(position!=0)
                    {
                        Tingkat=2;
                    }
                }
                else if(Tingkat==2)
                {
                    // At level 2 the header is skipped. Positions 5 and up are gated unless the
                    // background_v1 flag is set, and positions 1 to 4 open the editor directly.
                    // Because file i of the folder sits at position i+1, position 5 is the fifth
                    // file, labelled Image#4.
                    if(position>0)
                    {
                        if(position>=5 && !iapvar.bacground_v1){
                            // Prompt mode 0 makes positions 5 and 6 free. For example, with mode 0
                            // a tap at position 6 opens EditActivity with the asset URL of that
                            // entry's image.
                            if( position>=5 && position<7 && ((LogoApplication)getApplicationContext()).getShowingPromt()==0)
                            {
                                if(customList.get(position) instanceof ImageItem)
                                {
                                    String gambar = "file:///android_asset/"+((ImageItem) customList.get(position)).getImage();

                                    Intent intent = new Intent(Main2Activity.this, EditActivity.class);
                                    intent.putExtra("STRING_I_NEED", gambar);
                                    intent.putExtra("pos", pos);
                                    startActivity(intent);
                                }
                            }
                            else if( position>=5 && position<7 && ((LogoApplication)getApplicationContext()).getShowingPromt()==1)
                            {
                                final AlertDialog alertDialog = new AlertDialog.Builder(Main2Activity.this).create();
                                alertDialog.setTitle("Leave us a feedback");
                                alertDialog.setMessage("Leave us a 5 stars review to unlock more Tshirt. We promised to make the app even better with each update");
                                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                            }
                                        });



                                // OK opens the store page for this package, using the web URL when
                                // no activity handles the market scheme. It then stores 1 under
                                // the prompt key and sets the mode to 0. Later taps at positions 5
                                // and 6 in this process then open directly, and the stored 1 keeps
                                // onCreate from applying the remote value again.
                                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int which) {

                                                final String appName = getPackageName();
                                                Log.d("pesan", "test=" + appName);
                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("market://details?id=" + appName)));
                                                }
                                                catch (ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                                                }
                                                prefs.edit().putInt("com.priterix.tshirtdesign.prompt", 1).apply();
                                                ((LogoApplication) getApplication()).setShowingPromt(0);
                                            }
                                        });

                                // Button colours are set once the dialog is shown, because that is
                                // when getButton returns the dialog's buttons.
                                alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface arg0) {
                                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                                    }
                                });
                                alertDialog.show();

                            }
                            else
                            {
                                // Every other gated tap goes to SalesActivity with 6 as INT_I_NEED
                                // and waits for request code 10001. That covers positions 7 and
                                // up, and positions 5 and 6 when the prompt mode is neither 0 nor
                                // 1.
                                Intent intent = new Intent(Main2Activity.this, SalesActivity.class);
                                intent.putExtra("INT_I_NEED", 6);
                                startActivityForResult(intent,10001);
                            }
                        }
                        else
                        {
                            // The instanceof check skips any entry that is not an ImageItem, such
                            // as ImageItem2 category cells, so tapping one of them does nothing.
                            if(customList.get(position) instanceof ImageItem)
                            {
                                String gambar = "file:///android_asset/"+((ImageItem) customList.get(position)).getImage();

                                Intent intent = new Intent(Main2Activity.this, EditActivity.class);
                                intent.putExtra("STRING_I_NEED", gambar);
                                intent.putExtra("pos", pos);
                                startActivity(intent);
                            }
                        }
                    }

                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        // On recreation the folder and pos come again from the intent, which the system keeps.
        String gambar="";
        // On a fresh start with no extras the folder stays null and is passed to
        // getSampleArrayList3 as is; an absent "pos" key reads as 0.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                gambar= null;
            } else {
                gambar= extras.getString("STRING_I_NEED");
                pos=extras.getInt("pos");
                Log.d("pesanb", "pos=" + pos);
            }
        } else {
            gambar= getIntent().getStringExtra("STRING_I_NEED");
            pos= getIntent().getIntExtra("pos", 0);
        }
        // The activity always opens at level 2 with the gallery button hidden, showing the images
        // of the folder named in the intent.
        Tingkat=2;
        ivLogo.setVisibility(View.INVISIBLE);
        getSampleArrayList3(gambar);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 5000);


        // When write permission is missing it is requested with request code 1; when it is
        // granted, only a log line is written.
        if(isStoragePermissionGranted()==true)
        {
            Log.d("pesan", "mulai=");
        }
        else
        {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // Runs after the list is filled, and assigns mHelper, which onDestroy later disposes.
        checkInApp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // dispose can throw while an asynchronous billing call is still running; the exception is
        // only printed. mHelper is cleared either way, and the inventory callback checks for that
        // null to stop early.
        if (mHelper != null) {
            try {
                mHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        mHelper = null;
    }

    private void updateUI(){
        customAdapter.notifyDataSetChanged(); //update adaptor
    }

    /**
     * The helper checks purchase signatures with the public key from string resources. Setup and
     * the inventory query are both asynchronous, so the iapvar flags are set only after the second
     * callback returns, which can be after the user has already tapped items.
     */
    private void checkInApp()
    {
        String base64EncodedPublicKey = getString(R.string.base64_encoded);

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("pesan", "In-app Billing setup failed " );
                } else {
                    Log.d("pesan", "In-app Billing is set up OK " );
                }

                Log.d("pesan", "Setup successful. Querying inventory.");

                try {
                    // Details are requested for seven product IDs; the ownership checks below read
                    // the same IDs from the returned inventory.
                    ArrayList<String> SkuDetails = new ArrayList<>();
                    SkuDetails.add("com.priterix.tshirtdesign.watermark_v1");
                    SkuDetails.add("com.priterix.tshirtdesign.overlay_v1");
                    SkuDetails.add("com.priterix.tshirtdesign.filter_v1");
                    SkuDetails.add("com.priterix.tshirtdesign.sticker_v2");
                    SkuDetails.add("com.priterix.tshirtdesign.background_v1");
                    SkuDetails.add("com.priterix.tshirtdesign.font_v1");
                    SkuDetails.add("com.priterix.tshirtdesign.allproduct_v1");

                    if(mHelper!=null)
                    {
                        // Listener that's called when we finish querying the items we own
                        mHelper.queryInventoryAsync(true, SkuDetails, null,
                                new IabHelper.QueryInventoryFinishedListener() {
                            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                // Have we been disposed of in the meantime? If so, quit.
                                if (mHelper == null) return;

                                // Is it a failure?
                                if (result.isFailure()) {
                                    return;
                                }

                                // Each owned product sets its own flag; sticker_v2 sets the
                                // sticker_v1 flag. allproduct_v1 sets all seven flags, whatever
                                // the other checks found.
                                if(inventory.hasPurchase("com.priterix.tshirtdesign.watermark_v1"))
                                {
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.watermark_v1");

                                    iapvar.watermark_v1=true;
                                }
                                if(inventory.hasPurchase("com.priterix.tshirtdesign.overlay_v1"))
                                {
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.overlay_v1");

                                    iapvar.overlay_v1=true;
                                }
                                if(inventory.hasPurchase("com.priterix.tshirtdesign.filter_v1"))
                                {
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.filter_v1");
                                    iapvar.filter_v1=true;
                                }
                                if(inventory.hasPurchase("com.priterix.tshirtdesign.background_v1"))
                                {
                                    Log.d("pesan", "bayar=" + iapvar.bacground_v1);
                                    iapvar.bacground_v1=true;
                                }
                                if(inventory.hasPurchase("com.priterix.tshirtdesign.sticker_v2"))
                                {
                                    Log.d("pesan", "bayar=" + iapvar.sticker_v1);

                                    iapvar.sticker_v1=true;
                                }
                                if(inventory.hasPurchase("com.priterix.tshirtdesign.font_v1"))
                                {
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.font_v1");

                                    iapvar.font_v1=true;
                                }
                                if(inventory.hasPurchase("com.priterix.tshirtdesign.allproduct_v1"))
                                {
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
                                // The work is posted to the UI thread, since the callback is not
                                // assumed to run there and both the ad load and the adapter
                                // refresh touch views. When allproduct_v1 is owned, neither the
                                // banner nor the refresh happens.
                                runOnUiThread( new Runnable() {
                                    public void run() {
                                        if(!iapvar.allproduct_v1)
                                        {
                                            bannerIklan();
                                            updateUI();
                                        }

                                    }
                                });
                            }
                        });
                    }


                } catch (IabHelper.IabAsyncInProgressException e) {
                }

            }
        });

    }

    /**
     * Initializes the ads SDK with the app ID from resources and loads a banner into adView; it is
     * called only from the inventory callback, and only when not every product is owned.
     */
    private void bannerIklan()
    {
        // Initialize app
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_unit_id));

        // Load ad
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }
    /**
     * Before API 23, write permission is granted at install time, so only API 23 and later check
     * it at runtime.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Builds the category list: a header, then one ImageItem2 per subfolder of the Texture assets,
     * each pointing at that folder's first image. For example, a subfolder Cats gives
     * Texture/Cats/Cats_0.jpg, named Cats.
     */
    private void getSampleArrayList(){

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In this two-column grid the header's view type 1 fills the whole row, and type 2
                // category cells take one column each.
                switch (customAdapter.getItemViewType(position)){
                    case 1:
                        return 2;
                    case 2:
                        return 1;
                    default:
                        return -1;
                }
            }
        });
        customRecyclerView.setLayoutManager(gridLayoutManager);
        customList.clear();
        customList.add("image");

        AssetManager am = this.getAssets();
        String[] files={""};
        try {
            // If listing fails, files stays a one-element array, so only the header is shown.
            files = am.list("Texture");
        } catch (IOException e) {


        }
        // Only a listing with more than one name adds entries, so a folder holding a single entry
        // shows just the header.
        if(files.length>1) {
            for (int i=0;i<files.length;i++){
                String nama="Texture/" + files[i];
                customList.add(new ImageItem2(nama+"/"+files[i]+"_0.jpg", files[i]));
                Log.d("pesan", i + ", nama=" + nama );
            }
        }
        customAdapter.notifyDataSetChanged(); //update adaptor
    }

    /**
     * Builds the image list of one asset folder: a header, then one ImageItem per file, labelled
     * Image# plus its index. For example, folder X with files a.jpg and b.jpg gives X/a.jpg as
     * Image#0 at position 1 and X/b.jpg as Image#1 at position 2.
     */
    private void getSampleArrayList3(String folder){

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // In this three-column grid the header's view type 1 takes all three columns, and
                // type 0 image cells take one each.
                switch (customAdapter.getItemViewType(position)){
                    case 0:
                        return 1;
                    case 1:
                        return 3;
                    default:
                        return -1;
                }
            }
        });
        customRecyclerView.setLayoutManager(gridLayoutManager);
        customList.clear();
        customList.add("image");

        AssetManager am = this.getAssets();
        String[] files={""};
        try {
            // If listing throws, files stays a one-element array and only the header is added.
            files = am.list(folder);
        } catch (IOException e) {


        }
        // As in the category list, a listing of one name is treated as empty and only the header
        // remains.
        if(files.length>1) {
            for (int i=0;i<files.length;i++){
                String nama=folder + "/" + files[i];
                customList.add(new ImageItem(nama, "Image#"+i));
                Log.d("pesan", i + ", nama=" + nama );
            }
        }
        customAdapter.notifyDataSetChanged(); //update adaptor
    }

}
