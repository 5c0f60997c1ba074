package com.priterix.tshirtdesign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priterix.tshirtdesign.adapter.FontAdapter;
import com.priterix.tshirtdesign.adapter.OverlayAdapter;
import com.priterix.tshirtdesign.custom.BitmapImageView;
import com.priterix.tshirtdesign.custom.CustomFrame;
import com.priterix.tshirtdesign.filter.GPUImageAddBlendFilterV2;
import com.priterix.tshirtdesign.model.DataItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

public class EditActivity extends AppCompatActivity {
    ImageView image = null;
    LinearLayout llOverlay = null;
    LinearLayout llBack = null;
    LinearLayout llLogo = null;
    LinearLayout llRotate = null;
    LinearLayout llRotate1 = null;
    LinearLayout llText = null;
    LinearLayout llEdittext = null;
    LinearLayout llFontchange = null;
    LinearLayout llColorchange = null;
    LinearLayout llColorchange2 = null;
    LinearLayout llOpacitychange = null;
    LinearLayout llFilter = null;
    FrameLayout flSelector = null;
    CustomFrame cfDraw = null;
    ArrayList<BitmapImageView> ImageArray = new ArrayList<>();
    private int _xDelta;
    private int _yDelta;
    int width;
    private int lastColor;
    SeekBar seekBar1;
    SeekBar seekBar2;

    private FontAdapter fontAdapter;
    private ArrayList<DataItem> fontList = new ArrayList<>();
    private ArrayList<DataItem> filterList = new ArrayList<>();
    private ArrayList<DataItem> overlayList = new ArrayList<>();
    private OverlayAdapter overlayAdapter;
    LinearLayout llSelector = null;
    private int indicatorType = -1;

    private int indexselect = -1;
    private int indexselectImg = -1;





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 is the gallery pick and 12 the camera capture started below. Each accepted image is
        // added as a sticker and switches the panels to the image tools.
        if (requestCode == 10001 && resultCode == RESULT_OK) {

            updateUi();
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.d("pesan", "hasil=" + data.getStringExtra("result"));
            llFontchange.setVisibility(View.GONE);
            llText.setVisibility(View.GONE);
            llFilter.setVisibility(View.GONE);
            llColorchange.setVisibility(View.GONE);
            llColorchange2.setVisibility(View.VISIBLE);
            llOpacitychange.setVisibility(View.GONE);
            llOverlay.setVisibility(View.GONE);
            llBack.setVisibility(View.GONE);
            llLogo.setVisibility(View.GONE);
            llRotate.setVisibility(View.GONE);
            llRotate1.setVisibility(View.VISIBLE);
            if(indexselectImg!=-1) {
                lastColor = Color.parseColor("#fff5f5f5");
            }
        }
        if (requestCode == 12 && resultCode == RESULT_OK) {
            // The camera result is read from mImageUri set in pickCamera, not from data.
            Log.d("pesan", "uri=" + mImageUri);
            if(mImageUri!=null) {
                addStickerUrl(mImageUri,width / 2);
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.VISIBLE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (null != data) { // checking empty selection
                addStickerUrl(data.getData(),width / 2);
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.VISIBLE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.VISIBLE);

            }
        }
    }


    LayoutInflater layoutInflater;
    View view;

    Bitmap resized;
    Bitmap resizedSmall;
    private  void addStickerUrl(Uri uri,int size){
        // The override with fitCenter bounds the longer side to size. For example, with size 540 a
        // 4000x3000 photo loads at 540x405.
        Glide.with(this).load(uri)
                .asBitmap()
                .override(size, size)
                .fitCenter()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        resized = resource;
                        seekBar1.setProgress(255);

                        // The runnable reads the field resized when it fires 50 ms later, not the
                        // resource passed in here. resizedSmall, a 144x144 crop, is what addFilter
                        // gives the Original entry.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        resizedSmall=scaleCenterCrop(resized, 144, 144);
                                        addSticker(resized);


                                    }
                                },
                                50);

                    }
                });
    }

    private void addSticker(Bitmap bitmap){
        view = layoutInflater.inflate(R.layout.image_layout, cfDraw, false);
        final BitmapImageView imageView = (BitmapImageView) view.findViewById(R.id.image);
        // keep the sticker at most half the drawing width on each side
        if(bitmap.getHeight()>cfDraw.getWidth() *0.5){
            // Example with a 1000 px wide frame: wi is 500, and a 400x800 bitmap becomes 250x500.
            // Here he holds the new width despite its name. The width check below then finds 250
            // within 500 and leaves it alone.
            double wi=cfDraw.getWidth() *0.5;
            int he=(int)(wi*bitmap.getWidth()/bitmap.getHeight());
            resized = Bitmap.createScaledBitmap(bitmap, he, (int) wi, false);
            bitmap = resized;
        }
        if(bitmap.getWidth()>cfDraw.getWidth() *0.5){
            double wi=cfDraw.getWidth() *0.5;
            int he=(int)(wi*bitmap.getHeight()/bitmap.getWidth());
            resized = Bitmap.createScaledBitmap(bitmap, (int) wi, he, false);
            bitmap = resized;
        }



        if(bitmap!=null){
            imageView.setImageBitmap(bitmap);
            imageView.setResource(bitmap);
        }


        // Centres the sticker on llEdittext. With llEdittext at x 100 and 400 wide, a 200 wide
        // bitmap gets x 200.
        imageView.setX(
                llEdittext.getX() +
                        llEdittext.getWidth() / 2 -
                        bitmap.getWidth() / 2);
        imageView.setY(
                llEdittext.getY() +
                        llEdittext.getHeight() / 2 -
                        bitmap.getHeight() / 2);

        cfDraw.addView(imageView);
        flSelector.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params000 = llSelector.getLayoutParams();
        // The selector frame is the sticker plus a 10 dp margin on every side. With a 200x100
        // bitmap at 2x density it is 240x140 and placed 20 px up and left of the sticker.
        params000.width = bitmap.getWidth() + (int) dpToPx(this, (float) 10) * 2;
        params000.height = bitmap.getHeight() + (int) dpToPx(this, (float) 10) * 2;
        llSelector.setLayoutParams(params000);
        flSelector.setX(
                llEdittext.getX() +
                        llEdittext.getWidth() / 2 -
                        bitmap.getWidth() / 2 -
                        dpToPx(this, (float) 10)
        );
        flSelector.setY(
                llEdittext.getY() +
                        llEdittext.getHeight() / 2 -
                        bitmap.getHeight() / 2 -
                        dpToPx(this, (float) 10)
        );

        flSelector.setRotation(llEdittext.getRotation());
        imageView.setRotation(llEdittext.getRotation());
        ImageArray.add(imageView);
        // The new sticker becomes the selected image and indexselect is cleared, so only one of
        // the two indexes is set at a time.
        indexselectImg = ImageArray.size() - 1;
        indexselect = -1;
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Converts raw screen coordinates into cfDraw's coordinate space, the same space
                // view.getX and getY use.
                final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                final int Y = (int) event.getRawY() - getRelativeTop(cfDraw) ;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:


                        // The offset between the finger and the sticker's top-left corner is kept
                        // so dragging does not make the sticker jump to the touch point. Both
                        // deltas are shared by all stickers and are reset on each press.
                        _xDelta = X - (int) view.getX();
                        _yDelta = Y - (int) view.getY();
                        ViewGroup.LayoutParams params000 = llSelector.getLayoutParams();
                        params000.width = view.getWidth();
                        params000.height = view.getHeight();
                        llSelector.setLayoutParams(params000);
                        flSelector.setX(
                                view.getX()
                                        -
                                        dpToPx(EditActivity.this, (float) 10)
                        );
                        flSelector.setY(
                                view.getY()
                                        -
                                        dpToPx(EditActivity.this, (float) 10)
                        );
                        flSelector.setRotation(view.getRotation());
                        int selectIndex=indexselectImg;
                        // Views are matched by identity. If no entry matches, indexselectImg keeps
                        // its previous value.
                        for (int i = 0; i < ImageArray.size(); i++) {
                            if (view == ImageArray.get(i)) {
                                Log.d("pesan", "sama=" + i);
                                indexselectImg = i;
                                indexselect = -1;


                            }
                        }
                        if(indexselectImg!=-1){
                            // Only a change of selection repoints resized to that sticker's bitmap
                            // and resets opacity to 255. Pressing the sticker that is already
                            // selected keeps the current values. The cast holds because
                            // setImageBitmap gives the view a BitmapDrawable.
                            if(selectIndex != indexselectImg) {
                                resized = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                                seekBar1.setProgress(255);
                            }

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if(indexselectImg!=-1) {
                            llFontchange.setVisibility(View.GONE);
                            llText.setVisibility(View.GONE);
                            llFilter.setVisibility(View.GONE);
                            llColorchange.setVisibility(View.GONE);
                            llColorchange2.setVisibility(View.VISIBLE);
                            llOpacitychange.setVisibility(View.GONE);
                            llOverlay.setVisibility(View.GONE);
                            llBack.setVisibility(View.GONE);
                            llLogo.setVisibility(View.GONE);
                            llRotate.setVisibility(View.GONE);
                            llRotate1.setVisibility(View.VISIBLE);
                            indicatorType = -3;
                            // Releasing a selected sticker opens the image panel, sets
                            // indicatorType to -3 and resets seekBar2 to 100.
                            seekBar2.setProgress(100);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging happens only while some image is selected, and the selector
                        // follows with the same 10 dp offset.
                        if(indexselectImg!=-1) {
                            view.setX(X - _xDelta);
                            view.setY(Y - _yDelta);

                            flSelector.setX(
                                    X - _xDelta
                                            -
                                            dpToPx(EditActivity.this, (float) 10));
                            flSelector.setY(
                                    Y - _yDelta
                                            -
                                            dpToPx(EditActivity.this, (float) 10));
                        }
                        break;
                }
                // Returning true consumes ACTION_DOWN, which Android requires before this listener
                // receives the following ACTION_MOVE and ACTION_UP events.
                return true;
            }
        });
    }
    private void changeFilter(final int seq){
        // Runs on the UI thread because it sets image bitmaps, so every sticker is filtered there
        // in turn.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long starttime = System.currentTimeMillis();

                GPUImage mGPUImages3;
                mGPUImages3 = new GPUImage(EditActivity.this);
                GPUImageLookupFilter filter;
                // Intensity comes from seekBar2 in percent, so progress 100 gives 1.0 and 50 gives
                // 0.5.
                filter = new GPUImageLookupFilter(seekBar2.getProgress() / 100.0f);
                String s;
                s = filterList.get(seq).getGenre();
                Log.d("pesan", "isis=" + s);
                // Entries whose genre string is 10 characters or shorter restore each sticker's
                // unfiltered resource. Longer ones are used as a lookup asset path.
                if (s.length() > 10) {
                    Bitmap bmp;
                    for (int i = 0; i < ImageArray.size(); i++) {
                        // Each pass starts from the stored resource, not the displayed bitmap, so
                        // switching filters never stacks one filter on another. The lookup result
                        // is then add-blended with that resource.
                        bmp = ImageArray.get(i).getResource();
                        filter.setBitmap(getBitmapFromAsset(EditActivity.this, s, false));
                        mGPUImages3.setFilter(filter);
                        Bitmap bmp2 = mGPUImages3.getBitmapWithFilterApplied(bmp);
                        GPUImageAddBlendFilterV2 filter2 = new GPUImageAddBlendFilterV2();

                        filter2.setBitmap(bmp);
                        mGPUImages3.setFilter(filter2);
                        bmp2 = mGPUImages3.getBitmapWithFilterApplied(bmp2);
                        Log.d("pesan", "waktu2=" + (System.currentTimeMillis() - starttime));


                        ImageArray.get(i).setImageBitmap(bmp2);

                    }
                } else {
                    for (int i = 0; i < ImageArray.size(); i++) {
                        ImageArray.get(i).setImageBitmap(ImageArray.get(i).getResource());
                    }
                }


            }
        });
    }

    private void addFilter() {
        // Filter And Effect
        DataItem dt=new DataItem("Original","","");
        dt.setBitmap(resizedSmall);
        filterList.add(dt);
        // The one-element placeholder keeps filters non-null if listing throws. The length check
        // below needs at least two assets, so a folder with a single file adds nothing.
        String[] filters = new String[1];
        try {
            filters = getAssets().list("Filters");
        } catch (IOException e1) {
        }
        if(filters.length>1){
            GPUImage mGPUImages;
            mGPUImages = new GPUImage(this);
            GPUImageLookupFilter gMultiply = new GPUImageLookupFilter();
            for (int i = 0; i < filters.length; i++) {
                Log.d("pesan", "filter ="+filters[i]);
                String url = "Filters/" + filters[i];
                // The Original entry sits at index 0, so asset i lands at filterList index i + 1
                // under the label filter(i + 1).
                dt=new DataItem("filter" + (i + 1), url, "");
                filterList.add(dt);
            }
        }
    }


    private void savePicture(Bitmap bitmap,String name) {

            String appDir=Environment.getExternalStorageDirectory().getAbsolutePath() + "/TshirtDesign";

        File dir = new File(appDir);
        if(!dir.exists()){
            dir.mkdirs();
        }


        // An existing file with the same name is overwritten. PNG is lossless, so the quality
        // value 100 has no effect. If the stream cannot be opened, nothing is written and the
        // error is only printed.
        File file = new File(dir, name+".png");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap != null && fOut != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        }
        if (fOut != null) {
            try {
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void addOverStickerPack(String name) {

        // Each call replaces the list contents rather than appending to them.
        stickerList.clear();
        long starttime = System.currentTimeMillis();
        String[] mangas = new String[1];
        try {
            mangas = getAssets().list("Doodles");
        } catch (IOException e1) {
        }
        Log.d("pesan", "pangil="+name);
        Log.d("pesan", "time=" + (System.currentTimeMillis() - starttime));
        if (mangas.length > 1) {
            for (int i = 0; i < mangas.length; i++) {
                // Pack folders must be imageset entries that contain name, and the Doodles_0
                // folders are left to addOverStickerMain. The image path swaps imageset for png,
                // so Cats.imageset gives Doodles/Cats.imageset/Cats.png.
                if (mangas[i].contains("imageset") && mangas[i].contains(name) && !mangas[i].contains("Doodles_0")) {
                    String url = "file:///android_asset/Doodles/" + mangas[i] + "/" + mangas[i].replace("imageset", "png");
                    // The label uses the asset index, so pack numbers can have gaps.
                    // addOverStickerMain counts only matches instead.
                    String packName = "Pack" + i;
                    DataItem dt = new DataItem(packName,
                            url, "");

                    stickerList.add(dt);

                    Log.d("pesan", i + ",name=" + packName);

                }

            }
            Log.d("pesan", "Jumlah="+stickerList.size()+",time=" + (System.currentTimeMillis() - starttime));

        }


    }

    private Uri mImageUri;
    private File createTemporaryFile(String part, String ext) throws Exception
    {
        File tempDir= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/.tempo/");
        if(!tempDir.exists())
        {
            tempDir.mkdirs();
        }
        File tempFile = File.createTempFile(part, ext, tempDir);
        tempFile.deleteOnExit();
        return tempFile;
    }
    String mCurrentPhotoPath;
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir returns null when shared storage is unavailable. In that case no
        // file is created and null is returned.
        File storageDir =  getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (storageDir!=null) {
            if (! storageDir.exists()){
                storageDir.mkdirs();
            }
            File image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );

            mCurrentPhotoPath = image.getAbsolutePath();
            return image;
        }


        return null;

    }
    private void pickCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The URI is also kept in mImageUri because, with EXTRA_OUTPUT set, the camera
                // writes to the file and the result intent may carry no data. Request code 12
                // reads it back. The authority, the package name plus .provider, has to match a
                // declared FileProvider or getUriForFile throws.
                Uri photoURI = mImageUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider", photoFile);
                if (mImageUri!=null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(cameraIntent, 12);
                }
            } else {
                // Without a file, mImageUri is cleared, so a later result for request code 12 adds
                // nothing.
                mImageUri = null;
            }
        }


    }

    private void pickGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Select Picture"), 11);

    }

    private void addOverStickerMain() {
        stickerList.clear();
        long starttime = System.currentTimeMillis();
        String[] mangas = new String[1];
        try {
            mangas = getAssets().list("Doodles");
        } catch (IOException e1) {
        }
        Log.d("pesan", "time=" + (System.currentTimeMillis() - starttime));
        if (mangas.length > 1) {
            int i1 = 0;
            for (int i = 0; i < mangas.length; i++) {
                if (mangas[i].contains("imageset") && mangas[i].contains("Doodles_0")) {
                    String url = "file:///android_asset/Doodles/" + mangas[i] + "/" + mangas[i].replace("imageset", "png");
                    DataItem dt = new DataItem("Pack" + (i1++),
                            url, "");

                    stickerList.add(dt);

                    Log.d("pesan", i + ",name=" + url);

                }

            }
            Log.d("pesan", "Jumlah="+stickerList.size()+",time=" + (System.currentTimeMillis() - starttime));

        }

    }

    private ArrayList<DataItem> stickerList = new ArrayList<>();

    // adds the overlays found in the flares assets
    private void addOverlay() {


        // The No Overlay entry always comes first, so overlays start at index 1 and are labelled
        // Leak 1, Leak 2 and so on.
        overlayList.add(new DataItem("No Overlay", "", ""));
        String[] mangas = new String[1];
        try {
            mangas = getAssets().list("flares");
        } catch (IOException e1) {
        }
        int i1 = 0;


        if (mangas.length > 1) {


            for (int i = 0; i < mangas.length; i++) {
                String url = "file:///android_asset/flares/" + mangas[i];
                i1++;
                overlayList.add(new DataItem("Leak " + i1, url, ""));

            }

        }
        // overlayAdapter must already be set when this runs.
        overlayAdapter.notifyDataSetChanged();

    }

    private void addFont() {

        String[] mangas = new String[1];
        try {
            mangas = getAssets().list("font");
        } catch (IOException e1) {
        }
        if (mangas.length > 1) {

            for (int i = 0; i < mangas.length; i++) {
                String url = mangas[i];

                // The display name drops .otf and turns hyphens and underscores into spaces, so
                // Open-Sans_Bold.otf shows as Open Sans Bold. The bare file name is kept as the
                // url.
                String name = mangas[i].replace(".otf","").replace("-"," ").replace("_"," ");

                fontList.add(new DataItem(name, url, ""));

            }
        }
        fontAdapter.notifyDataSetChanged();
        
    }
}
