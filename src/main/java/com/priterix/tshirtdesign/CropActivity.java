/*
 * Lets the user pick a crop ratio for an image before moving on to EditActivity. The image named
 * by the STRING_I_NEED extra is loaded with Glide, scaled to fit a square as wide as the screen,
 * and centred on it; the padding this needs is kept in offsetX or offsetY. Each tap in the
 * horizontal ratio list calls updateBitmap, which redraws that square with two translucent bands
 * over the parts the ratio cuts off and stores the kept rectangle in the saved* fields. A
 * tvGallery tap sends those saved values to EditActivity, so they describe the whole loaded image
 * until a ratio is chosen.
 */
package com.priterix.tshirtdesign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.priterix.tshirtdesign.adapter.CropAdapter;
import com.priterix.tshirtdesign.custom.RecyclerItemClickListener;
import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.model.DataItem;

import java.util.ArrayList;

public class CropActivity extends AppCompatActivity {
    private RecyclerView ratioRecyclerView;
    private CropAdapter ratioAdapter;
    private ArrayList<DataItem> ratioList = new ArrayList<>();
    private ImageView ivImage;
    String newString;
    /**
     * The last chosen ratio as its width part and height part. Both start at 1, so a Rotate tap
     * before any ratio gives a shaded thickness of 0.
     */
    int PosX = 1;
    int PosY = 1;
    /**
     * Orientation flag flipped by Rotate. A value of 0 shades bands at the top and bottom, and any
     * other value shades bands at the left and right. It starts at 1, so the first ratio tap
     * shades the sides.
     */
    int PosR = 1;
    /**
     * Screen width in pixels, which is also the side of the square preview and the base of every
     * band calculation.
     */
    int width;
    /**
     * Padding that centres the loaded image in the square. The load callback sets at most one of
     * the two, and both stay 0 when the image already fills the square.
     */
    int offsetX =0;
    int offsetY =0;
    /**
     * Size of the image as Glide delivered it after scaling, not the size of the square.
     */
    int sourceWidth =0;
    int sourceHeight=0;
    /**
     * Crop rectangle handed to EditActivity as x, y, xo and yo. The offsets are measured in square
     * coordinates.
     */
    int savedOffsetX =0;
    int savedOffsetY =0;
    int savedSourceWidth =0;
    int savedSourceHeight=0;
    /**
     * Square bitmap holding the centred image with no bands. It stays null until Glide delivers
     * the image, and updateBitmap copies it on every tap so bands from earlier taps never pile up.
     */
    Bitmap resized;
    TextView tvGallery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On recreation the path comes again from the intent, which the system keeps.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                newString= null;
            } else {
                newString= extras.getString("STRING_I_NEED");
            }
        } else {
            newString= getIntent().getStringExtra("STRING_I_NEED");
        }

        ivImage = (ImageView) findViewById(R.id.iv_image);
        tvGallery = (TextView) findViewById(R.id.iv_gallery);
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever crop the last tap stored. A tap before the image has loaded sends
                // zeros.
                Intent intent = new Intent(CropActivity.this, EditActivity.class);
                intent.putExtra("STRING_I_NEED", newString);
                intent.putExtra("x", savedOffsetX);
                intent.putExtra("y", savedOffsetY);
                intent.putExtra("xo", savedSourceWidth);
                intent.putExtra("yo", savedSourceHeight);
                Log.d("pesan", "x="+savedOffsetX+",y="+savedOffsetY+",xo="+savedSourceWidth+",yo="+savedSourceHeight);
                startActivity(intent);

            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Used as both dimensions of the target square, so the preview spans the screen width.
        width = size.x;


        if (newString!=null) {
            Uri myUri = Uri.parse(newString);
            if(myUri!=null){
                // The load is asynchronous, so resized and the saved values are set only later in
                // onResourceReady, after onCreate has returned.
                Glide.with(CropActivity.this)
                        .load(myUri)
                        .asBitmap()
                        .override(width ,width)
                        .fitCenter()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap image, GlideAnimation<? super Bitmap> glideAnimation) {
                                sourceWidth = image.getWidth();
                                sourceHeight = image.getHeight();
                                Bitmap b=Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(b);
                                // Example: width 1080 and a 720×1080 portrait image give offsetX
                                // 180, so the image is drawn at x 180. The else-if pads vertically
                                // only when the width already matches, so padding is applied on
                                // one axis at most.
                                if(width!=image.getWidth()){
                                    offsetX=(width-image.getWidth())/2;
                                     canvas.drawBitmap(image, (width-image.getWidth())/2, 0, null);
                                }else if(width!=image.getHeight()){
                                    offsetY=(width-image.getHeight())/2;
                                    canvas.drawBitmap(image, 0, (width-image.getHeight())/2, null);
                                }else{
                                    canvas.drawBitmap(image, 0, 0, null);
                                }
                                resized=b;
                                ivImage.setImageBitmap(resized);
                                // Until a ratio is chosen, the crop is the whole image at its
                                // offset.
                                savedOffsetX=offsetX;
                                savedOffsetY=offsetY;
                                savedSourceWidth=sourceWidth;
                                savedSourceHeight=sourceHeight;
                            }
                        });
            }


        }






        ratioRecyclerView = (RecyclerView) findViewById(R.id.rv_effect2);
        ratioAdapter = new CropAdapter(this, ratioList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        ratioRecyclerView.setLayoutManager(mLayoutManager);
        ratioRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ratioRecyclerView.setAdapter(ratioAdapter);
        Log.d("pesan","overlay");
        // Taps pass the adapter position straight to updateBitmap, and long presses do nothing.
        ratioRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this,
                ratioRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                updateBitmap(position);

            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        // Runs after the adapter is attached, so the notifyDataSetChanged call inside addRatios
        // makes the list appear.
        addRatios();
        if(!iapvar.allproduct_v1) {
            bannerIklan();
        }
    }
    /**
     * Initialises Mobile Ads with the app_unit_id string and requests one banner into adView.
     */
    private void bannerIklan(){
        MobileAds.initialize(getApplicationContext(),getString(R.string.app_unit_id));
        AdView adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Redraws the preview for the tapped list position. Position 0 flips the orientation and
     * reapplies PosX:PosY, while positions 1 to 7 choose a new ratio. Nothing happens until the
     * image has loaded.
     */
    private void updateBitmap(int position){

        if(resized != null) {
            //create a new ARGB_8888 bitmap with the size of the original
            Bitmap newBitmap = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
            //create a canvas for drawing
            Canvas tempCanvas = new Canvas(newBitmap);
            //render the bitmap onto the canvas
            tempCanvas.drawBitmap(resized, 0, 0, null);
            //translucent black paint that shades the cropped-off areas
            Paint grayFilter = new Paint();
            // The 77 alpha gives a partly transparent black, so the image stays visible under the
            // bands.
            grayFilter.setColor(Color.parseColor("#77000000"));
            // Rotate only flips PosR and redraws with the stored ratio; it leaves PosX and PosY
            // unchanged.
            if (position == 0) {
                if (PosR == 0)
                    PosR = 1;
                else if (PosR == 1)
                    PosR = 0;

                float ratioWidth = PosX;
                float ratioHeight = PosY;
                // The kept band is width*PosY/PosX long and shaded is the total shaded thickness,
                // split between the two sides. Example: width 1080 at 16:9 gives 1080*9/16 =
                // 607.5, which rounds to 608, so shaded = 472 and each band is 236.
                float keptLength = width * ratioHeight / ratioWidth;
                int shaded = width - Math.round(keptLength);

               // With PosR 0 a horizontal strip of height width-shaded stays clear. The other
               // orientation keeps a vertical strip of that width instead.
               if (PosR == 0) {
                    tempCanvas.drawRect(0 , 0, width, shaded / 2, grayFilter);
                    tempCanvas.drawRect(0 , width - shaded / 2, width, width, grayFilter);
                   // If the image's own padding is thinner than a band, the band cuts into the
                   // image, so the crop becomes the strip between the bands. Example: at width
                   // 1080, a 1080×720 image has offsetY 180; at 16:9 each band is 236, giving
                   // savedOffsetY 236 and savedSourceHeight 608. Otherwise the whole image already
                   // fits and is kept as it is.
                   if(offsetY<shaded / 2) {
                       savedOffsetX = offsetX;
                       savedOffsetY = shaded / 2;
                       savedSourceWidth = sourceWidth;
                       savedSourceHeight = width - shaded;
                   }else{
                       savedOffsetX = offsetX;
                       savedOffsetY = offsetY;
                       savedSourceWidth = sourceWidth;
                       savedSourceHeight = sourceHeight;
                   }
                } else {
                    // Mirrors the branch above on the x axis, testing offsetX against the band
                    // width.
                    tempCanvas.drawRect(0 , 0, shaded / 2, width, grayFilter);
                    tempCanvas.drawRect(width - shaded / 2 , 0, width, width, grayFilter);
                   if(offsetX<shaded / 2) {
                       savedOffsetX = shaded / 2;
                       savedOffsetY = offsetY;
                       savedSourceWidth = width - shaded;
                       savedSourceHeight = sourceHeight;
                   }else{
                       savedOffsetX = offsetX;
                       savedOffsetY = offsetY;
                       savedSourceWidth = sourceWidth;
                       savedSourceHeight = sourceHeight;
                   }
                }
            }
            // Each ratio tap stores PosX and PosY so a later Rotate reuses them. A position with
            // no branch below leaves shaded at width, so the two bands meet in the middle.
            if (position >= 1) {
                int shaded = width;
                if (position == 1) {
                    float ratioWidth = 1.0F;
                    float ratioHeight = 1.0F;
                    float keptLength = width * ratioWidth / ratioHeight;
                    // For 1:1 keptLength equals width, so shaded is 0. The bands then have no
                    // thickness, and the offset test below fails for any offset of 0 or more,
                    // which keeps the whole image.
                    shaded = width - Math.round(keptLength);
                    // These int casts are exact because every ratio part here is a whole number.
                    PosX =(int) ratioWidth;
                    PosY = (int) ratioHeight;

                }
                if (position == 2) {
                    float ratioWidth = 4.0F;
                    float ratioHeight = 3.0F;
                    // Each ratio multiplies width by the height part over the width part. Example
                    // for 4:3 at width 1080: 810 pixels kept, shaded 270, and each band 135.
                    float keptLength = width * ratioHeight / ratioWidth;
                    shaded = width - Math.round(keptLength);
                    PosX =(int) ratioWidth;
                    PosY = (int) ratioHeight;
                }
                if (position == 3) {
                    float ratioWidth = 3.0F;
                    float ratioHeight = 2.0F;
                    float keptLength = width * ratioHeight / ratioWidth;
                    shaded = width - Math.round(keptLength);
                    PosX =(int) ratioWidth;
                    PosY = (int) ratioHeight;
                }
                if (position == 4) {
                    float ratioWidth = 16.0F;
                    float ratioHeight = 9.0F;
                    float keptLength = width * ratioHeight / ratioWidth;
                    shaded = width - Math.round(keptLength);
                    PosX =(int) ratioWidth;
                    PosY = (int) ratioHeight;
                }
                if (position == 5) {
                    float ratioWidth = 17.0F;
                    float ratioHeight = 10.0F;
                    float keptLength = width * ratioHeight / ratioWidth;
                    shaded = width - Math.round(keptLength);
                    PosX =(int) ratioWidth;
                    PosY = (int) ratioHeight;
                }
                if (position == 6) {
                    float ratioWidth = 27.0F;
                    float ratioHeight = 10.0F;
                    float keptLength = width * ratioHeight / ratioWidth;
                    // Example at width 1080: 1080*10/27 is 400, so shaded is 680 and each band is
                    // 340 pixels, the thickest bands in the list.
                    shaded = width - Math.round(keptLength);
                    PosX =(int) ratioWidth;
                    PosY = (int) ratioHeight;
                }
                if (position == 7) {
                    float ratioWidth = 19.0F;
                    float ratioHeight = 10.0F;
                    float keptLength = width * ratioHeight / ratioWidth;
                    shaded = width - Math.round(keptLength);
                    PosX =(int) ratioWidth;
                    PosY = (int) ratioHeight;
                }
                // Uses the same drawing and crop rule as the Rotate branch, applied to the shaded
                // thickness chosen above.
                if (PosR == 0) {
                    tempCanvas.drawRect(0 , 0, width, shaded / 2, grayFilter);
                    tempCanvas.drawRect(0 , width - shaded / 2, width, width, grayFilter);
                    if(offsetY<shaded / 2) {
                        savedOffsetX = offsetX;
                        savedOffsetY = shaded / 2;
                        savedSourceWidth = sourceWidth;
                        savedSourceHeight = width - shaded;
                    }else{
                        savedOffsetX = offsetX;
                        savedOffsetY = offsetY;
                        savedSourceWidth = sourceWidth;
                        savedSourceHeight = sourceHeight;
                    }
                } else {
                    tempCanvas.drawRect(0 , 0, shaded / 2, width, grayFilter);
                    tempCanvas.drawRect(width - shaded / 2 , 0, width, width, grayFilter);
                    // When offsetX is at least the band width, the image lies wholly inside the
                    // clear strip and its full size is kept.
                    if(offsetX<shaded / 2) {
                        savedOffsetX = shaded / 2;
                        savedOffsetY = offsetY;
                        savedSourceWidth = width - shaded;
                        savedSourceHeight = sourceHeight;
                    }else{
                        savedOffsetX = offsetX;
                        savedOffsetY = offsetY;
                        savedSourceWidth = sourceWidth;
                        savedSourceHeight = sourceHeight;
                    }
                }

            }
            // Only the copy with bands is shown; resized itself never gets shaded.
            ivImage.setImageBitmap(newBitmap);
        }
    }

    /**
     * Labels are listed in position order. Index 0 is the Rotate action and indexes 1 to 7 match
     * the ratio branches in updateBitmap, so reordering them changes which ratio a tap applies.
     */
    private void addRatios() {
        // Clearing first keeps a second call from adding duplicate entries.
        ratioList.clear();
        ratioList.add( new DataItem("Rotate","",""));
        ratioList.add( new DataItem("1:1","",""));
        ratioList.add( new DataItem("4:3","",""));
        ratioList.add( new DataItem("3:2","",""));
        ratioList.add( new DataItem("16:9","",""));
        ratioList.add( new DataItem("17:10","",""));
        ratioList.add( new DataItem("27:10","",""));
        ratioList.add( new DataItem("19:10","",""));
        ratioAdapter.notifyDataSetChanged();
    }

}
