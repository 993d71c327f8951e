/*
 * Static helpers the Robolectric tests share. They write files and PNGs under the emulated
 * external storage and run the main looper now or with its clock advanced. They wait out a
 * progress dialog, read the latest toast, compare colours with JPEG tolerance and read a view's
 * background pixel. They also provide a content provider that acts as the media store.
 */
package com.evnonex.photo_projector;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: images they write, the main looper, and a media store. */
final class Fixtures {

    /**
     * PHOTO is (200, 100, 50), a colour whose filter results are easy to work out by hand.
     */
    static final int RED = Color.RED, BLUE = Color.BLUE, PHOTO = Color.rgb(200, 100, 50);

    /**
     * Creates the parent folders but not the file itself.
     */
    static File file(String name) {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        return file;
    }

    /** Writes a PNG whose left half is left and right half is right. */
    static File image(File file, int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The whole canvas is filled with right first, then the left half is painted over with
        // left.
        canvas.drawColor(right);
        Paint paint = new Paint();
        paint.setColor(left);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File text(String name) throws IOException {
        File file = file(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // These bytes do not decode as an image.
            out.write("not an image".getBytes());
        }
        return file;
    }

    static void idle() {
        // Runs every task already queued on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the looper clock by millis and runs what falls due, such as a tap lock that
        // ends after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets a background task end: the progress dialog it shows goes when it is done. */
    static void waitForDialog() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Polls up to 500 times at 10 ms, about five seconds, and idles each time so the finished
        // task's posted work can close the dialog. It returns even if the dialog is still showing.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    static String toast() {
        // Idles first so that a toast posted to the looper is shown before it is read.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static int backgroundPixel(View view, int x, int y) {
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(x, y);
    }

    /** True when two colours differ by at most 12 in each channel (a JPEG's loss). */
    static boolean near(int expected, int actual) {
        // For example, (200, 100, 50) and (210, 95, 50) are near, but (200, 100, 63) is not.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 12
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 12;
    }

    /** A media store that answers as a device's does: deleting a row deletes its file. */
    public static class MediaStore extends ContentProvider {

        /**
         * Row ids are list index + 1. A deleted row is set to null rather than removed, so the
         * other rows keep their ids.
         */
        final List<String> rows = new ArrayList<>();
        /**
         * Each delete call, logged as its URI or as URI and path.
         */
        final List<String> deletes = new ArrayList<>();

        /** Registers the store for the "media" authority, with a row for each path. */
        static MediaStore register(String... paths) {
            MediaStore store = Robolectric.setupContentProvider(MediaStore.class, "media");
            for (String path : paths) {
                store.rows.add(path);
            }
            return store;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            // Only the first selection argument is matched, as a file path. A known path gives one
            // row with its _id, and an unknown one gives an empty cursor.
            if (rows.contains(args[0])) {
                cursor.addRow(new Object[]{rows.indexOf(args[0]) + 1});
            }
            return cursor;
        }

        /** The scanner indexes the file (a platform call for a camera's file: output). */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            rows.add(path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + rows.size()));
            return out;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deletes.add(args == null ? uri.toString() : uri + " " + args[0]);
            // Without arguments the row comes from the URI's id, and otherwise from the path in
            // args[0].
            int row = args == null ? (int) ContentUris.parseId(uri) - 1 : rows.indexOf(args[0]);
            // An unknown path gives -1, and a row deleted before is null. Both report zero rows
            // deleted.
            if (row < 0 || rows.get(row) == null) {
                return 0;
            }
            // set returns the old path, whose file is then deleted as a device's store would do.
            new File(rows.set(row, null)).delete();
            return 1;
        }

        @Override
        public boolean onCreate() {
            // Returning true lets the provider start.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
