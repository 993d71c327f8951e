package com.evnonex.photo_projector;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

public class ScanFile {

    /**
     * Makes the media scanner look at path again, so that the gallery drops a deleted file. Before
     * JELLY_BEAN_MR2 the whole storage is rescanned through the mount broadcast.
     */
    public void refreshGallery(Context context, String path, int apiVersion) {
        if (apiVersion < Build.VERSION_CODES.JELLY_BEAN_MR2)
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        else
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
