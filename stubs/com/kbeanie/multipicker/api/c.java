// Small replacement for the picture picker library (not served here): the gallery picker. It asks
// for one image (request 3111) and hands back a copy of it in a file of the app's own.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.kbeanie.multipicker.api.a.b;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

public class c {

    private final Activity activity;
    private b callback;

    public c(Activity activity) {
        this.activity = activity;
    }

    public void a(b callback) {
        this.callback = callback;
    }

    /** An option of the library that this replacement does not need. */
    public void a(boolean option) {
    }

    /** An option of the library that this replacement does not need. */
    public void b(boolean option) {
    }

    public void a() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 3111);
    }

    /** Copies the picked image (content: or file:) and reports the copy, or an error. */
    public void a(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callback.onError("No image was picked");
            return;
        }
        File copy;
        try {
            InputStream in = activity.getContentResolver().openInputStream(uri);
            copy = File.createTempFile("IMG_", ".jpg",
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            OutputStream out = new FileOutputStream(copy);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            callback.onError("Could not read the picked image: " + uri);
            return;
        }
        callback.onImagesChosen(Collections.singletonList(new ChosenImage(copy.getPath())));
    }
}
