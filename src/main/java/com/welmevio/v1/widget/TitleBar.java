/*
 * Builds a fixed-height top bar in code and slides it in above an activity's content without
 * touching that activity's layouts. create requests the window feature and listens on the content
 * frame; when the activity's view arrives there, onChildViewAdded gives that view a top margin
 * equal to the bar height and adds the bar at the top. Back sits left, the right slot right, the
 * spinner just left of that slot, the title centred, and an optional centre view between back and
 * spinner.
 */
package com.welmevio.v1.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevio.v1.R;

/**
 * The bar at the top of every BaseActivity and BaseFragmentActivity: back on the left, the title
 * (or a centre view) in the middle, a loading spinner and an optional view on the right.
 */
public class TitleBar extends RelativeLayout implements ViewGroup.OnHierarchyChangeListener {
    /**
     * 48 dp in pixels, e.g. 96 px at density 2.0; used both as the bar's height and as the
     * content's top margin, so the two always match.
     */
    private final int barHeight;
    private final TextView backView;
    private final TextView titleView;
    private final FrameLayout centerContainer;
    private final ProgressBar loadingView;
    private final FrameLayout rightContainer;

    private TitleBar(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        barHeight = (int) (48 * density);
        // 12 dp of side padding, e.g. 18 px at density 1.5; the cast truncates fractions.
        int padding = (int) (12 * density);
        setBackgroundColor(getResources().getColor(R.color.tv_blue));

        backView = new TextView(context);
        // Ids are generated so the LEFT_OF and RIGHT_OF rules below can name these siblings; the
        // title gets none because no rule refers to it.
        backView.setId(generateViewId());
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(padding, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_LEFT);
        addView(backView, params);

        rightContainer = new FrameLayout(context);
        rightContainer.setId(generateViewId());
        rightContainer.setPadding(padding, 0, padding, 0);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(rightContainer, params);

        // Hidden until showLoading; it sits vertically centred just left of the right slot.
        loadingView = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        loadingView.setId(generateViewId());
        loadingView.setVisibility(GONE);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(LEFT_OF, rightContainer.getId());
        params.addRule(CENTER_VERTICAL);
        addView(loadingView, params);

        // Centred on the whole bar rather than between back and the right slot, so it stays in the
        // middle whatever those hold.
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(titleView, params);

        // Added last so it is drawn over the title; it spans from back's right edge to the
        // spinner's left edge.
        centerContainer = new FrameLayout(context);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RIGHT_OF, backView.getId());
        params.addRule(LEFT_OF, loadingView.getId());
        addView(centerContainer, params);
    }

    /**
     * Requests the window feature (1, FEATURE_NO_TITLE: the system title gives way to this bar) and
     * waits for the activity's content: the view the activity sets is moved down by the bar's
     * height and the bar is put above it. Call it before setContentView.
     */
    public static TitleBar create(Activity activity, int windowFeature) {
        // Android rejects window feature requests once content has been added, which is why create
        // must precede setContentView.
        activity.requestWindowFeature(windowFeature);
        TitleBar titleBar = new TitleBar(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).setOnHierarchyChangeListener(titleBar);
        return titleBar;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Adding the bar to the content frame fires this callback again with the bar as child; the
        // check stops the bar being given its own top margin.
        if (child != this) {
            ((MarginLayoutParams) child.getLayoutParams()).topMargin = barHeight;
            // Adds the bar only while it has no parent, so later children just get the margin.
            if (getParent() == null) {
                ((ViewGroup) parent).addView(this,
                        new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP));
            }
        }
    }

    /**
     * Removals need no work.
     */
    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Puts the view in the middle of the bar, in place of the title.
     */
    public void setCenterView(View view, OnClickListener listener) {
        // Once hidden, later setTitle calls still set text but it is not shown.
        titleView.setVisibility(GONE);
        // Replaces any earlier centre view instead of stacking them.
        centerContainer.removeAllViews();
        centerContainer.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        view.setOnClickListener(listener);
    }

    public void setRightView(View view, OnClickListener listener) {
        // Replaces any earlier right view; the slot wraps its content, so the spinner moves left
        // to follow a wider view.
        rightContainer.removeAllViews();
        rightContainer.addView(view, new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        view.setOnClickListener(listener);
    }
}
