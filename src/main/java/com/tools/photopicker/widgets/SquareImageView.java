/*
 * Square thumbnail view whose side is fixed at construction to a third of the screen width after 4
 * dp is taken off, so three cells fit in a row whatever size the parent asks for.
 */
package com.tools.photopicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tools.photopicker.loader.DeviceUtils;

public class SquareImageView extends ImageView {
	Context context;
	int itemSize;
	public SquareImageView(Context context) {
		this(context, null);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Integer division drops the remainder; e.g. a 1080 px screen where dpToPx returns 12
		// gives (1080 - 12) / 3 = 356 px per side.
		itemSize = (DeviceUtils.getScreenWidth(this.context) - DeviceUtils.dpToPx(this.context, 4.0F)) / 3;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Fixed square: a third of the screen width, ignoring the measure specs
		setMeasuredDimension(itemSize, itemSize);
	}
}
