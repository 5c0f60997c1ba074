/*
 * Shows the share screen for a finished design: the bitmap held by the application object is
 * written as a PNG to a folder on external storage when the user taps the gallery, Facebook,
 * Instagram or WhatsApp button. Each tap shows a shared spinner, runs savePicture on a new thread
 * and stores the returned content URI in the uri field. The gallery button may then start a
 * two-step review prompt, and the other three buttons open a system share chooser. A remote config
 * value fetched at start sets show, which decides whether that prompt appears, and ads load only
 * while the purchase flag allproduct_v1 is false.
 */
package com.priterix.tshirtdesign;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.priterix.tshirtdesign.application.LogoApplication;
import com.priterix.tshirtdesign.iap.iapvar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ShareActivity extends AppCompatActivity {
    /**
     * The design to save, read from the application at the end of onCreate; while it is null
     * savePicture writes nothing and returns null.
     */
    Bitmap result=null;
    LinearLayout llGallery = null;
    LinearLayout llFacebook = null;
    LinearLayout llInstagram = null;
    LinearLayout llWhatshapp = null;
    /**
     * Content URI from the last successful save, written by the worker threads; while it is still
     * null, savePicture also adds a media store row.
     */
    Uri uri;
    /**
     * Milliseconds at creation, used as the file name suffix, so every save from one instance of
     * this screen overwrites the same file.
     */
    private double startTime;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Defaults to 1, so the review prompt shows unless a successful fetch supplies another value;
     * the cast truncates, so a remote 1.9 also gives 1.
     */
    private int show=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);



        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();



        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // Seconds that fetched values stay cached; a fetch within 5 seconds of the last one reuses
        // the cache instead of asking the server.
        long cacheExpiration = 5;


        // The remote value decides whether the review prompt is shown after saving.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values become readable only after activation; a key with no
                            // value reads as 0, which turns the prompt off.
                            mFirebaseRemoteConfig.activateFetched();
                            show=(int) mFirebaseRemoteConfig.getDouble("ReviewPrompt_ShareScreen");


                        }
                    }
                });


        startTime = System.currentTimeMillis();


        llGallery = (LinearLayout) findViewById(R.id.ll_gallery);
        llFacebook = (LinearLayout) findViewById(R.id.ll_facebook);
        llInstagram = (LinearLayout) findViewById(R.id.ll_instagram);
        llWhatshapp = (LinearLayout) findViewById(R.id.ll_whatshapp);

        // One dialog is shared by all four buttons and is shown on the UI thread before each
        // worker starts.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Saving...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The gallery button only saves; when a URI comes back and show is 1 the first review
        // prompt follows, and no share chooser opens.
        llGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressBar.show();

                Log.d("pesan","okes");

                // Saving runs on its own thread because compressing and writing a full PNG can
                // take a while.
                Thread th = new Thread() {
                    public void run() {
                        uri = savePicture();
                        progressBar.dismiss();

                        if (uri != null) {

                            Log.d("pesan","finish="+uri.toString());


                            if (show==1){
                                // The review dialog is built and shown on the UI thread, so it is
                                // posted there from the worker.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showpromt1();
                                    }
                                });
                            }



                        }


                    }
                };
                th.start();



            }
        });

        // The WhatsApp, Instagram and Facebook handlers differ only in logging: each saves, then
        // opens a generic ACTION_SEND chooser that names no target app.
        llWhatshapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.show();

                Log.d("pesan","okes");

                Thread th = new Thread() {
                    public void run() {
                        uri = savePicture();
                        progressBar.dismiss();
                        if (uri != null) {





                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType("image/*");
                            startActivity(Intent.createChooser(share, "Share to"));


                        }


                    }
                };
                th.start();

            }
        });

        llInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressBar.show();

                Log.d("pesan","okes");

                Thread th = new Thread() {
                    public void run() {
                        uri = savePicture();
                        progressBar.dismiss();
                        if (uri != null) {
                            Log.d("pesan","finish="+uri.toString());




                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType("image/*");
                            startActivity(Intent.createChooser(share, "Share to"));


                        }


                    }
                };
                th.start();

            }
        });

        llFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.show();

                Log.d("pesan","okes");

                Thread th = new Thread() {
                    public void run() {
                        uri = savePicture();
                        progressBar.dismiss();
                        if (uri != null) {



                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType("image/*");
                            startActivity(Intent.createChooser(share, "Share to"));


                        }


                    }
                };
                th.start();
            }
        });

        // Clicks are delivered on the main thread only after onCreate returns, so result is set
        // before any save can run.
        result = ((LogoApplication) this.getApplication()).getBitmapResult();

        if (!iapvar.allproduct_v1){
            bannerIklan();
            StartIklan();
        }
    }

    /**
     * First review step: "No" opens an email chooser for feedback, and "Yes" moves on to the
     * rating request in showpromt2.
     */
    private void showpromt1()
    {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setTitle("Tshirt Design");
        builder.setMessage("Do you like Tshirt Design?");
        builder.setButton(Dialog.BUTTON_NEGATIVE, "No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                arg0.dismiss();


                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Tshirt Design Android Feedback");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                // With no app able to take the email, the exception is turned into a short toast
                // instead of a crash.
                try
                {
                    startActivity(Intent.createChooser(emailIntent, "Tshirt Design Android Feedback"));
                }
                catch (ActivityNotFoundException ex)
                {
                    Toast.makeText(ShareActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });
        builder.setButton(Dialog.BUTTON_POSITIVE, "Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                arg0.dismiss();



                showpromt2();


            }
        });

        // getButton returns the buttons only once the dialog is showing, so their colours are set
        // in the show listener.
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                builder.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                builder.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
        });
        builder.show();
    }

    /**
     * Second review step: "Yes" opens the app's store page through the market scheme, and "No"
     * only closes the dialog.
     */
    private void showpromt2()
    {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setTitle("We are stoked that you loved our app");
        builder.setMessage("Would you mind taking a moment to rate our app?");
        builder.setButton(Dialog.BUTTON_NEGATIVE, "No",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                arg0.dismiss();
            }
        });
        builder.setButton(Dialog.BUTTON_POSITIVE, "Yes",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                arg0.dismiss();

                String package_name = getPackageName();

                Log.d("pesan","test="+package_name);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
                }

            }
        });

        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                builder.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                builder.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
        });
        builder.show();
    }

    /**
     * Loads an interstitial and shows it as soon as loading ends, so it can cover the screen at
     * any moment after start; a failed load is only logged.
     */
    void StartIklan(){
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interest_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("pesana","addss failed");
            }

            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                Log.d("pesana","addss sucees");


                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Initialises Mobile Ads with the app id from resources, then loads a banner into the adView
     * of this layout.
     */
    private void bannerIklan(){
        MobileAds.initialize(getApplicationContext(),getString(R.string.app_unit_id));



        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private ProgressDialog progressBar;
    /**
     * Writes result as a PNG into the TshirtDesign folder, registers it with the media store on
     * the first save, and returns a FileProvider URI. It returns null when there is no bitmap or
     * the file cannot be opened, and it runs on the worker threads.
     */
    private Uri savePicture() {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/TshirtDesign";
        File myDir = new File(root);
        // The result of mkdirs is not checked; if the folder cannot be made, opening the file
        // throws FileNotFoundException and the method returns null.
        if (!myDir.exists()) {
            myDir.mkdirs();
        }


        Log.d("pesan","no="+startTime);


        // Because startTime is a double, the suffix is printed in scientific form, e.g.
        // 1700000000123 becomes "TshirtDesign1.700000000123E12.png".
        File file = new File(myDir, "TshirtDesign"+ startTime + ".png");

        // With no bitmap, no file is opened.
        FileOutputStream fout=null;
        try {
            if (result != null) fout = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (result != null && fout != null) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            result.compress(Bitmap.CompressFormat.PNG, 100, fout);
            // A failing flush or close is only logged; the method still goes on to register the
            // file and return a URI.
            try {
                fout.flush();
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Register the new file with the media store so that it
            // shows up in the gallery.

            ContentValues values = new ContentValues();

            values.put(MediaStore.Images.Media.TITLE,"Tshirt Design");
            values.put(MediaStore.Images.Media.DESCRIPTION,"Tshirt Design");
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

            // The bucket id is the hash of the lowercased folder path. The display name is the
            // lowercased folder name.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, myDir.toString().toLowerCase(Locale.US).hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, myDir.getName().toLowerCase(Locale.US));

            // The absolute path ties the media store row to the file just written.
            values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            // uri is set once this screen has saved its file, which is then registered already.
            if (uri == null) this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException unless a FileProvider with that authority covers this path.
            Uri u = FileProvider.getUriForFile(ShareActivity.this,
                    ShareActivity.this.getApplicationContext().getPackageName() + ".provider",
                    file);
            return u;
        }else{
            return null;
        }
    }


}
