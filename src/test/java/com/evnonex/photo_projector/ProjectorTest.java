/*
 * Drives the Projector activity under Robolectric and checks the projected frame, the blinking
 * light, capture to the share screen, failure messages, the ad pop-up and lifecycle cleanup. Each
 * test gets a fresh activity from start(), which writes the photo and background files with
 * Fixtures helpers, passes their paths in the launch intent, builds the activity through setup and
 * then calls idle(). Tests act by clicking views, move the clock with idleFor and read started
 * activities through the activity's shadow. Tests that capture first register a
 * Fixtures.MediaStore, and one of them reads its deletes list.
 */
package com.evnonex.photo_projector;

import static android.app.Activity.RESULT_CANCELED;
import static com.evnonex.photo_projector.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.photo.sharekit.Photoshare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ProjectorTest {

    /**
     * The background input is filled with this one color, so a pixel of background_layout can be
     * compared exactly.
     */
    private static final int BACKGROUND = Color.rgb(30, 136, 229);
    private File photo, background;
    private ActivityController<Projector> controller;
    private Projector projector;

    @Before
    public void start() throws Exception {
        photo = image(file("Pic Projector/bitmap.jpg"), 40, 30, PHOTO, PHOTO);
        background = image(file("Pic Projector/background.jpg"), 40, 30, BACKGROUND, BACKGROUND);
        // Both extras carry plain file paths, not URIs; the decode-failure test builds its own
        // activity with only EditedImage set.
        controller = Robolectric.buildActivity(Projector.class, new Intent()
                .putExtra("EditedImage", photo.getPath())
                .putExtra("Background_img_path", background.getPath())).setup();
        projector = controller.get();
        idle();
    }

    /** Taps Capture and returns the share screen's request. */
    private ShadowActivity.IntentForResult capture() {
        // Robolectric's getNextStartedActivityForResult gives null when nothing was started, which
        // the failure and pop-up tests assert.
        projector.findViewById(R.id.capture).performClick();
        return shadowOf(projector).getNextStartedActivityForResult();
    }

    private Bitmap backgroundBitmap(int id) {
        // Casts without a check, so a view whose background is not a BitmapDrawable fails the test
        // with ClassCastException.
        return ((BitmapDrawable) projector.findViewById(id).getBackground()).getBitmap();
    }

    @Test
    public void projectsThePhotoCutToTheMaskWithAGlowOnTheBackgroundAndABlinkingLight() {
        Bitmap shown = backgroundBitmap(R.id.selectedimage);
        Bitmap mask = BitmapFactory.decodeResource(projector.getResources(), R.drawable.mask_image_02);
        // the glow pads the cut photo by 50 px on each side
        assertEquals(mask.getWidth() + 100, shown.getWidth());
        assertEquals(mask.getHeight() + 100, shown.getHeight());
        assertEquals(PHOTO, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        // With 50 px of glow on each side, (55,55) is 5 px inside the corner of the cut photo, and
        // the test expects the mask to leave it transparent.
        assertEquals(0, Color.alpha(shown.getPixel(55, 55)));
        // At mid-width, y = 45 lies 5 px above where the cut photo starts at 50, inside the glow
        // band.
        int glow = shown.getPixel(shown.getWidth() / 2, 45);
        assertTrue(Color.alpha(glow) > 0 && Color.red(glow) > 200 && Color.blue(glow) > 200);
        assertEquals(BACKGROUND, backgroundPixel(projector.findViewById(R.id.background_layout), 5, 5));

        View light = projector.findViewById(R.id.flash);
        int before = light.getVisibility();
        // Each 400 ms step is expected to flip the light once, so two steps bring it back to where
        // it began.
        idleFor(400);
        assertNotEquals(before, light.getVisibility());
        idleFor(400);
        assertEquals(before, light.getVisibility());
    }

    @Test
    public void captureRemovesTheInputsSavesTheLitFrameAndOpensTheShareScreen() {
        Fixtures.MediaStore media = Fixtures.MediaStore.register(photo.getPath(), background.getPath());
        View light = projector.findViewById(R.id.flash), capture = projector.findViewById(R.id.capture);
        // Moves the blink to its hidden phase before the tap; the saved frame is still expected to
        // hold the near-0xfffff9c4 color at the light's spot.
        if (light.getVisibility() == View.VISIBLE) {
            idleFor(400);
        }
        ShadowActivity.IntentForResult share = capture();
        assertFalse(photo.exists() || background.exists());
        // Both inputs are expected to be deleted through the media store, the first one by an
        // external files content URI.
        assertEquals(2, media.deletes.size());
        assertTrue(media.deletes.get(0).startsWith("content://media/external/file "));
        assertEquals(3, share.requestCode);
        assertEquals(Photoshare.class.getName(), share.intent.getComponent().getClassName());
        // The share screen gets the saved file as the intent's data, with request code 3 on the
        // request.
        File saved = new File(share.intent.getData().getPath());
        assertEquals("Pic Projector", saved.getParentFile().getName());
        // The name must be 36 hex digits and hyphens before .jpg, so each capture gets a new name.
        assertTrue(saved.getName().matches("[0-9a-f-]{36}\\.jpg"));
        Bitmap frame = BitmapFactory.decodeFile(saved.getPath());
        assertTrue(near(0xfffff9c4, frame.getPixel(light.getLeft() + 5, light.getTop() + 5)));
        assertFalse(capture.isEnabled());

        // A cancelled share re-enables Capture, and a second capture writes a new file while the
        // first one stays.
        shadowOf(projector).receiveResult(share.intent, RESULT_CANCELED, null);
        assertTrue(capture.isEnabled());
        Uri again = capture().intent.getData();
        assertNotEquals(share.intent.getData(), again);
        assertTrue(saved.exists() && new File(again.getPath()).exists());
    }

    @Test
    public void captureThatCannotSaveSaysSoAndLetsTheUserTryAgain() throws Exception {
        Fixtures.MediaStore.register();
        photo.delete();
        background.delete();
        photo.getParentFile().delete();
        // Puts a plain file where the Pic Projector folder was removed, so the capture has no
        // folder to save into.
        text("Pic Projector");
        // A null request means no share screen was started.
        assertNull(capture());
        assertEquals("Image could not be saved", toast());
        assertTrue(projector.findViewById(R.id.capture).isEnabled());
    }

    @Test
    public void aPhotoThatDoesNotDecodeClosesTheScreenWithAMessage() throws Exception {
        Projector screen = Robolectric.buildActivity(Projector.class,
                new Intent().putExtra("EditedImage", text("bitmap.txt").getPath())).setup().get();
        assertEquals("image format not supported", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareScreenShowsTheSavedImageAndSendsIt() {
        Fixtures.MediaStore.register();
        Intent share = capture().intent;
        Photoshare screen = Robolectric.buildActivity(Photoshare.class, share).setup().get();
        // The share screen's root layout holds the image at index 0 and the Share button at index
        // 1.
        LinearLayout layout = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());
        layout.getChildAt(1).performClick();
        // The chooser intent carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(share.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void adPopUpShowsTheAdCardAndBlocksCaptureUntilBack() {
        View popup = projector.findViewById(R.id.popupButton), card = projector.findViewById(R.id.layoutContainer);
        assertEquals(View.VISIBLE, popup.getVisibility());
        popup.performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertNull(capture());
        // While the card is up, Back is expected to hide the card and leave the activity running.
        projector.onBackPressed();
        assertEquals(View.GONE, card.getVisibility());
        assertFalse(projector.isFinishing());
    }

    @Test
    public void pauseStopsTheLightAndDestroyReleasesTheInputs() {
        View light = projector.findViewById(R.id.flash);
        controller.pause();
        int paused = light.getVisibility();
        // 2000 ms would span several 400 ms toggles, so an unchanged visibility shows that pause
        // stopped the blink.
        idleFor(2000);
        assertEquals(paused, light.getVisibility());
        // Keeps the bitmap from the background_img field before destroy, so it can be checked for
        // recycling afterwards.
        Bitmap shownBackground = projector.background_img;
        controller.stop().destroy();
        assertFalse(photo.exists() || background.exists());
        assertTrue(shownBackground.isRecycled());
    }
}
