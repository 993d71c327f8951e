/*
 * Shows a photo decoded at the screen's width and lets the user drag a rectangle over it. On the
 * done button it saves that rectangle as a JPEG, or the whole photo when none was dragged, and
 * opens Effects_Background with the file's path. onTouch builds frame in photo pixels from the
 * anchor taken on the finger's down event, and onClick reads frame. Both use the photo set in
 * onCreate.
 */
package com.evnonex.photo_projector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageCropper extends Activity implements View.OnClickListener, View.OnTouchListener {

    ImageView cropImage;
    View cropFrame;
    Bitmap photo;
    // The crop frame in the photo's pixels; empty until the user drags across the photo.
    Rect frame = new Rect();
    /**
     * The anchor of the current drag. Move and up events carry only the current point, so the
     * anchor is kept between calls.
     */
    float startX, startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cropper);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The display width becomes the photo's width, so a 160 px wide photo on a 320 px screen
        // is shown 320 px wide.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        cropImage = (ImageView) findViewById(R.id.crop_image);
        cropFrame = findViewById(R.id.crop_frame);

        try {
            ResizeImage resizeimg = new ResizeImage();
            photo = resizeimg.getScaledBitmap(getIntent().getStringExtra("imagePath"),
                    displaymetrics.widthPixels);
        } catch (Exception e) {
            // A decoding failure is only printed, and the screen still opens.
            e.printStackTrace();
        }
        // The image view draws the photo unscaled at its top left, so a touch point is a pixel.
        cropImage.setImageBitmap(photo);
        cropImage.setOnTouchListener(this);
        findViewById(R.id.crop_done).setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
        }
        // The frame spans from where the finger went down to where it is now, inside the photo.
        frame.set((int) Math.min(startX, event.getX()), (int) Math.min(startY, event.getY()),
                (int) Math.max(startX, event.getX()), (int) Math.max(startY, event.getY()));
        // intersect clips frame to the photo in place and returns false when the two do not
        // overlap, as for a drag wholly below the photo. The frame is then emptied, so done saves
        // the whole photo.
        if (!frame.intersect(0, 0, photo.getWidth(), photo.getHeight()))
            frame.setEmpty();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cropFrame.getLayoutParams();
        // The outline view is placed by its left and top margins and sized to the frame. Setting
        // the params back makes it lay out again.
        params.setMargins(frame.left, frame.top, 0, 0);
        params.width = frame.width();
        params.height = frame.height();
        cropFrame.setLayoutParams(params);
        cropFrame.setVisibility(frame.isEmpty() ? View.GONE : View.VISIBLE);
        // Consuming the down event keeps the move events of the same gesture coming to this
        // listener.
        return true;
    }

    @Override
    public void onClick(View v) {
        Bitmap cropped = frame.isEmpty() ? photo
                : Bitmap.createBitmap(photo, frame.left, frame.top, frame.width(), frame.height());

        // LaunchActivity.onBackPressed clears this folder.
        File dir = new File(Environment.getExternalStorageDirectory()
                + "/TattooOnPhoto/TattooOnPhoto Pictures/");
        dir.mkdirs();
        // The millisecond timestamp gives each crop a new file name.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            // When writing fails, the screen stays and no next screen opens.
            return;
        }

        Intent intent = new Intent(ImageCropper.this, Effects_Background.class);
        intent.putExtra("croppedImage", file.getPath());
        startActivity(intent);
    }
}
