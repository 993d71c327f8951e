/*
 * Robolectric test of the cropper. Done with no drag saves the whole scaled photo, and done after
 * a drag saves only the dragged rectangle. Each time it opens Effects_Background with a file in
 * the TattooOnPhoto pictures folder.
 */
package com.evnonex.photo_projector;

import static com.evnonex.photo_projector.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageCropperTest {

    /**
     * Clicks done, checks the started screen and the folder of its path, and returns the saved
     * image.
     */
    private static Bitmap done(ImageCropper cropper) {
        cropper.findViewById(R.id.crop_done).performClick();
        Intent next = shadowOf(cropper).getNextStartedActivity();
        assertEquals(Effects_Background.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("croppedImage");
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/TattooOnPhoto/TattooOnPhoto Pictures/"));
        return BitmapFactory.decodeFile(path);
    }

    @Test
    public void doneSavesTheDraggedFrameOrTheWholePhotoAndOpensEffects() throws Exception {
        // 160 x 120, shown at the screen's 320 px width: 320 x 240, red left of x = 160
        String photo = image(file("photo.png"), 160, 120, RED, BLUE).getPath();
        ImageCropper cropper = Robolectric.buildActivity(ImageCropper.class,
                new Intent().putExtra("imagePath", photo)).setup().get();
        Bitmap whole = done(cropper);
        assertEquals(320, whole.getWidth());
        assertEquals(240, whole.getHeight());

        View image = cropper.findViewById(R.id.crop_image);
        // Down at (150, 20) and move to (10, 300) give a frame from (10, 20) to (150, 300). The
        // 240 px photo height clips it to 140 × 220.
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 20, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
        assertEquals(View.VISIBLE, cropper.findViewById(R.id.crop_frame).getVisibility());
        Bitmap crop = done(cropper);
        assertEquals(140, crop.getWidth());
        assertEquals(220, crop.getHeight());
        // Crop pixel (70, 110) is photo pixel (80, 130), left of x = 160, so it is red.
        assertTrue(near(RED, crop.getPixel(70, 110)));
    }
}
