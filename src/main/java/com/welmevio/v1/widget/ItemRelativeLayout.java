/*
 * Row view that inflates the item layout into itself and exposes its icon, title, subtitle, right
 * icon and a container for extra content. Each setter makes its view visible before filling it.
 * Each also does nothing if the layout lacks that view, so any part never set keeps the visibility
 * the layout gives it. setItem fills the icon, title and subtitle in one call.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevio.v1.R;

public class ItemRelativeLayout extends RelativeLayout {

    /**
     * LinearLayout from the inflated layout; callers get it through getContainer to add their own
     * child views.
     */
    private LinearLayout container;

    private TextView subtitleView;
    private TextView titleView;
    private ImageView rightIconView;
    private ImageView iconView;

    public ItemRelativeLayout(Context context) {
        super(context);
        initViews();
    }

    public TextView getSubtitle() {
        return subtitleView;
    }

    public TextView getTitle() {
        return titleView;
    }

    public ImageView getRightIcon() {
        return rightIconView;
    }

    public ImageView getIcon() {
        return iconView;
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }


    private void initViews() {
        // With attachToRoot true the children go straight into this layout and the returned view
        // is this layout itself, so the lookups below search its children.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item, this, true);
        container = (LinearLayout) itemView.findViewById(R.id.inflate_container);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        titleView = (TextView) itemView.findViewById(R.id.title);
        rightIconView = (ImageView) itemView.findViewById(R.id.right_icon);
        iconView = (ImageView) itemView.findViewById(R.id.icon);

    }


    /**
     * The icon is always made visible, so setItem shows it whatever resource is passed.
     */
    public void setIcon(int iconRes) {
        if (iconView != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(iconRes);
        }
    }

    /**
     * The click listener goes only on the right icon; passing null removes any earlier one.
     */
    public void setRightIcon(int iconRes, View.OnClickListener rightClickListener) {
        if (rightIconView != null) {
            rightIconView.setVisibility(View.VISIBLE);
            rightIconView.setImageResource(iconRes);
            rightIconView.setOnClickListener(rightClickListener);
        }
    }

    /**
     * The title is shown even for null or empty text, unlike setSubtitle(String).
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }


    /**
     * Takes a colour value, not a resource id, as does setSubtitleColor.
     */
    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setSubtitleColor(int color) {
        if (subtitleView != null) {
            subtitleView.setTextColor(color);
        }
    }

    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(resId);
        }
    }

    public void setSubtitle(int resId) {
        if (subtitleView != null) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(resId);
        }
    }

    /**
     * Null or empty text is ignored and leaves the subtitle's text and visibility as they were.
     * setItem therefore shows no blank subtitle line when given an empty string.
     */
    public void setSubtitle(String subtitle) {
        if (subtitleView != null && !TextUtils.isEmpty(subtitle)) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        }

    }

    public void setItem(int iconRes, String title, String subtitle) {
        setIcon(iconRes);
        setTitle(title);
        setSubtitle(subtitle);
    }

    public LinearLayout getContainer() {
        return container;
    }


}
