/*
 * Clickable text span with a pressed state: SpanLinkMovementMethod sets the flag while a finger
 * rests on the span, and drawing then uses the pressed text and background colours, otherwise the
 * normal colour with no background. Subclasses supply onClick.
 */
package com.welmevio.v1.lib;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class SelectableSpan extends ClickableSpan {

    private int normalColor;
    private int pressedColor;
    private int pressedBackground;
    private boolean pressed;

    public SelectableSpan(int normalColor, int pressedColor, int pressedBackground) {
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.pressedBackground = pressedBackground;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(pressed ? pressedColor : normalColor);
        // A bgColor of 0 is transparent, so an unpressed span draws no highlight; underlining is
        // turned off in both states.
        ds.bgColor = pressed ? pressedBackground : 0;
        ds.setUnderlineText(false);
    }
}
