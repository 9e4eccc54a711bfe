// Stand-in for the image file selector library's ImageFileSelector, written from this project's callers only.
// selectImage asks the system for an image (ACTION_GET_CONTENT), takePhoto asks the camera (ACTION_IMAGE_CAPTURE,
// whose thumbnail comes back in the extra "data"). onActivityResult writes the image to a file in the cache dir
// and gives its path to the Callback. Results of other requests are left alone.
package com.sw926.imagefileselector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageFileSelector {

    private static final String TAG = "ImageFileSelector";
    private static boolean debug;

    private Callback callback;
    private int requestCode = -1;

    public interface Callback {
        void onSuccess(String file);

        void onError(ErrorResult errorResult);
    }

    public ImageFileSelector(Context context) {
    }

    public static void setDebug(boolean debug) {
        ImageFileSelector.debug = debug;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void selectImage(Activity activity, int requestCode) {
        start(activity, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
    }

    public void takePhoto(Activity activity, int requestCode) {
        start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            this.requestCode = requestCode;
        } catch (SecurityException e) {
            callback.onError(ErrorResult.permissionDenied);
        } catch (ActivityNotFoundException e) {
            callback.onError(ErrorResult.error);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        this.requestCode = -1;
        if (resultCode != Activity.RESULT_OK) {
            callback.onError(ErrorResult.canceled);
            return;
        }
        File file = new File(activity.getCacheDir(), "image-" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (data.getData() != null) {
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (Exception e) {
            Log.e(TAG, "no image", e);
            callback.onError(ErrorResult.error);
            return;
        }
        if (debug) {
            Log.d(TAG, "image: " + file);
        }
        callback.onSuccess(file.getPath());
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(TAG, requestCode);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        requestCode = savedInstanceState.getInt(TAG, -1);
    }
}
