/*
 * Drives third-party sharing through ShareSDK. A lazily created singleton keeps the popup's share
 * type, and index-aligned static tables of labels, platform codes and icons become ShareItem lists
 * for the two list types. A share normally goes through buildShareParams, which fills only the
 * fields each platform name needs, and then share, which looks up the ShareSDK platform and sends
 * the params. Separate static helpers build a loading dialog and post a share image to a server
 * through the app's Volley queue; UploadSuccessListener and UploadErrorListener report the outcome
 * to an UploadCallback.
 */
package com.welmevio.v1.lib.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.volley.Request;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.core.share.SharePopupWindow;

import java.util.ArrayList;

public class ShareManager {
    /**
     * Parallel arrays: entry i of labels, platforms and icons describe the same target, and
     * getShareItems reads the icons by the label count, so each icon array must be at least as
     * long as its label array.
     */
    protected static final String[] SHARE_LABELS = new String[]{"微信", "微信朋友圈", "QQ", "Qzone", "微博"};
    protected static final String[] SHARE_PLATFORMS = new String[]{"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};
    protected static final int[] SHARE_ICONS = new int[]{R.drawable.home_btn_share_weixin_2x,
            R.drawable.home_btn_share_pengyouquan_2x, R.drawable.home_btn_share_qq_2x, R.drawable.home_btn_share_qqzone_2x, R.drawable.home_btn_share_weibo_2x};
    protected static final String[] ME_LABELS = new String[]{"微信", "朋友圈", "QQ", "Qzone", "微博"};
    protected static final String[] ME_PLATFORMS = new String[]{"Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo"};

    public static final int REPORT_ICON = R.drawable.home_btn_share_jubao_2x;
    public static final String REPORT_LABEL = "举报";
    public static final String PLATFORM_REPORT = "jubao";

    protected static final int[] ME_ICONS = new int[]{R.drawable.me_icon_weixin2_3x, R.drawable.me_icon_pengyouquan2x,
            R.drawable.me_icon_qq2_3x, R.drawable.me_icon_qqzone2_3x, R.drawable.me_icon_weibo2_3x};

    /**
     * The same platform codes as in the tables; buildShareParams matches these names ignoring
     * case.
     */
    public static final String PLATFORM_WECHAT = "Wechat";
    public static final String PLATFORM_WECHAT_MOMENTS = "WechatMoments";
    public static final String PLATFORM_QQ = "QQ";
    public static final String PLATFORM_QZONE = "QZone";
    public static final String PLATFORM_SINA_WEIBO = "SinaWeibo";

    public static final int LIST_TYPE_ME = 1;
    public static final int LIST_TYPE_SHARE = 2;

    public static final int ACTION_CODE_10 = 10;
    public static final int ACTION_CODE_11 = 11;
    public static final int ACTION_CODE_12 = 12;
    public static final int ACTION_CODE_13 = 13;
    public static final int ACTION_CODE_14 = 14;


    /**
     * Read by showSharePopup and changed only through setShareType; it is 0 until set, and because
     * the instance is a singleton the last value set applies to every caller.
     */
    private int shareType;
    private static ShareManager instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Shows a cancelable, transparent-background dialog whose loading drawable plays as an
     * animation through Fresco. A BadTokenException from show, raised when the context's window is
     * no longer valid, is swallowed, and the dialog is still set up and returned.
     */
    public static ProgressDialog createLoadingDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The content view is set after show.
        dialog.setContentView(R.layout.loading_dialog);
        SimpleDraweeView loadingAnim = (SimpleDraweeView) dialog.findViewById(R.id.loading_anim);
        if (loadingAnim != null) {
            loadingAnim.setVisibility(View.VISIBLE);
            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(AppUtils.getResourceUri(R.drawable.loading)).setAutoPlayAnimations(true);
            loadingAnim.setController(controllerBuilder.build());
        }
        return dialog;
    }

    public void initShareSdk(Context context) {
        ShareSDK.initSDK(context);
    }

    public void stopShareSdk(Context context) {
        ShareSDK.stopSDK(context);
    }

    /**
     * The popup reads shareType when it is constructed, so setShareType must be called first;
     * content is built before the popup is shown at the bottom centre of rootView's window.
     */
    public SharePopupWindow showSharePopup(Activity context, View rootView, PlatformActionListener listener) {
        SharePopupWindow popupWindow = new SharePopupWindow(context, shareType);
        popupWindow.setListener(listener);
        popupWindow.buildContent();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return popupWindow;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    /**
     * A null listener leaves the platform's existing listener in place.
     */
    public void share(String platformName, PlatformActionListener listener, Platform.ShareParams params) {
        Platform platform = ShareSDK.getPlatform(UJApplication.getInstance(), platformName);
        if (listener != null) {
            platform.setPlatformActionListener(listener);
        }
        platform.share(params);
    }

    /**
     * Matches the platform name ignoring case and sets only that platform's fields: for example,
     * Wechat or WechatMoments becomes an image share with a title and image path, QQ gets only the
     * image path, and only QZone receives the url. Unknown names return empty params.
     */
    public Platform.ShareParams buildShareParams(String platformName, String summary, String text, String title, String url, String imagePath) {
        Platform.ShareParams params = new Platform.ShareParams();
        if ("SinaWeibo".equalsIgnoreCase(platformName)) {
            params.setText(text);
            params.setImagePath(imagePath);
        } else if ("QZone".equalsIgnoreCase(platformName)) {
            params.setTitle(title);
            params.setTitleUrl(url);
            params.setText(text);
            params.setImagePath(imagePath);
        } else if ("Wechat".equalsIgnoreCase(platformName) || "WechatMoments".equalsIgnoreCase(platformName)) {
            params.setShareType(Platform.SHARE_IMAGE);
            params.setTitle(title);
            params.setImagePath(imagePath);
        } else if ("QQ".equalsIgnoreCase(platformName)) {
            params.setImagePath(imagePath);
        }
        return params;
    }

    /**
     * Builds one ShareItem per label for LIST_TYPE_ME or LIST_TYPE_SHARE; any other type gives an
     * empty list.
     */
    public ArrayList<ShareItem> getShareItems(int listType) {
        ArrayList<ShareItem> shareItems = new ArrayList<>();
        if (listType == LIST_TYPE_ME) {
            for (int i = 0; i < ME_LABELS.length; i++) {
                ShareItem item = new ShareItem();
                item.iconRes = ME_ICONS[i];
                item.label = ME_LABELS[i];
                item.platformCode = ME_PLATFORMS[i];
                shareItems.add(item);
            }
        } else if (listType == LIST_TYPE_SHARE) {
            for (int i = 0; i < SHARE_LABELS.length; i++) {
                ShareItem item = new ShareItem();
                item.iconRes = SHARE_ICONS[i];
                item.label = SHARE_LABELS[i];
                item.platformCode = SHARE_PLATFORMS[i];
                shareItems.add(item);
            }
        }
        return shareItems;
    }

    public static class ShareItem {
        public int iconRes;
        public String label;
        public String platformCode;
    }

    /**
     * onResult gets the uploaded picture id, or an empty string when the upload or the server
     * response fails.
     */
    public interface UploadCallback {
        void onResult(String imageId);

        void onFinish();
    }

    /**
     * Does nothing when data is empty by StringUtils' rule (which also covers the text "null") or
     * when listener is null. Otherwise the POST is queued on the application's Volley queue and
     * runs asynchronously, and its outcome reaches listener through UploadSuccessListener or
     * UploadErrorListener.
     */
    public static void uploadShareImage(String data, UploadCallback listener) {
        if (!StringUtils.isEmpty(data) && listener != null) {
            String url = "http://203.0.113.10/sample/feed/uploadsharepic";
            com.android.volley.d.f_2 request = new com.android.volley.d.f_2(Request.Method.POST, url, new UploadSuccessListener(listener), new UploadErrorListener(listener));
            request.b("picdata", data);
            request.a("uid", AccountManager.getInstance().getCurrentUser().getUid());
            UJApplication.getInstance().getRequestQueue().add(request);
        }
    }
}
