// Small replacement for the picture picker library (not served here): the camera picker. It asks
// the camera (request 4222) for a photo at a new path and hands that photo back.
package com.kbeanie.multipicker.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.kbeanie.multipicker.api.a.b;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.util.Collections;

public class a_2 {

    private final Activity activity;
    private b callback;
    private String path;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a(b callback) {
        this.callback = callback;
    }

    /** An option of the library that this replacement does not need. */
    public void c(boolean option) {
    }

    /** An option of the library that this replacement does not need. */
    public void a(int option) {
    }

    /** An option of the library that this replacement does not need. */
    public void b(boolean option) {
    }

    /** An option of the library that this replacement does not need. */
    public void a(boolean option) {
    }

    /** Starts the camera with a new output file and returns its path. */
    public String a() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        path = file.getPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, 4222);
        return path;
    }

    /** Sets the output path again after the activity was re-created. */
    public void a(String path) {
        this.path = path;
    }

    public void a(Intent data) {
        if (path == null || !new File(path).isFile()) {
            callback.onError("The camera saved no photo");
            return;
        }
        callback.onImagesChosen(Collections.singletonList(new ChosenImage(path)));
    }
}
