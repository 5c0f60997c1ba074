/*
 * Runs the editing screen of the design tool. It loads the photo named in the starting intent,
 * pads it onto a square canvas as wide as the screen, and keeps the photo area in resized and
 * resizedBack, while an asset from the kaos folder, chosen by pos, is combined with it into
 * ivForground. Users place TextViews and BitmapImageView stickers on cfDraw; TextArray and
 * ImageArray mirror those children, and indexselect and indexselectImg name the selected one, with
 * both at -1 meaning the background. Sliders, palettes, lists and corner handles act on that
 * selection, and image edits run as GPUImage passes that read resized, which tool buttons and
 * sticker taps repoint to the selected sticker's current bitmap. The purchase query started at the
 * end of onCreate sets iapvar flags that unlock list items and the watermark, and Next renders
 * flMain, crops it to the photo area and passes it to the share screen through the application
 * object.
 */
package com.priterix.tshirtdesign;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.priterix.tshirtdesign.adapter.ColorAdapter;
import com.priterix.tshirtdesign.adapter.ColorAdapter2;
import com.priterix.tshirtdesign.adapter.FilterAdapter;
import com.priterix.tshirtdesign.adapter.FontAdapter;
import com.priterix.tshirtdesign.adapter.OverlayAdapter;
import com.priterix.tshirtdesign.adapter.StickerAdapter;
import com.priterix.tshirtdesign.application.LogoApplication;
import com.priterix.tshirtdesign.custom.BitmapImageView;
import com.priterix.tshirtdesign.custom.CustomFrame;
import com.priterix.tshirtdesign.custom.RecyclerItemClickListener;
import com.priterix.tshirtdesign.filter.GPUImageAddBlendFilterV2;
import com.priterix.tshirtdesign.filter.GPUImageCropFilter;
import com.priterix.tshirtdesign.iap.iapvar;
import com.priterix.tshirtdesign.model.DataItem;
import java.util.ArrayList;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.WindowManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.priterix.tshirtdesign.util.IabHelper;
import java.io.IOException;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.priterix.tshirtdesign.util.IabResult;
import com.priterix.tshirtdesign.util.Inventory;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Every handler in the activity runs on the main thread, so the runOnUiThread calls made from
 * click handlers run their bodies at once, not later. The close buttons of the panels undo an edit
 * by restoring values captured when the panel was opened: lastColor, lastOpacity, lastFont and the
 * bitmap held in resized.
 */
public class EditActivity extends AppCompatActivity {

    ImageView image = null;
    ImageView tvAddtext = null;
    ImageView tvAddfilter = null;
    ImageView tvAddSticker = null;
    ImageView tvAddoverlay = null;
    ImageView tvAddback = null;
    ImageView tvAddcolor = null;
    ImageView tvAddrotate = null;
    ImageView tvGallery = null;

    /**
     * Most handlers below set the visibility of all eleven panel layouts, llFontchange, llText,
     * llFilter, llColorchange, llColorchange2, llOpacitychange, llOverlay, llBack, llLogo,
     * llRotate and llRotate1, so a newly added panel has to be added to each of those blocks or it
     * stays visible when another tool opens. llRotate1 is shown together with the filter, overlay,
     * adjustment and sticker-colour panels.
     */
    LinearLayout llOverlay = null;
    LinearLayout llBack = null;
    LinearLayout llLogo = null;
    LinearLayout llRotate = null;
    LinearLayout llRotate1 = null;
    LinearLayout llText = null;
    LinearLayout llFilter = null;

    TextView tvLefttext = null;
    TextView tvCentertext = null;
    TextView tvRighttext = null;

    /**
     * llEdittext with etEdittext is the box for typing new text, while llEdittext2 with
     * etEdittext2 is the box that removeEditText fills when an existing text is double-tapped. The
     * Done button and the keyboard-close listener check which of the two is visible to decide how
     * to build the resulting TextView.
     */
    LinearLayout llEdittext = null;
    EditText etEdittext = null;
    LinearLayout llControl=null;
    LinearLayout llIklan=null;
    TextView tvKetikDone=null;
    /**
     * cfDraw is the parent of every text and sticker view. flSelector is the frame with the
     * delete, scale and rotate handles drawn around the selection, and it is hidden by moving it
     * to 5000,5000 instead of changing its visibility.
     */
    CustomFrame cfDraw=null;
    FrameLayout flSelector=null;
    LinearLayout llSelector=null;
    ImageView tvSelectorX=null;
    ImageView tvSelectorS=null;
    ImageView tvSelectorR=null;

    LinearLayout llEdittext2 = null;
    EditText etEdittext2 = null;

    LinearLayout llAddtext = null;
    LinearLayout llFonttext = null;
    LinearLayout llColortext = null;
    LinearLayout llOpacitytext = null;
    LinearLayout llFontchange = null;
    LinearLayout llColorchange = null;
    LinearLayout llColorchange2 = null;
    LinearLayout llOpacitychange = null;
    ImageView tvOpacityclose = null;
    ImageView tvOpacitydone = null;
    ImageView tvColorclose = null;
    ImageView tvColordone = null;
    ImageView tvColorclose2 = null;
    ImageView tvColordone2 = null;
    ImageView tvFontclose = null;
    ImageView tvFontdone = null;

    /**
     * Buttons of the adjustment panel; each one sets indicatorType and moves seekBar2 to the
     * stored value of its setting.
     */
    LinearLayout llBrightness,llContrast,llSaturation,llSharpness,llVignette;
    LinearLayout llRotateX,llRotateY,llRotateZ;
    ImageView tvIndicator;

    FrameLayout flMain=null;
    ImageView ivForground=null;
    /**
     * Chooses what seekBar2 controls: -3 sticker opacity, -2 overlay strength, -1 filter strength,
     * 0 brightness, 1 contrast, 2 saturation, 3 rotation about X, 4 about Y, 5 about Z, 6 sharpen
     * and 7 vignette start. Both listener methods of seekBar2 switch on it.
     */
    private int indicatorType=-1;
    /**
     * The starting values are the neutral settings: brightness 0, contrast 1, saturation 1 and
     * sharpen 0. Vignette starts at 0.75, the same as Vignette_Def, so no vignette filter is added
     * until it is moved.
     *
     * Starts at Vignette_Def, which also equals Vignette_Max. A slider for vignette therefore
     * starts at its upper end.
     */
    private float lastBrightness=0.0f,lastContrast=1.0f,lastSaturation=1.0f,lastShareped=0.0f,lastVignette=0.75f;
    /**
     * The vignette slider maps progress 0..100 linearly onto Vignette_Min..Vignette_Max, so
     * progress 0 gives 0.3 and progress 100 gives 0.75.
     */
    private float Vignette_Def=0.75f,Vignette_Min=0.3f,Vignette_Max=0.75f;
    /**
     * Sharpen uses the same linear map over -4..4, so progress 50 lands on 0, the neutral
     * Sharpen_Def, and adds no sharpen filter.
     */
    private float Sharpen_Def=0.0f,Sharpen_Min=-4.0f,Sharpen_Max=4.0f;
    /**
     * Index into filterList of the last applied filter; 0 is the Original entry that addFilter
     * puts first, and it is reset to 0 on each list tap before the new index is known to be
     * allowed.
     */
    int positionFilter=0;
    /** The chosen overlay's index in overlayList; 0 means none. */
    int positionOverlay=0;
    /**
     * Data behind the horizontal pickers; each list is handed to its adapter in onCreate, so
     * refilling one needs a notifyDataSetChanged on the matching adapter.
     */
    private ArrayList<DataItem> fontList = new ArrayList<>();
    private ArrayList<DataItem> filterList = new ArrayList<>();
    /**
     * addcolor and addcolor2 assign new list objects to colorList and colorList2, so both must run
     * before ColorAdapter and ColorAdapter2 are built; an adapter built earlier would keep the old
     * empty list.
     */
    private ArrayList<DataItem> colorList = new ArrayList<>();
    private ArrayList<DataItem> colorList2 = new ArrayList<>();
    private ArrayList<DataItem> overlayList = new ArrayList<>();
    private ArrayList<DataItem> stickerList = new ArrayList<>();
    private RecyclerView fontRecyclerView;
    private FontAdapter fontAdapter;
    private RecyclerView filterRecyclerView;
    private FilterAdapter filterAdapter;
    private RecyclerView colorRecyclerView;
    private ColorAdapter colorAdapter;
    private RecyclerView colorRecyclerView2;
    private ColorAdapter2 colorAdapter2;
    private RecyclerView overlayRecyclerView;
    private OverlayAdapter overlayAdapter;
    private RecyclerView stickerRecyclerView;
    private StickerAdapter stickerAdapter;

    /**
     * lastColor, lastOpacity and lastFont hold the selected text's style from when a panel opened,
     * so the close buttons can put it back; lastOpacityImg is the sticker opacity reused as the
     * alpha of colour tints.
     */
    private int lastColor;
    private int lastOpacity,lastOpacityImg;
    private Typeface lastFont;
    /**
     * 0 while the sticker list shows pack covers, 1 once a cover was tapped and the list shows
     * that pack's stickers.
     */
    private int stickerLevel=0;
    /**
     * Position of the tapped pack cover, or -1 after the sticker tool resets the list.
     */
    private int stickerSelected=-1;

    /**
     * These are indices into TextArray and ImageArray, with -1 meaning nothing is selected. The
     * selection handlers clear the other index when they set one.
     *
     * Index into TextArray of the selected text, or -1 when none is selected.
     */
    private int indexselect=-1;
    /**
     * Index into ImageArray of the selected sticker, or -1; it and indexselect are never both set
     * by the selection code.
     */
    private int indexselectImg=-1;
    /**
     * Offset from the finger to the dragged view's top-left corner at touch-down, so a drag keeps
     * the grab point under the finger instead of jumping the corner to it.
     */
    private int _xDelta;
    private int _yDelta;
    /**
     * Shared by the rotate and scale handles: the rotate handle stores an angle offset in
     * _jarakAwal and the scale handle stores the starting finger distance from the centre.
     */
    private double _jarakAwal,_jarakAwalX,_jarakAwalY;
    /**
     * Starting sticker size and starting font size in pixels, recorded at touch-down of the scale
     * handle and grown from on every move.
     */
    private double _ukuranAwalX,_ukuranAwalY,_ukuranFontAwal=0;
    /**
     * Cached once in onCreate and used by every handler that inflates text or sticker views and
     * shows or hides the keyboard.
     */
    LayoutInflater layoutInflater;
    InputMethodManager imm;
    /**
     * Holds the most recently inflated text or sticker layout; only the child found inside it is
     * added to cfDraw.
     */
    View view;
    /**
     * ada is true while the soft keyboard is judged to be open, and it is set by the global layout
     * listener. Canvas taps and the delete handle are ignored while it is true.
     *
     * While true, removeEditText leaves the text in place.
     */
    boolean ada=false;
    /**
     * The handlers treat seekBar1 as an alpha of 0..255 and seekBar2 as a percentage of 0..100.
     */
    SeekBar seekBar1,seekBar2;
    ImageView ivBaground;

    /**
     * Text length at the last selector resize; the layout listener resizes the frame only when the
     * length of the visible edit box differs from it, and both boxes share the one counter.
     */
    int previous=0;
    TextView ibBack,ibNext;

    /**
     * Kept in the same order as they were added to cfDraw; every removal takes the view out of
     * cfDraw and the list together, and later indices then shift down by one.
     */
    ArrayList<TextView> TextArray = new ArrayList<TextView>();
    /**
     * Stickers in the order they were added; indexselectImg indexes this list, and changeFilter
     * walks all of it.
     */
    ArrayList<BitmapImageView> ImageArray = new ArrayList<BitmapImageView>();

    TextView tvWatermark,tvWatermark1;
    /**
     * anim and anim2 drive the watermark's looping animation, and anim3 runs once after Next.
     */
    ObjectAnimator anim,anim2,anim3;
    /**
     * resized is the source bitmap of every image edit: the photo area after loading, or the
     * selected sticker's bitmap once a tool or tap repoints it. resizedBack is the untouched photo
     * area that deselection copies back into resized.
     */
    Bitmap resized,resizedBack;
    /**
     * 144-pixel thumbnail used as the preview of the Original filter entry.
     */
    Bitmap resizedSmall;

    /**
     * The photo URI string from the intent extra; everything that loads the photo and builds the
     * filter list is skipped when it is null.
     */
    String newString = null;

    /**
     * Builds the whole screen in one pass: reads the extras, binds views, wires every listener,
     * loads the photo and the lists, and starts the purchase query last, since its callback
     * refreshes the adapters and watermark created above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so the fullscreen flag is on the decor view from the first
        // frame.
        UiChangeListener();
        setContentView(R.layout.activity_edit);
        Log.d("pesan","sampai");
        // A restored instance is finished instead of rebuilt, as none of the edit state is saved;
        // finish only schedules the close, so the rest of onCreate still runs with newString null.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                newString= null;
            } else {
                newString= extras.getString("STRING_I_NEED");
                // pos picks the kaos asset drawn in front of the photo; the x and y extras read
                // here are overwritten by the photo-loading callback below.
                pos=extras.getInt("pos");
                xo=extras.getInt("x");
                yo=extras.getInt("y");
                xoo=extras.getInt("xo");
                yoo=extras.getInt("yo");
            }
        } else {
            finish();
        }

        image = (ImageView) this.findViewById(R.id.image);
        // width, the screen width in pixels, is both sides of the square canvas and the size
        // requested from Glide for the photo and the template.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        tvAddtext =(ImageView) this.findViewById(R.id.iv_texttool);
        tvAddfilter =(ImageView) this.findViewById(R.id.iv_filtertool);
        tvAddSticker =(ImageView) this.findViewById(R.id.iv_logotool);
        tvAddoverlay =(ImageView) this.findViewById(R.id.iv_overlaytool);
        tvAddback =(ImageView) this.findViewById(R.id.iv_backtool);
        tvAddcolor =(ImageView) this.findViewById(R.id.iv_colortool);
        tvAddrotate =(ImageView) this.findViewById(R.id.iv_rotatetool);
        tvGallery =(ImageView) this.findViewById(R.id.iv_gallery);


        llOverlay =(LinearLayout) this.findViewById(R.id.ll_overlaytool);
        llBack =(LinearLayout) this.findViewById(R.id.ll_backtool);
        llLogo =(LinearLayout) this.findViewById(R.id.ll_logotool);
        llRotate =(LinearLayout) this.findViewById(R.id.ll_rotatetool);
        llRotate1 =(LinearLayout) this.findViewById(R.id.ll_rotatetool1);
        llText =(LinearLayout) this.findViewById(R.id.ll_text);
        llFilter=(LinearLayout) this.findViewById(R.id.ll_filter);

        llEdittext =(LinearLayout) this.findViewById(R.id.ll_edittext);
        etEdittext=(EditText) this.findViewById(R.id.et_edittext);
        llEdittext2 =(LinearLayout) this.findViewById(R.id.ll_edittext2);
        etEdittext2=(EditText) this.findViewById(R.id.et_edittext2);
        llControl=(LinearLayout) this.findViewById(R.id.ll_contol);
        llIklan=(LinearLayout) this.findViewById(R.id.ll_iklan);
        tvKetikDone=(TextView) this.findViewById(R.id.tv_done);
        cfDraw=(CustomFrame) this.findViewById(R.id.cf_draw);
        flSelector=(FrameLayout) this.findViewById(R.id.fl_selector);
        llSelector=(LinearLayout) this.findViewById(R.id.ll_selector);
        tvSelectorX=(ImageView) this.findViewById(R.id.tv_selectorX);
        tvSelectorS=(ImageView) this.findViewById(R.id.tv_selectorS);
        tvSelectorR=(ImageView) this.findViewById(R.id.tv_selectorR);
        tvLefttext=(TextView) this.findViewById(R.id.tv_left);
        tvCentertext=(TextView) this.findViewById(R.id.tv_center);
        tvRighttext=(TextView) this.findViewById(R.id.tv_right);


        llAddtext =(LinearLayout) this.findViewById(R.id.ll_addtext);
        llFonttext =(LinearLayout) this.findViewById(R.id.ll_fonttext);
        llColortext =(LinearLayout) this.findViewById(R.id.ll_colortext);
        llOpacitytext =(LinearLayout) this.findViewById(R.id.ll_opacitytext);
        llFontchange = (LinearLayout) this.findViewById(R.id.ll_fontchange);
        llOpacitychange = (LinearLayout) this.findViewById(R.id.ll_opacitychange);
        tvOpacityclose =(ImageView) this.findViewById(R.id.tv_opacityclose);
        tvOpacitydone =(ImageView) this.findViewById(R.id.tv_opacitydone);
        llColorchange = (LinearLayout) this.findViewById(R.id.ll_colorchange);
        llColorchange2 = (LinearLayout) this.findViewById(R.id.ll_colorchange2);
        tvColorclose =(ImageView) this.findViewById(R.id.tv_colorclose);
        tvColordone =(ImageView) this.findViewById(R.id.tv_colordone);
        tvColorclose2 =(ImageView) this.findViewById(R.id.tv_colorclose2);
        tvColordone2 =(ImageView) this.findViewById(R.id.tv_colordone2);
        tvFontclose =(ImageView) this.findViewById(R.id.tv_fontclose);
        tvFontdone =(ImageView) this.findViewById(R.id.tv_fontdone);

        seekBar1 = (SeekBar) this.findViewById(R.id.seekBar1);
        ibBack = (TextView) this.findViewById(R.id.ib_back);
        ibNext = (TextView) this.findViewById(R.id.ib_next);
        tvWatermark=(TextView) this.findViewById(R.id.tv_watermark);
        tvWatermark1=(TextView) this.findViewById(R.id.tv_watermark2);
        ivBaground=(ImageView) this.findViewById(R.id.iv_bacground);

        seekBar2 = (SeekBar) this.findViewById(R.id.seekBar2);
        tvIndicator = (ImageView) this.findViewById(R.id.tv_indicator);
        llBrightness=(LinearLayout) this.findViewById(R.id.ll_brightness);
        llContrast=(LinearLayout) this.findViewById(R.id.ll_contrast);
        llSaturation=(LinearLayout) this.findViewById(R.id.ll_saturation);
        llRotateX=(LinearLayout) this.findViewById(R.id.ll_rotate_x);
        llRotateY=(LinearLayout) this.findViewById(R.id.ll_rotate_y);
        llRotateZ=(LinearLayout) this.findViewById(R.id.ll_rotate_z);
        llSharpness=(LinearLayout) this.findViewById(R.id.ll_sharpness);
        llVignette=(LinearLayout) this.findViewById(R.id.ll_vignette);


        flMain=(FrameLayout) this.findViewById(R.id.fl_main);
        ivForground=(ImageView) this.findViewById(R.id.iv_forground);

        // Light changes such as opacity and rotation apply live in onProgressChanged, while GPU
        // filter passes run only in onStopTrackingTouch, once per drag.
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seek, final int progress, boolean fromUser) {
                // The opacity copy is redrawn from resized every time, so moving the slider back
                // and forth never compounds the fade; progress 40 gives alpha 40 * 255 / 100 =
                // 102.
                if(indicatorType==-3 && indexselectImg!=-1) {
                    Bitmap bmOverlay = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canv = new Canvas(bmOverlay);
                    Paint p = new Paint();
                    p.setAlpha(progress * 255 / 100);
                    canv.drawBitmap(resized, 0, 0, p);
                    ImageArray.get(indexselectImg).setImageBitmap(bmOverlay);
                    lastOpacityImg = progress;
                }
                // Rotation maps progress linearly to 0..360 degrees, so progress 25 turns the
                // sticker by 90 degrees about the chosen axis; only the Z case turns flSelector
                // too, to keep the handles around the sticker.
                if(indicatorType==3){
                    int sudut = seek.getProgress() * 360 / 100;
                    if(indexselectImg!=-1) {
                        ImageArray.get(indexselectImg).setRotationX(sudut);
                    }
                }
                if(indicatorType==4){
                    int sudut = seek.getProgress() * 360 / 100;
                    if(indexselectImg!=-1) {
                        ImageArray.get(indexselectImg).setRotationY(sudut);
                    }
                }
                if(indicatorType==5){
                    int sudut = seek.getProgress() * 360 / 100;
                    if(indexselectImg!=-1) {
                        ImageArray.get(indexselectImg).setRotation(sudut);
                        flSelector.setRotation(sudut);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
                // positionFilter or positionOverlay 0 means none is chosen, so there is nothing to
                // reapply on release.
                if(indicatorType==-1 ){
                    if(positionFilter!=0) {
                        changeFilter(positionFilter);
                    }
                  }
                // Overlay strength is reapplied on release from resized, so each release starts
                // from the same source instead of stacking overlays.
                if(indicatorType==-2 ){
                    if(positionOverlay!=0) {
                        GPUImage gpuImage = new GPUImage(EditActivity.this);
                        GPUImageOverlayBlendFilter gpuImageOverlay = new GPUImageOverlayBlendFilter();
                        // Overlay entries store a full asset URL, and the asset manager needs the
                        // path relative to the assets root, hence the prefix removal.
                        String file_name=overlayList.get(positionOverlay).getGenre().replace("file:///android_asset/","");
                        Log.d("pesan", "pos=" + file_name);
                        // The No Overlay entry has an empty genre, so any name of ten characters
                        // or fewer is treated as no overlay, and the target simply gets resized
                        // back.
                        if (file_name.length()>10) {
                            Bitmap overlay = getBitmapFromAsset(EditActivity.this, file_name,false);
                            Bitmap bmOverlay = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canv = new Canvas(bmOverlay);
                            Paint p = new Paint();
                            // Slider percent becomes overlay alpha: progress 60 gives
                            // Math.round(153.0) = 153.
                            int opacity = Math.round((seekBar2.getProgress() * 255) / 100f);
                            p.setAlpha(opacity);
                            canv.drawBitmap(overlay, 0, 0, p);
                            gpuImageOverlay.setBitmap(bmOverlay);
                            gpuImage.setFilter(gpuImageOverlay);
                            // The first pass overlay-blends the faded asset onto resized; the
                            // second screen-blends that result with resized itself as the second
                            // input.
                            Bitmap bitmap = resized;
                            Bitmap bitmap1 = gpuImage.getBitmapWithFilterApplied(bitmap);
                            GPUImageScreenBlendFilter gpuImageadd = new GPUImageScreenBlendFilter();
                            gpuImageadd.setBitmap(bitmap);
                            gpuImage.setFilter(gpuImageadd);
                            bitmap1 = gpuImage.getBitmapWithFilterApplied(bitmap1);
                            // A selected sticker gets the result; with nothing selected the
                            // background does, and with a text selected the result is discarded.
                            if (indexselectImg != -1) {
                                ImageArray.get(indexselectImg).setImageBitmap(bitmap1);
                            } else if (indexselectImg == -1 && indexselect == -1) {
                                ivBaground.setImageBitmap(bitmap1);
                            }
                        }
                        else{
                            if (indexselectImg != -1) {
                                ImageArray.get(indexselectImg).setImageBitmap(resized);
                            } else if (indexselectImg == -1 && indexselect == -1) {
                                ivBaground.setImageBitmap(resized);
                            }
                        }
                    }
                }
                if(indicatorType==0){
                    // Brightness maps progress 0..100 to -1..1: 0 gives -1, 50 gives the neutral
                    // 0, and 100 gives 1.
                    final float brightness = seek.getProgress() / 50f - 1f;
                    lastBrightness=brightness;
                }
                if(indicatorType==1){
                    // Contrast is progress / 25, so 25 gives the neutral 1 and 100 gives 4.
                    final float contrast = seek.getProgress() / 25f;
                    lastContrast=contrast;
                }
                if(indicatorType==2){
                    // Saturation is progress / 50, so 50 gives the neutral 1, 0 gives grey and 100
                    // gives 2.
                    final float saturations = seek.getProgress() / 50f;
                    lastSaturation=saturations;
                }
                if(indicatorType==6){
                    int progress=seek.getProgress();
                    // Example: progress 75 gives range 8, step 6 and a sharpen of -4 + 6 = 2.
                    float range = Sharpen_Max-Sharpen_Min;
                    float step=range*progress/100f;
                    float now=Sharpen_Min+step;
                    lastShareped=now;
                }
                if(indicatorType==7){
                    // Example: progress 20 gives range 0.45, step 0.09 and a vignette start of
                    // 0.39, so darkening begins well before the 0.75 end.
                    float range = Vignette_Max-Vignette_Min;
                    float step=(range*seek.getProgress()/100f);
                    float now=Vignette_Min+step;
                    lastVignette=now;
                }
                // The group always applies the three stored basic values, even when only one
                // changed, so each release renders all settings at once from resized; the five
                // values are shared by the background and every sticker.
                if(indexselectImg!=-1 && (indicatorType==0 ||indicatorType==1 ||indicatorType==2
                        ||indicatorType==6 ||indicatorType==7)){
                    GPUImage gpuImage = new GPUImage(EditActivity.this);
                    GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
                    gpuImageFilterGroup.addFilter(new GPUImageBrightnessFilter(lastBrightness));
                    gpuImageFilterGroup.addFilter(new GPUImageContrastFilter(lastContrast));
                    gpuImageFilterGroup.addFilter(new GPUImageSaturationFilter(lastSaturation));
                    if(lastVignette!=Vignette_Def){
                        // The vignette is centred at 0.5,0.5 and uses a black colour. It starts at
                        // lastVignette and ends at Vignette_Max, so at the default its start and
                        // end would coincide.
                        gpuImageFilterGroup.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, lastVignette, Vignette_Max));
                    }
                    if(lastShareped!=Sharpen_Def){
                        gpuImageFilterGroup.addFilter(new GPUImageSharpenFilter(lastShareped));
                    }
                    gpuImage.setFilter(gpuImageFilterGroup);

                    // The filtered image is passed through the project's add blend filter with the
                    // unfiltered resized as its second input, and the result replaces the
                    // sticker's bitmap.
                    Bitmap bitmap = resized;
                    Bitmap bitmap1 = gpuImage.getBitmapWithFilterApplied(bitmap);
                    GPUImageAddBlendFilterV2 gpuImageadd = new GPUImageAddBlendFilterV2();
                    gpuImageadd.setBitmap(bitmap);
                    gpuImage.setFilter(gpuImageadd);
                    bitmap1 = gpuImage.getBitmapWithFilterApplied(bitmap1);

                    ImageArray.get(indexselectImg).setImageBitmap(bitmap1);
                }
                else if(indexselectImg==-1 && indexselect==-1 && (indicatorType==0 ||indicatorType==1
                        ||indicatorType==2 ||indicatorType==6 ||indicatorType==7)){
                    // Same pipeline as the sticker branch, writing to the background view; with a
                    // text selected neither branch runs.
                    GPUImage gpuImage = new GPUImage(EditActivity.this);
                    GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
                    gpuImageFilterGroup.addFilter(new GPUImageBrightnessFilter(lastBrightness));
                    gpuImageFilterGroup.addFilter(new GPUImageContrastFilter(lastContrast));
                    gpuImageFilterGroup.addFilter(new GPUImageSaturationFilter(lastSaturation));
                    if(lastVignette!=Vignette_Def){
                        gpuImageFilterGroup.addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, lastVignette, Vignette_Max));
                    }
                    if(lastShareped!=Sharpen_Def){
                        gpuImageFilterGroup.addFilter(new GPUImageSharpenFilter(lastShareped));
                    }
                    gpuImage.setFilter(gpuImageFilterGroup);

                    Bitmap bitmap = resized;
                    Bitmap bitmap1 = gpuImage.getBitmapWithFilterApplied(bitmap);
                    GPUImageAddBlendFilterV2 gpuImageadd = new GPUImageAddBlendFilterV2();
                    gpuImageadd.setBitmap(bitmap);
                    gpuImage.setFilter(gpuImageadd);
                    bitmap1 = gpuImage.getBitmapWithFilterApplied(bitmap1);
                    ivBaground.setImageBitmap(bitmap1);
                }
            }
        });
        // Each adjustment button puts seekBar2 at the stored value by inverting the formula used
        // on release: brightness 0 becomes (0 + 1) * 50 = 50. Setting progress fires only
        // onProgressChanged, so no filter pass runs until the user releases the slider.
        llBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness));
                indicatorType=0;
                float value = (lastBrightness + 1f) * 50f;
                seekBar2.setProgress((int) value);
            }
        });
        // Inverse of contrast = progress / 25: the neutral 1 shows as 25.
        llContrast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_contrast));
                indicatorType=1;
                float value = lastContrast * 25;
                Log.d("pesan","seek="+value);
                seekBar2.setProgress((int) value);
            }
        });
        // Inverse of saturation = progress / 50: the neutral 1 shows as 50.
        llSaturation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_saturation));
                indicatorType=2;
                float value = lastSaturation * 50;
                Log.d("pesan","seek="+value);
                seekBar2.setProgress((int) value);
            }
        });
        // Inverse of the sharpen map: 2 gives (2 + 4) * 100 / 8 = 75.
        llSharpness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_edit6));
                indicatorType=6;
                float value = (lastShareped-Sharpen_Min)*100/(Sharpen_Max-Sharpen_Min);
                seekBar2.setProgress(Math.round(value));
              }
        });
        // Inverse of the vignette map: the starting 0.75 gives (0.45) * 100 / 0.45 = 100, the
        // right end of the slider.
        llVignette.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_vignette2));
                indicatorType=7;
                float value = (lastVignette-Vignette_Min)*100/(Vignette_Max-Vignette_Min);
                seekBar2.setProgress(Math.round(value));
            }
        });
        // The slider is set from the sticker's current X rotation, 90 degrees showing as 25;
        // without a selected sticker the slider keeps its last position.
        llRotateX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_rotate_x));
                indicatorType=3;
                if(indexselectImg!=-1) {
                    float value = ImageArray.get(indexselectImg).getRotationX()*100/360f;
                    seekBar2.setProgress((int) value);
                }
            }
        });
        llRotateY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_rotate_y));
                indicatorType=4;
                if(indexselectImg!=-1) {
                    float value = ImageArray.get(indexselectImg).getRotationY()*100/360f;
                    seekBar2.setProgress((int) value);
                }
            }
        });
        // getRotation is not limited to 0..360 after free rotation with the handle, so it is
        // folded into that range before mapping to percent.
        llRotateZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_rotate_z));
                indicatorType=5;
                if(indexselectImg!=-1) {
                    float sudut=ImageArray.get(indexselectImg).getRotation();
                    Log.d("pesan","sudut="+sudut);
                    // Example: -90 becomes 360 - 90 = 270, and 450 becomes 90, which maps to
                    // progress 25.
                    if(sudut<0){
                        sudut=360-(-sudut%360);
                    }
                    if(sudut>360){
                        sudut=sudut%360;
                    }
                    float value = sudut*100/360f;
                    Log.d("pesan","sudut1="+value);
                    seekBar2.setProgress((int) value);
                }
            }
        });
        // Loading is chained: the photo callback fills resized, then starts the template load that
        // reads resized, and the background and watermark placement run 50 ms later from a posted
        // task.
        if (newString != null) {
            Log.d("pesanb","pos="+pos);
            newString2= Uri.parse(newString);
            Glide.with(this)
                    .load(newString2)
                    .asBitmap()
                    .override(width, width)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                            // xo and yo are the photo's offset inside the square and xoo and yoo
                            // its size; loadBitmapFromView crops the final render with these four
                            // values.
                            xo=0;
                            yo=0;
                            xoo=bitmap.getWidth();
                            yoo=bitmap.getHeight();
                            Bitmap result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(result);
                            // Example with width 1080 and a 1080x810 bitmap: the width matches, so
                            // the height branch runs, yo becomes 135 and the bitmap is drawn 135
                            // px down to centre it vertically.
                            if(width!=bitmap.getWidth()){
                                xo=(width-bitmap.getWidth())/2;
                                canvas.drawBitmap(bitmap, (width-bitmap.getWidth())/2, 0f, null);
                            }
                            else if(width!=bitmap.getHeight()){
                                yo=(width-bitmap.getHeight())/2;
                                canvas.drawBitmap(bitmap, 0f, (width-bitmap.getHeight())/2, null);
                            }
                            else {
                                canvas.drawBitmap(bitmap, 0f, 0, null);
                            }
                            // Both are cut from the padded square at the photo's offset, giving
                            // the photo area alone; resizedBack is the copy that deselection
                            // restores resized to.
                            resizedBack =Bitmap.createBitmap(result,xo,yo,xoo,yoo);
                            resized =Bitmap.createBitmap(result,xo,yo,xoo,yoo);
                            // The template is given to the project's crop filter as its second
                            // input and applied to resized, and the result is shown in front of
                            // the photo.
                            Glide.with(EditActivity.this)
                                    .load(Uri.parse("file:///android_asset/kaos/kaos__"+pos+".png"))
                                    .asBitmap()
                                    .override(width, width)
                                    .centerCrop()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> anim) {
                                            GPUImage gpuImage = new GPUImage(EditActivity.this);
                                            GPUImageCropFilter gpuImageBack = new GPUImageCropFilter();
                                            gpuImageBack.setBitmap(bitmap);
                                            gpuImage.setFilter(gpuImageBack);
                                            Bitmap back=gpuImage.getBitmapWithFilterApplied(resized);
                                            ivForground.setImageBitmap(back);
                                        }
                                    });
                            // Posted 50 ms later on the main thread so the photo bitmaps are in
                            // place and the watermark labels have been measured before they are
                            // positioned.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // bagi is the shorter side divided by 144 in integer steps: an
                                    // 810-pixel side gives 5, and the photo is scaled down by that
                                    // factor.
                                    int bagi;
                                    if(resized.getWidth()>resized.getHeight()){
                                         bagi = resized.getHeight() / 144;
                                    }
                                    else {
                                         bagi = resized.getWidth() / 144;
                                    }
                                    Log.d("pesan","bagi="+bagi);
                                    Bitmap bitmapResult = Bitmap.createScaledBitmap(resized,resized.getWidth()/bagi,resized.getHeight()/bagi,false);
                                    if (bitmapResult.getWidth() >= bitmapResult.getHeight()){
                                        Bitmap.createBitmap(bitmapResult,bitmapResult.getWidth()/2 - bitmapResult.getHeight()/2,0,bitmapResult.getHeight(),bitmapResult.getHeight());
                                    }
                                    else{
                                        Bitmap.createBitmap(bitmapResult,0,bitmapResult.getHeight()/2 - bitmapResult.getWidth()/2,bitmapResult.getWidth(),bitmapResult.getWidth());
                                    }
                                    // The background view shows the plain photo area; filters,
                                    // overlays and colours written to it later all start from
                                    // resized.
                                    ivBaground.setImageBitmap(resized);
                                    // Without the watermark purchase, the labels are placed with
                                    // their bottom-right corner at the photo's bottom-right: x =
                                    // width/2 + xoo/2 - label width, so a 1080-pixel photo on a
                                    // 1080 canvas puts the right edge at 1080.
                                    if(!iapvar.watermark_v1) {
                                        tvWatermark1.setVisibility(View.INVISIBLE);
                                        tvWatermark1.setX(width / 2 + xoo / 2 - tvWatermark.getWidth());
                                        tvWatermark1.setY(width / 2 + yoo / 2 - tvWatermark.getHeight());

                                        tvWatermark.setVisibility(View.VISIBLE);
                                        tvWatermark.setX(width / 2 + xoo / 2 - tvWatermark.getWidth());
                                        tvWatermark.setY(width / 2 + yoo / 2 - tvWatermark.getHeight());
                                    }
                                     }
                            }, 50);
                        }
                    });
            // The 144-pixel background thumbnail becomes resizedSmall, and only then is the filter
            // list built, so the Original entry gets its preview; the list stays empty when no
            // photo URI was passed.
            Glide.with(this)
                    .load(R.drawable.background)
                    .asBitmap()
                    .override(144, 144)
                    .centerCrop()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> anim) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resizedSmall=resource;
                                    addFilter();
                                    filterAdapter.notifyDataSetChanged();
                                }
                            }, 50);
                        }
                    });
        }
        // The watermark loop: anim waits five seconds and runs 750 ms, its end starts anim2 and
        // swaps the label's text, and anim2's end starts anim again.
        tvWatermark.setVisibility(View.INVISIBLE);
        anim = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.rotate_animation);
        anim.setTarget(tvWatermark);
        anim.setDuration(750);
        anim.setStartDelay(5000);
        anim.start();

        anim2= (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.rotate_animation2);
        anim2.setTarget(tvWatermark);
        anim2.setDuration(250);

        anim3= (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.rotate_animation3);
        anim3.setTarget(tvWatermark);


        Typeface bebas = Typeface.createFromAsset(getAssets(), "font/BebasNeue-Bold.otf");
        tvWatermark.setTypeface(bebas);
        tvWatermark.setText("Made with Tshirt Design");

        tvWatermark1.setTypeface(bebas);
        tvWatermark1.setText("Made with Tshirt Design");

        // Restarting anim from here is what keeps the loop going; Next removes both listeners,
        // which ends the loop for the rest of the activity's life.
        anim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                anim.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The text toggles only between the two known strings, so the label alternates messages on
        // each pass of the loop.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                anim2.start();
                if(tvWatermark.getText().toString().equals("Made with Tshirt Design")){
                    tvWatermark.setText("Tap to remove watermark");
                           }
                else if(tvWatermark.getText().toString().equals("Tap to remove watermark")){
                    tvWatermark.setText("Made with Tshirt Design");
                   }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Both watermark labels open the sales screen with code 3 under request 10001, whose OK
        // result refreshes the lists and watermark in onActivityResult.
        tvWatermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent menuIntent = new Intent(EditActivity.this,SalesActivity.class);
                menuIntent.putExtra("INT_I_NEED",3);
                startActivityForResult(menuIntent,10001);
            }
        });
        tvWatermark1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent menuIntent = new Intent(EditActivity.this,SalesActivity.class);
                menuIntent.putExtra("INT_I_NEED",3);
                startActivityForResult(menuIntent,10001);
            }
        });

        // Leaves without saving; the design exists only in this activity's views.
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Prepares the canvas for capture, renders it, stores the bitmap in the application object
        // and opens the share screen 100 ms later.
        ibNext.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          indexselect=-1;
                                          indexselectImg=-1;
                                          // The selection frame is moved off the canvas so its
                                          // handles are not drawn into the captured image.
                                          flSelector.setX(5000);
                                          flSelector.setY(5000);
                                          // With the selection cleared, later edits act on the
                                          // background photo.
                                          resized=resizedBack;
                                          // Listeners are removed before end() is called so ending
                                          // the animations cannot start the other one and restart
                                          // the loop.
                                          anim.removeAllListeners();
                                          anim2.removeAllListeners();
                                          anim.setStartDelay(0);
                                          if(anim.isRunning()) {
                                              anim.end();
                                              Log.d("pesan","berhenti1");
                                          }
                                          if(anim2.isRunning()) {
                                              anim2.end();
                                              Log.d("pesan","berhenti2");
                                          }
                                          tvWatermark.setText("Made with Tshirt Design");
                                          tvWatermark.setVisibility(View.INVISIBLE);
                                          // The animated label is hidden and, unless the watermark
                                          // was bought, the still label placed during loading is
                                          // shown, so the capture gets a steady watermark.
                                          if(!iapvar.watermark_v1) {
                                              tvWatermark1.setVisibility(View.VISIBLE);
                                          }
                                          Log.d("pesan","water="+iapvar.watermark_v1+","+tvWatermark1.getText()+tvWatermark1.getX()+","+tvWatermark1.getY());
                                          // loadBitmapFromView lays out and draws flMain
                                          // synchronously, so the capture reflects the state set
                                          // just above.
                                          Bitmap bitmap=loadBitmapFromView(flMain);
                                          ((LogoApplication) getApplication()).setBitmapResult(bitmap);
                                          // The delay gives the view changes a chance to draw
                                          // before anim3 plays and the share screen opens.
                                          new Handler().postDelayed(new Runnable() {
                                              public void run() {
                                                  anim3.start();
                                                  Log.d("pesan","berhenti3");
                                                  Intent menuIntent = new Intent(EditActivity.this,ShareActivity.class);
                                                  startActivity(menuIntent);
                                              }
                                          }, 100);

                                      }
                                  });

        // Defaults restored by the close buttons when nothing was captured yet: the edit box's
        // typeface, an off-white colour and full opacity.
        lastFont=etEdittext.getTypeface();
        lastColor=Color.parseColor("#fff5f5f5");
        lastOpacity=255;
        lastOpacityImg=255;
        // seekBar1 drives opacity on 0..255: for a text it replaces the alpha of the current
        // colour, for a sticker it redraws resized with that alpha.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
                Log.d("pesan","int="+progress);
                if(indexselect!=-1) {
                    // Only alpha changes; red, green and blue are taken from the text's current
                    // colour, so a colour chosen earlier is kept.
                    int c = TextArray.get(indexselect).getTextColors().getDefaultColor();
                    int alpha = progress;
                    int red = Color.red(c);
                    int green = Color.green(c);
                    int blue = Color.blue(c);
                    int result = Color.argb(alpha, red, green, blue);
                    TextArray.get(indexselect).setTextColor(result);
                }
                // Redrawn from resized, not from the sticker's current bitmap, so repeated moves
                // never stack transparency.
                if(indexselectImg!=-1) {

                    Bitmap bmOverlay = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canv = new Canvas(bmOverlay);
                    Paint p = new Paint();
                    p.setAlpha(progress);
                    canv.drawBitmap(resized, 0, 0, p);
                    ImageArray.get(indexselectImg).setImageBitmap(bmOverlay);
                    lastOpacityImg=progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }
        });
        // Opening the sticker tool always returns the list to the pack covers, with no items gated
        // at this level.
        tvAddSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.VISIBLE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                resetButton();
                tvAddSticker.setImageResource(R.drawable.ic_sticker_selected);
                tvAddSticker.setColorFilter(Color.parseColor("#53AAB2"));
                addOverStickerMain();
                stickerAdapter.setBatas(1000);
                stickerAdapter.setType(0);
                stickerAdapter.notifyDataSetChanged();
                stickerLevel=0;
                stickerSelected=-1;
            }
        });
                // Switches seekBar2 to overlay strength at 100 percent and, with a sticker
                // selected, points resized at that sticker's current bitmap so an overlay is
                // applied on top of the sticker's present look.
                tvAddoverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.VISIBLE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.VISIBLE);
                indicatorType=-2;
                seekBar2.setProgress(100);
                tvIndicator.setImageResource(R.drawable.ic_tonality_black_24dp);
                resetButton();
                tvAddoverlay.setImageResource(R.drawable.ic_overlay_selected);
                tvAddoverlay.setColorFilter(Color.parseColor("#53AAB2"));
                if(indexselectImg!=-1) {
                    resized= ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
            }
        });

        // Only swaps the visible panel; the tool icons keep their current tint.
        tvAddback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.VISIBLE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
            }
        });
        // Only swaps the visible panel; lastColor is not captured here, unlike the colour item of
        // the text panel.
        tvAddcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.VISIBLE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
            }
        });
        // Asks for the picture source; the chosen picker returns through onActivityResult, where
        // the image becomes a new sticker half the canvas width in size.
        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("pesan","oke");
         final AlertDialog alertDialog = new AlertDialog.Builder(EditActivity.this).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setMessage("Select picture from?");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Gallery", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        pickGallery();
        }
        });

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Camera", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
                pickCamera();
        }
        });
        alertDialog.setOnShowListener( new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface arg0) {
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#424242"));
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#424242"));
        }
        });
        alertDialog.show();}});
        // Opens the adjustment panels with brightness preselected and the slider moved to its
        // stored value.
        tvAddrotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.VISIBLE);
                llRotate1.setVisibility(View.VISIBLE);
                indicatorType=0;
                final float value = (lastBrightness + 1f) * 50f;
                seekBar2.setProgress((int) value);
                tvIndicator.setImageDrawable(getResources().getDrawable(R.drawable.ic_brightness));
                resetButton();
                tvAddrotate.setImageResource(R.drawable.ic_setting_selected);
                tvAddrotate.setColorFilter(Color.parseColor("#53AAB2"));
                // Later adjustment passes then start from the sticker's current bitmap, including
                // filters or tints already on it.
                if(indexselectImg!=-1) {
                    resized= ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
            }
        });
        // Only shows the text panel and highlights its icon; typing starts from the add-text
        // button in that panel.
        tvAddtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                resetButton();
                tvAddtext.setImageResource(R.drawable.ic_font_selected);
                tvAddtext.setColorFilter(Color.parseColor("#53AAB2"));
            }
        });
        // Filter strength starts at 100 percent; changeFilter reads the slider as the lookup
        // intensity.
        tvAddfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.VISIBLE);
                indicatorType=-1;
                seekBar2.setProgress(100);
                tvIndicator.setImageResource(R.drawable.ic_tonality_black_24dp);
                // resized is repointed for the overlay and adjustment tools, though changeFilter
                // itself reads each sticker's original resource.
                if(indexselectImg!=-1) {
                    resized= ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
                resetButton();
                tvAddfilter.setImageResource(R.drawable.ic_filter_selected);
                tvAddfilter.setColorFilter(Color.parseColor("#53AAB2"));
            }
        });
        // Keeps whatever font was picked; lastFont is refreshed the next time the font panel
        // opens.
        tvFontdone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
            }
        });
        tvFontclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                // Restores the font captured when the panel opened.
                if(indexselect!=-1){
                    TextArray.get(indexselect).setTypeface(lastFont);

                    // The TextView's size changes only after the next layout, so the frame is
                    // resized from its new width and height 50 ms later.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            ViewGroup.LayoutParams param=llSelector.getLayoutParams();
                            param.width=TextArray.get(indexselect).getWidth();
                            param.height=TextArray.get(indexselect).getHeight();
                            llSelector.setLayoutParams(param);

                            flSelector.setX(TextArray.get(indexselect).getX()-dpToPx(EditActivity.this, 10));
                            flSelector.setY(TextArray.get(indexselect).getY()-dpToPx(EditActivity.this, 10));
                        }
                    }, 50);
                }
            }
        });
        // Reverts a text to the colour captured when the panel opened, and a sticker to the bitmap
        // resized held at that moment.
        tvColorclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if(indexselect!=-1){
                    TextArray.get(indexselect).setTextColor(lastColor);
                }
                // resized was set to the sticker's bitmap by the colour item of the text panel, so
                // this puts back the pre-tint look.
                if(indexselectImg!=-1){
                    ImageArray.get(indexselectImg).setImageBitmap(resized);
                }
            }
        });
        // Keeps the new colour as the value a later close would restore.
        tvColordone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if(indexselect!=-1){
                    lastColor = TextArray.get(indexselect).getTextColors().getDefaultColor();
                }
                // For a sticker, lastColor goes back to the default off-white, since tints are
                // stored in the bitmap and not as a colour.
                if(indexselectImg!=-1){
                    lastColor = Color.parseColor("#fff5f5f5");
                }
            }
        });
        // Leaves the sticker colour panel for the pack covers and restores the sticker's bitmap as
        // it was when resized last captured it.
        tvColorclose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.VISIBLE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                resetButton();
                tvAddSticker.setImageResource(R.drawable.ic_sticker_selected);
                tvAddSticker.setColorFilter(Color.parseColor("#53AAB2"));
                addOverStickerMain();
                stickerAdapter.setBatas(1000);
                stickerAdapter.setType(0);
                stickerAdapter.notifyDataSetChanged();
                stickerLevel=0;
                stickerSelected=-1;
                if(indexselectImg!=-1){
                    ImageArray.get(indexselectImg).setImageBitmap(resized);
                }

            }
        });
        // Keeps the tint and returns to the pack covers; the tinted bitmap stays on the sticker.
        tvColordone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.VISIBLE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                resetButton();
                tvAddSticker.setImageResource(R.drawable.ic_sticker_selected);
                tvAddSticker.setColorFilter(Color.parseColor("#53AAB2"));
                addOverStickerMain();
                stickerAdapter.setBatas(1000);
                stickerAdapter.setType(0);
                stickerAdapter.notifyDataSetChanged();
                stickerLevel=0;
                stickerSelected=-1;
                if(indexselectImg!=-1){
                    lastColor = Color.parseColor("#fff5f5f5");
                }
            }
        });
        // Reverts a text to lastOpacity combined with lastColor's channels, and redraws a sticker
        // fully opaque from resized.
        tvOpacityclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if(indexselect!=-1) {
                    int resultColor = Color.argb(lastOpacity, Color.red(lastColor), Color.green(lastColor), Color.blue(lastColor));
                    TextArray.get(indexselect).setTextColor(resultColor);
                }
                // Setting seekBar1 to 255 fires its change listener, which draws resized again at
                // full alpha and records 255 in lastOpacityImg.
                if(indexselectImg!=-1) {
                    Bitmap bmOverlay = Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canv = new Canvas(bmOverlay);
                    Paint p = new Paint();
                    p.setAlpha(255);
                    canv.drawBitmap(resized, 0, 0, p);
                    ImageArray.get(indexselectImg).setImageBitmap(bmOverlay);
                    seekBar1.setProgress(255);
                }
            }
        });
        // Keeps the current alpha as the value a later close would restore.
        tvOpacitydone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llColorchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if(indexselect!=-1) {
                    lastOpacity = Color.alpha(TextArray.get(indexselect).getTextColors().getDefaultColor());
                }
            }
        });
        // Captures the selected text's font so closing the font panel can put it back.
        llFonttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.VISIBLE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if(indexselect!=-1){
                    lastFont = TextArray.get(indexselect).getTypeface();
                }
            }
        });
        // Captures the text colour, or the sticker's current bitmap into resized, as the state the
        // close button restores.
        llColortext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.VISIBLE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if(indexselect!=-1){
                    lastColor = TextArray.get(indexselect).getTextColors().getDefaultColor();
                    Log.d("pesan","warna="+lastColor);
                }
                if(indexselectImg!=-1) {
                    resized= ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
            }
        });
        // Moves seekBar1 to the selection's alpha; for a sticker, resized is set after the slider,
        // so the change listener fired by setProgress still draws from the previous resized.
        llOpacitytext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.GONE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.VISIBLE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);
                if(indexselect!=-1){
                    lastOpacity = Color.alpha(TextArray.get(indexselect).getTextColors().getDefaultColor());
                    seekBar1.setProgress(lastOpacity);
                }
                if(indexselectImg!=-1) {
                    seekBar1.setProgress(lastOpacityImg);
                    resized= ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                }
            }
        });

        // Filter list; position 0 is Original, the rest come from the Filters asset folder.
        filterRecyclerView = (RecyclerView) findViewById(R.id.recycler_view2);
        filterAdapter = new FilterAdapter(EditActivity.this, filterList);
        RecyclerView.LayoutManager mLayoutManager5 = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(mLayoutManager5);
        filterRecyclerView.setItemAnimator(new DefaultItemAnimator());
        filterRecyclerView.setAdapter(filterAdapter);
        filterRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, filterRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                positionFilter=0;
                Log.d("pesan","pos="+pos);
                // Filter positions from 20 on need the filter purchase; without it the sales
                // screen opens with code 0 and positionFilter stays 0.
                if(pos>=20 && !iapvar.filter_v1) {
                    Log.d("pesan","pos=bayar");
                    Intent menuIntent = new Intent(EditActivity.this,SalesActivity.class);
                    menuIntent.putExtra("INT_I_NEED",0);
                    startActivityForResult(menuIntent,10001);
                }
                else{
                changeFilter(pos);
                positionFilter=pos;
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        addcolor();
        colorRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_color);
        colorAdapter = new ColorAdapter(EditActivity.this, colorList);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(mLayoutManager2);
        colorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.notifyDataSetChanged();
        // Colour palette of the text panel, acting on a text, a sticker or the background
        // depending on the selection.
        colorRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, colorRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int pos) {
                Log.d("pesan","pos="+pos);
                // The text keeps its current alpha; only the palette colour's red, green and blue
                // are taken.
                if(indexselect!=-1) {
                    int c = TextArray.get(indexselect).getTextColors().getDefaultColor();
                    int alpha = Color.alpha(c);
                    int red = Color.red(Color.parseColor(colorList.get(pos).getTitle()));
                    int green = Color.green(Color.parseColor(colorList.get(pos).getTitle()));
                    int blue = Color.blue(Color.parseColor(colorList.get(pos).getTitle()));
                    int result = Color.argb(alpha, red, green, blue);
                    TextArray.get(indexselect).setTextColor(result);
                    Log.d("pesan","warna="+lastColor);
                }
                // A sticker is tinted by drawing a full-size rectangle of the colour at
                // lastOpacityImg alpha and blending the sticker's current bitmap into it with the
                // add blend filter.
                if (indexselectImg!=-1) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            int warna = Color.parseColor(colorList.get(pos).getTitle());
                            Bitmap bitmap=((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();

                            long start2 = System.currentTimeMillis();
                            // Hasil is the plain colour layer; the sticker is the filter's second
                            // input, so its transparent parts take the colour too.
                            Bitmap Hasil = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas overlay = new Canvas(Hasil);
                            Paint background = new Paint();
                            int opacity = lastOpacityImg;
                            background.setColor(Color.argb(opacity, Color.red(warna), Color.green(warna), Color.blue(warna)));
                            overlay.drawRect(0f, 0f, bitmap.getWidth(), bitmap.getHeight(), background);
                            GPUImage gpuImage = new GPUImage(EditActivity.this);
                            GPUImageAddBlendFilterV2 gpuImageadd = new GPUImageAddBlendFilterV2();
                            gpuImageadd.setBitmap(bitmap);
                            gpuImage.setFilter(gpuImageadd);

                            final Bitmap result = gpuImage.getBitmapWithFilterApplied(Hasil);
                            Log.d("pesan","waktu="+(System.currentTimeMillis() - start2));

                            ImageArray.get(indexselectImg).setImageBitmap(result);
                            // resized follows the tinted bitmap, so the next palette tap tints on
                            // top of this one and the close button restores only the latest state.
                            if(indexselectImg!=-1)
                                resized= ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                        }
                    });
                }
                else if(indexselect==-1 && indexselectImg==-1) {
                    // With nothing selected, the background becomes a solid colour the size of the
                    // photo area, or 512x512 before any photo is loaded.
                    int warna = Color.parseColor(colorList.get(pos).getTitle());
                    Bitmap hasil=Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
                    if(resized!=null){
                        hasil=Bitmap.createBitmap(resized.getWidth(), resized.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    hasil.eraseColor(warna);
                    ivBaground.setImageBitmap(hasil);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        // Sticker colour palette; unlike the text palette, entry 0 is a blank item that restores
        // the original sticker.
        addcolor2();
        colorRecyclerView2 = (RecyclerView) findViewById(R.id.recycler_view_color2);
        colorAdapter2 = new ColorAdapter2(EditActivity.this, colorList2);
        RecyclerView.LayoutManager mLayoutManager3 = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerView2.setLayoutManager(mLayoutManager3);
        colorRecyclerView2.setItemAnimator(new DefaultItemAnimator());
        colorRecyclerView2.setAdapter(colorAdapter2);
        colorAdapter2.notifyDataSetChanged();
        colorRecyclerView2.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, colorRecyclerView2, new RecyclerItemClickListener.OnItemClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onItemClick(View view, final int pos) {
                Log.d("pesan","pos="+pos);
                // Positions above 0 tint the sticker exactly like the text palette does.
                if(pos>0) {
                if (indexselectImg!=-1) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            int warna = Color.parseColor(colorList2.get(pos).getTitle());
                            Bitmap bitmap=((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();

                            long start2 = System.currentTimeMillis();
                            Bitmap Hasil = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas overlay = new Canvas(Hasil);
                            Paint background = new Paint();
                            int opacity = lastOpacityImg;
                            background.setColor(Color.argb(opacity, Color.red(warna), Color.green(warna), Color.blue(warna)));
                            overlay.drawRect(0f, 0f, bitmap.getWidth(), bitmap.getHeight(), background);
                            GPUImage gpuImage = new GPUImage(EditActivity.this);
                            GPUImageAddBlendFilterV2 gpuImageadd = new GPUImageAddBlendFilterV2();
                            gpuImageadd.setBitmap(bitmap);
                            gpuImage.setFilter(gpuImageadd);

                            final Bitmap result = gpuImage.getBitmapWithFilterApplied(Hasil);
                            Log.d("pesan","waktu="+(System.currentTimeMillis() - start2));

                            ImageArray.get(indexselectImg).setImageBitmap(result);

                            if(indexselectImg!=-1)
                                resized= ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                        }
                    });
                    }
                }
                else {
                    // Entry 0 puts back the bitmap stored by setResource when the sticker was
                    // added, dropping all tints and adjustments.
                    if (indexselectImg!=-1) {
                        ImageArray.get(indexselectImg).setImageBitmap(ImageArray.get(indexselectImg).getResource());
                        if(indexselectImg!=-1)
                            resized= ImageArray.get(indexselectImg).getResource();
                      }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }

        }));
        // Font list built from the font assets; each entry's genre is the file name.
        fontRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        fontAdapter = new FontAdapter(EditActivity.this, fontList);
        RecyclerView.LayoutManager mLayoutManager4 = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        fontRecyclerView.setLayoutManager(mLayoutManager4);
        fontRecyclerView.setItemAnimator(new DefaultItemAnimator());
        fontRecyclerView.setAdapter(fontAdapter);
        fontRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, fontRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Fonts past position 15 need the font purchase; without it the sales screen opens
                // with code 1.
                if(pos>15 && !iapvar.font_v1) {

                    Log.d("pesan","pos=bayar");
                    Intent menuIntent = new Intent(EditActivity.this,SalesActivity.class);
                    menuIntent.putExtra("INT_I_NEED",1);
                    startActivityForResult(menuIntent,10001);
                }
                else{
                    if(indexselect!=-1) {
                        // The typeface is loaded from the assets on each tap, and nothing happens
                        // without a selected text.
                        Typeface face = Typeface.createFromAsset(getAssets(), "font/" + fontList.get(pos).getGenre());
                        TextArray.get(indexselect).setTypeface(face);
                        // The text's new size is known only after layout, so the frame is refitted
                        // 50 ms later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ViewGroup.LayoutParams param=llSelector.getLayoutParams();
                                param.width=TextArray.get(indexselect).getWidth();
                                param.height=TextArray.get(indexselect).getHeight();
                                llSelector.setLayoutParams(param);

                                flSelector.setX(TextArray.get(indexselect).getX()-dpToPx(EditActivity.this, 10));
                                flSelector.setY(TextArray.get(indexselect).getY()-dpToPx(EditActivity.this, 10));
                            }
                        }, 50);
                     }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }

        }));
        // Filled after the adapter exists because addFont calls notifyDataSetChanged on it.
        addFont();

        overlayRecyclerView = (RecyclerView) findViewById(R.id.recycler_overlay);
        overlayAdapter = new OverlayAdapter(EditActivity.this, overlayList);
        RecyclerView.LayoutManager mLayoutManager7 = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        overlayRecyclerView.setLayoutManager(mLayoutManager7);
        overlayRecyclerView.setItemAnimator(new DefaultItemAnimator());
        overlayRecyclerView.setAdapter(overlayAdapter);
        Log.d("pesan","overlay");
        // Applies an overlay to the selected sticker or the background as soon as it is tapped,
        // using seekBar2 for strength.
        overlayRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, overlayRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        positionOverlay=0;
                        // Overlays from position 10 on need the overlay purchase; without it the
                        // sales screen opens with code 5 and positionOverlay stays 0.
                        if(position>=10 && !iapvar.overlay_v1) {
                            Intent menuIntent = new Intent(EditActivity.this,SalesActivity.class);
                            menuIntent.putExtra("INT_I_NEED",5);
                            startActivityForResult(menuIntent,10001);
                        }
                        else{
                            GPUImage gpuImage = new GPUImage(EditActivity.this);
                            GPUImageOverlayBlendFilter gpuImageOverlay = new GPUImageOverlayBlendFilter();
                            String file_name=overlayList.get(position).getGenre().replace("file:///android_asset/","");
                            Log.d("pesan", "pos=" + file_name);
                            // Same asset test and first pass as the slider release, but the second
                            // pass here uses the add blend filter, not the screen blend used on
                            // release.
                            if (file_name.length()>10) {
                                Bitmap overlay = getBitmapFromAsset(EditActivity.this, file_name,false);
                                Bitmap bmOverlay = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canv = new Canvas(bmOverlay);
                                Paint p = new Paint();
                                int opacity = Math.round((seekBar2.getProgress() * 255) / 100f);
                                p.setAlpha(opacity);
                                canv.drawBitmap(overlay, 0, 0, p);
                                gpuImageOverlay.setBitmap(bmOverlay);
                                gpuImage.setFilter(gpuImageOverlay);
                                Bitmap bitmap = resized;
                                Bitmap bitmap1 = gpuImage.getBitmapWithFilterApplied(bitmap);
                                GPUImageAddBlendFilterV2 gpuImageadd = new GPUImageAddBlendFilterV2();
                                gpuImageadd.setBitmap(bitmap);
                                gpuImage.setFilter(gpuImageadd);
                                bitmap1 = gpuImage.getBitmapWithFilterApplied(bitmap1);
                                if (indexselectImg != -1) {
                                    ImageArray.get(indexselectImg).setImageBitmap(bitmap1);
                                } else if (indexselectImg == -1 && indexselect == -1) {
                                    ivBaground.setImageBitmap(bitmap1);
                                }
                            }
                            else{
                                if (indexselectImg != -1) {
                                    ImageArray.get(indexselectImg).setImageBitmap(resized);
                                } else if (indexselectImg == -1 && indexselect == -1) {
                                    ivBaground.setImageBitmap(resized);
                                }
                            }
                            // Only an applied choice is remembered, so releasing the strength
                            // slider reapplies it.
                            positionOverlay=position;
                        }
                    }
                });
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }

        }));

        // addOverlay runs after overlayAdapter exists since it notifies it; addOverStickerMain
        // only fills stickerList, which the sticker adapter built next receives.
        addOverlay();
        addOverStickerMain();
        stickerRecyclerView = (RecyclerView) findViewById(R.id.recycler_logo);
        stickerAdapter = new StickerAdapter(EditActivity.this, stickerList);
        RecyclerView.LayoutManager mLayoutManager6 = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.HORIZONTAL, false);
        stickerRecyclerView.setLayoutManager(mLayoutManager6);
        stickerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        stickerRecyclerView.setAdapter(stickerAdapter);
        Log.d("pesan","overlay");
        // setBatas sets the gating index read back in the click handler; 1000 leaves every pack
        // cover free.
        stickerAdapter.setBatas(1000);
        stickerAdapter.setType(0);
        stickerAdapter.notifyDataSetChanged();
        // Sticker list with two levels: a tap on a cover loads that pack's stickers, a tap on a
        // sticker adds it to the canvas.
        stickerRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(EditActivity.this, stickerRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (pos!=-1) {
                    // The level-1 check runs before the level-0 block, so a tap on a cover only
                    // switches levels; in the other order the same tap would fall through and add
                    // a sticker.
                    if (stickerLevel==1) {
                        // Within a pack, positions from 5 on, the batas set below, need the
                        // sticker purchase; without it the sales screen opens with code 2.
                        if (pos >= stickerAdapter.getBatas() && !iapvar.sticker_v1) {
                            Intent menuIntent = new Intent(EditActivity.this, SalesActivity.class);
                            menuIntent.putExtra("INT_I_NEED", 2);
                            startActivityForResult(menuIntent, 10001);
                        } else {
                            String file_name=stickerList.get(pos).getGenre();
                            // The long file URL of a real sticker passes the length test; the
                            // sticker is loaded at the full canvas width and then capped by
                            // addSticker.
                            if(file_name.length()>10){
                                addStickerUrl(Uri.parse(stickerList.get(pos).getGenre()),width);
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
                                tvIndicator.setImageResource(R.drawable.ic_tonality_black_24dp);
                                // The new sticker becomes the selection in addSticker, and the
                                // sticker tools open with the slider at full opacity.
                                indicatorType=-3;
                                seekBar2.setProgress(100);
                            }
                        }
                    }
                    if (stickerLevel==0) {
                        addOverStickerPack(stickerList.get(pos).getTitle());
                        // Loads the tapped pack and gates positions 5 and above.
                        stickerAdapter.setBatas(5);
                        stickerAdapter.setType(1);
                        stickerAdapter.notifyDataSetChanged();
                        stickerSelected=pos;
                        stickerLevel=1;
                    }
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }

        }));


        // Alignment applies to whichever edit box is open; the chosen gravity is copied into the
        // TextView when the text is committed.
        tvLefttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("pesan","kiri");
                if(llEdittext.getVisibility()==View.VISIBLE) {
                    etEdittext.setGravity(Gravity.LEFT);
                }
                if(llEdittext2.getVisibility()==View.VISIBLE) {
                    etEdittext2.setGravity(Gravity.LEFT);
                }
            }
        });
        tvCentertext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(llEdittext.getVisibility()==View.VISIBLE) {
                    etEdittext.setGravity(Gravity.CENTER);
                }
                if(llEdittext2.getVisibility()==View.VISIBLE) {
                    etEdittext2.setGravity(Gravity.CENTER);
                }

            }
        });
        tvRighttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(llEdittext.getVisibility()==View.VISIBLE) {
                    etEdittext.setGravity(Gravity.RIGHT);
                }
                if(llEdittext2.getVisibility()==View.VISIBLE) {
                    etEdittext2.setGravity(Gravity.RIGHT);
                }
            }
        });

        // Touching empty canvas clears the selection and parks the frame, since stickers and texts
        // consume their own touches first.
        cfDraw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    // Ignored while the keyboard is open so a tap beside the edit box does not
                    // drop its selection.
                    if(!ada) {
                        indexselect=-1;
                        indexselectImg=-1;
                        flSelector.setX(5000);
                        flSelector.setY(5000);
                        resized=resizedBack;
                     }
                }
                return true;
            }
        });
        // Delete handle: removes the selected view from cfDraw and its list together; ignored
        // while the keyboard is open.
        tvSelectorX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("pesan","close"+ada+","+indexselect);
                if(!ada) {
                    if(indexselect!=-1) {
                        flSelector.setX(5000);
                        flSelector.setY(5000);
                        // Removing from TextArray shifts later indices down, which is why the
                        // selection is cleared instead of kept.
                        cfDraw.removeView(TextArray.get(indexselect));
                        TextArray.remove(indexselect);
                        indexselect = -1;
                    }
                    if(indexselectImg!=-1) {
                        flSelector.setX(5000);
                        flSelector.setY(5000);
                        cfDraw.removeView(ImageArray.get(indexselectImg));
                        ImageArray.remove(indexselectImg);
                        indexselectImg = -1;
                    }
                }
                // Done even when nothing was removed, so later image edits start again from the
                // photo.
                resized=resizedBack;
            }
        });
        // Rotate handle: turns the selected sticker or text so the angle between its centre and
        // the finger follows the finger.
        tvSelectorR.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(indexselectImg!=-1) {
                    // Raw screen coordinates minus cfDraw's offset give the touch in cfDraw's
                    // space, where the views' getX and getY live.
                    int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    ImageView owner = ImageArray.get(indexselectImg);
                    // Centre of the view from its unrotated bounds; rotation is about the centre
                    // by default, so the pivot stays there.
                    float cX = owner.getX() + (owner.getWidth() / 2);
                    float cY = owner.getY() + (owner.getHeight() / 2);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d("pesan","r="+owner.getRotation());
                            // At touch-down, the finger angle minus the current rotation is stored.
                            // Each move sets the rotation to the new finger angle minus that
                            // stored value, and turns the frame to match.
                            _jarakAwal=getAngle(X, Y, cX, cY)-owner.getRotation();
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:

                            // Example: at touch-down the finger is at 90 degrees and the view at
                            // 30, so the offset is 60; moving to 135 degrees gives a rotation of
                            // 75.
                            float result = getAngle(X, Y, cX, cY)-(float)_jarakAwal;
                            owner.setRotation(result);
                            flSelector.setRotation(result);
                            break;
                    }
                }
                // Same rotation logic for a text; only one of the two blocks runs, as only one
                // index is set at a time.
                if(indexselect!=-1) {
                    int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                    int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    TextView owner = TextArray.get(indexselect);
                    float cX = owner.getX() + (owner.getWidth() / 2);
                    float cY = owner.getY() + (owner.getHeight() / 2);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d("pesan","r="+owner.getRotation());
                            _jarakAwal=getAngle(X, Y, cX, cY)-owner.getRotation();
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:

                        float result = getAngle(X, Y, cX, cY)-(float)_jarakAwal;
                        owner.setRotation(result);
                        flSelector.setRotation(result);
                        break;
                    }
                }
                return true;
            }
        });
        // Scale handle: grows or shrinks the selection by how far the finger moves from the view's
        // centre compared with touch-down.
        tvSelectorS.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(indexselectImg!=-1) {
                    int X = (int) event.getRawX()- getRelativeLeft(cfDraw);
                    int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    ImageView owner = ImageArray.get(indexselectImg);
                    float dX = X - (owner.getX()+(owner.getWidth()/2));
                    float dY = Y - (owner.getY()+(owner.getHeight()/2));
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            // Starting distance and starting size are stored once per gesture so
                            // each move scales from them, not from the previous move.
                            _jarakAwal=Math.sqrt(dX*dX + dY*dY);
                            _jarakAwalX=X;
                            _jarakAwalY=Y;
                            _ukuranAwalX=owner.getWidth();
                            _ukuranAwalY=owner.getHeight();
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            double ukuranX,ukuranY;
                            double distance = Math.sqrt(dX*dX + dY*dY);
                            // Width and height change by the same pixel amount, so the aspect
                            // ratio drifts: 200x100 at distance 80 becomes 240x140 when the finger
                            // reaches 120.
                            ukuranX=_ukuranAwalX+((distance-_jarakAwal)*1);
                            ukuranY=_ukuranAwalY+((distance-_jarakAwal)*1);
                            Log.d("pesan","1="+ukuranX+",2="+ukuranY);
                            ViewGroup.LayoutParams param=owner.getLayoutParams();
                            param.width= (int) ukuranX;
                            param.height=(int) ukuranY;
                            owner.setLayoutParams(param);

                            ViewGroup.LayoutParams param2=llSelector.getLayoutParams();
                            param2.width=param.width;
                            param2.height=param.height;
                            llSelector.setLayoutParams(param2);

                            flSelector.setX(owner.getX()-dpToPx(EditActivity.this, 10));
                            flSelector.setY(owner.getY()-dpToPx(EditActivity.this, 10));
                            break;
                    }
                }

                // For a text, the font size changes instead of the layout size, and the frame is
                // refitted from the view's measured size.
                if(indexselect!=-1) {
                    int X = (int) event.getRawX()- getRelativeLeft(cfDraw);
                    int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                    TextView owner = TextArray.get(indexselect);
                    float dX = X - (owner.getX()+(owner.getWidth()/2));
                    float dY = Y - (owner.getY()+(owner.getHeight()/2));
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN:
                            _jarakAwal=Math.sqrt(dX*dX + dY*dY);
                            _jarakAwalX=X;
                            _jarakAwalY=Y;
                            // getTextSize returns pixels, and the size is set back in pixel units
                            // so later sizes share that unit.
                            _ukuranFontAwal=owner.getTextSize();
                            Log.d("pesan","0="+owner.getTextSize());
                            owner.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)_ukuranFontAwal);
                            Log.d("pesan","1="+owner.getTextSize());
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            double ukuranX;
                            double distance = Math.sqrt(dX*dX + dY*dY);
                            // Font size changes by a fifth of the distance change: 40 px at
                            // distance 100 becomes 48 px when the finger reaches 140.
                            ukuranX=_ukuranFontAwal+((distance-_jarakAwal)*0.2);
                             Log.d("pesan","1="+ukuranX+",2="+_ukuranFontAwal);
                            owner.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)ukuranX);
                            ViewGroup.LayoutParams param=llSelector.getLayoutParams();
                            param.width=owner.getWidth();
                            param.height=owner.getHeight();
                            llSelector.setLayoutParams(param);

                            flSelector.setX(owner.getX()-dpToPx(EditActivity.this, 10));
                            flSelector.setY(owner.getY()-dpToPx(EditActivity.this, 10));
                            break;
                    }
                }

                return true;
            }
        });
        // Inflater and input manager are cached once for the text and sticker handlers below.
        layoutInflater = getLayoutInflater();
        imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        final View activityRootView = findViewById(R.id.activity_edit);
        // Detects the keyboard from layout changes, refits the frame to the edit box while typing,
        // and commits or discards the box when the keyboard closes.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root view's height minus this view's height grows when the window shrinks
                // for the keyboard; over 200 dp, 600 px at density 3, counts as open.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > dpToPx(EditActivity.this, 200)) {
                    // if more than 200 dp, it's probably a keyboard
                    Log.d("pesan", "ada");
                    ada=true;
                    Log.d("pesan","eksekusi");
                    // The frame follows the box only when its text length changed since the last
                    // resize.
                    if(previous!=etEdittext.getText().toString().length()) {
                    if(llEdittext.getVisibility()==View.VISIBLE) {
                        ViewGroup.LayoutParams param=llSelector.getLayoutParams();
                        param.width=llEdittext.getWidth();
                        param.height=llEdittext.getHeight();
                        llSelector.setLayoutParams(param);
                        flSelector.setX(llEdittext.getX()-dpToPx(EditActivity.this, 10));
                        flSelector.setY(llEdittext.getY()-dpToPx(EditActivity.this, 10));
                        previous=etEdittext.getText().toString().length();
                        Log.d("pesan","resize1");
                        }
                    }
                    if(previous!=etEdittext2.getText().toString().length()) {
                    if(llEdittext2.getVisibility()==View.VISIBLE) {
                        ViewGroup.LayoutParams param=llSelector.getLayoutParams();
                        param.width=llEdittext2.getWidth();
                        param.height=llEdittext2.getHeight();
                        llSelector.setLayoutParams(param);
                        flSelector.setX(llEdittext2.getX()-dpToPx(EditActivity.this, 10));
                        flSelector.setY(llEdittext2.getY()-dpToPx(EditActivity.this, 10));
                        previous=etEdittext2.getText().toString().length();
                        Log.d("pesan","resize2");
                        }
                    }
                }
                else {
                    // Runs once per close, since ada goes back to false at the end.
                    if(ada){
                        Log.d("pesan", "tidak ada");
                        // The new-text box is discarded when the keyboard closes without Done: its
                        // text is cleared and no TextView is made.
                        if(llEdittext.getVisibility()==View.VISIBLE) {
                            Log.d("pesan","eksekusi");
                            indexselect=-1;
                            flSelector.setX(5000);
                            flSelector.setY(5000);
                            llEdittext.setVisibility(View.GONE);
                            etEdittext.setText("");
                            llControl.setVisibility(View.GONE);
                            llIklan.setVisibility(View.VISIBLE);
                        }
                        // The box for an existing text is committed instead: a new TextView gets
                        // its text and full style, so closing the keyboard keeps the edit.
                        if(llEdittext2.getVisibility()==View.VISIBLE) {
                        Log.d("pesan","hayo");
                        view = layoutInflater.inflate(R.layout.text_layout, cfDraw, false);
                        TextView text=(TextView) view.findViewById(R.id.text);
                        cfDraw.addView(text);
                        imm.hideSoftInputFromWindow(etEdittext2.getWindowToken(), 0);
                        text.setText(etEdittext2.getText().toString());
                        text.setGravity(etEdittext2.getGravity());
                        // Adding and subtracting the same integer half-width cancels, so the text
                        // takes the box's exact x and y.
                        text.setX(llEdittext2.getX()+(llEdittext2.getWidth()/2)-llEdittext2.getWidth()/2);
                        text.setY(llEdittext2.getY()+(llEdittext2.getHeight()/2) - llEdittext2.getHeight()/2);
                        text.setRotation(llEdittext2.getRotation());
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, etEdittext2.getTextSize());
                        text.setTextColor(etEdittext2.getTextColors());
                        text.setTypeface(etEdittext2.getTypeface());
                        Log.d("pesan","r="+etEdittext2.getRotation());

                        etEdittext2.setText("");
                        llEdittext2.setVisibility(View.GONE);
                        // The edited text goes to the end of TextArray, so its index and stacking
                        // order differ from before the edit.
                        TextArray.add(text);
                        indexselect=TextArray.size()-1;
                        indexselectImg=-1;
                        llControl.setVisibility(View.GONE);
                        llIklan.setVisibility(View.VISIBLE);
                        // Touch handler for a committed text: drag to move, double-tap to reopen
                        // it in the edit box.
                        text.setOnTouchListener(new View.OnTouchListener() {
                            private View mainview = null;
                            private boolean doubleTap = false;
                            // A double tap finds the touched text in TextArray by identity and
                            // hands its index to removeEditText, which takes it off the canvas.
                            private GestureDetector gestureDetector = new GestureDetector(EditActivity.this, new GestureDetector.SimpleOnGestureListener() {
                                @Override
                                public boolean onDoubleTap(MotionEvent e) {
                                    Log.d("pesan","onDoubleTap");
                                    for(int k=0;k<TextArray.size();k++) {

                                        if(mainview==TextArray.get(k)) {
                                            Log.d("pesan","k="+k);
                                            removeEditText(k);
                                        }
                                    }
                                    return super.onDoubleTap(e);
                                }
                            });

                            @SuppressWarnings("deprecation")
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Touches are mapped into cfDraw's space so they match the text's
                                // getX and getY.
                                final int X = (int) event.getRawX()- getRelativeLeft(cfDraw);
                                final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                    case MotionEvent.ACTION_DOWN:
                                        _xDelta = X - (int) v.getX();
                                        _yDelta = Y - (int) v.getY();
                                        ViewGroup.LayoutParams param=llSelector.getLayoutParams();
                                        param.width=v.getWidth();
                                        param.height=v.getHeight();
                                        llSelector.setLayoutParams(param);
                                        flSelector.setX(v.getX()-dpToPx(EditActivity.this, 10));
                                        flSelector.setY(v.getY()-dpToPx(EditActivity.this, 10));
                                        flSelector.setRotation(v.getRotation());
                                        // Selecting by identity search keeps the selection right
                                        // even after removals have shifted indices.
                                        for(int k=0;k<TextArray.size();k++) {

                                            if(v==TextArray.get(k)) {
                                                indexselect=k;
                                                indexselectImg=-1;
                                            }
                                        }
                                        break;
                                    case MotionEvent.ACTION_POINTER_DOWN:
                                        break;
                                    case MotionEvent.ACTION_POINTER_UP:
                                        break;
                                    case MotionEvent.ACTION_MOVE:
                                        // Moving is guarded on indexselect, which a canvas tap or
                                        // removal can clear in the middle of a gesture.
                                        if(indexselect!=-1){
                                        v.setX(X - _xDelta);
                                        v.setY(Y - _yDelta);
                                        flSelector.setX(X - _xDelta-dpToPx(EditActivity.this, 10));
                                        flSelector.setY(Y - _yDelta-dpToPx(EditActivity.this, 10));
                                        }
                                        break;
                                }
                                // mainview lets the double-tap callback know which text received
                                // the gesture.
                                mainview=v;
                                gestureDetector.onTouchEvent(event);
                                return true;
                            }
                        });
                        }

                        // Reset last so the next keyboard close runs this block again.
                        ada=false;
                    }
                }
            }
        });
        // Commits the visible edit box as a new TextView on the canvas, selects it and hides the
        // keyboard.
        tvKetikDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("pesan","kirim....");
                llFontchange.setVisibility(View.GONE);
                llText.setVisibility(View.VISIBLE);
                llFilter.setVisibility(View.GONE);
                llColorchange.setVisibility(View.GONE);
                llColorchange2.setVisibility(View.GONE);
                llOpacitychange.setVisibility(View.GONE);
                llOverlay.setVisibility(View.GONE);
                llBack.setVisibility(View.GONE);
                llLogo.setVisibility(View.GONE);
                llRotate.setVisibility(View.GONE);
                llRotate1.setVisibility(View.GONE);

                // Inflated with cfDraw as parent only for layout params; the TextView itself is
                // added to cfDraw below.
                EditActivity.this.view = layoutInflater.inflate(R.layout.text_layout, cfDraw, false);
                TextView text=(TextView) EditActivity.this.view.findViewById(R.id.text);
                // From the new-text box only text, alignment and position are copied, so size,
                // colour and font come from the layout.
                if(llEdittext.getVisibility()==View.VISIBLE) {

                    text.setText(etEdittext.getText().toString());
                    llEdittext.setVisibility(View.GONE);
                    imm.hideSoftInputFromWindow(etEdittext.getWindowToken(), 0);
                    Log.d("pesan", "edit text22="+etEdittext.getText());
                    Log.d("pesan", "edit text23="+etEdittext.getText().toString());
                    text.setGravity(etEdittext.getGravity());
                    Log.d("pesan","op="+llEdittext.getWidth());
                    text.setX(llEdittext.getX()+(llEdittext.getWidth()/2)-llEdittext.getWidth()/2);
                    text.setY(llEdittext.getY()+(llEdittext.getHeight()/2) - llEdittext.getHeight()/2);
                }

                // From the box for an existing text the full style is copied too, so the edited
                // text keeps its look.
                if(llEdittext2.getVisibility()==View.VISIBLE) {

                        text.setText(etEdittext2.getText().toString());
                        llEdittext2.setVisibility(View.GONE);
                        imm.hideSoftInputFromWindow(etEdittext2.getWindowToken(), 0);
                        text.setX(llEdittext2.getX()+(llEdittext2.getWidth()/2)-llEdittext2.getWidth()/2);
                        text.setY(llEdittext2.getY()+(llEdittext2.getHeight()/2) - llEdittext2.getHeight()/2);
                        text.setRotation(llEdittext2.getRotation());
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, etEdittext2.getTextSize());
                        text.setGravity(etEdittext2.getGravity());
                        text.setTextColor(etEdittext2.getTextColors());
                        text.setTypeface(etEdittext2.getTypeface());
                        Log.d("pesan","r="+etEdittext2.getRotation());
                    }

                // The boxes are already hidden when the keyboard closes, so the layout listener
                // then only resets ada instead of committing a second copy.
                cfDraw.addView(text);
                Log.d("pesan", "goneeeee------");
                etEdittext.setText("");
                etEdittext2.setText("");
                // The new text goes to the end of the list and becomes the selection.
                TextArray.add(text);
                indexselect=TextArray.size()-1;
                indexselectImg=-1;
                llControl.setVisibility(View.GONE);
                llIklan.setVisibility(View.VISIBLE);
                // Same drag and double-tap handler as in the layout listener.
                text.setOnTouchListener(new View.OnTouchListener() {
                    private View mainview = null;
                    private boolean doubleTap = false;
                    private GestureDetector gestureDetector = new GestureDetector(EditActivity.this, new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            Log.d("pesan","onDoubleTap");
                            for(int k=0;k<TextArray.size();k++) {

                                if(mainview==TextArray.get(k)) {
                                    Log.d("pesan","k="+k);
                                    removeEditText(k);
                                }
                            }
                            return super.onDoubleTap(e);
                        }
                    });

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        final int X = (int) event.getRawX()- getRelativeLeft(cfDraw);
                        final int Y = (int) event.getRawY() - getRelativeTop(cfDraw);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN:
                                _xDelta = X - (int) v.getX();
                                _yDelta = Y - (int) v.getY();
                                ViewGroup.LayoutParams param=llSelector.getLayoutParams();
                                param.width=v.getWidth();
                                param.height=v.getHeight();
                                llSelector.setLayoutParams(param);
                                flSelector.setX(v.getX()-dpToPx(EditActivity.this, 10));
                                flSelector.setY(v.getY()-dpToPx(EditActivity.this, 10));
                                flSelector.setRotation(v.getRotation());
                                for(int k=0;k<TextArray.size();k++) {

                                    if(v==TextArray.get(k)) {
                                        indexselect=k;
                                        indexselectImg=-1;
                                    }
                                }
                                break;
                            case MotionEvent.ACTION_POINTER_DOWN:
                                break;
                            case MotionEvent.ACTION_POINTER_UP:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if(indexselect!=-1){
                                v.setX(X - _xDelta);
                                v.setY(Y - _yDelta);
                                flSelector.setX(X - _xDelta-dpToPx(EditActivity.this, 10));
                                flSelector.setY(Y - _yDelta-dpToPx(EditActivity.this, 10));
                                }
                                break;
                        }
                        mainview=v;
                        gestureDetector.onTouchEvent(event);
                        return true;
                    }
                });
            }
        });
        // Shows the new-text box centred on the canvas with the keyboard forced open and the frame
        // around it.
        llAddtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("pesan","kirim....");
                etEdittext.requestFocus();
                etEdittext.setFocusableInTouchMode(true);
                imm.showSoftInput(etEdittext,InputMethodManager.SHOW_FORCED);
                llEdittext.setVisibility(View.VISIBLE);
                llControl.setVisibility(View.VISIBLE);
                llIklan.setVisibility(View.INVISIBLE);
                flSelector.setVisibility(View.VISIBLE);
                // Example: a 1080-wide canvas and a 400-wide box give x = 540 - 200 = 340.
                float x=cfDraw.getWidth()/2-llEdittext.getWidth()/2;
                float y=cfDraw.getHeight()/2-llEdittext.getHeight()/2;
                llEdittext.setX(x);
                llEdittext.setY(y);
                etEdittext.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams param=llSelector.getLayoutParams();
                param.width=llEdittext.getWidth();
                param.height=llEdittext.getHeight();
                llSelector.setLayoutParams(param);
                flSelector.setX(x-dpToPx(EditActivity.this, 10));
                flSelector.setY(y-dpToPx(EditActivity.this, 10));
                flSelector.setRotation(llEdittext.getRotation());
                // No TextView is selected while typing; the frame marks the edit box instead.
                indexselect=-1;

            }
        });

        // Lists and watermark first reflect the flags as they stand now, and checkInApp refreshes
        // them again once purchases are known.
        updateUi();
          checkInApp();
    }


    /**
     * Content URI of the file given to the camera, read back by the CAMERA_REQUEST result.
     */
    private Uri mImageUri;

    String mCurrentPhotoPath;

    boolean drag = false;
    private int controlselect = 0;

    /**
     * Purchase helper created in checkInApp; the inventory callback checks it for null before
     * acting.
     */
    IabHelper mHelper;

    double showingPromt = 1;

    /**
     * Resets every tool icon to its unselected image and grey tint; callers then highlight the
     * icon of the opened tool.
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
        // The gallery icon is tinted grey too, though no handler highlights it.
        tvGallery.setColorFilter(Color.parseColor("#c3c3c3"));

    }

    /**
     * Sums the left offsets of the view and each ancestor up to the child of the root view, giving
     * the view's left edge in the root's coordinates; setX translations are not in getLeft and so
     * are not counted.
     */
    private int getRelativeLeft(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft() + getRelativeLeft((View) myView.getParent());
    }

    /**
     * Top-edge counterpart of getRelativeLeft, used to convert raw touch y into cfDraw's space.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == myView.getRootView())
            return myView.getTop();
        else
            return myView.getTop() + getRelativeTop((View) myView.getParent());
    }

    /**
     * Returns the angle from centre to target in degrees, 0..360; screen y grows downward, so
     * angles grow clockwise like View rotation: a target straight below the centre gives 90.
     */
    public float getAngle(double target_x, double target_y, double center_x, double center_y) {
        double angle = (float) Math.toDegrees(Math.atan2(target_y - center_y, target_x - center_x));
        if (angle < 0) {
            angle += 360;
        }
        return (float) angle;

    }

    /**
     * Make the status bar translucent
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        // Adding the flag makes the status bar translucent and clearing it restores the default.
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
        // Takes the height before the width; the source is scaled to cover the target and the
        // overflow is cut evenly from both sides.
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // Example: 400x200 to 144x144 gives scales 0.36 and 0.72; 0.72 wins, the image becomes
        // 288x144 at left -72, and the middle 144 columns remain.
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


    /**
     * Decodes an asset into a bitmap, returning null when it cannot be opened or decoded.
     */
    public static Bitmap getBitmapFromAsset(Context context, String strName, boolean kecil) {
        AssetManager assetManager = context.getAssets();
        BitmapFactory.Options options = new BitmapFactory.Options();

        // A sample size of 5 asks for about a fifth of each dimension; the decoder may round it
        // down to a power of two.
        if (kecil) options.inSampleSize = 5;

        Bitmap bitmap = null;
        // A failed open is swallowed and the method returns null, so callers must expect null as
        // well as the null that decodeStream gives for undecodable data. The stream is closed
        // either way.
        try (InputStream asset = assetManager.open(strName)) {
            bitmap = BitmapFactory.decodeStream(asset, null, options);
        } catch (IOException e) {

        }

        if (bitmap != null) {
            Log.d("pesan", "x=" + bitmap.getWidth() + ",y=" + bitmap.getHeight());
        }

        return bitmap;
    }


    /**
     * Request codes: 10001 for the sales screen, 1 for the colour result handled below, and these
     * two for the gallery and camera pickers.
     */
    final int SELECT_IMAGE = 11;
    final int CAMERA_REQUEST = 12;


    /**
     * Requests an interstitial and shows it as soon as it has loaded; a failed load is only
     * logged.
     */
    void StartIklan() {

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
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }

            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


    }

    /**
     * Draws a max by max checkerboard of cells by cells squares, light where row and column share
     * parity over a dark base; 8 cells in 400 px give 50-px squares.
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

        // Loop bounds compare int with float cells, so a fractional cell count also draws a
        // partial last row and column.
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
     * Hides the status bar and hides it again whenever the system shows it, by watching for the
     * fullscreen flag to be cleared.
     */
    public void UiChangeListener() {

        final View decorView = getWindow().getDecorView();
        // Hide the status bar, and hide it again whenever it comes back.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        decorView.setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // The flag is only set again when it has gone, which avoids a loop of
                        // visibility changes.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                });
    }

    /**
     * Reapplies fullscreen when the activity returns, as the flag can be cleared while another
     * screen is on top.
     */
    @Override
    protected void onStart() {
        super.onStart();
        View decorView = getWindow().getDecorView();
        // Hide the status bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
    Uri newString2 = null;

    /**
     * Photo offset and size inside the square canvas, set when the photo loads and read by
     * loadBitmapFromView and the watermark placement.
     */
    int xo = 0;
    int yo = 0;
    int xoo = 0;
    int yoo = 0;

    /**
     * width is the screen width set in onCreate; pos selects the kaos asset.
     */
    int width, pos = 0;


    /**
     * Connects to billing, queries the listed products and sets the matching iapvar flags, then
     * refreshes the UI and shows ads unless the all-products item is owned.
     */
    private void checkInApp() {
        // RSA public key to verify your in-app billing purchases
        String base64EncodedPublicKey = getString(R.string.base64_encoded);
        // The key comes from a string resource and is passed to the helper to verify purchases.
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess())
                    Log.d("pesan", "In-app Billing setup failed ");
                else
                    Log.d("pesan", "In-app Billing is set up OK ");
                Log.d("pesan", "Setup successful. Querying inventory.");
                // The query is started inside the setup callback, so it runs after setup has
                // finished; an in-progress query throws and is ignored here.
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
                            // The helper may have been cleared by the time the query answers.
                            if (mHelper == null) return;
                            // A failed query leaves every flag as it was, so locked items stay
                            // locked.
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

                                if (inventory.hasPurchase("com.priterix.tshirtdesign.background_v1")) {
                                    Log.d("pesan", "bayar=" + iapvar.bacground_v1);
                                    iapvar.bacground_v1=true;
                                }
                                if (inventory.hasPurchase("com.priterix.tshirtdesign.sticker_v2")) {
                                    Log.d("pesan", "bayar=" + iapvar.sticker_v1);
                                    iapvar.sticker_v1=true;
                                }
                                if (inventory.hasPurchase("com.priterix.tshirtdesign.font_v1")) {
                                    Log.d("pesan", "bayar=com.priterix.tshirtdesign.font_v1");
                                    iapvar.font_v1=true;
                                }
                                // Owning the all-products item sets every flag, including
                                // allproduct_v1, which suppresses the ads below.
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
                                // The inventory callback may arrive off the main thread, so the UI
                                // refresh and ad calls are posted to it.
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        updateUi();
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
     * Initialises the mobile ads library and loads the banner in the layout's adView.
     */
    private void bannerIklan() {
        MobileAds.initialize(this.getApplicationContext(), getString(R.string.app_unit_id));

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }


    /**
     * Draws the view into a bitmap of its own size and, once the photo size is known, crops to the
     * photo area so padding around it is left out.
     */
    public Bitmap loadBitmapFromView(View v) {

        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Re-laying out at its current bounds makes sure a view that has not drawn recently has
        // its children positioned before draw.
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        v.draw(c);
        // Example: a 1080x1080 frame with a 1080x810 photo at yo 135 returns a 1080x810 bitmap.
        if (xoo > 0 && yoo > 0) {
            Bitmap croppedBmp = Bitmap.createBitmap(b, xo, yo, xoo, yoo);
            return croppedBmp;
        } else {
            return b;
        }

    }

    /**
     * Fills the text palette with opaque colours as #AARRGGBB strings, which the palette handler
     * parses with Color.parseColor.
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
     * Same colours as addcolor but shifted by one, since position 0 is the blank restore entry.
     */
    private void addcolor2() {
        colorList2 = new ArrayList<DataItem>();
        // The empty title is never parsed; the sticker palette handler treats position 0 as
        // restore before reading titles.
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
        // Skipped while the keyboard is open, so a second double-tap cannot start another edit,
        // and with index -1.
        if (ada == false && index != -1) {
            llFontchange.setVisibility(View.INVISIBLE);
            etEdittext2.requestFocus();
            etEdittext2.setFocusableInTouchMode(true);
            imm.showSoftInput(etEdittext2, InputMethodManager.SHOW_FORCED);
            llEdittext2.setVisibility(View.VISIBLE);
            llControl.setVisibility(View.VISIBLE);
            llIklan.setVisibility(View.INVISIBLE);
            flSelector.setVisibility(View.VISIBLE);

            // The edit box takes the text's content and style so the commit on keyboard close or
            // Done rebuilds the same look.
            etEdittext2.setText(TextArray.get(index).getText());
            etEdittext2.setGravity(TextArray.get(index).getGravity());
            // Centres the box on the text's centre; the box's width is read before its content
            // changes, so a long text may be placed off-centre until the next layout.
            llEdittext2.setX(TextArray.get(index).getX() + TextArray.get(index).getWidth() / 2 - etEdittext2.getWidth() / 2);
            llEdittext2.setY(TextArray.get(index).getY() + TextArray.get(index).getHeight() / 2 - etEdittext2.getHeight() / 2);
            llEdittext2.setRotation(TextArray.get(index).getRotation());
            etEdittext2.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextArray.get(index).getTextSize());
            etEdittext2.setTextColor(TextArray.get(index).getTextColors());
            etEdittext2.setTypeface(TextArray.get(index).getTypeface());

            ViewGroup.LayoutParams prmLayPar = llSelector.getLayoutParams();
            prmLayPar.width = TextArray.get(index).getWidth();
            prmLayPar.height = TextArray.get(index).getHeight();
            llSelector.setLayoutParams(prmLayPar);
            flSelector.setX(TextArray.get(index).getX() - dpToPx(this, 10));
            flSelector.setY(TextArray.get(index).getY() - dpToPx(this, 10));
            flSelector.setRotation(TextArray.get(index).getRotation());
            Log.d("pesan", "isi=" + TextArray.get(index).getText());
            // Cleared so no handler acts on the view being removed.
            indexselect = -1;
            cfDraw.removeView(TextArray.get(index));
            // Later texts shift down one index, and the commit puts the edited text back at the
            // end of the list.
            TextArray.remove(index);
            indexselect = -1;
        }
    }

    /**
     * Converts dp to pixels with the display density: 10 dp is 30 px at density 3.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Redraws the four item lists so their locked items reflect the current purchase flags, then
     * sets the watermark.
     */
    void updateUi() {
        filterAdapter.notifyDataSetChanged();
        fontAdapter.notifyDataSetChanged();
        overlayAdapter.notifyDataSetChanged();
        stickerAdapter.notifyDataSetChanged();
        // With the watermark bought both labels are hidden; otherwise only the animated label
        // shows until Next swaps in the still one.
        if (iapvar.watermark_v1) {
            tvWatermark.setVisibility(View.INVISIBLE);
            tvWatermark1.setVisibility(View.INVISIBLE);
        } else {
            tvWatermark1.setVisibility(View.INVISIBLE);
            tvWatermark.setVisibility(View.VISIBLE);
        }
    }








    /**
     * Request 10001 is the sales screen; an OK result means a purchase may have changed a flag, so
     * the lists and watermark are refreshed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SELECT_IMAGE is the gallery pick and CAMERA_REQUEST the camera capture started below.
        // Each accepted image is added as a sticker and switches the panels to the image tools.
        if (requestCode == 10001 && resultCode == RESULT_OK) {

            updateUi();
        }
        // Opens the sticker colour panel after request 1 and resets lastColor for a selected
        // sticker.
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
        // The camera writes to the file behind mImageUri, so that URI is loaded as a sticker half
        // the canvas width in size.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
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
        // A picked image arrives as the result's data URI and becomes a sticker half the canvas
        // width in size.
        if (requestCode == SELECT_IMAGE && resultCode == RESULT_OK) {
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
    /**
     * Loads an image as a bitmap fitted within size by size, keeping its aspect ratio, and adds it
     * as a sticker once ready.
     */
    private  void addStickerUrl(Uri uri,int size){
        Glide.with(this).load(uri)
                .asBitmap()
                .override(size, size)
                .fitCenter()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Setting seekBar1 to 255 fires its listener, which updates the selected
                        // sticker, if any, from this new resized at full opacity.
                        resized = resource;
                        seekBar1.setProgress(255);

                        // The runnable fires 50 ms later and sets resized to this resource again,
                        // since a sticker pressed meanwhile repoints it. resizedSmall, a 144x144
                        // crop, is what addFilter gives the Original entry.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        resized = resource;
                                        resizedSmall=scaleCenterCrop(resized, 144, 144);
                                        addSticker(resized);


                                    }
                                },
                                50);

                    }
                });
    }

    /**
     * Adds a bitmap to the canvas as a selected sticker, scaled so neither side exceeds half of
     * cfDraw's width.
     */
    private void addSticker(Bitmap bitmap){
        // Inflated with cfDraw as parent only for layout params; the image view itself is added
        // below.
        view = layoutInflater.inflate(R.layout.image_layout, cfDraw, false);
        final BitmapImageView imageView = (BitmapImageView) view.findViewById(R.id.image);
        // keep the sticker at most half the drawing width on each side
        if(bitmap.getHeight()>cfDraw.getWidth() *0.5){
            // Example with a 1000 px wide frame: maxSide is 500, and a 400x800 bitmap becomes
            // 250x500, otherSide being the new width. The width check below then finds 250 within
            // 500 and leaves it alone.
            double maxSide=cfDraw.getWidth() *0.5;
            int otherSide=(int)(maxSide*bitmap.getWidth()/bitmap.getHeight());
            resized = Bitmap.createScaledBitmap(bitmap, otherSide, (int) maxSide, false);
            bitmap = resized;
        }
        // The width check runs after the height check, so a bitmap too wide after the first
        // scaling is reduced again.
        if(bitmap.getWidth()>cfDraw.getWidth() *0.5){
            double maxSide=cfDraw.getWidth() *0.5;
            int otherSide=(int)(maxSide*bitmap.getHeight()/bitmap.getWidth());
            resized = Bitmap.createScaledBitmap(bitmap, (int) maxSide, otherSide, false);
            bitmap = resized;
        }



        // The shown bitmap is also stored with setResource, which the blank colour entry and
        // changeFilter use as the unedited original.
        if(bitmap!=null){
            imageView.setImageBitmap(bitmap);
            imageView.setResource(bitmap);
        }


        // The sticker is centred on the new-text box's centre, wherever that box was last placed.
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
        ViewGroup.LayoutParams selectorParams = llSelector.getLayoutParams();
        // The frame is 10 dp larger than the sticker on each side; the touch handler later sets it
        // to the view's own size.
        selectorParams.width = bitmap.getWidth() + (int) dpToPx(this, 10) * 2;
        selectorParams.height = bitmap.getHeight() + (int) dpToPx(this, 10) * 2;
        llSelector.setLayoutParams(selectorParams);
        flSelector.setX(
                llEdittext.getX() +
                        llEdittext.getWidth() / 2 -
                        bitmap.getWidth() / 2 -
                        dpToPx(this, 10)
        );
        flSelector.setY(
                llEdittext.getY() +
                        llEdittext.getHeight() / 2 -
                        bitmap.getHeight() / 2 -
                        dpToPx(this, 10)
        );

        // New stickers take the edit box's rotation so they line up with a rotated text box.
        flSelector.setRotation(llEdittext.getRotation());
        imageView.setRotation(llEdittext.getRotation());
        // The new sticker goes to the end of the list and becomes the selection.
        ImageArray.add(imageView);
        indexselectImg = ImageArray.size() - 1;
        indexselect = -1;
        // Sticker touch handler: select on down, open the sticker tools on up, and drag on move.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                final int X = (int) event.getRawX() - getRelativeLeft(cfDraw);
                final int Y = (int) event.getRawY() - getRelativeTop(cfDraw) ;
                // getAction is not masked, so events for a second pointer carry index bits, match
                // no case and are ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:


                        _xDelta = X - (int) view.getX();
                        _yDelta = Y - (int) view.getY();
                        ViewGroup.LayoutParams selectorParams = llSelector.getLayoutParams();
                        selectorParams.width = view.getWidth();
                        selectorParams.height = view.getHeight();
                        llSelector.setLayoutParams(selectorParams);
                        flSelector.setX(
                                view.getX()
                                        -
                                        dpToPx(EditActivity.this, 10)
                        );
                        flSelector.setY(
                                view.getY()
                                        -
                                        dpToPx(EditActivity.this, 10)
                        );
                        flSelector.setRotation(view.getRotation());
                        // The previous index is kept so resized and the opacity slider are reset
                        // only when a different sticker is chosen, not on each touch of the same
                        // one.
                        int selectIndex=indexselectImg;
                        for (int i = 0; i < ImageArray.size(); i++) {
                            if (view == ImageArray.get(i)) {
                                Log.d("pesan", "sama=" + i);
                                indexselectImg = i;
                                indexselect = -1;


                            }
                        }
                        // Setting seekBar1 to 255 fires its listener, which redraws this sticker
                        // from its current bitmap at full opacity.
                        if(indexselectImg!=-1){
                            if(selectIndex != indexselectImg) {
                                resized = ((BitmapDrawable) ImageArray.get(indexselectImg).getDrawable()).getBitmap();
                                seekBar1.setProgress(255);
                            }

                        }
                        break;
                    // Lifting the finger opens the sticker colour panel and the opacity slider at
                    // 100 percent.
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
                            seekBar2.setProgress(100);
                        }
                        break;
                    // Moving is guarded because a canvas tap or delete can clear the selection
                    // during a gesture.
                    case MotionEvent.ACTION_MOVE:
                        if(indexselectImg!=-1) {
                            view.setX(X - _xDelta);
                            view.setY(Y - _yDelta);

                            flSelector.setX(
                                    X - _xDelta
                                            -
                                            dpToPx(EditActivity.this, 10));
                            flSelector.setY(
                                    Y - _yDelta
                                            -
                                            dpToPx(EditActivity.this, 10));
                        }
                        break;
                }
                return true;
            }
        });
    }
    /**
     * Applies a lookup filter to every sticker, not the background, starting each from its
     * original resource, so filters never stack.
     */
    private void changeFilter(final int seq){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long starttime = System.currentTimeMillis();

                GPUImage mGPUImages3 = new GPUImage(EditActivity.this);
                // The lookup intensity is the slider percent as a fraction: progress 60 gives 0.6.
                GPUImageLookupFilter filter = new GPUImageLookupFilter(seekBar2.getProgress() / 100.0f);
                String s = filterList.get(seq).getGenre();
                Log.d("pesan", "isis=" + s);
                // The Original entry has an empty genre, so short names take the else branch,
                // which restores every sticker's original.
                if (s.length() > 10) {
                    for (int i = 0; i < ImageArray.size(); i++) {
                        // The lookup table is decoded again for each sticker, and the result is
                        // then add-blended with the original.
                        Bitmap bmp = ImageArray.get(i).getResource();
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

    /**
     * Builds the filter list: the Original entry with the 144-pixel thumbnail, then one entry per
     * file in the Filters assets folder.
     */
    private void addFilter() {
        // Filter And Effect
        DataItem dt=new DataItem("Original","","");
        dt.setBitmap(resizedSmall);
        filterList.add(dt);
        // If listing the folder fails, this one-slot array stays with a null entry and the length
        // test below skips it.
        String[] filters = new String[1];
        try {
            filters = getAssets().list("Filters");
        } catch (IOException e1) {
        }
        // Entries are added only when the folder lists more than one file.
        if(filters.length>1){
            for (int i = 0; i < filters.length; i++) {
                Log.d("pesan", "filter ="+filters[i]);
                String url = "Filters/" + filters[i];
                // filters[i] sits at list position i + 1, so position 20, the first gated one, is
                // filters[19].
                dt=new DataItem("filter" + (i + 1), url, "");
                filterList.add(dt);
            }
        }
    }


    /**
     * Writes a bitmap as PNG into the TshirtDesign folder on external storage, creating the folder
     * if needed.
     */
    private void savePicture(Bitmap bitmap,String name) {

            String appDir=Environment.getExternalStorageDirectory().getAbsolutePath() + "/TshirtDesign";

        File dir = new File(appDir);
        if(!dir.exists()){
            dir.mkdirs();
        }


        // An existing file with the same name is overwritten; PNG is lossless, so the quality
        // value 100 has no effect.
        File file = new File(dir, name+".png");
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A file that cannot be opened leaves fOut null, and nothing is written or closed.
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

    /**
     * Refills stickerList with the folders of the tapped pack: imageset folders whose names
     * contain the given name, excluding the Doodles_0 covers.
     */
    private void addOverStickerPack(String name) {

        stickerList.clear();
        long starttime = System.currentTimeMillis();
        String[] files = new String[1];
        try {
            files = getAssets().list("Doodles");
        } catch (IOException e1) {
        }
        Log.d("pesan", "pangil="+name);
        Log.d("pesan", "time=" + (System.currentTimeMillis() - starttime));
        if (files.length > 1) {
            for (int i = 0; i < files.length; i++) {
                // The name is the cover's title, Pack plus its counter, so a pack's folders must
                // include that text in their names.
                if (files[i].contains("imageset") && files[i].contains(name) && !files[i].contains("Doodles_0")) {
                    // Each imageset folder holds a PNG with the folder's base name: X.imageset
                    // gives .../X.imageset/X.png.
                    String url = "file:///android_asset/Doodles/" + files[i] + "/" + files[i].replace("imageset", "png");
                    // The title uses the index in the folder listing, not the position in
                    // stickerList.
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
    /**
     * Creates a uniquely named temporary file in a hidden folder on external storage, creating the
     * folder when missing.
     */
    private File createTemporaryFile(String part, String ext) throws Exception
    {
        File tempDir= new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/.tempo/");
        if(!tempDir.exists())
        {
            tempDir.mkdirs();
        }
        File tempFile = File.createTempFile(part, ext, tempDir);
        // Marks the file for deletion when the virtual machine exits normally.
        tempFile.deleteOnExit();
        return tempFile;
    }
    /**
     * Creates an empty, uniquely named JPEG file for the camera to write into and records its
     * path; returns null when external storage is unavailable.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The app-specific pictures folder on external storage; getExternalFilesDir returns null
        // when that storage is not available.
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
    /**
     * Starts a camera capture into a new file, doing nothing when no camera app is installed.
     */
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
                // writes to the file and the result intent may carry no data. The CAMERA_REQUEST
                // result reads it back. The authority, the package name plus .provider, has to
                // match a declared FileProvider or getUriForFile throws.
                Uri photoURI = mImageUri = FileProvider.getUriForFile(this,
                        getApplicationContext().getPackageName() + ".provider", photoFile);
                if (mImageUri!=null) {
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }
            } else {
                // Without a file, mImageUri is cleared, so a later CAMERA_REQUEST result adds
                // nothing.
                mImageUri = null;
            }
        }


    }

    /**
     * Opens a chooser for any image; the result arrives under SELECT_IMAGE.
     */
    private void pickGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Select Picture"), SELECT_IMAGE);

    }

    /**
     * Refills stickerList with the pack covers: imageset folders whose names contain Doodles_0,
     * titled Pack0, Pack1 and so on in listing order.
     */
    private void addOverStickerMain() {
        stickerList.clear();
        long starttime = System.currentTimeMillis();
        String[] files = new String[1];
        try {
            files = getAssets().list("Doodles");
        } catch (IOException e1) {
        }
        Log.d("pesan", "time=" + (System.currentTimeMillis() - starttime));
        if (files.length > 1) {
            int i1 = 0;
            for (int i = 0; i < files.length; i++) {
                // Covers are matched by their folder names alone, with no purchase check at this
                // level.
                if (files[i].contains("imageset") && files[i].contains("Doodles_0")) {
                    String url = "file:///android_asset/Doodles/" + files[i] + "/" + files[i].replace("imageset", "png");
                    // The title is what a tap passes to addOverStickerPack to select the pack's
                    // folders.
                    DataItem dt = new DataItem("Pack" + (i1++),
                            url, "");

                    stickerList.add(dt);

                    Log.d("pesan", i + ",name=" + url);

                }

            }
            Log.d("pesan", "Jumlah="+stickerList.size()+",time=" + (System.currentTimeMillis() - starttime));

        }

    }

    // adds the overlays found in the flares assets
    private void addOverlay() {


        // The first entry has an empty genre, which the overlay handlers read as no overlay.
        overlayList.add(new DataItem("No Overlay", "", ""));
        String[] files = new String[1];
        try {
            files = getAssets().list("flares");
        } catch (IOException e1) {
        }
        int i1 = 0;


        // As with the other asset lists, a failed listing or a folder with a single file adds
        // nothing.
        if (files.length > 1) {


            for (int i = 0; i < files.length; i++) {
                String url = "file:///android_asset/flares/" + files[i];
                i1++;
                // Entries are numbered from 1 in listing order, so Leak 9 is position 9, the last
                // one free of the overlay purchase.
                overlayList.add(new DataItem("Leak " + i1, url, ""));

            }

        }
        // The adapter already exists, so the new entries appear at once.
        overlayAdapter.notifyDataSetChanged();

    }

    /**
     * Builds the font list from the font assets folder; the genre holds the file name that the
     * font handler loads.
     */
    private void addFont() {

        String[] files = new String[1];
        try {
            files = getAssets().list("font");
        } catch (IOException e1) {
        }
        if (files.length > 1) {

            for (int i = 0; i < files.length; i++) {
                String url = files[i];

                // The display name drops the extension and turns dashes and underscores into
                // spaces: My-Font_Bold.otf shows as My Font Bold.
                String name = files[i].replace(".otf","").replace("-"," ").replace("_"," ");

                fontList.add(new DataItem(name, url, ""));

            }
        }
        // Called after the adapter was created, so it redraws with the filled list.
        fontAdapter.notifyDataSetChanged();
        
    }

}
