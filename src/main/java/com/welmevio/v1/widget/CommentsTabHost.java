/*
 * Two-tab title bar for comments that inflates a layout with a left and a right icon and label,
 * and highlights one side at a time. setEffectOfTab is where icons and text colours are swapped
 * and currentTab is recorded. selectLeftTab, selectRightTab and setCurrentTab all route through
 * it. Click listeners are attached by id to the left and right comment areas of the inflated
 * layout, and callers may replace labels and icons.
 */
package com.welmevio.v1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmevio.v1.R;

public class CommentsTabHost extends LinearLayout {
    /**
     * Tab indices; these are the values getCurrentType returns and setCurrentTab accepts.
     */
    private static final int TAB_LEFT = 0;
    private static final int TAB_RIGHT = 1;

    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private int currentTab = TAB_LEFT;
    private boolean touchEnabled;
    private boolean flagUnused;

    public CommentsTabHost(Context context) {
        this(context, null);

    }

    public CommentsTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflated without attaching and then added explicitly, so the title bar becomes this
        // layout's single child.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.comments_title_bar, this, false);
        leftIcon = (ImageView) tabView.findViewById(R.id.left_iv);
        leftText = (TextView) tabView.findViewById(R.id.left_tv);
        rightIcon = (ImageView) tabView.findViewById(R.id.right_iv);
        rightText = (TextView) tabView.findViewById(R.id.right_tv);
        addView(tabView);
    }

    public void selectLeftTab() {
        setEffectOfTab(TAB_LEFT);
    }

    public void selectRightTab() {
        setEffectOfTab(TAB_RIGHT);
    }

    /**
     * The id is searched in this view's tree, which includes the inflated title bar, so the layout
     * must define id_left_comment.
     */
    public void setLeftViewOnClickListener(OnClickListener listener) {
        findViewById(R.id.id_left_comment).setOnClickListener(listener);
    }

    public void setRightViewOnClickListener(OnClickListener listener) {
        findViewById(R.id.id_right_comment).setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * An icon set here lasts only until the next tab selection, which replaces both icons with
     * fixed drawables.
     */
    public void setLeftImage(int iconRes) {
        leftIcon.setImageResource(iconRes);
    }

    public void setRightImage(int iconRes) {
        rightIcon.setImageResource(iconRes);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /**
     * Any value other than 0 or 1 is ignored and leaves currentTab and the styling unchanged.
     */
    public void setCurrentTab(int tab) {
        if (tab == TAB_LEFT) {
            setEffectOfTab(tab);
        } else if (tab == TAB_RIGHT) {
            setEffectOfTab(tab);
        }
    }

    /**
     * The chosen side gets tv_blue text and the other side gets gray_b9. Both icons are swapped to
     * the matching pair of drawables for that choice.
     */
    private void setEffectOfTab(int index) {
        if (index == TAB_LEFT) {
            leftIcon.setImageResource(R.drawable.home_btn_chat3x);
            leftText.setTextColor(getResources().getColor(R.color.tv_blue));
            rightIcon.setImageResource(R.drawable.home_btn_people2_3x);
            rightText.setTextColor(getResources().getColor(R.color.gray_b9));
            currentTab = TAB_LEFT;

        } else if (index == TAB_RIGHT) {
            leftIcon.setImageResource(R.drawable.home_btn_chat2_3x);
            leftText.setTextColor(getResources().getColor(R.color.gray_b9));
            rightIcon.setImageResource(R.drawable.home_btn_people3x);
            rightText.setTextColor(getResources().getColor(R.color.tv_blue));
            currentTab = TAB_RIGHT;
        }
    }

    /**
     * Returns 0 for left or 1 for right. It is 0 from construction, even though no tab styling is
     * applied until a tab is first selected.
     */
    public int getCurrentType() {
        return currentTab;
    }


}
