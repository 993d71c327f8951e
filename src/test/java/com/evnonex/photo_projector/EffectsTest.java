/*
 * Checks the Effects filters on a three-pixel row, and checks ResizeImage's scaling and its null
 * results.
 */
package com.evnonex.photo_projector;

import static com.evnonex.photo_projector.Fixtures.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    /**
     * PHOTO, a near-white pixel that brightness and contrast push past 255 to white, and
     * half-transparent black whose alpha must survive.
     */
    private static final int[] PIXELS = {PHOTO, Color.rgb(250, 250, 250), Color.argb(128, 0, 0, 0)};

    /** Applies the filter to the three pixels and checks what every filter keeps. */
    private static Bitmap check(Bitmap result, Bitmap source) {
        // Each filter must return a new ARGB_8888 bitmap of the same width. It must keep alpha 128
        // and leave every source pixel unchanged.
        assertNotSame(source, result);
        assertEquals(Bitmap.Config.ARGB_8888, result.getConfig());
        assertEquals(3, result.getWidth());
        assertEquals(128, Color.alpha(result.getPixel(2, 0)));
        for (int x = 0; x < 3; x++) {
            assertEquals(PIXELS[x], source.getPixel(x, 0));
        }
        return result;
    }

    @Test
    public void filtersFollowTheirFormulasKeepAlphaAndLeaveTheInput() {
        Bitmap source = Bitmap.createBitmap(PIXELS, 3, 1, Bitmap.Config.ARGB_8888);
        assertEquals(Color.rgb(124, 124, 124), check(Effects.doGreyscale(source), source).getPixel(0, 0));
        Bitmap bright = check(Effects.doBrightness(source, 50), source);
        assertEquals(Color.rgb(250, 150, 100), bright.getPixel(0, 0));
        assertEquals(Color.WHITE, bright.getPixel(1, 0));
        Bitmap contrast = check(Effects.adjustedContrast(source, 10), source);
        // Contrast 10 scales each channel's distance from 128 by 1.1: 200 → 207.2, 100 → 97.2 and
        // 50 → 42.2, then rounded.
        assertEquals(Color.rgb(207, 97, 42), contrast.getPixel(0, 0));
        assertEquals(Color.WHITE, contrast.getPixel(1, 0));
        assertEquals(Color.rgb(164, 146, 114), check(Effects.ConvertToSepia(source), source).getPixel(0, 0));
        float[] hsv = new float[3];
        Color.colorToHSV(check(Effects.dohuefilter(source), source).getPixel(0, 0), hsv);
        // PHOTO's hue is 60 × (100 − 50) / 150 = 20 degrees. The filter adds 90, checked to within
        // 1 degree.
        assertEquals(20 + 90, hsv[0], 1);
    }

    @Test
    public void resizeScalesToTheWidthInProportionAndGivesNullForANonImage() throws Exception {
        // A 1000 px wide image asked for at width 250 decodes with sample size 4, because 1000 / 8
        // = 125 falls below 250. It then scales to 250 × 150, keeping the 1000 × 600 proportion.
        Bitmap scaled = new ResizeImage().getScaledBitmap(image(file("big.png"), 1000, 600, RED, BLUE).getPath(), 250);
        assertEquals(250, scaled.getWidth());
        assertEquals(150, scaled.getHeight());
        assertEquals(RED, scaled.getPixel(10, 75));
        // A non-image and a missing file both give null.
        assertNull(new ResizeImage().getScaledBitmap(text("a.txt").getPath(), 250));
        assertNull(new ResizeImage().getScaledBitmap(file("missing.png").getPath(), 250));
    }
}
