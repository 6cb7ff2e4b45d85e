/*
 * Stand-in for the PhotoView (zoomable image view; not served) (not served by any registry), written for this build:
 * only the members the app calls. A plain image view that reports taps outside the picture.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    private OnOutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOutsidePhotoTapListener(OnOutsidePhotoTapListener listener) {
        outsidePhotoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && outsidePhotoTapListener != null
                && (getDrawable() == null || !getDrawable().getBounds().contains((int) event.getX(), (int) event.getY()))) {
            outsidePhotoTapListener.onOutsidePhotoTap(this);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnOutsidePhotoTapListener {
        void onOutsidePhotoTap(ImageView imageView);
    }
}
