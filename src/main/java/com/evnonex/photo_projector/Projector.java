/*
 * Shows a picture cut to a mask shape with a white glow, over an optional background, while a
 * flash view blinks, and shares a snapshot of the result. The launching intent supplies two paths:
 * the picture and an optional background. Both are scaled to the screen width. Pressing capture
 * removes both input files from the media store, saves the background layout as a JPEG, and opens
 * the share activity with request code 3. On return, a loaded interstitial is shown and capture is
 * re-enabled. A native ad loads in the background and appears behind a pulsing popup button. While
 * that ad is open, IsNativeAdVisible blocks other clicks.
 */
package com.evnonex.photo_projector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.photo.sharekit.Photoshare;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

/**
 * One click handler serves both the capture layout and the ad popup button, told apart by view id.
 */
public class Projector extends Activity implements View.OnClickListener {
	ImageView picked_img;
	View flashlight;
	LinearLayout selectedimglayout, background_layout, capture;
	Display display;
	DisplayMetrics displaymetrics;
	int currentApiVersion;
	String background_path = null;
	/**
	 * Snapshot of background_layout taken at capture; it is kept in a field so onDestroy can
	 * recycle it.
	 */
	Bitmap save_bitmap = null;
	Bitmap background_img = null;
	private InterstitialAd interstitial;
	String imagePath;
	private Bitmap originalBmp;
	private UnifiedNativeAd adviewNative;
	private NativeContentAd adviewNativeContent;
	/**
	 * Set true once a unified native ad has loaded and never cleared; a popup tap builds the ad
	 * view only when it is set.
	 */
	boolean isNativeInstall;
	ImageView popUpImageView;
	private LinearLayout requestPopup;
	LinearLayout layoutContainer;
	/**
	 * True while the ad container is showing; onClick returns at once while it is set, and back
	 * press or the ad's close button clears it.
	 */
	private boolean IsNativeAdVisible = false;
	Animation animation;
	/**
	 * Ticks every 400 ms for 9,000,000 ms (two and a half hours) and restarts itself in onFinish,
	 * so the flash keeps toggling while the activity is resumed; onResume starts it, and onPause
	 * and capture cancel it.
	 */
	CountDownTimer timer = new CountDownTimer(9000000, 400) {
		@Override
		public void onTick(long millisUntilFinished) {

			// GONE is not INVISIBLE, so a GONE view becomes INVISIBLE on the next tick and then
			// alternates from there.
			flashlight.setVisibility((flashlight.getVisibility() == View.INVISIBLE) ? View.VISIBLE
					: View.INVISIBLE);
		}

		@Override
		public void onFinish() {
			timer.start();
		}
	};

	/**
	 * Depth-first, so each child is removed before its directory, since File.delete fails on a
	 * non-empty directory; a plain file skips the loop and gets no gallery removal.
	 */
	private void DeleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles()) {
				DeleteRecursive(child);
				// delete from gallery
				deleteFromGallery(child.getPath());
			}

		fileOrDirectory.delete();
	}

	/**
	 * Deletes the media store row whose DATA column equals the file's path, trying the canonical
	 * path first; if canonicalizing throws, the absolute path is used instead.
	 */
	@SuppressLint("NewApi")
	public static void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
		String canonicalPath;
		try {
			canonicalPath = file.getCanonicalPath();
		} catch (IOException e) {
			canonicalPath = file.getAbsolutePath();
		}
		final Uri uri = MediaStore.Files.getContentUri("external");
		final int result = contentResolver.delete(uri,
				MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
		// No row matched, so retry with the absolute path, but only when it differs from the
		// canonical one, for example when a symbolic link in the path makes the two strings
		// differ.
		if (result == 0) {
			final String absolutePath = file.getAbsolutePath();
			if (!absolutePath.equals(canonicalPath)) {
				contentResolver.delete(uri,
						MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
			}
		}
	}

	/**
	 * Looks up the image row by exact path; if there is one, it is deleted through its content
	 * URI; otherwise the file is deleted directly and ScanFile refreshes the gallery for that
	 * path.
	 */
	private void deleteFromGallery(String path) {
		String[] projection = {MediaStore.Images.Media._ID};

		// Match on the file path
		String selection = MediaStore.Images.Media.DATA + " = ?";
		String[] selectionArgs = new String[]{path};

		// Query for the ID of the media matching the file path
		Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = getContentResolver();
		Cursor c = contentResolver.query(queryUri, projection, selection,
				selectionArgs, null);
		// Only the first matching row is deleted; further rows with the same path stay.
		if (c.moveToFirst()) {
			// We found the ID. Deleting the item via the content provider
			// will also remove the file
			long id = c
					.getLong(c
							.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
			Uri deleteUri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			contentResolver.delete(deleteUri, null, null);
		} else {
			// File not found in media store DB
			File file = new File(path);
			file.delete();
			ScanFile scan = new ScanFile();
			scan.refreshGallery(Projector.this, path, currentApiVersion);
		}
		// The cursor is closed on both branches, after the delete or the rescan.
		c.close();
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing service, a null array or
	 * any exception gives false.
	 */
	private boolean isConnectedToInternet() {

		try {
			final ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			if (manager != null) {
				final NetworkInfo[] netinfo = manager.getAllNetworkInfo();
				if (netinfo != null) {
					for (int index = 0; index < netinfo.length; index++) {
						if (netinfo[index].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		} catch (Exception exp) {
			return false;
		}
		return false;
	}

	/**
	 * Requests nothing while offline. On load, the ad's icon goes into popUpImageView, and the ad
	 * is kept in adviewNative for the popup tap. The popup button is then shown and pulsed.
	 */
	private void refreshAdPopUp() {

		if (!isConnectedToInternet())
			return;
		AdLoader.Builder builder = new AdLoader.Builder(this,
				"YOUR_NATIVE_AD_UNIT_ID");
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd loadedAd) {

				isNativeInstall = true;
				Bitmap bp = null;
				try {
					// The bundled fallback icon is used when the ad has no icon or reading it
					// throws; an icon without a drawable leaves the image empty.
					if (loadedAd.getIcon() != null)
						if (loadedAd.getIcon().getDrawable() != null)
							bp = ((BitmapDrawable) loadedAd.getIcon()
									.getDrawable()).getBitmap();
						else
							bp = null;
					else
						bp = BitmapFactory.decodeResource(getResources(),
								R.drawable.ic_action_ads);
				} catch (Exception e) {
					bp = BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_action_ads);
				}

				popUpImageView.setImageBitmap(bp);
				adviewNative = loadedAd;
				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
				requestPopup.startAnimation(animation);
			}
		});
		// Video assets in the ad start muted.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true).build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions).build();

		builder.withNativeAdOptions(adOptions);

		// A failed load calls refreshAdPopUp again, which checks connectivity before the next
		// request.
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				refreshAdPopUp();
			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Order matters here. The picture is decoded before the null check, and the mask is applied
	 * before the glow. The ad views are wired last, and only when a picture exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_projector);
		currentApiVersion = Build.VERSION.SDK_INT;
		displaymetrics = new DisplayMetrics();
		// widthPixels is the target width passed to getScaledBitmap for both the picture and the
		// background.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		display = getWindowManager().getDefaultDisplay();
		// Prepare the Interstitial Ad
		interstitial = new InterstitialAd(Projector.this);

		// Insert the Ad Unit ID
		interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

		// Each closed interstitial triggers the next request, so one can be ready for the next
		// return from sharing.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {

				// Load the next interstitial.
				requestNewInterstitial();

			}
		});

		// Load the interstitial ad
		requestNewInterstitial();

		picked_img = (ImageView) findViewById(R.id.selectedimage);
		flashlight = findViewById(R.id.flash);
		selectedimglayout = (LinearLayout) findViewById(R.id.selectedimglayout);
		background_layout = (LinearLayout) findViewById(R.id.background_layout);
		capture = (LinearLayout) findViewById(R.id.capture);

		imagePath = getIntent().getStringExtra("EditedImage");
		background_path = getIntent().getStringExtra("Background_img_path");
		// If scaling throws, the exception is only printed and originalBmp stays null, which the
		// check below handles.
		try {
			ResizeImage resizeimg = new ResizeImage();
			originalBmp = resizeimg.getScaledBitmap(imagePath,
					displaymetrics.widthPixels);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// The background is applied only when a path was passed; otherwise the layout keeps
			// its own background.
			if (background_path != null) {
				ResizeImage resizeimg = new ResizeImage();

				background_img = resizeimg.getScaledBitmap(background_path,
						displaymetrics.widthPixels);
				BitmapDrawable background_drawable = new BitmapDrawable(
						background_img);

				background_layout.setBackground(background_drawable);

			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		capture.setOnClickListener(this);

		// With no decoded picture there is nothing to project: the method shows a toast, finishes
		// and returns, so the mask code never sees a null bitmap.
		if (originalBmp == null) {
			Toast.makeText(this, "image format not supported", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// The mask's pixel size sets the output size, and the picture is stretched to it
		// regardless of aspect ratio; for example, a 1080×720 picture and a 600×800 mask give a
		// 600×800 picture.
		Bitmap mask = BitmapFactory.decodeResource(getResources(),
				R.drawable.mask_image_02);

		Bitmap scaledBmp = Bitmap.createScaledBitmap(originalBmp, mask.getWidth(),
				mask.getHeight(), true);

		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas mCanvas = new Canvas(result);

		// keep the picture only where the mask is opaque
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// The picture is drawn first as the destination; drawing the mask with DST_IN then keeps
		// each picture pixel's colour, with its alpha multiplied by the mask's alpha at that spot.
		mCanvas.drawBitmap(scaledBmp, 0, 0, null);
		mCanvas.drawBitmap(mask, 0, 0, paint);

		paint.setXfermode(null);

		// setGlow returns a bitmap 100 px larger in each dimension, or null if it failed before
		// allocating.
		result = setGlow(result);

		BitmapDrawable result_drawable = new BitmapDrawable(result);
		picked_img.setBackgroundDrawable(result_drawable);

		MobileAds.initialize(this,
				"YOUR_ADMOB_APP_ID");
		requestPopup = (LinearLayout) findViewById(R.id.popupButton);
		layoutContainer = (LinearLayout) findViewById(R.id.layoutContainer);

		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.scale);
		popUpImageView = (ImageView) findViewById(R.id.popUpImageView);

		Bitmap background_pop = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.bg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The popup icon is made square, using the bg drawable's width for both sides.
		params.width = background_pop.getWidth();
		params.height = background_pop.getWidth();
		popUpImageView.setLayoutParams(params);
		// The container stays hidden until the popup is tapped; the infinite repeat is set before
		// the first ad load, so the pulse loops once the button appears.
		layoutContainer.setVisibility(View.INVISIBLE);
		requestPopup.setOnClickListener(this);
		animation.setRepeatCount(Animation.INFINITE);
		refreshAdPopUp();
	}

	@Override
	public void onClick(View v) {
		if (IsNativeAdVisible)
			return;
		switch (v.getId()) {

		case R.id.capture:
			// Disabled to block a second capture until onActivityResult re-enables it, or until a
			// failed save does.
			capture.setEnabled(false);
			// Each input file is removed through the media store on Honeycomb and later, or
			// deleted directly on older releases. Below JELLY_BEAN_MR2, a media-mounted broadcast
			// asks for a rescan of external storage.
			if (background_path != null) {
				try {
					File file = new File(background_path);
					if (file.exists()) {
						if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) {
							deleteFileFromMediaStore(
									getApplicationContext()
											.getContentResolver(), file);
						} else {
							file.delete();
						}
					}
					if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_MOUNTED, Uri
										.parse("file://"
												+ Environment
														.getExternalStorageDirectory())));
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}

			}
			if (imagePath != null) {
				try {
					File file = new File(imagePath);
					if (file.exists()) {
						if (currentApiVersion >= Build.VERSION_CODES.HONEYCOMB) {
							deleteFileFromMediaStore(
									getApplicationContext()
											.getContentResolver(), file);
						} else {
							file.delete();
						}
					}
					if (currentApiVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_MOUNTED, Uri
										.parse("file://"
												+ Environment
														.getExternalStorageDirectory())));
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}

			}
			// The blink stops first; saveimageforshare then forces the flash visible, so the
			// snapshot shows it lit.
			timer.cancel();
			saveimageforshare();
			break;

		case R.id.popupButton:
			// The pulse is stopped and reset, and the button is hidden and disabled, so it cannot
			// be tapped again while the ad is open.
			requestPopup.clearAnimation();
			animation.cancel();
			animation.reset();
			requestPopup.setVisibility(View.INVISIBLE);
			requestPopup.setEnabled(false);
			layoutContainer.setVisibility(View.VISIBLE);
			IsNativeAdVisible = true;
			// removeAllViews drops any earlier ad view, so the container holds just the one built
			// from the latest loaded ad.
			if (layoutContainer.getVisibility() == View.VISIBLE
					&& isNativeInstall) {
				UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
						.inflate(R.layout.ad_unified, null);
				populateUnifiedNativeAdView(adviewNative, adView);
				layoutContainer.removeAllViews();
				layoutContainer.addView(adView);
			}
			break;

		}

	}

	/**
	 * Builds an ad request with one test device id and loads it into the shared interstitial.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		interstitial.loadAd(adRequest);
	}

	private void saveimageforshare() {

		flashlight.setVisibility(View.VISIBLE);
		// The drawing cache is copied with createBitmap before it is disabled, because disabling
		// the cache lets the view release that cached bitmap.
		background_layout.setDrawingCacheEnabled(true);

		save_bitmap = Bitmap.createBitmap(background_layout.getDrawingCache());
		background_layout.setDrawingCacheEnabled(false);

		// A random UUID name keeps repeated captures from overwriting earlier files in the folder.
		String randomFileName = UUID.randomUUID().toString();

		String save =

		Environment.getExternalStorageDirectory() + File.separator
				+ "Pic Projector" + File.separator;
		File direct = new File(save);
		// mkdirs returns false when the folder already exists; the result is not checked, and a
		// missing folder surfaces as an IOException from the stream.
		direct.mkdirs();
		OutputStream fOut = null;
		String savePath = null;
		try {
			savePath = save + randomFileName + ".jpg";
			File file = new File(savePath);

			fOut = new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fOut);
			try {
				// Quality is 100; a false return from compress and a NullPointerException are both
				// turned into IOException, so every write failure reaches the catch below.
				if (!save_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos))
					throw new IOException("image not written");
				bos.flush();
			} catch (NullPointerException e) {
				throw new IOException("no image to write");
			} finally {
				// Closing the buffered stream also closes the underlying FileOutputStream.
				bos.close();
			}
			// Scanning the new file lets the gallery list it; the completion callback does
			// nothing.
			MediaScannerConnection.scanFile(Projector.this,
					new String[] { file.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});

		} catch (IOException e) {
			// Nothing to share: capture works again and the light goes on blinking.
			Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
			capture.setEnabled(true);
			timer.start();
			return;
		}
		// Sharing is reached only after a successful write, since the catch returns early.
		shareimage_sharekit(savePath);
	}

	/**
	 * If the file no longer exists, uri stays null and the share activity gets no data; request
	 * code 3 links its result to onActivityResult.
	 */
	private void shareimage_sharekit(String filepath) {

		Uri uri = null;
		File file = new File(filepath);
		if (file.exists()) {
			uri = Uri.fromFile(file);
		}
		Intent intent = new Intent(this, Photoshare.class);

		intent.putExtra("NativeAdId", "YOUR_FB_NATIVE_AD_ID");
		intent.putExtra("AdmobAdId", "YOUR_SHARE_ADMOB_AD_UNIT_ID");
		intent.setData(uri);
		startActivityForResult(intent, 3);
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the share activity's result is handled: a ready interstitial is shown, and capture
		// works again even if none was loaded.
		if (requestCode == 3) {

			if (interstitial.isLoaded()) {
				interstitial.show();
			}

			capture.setEnabled(true);
		}

	}

	/**
	 * Pads the image by 100 px in total; for example, a 600×800 source gives a 700×900 result with
	 * the source drawn at (50, 50). The alpha-only copy is drawn in white with a SOLID blur of
	 * radius 20, which makes a halo around the shape, and the source is drawn on top. On an
	 * exception, it returns whatever resultBitmap held at that point.
	 */
	public Bitmap setGlow(Bitmap sourceImage) {
		Bitmap resultBitmap = null;
		try {
			Bitmap alphaBitmap = sourceImage.extractAlpha();
			int padding = 100;
			int padding2 = padding / 2;
			resultBitmap = Bitmap.createBitmap(sourceImage.getWidth()
					+ padding, sourceImage.getHeight() + padding,
					Bitmap.Config.ARGB_8888);

			Canvas canvasResult = new Canvas(resultBitmap);
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			// draw the alpha bitmap
			p.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.SOLID));

			canvasResult.drawBitmap(alphaBitmap, padding2, padding2, p);

			// draw the src bitmap
			canvasResult.drawBitmap(sourceImage, padding2, padding2, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBitmap;
	}

	/**
	 * While the ad container is showing, back closes it, requests a fresh ad and keeps the
	 * activity open.
	 */
	@Override
	public void onBackPressed() {
		if (layoutContainer.getVisibility() == LinearLayout.VISIBLE) {
			refreshAdPopUp();
			layoutContainer.removeAllViews();
			layoutContainer.setVisibility(View.GONE);
			IsNativeAdVisible = false;
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Both input paths are deleted whenever the activity is destroyed, whether or not capture ran.
	 * Each held bitmap is then recycled and nulled, so a second pass skips it.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (background_path != null) {
			File file = new File(background_path);
			DeleteRecursive(file);
		}
		if (imagePath != null) {
			File file = new File(imagePath);
			DeleteRecursive(file);
		}
		if (background_img != null && !background_img.isRecycled()) {
			background_img.recycle();
			background_img = null;
			System.gc();
		}
		if (originalBmp != null && !originalBmp.isRecycled()) {
			originalBmp.recycle();
			originalBmp = null;
			System.gc();
		}
		if (save_bitmap != null && !save_bitmap.isRecycled()) {
			save_bitmap.recycle();
			save_bitmap = null;
			System.gc();
		}
	}

	/**
	 * Stops the blink while the activity is hidden; onResume restarts it from the full duration.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		timer.cancel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		timer.start();
	}

	/**
	 * Sizes the media view and the image view to a third of the screen height; for example, a 1920
	 * px tall screen gives 640 px. A video ad uses the media view, and the image view is hidden.
	 * Otherwise the first image, if there is one, fills the image view. The text views are filled
	 * next, and setNativeAd comes last, once every asset view is registered.
	 */
	public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
			UnifiedNativeAdView adView) {
		// Set the media view. Media content will be automatically populated in
		// the media view once
		// adView.setNativeAd() is called.

		VideoController vc = nativeAd.getVideoController();

		// This callback only forwards video end to the default handler.
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}

		});

		int height = this.getResources().getDisplayMetrics().heightPixels;
		MediaView mediaView = (MediaView) adView
				.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams params = mediaView.getLayoutParams();
		params.height = (int) (height / 3.0F);

		ImageView mainImageView = (ImageView) adView
				.findViewById(R.id.popup_content_image);
		ViewGroup.LayoutParams params2 = mainImageView.getLayoutParams();
		params2.height = params.height;

		// Apps can check the VideoController's hasVideoContent property to
		// determine if the ad has a video asset.
		if (vc.hasVideoContent()) {

			mediaView.setLayoutParams(params);
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		} else {

			mainImageView.setLayoutParams(params2);
			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);

			List<NativeAd.Image> images = nativeAd.getImages();
			if (images.size() > 0) {
				mainImageView.setImageDrawable(images.get(0).getDrawable());
			}
		}

		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		// Close button
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Closing works like back: the container is cleared and hidden, clicks are
						// unblocked, and a new ad is requested.
						layoutContainer.removeAllViews();
						layoutContainer.setVisibility(View.GONE);
						IsNativeAdVisible = false;
						refreshAdPopUp();
					}
				});

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd
				.getCallToAction());
		// An ad without an icon hides the icon view, so no stale image stays in it.
		if (nativeAd.getIcon() == null) {

			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd
					.getIcon().getDrawable());

			adView.getIconView().setVisibility(View.VISIBLE);
		}

		// Assign native ad object to the native view.
		adView.setNativeAd(nativeAd);
	}

}
