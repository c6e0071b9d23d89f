/*
 * Movement method for TextViews that hold SelectableSpan links. A touch-down on a span marks it
 * pressed and selects its text, and moving off it cancels the press. Lifting, or any other action,
 * clears the press; if a span was still pressed, LinkMovementMethod handles the event so the click
 * fires. The shared instance keeps the pressed span in one field from one event to the next.
 */
package com.welmevio.v1.lib;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class SpanLinkMovementMethod extends LinkMovementMethod {
    /**
     * Lazily created singleton, so a single pressedSpan field is shared by every TextView that
     * uses this method.
     */
    private static SpanLinkMovementMethod instance;

    public static SpanLinkMovementMethod getInstance() {
        if (null == instance)
            instance = new SpanLinkMovementMethod();
        return instance;
    }

    private SelectableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = getPressedSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            SelectableSpan touchedSpan = getPressedSpan(widget, buffer, event);
            // Leaving the pressed span's area drops the press, so the later up event finds no
            // pressed span and no click happens.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            // Only a press that survived every move reaches super, which runs the span's onClick
            // on ACTION_UP.
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                super.onTouchEvent(widget, buffer, event);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Consuming every event keeps the gesture coming to this method even when no span is hit.
        return true;
    }

    /**
     * Converts the touch point from view coordinates to layout coordinates by removing padding and
     * adding scroll, then finds the character under it; e.g. a tap at x 50 with left padding 10
     * and no scroll probes layout x 40. Returns the first SelectableSpan covering that offset, or
     * null.
     */
    private SelectableSpan getPressedSpan(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        SelectableSpan[] links = buffer.getSpans(off, off, SelectableSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
