/*
 * Restores the host activity window to full opacity when the share popup closes, undoing the 0.4
 * alpha that SharePopupWindow.buildContent applies. It casts the popup's context to Activity, so
 * that context must be an Activity.
 */
package com.welmevio.v1.lib.core.share;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow消失时改变背景透明度
 */
class DismissAlphaListener implements PopupWindow.OnDismissListener {
    final SharePopupWindow popup;

    DismissAlphaListener(SharePopupWindow sharePopupWindow){
        popup = sharePopupWindow;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = ((Activity) popup.context).getWindow()
                .getAttributes();
        lp.alpha = 1f;
        ((Activity) popup.context).getWindow().setAttributes(lp);
    }
}
