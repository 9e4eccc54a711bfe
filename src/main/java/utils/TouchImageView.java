package utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows the whole image and zooms it: pinch to zoom, double tap to zoom in or
 * back out, drag to move a zoomed image.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4.0f;
    private Matrix matrix = new Matrix();
    // Zoom relative to the fitted image, from 1 to MAX_SCALE.
    private float scale = 1.0f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1.0f) {
                    fit();
                } else {
                    zoom(2.0f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                matrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /**
     * Shows the whole image centred, unzoomed. The matrix is still null when ImageView's
     * constructor sets an image from the layout; onSizeChanged fits it later.
     */
    private void fit() {
        Drawable d = getDrawable();
        if (matrix == null || d == null || d.getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        scale = 1.0f;
        setImageMatrix(matrix);
    }

    private void zoom(float factor, float x, float y) {
        float newScale = Math.max(1.0f, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(newScale / scale, newScale / scale, x, y);
        scale = newScale;
        keepInView();
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Centres the image along an axis where it is smaller than the view, and leaves no gap at
     * the edges along an axis where it is larger.
     */
    private void keepInView() {
        if (getDrawable() == null) {
            return;
        }
        RectF rect = imageRect();
        matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - end - start) / 2;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * A zoomed image takes horizontal drags until its edge is reached; only then does a
     * ViewPager around it turn the page.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) {
            return false;
        }
        RectF rect = imageRect();
        return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
    }
}
