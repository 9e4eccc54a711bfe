// Stand-in for the crop view library's CropImageView, written from this project's callers only.
// An ImageView whose crop frame is the largest square centred on the bitmap; getCroppedBitmap cuts that square out.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The frame is not resized by the user here, so the minimum size has nothing to limit. */
    public void setMinFrameSizeInDp(int minDp) {
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public Bitmap getCroppedBitmap() {
        int w = bitmap.getWidth(), h = bitmap.getHeight(), size = Math.min(w, h);
        return Bitmap.createBitmap(bitmap, (w - size) / 2, (h - size) / 2, size, size);
    }
}
