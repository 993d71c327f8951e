/*
 * Shows a cropped photo, lets the user apply one of six colour filters and choose a background
 * (bundled or picked from the device), then saves both as JPEGs and opens Projector with their
 * paths. The photo arrives as a path in the "croppedImage" extra, is scaled to screen width into
 * originalBmp, and each filter derives filtered_bitmap from it on an AsyncTask. One bottom panel,
 * effectsGallery, is cleared and refilled by the Effects or Background tab with thumbnails whose
 * view ids are 0 to 5 or 6 to 16, and the click wiring finds them again by those ids. A native ad
 * popup loads alongside, and while it is open IsNativeAdVisible makes every other click handler
 * return early.
 */
package com.evnonex.photo_projector;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.kbeanie.multipicker.api.a.b;
import com.kbeanie.multipicker.api.c;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Effects_Background extends Activity implements View.OnClickListener, b {

    /**
     * Scaled image decoded by showBackground from a picked file; recycled in onDestroy.
     */
    Bitmap background_img=null;

    /**
     * Gates the Done button. Set true by a bundled pick or a successful decode, and set false when
     * decoding returns null.
     */
    Boolean backgrnd_selected=false;
    /**
     * Snapshot of background_img_view taken on Done and written to background.jpg.
     */
    Bitmap background_img_bitmap = null;

    Context context;
    Display display;
    LinearLayout done, effects, background, scroll_layout, hide;
    private LinearLayout effectsGallery;
    ImageView imageView, croppedView;
    Animation slide_down, slide_up;
    private View overlay_view;
    ImageView background_img_view;
    String imagePath;

    DisplayMetrics displaymetrics;
    /**
     * originalBmp is never replaced by a filter, so each filter starts from the unfiltered photo
     * and filters do not stack. filtered_bitmap is what croppedView shows and what Done saves.
     */
    private Bitmap originalBmp, filtered_bitmap;


    private c imagePicker;
    /**
     * Set by saveimage_background both as a field and as its return value, and null after a failed
     * write.
     */
    private String Background_imgpath;

//AdMob: Adapter: Start
    private UnifiedNativeAd adviewNative;
    private NativeContentAd adviewNativeContent;
    ImageView popUpImageView;
    private LinearLayout requestPopup;
    Animation animation;
    LinearLayout layoutContainer;
    int currentapiVersion;
    /**
     * Becomes true once any unified native ad has loaded; the popup click only inflates an ad view
     * when it is true.
     */
    boolean isNativeInstall;
    //AdMob: Adapter: End

    private Integer[] image_effects = {R.drawable.normal,
            R.drawable.grey_scale,
            R.drawable.brightness,
            R.drawable.hue,
            R.drawable.contrast,
            R.drawable.sepia
    };


    /**
     * Parallel to image_effects: entry i labels thumbnail i, and Image_effect case i applies that
     * filter.
     */
    String[] filter_names={"Normal","Grayscale","Brightness","Hue","Contrast","Sepia"};

    /**
     * Entry 0 is the gallery icon that opens the picker. Entries 1 to 10 are thumbnails whose
     * full-size image is images_for_background at the same index minus one.
     */
    private Integer[] image_background = {
            R.drawable.gallery_icon,
            R.drawable.bg_01,
            R.drawable.bg_02,
            R.drawable.bg_03,
            R.drawable.bg_04,
            R.drawable.bg_05,
            R.drawable.bg_06,
            R.drawable.bg_07,
            R.drawable.bg_08,
            R.drawable.bg_09,
            R.drawable.bg_10
    };


    /**
     * Full-size backgrounds; for example, thumbnail bg_03 at index 3 maps to background_3 at index
     * 2.
     */
    private Integer[] images_for_background = {

            R.drawable.background_1,
            R.drawable.background_2,
            R.drawable.background_3,
            R.drawable.background_4,
            R.drawable.background_5,
            R.drawable.background_6,
            R.drawable.background_7,
            R.drawable.background_8,
            R.drawable.background_9,
            R.drawable.background_10

    };

    /**
     * Last position passed to Background_effect, where 0 means the gallery.
     */
    int background_from;

    /**
     * Debounce flag for the gallery icon, cleared 500 ms after a tap.
     */
    private Boolean isClicked = false;

    /**
     * True while the ad popup is shown; the tab, thumbnail and Done handlers all return at once
     * while it holds.
     */
    private boolean IsNativeAdVisible = false;


    /**
     * A value of 0 opens the picker and leaves backgrnd_selected alone until showBackground
     * decodes an image. Values 1 to 10 index images_for_background at from-1, so it needs exactly
     * one entry fewer than image_background.
     */
    protected void Background_effect(int from) {

        background_from=from;
        if(background_from==0) {


            chooseImage();

        }
        else{

            // Bundled images go onto the view's background, the same place showBackground puts a
            // picked image, so the drawing-cache snapshot on Done captures either kind.
            background_img_view.setBackground(getResources().getDrawable(images_for_background[from-1]));

            backgrnd_selected=true;


        }
    }

    /**
     * Runs on the AsyncTask's background thread and only writes filtered_bitmap; onPostExecute
     * then shows it. Every case reads originalBmp, so picking Sepia and then Brightness gives
     * brightness alone. Case 0 shares the original bitmap object, and a position outside 0 to 5
     * leaves the previous result in place.
     */
    protected void Image_effect(int position) {

        switch (position) {
            case 0:
                filtered_bitmap = originalBmp;

                break;

            case 1:

                filtered_bitmap = Effects.doGreyscale(originalBmp);

                break;

            case 2:

                // Brightness and contrast use fixed amounts passed straight to Effects; there is
                // no user control for them.
                filtered_bitmap = Effects.doBrightness(originalBmp, 50);

                break;

            case 3:

                filtered_bitmap = Effects.dohuefilter(originalBmp);

                break;

            case 4:

                filtered_bitmap = Effects.adjustedContrast(originalBmp, 10);

                break;

            case 5:

                filtered_bitmap = Effects.ConvertToSepia(originalBmp);

                break;


        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects_background);

        // The screen width in pixels is the target width when scaling both the photo and any
        // picked background.
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);


        context = Effects_Background.this;
        display = getWindowManager().getDefaultDisplay();

        croppedView = (ImageView) findViewById(R.id.croppedview);
        done = (LinearLayout) findViewById(R.id.donebtn);
        effects = (LinearLayout) findViewById(R.id.effects);
        background = (LinearLayout) findViewById(R.id.background);
        effectsGallery = (LinearLayout) findViewById(R.id.effects_gallery);
        scroll_layout = (LinearLayout) findViewById(R.id.effects_layout);
        hide = (LinearLayout) findViewById(R.id.hide);
        background_img_view = (ImageView) findViewById(R.id.background_img);


        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        imagePath = getIntent().getStringExtra("croppedImage");

        // If scaling throws, the trace is printed and originalBmp stays null, so croppedView is
        // handed null and the filters get a null source.
        try {

            ResizeImage image = new ResizeImage();
            originalBmp = image.getScaledBitmap(imagePath, displaymetrics.widthPixels);
            filtered_bitmap = originalBmp;

        } catch (Exception e) {
            e.printStackTrace();
        }

        croppedView.setImageBitmap(originalBmp);


        effects.setOnClickListener(this);
        background.setOnClickListener(this);
        hide.setOnClickListener(this);
        done.setOnClickListener(this);



//AdMob: Adapter: Start


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        requestPopup = (LinearLayout) findViewById(R.id.popupButton);

        layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);

        popUpImageView = (ImageView) findViewById(R.id.popUpImageView);

        // The bundled bg image is decoded only to size the popup icon; its width is used for both
        // sides, making the icon square.
        final Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.width = bm.getWidth();
        ll.height = bm.getWidth();
        popUpImageView.setLayoutParams(ll);
        // The ad container stays hidden until the pulsing popup button is tapped.
        layoutContainer.setVisibility(View.INVISIBLE);


        requestPopup.setOnClickListener(this);

        // The pulse repeats until the popup click clears and cancels it.
        animation.setRepeatCount(Animation.INFINITE);



        refreshAdPopUp();



        // The picker is built with this activity here, and rebuilt in onActivityResult if it is
        // ever null.
        imagePicker = new c(this);

        imagePicker.a(this);



    }

    /**
     * Does nothing unless some network reports CONNECTED. On load, the ad is stored in
     * adviewNative and its icon is shown on the pulsing popup button. On failure, it calls itself
     * to start a fresh load, so it keeps retrying while connected and stops once offline. The back
     * key and the popup's close button call it again to fetch a new ad after the popup is
     * dismissed.
     */
    private void refreshAdPopUp() {


        if (!isConnectedToInternet())
            return;


        AdLoader.Builder builder = new AdLoader.Builder(context, "ca-app-pub-0000000000000000/0000000000");


        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {


                isNativeInstall = true;


                Bitmap bm;
                try {
                    // Icon fallback: with no icon it uses the bundled ads drawable, with an icon
                    // that has no drawable it uses a null bitmap, which clears the image, and any
                    // exception, such as a non-bitmap drawable failing the cast, falls back to the
                    // bundled drawable.
                    if (ad.getIcon() == null) {
                        bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
                    } else {
                        if (ad.getIcon().getDrawable() == null) {
                            bm = null;

                        } else {
                            bm = ((BitmapDrawable) ad.getIcon().getDrawable()).getBitmap();
                        }
                    }

                } catch (Exception e) {
                    bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);

                }


                popUpImageView.setImageBitmap(bm);
                adviewNative = ad;

                requestPopup.setVisibility(View.VISIBLE);
                requestPopup.setEnabled(true);
                requestPopup.startAnimation(animation);

            }
        });


        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();


        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);


        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retries by starting a new load immediately.
                refreshAdPopUp();
            }
        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());

    }


//AdMob: Adapter: End

    private class effects_async_task extends AsyncTask<Integer, Void, Void> {
        /**
         * The dialog is modal and not cancelable: it is shown in onPreExecute before the filter
         * runs and dismissed in onPostExecute after the result is shown, so no other tap gets
         * through meanwhile.
         */
        ProgressDialog dialog;
        int k;

        @Override
        protected Void doInBackground(Integer... params) {

            // params[0] is the filter position, which equals the tapped thumbnail's id.
            k = params[0];
            Image_effect(k);


            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread, so the view can be updated here.
            croppedView.setImageBitmap(filtered_bitmap);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }


        }

        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Effects_Background.this);
            dialog.setMessage("Applying Effect..");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
            dialog.show();

        }
    }

    /**
     * Thumbnail ids 0 to 5 are set by addEffectIcons, which must run first. Lookup is by bare id,
     * so any other view in the layout using an id in 0..16 could be found instead.
     */
    private void setEffectIconClicks() {
        for (int i = 0; i < image_effects.length; i++) {
            final ImageView imageView = (ImageView) findViewById(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                // Captured when the listener is built; for these thumbnails the id equals the
                // filter index.
                int k = imageView.getId();

                @Override
                public void onClick(View v) {

                    if (IsNativeAdVisible) return;

                    for (int i = 0; i < image_effects.length; i++) {
                        ImageView img_view = (ImageView) findViewById(i);
                        // The tapped thumbnail gets the highlight colour and the other five get
                        // the dark one.
                        String color = (i == v.getId()) ? "#e84620" : "#1a1a1a";
                        img_view.setBackgroundColor(Color.parseColor(color));

                    }

                    effects_async_task task = new effects_async_task();
                    task.execute(k);


                }
            });
        }
    }

    /**
     * Inflates one overlay_layout per filter and labels it filter_names[i]. Each call starts from
     * the empty gallery that onClick leaves, and the overlay_view and imageView fields end up
     * holding the last thumbnail.
     */
    private void addEffectIcons() {
        for (int i = 0; i < image_effects.length; i++) {
            overlay_view = getLayoutInflater().inflate(R.layout.overlay_layout, null);
            imageView = (ImageView) overlay_view.findViewById(R.id.overlay_img);

            TextView tv = (TextView) overlay_view.findViewById(R.id.fil_name);
            tv.setText(filter_names[i]);
            tv.setTextSize(13);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.widget
                    .LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);

            // This bare id is what setEffectIconClicks and its highlight loop look up.
            imageView.setId(i);
            imageView.setImageResource(image_effects[i]);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutparams);
            imageView.setPadding(5, 5, 5, 5);

            effectsGallery.addView(overlay_view);
        }
    }


    /**
     * Wires click handlers onto the background thumbnails by their bare ids, from
     * image_effects.length up. addBackgroundIcons must create those views first, or findViewById
     * returns null.
     */
    private void setBackgroundIconClicks() {
        for (int i = image_effects.length; i < image_background.length
                + image_effects.length; i++) {
            final ImageView imageView = (ImageView) findViewById(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                // For example, the third bundled background has id 8, and 8 - 6 = 2 reaches
                // Background_effect.
                int k = imageView.getId();

                @Override
                public void onClick(final View v) {

                    if (IsNativeAdVisible) return;

                    String color;

                    // the gallery icon ignores repeated taps for a short while
                    if (v.getId() == image_effects.length) {

                        if (isClicked) {
                            return;
                        } else {
                            isClicked = true;

                            // Clearing is posted on the tapped view, so a second tap within 500 ms
                            // returns before the highlight and the picker run.
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isClicked = false;
                                }
                            }, 500L);

                        }
                    }


                    // Highlights only the background range 6 to 16.
                    for (int i = image_effects.length; i < image_background.length
                            + image_effects.length; i++) {
                        ImageView img_view = (ImageView) findViewById(i);
                        color = (i == v.getId()) ? "#e84620" : "#1a1a1a";
                        img_view.setBackgroundColor(Color.parseColor(color));

                    }


                    // Maps the id back to a picker position: id 6 becomes 0, which opens the
                    // gallery, and id 16 becomes 10, which shows background_10.
                    Background_effect(k - image_effects.length);
                }
            });
        }
    }

    /**
     * Creates ids 6 to 16 with the label hidden; thumbnail id i shows image_background[i - 6], so
     * id 6 is the gallery icon.
     */
    private void addBackgroundIcons() {

        for (int i = image_effects.length; i < image_background.length
                + image_effects.length; i++) {
            overlay_view = getLayoutInflater().inflate(R.layout.overlay_layout, null);
            imageView = (ImageView) overlay_view.findViewById(R.id.overlay_img);
            TextView tv = (TextView) overlay_view.findViewById(R.id.fil_name);
            tv.setVisibility(View.GONE);

            imageView.setId(i);
            imageView.setImageResource(image_background[i - image_effects.length]);
            LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(layoutparams);
            imageView.setPadding(5, 5, 5, 5);
            effectsGallery.addView(overlay_view);
        }
    }


    // pick a background image through the image picker
    private void chooseImage() {

        imagePicker.a();

    }

    /**
     * Only the first entry is used, and its i() value goes to showBackground. Any exception,
     * including get(0) on an empty list, dismisses the progress dialog and shows the format toast.
     */
    @Override
    public void onImagesChosen(final List<ChosenImage> list) {


        try {
            showBackground(list.get(0).i());
        } catch (Exception e) {

            dismissDialog();
            Toast.makeText(Effects_Background.this, "image format not supported", Toast.LENGTH_LONG)
                    .show();
        }



    }

    /**
     * Dismisses the dialog opened in onActivityResult, then decodes and applies the image on the
     * UI thread. A null decode result clears backgrnd_selected, while an OutOfMemoryError or other
     * exception shows a toast and leaves the flag as it was.
     */
    private void showBackground(final String path) {

        dismissDialog();
        if (path != null) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {


                        ResizeImage image = new ResizeImage();

                        background_img = image.getScaledBitmap(path, displaymetrics.widthPixels);

                        if (null != background_img) {
                            BitmapDrawable bmpdrwb = new BitmapDrawable(background_img);
                            background_img_view.setBackground(bmpdrwb);
                            backgrnd_selected = true;

                        } else {
                            Toast.makeText(getApplicationContext(),
                                    "unsupported image file", Toast.LENGTH_SHORT).show();
                            backgrnd_selected = false;
                        }
                    } catch (final OutOfMemoryError e) {

                        Toast.makeText(getApplicationContext(),
                                "Insufficient memory, please free some memory space",
                                Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                        Toast.makeText(getApplicationContext(), "unsupported image file",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            Toast.makeText(getApplicationContext(), "unsupported image file", Toast.LENGTH_SHORT)
                    .show();
        }

    }


    /**
     * Closes the progress dialog and shows the picker's message as is.
     */
    @Override
    public void onError(String s) {

        dismissDialog();

        Toast.makeText(Effects_Background.this, s, Toast.LENGTH_LONG).show();

    }


    /**
     * Shared by showDialog and dismissDialog; it is separate from the dialog that the effects task
     * owns.
     */
    ProgressDialog dialog;

    private void showDialog() {
        dialog = new ProgressDialog(context);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Swallows every exception, so it can run even when showDialog never created a dialog and the
     * field is null.
     */
    private void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * True as soon as any network reports CONNECTED; a null manager, a null array or any exception
     * gives false.
     */
    private boolean isConnectedToInternet() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) (this
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager != null) {
                NetworkInfo[] result = connectivityManager.getAllNetworkInfo();
                if (result != null) {
                    for (int i = 0; i < result.length; i++) {
                        if (result[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }

            }

        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The dialog opens for every OK result, but only request code 3111 goes on to the picker,
        // which is rebuilt first if null.
        if (resultCode == Activity.RESULT_OK) {

            showDialog();


            if (requestCode == 3111) {
                if (imagePicker == null) {
                    imagePicker = new c(this);
                    imagePicker.a(this);
                }

                imagePicker.a(data);
            }


        }
    }

    /**
     * Recycles all four bitmaps. When Normal was last chosen, filtered_bitmap is the same object
     * as originalBmp, and the isRecycled check skips it on the second pass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (null != background_img && !background_img.isRecycled()) {
            background_img.recycle();
            background_img = null;
            System.gc();
        }
        if (null != background_img_bitmap && !background_img_bitmap.isRecycled()) {
            background_img_bitmap.recycle();
            background_img_bitmap = null;
            System.gc();
        }


        if (null != originalBmp && !originalBmp.isRecycled()) {
            originalBmp.recycle();
            originalBmp = null;
            System.gc();
        }
        if (null != filtered_bitmap && !filtered_bitmap.isRecycled()) {
            filtered_bitmap.recycle();
            filtered_bitmap = null;
            System.gc();
        }


    }

    @Override
    public void onClick(View view) {

        if (IsNativeAdVisible) return;

        switch (view.getId()) {

            case R.id.effects:

                // Both tabs stay disabled while the panel is open, until Hide re-enables them.
                effects.setEnabled(false);
                background.setEnabled(false);
                effectsGallery.removeAllViews();
                scroll_layout.setVisibility(View.VISIBLE);
                scroll_layout.startAnimation(slide_up);
                // addEffectIcons must add the thumbnails before setEffectIconClicks looks them
                // up by id; addBackgroundIcons and setBackgroundIconClicks below keep that order.
                addEffectIcons();
                setEffectIconClicks();
                break;

            case R.id.background:

                effects.setEnabled(false);
                background.setEnabled(false);
                effectsGallery.removeAllViews();
                scroll_layout.setVisibility(View.VISIBLE);
                scroll_layout.startAnimation(slide_up);
                addBackgroundIcons();
                setBackgroundIconClicks();

                break;

            case R.id.hide:

                effects.setEnabled(true);
                background.setEnabled(true);
                scroll_layout.setVisibility(View.INVISIBLE);
                scroll_layout.startAnimation(slide_down);
                break;

            case R.id.donebtn:

                // Done needs backgrnd_selected, which a bundled pick or a successful gallery
                // decode sets.
                if (!backgrnd_selected) {

                    Toast.makeText(context, "Please select a background first", Toast.LENGTH_SHORT)
                            .show();

                } else {

                    try {

                        // The drawing cache renders the view as shown, whichever source supplied
                        // its background, and createBitmap takes a bitmap from it before the cache
                        // is switched off.
                        background_img_view.setDrawingCacheEnabled(true);
                        background_img_view.buildDrawingCache(true);
                        background_img_bitmap = Bitmap.createBitmap(background_img_view
                                .getDrawingCache());
                        background_img_view.setDrawingCacheEnabled(false); // clear

                        Background_imgpath = saveimage_background(background_img_bitmap);
                        String editedImage = saveimage(filtered_bitmap);
                        // If either write fails, a toast is shown and break leaves the user on
                        // this screen.
                        if (Background_imgpath == null || editedImage == null) {
                            Toast.makeText(context, "Image could not be saved", Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        }

                        // Projector reads the two saved paths from the "EditedImage" and
                        // "Background_img_path" extras.
                        Intent intent = new Intent(Effects_Background.this, Projector.class);
                        intent.putExtra("EditedImage", editedImage);
                        intent.putExtra("Background_img_path", Background_imgpath);

                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;


            case R.id.popupButton:


                // Stops the pulse and disables the button, then shows the container and sets
                // IsNativeAdVisible, which blocks other clicks until close or back.
                requestPopup.clearAnimation();
                animation.cancel();
                animation.reset();
                requestPopup.setVisibility(View.INVISIBLE);
                requestPopup.setEnabled(false);
                layoutContainer.setVisibility(View.VISIBLE);
                IsNativeAdVisible = true;
                if (layoutContainer.getVisibility() == View.VISIBLE
                        && isNativeInstall) {
                    // The ad_unified layout is filled from adviewNative and replaces anything
                    // already in the container.
                    UnifiedNativeAdView adViewPopup = (UnifiedNativeAdView) getLayoutInflater()
                            .inflate(R.layout.ad_unified, null);
                    populateUnifiedNativeAdView(adviewNative, adViewPopup);
                    layoutContainer.removeAllViews();
                    layoutContainer.addView(adViewPopup);

                }


               break;


        }

    }


    // back closes the ad popup first if it is shown
    @Override
    public void onBackPressed() {


        // While the popup is shown, back requests a new ad and hides the popup instead of leaving
        // the activity.
        if (layoutContainer.getVisibility() == View.VISIBLE) {


           refreshAdPopUp();

            layoutContainer.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            IsNativeAdVisible = false;


        } else

            super.onBackPressed();

    }


    /*save edited image*/
    private String saveimage(Bitmap edited_image) {
        // Writes to "Pic Projector/bitmap.jpg" under external storage and replaces any earlier
        // file of that name. Returns null when the image is not written.
        String file_path = Environment.getExternalStorageDirectory()
                + File.separator + "Pic Projector" + File.separator;
        // The mkdirs result is ignored; if the folder is missing, FileOutputStream throws, which
        // is caught below and gives null.
        File mdir = new File(file_path);
        mdir.mkdirs();

        String path = null;

        try {
            String fileName = "bitmap.jpg";
            mdir = new File(file_path + fileName);

            path = file_path + fileName;

            FileOutputStream fOut = new FileOutputStream(mdir);
            BufferedOutputStream bos = new BufferedOutputStream(fOut);
            try {
                // A false from compress and a null bitmap both become an IOException, so the
                // caller sees null; finally closes the stream on every path.
                if (!edited_image.compress(Bitmap.CompressFormat.JPEG, 100, bos))
                    throw new IOException("image not written");
                bos.flush();

            } catch (NullPointerException e) {
                throw new IOException("no image to write");
            } finally {
                bos.close();
            }

            // Asks the media scanner to index the new file; the completion callback does nothing.
            MediaScannerConnection.scanFile(Effects_Background.this,
                    new String[]{mdir.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } catch (IOException e) {
            path = null;
        }


        return path;

    }


    /*save selected background image*/

    private String saveimage_background(Bitmap edited_image) {
        // Same steps as saveimage, but it writes background.jpg and keeps the path in
        // Background_imgpath, which onClick then assigns again from the return value.
        String file_path = Environment.getExternalStorageDirectory()
                + File.separator + "Pic Projector" + File.separator;
        File mdir = new File(file_path);
        mdir.mkdirs();
        File mdir1;

        try {
            String fileName = "background.jpg";
            mdir1 = new File(file_path + fileName);


            Background_imgpath = file_path + fileName;


            FileOutputStream fOut = new FileOutputStream(mdir1);
            BufferedOutputStream bos = new BufferedOutputStream(fOut);
            try {
                if (!edited_image.compress(Bitmap.CompressFormat.JPEG, 100, bos))
                    throw new IOException("image not written");
                bos.flush();

            } catch (NullPointerException e) {
                throw new IOException("no image to write");
            } finally {
                bos.close();
            }

            MediaScannerConnection.scanFile(Effects_Background.this,
                    new String[]{mdir1.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {


                        }
                    });

        } catch (IOException e) {
            Background_imgpath = null;
        }


        return Background_imgpath;

    }

//AdMob: Adapter: Start

    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {


        // The controller tells whether the ad has video, which picks between the media view and
        // the image view below.
        VideoController vc = nativeAd.getVideoController();


        // The end callback only calls super.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {

                super.onVideoEnd();
            }
        });

        // The media area is a third of the screen height; for example, 1920 px gives 640.
        int displayheight =
                context.getResources().getDisplayMetrics().heightPixels;
        int imageheight = (int) (displayheight / 3.0f);
        MediaView mediaView = (MediaView) adView.findViewById(R.id.popup_appinstall_image);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        params.height = imageheight;

        ImageView imageView = (ImageView) adView.findViewById(R.id.popup_content_image);
        ViewGroup.LayoutParams params1 = imageView.getLayoutParams();
        params1.height = imageheight;

        // A video ad gets the MediaView and the image view is hidden; otherwise the image view
        // shows the first image and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            mediaView.setLayoutParams(params);
            adView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);

        } else {
            imageView.setLayoutParams(params1);
            adView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);


            List<NativeAd.Image> images = nativeAd.getImages();
            // An ad with no images leaves the image view empty.
            if (images.size() > 0) {
                imageView.setImageDrawable(images.get(0).getDrawable());
            }
        }


        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));


        // Close mirrors the back key: it empties and hides the container, clears the flag and
        // loads a new ad.
        View closeButton = adView.findViewById(R.id.close_ad_popup);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                layoutContainer.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
                IsNativeAdVisible = false;
                refreshAdPopUp();
            }
        });


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // With no icon, the icon view is hidden; otherwise its drawable is shown.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon()
                    .getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);
    }




//AdMob: Adapter: End
}
