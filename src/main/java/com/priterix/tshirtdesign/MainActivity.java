/*
 * Shows a home screen grid of texture categories listed from the app's assets, and sends either a
 * tapped asset image or a gallery pick to CropActivity. onCreate sets up crash reporting and
 * analytics, then fetches remote config to decide whether a review prompt gates some items. It
 * then builds the list and its grid layout, asks for storage write permission, and starts in-app
 * billing setup. The billing query sets static purchase flags in iapvar. The click handler reads
 * those flags to decide whether an item opens, shows a review prompt or opens the sales screen,
 * and the sales screen's result refreshes the grid.
 */
package com.priterix.tshirtdesign;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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

public class MainActivity extends AppCompatActivity {

    /**
     * Created in checkInApp and nulled in onDestroy, so a billing callback that arrives after
     * destruction sees null and returns early.
     */
    IabHelper mHelper;

    private RecyclerView customRecyclerView;
    private ComplexRecyclerViewAdapter customAdapter;
    /**
     * Backing list shared with the adapter; index 0 holds the placeholder string "image" and later
     * indexes hold ImageItem2 or ImageItem entries, which is why click handlers skip position 0
     * and cast by index.
     */
    private ArrayList<Object> customList = new ArrayList<>();
    SharedPreferences prefs;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Request code used to recognise the gallery chooser result in onActivityResult.
     */
    int SELECT_IMAGE = 11;
    /**
     * Loaded from preferences in onCreate; while it is 0, a successful config fetch copies the
     * review prompt value into the application object.
     */
    private int show=0;
    /**
     * Selects the click branch: 1 opens a category in Main2Activity, 2 opens single images with
     * purchase gating.
     */
    int Tingkat=1;
    TextView ivLogo,tvBack;

    /**
     * Handles two request codes: 10001 from SalesActivity rebinds every grid item, and
     * SELECT_IMAGE forwards the picked image's URI string to CropActivity.
     */
    @Override
    public void onActivityResult(int code, int resultcode, Intent intent){
        super.onActivityResult(code, resultcode, intent);
        if(code==10001 && resultcode==RESULT_OK){
            customAdapter.notifyDataSetChanged();
        }



        if(code== SELECT_IMAGE && resultcode==RESULT_OK){
            if(intent!=null){
                Log.d("pesan","isi="+intent.getData());
                Intent intent2 = new Intent(MainActivity.this, CropActivity.class);
                // Uses the same extra key that the asset branch uses, so CropActivity receives a
                // URI string from both sources.
                intent2.putExtra("STRING_I_NEED", intent.getData().toString());
                startActivity(intent2);
            }
        }


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crash reporting starts before the rest of setup so failures later in onCreate are
        // reported.
        Fabric.with(this, new Crashlytics());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        // The preference is read before the fetch listener is attached, because the listener reads
        // show when it runs.
        prefs = getSharedPreferences("com.priterix.tshirtdesign", MODE_PRIVATE);
        show = prefs.getInt("com.priterix.tshirtdesign.prompt", 0); //0 is the default value.
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Seconds a cached config stays valid; a fetch within 5 seconds of the last one reuses the
        // cached values instead of calling the network.
        long cacheExpiration = 5;


        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values only become visible to getDouble after activation;
                            // without it the read below would return the previously active value.
                            mFirebaseRemoteConfig.activateFetched();

                            // Once the user has accepted the review dialog, show is 1 and the
                            // application's prompt value is left untouched.
                            if(show==0) {
                                ((LogoApplication) MainActivity.this.getApplication()).setShowingPromt(mFirebaseRemoteConfig.getDouble("ReviewPrompt_HomeScreen"));
                                Log.d("pesan", "showing=" + ((LogoApplication) MainActivity.this.getApplication()).getShowingPromt());
                            }

                        }
                    }
                });

        ivLogo = (TextView) findViewById(R.id.iv_gallery);

        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Show only images, no videos or anything else
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Always show the chooser (if there are multiple options available)
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),SELECT_IMAGE);
            }
        });


        customRecyclerView = (RecyclerView) findViewById(R.id.recycler_custom);
        // The adapter holds the same list instance, so later clear and add calls followed by
        // notifyDataSetChanged change what it displays.
        customAdapter = new ComplexRecyclerViewAdapter(this,customList);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();

        customRecyclerView.setItemAnimator(itemAnimator);

        customRecyclerView.setAdapter(customAdapter);
        customRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, customRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores taps on an empty list or on the invalid position the touch helper can
                // report.
                if(customList==null || customList.size()<=0 || position<0) return;
                Log.d("pesan","pos=");

                if(Tingkat == 1) {
                    // Position 0 is the "image" placeholder; each other item's title is a folder
                    // name, e.g. title "Wood" becomes "Texture/Wood", sent along with the tapped
                    // position.
                    if(position==0) return;
                    String folder = "Texture/" + ((ImageItem2) customList.get(position)).getTitle();

                    Intent intent = new Intent(MainActivity.this, Main2Activity.class);
                    intent.putExtra("STRING_I_NEED", folder);
                    intent.putExtra("pos",position);
                    startActivity(intent);
                }
                else if(Tingkat == 2){
                    // Positions 1–4 always open. From 5 up without the background purchase:
                    // positions 5 and 6 open directly when the prompt value is 0, show the review
                    // dialog when it is 1, and every other case opens SalesActivity. For example,
                    // position 6 with value 1 shows the dialog, and position 8 opens
                    // SalesActivity.
                    if(position>0){
                        if(position >=5 && !iapvar.bacground_v1) {

                            if(position >=5 && position < 7 && ((LogoApplication) MainActivity.this.getApplicationContext()).getShowingPromt()==0) {


                                if (customList.get(position) instanceof ImageItem) {
                                    String image = "file:///android_asset/" + ((ImageItem) customList.get(position)).getImage();
                                    Intent intent = new Intent(MainActivity.this, CropActivity.class);
                                    intent.putExtra("STRING_I_NEED", image);
                                    startActivity(intent);
                                }
                            }else if(position >=5 && position < 7 && ((LogoApplication) MainActivity.this.getApplicationContext()).getShowingPromt()==1) {
                                final AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                                alertDialog.setTitle("Leave us a feedback");
                                alertDialog.setMessage("Leave us a 5 stars review to unlock more bacground. We promised to make the app even better with each update");

                                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        //your application Package Name
                                        String packagename = getPackageName();
                                        Log.d("pesan","test="+packagename);
                                        // Tries the store app's market URI first; if no activity
                                        // handles it, the ActivityNotFoundException branch opens
                                        // the web listing instead.
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                                        }

                                        // Persisting 1 stops later launches from copying the
                                        // remote value, and setting the application value to 0
                                        // lets positions 5 and 6 open directly for the rest of
                                        // this process.
                                        prefs.edit().putInt("com.priterix.tshirtdesign.prompt",1).apply();
                                        ((LogoApplication) MainActivity.this.getApplication()).setShowingPromt(0);

                                    }
                                });

                                // Button text colours are set in onShow because the dialog's
                                // buttons are only available from getButton once it is shown.
                                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface arg0) {
                                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                                    }
                                });
                                alertDialog.show();
                            }else{
                                Intent intent2 = new Intent(MainActivity.this, SalesActivity.class);
                                intent2.putExtra("INT_I_NEED", 6);
                                // Request code 10001 matches the refresh branch in
                                // onActivityResult.
                                startActivityForResult(intent2,10001);
                            }




                        }else {
                            if (customList.get(position) instanceof ImageItem) {
                                String image = "file:///android_asset/" + ((ImageItem) customList.get(position)).getImage();
                                Intent intent = new Intent(MainActivity.this, CropActivity.class);
                                intent.putExtra("STRING_I_NEED", image);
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

        // Fills the first-level category list and attaches its two-column layout.
        getSampleArrayList();



        Handler handler = new Handler();

        Runnable r = new Runnable() {
            public void run() {
            }
        };

        handler.postDelayed(r, 5000); //5 seg





        // Asks for write access with request code 1 when the check below reports it missing.
        if(isStoragePermissionGranted())
        {
            Log.d("pesan","mulai=");
        }else
        {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        // Billing setup runs last; its inventory callback decides whether the banner ad loads.
        checkInApp();
    }

    /**
     * Releases the billing helper; if an async operation is still running, dispose throws and the
     * exception is printed, but the field is still set to null afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null) try {
            mHelper.dispose();
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        }
        mHelper = null;
    }


    private void updateUI() {

        customAdapter.notifyDataSetChanged();

    }

    /**
     * Creates the billing helper with the app's public key string from resources, then queries
     * ownership and details for seven product IDs once setup finishes.
     */
    private void checkInApp(){
        String license = getString(R.string.base64_encoded);

        mHelper = new IabHelper(this, license);


        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.d("pesan", "In-app Billing setup failed " );
                } else {
                    // Hooray, IAB is fully set up!
                    Log.d("pesan", "In-app Billing is set up OK " );
                }
                Log.d("pesan", "Setup successful. Querying inventory.");
                try {

                    ArrayList<String> skuList = new ArrayList<> ();
                    skuList.add("com.priterix.tshirtdesign.watermark_v1");
                    skuList.add("com.priterix.tshirtdesign.overlay_v1");
                    skuList.add("com.priterix.tshirtdesign.filter_v1");
                    skuList.add("com.priterix.tshirtdesign.sticker_v2");
                    skuList.add("com.priterix.tshirtdesign.background_v1");
                    skuList.add("com.priterix.tshirtdesign.font_v1");
                    skuList.add("com.priterix.tshirtdesign.allproduct_v1");

                    // The true argument asks for product details along with purchases for the
                    // listed IDs; null means no subscription IDs are queried.
                    if (mHelper != null) mHelper.queryInventoryAsync(true, skuList, null, new IabHelper.QueryInventoryFinishedListener() {
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            // The helper is null when the activity was destroyed while the query
                            // was in flight, so nothing is updated.
                            if (mHelper == null) return;
                            if (result.isFailure()) {
                                return;
                            }

                            if (inventory.hasPurchase("com.priterix.tshirtdesign.watermark_v1")) {
                                Log.d("pesan","bayar=com.priterix.tshirtdesign.watermark_v1");
                                iapvar.watermark_v1=true;

                            }

                            if (inventory.hasPurchase("com.priterix.tshirtdesign.overlay_v1")) {
                                Log.d("pesan","bayar=com.priterix.tshirtdesign.overlay_v1");
                                iapvar.overlay_v1=true;
                            }

                            if (inventory.hasPurchase("com.priterix.tshirtdesign.filter_v1")) {
                                Log.d("pesan","bayar=com.priterix.tshirtdesign.filter_v1");
                                iapvar.filter_v1=true;
                            }


                            if (inventory.hasPurchase("com.priterix.tshirtdesign.background_v1")) {
                                Log.d("pesan","bayar="+iapvar.bacground_v1);
                                iapvar.bacground_v1=true;
                            }


                            // The v2 sticker product sets the sticker_v1 flag.
                            if (inventory.hasPurchase("com.priterix.tshirtdesign.sticker_v2")) {
                                Log.d("pesan","bayar="+iapvar.sticker_v1);
                                iapvar.sticker_v1=true;
                            }


                            if (inventory.hasPurchase("com.priterix.tshirtdesign.font_v1")) {
                                Log.d("pesan","bayar=com.priterix.tshirtdesign.font_v1");
                                iapvar.font_v1=true;
                            }


                            // The bundle purchase sets every flag to true; since the checks only
                            // ever set flags, its position after the single checks does not change
                            // the outcome.
                            if (inventory.hasPurchase("com.priterix.tshirtdesign.allproduct_v1")) {
                                iapvar.watermark_v1=true;iapvar.overlay_v1=true;iapvar.filter_v1=true;
                                iapvar.allproduct_v1=true;iapvar.sticker_v1=true;iapvar.bacground_v1=true;iapvar.font_v1=true;
                                Log.d("pesan","bayar=com.priterix.tshirtdesign.allproduct_v1");
                            }




                            Log.d("pesan","sudah cek semua pur="+inventory.getAllPurchases().size());
                            Log.d("pesan","sudah cek semua det="+inventory.mSkuMap.size());




                            // View work is moved to the UI thread; owners of the bundle get no
                            // banner and no list refresh here.
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!iapvar.allproduct_v1){
                                        bannerIklan();
                                        updateUI();
                                    }
                                }
                            });



                        }
                    });
                } catch (IabHelper.IabAsyncInProgressException e) { }
            }
        });
    }

    /**
     * Initializes the mobile ads SDK with the app ID from resources and loads a banner into the
     * layout's adView.
     */
    private void bannerIklan(){
        MobileAds.initialize(this.getApplicationContext(), getString(R.string.app_unit_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Runtime permission checks only exist from API 23; below that the permission is held from
     * install.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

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
     * Builds the category level in a two-column grid; view types 1 and 2 take the full row of two
     * columns.
     */
    private void getSampleArrayList() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch(customAdapter.getItemViewType(position)){
                    case 1:
                        return 2;
                    case 2:
                        return 2;
                    default:
                        return -1;
                }
            }
        });
        customRecyclerView.setLayoutManager(layoutManager);

        // Clearing first keeps repeated calls from stacking duplicate entries.
        customList.clear();



        // Placeholder kept at index 0, which the click handler skips.
        customList.add("image");




        // If listing throws, this one-element array remains and fails the length check below, so
        // the list holds only the placeholder.
        String[] files = new String[1];
        try {

            files = getAssets().list("Texture");

        } catch (IOException e) {

        }

        // Entries are only added when the folder lists more than one item, so a single category
        // shows nothing.
        if(files.length>1) {
            for (int i = 0; i < files.length; i++) {

                String folder = "Texture/" + files[i];

                // Each category's thumbnail is named after its folder, e.g. "Wood" gives
                // "Texture/Wood/Wood_0.jpg" with title "Wood".
                customList.add(new ImageItem2(folder+"/"+files[i]+"_0.jpg", files[i]));
                Log.d("pesan", i + ", nama=" + folder);
            }
        }

        customAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the image level for the category at the given position in a three-column grid; type 0
     * takes one cell and type 1 the full row.
     */
    private void getSampleArrayList3(final int position) {
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch(customAdapter.getItemViewType(position)){
                    case 0:
                        return 1;
                    case 1:
                        return 3;
                    default:
                        return -1;
                }
            }
        });
        customRecyclerView.setLayoutManager(layoutManager);

        // The folder name is read from the current list before the clear below, which would
        // otherwise remove the entry it comes from.
        String folder = "Texture/" + ((ImageItem2) customList.get(position)).getTitle();
        Log.d("pesan","path="+folder);


        customList.clear();



        customList.add("image");




        String[] files = new String[1];
        try {

            files = getAssets().list(folder);

        } catch (IOException e) {

        }

        // As in the category list, a folder with only one file adds no images.
        if(files.length>1) {
            for (int i = 0; i < files.length; i++) {

                String path=folder+"/"+files[i];

                // Labels follow the file's index in the listing, e.g. the third file gets
                // "Image#2".
                customList.add(new ImageItem(path,"Image#"+i));
                Log.d("pesan", i + ", nama=" + path);
            }
        }

        customAdapter.notifyDataSetChanged();
    }
}
