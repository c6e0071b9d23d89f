/*
 * Stand-in for the PhotoDraweeView library's view (not served): a Fresco SimpleDraweeView that shows
 * the image (no pinch zoom) and tells its tap listener of a tap, a touch lifted without moving.
 * a(width, height) is told the size of the image once it is loaded.
 */
package me.relex.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    private final GestureDetector gestureDetector;
    private i onViewTapListener;
    private int imageWidth;
    private int imageHeight;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.a(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(i listener) {
        onViewTapListener = listener;
    }

    public void a(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
