/*
 * Applies one of five per-pixel colour filters to a bitmap. Each public method passes a selector
 * and an optional amount to filter. filter copies all pixels into one array and rewrites red,
 * green and blue by that selector's formula. It then clamps each channel to 0–255, puts back the
 * pixel's own alpha and builds a new bitmap from the array.
 */
package com.evnonex.photo_projector;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * The photo filters of the Effects strip. Each returns a new ARGB_8888 bitmap of the same size,
 * keeps alpha and leaves its input untouched.
 */
public class Effects {

    /**
     * Selectors the public methods hand to filter, one for each case of its switch.
     */
    private static final int GREYSCALE = 0, BRIGHTNESS = 1, HUE = 2, CONTRAST = 3, SEPIA = 4;

    /** The angle, in degrees, that dohuefilter turns each pixel's hue by. */
    private static final float HUE_ANGLE = 90f;

    public static Bitmap doGreyscale(Bitmap src) {
        return filter(src, GREYSCALE, 0);
    }

    /** Adds value to red, green and blue. */
    public static Bitmap doBrightness(Bitmap src, int value) {
        return filter(src, BRIGHTNESS, value);
    }

    public static Bitmap dohuefilter(Bitmap src) {
        return filter(src, HUE, 0);
    }

    /** Spreads each channel away from mid-grey by value per cent. */
    public static Bitmap adjustedContrast(Bitmap src, int value) {
        return filter(src, CONTRAST, value);
    }

    public static Bitmap ConvertToSepia(Bitmap src) {
        return filter(src, SEPIA, 0);
    }

    /**
     * Pixels are read row by row with stride width, so index i is pixel (i % width, i / width).
     * The hue case reuses one hsv array for every pixel.
     */
    private static Bitmap filter(Bitmap src, int effect, int value) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] hsv = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int a = Color.alpha(pixels[i]), r = Color.red(pixels[i]), g = Color.green(pixels[i]),
                    b = Color.blue(pixels[i]);
            switch (effect) {
                case GREYSCALE:
                    // Weighted luminance, truncated: for (200, 100, 50) it is 59.8 + 58.7 + 5.7 =
                    // 124.2, which gives grey 124.
                    r = g = b = (int) (0.299 * r + 0.587 * g + 0.114 * b);
                    break;
                case BRIGHTNESS:
                    // A negative value darkens. Results beyond 0 or 255 are cut by clamp, so 250 +
                    // 50 ends as 255.
                    r += value;
                    g += value;
                    b += value;
                    break;
                case HUE:
                    Color.RGBToHSV(r, g, b, hsv);
                    // The modulo keeps the hue inside 0–360, so 300 + 90 wraps to 30.
                    hsv[0] = (hsv[0] + HUE_ANGLE) % 360;
                    int turned = Color.HSVToColor(hsv);
                    r = Color.red(turned);
                    g = Color.green(turned);
                    b = Color.blue(turned);
                    break;
                case CONTRAST:
                    // A value of 0 gives factor 1 and no change, and -100 gives 0 and flat grey
                    // 128. At 10, red 200 becomes 72 × 1.1 + 128 = 207.2, rounded to 207.
                    float factor = 1 + value / 100f;
                    r = Math.round((r - 128) * factor + 128);
                    g = Math.round((g - 128) * factor + 128);
                    b = Math.round((b - 128) * factor + 128);
                    break;
                case SEPIA:
                    // Red and green go to temporaries because the blue formula below still needs
                    // the original red and green.
                    int sepiaRed = (int) (0.393 * r + 0.769 * g + 0.189 * b),
                            sepiaGreen = (int) (0.349 * r + 0.686 * g + 0.168 * b);
                    b = (int) (0.272 * r + 0.534 * g + 0.131 * b);
                    r = sepiaRed;
                    g = sepiaGreen;
                    break;
            }
            // Alpha comes from the input pixel, so the opaque colour built in the hue case does
            // not replace it.
            pixels[i] = Color.argb(a, clamp(r), clamp(g), clamp(b));
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int channel) {
        return Math.max(0, Math.min(255, channel));
    }
}
