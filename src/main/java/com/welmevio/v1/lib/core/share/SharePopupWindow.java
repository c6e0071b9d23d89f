/*
 * Shows a full-width popup with a grid of share platforms plus a report entry appended last, and
 * acts on the tapped entry. It is constructed with a context that must be an Activity and with a
 * feed id. buildContent then inflates the layout, dims the activity window and wires the grid
 * clicks, and DismissAlphaListener undoes the dimming on dismiss. The image path and platform
 * listener are read only when an entry is tapped, so they can be set any time before that. A
 * report tap opens the report screen for the feed. Any other tap builds share params and hands
 * them to ShareManager.
 */
package com.welmevio.v1.lib.core.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.Logger;
import com.welmevio.v1.lib.common.ShareManager;

import java.util.ArrayList;

public class SharePopupWindow extends PopupWindow {

    private Platform.ShareParams shareParams;
    private String imagePath;
    private ShareItemAdapter adapter;
    /**
     * Package-visible so that DismissAlphaListener can reach the activity window. Both the dimming
     * and the restoring cast it to Activity.
     */
    Context context;
    private int feedId;

    public void setImagePath(String imagePath){
        this.imagePath = imagePath;
    }

    public PlatformActionListener getListener() {
        return listener;
    }

    public void setListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Passed to ShareManager.share on every non-report tap, so a null listener is forwarded as
     * null.
     */
    private PlatformActionListener listener;

    public SharePopupWindow(Context c, int feedId) {
        this.context = c;
        this.feedId = feedId;
    }

    public void buildContent() {
        View view = LayoutInflater.from(context).inflate(R.layout.share_layout, null);
        GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
        adapter = new ShareItemAdapter(context);
        ArrayList<ShareManager.ShareItem> list = new ArrayList<ShareManager.ShareItem>();
        // Uses the manager's share list when it exists and otherwise an empty list. The report
        // item is appended to whichever list is used, so it always sits in the last cell.
        if (ShareManager.getInstance().getShareItems(ShareManager.LIST_TYPE_SHARE) != null)
            list = ShareManager.getInstance().getShareItems(ShareManager.LIST_TYPE_SHARE);
        ShareManager.ShareItem shareItem = new ShareManager.ShareItem();
        shareItem.iconRes = ShareManager.REPORT_ICON;
        shareItem.label = ShareManager.REPORT_LABEL;
        shareItem.platformCode = ShareManager.PLATFORM_REPORT;
        list.add(shareItem);
        adapter.setItems(list);
        gridView.setAdapter(adapter);
        setContentView(view);
        // Color 0 is fully transparent, so only the inflated layout's own background is visible.
        ColorDrawable dw = new ColorDrawable(0);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so that the popup takes key input, such as Back to dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(dw);
        setOnDismissListener(new DismissAlphaListener(this));
        // The window is dimmed here in buildContent, not when the popup is shown.
        // DismissAlphaListener sets alpha back to 1 when the popup closes.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
        gridView.setOnItemClickListener(new ItemClickListener(this));

    }


    /**
     * Reads the adapter field, so it only works after buildContent has created that adapter.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private PopupWindow popup;

        public ItemClickListener(PopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The report entry is recognised by its platform code, compared without regard to
            // case.
            if(ShareManager.PLATFORM_REPORT.equalsIgnoreCase(adapter.getShareItem(position).platformCode)){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://report"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The report screen receives report type 0 and this popup's feed id.
                intent.putExtra("report_type", 0);
                intent.putExtra("feed_id", feedId);
                context.startActivity(intent);
                SharePopupWindow.this.dismiss();
            }else {
                Logger.error("SharePopupWindow", "image path:"+imagePath);
                String platform = adapter.getShareItem(position).platformCode;
                // Share text includes the current user's invite code, so getCurrentUser must
                // return a user here. The image comes from setImagePath and may be null if that
                // was never called.
                Platform.ShareParams sp = ShareManager.getInstance().buildShareParams(platform,
                        "img url",
                    "六赫兹"+ AccountManager.getInstance().getCurrentUser().getInvite_code(),
                    "六赫兹", "www",
                    imagePath);
                ShareManager.getInstance().share(platform, listener, sp);
            }
            // Closes the popup after either branch, so every tap ends the popup.
            popup.dismiss();
        }
    }
}
