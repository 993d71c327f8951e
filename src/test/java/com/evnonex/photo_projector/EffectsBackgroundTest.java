/*
 * Robolectric tests of the Effects_Background screen, each opened with a 40 × 30 crop of the
 * single colour PHOTO. They click the effect strip, background strip, gallery picker, hide button,
 * done button and ad pop-up. They then read back preview pixels, toasts, started activities and
 * the files written. Work the screen posts or runs in the background is let finish through the
 * Fixtures looper and dialog helpers.
 */
package com.evnonex.photo_projector;

import static android.app.Activity.RESULT_OK;
import static com.evnonex.photo_projector.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EffectsBackgroundTest {

    private Effects_Background screen;

    @Before
    public void start() throws Exception {
        // Both halves are PHOTO, so the crop is one colour and any preview pixel shows it.
        String photo = image(file("crop.png"), 40, 30, PHOTO, PHOTO).getPath();
        screen = Robolectric.buildActivity(Effects_Background.class,
                new Intent().putExtra("croppedImage", photo)).setup().get();
        // Runs the main-looper work queued during setup before a test starts.
        idle();
    }

    /**
     * Numbers such as 1, 6 or 8 passed here are the ids the screen gives its strip thumbnails. The
     * click goes through the view's own listener.
     */
    private View tap(int id) {
        View view = screen.findViewById(id);
        view.performClick();
        return view;
    }

    private int preview() {
        ImageView preview = screen.findViewById(R.id.croppedview);
        // Pixel (5, 5) of the preview's bitmap tells which filter is shown, because the crop has
        // one colour.
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void effectThumbnailShowsThePhotoWithThatEffect() throws Exception {
        tap(R.id.effects);
        ViewGroup strip = screen.findViewById(R.id.effects_gallery);
        // The effect strip holds six thumbnails, in this order.
        assertEquals(6, strip.getChildCount());
        String[] names = {"Normal", "Grayscale", "Brightness", "Hue", "Contrast", "Sepia"};
        for (int i = 0; i < 6; i++) {
            assertEquals(names[i], ((TextView) strip.getChildAt(i).findViewById(R.id.fil_name)).getText());
        }
        assertEquals(PHOTO, preview());
        View grey = tap(1);
        // The tapped thumbnail is marked with this highlight colour.
        assertEquals(Color.parseColor("#e84620"), ((ColorDrawable) grey.getBackground()).getColor());
        // The filter runs behind a progress dialog, and waiting for the dialog to close lets it
        // finish. The grey 124 is 0.299·200 + 0.587·100 + 0.114·50 = 124.2, truncated.
        waitForDialog();
        assertEquals(Color.rgb(124, 124, 124), preview());
        // Normal brings back the unfiltered crop.
        tap(0);
        waitForDialog();
        assertEquals(PHOTO, preview());
    }

    @Test
    public void backgroundThumbnailOrAPickedImageBecomesTheBackground() throws Exception {
        tap(R.id.background);
        // The background strip holds eleven thumbnails.
        assertEquals(11, ((ViewGroup) screen.findViewById(R.id.effects_gallery)).getChildCount());
        View background = screen.findViewById(R.id.background_img);
        tap(7);
        // Thumbnail 7 sets a solid colour, read at the background view's corner.
        assertEquals(0xffe53935, backgroundPixel(background, 0, 0));

        tap(6);
        // Thumbnail 6 starts a picker for a result with request code 3111. The result's data URI
        // names a green PNG, which becomes the background.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(3111, pick.requestCode);
        Uri green = Uri.fromFile(image(file("green.png"), 40, 30, Color.GREEN, Color.GREEN));
        shadowOf(screen).receiveResult(pick.intent, RESULT_OK, new Intent().setData(green));
        assertEquals(Color.GREEN, backgroundPixel(background, 0, 0));
    }

    @Test
    public void galleryBackgroundIgnoresARepeatedTapAndRejectsANonImage() throws Exception {
        tap(R.id.background);
        tap(6);
        // A second tap right after the first starts no second picker.
        tap(6);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        // A picked file that does not decode gives a toast and sets no background, so done still
        // asks for one.
        shadowOf(screen).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(text("a.txt"))));
        assertEquals("unsupported image file", toast());
        tap(R.id.donebtn);
        assertEquals("Please select a background first", toast());
        // After 500 ms of looper time, the tile takes taps again.
        idleFor(500);
        tap(6);
        assertNotNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void hideSlidesTheStripAwayAndFreesTheButtons() {
        View effects = tap(R.id.effects), background = screen.findViewById(R.id.background),
                strip = screen.findViewById(R.id.effects_layout);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // While the strip is open, both strip buttons are disabled. Hide slides the strip out with
        // an animation, leaves it invisible and enables them again.
        assertFalse(effects.isEnabled() || background.isEnabled());
        tap(R.id.hide);
        assertEquals(View.INVISIBLE, strip.getVisibility());
        assertNotNull(strip.getAnimation());
        assertTrue(effects.isEnabled() && background.isEnabled());
    }

    @Test
    public void doneNeedsABackgroundThenWritesBothImagesAndOpensTheProjector() {
        // Without a background, done only shows a toast and starts nothing.
        tap(R.id.donebtn);
        assertEquals("Please select a background first", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(R.id.background);
        // Thumbnail 8 picks a background. Done then writes the filtered crop and the background
        // view's image as JPEGs in the Pic Projector folder and passes both paths to Projector.
        tap(8);
        tap(R.id.donebtn);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Projector.class.getName(), next.getComponent().getClassName());
        String folder = Environment.getExternalStorageDirectory() + "/Pic Projector/";
        assertEquals(folder + "bitmap.jpg", next.getStringExtra("EditedImage"));
        assertEquals(folder + "background.jpg", next.getStringExtra("Background_img_path"));
        // near allows for JPEG loss in each channel.
        assertTrue(near(PHOTO, BitmapFactory.decodeFile(folder + "bitmap.jpg").getPixel(5, 5)));
        Bitmap background = BitmapFactory.decodeFile(folder + "background.jpg");
        // The background is saved at the width of the background view.
        assertEquals(screen.findViewById(R.id.background_img).getWidth(), background.getWidth());
        assertTrue(near(0xfffb8c00, background.getPixel(5, 5)));
    }

    @Test
    public void doneThatCannotWriteAnImageSaysSoAndStays() throws Exception {
        tap(R.id.background);
        tap(8);
        // A directory with the target's name makes each file unwritable in turn. Done then shows a
        // toast and stays, and the directory is removed before the next name is tried.
        for (String name : new String[]{"background.jpg", "bitmap.jpg"}) {
            file("Pic Projector/" + name).delete();
            file("Pic Projector/" + name + "/in the way").mkdirs();
            tap(R.id.donebtn);
            assertEquals("Image could not be saved", toast());
            assertNull(shadowOf(screen).getNextStartedActivity());
            file("Pic Projector/" + name + "/in the way").delete();
            file("Pic Projector/" + name).delete();
        }

        // A crop that does not decode also cannot be saved.
        String notAnImage = text("crop.txt").getPath();
        screen = Robolectric.buildActivity(Effects_Background.class,
                new Intent().putExtra("croppedImage", notAnImage)).setup().get();
        tap(R.id.background);
        tap(8);
        tap(R.id.donebtn);
        assertEquals("Image could not be saved", toast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void adPopUpShowsTheAdCardAndBlocksTheOtherButtonsUntilClosed() {
        View popup = screen.findViewById(R.id.popupButton), strip = screen.findViewById(R.id.effects_layout);
        ViewGroup card = screen.findViewById(R.id.layoutContainer);
        // From setup, the pop-up button is shown with an animation and an amber icon.
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertNotNull(popup.getAnimation());
        ImageView icon = screen.findViewById(R.id.popUpImageView);
        assertEquals(0xffffc107, ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(1, 1));

        popup.performClick();
        // Clicking it shows the ad card holding a native ad view. While the card is up, the
        // effects button does not open the strip.
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(card.getChildAt(0) instanceof UnifiedNativeAdView);
        tap(R.id.effects);
        assertEquals(View.INVISIBLE, strip.getVisibility());
        card.findViewById(R.id.close_ad_popup).performClick();
        // Closing the card hides it, and after idling the pop-up button is back.
        assertEquals(View.GONE, card.getVisibility());
        idle();
        assertEquals(View.VISIBLE, popup.getVisibility());

        popup.performClick();
        // Back with the card open closes the card instead of finishing the screen, and the effects
        // button works again.
        screen.onBackPressed();
        assertEquals(View.GONE, card.getVisibility());
        assertFalse(screen.isFinishing());
        tap(R.id.effects);
        assertEquals(View.VISIBLE, strip.getVisibility());
    }
}
