package com.priterix.tshirtdesign;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.priterix.tshirtdesign.adapter.ColorAdapter;
import com.priterix.tshirtdesign.adapter.ColorAdapter2;
import com.priterix.tshirtdesign.adapter.FilterAdapter;
import com.priterix.tshirtdesign.adapter.FontAdapter;
import com.priterix.tshirtdesign.adapter.OverlayAdapter;
import com.priterix.tshirtdesign.adapter.StickerAdapter;
import com.priterix.tshirtdesign.custom.BitmapImageView;
import com.priterix.tshirtdesign.custom.CustomFrame;
import com.priterix.tshirtdesign.model.DataItem;
import com.priterix.tshirtdesign.util.IabHelper;
import java.io.IOException;
import java.util.ArrayList;

public class EditActivity extends AppCompatActivity {

    ImageView image = null, tvAddtext = null, tvAddfilter = null, tvAddSticker = null, tvAddoverlay = null,
            tvAddback = null, tvAddcolor = null, tvAddrotate = null, tvGallery = null;
    LinearLayout llOverlay = null, llBack = null, llLogo = null, llRotate = null, llRotate1 = null,
            llText = null, llFilter = null;
    LinearLayout llRotateZ, llRotateX, llRotateY;

    TextView tvLefttext = null, tvCentertext = null, tvRighttext = null;
    LinearLayout llEdittext = null;
    EditText etEdittext = null;

    private FilterAdapter filterAdapter;
    private RecyclerView filterRecyclerView;

    private RecyclerView colorRecyclerView, colorRecyclerView2;
    private ColorAdapter colorAdapter;
    private ColorAdapter2 colorAdapter2;
    private Uri mImageUri;

    LinearLayout llSharpness, llVignette, llSaturation, llBrightness, llContrast;

    private int indicatorType = -1;
    private float lastBrightness = 0f;
    private float lastContrast = 1.f;
    private float lastSaturation = 1.f;
    private float lastShareped = 0.f;
    /**
     * Starts at Vignette_Def, which also equals Vignette_Max. A slider for vignette therefore
     * starts at its upper end.
     */
    private float lastVignette = 0.75f;
    private float Vignette_Def = 0.75f, Vignette_Min = 0.3f, Vignette_Max = 0.75f;
    /**
     * Sharpen runs from -4 to 4 and starts at the midpoint, 0.
     */
    private float Sharpen_Def = 0.0f, Sharpen_Min = -4.f, Sharpen_Max = 4.f;

    private Typeface lastFont;
    private int lastColor;

    private int lastOpacity;
    private int lastOpacityImg;

    private RecyclerView fontRecyclerView;
    private RecyclerView overlayRecyclerView;
    private RecyclerView stickerRecyclerView;

    private FontAdapter fontAdapter;
    private OverlayAdapter overlayAdapter;
    private StickerAdapter stickerAdapter;

    int positionFilter = 0;

    private ArrayList<DataItem> fontList = new ArrayList<DataItem>();
    private ArrayList<DataItem> filterList = new ArrayList<DataItem>();
    private ArrayList<DataItem> colorList = new ArrayList<DataItem>();
    private ArrayList<DataItem> colorList2 = new ArrayList<DataItem>();
    private ArrayList<DataItem> overlayList = new ArrayList<DataItem>();
    private ArrayList<DataItem> stickerList = new ArrayList<DataItem>();

    private int stickerLevel = 0;
    private int stickerSelected = -1;

    String mCurrentPhotoPath;
    LayoutInflater layoutInflater;

    LinearLayout llControl = null;
    LinearLayout llIklan = null;
    TextView tvKetikDone = null;

    boolean drag = false;

    private int indexselect = -1, indexselectImg = -1;
    private int controlselect = 0;

    private double _ukuranAwalX, _ukuranFontAwal = 0, _ukuranAwalY;
    private int _xDelta;
    private int _yDelta;
    private double _jarakAwalX, _jarakAwalY;
    private double _jarakAwal;

    CustomFrame cfDraw = null;

    FrameLayout flSelector = null;
    LinearLayout llSelector = null;
    ImageView tvSelectorX = null;
    ImageView tvSelectorS = null;
    ImageView tvSelectorR = null;


    LinearLayout llEdittext2 = null;
    EditText etEdittext2 = null;

    LinearLayout llAddtext = null, llFonttext = null, llColortext = null,
            llOpacitytext = null;

    LinearLayout llFontchange = null, llColorchange = null,
            llColorchange2 = null, llOpacitychange = null;

    ImageView tvOpacityclose = null, tvOpacitydone = null, tvColorclose = null,
            tvColordone = null, tvColorclose2 = null, tvColordone2 = null,
            tvFontclose = null, tvFontdone = null;

    FrameLayout flMain = null;
    ImageView ivBaground, ivForground;

    IabHelper mHelper;
    boolean ada = false;

    ObjectAnimator anim, anim2, anim3;
    int previous = 0;

    ArrayList<TextView> TextArray = new ArrayList<TextView>();
    ArrayList<BitmapImageView> ImageArray = new ArrayList<BitmapImageView>();

    double showingPromt = 1;

    /**
     * Restores the unselected look, grey-tinting every tool icon and the gallery icon, before one
     * of them is highlighted.
     */
    private void resetButton() {
        tvAddtext.setImageResource(R.drawable.ic_ic_font_selected);
        tvAddfilter.setImageResource(R.drawable.ic_ic_filter_selected);
        tvAddSticker.setImageResource(R.drawable.ic_ic_sticker_selected);
        tvAddoverlay.setImageResource(R.drawable.ic_ic_overlay_selected);
        tvAddrotate.setImageResource(R.drawable.ic_ic_setting_selected);

        tvAddtext.setColorFilter(Color.parseColor("#c3c3c3"));
        tvAddfilter.setColorFilter(Color.parseColor("#c3c3c3"));
        tvAddSticker.setColorFilter(Color.parseColor("#c3c3c3"));
        tvAddoverlay.setColorFilter(Color.parseColor("#c3c3c3"));
        tvAddrotate.setColorFilter(Color.parseColor("#c3c3c3"));
        tvGallery.setColorFilter(Color.parseColor("#c3c3c3"));

    }

    /**
     * Adds up getLeft() of the view and each ancestor until the parent is the root view, which
     * gives the x offset inside the root view. Every parent must be a View, or the cast fails.
     */
    private int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Same walk as getRelativeLeft, summing getTop() to get the y offset inside the root view.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Returns the direction from center to target in degrees, from 0 up to but not including 360.
     * Screen y grows downward, so the angle increases clockwise: a target straight below the
     * center gives 90 and one straight above gives 270.
     */
    public float getAngle(double target_x, double target_y, double center_x, double center_y) {
        double angle = (float) Math.toDegrees(Math.atan2((double) target_y - (double) center_y, (double) target_x - (double) center_x));
        // atan2 yields -180..180, so negative results are shifted into the positive range, for
        // example -90 becomes 270.
        if (angle < 0) {
            angle += 360;
        }
        return (float) angle;

    }

    /**
     * Make the status bar translucent
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * method scale image
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // The larger factor is taken so that no empty band is left along either edge.
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        // The target rectangle for the new, scaled version of the source bitmap will now
        // be
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);

        return dest;
    }


    public static Bitmap getBitmapFromAsset(Context context, String strName, boolean kecil) {
        AssetManager assetManager = context.getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The decoder rounds a sample size down to a power of two, so 5 acts as 4. A 1000x800
        // asset then decodes to about 250x200.
        if (kecil) options.inSampleSize = 5;

        Bitmap bitmap = null;
        // A failed open is swallowed and the method returns null, so callers must expect null as
        // well as the null that decodeStream gives for undecodable data.
        try {
            bitmap = BitmapFactory.decodeStream(assetManager.open(strName), null, options);
        } catch (IOException e) {

        }

        if (bitmap != null) {
            Log.d("pesan", "x=" + bitmap.getWidth() + ",y=" + bitmap.getHeight());
        }

        return bitmap;
    }


    /**
     * The two request codes differ so that a gallery result can be told apart from a camera
     * result.
     */
    final int SELECT_IMAGE = 11;
    final int CAMERA_REQUEST = 12;


    void StartIklan() {

        // A new ad object is made on every call, and it is shown as soon as it loads. A load
        // failure is only logged, and editing goes on without an ad.
        final InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interest_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("pesana", "addss failed");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("pesana", "addss sucees");
                // Checked again before showing, so show() is never called on an ad that has not
                // loaded.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Builds a square bitmap of max by max pixels. It is filled dark, then cells where row and
     * column share parity are painted light. For example, cells 8 and max 400 give 50-pixel
     * squares starting light at the top left.
     */
    private Bitmap createCheckerBoard(float cells, float max) {
        Bitmap checkerBoardBitmap = Bitmap.createBitmap((int) max, (int) max, Bitmap.Config.ARGB_8888);

        Canvas tempCanvas = new Canvas(checkerBoardBitmap);

        Paint light = new Paint();
        light.setColor(Color.parseColor("#f5f5f5"));

        Paint dark = new Paint();
        dark.setColor(Color.parseColor("#bdbdbd"));

        // BACK GROUND DRAW
        tempCanvas.drawRect(0, 0, max, max, dark);

        // FILL CHECKERBOARD
        float recSize = max / cells;

        // With a fractional cells value the loop runs once more than the whole number, and the
        // last partial square is clipped at the bitmap edge.
        for (int i = 0; i < cells; i++) {
            for (int j = 0; j < cells; j++) {
                if (i % 2 == 0 && j % 2 == 0)
                    tempCanvas.drawRect(i * recSize, j * recSize, i * recSize + recSize, j * recSize + recSize, light);
                if (i % 2 == 1 && j % 2 == 1)
                    tempCanvas.drawRect(i * recSize, j * recSize, i * recSize + recSize, j * recSize + recSize, light);
            }
        }

        return checkerBoardBitmap;
    }


    /**
     * Hides the status bar and turns it off again whenever the system clears the fullscreen flag,
     * for example after the user swipes it into view.
     */
    public void UiChangeListener() {

        final View decorView = getWindow().getDecorView();
        // Hide the status bar, and hide it again whenever it comes back.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                });
    }

    /**
     * Reapplied each time the activity becomes visible, so returning from another screen also
     * hides the status bar.
     */
    @Override
    protected void onStart() {
        super.onStart();
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    TextView ibBack, ibNext;

    Bitmap resized, resizedSmall, resizedBack;

    String newString = null;
    Uri newString2 = null;

    int xo = 0, yo = 0, xoo = 0, yoo = 0;
    InputMethodManager imm;

    ImageView tvIndicator;
    SeekBar seekBar1, seekBar2;
    TextView tvWatermark, tvWatermark1;

    View view;

    int width, pos = 0;
}
