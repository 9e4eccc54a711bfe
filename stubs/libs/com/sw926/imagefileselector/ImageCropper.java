// Stand-in for the image file selector library's ImageCropper, written from this project's callers only.
// cropImage crops in-process: it cuts the centred region of the asked aspect out of the file, scales it to the
// asked output size, writes a JPEG in the cache dir and gives its path to the callback before returning.
package com.sw926.imagefileselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCropper {

    public enum CropperErrorResult {
        error, canceled, notSupport
    }

    public interface ImageCropperCallback {
        void onSuccess(String file);

        void onError(CropperErrorResult result);
    }

    private ImageCropperCallback callback;
    private int outWidth, outHeight, aspectX, aspectY;

    public void setCallback(ImageCropperCallback callback) {
        this.callback = callback;
    }

    public void setOutPut(int width, int height) {
        outWidth = width;
        outHeight = height;
    }

    public void setOutPutAspect(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void cropImage(Activity activity, String srcFile, int requestCode) {
        Bitmap src = null;
        try (InputStream in = new FileInputStream(srcFile)) {
            src = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e("ImageCropper", "no image", e);
        }
        if (src == null) {
            callback.onError(CropperErrorResult.error);
            return;
        }
        int w = src.getWidth(), h = src.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX) {
                w = h * aspectX / aspectY;
            } else {
                h = w * aspectY / aspectX;
            }
        }
        Bitmap crop = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        if (outWidth > 0 && outHeight > 0) {
            crop = Bitmap.createScaledBitmap(crop, outWidth, outHeight, true);
        }
        File file = new File(activity.getCacheDir(), "crop-" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            callback.onError(CropperErrorResult.error);
            return;
        }
        callback.onSuccess(file.getPath());
    }

    /** The crop is done in cropImage, so no result is waited for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
