/* Stand-in for com.github.chrisbanes.photoview.PhotoView (not served by any registry): a small working
 * replacement - an ImageView whose picture zooms with two fingers, moves with one, goes back to fit with
 * a double tap, and reports a single tap as a click. */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;
    /** The zoom and move on top of the fit-center picture. */
    private final Matrix mZoom = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = scale() * detector.getScaleFactor();
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale)) / scale();
                mZoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // A quick swipe ends the move where the finger leaves, while the library's PhotoView
            // keeps the picture gliding on a fling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mZoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            // Unlike the library's PhotoView, which steps a double tap up through its medium and
            // maximum scale before going back, a double tap here only returns to fit.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mZoom.reset();
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    private float scale() {
        float[] values = new float[9];
        mZoom.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Shows the picture fit into the view, then zoomed; a zoomed picture leaves no empty border. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0) {
            return;
        }
        RectF picture = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        Matrix m = new Matrix();
        m.setRectToRect(picture, view, Matrix.ScaleToFit.CENTER);
        m.postConcat(mZoom);
        RectF shown = new RectF();
        m.mapRect(shown, picture);
        float dx = shown.width() <= view.width() ? view.centerX() - shown.centerX()
                : Math.max(Math.min(0, -shown.left), view.right - shown.right);
        float dy = shown.height() <= view.height() ? view.centerY() - shown.centerY()
                : Math.max(Math.min(0, -shown.top), view.bottom - shown.bottom);
        mZoom.postTranslate(dx, dy);
        m.postTranslate(dx, dy);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
