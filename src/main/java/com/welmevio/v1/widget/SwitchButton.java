/*
 * On/off switch drawn from bitmaps: a track image with a thumb image on top at horizontal offset
 * thumbPosition, sized to the track bitmap. A press that starts on the thumb lets it be dragged,
 * and on release after a drag the half-way point decides the state. A tap instead reaches the
 * click listener the view sets on itself and toggles. applyState snaps the thumb to an end, swaps
 * the track image and notifies the listener, while updatePosition clamps the thumb and redraws.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welmevio.v1.R;

public class SwitchButton extends View implements View.OnClickListener {

    private Bitmap thumbBitmap;
    private Bitmap trackBitmap;
    private Bitmap trackOnBitmap;
    private Bitmap trackOffBitmap;
    /**
     * X offset in pixels of the thumb's left edge, kept between 0 and maxOffset by updatePosition.
     */
    private float thumbPosition;
    /**
     * Track width minus thumb width; for example, a 100 px track and a 40 px thumb give 60.
     */
    private int maxOffset;
    private boolean checked = false;
    /**
     * True from a press until the finger is more than 1 px from downX. onClick toggles only while
     * it is true, so a drag is not also taken as a tap.
     */
    private boolean tapping = true;
    /**
     * Whether the press began on the thumb; only then do moves drag it and does release set the
     * state.
     */
    private boolean touchingThumb = true;
    private int lastX;
    private int downX;
    private Paint paint;
    private Bitmap thumbNormalBitmap;
    private Bitmap thumbPressedBitmap;
    private StateChangeListener stateListener;

    public SwitchButton(Context context) {
        super(context);
        initView();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(trackBitmap, 0, 0, paint);
        canvas.drawBitmap(thumbBitmap, thumbPosition, 0, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored, and the view is always the pixel size of the current
        // track bitmap.
        setMeasuredDimension(trackBitmap.getWidth(), trackBitmap.getHeight());
    }

    private void initView() {

        paint = new Paint();
        paint.setAntiAlias(true);
        // The current and normal thumb start as the same image; thumbBitmap later switches between
        // the pressed and normal images.
        thumbBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.switch_thumb_disabled);
        thumbNormalBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.switch_thumb_disabled);
        thumbPressedBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.switch_thumb_disabled_pressed);
        trackBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.switch_track);
        trackOnBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.switch_track_activited);
        trackOffBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.switch_track);

        // Computed once from the initial track and thumb bitmaps.
        maxOffset = trackBitmap.getWidth() - thumbBitmap.getWidth();

        // Registering itself as click listener lets taps detected by View's own touch handling
        // reach onClick.
        setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Calling the superclass keeps View's click detection, which is what leads to onClick for
        // a tap.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                downX = lastX;
                tapping = true;
                thumbBitmap = thumbPressedBitmap;
                // Runs after thumbBitmap is set to the pressed image, so the hit test uses the
                // pressed image's width.
                touchingThumb = isThumbTouched(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Change since the previous event, truncated to whole pixels.
                int offsetX = (int) (event.getX() - lastX);
                lastX = (int) event.getX();
                if (touchingThumb) {
                    thumbPosition += offsetX;
                }
                // Measured from the press point, not the last event, so any total displacement
                // over 1 px counts as a drag.
                if (Math.abs(event.getX() - downX) > 1) {
                    tapping = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!tapping && touchingThumb) {
                    // maxOffset / 2 is integer division. With maxOffset 60, a thumb released at 30
                    // or more turns on and at 29 turns off; with 61 the cut-off is also 30.
                    if (thumbPosition >= maxOffset / 2) {
                        checked = true;
                    } else {
                        checked = false;
                    }
                    applyState();
                }
                // The thumb goes back to its normal image on every release, drag or tap.
                thumbBitmap = thumbNormalBitmap;
                break;
        }
        // Every event ends by clamping and redrawing, so dragging past either end leaves the thumb
        // at 0 or maxOffset. Returning true keeps the rest of the gesture coming here.
        updatePosition();
        return true;
    }

    /**
     * 应用状态
     */
    private void applyState() {
        // Runs and notifies the listener on every call, even when checked has not changed. On sets
        // the thumb to maxOffset with the on track, and off sets it to 0 with the off track.
        if (checked) {
            thumbPosition = maxOffset;
            trackBitmap = trackOnBitmap;
            if (stateListener != null) {
                stateListener.onStateChanged(true);
            }
        } else {
            trackBitmap = trackOffBitmap;
            thumbPosition = 0;
            if (stateListener != null) {
                stateListener.onStateChanged(false);
            }
        }
        updatePosition();
    }

    private void updatePosition() {
        // Clamps the thumb into the range from 0 to maxOffset before it is drawn.
        if (thumbPosition < 0) {
            thumbPosition = 0;
        }
        if (thumbPosition > maxOffset) {
            thumbPosition = maxOffset;
        }
        this.invalidate();
    }

    /**
     * 判断是否按在了按钮上
     */
    private boolean isThumbTouched(MotionEvent ev) {
        // Assumes the thumb rests at the end for the current state. When checked, a touch counts
        // if x is greater than viewWidth minus thumbWidth; when unchecked, if x is at most
        // thumbWidth. With a 100 px view and a 40 px thumb, checked needs x above 60 and unchecked
        // needs x of 40 or less.
        boolean result = true;
        int thumbWidth = thumbBitmap.getWidth();
        int viewWidth = getWidth();
        int currentX = (int) ev.getX();
        if (checked) {
            if (viewWidth - thumbWidth >= currentX) {
                result = false;
            }
        } else {
            if (currentX > thumbWidth) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // Ignored after a drag, because ACTION_UP has already settled the state.
        if (tapping) {
            checked = !checked;
            applyState();
        }
    }

    /**
     * Acts only when the state differs, so it never notifies for a switch that is already on;
     * turnOff does the same for off.
     */
    @Deprecated
    public void turnOn() {
        if (!checked) {
            checked = true;
            applyState();
        }
    }

    @Deprecated
    public void turnOff() {
        if (checked) {
            checked = false;
            applyState();
        }
    }

    /**
     * 设置状态
     *
     * @param check 是否选择
     */
    public void setCheck(boolean check) {
        // Applies the value directly, which also fires the listener.
        this.checked = check;
        applyState();
    }

    /**
     * 查询状态
     *
     * @return true:打开 false:关闭
     */
    public boolean isChecked() {
        return checked;
    }


    /**
     * 状态监听器
     */
    public interface StateChangeListener {
        /**
         * 当状态改变
         *
         * @param isChecked true:打开 false:关闭
         */
        public void onStateChanged(boolean isChecked);
    }

    /**
     * Holds a single listener; later calls replace it and null stops notifications.
     */
    public void setOnStateChangeListener(StateChangeListener listener) {
        this.stateListener = listener;
    }
}
