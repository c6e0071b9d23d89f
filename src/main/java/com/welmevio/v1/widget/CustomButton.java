/*
 * A Button subclass that adds no behavior; both constructors pass straight through, for code and
 * XML inflation.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
