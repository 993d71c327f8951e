package com.evnonex.photo_projector;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ResizeImage {

    /**
     * Decodes the image file at path scaled to width, its height in proportion. A big photo is
     * sub-sampled while decoding so that it does not run out of memory. Returns null when the
     * file does not decode.
     */
    public Bitmap getScaledBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return null;

        // Halves the decoded size while it stays at least the wanted width.
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width)
            options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null)
            return null;

        int height = Math.round((float) decoded.getHeight() * width / decoded.getWidth());
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        if (scaled != decoded)
            decoded.recycle();
        return scaled;
    }
}
