/*
 * Shows the recommend-to-friends screen: the user's invite code, a one-row grid of share targets
 * taken from ShareManager, and a look button. The share SDK is started in onCreate and stopped in
 * onDestroy, so the two calls stay paired over the activity's life. When the user has an invite
 * code and no file exists at shareImagePath, a background thread is started to produce the share
 * image. Share outcomes travel from ShareResultListener, which implements the SDK callback, as
 * message codes to ShareResultHandler, which shows one toast per code.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.ShareManager;
import com.welmevio.v1.lib.common.StorageUtil;
import com.welmevio.v1.lib.common.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendActivity extends BaseActivity {
	private static final String TAG = RecommendActivity.class.getSimpleName();
    private GridView iconGrid;
    ShareIconAdapter iconAdapter;
    String shareImagePath;
    /**
     * Built with the no-argument Handler constructor while the activity is being constructed, so
     * its messages are handled on the UI thread's looper.
     */
    ShareResultHandler shareHandler = new ShareResultHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_recommend);
        ShareManager.getInstance().initShareSdk(this);
		getTitleBar().setTitle("推荐给好友");
		
		((Button)findViewById(R.id.btn_look)).setSelected(true);
		((TextView)findViewById(R.id.tv_code)).setText(AccountManager.getInstance().getCurrentUser().getInvite_code());

        iconGrid = (GridView) findViewById(R.id.id_gv_icon);

        iconAdapter = new ShareIconAdapter();
        iconAdapter.setItems(ShareManager.getInstance().getShareItems(ShareManager.LIST_TYPE_ME));
        // One column per item puts every share icon in a single row; with four items, for example,
        // the grid gets four columns.
        iconGrid.setNumColumns(iconAdapter.getCount());
        iconGrid.setAdapter(iconAdapter);
        iconGrid.setOnItemClickListener(new RecommendShareItemClickListener(this));

        findViewById(R.id.btn_look).setOnClickListener(new LookButtonListener(this));

        // Both conditions must hold: an empty invite code skips the image, and so does an existing
        // file at shareImagePath.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getInvite_code())
                && !StorageUtil.fileExists(shareImagePath)) {
            createShareImage();
        }
	}

	private void createShareImage() {
		// The image work runs on its own thread, so onCreate returns without waiting for it.
		RecommendShareImageThread thread = new RecommendShareImageThread(this);
		thread.start();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ShareManager.getInstance().stopShareSdk(this);
    }

    class ShareIconAdapter extends BaseAdapter {
        /**
         * Set once from ShareManager before the adapter is attached; getCount reads it directly,
         * so setItems must come first.
         */
        private ArrayList<ShareManager.ShareItem> items;

        public Object getItem(int position) {
            return this.getShareItem(position);
        }

        public void setItems(ArrayList<ShareManager.ShareItem> items) {
            this.items = items;
        }

        public int getCount() {
            return items.size();
        }

        public ShareManager.ShareItem getShareItem(int position) {
            // Positions outside 0..size-1 yield null instead of throwing.
            return (position < 0 || position >= items.size()) ? null : items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.adapter_share_icon_item, parent, false);

            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView text = (TextView) view.findViewById(R.id.text);

            icon.setImageResource(getShareItem(position).iconRes);
            text.setText(getShareItem(position).label);

            return view;
        }
    }

    /**
     * Turns the SDK's three callbacks into message codes on the given handler, so each toast is
     * shown on the handler's thread rather than on the thread that delivers the callback.
     */
    public static class ShareResultListener implements PlatformActionListener {
        private Handler handler;

        public ShareResultListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            handler.sendEmptyMessage(ShareResultHandler.SHARE_SUCCESS);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // A Throwable's toString includes its class name, so a missing client app is matched
            // by name and reported apart from other errors, which are also printed.
            if (throwable.toString().contains("ClientNotExistException")) {
                handler.sendEmptyMessage(ShareResultHandler.SHARE_NO_CLIENT);
            } else {
                throwable.printStackTrace();
                handler.sendEmptyMessage(ShareResultHandler.SHARE_ERROR);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            handler.sendEmptyMessage(ShareResultHandler.SHARE_CANCEL);
        }
    }

    public static class ShareResultHandler extends Handler {
        public static final int SHARE_START = 13;
        public static final int SHARE_CANCEL = 12;
        public static final int SHARE_ERROR = 11;
        public static final int SHARE_SUCCESS = 10;
        public static final int SHARE_NO_CLIENT = 14;

        @Override
        public void handleMessage(Message msg) {
            // Codes not listed here fall through with no toast and still reach the base handler.
            switch (msg.what) {
                case SHARE_SUCCESS:
                    ToastUtil.show("分享成功");
                    break;
                case SHARE_ERROR:
                    ToastUtil.show("分享错误");
                    break;
                case SHARE_CANCEL:
                    ToastUtil.show("取消分享");
                    break;
                case SHARE_START:
                    ToastUtil.show("正在分享...");
                    break;
                case SHARE_NO_CLIENT:
                    ToastUtil.show("请确保安装了相应的客户端软件");
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
