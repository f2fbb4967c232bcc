// Stand-in for PhotoView 2.x (not served here): only the members this app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** An ImageView that reports single taps: on the photo as fractions of its shown bounds, or outside it. */
public class PhotoView extends ImageView {

    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private OnOutsidePhotoTapListener mOutsidePhotoTapListener;

    public PhotoView(Context context) {
        super(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onSingleTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        mOutsidePhotoTapListener = listener;
    }

    private void onSingleTap(float x, float y) {
        Drawable drawable = getDrawable();
        RectF rect = null;
        if (drawable != null) {
            rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
        }
        if (rect != null && rect.width() > 0 && rect.height() > 0 && rect.contains(x, y)) {
            if (mPhotoTapListener != null) {
                mPhotoTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
            }
        } else if (mOutsidePhotoTapListener != null) {
            mOutsidePhotoTapListener.onOutsidePhotoTap(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In the stub touches only feed tap detection, while the library's PhotoView also zooms
        // and pans on pinch, drag and double tap.
        mGestureDetector.onTouchEvent(event);
        return true;
    }
}
