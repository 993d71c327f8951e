/*
 * Runs the app's launch screen, which offers two image-picking tiles, two tiles that open store
 * search links, a native ad and two interstitial ads. onCreate loads both interstitials, sets up
 * the picker object, reads the screen size and sizes the native ad container, then fits the tiles
 * into the height left below it. A tile tap passes a one-second tap guard and a runtime permission
 * check, then starts a picker; results come in through onActivityResult and are handed to the c or
 * a_2 object, with a progress dialog shown meanwhile. onImagesChosen checks the first image's
 * header and opens ImageCropper with its path. Pressing back deletes a folder under external
 * storage and its media entries, then shows the second interstitial.
 */
package com.evnonex.photo_projector;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kbeanie.multipicker.api.a.b;
import com.kbeanie.multipicker.api.a_2;
import com.kbeanie.multipicker.api.c;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class LaunchActivity extends Activity implements View.OnClickListener, b
{
    /**
     * Set to this in onCreate before displayNativeAd runs, because the inflater, the ad objects
     * and showDialog read it; it is null until then.
     */
    Context context;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult: 111 leads to
     * cameraPicker(), 100 to imagePicker.a().
     */
    private static final int REQUEST_PERMISSION_CAMERA = 111, REQUEST_PERMISSION_GALLERY = 100;
    /**
     * Of these, onCreate gives sizes or margins only to the first four tiles.
     */
    RelativeLayout collagelayout, colorlayout, editorlayout, framelayout, framelayout2, collagelayout2, colorlayout2;
    /**
     * adRequest is reused for every load of interstitial, and adRequest1 for every load of
     * interstitial1.
     */
    AdRequest adRequest, adRequest1;
    private c imagePicker;
    /**
     * Rebuilt on each cameraPicker() call, and rebuilt in onActivityResult when it is null, with
     * outputPath handed back to it.
     */
    private a_2 cameraimagePicker;
    /**
     * Shared by both picker tiles: a tap sets it, and a runnable posted for 1000 ms clears it, so
     * any tap on either tile in that window returns early.
     */
    boolean isClicked = false;
    int currentapiVersion;
    protected static final String TAG = LaunchActivity.class.getSimpleName();
    /**
     * Kept across recreation under the key "picker_path" by onSaveInstanceState and
     * onRestoreInstanceState.
     */
    String outputPath;
    private InterstitialAd interstitial, interstitial1;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;
    /**
     * Points at the native ad container's layout params; displayNativeAd writes their height.
     */
    static ViewGroup.LayoutParams layoutParams;
    /**
     * testHeight holds the screen height left below the ad container; onCreate gives half of it to
     * collagelayout.
     */
    int screenheight, screenwidth, margin, testHeight    = 0;
    private NativeAd nativeAd;
    LayoutInflater inflater;
    DisplayMetrics metrics;
    ProgressDialog dialog;
    /**
     * Both permissions are checked together, and if either is missing the whole array is
     * requested.
     */
    private String[] perms = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Built in showNativeAd; its a() is called from the native ad's onError.
     */
    private com.photo.sharekit.a_2 admobAdsObject = null;
    /**
     * Created on the first onAdLoaded only, so later loads do not add a second view.
     */
    private AdChoicesView adChoicesView;

    /**
     * Deletes depth first, so each directory is emptied before its own delete, which File.delete
     * needs for a directory. After each child is handled, its path goes to deleteFromGallery to
     * remove its media store row.
     */
    private void DeleteRecursive(File dir) {
        if (dir.isDirectory())
            for (File child : dir.listFiles()) {
                DeleteRecursive(child);
                deleteFromGallery(child.getPath());
            }
        // Runs for plain files and directories alike; the boolean result is ignored.
        dir.delete();
    }

    /**
     * The cropper starts first and the interstitial is shown only if one has already loaded;
     * otherwise the user goes straight to the cropper.
     */
    private void ShowAd(final String selectedImagePath) {
        dismissDialog();
        Intent i = new Intent(LaunchActivity.this, ImageCropper.class);
        i.putExtra("imagePath", selectedImagePath);
        startActivity(i);
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Without a connection a toast is shown instead. If no app can handle the URI, the exception
     * is swallowed and nothing happens.
     */
    private void actionView(String link) {
        if (isConnectedToInternet())
            try {
                Intent appLinkIntent = new Intent(Intent.ACTION_VIEW);
                appLinkIntent.setData(Uri.parse(link));
                startActivity(appLinkIntent);
            } catch (Exception e) {
            }
        else {
            Toast.makeText(LaunchActivity.this, "Please Check Internet Connection..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call makes a new a_2, applies its settings, registers this activity, and then takes
     * outputPath from a(), after all the settings calls.
     */
    private void cameraPicker() {
        cameraimagePicker = new a_2(this);
        cameraimagePicker.c(true);
        cameraimagePicker.a(200);
        cameraimagePicker.a(this);
        cameraimagePicker.b(true);
        cameraimagePicker.a(true);
        outputPath = cameraimagePicker.a();
    }

    /**
     * Only the first row that matches is used. With a row, the content Uri is built from its _ID
     * and deleted through the resolver; without one, the file is deleted directly and ScanFile is
     * asked to refresh the gallery for the current API level.
     */
    private void deleteFromGallery(String path) {
        String[] projection = {MediaStore.Images.Media._ID};


        // Match on the file path
        String selection = MediaStore.Images.Media.DATA + " = ?";
        String[] selectionArgs = new String[]{path};


        // Query for the ID of the media matching the file path
        Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = this.getContentResolver();
        Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            // We found the ID. Deleting the item via the content provider will also remove the file
            long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        } else {
            // File not found in media store DB
            File file = new File(path);
            file.delete();
            ScanFile singleMediaScanner = new ScanFile();
            singleMediaScanner.refreshGallery(this, path, currentapiVersion);
        }
        // Closed in both branches, after the delete or the rescan.
        c.close();
    }

    /**
     * Until showDialog has run, dialog is null and the NullPointerException is caught, so callers
     * may call this at any time.
     */
    private void dismissDialog() {
        try {
            dialog.dismiss();

        } catch (Exception e) {
        }
    }

    /**
     * Uses the system density and truncates: 50 dp at density 2.75 gives 137.5, so 137.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Static, so it uses only its arguments: it fills the text, icon and media views, sizes the
     * media view from the screen width and the cover image's aspect ratio, and registers adView
     * for clicks.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.nativeAdBody);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.nativeAdMedia);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);


        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        // Download and display the ad icon.
        NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);


        // The cover image size drives the media view height.
        com.facebook.ads.NativeAd.Image coverImage = nativeAd.getAdCoverImage();

        //Setting proper height for media layout

        int imageH = coverImage.getHeight();
        int imageW = coverImage.getWidth();


        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        //Calculating Layout height
        int aspectHeight = (int) ((double) width / imageW * imageH);

        aspectHeight = Math.min(aspectHeight, height / 3);
        //Setting layout height
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, aspectHeight);
        nativeAdMedia.setLayoutParams(params);

        nativeAdMedia.setNativeAd(nativeAd);

        // Register the ad view to listen for clicks.
        nativeAd.registerViewForInteraction(adView);


    }

    /**
     * Returns true at the first network whose state is CONNECTED. A null manager, a null array or
     * any exception gives false.
     */
    private boolean isConnectedToInternet() {
        try {
            ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connec != null) {
                NetworkInfo[] net = connec.getAllNetworkInfo();
                if (net != null) {

                    for (int i = 0; i < net.length; i++) {
                        if (net[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception localException) {
        }
        return false;
    }

    /**
     * Called once from onCreate and again from onAdClosed, so a new ad loads after each one is
     * shown.
     */
    private void requestNewInterstitial1() {
        interstitial1.loadAd(adRequest1);
    }

    private void requestNewInterstitial() {
        interstitial.loadAd(adRequest);
    }

    /**
     * From API 23 on, asks for perms with requestCode when one of them is not yet granted;
     * onRequestPermissionsResult then opens the picker.
     */
    private boolean permissionsMissing(int requestCode) {
        // Below API 23 nothing is requested and false is returned, so the caller goes straight on
        // to the picker.
        if (currentapiVersion >= Build.VERSION_CODES.M)
            for (String perm : perms)
                if (checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(perms, requestCode);
                    return true;
                }
        return false;
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so it stays until
     * dismissDialog runs from ShowAd, onError or onImagesChosen.
     */
    private void showDialog() {
        dialog = new ProgressDialog(context);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showNativeAd()    {
        // The fallback object is built before the native ad so the error callback can use it.
        admobAdsObject = new com.photo.sharekit.a_2(context, nativeAdContainer, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");

        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Fall back to the AdMob native ad
                admobAdsObject.a();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore any ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Clears the container's background before the ad layout is put into it.
                nativeAdContainer.setBackgroundResource(0);

                // Unregister last ad
                nativeAd.unregisterView();

                // Add the Ad view into the ad container.

                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit_new, nativeAdContainer);

                inflateAd(nativeAd, adView, context);

                final LinearLayout adChoiceNSponsorLayout = (LinearLayout) adView.findViewById(R.id.adChoiceNSponsorLayout);
                if (adChoicesView == null) {
                    adChoicesView = new AdChoicesView(context, nativeAd, true);
                    adChoiceNSponsorLayout.addView(adChoicesView, 0);
                }
                // Returning false consumes nothing, so touches go on to the normal click handling.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Only starts the request; the listener callbacks above do the rest.
        nativeAd.loadAd();

    }

    /**
     * Returns true only when both decoded dimensions are positive.
     */
    private boolean verifyImageHeightAndWidth(String selectedImagePath) {
        boolean returnBool = true;
        //check image height and width
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image header is read, so no pixels are decoded. A missing file skips the decode
        // and leaves both sizes at 0, a file that is no image sets them to -1: both are rejected.
        options.inJustDecodeBounds = true;
        try {
            FileInputStream stream = new FileInputStream(selectedImagePath);
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An exception thrown while decoding leaves the sizes unset and also lands here as a
        // rejection.
        if (options.outWidth <= 0 || options.outHeight <= 0)

            returnBool = false;
        return returnBool;
    }

    /**
     * Each outcome is posted with runOnUiThread, so this can be called from any thread. A null
     * path and an image that fails the size check show the same toast.
     */
    private void verifyImagePath(final String selectedImagePath) {
        if (selectedImagePath != null) {
            if (verifyImageHeightAndWidth(selectedImagePath)) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ShowAd(selectedImagePath);
                    }
                });
            } else
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(LaunchActivity.this, "Image format not supported..", Toast.LENGTH_SHORT).show();
                    }
                });
        } else
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(LaunchActivity.this, "Image format not supported..", Toast.LENGTH_SHORT).show();
                }
            });
    }

    void displayNativeAd() {
        // Needs screenheight and context to be set already, and must run before onCreate sizes the
        // tiles, because it computes testHeight.
        nativeAdContainer = (LinearLayout) findViewById(R.id.nativeAdContainer);
        layoutParams = nativeAdContainer.getLayoutParams();
        int dp50 = dpToPx(50);
        // The container is a third of the screen plus 75dp, plus 15px: height
        // 1920 at density 3 gives 640 + 150 + 75 = 865, and 880 once the 15px is added.
        int boxHeight = screenheight / 3 + dp50 + (dp50 / 2),
                addHeight = boxHeight + 15;
        layoutParams.height = addHeight;
        // With the example above, 1920 - 880 = 1040 is left, and onCreate gives collagelayout 520
        // of it.
        testHeight = screenheight - addHeight;
        // The inflater is kept in a field for onAdLoaded to use.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showNativeAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored. The progress dialog shown next is closed by
        // onImagesChosen or onError.
        if (resultCode == RESULT_OK) {
            showDialog();
            // 3111: gallery picker request, 4222: camera picker request
            if (requestCode == 3111) {
                // imagePicker is normally made in onCreate; this covers the case where it is null.
                if (imagePicker == null) {
                    imagePicker = new c(this);
                    imagePicker.a(this);
                }
                imagePicker.a(data);
            } else if (requestCode == 4222) {
                if (cameraimagePicker == null) {
                    cameraimagePicker = new a_2(LaunchActivity.this);
                    cameraimagePicker.a(LaunchActivity.this);
                    // A rebuilt a_2 gets the outputPath restored from saved state.
                    cameraimagePicker.a(outputPath);
                }
                cameraimagePicker.a(data);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // The path is built from the external storage root.
        String dir = Environment.getExternalStorageDirectory() + "/TattooOnPhoto/TattooOnPhoto Pictures/";
        try {
            File fileOrDirectory = new File(dir);
            if (fileOrDirectory.exists())
                DeleteRecursive(fileOrDirectory);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the deletion; super.onBackPressed then finishes the activity.
        if (interstitial1.isLoaded()) {
            interstitial1.show();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collagelayout:
                if (isClicked) {
                    return;
                }
                isClicked = true;
                // Clears the tap guard after one second.
                v.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
                // When permissions were requested, the picker is opened later from
                // onRequestPermissionsResult.
                if (permissionsMissing(REQUEST_PERMISSION_CAMERA))
                    break;
                cameraPicker();
                break;
            case R.id.colorlayout:
                // Opens a store search URI, if a connection is present.
                actionView("market://search?q=pub:Sample Studio");
                break;
            case R.id.editorlayout:
                actionView("market://search?q=pub:Jane+Example");
                break;
            case R.id.framelayout:
                if (isClicked) {
                    return;
                }
                isClicked = true;
                v.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        isClicked = false;
                    }
                }, 1000);
                // Same permission path as the camera tile, but with the gallery request code.
                if (permissionsMissing(REQUEST_PERMISSION_GALLERY))
                    break;
                imagePicker.a();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The order below matters: the interstitials and the picker are set up first, then the
        // metrics and context are read, then displayNativeAd runs, and the tiles are sized last
        // from testHeight.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_screen);

        currentapiVersion = Build.VERSION.SDK_INT;
        adRequest1 = new AdRequest.Builder().build();
        interstitial1 = new InterstitialAd(LaunchActivity.this);
        interstitial1.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        interstitial1.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial1();
            }
        });
        requestNewInterstitial1();

        adRequest = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(LaunchActivity.this);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();


        // This instance is reused for every gallery tap and result.
        imagePicker = new c(this);
        imagePicker.b(false);
        imagePicker.a(false);
        imagePicker.a(this);
        collagelayout = (RelativeLayout) findViewById(R.id.collagelayout);
        colorlayout = (RelativeLayout) findViewById(R.id.colorlayout);
        editorlayout = (RelativeLayout) findViewById(R.id.editorlayout);
        framelayout = (RelativeLayout) findViewById(R.id.framelayout);

        framelayout2 = (RelativeLayout) findViewById(R.id.framelayout2);
        collagelayout2 = (RelativeLayout) findViewById(R.id.collagelayout2);
        colorlayout2 = (RelativeLayout) findViewById(R.id.colorlayout2);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenheight = displayMetrics.heightPixels;
        screenwidth = displayMetrics.widthPixels;
        // With margin 0 every setMargins call sets zeros, and each tile width is half the screen:
        // 1080 gives 540.
        margin = 0;
        context = this;
        displayNativeAd();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) collagelayout.getLayoutParams();
        params.setMargins(margin, 0, margin, margin);
        params.width = (screenwidth - margin * 3) / 2;
        // Only collagelayout gets a computed height; the other tiles keep their layout heights.
        params.height = testHeight / 2 - margin;
        collagelayout.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) colorlayout.getLayoutParams();
        params.setMargins(margin, 0, margin, margin);

        params.width = (screenwidth - margin * 3) / 2;
        colorlayout.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) framelayout.getLayoutParams();
        params.setMargins(0, 0, margin, margin);
        framelayout.setLayoutParams(params);

        params = (RelativeLayout.LayoutParams) editorlayout.getLayoutParams();
        params.setMargins(0, 0, margin, margin);
        editorlayout.setLayoutParams(params);

    }



    /**
     * Closes the progress dialog and shows the message as a long toast.
     */
    @Override
    public void onError(final String message) {
        dismissDialog();
        Toast.makeText(LaunchActivity.this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onImagesChosen(final List<ChosenImage> images) {
        // Only the first image is used. An empty list throws IndexOutOfBoundsException, which is
        // caught here and shown as a toast.
        try {
            dismissDialog();
            // The string from d() of the first image is passed on as the file path to check.
            final String selectedImagePath = images.get(0).d();
            verifyImagePath(selectedImagePath);
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(LaunchActivity.this, "image format not supported", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraPicker();


                }
                break;
            case REQUEST_PERMISSION_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    imagePicker.a();
                }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Checking and retrieving the camera output path
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("picker_path")) {
                outputPath = savedInstanceState.getString("picker_path");
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the camera output path
        outState.putString("picker_path", outputPath);
        super.onSaveInstanceState(outState);
    }
}
