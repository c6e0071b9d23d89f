/*
 * Builds the settings screen: password change, cache clearing with its current size, an update
 * check, a push switch and sign-out. One click handler dispatches by view id. Cache clearing runs
 * off the UI thread in ClearCacheTask and refreshes the size label afterwards. Sign-out sends a
 * logout request through the application's Volley queue, carrying the token, device id and user
 * id, and two listener classes handle the reply. Guest accounts lose the sign-out and password
 * rows, and a mark appears beside the update item when the application already holds an Upgrade.
 */
package com.welmevio.v1.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.base.Upgrade;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.DeviceUtils;
import com.welmevio.v1.lib.common.StorageUtil;
import com.welmevio.v1.lib.common.ToastUtil;
import com.welmevio.v1.lib.common.UpgradeUtils;
import com.welmevio.v1.widget.SwitchButton;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout resetPasswordItem;
    private RelativeLayout clearCacheItem;
    private TextView checkUpdateText;
    private TextView upgradeSignView;
    private RelativeLayout publicSyncItem;
    private TextView cacheSizeText;
    /**
     * Loaded from preferences with a default of true, so a user who has never touched the switch
     * sees push turned on.
     */
    private boolean pushEnabled;
    private Button signOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settings);
        getTitleBar().setTitle("设置");
        resetPasswordItem = (RelativeLayout) findViewById(R.id.id_rl_reset_psd);
        clearCacheItem = (RelativeLayout) findViewById(R.id.id_clear_cache);
        checkUpdateText = (TextView) findViewById(R.id.id_check_new_package);
        upgradeSignView = (TextView) findViewById(R.id.id_check_new_package_sign);
        publicSyncItem = (RelativeLayout) findViewById(R.id.id_public_sync);

        resetPasswordItem.setOnClickListener(this);
        clearCacheItem.setOnClickListener(this);
        checkUpdateText.setOnClickListener(this);
        publicSyncItem.setOnClickListener(this);

        ((TextView) resetPasswordItem.findViewById(R.id.title)).setText("修改密码");
        ((TextView) resetPasswordItem.findViewById(R.id.subtitle)).setVisibility(View.INVISIBLE);
        ((TextView) clearCacheItem.findViewById(R.id.title)).setText("清理缓存");
        // Kept as a field so ClearCacheTask can rewrite it after clearing.
        cacheSizeText = (TextView) clearCacheItem.findViewById(R.id.subtitle);
        // Shows the size of the app cache directory at the moment the screen is created, formatted
        // by StorageUtil.
        cacheSizeText.setText(StorageUtil.getFormattedSize(getCacheDir()));

        checkUpdateText.setText("检测新版本");

        ((TextView) publicSyncItem.findViewById(R.id.title)).setText("发表同步");
        ((TextView) publicSyncItem.findViewById(R.id.subtitle)).setVisibility(View.INVISIBLE);

        publicSyncItem.setVisibility(View.GONE);

        pushEnabled = getAppPreferences().getBoolean("key_switch_push", true);
        SwitchButton pushSwitch = (SwitchButton) findViewById(R.id.id_switch_push);
        pushSwitch.setCheck(pushEnabled);
        pushSwitch.setOnStateChangeListener(new PushSwitchListener(this));

        signOutButton = (Button) findViewById(R.id.btn_sign_out);
        signOutButton.setOnClickListener(this);

        // Guest accounts (type 2) can neither sign out nor change a password
        if (AccountManager.getInstance().getCurrentUser().getType() == 2) {
            signOutButton.setVisibility(View.GONE);
            resetPasswordItem.setVisibility(View.GONE);
        } else {
            signOutButton.setVisibility(View.VISIBLE);
            resetPasswordItem.setVisibility(View.VISIBLE);
        }

        // The mark reflects only what UJApplication holds when the screen opens; nothing in this
        // activity refreshes it later.
        if (UJApplication.getInstance().getUpgrade() != null) {
            upgradeSignView.setBackgroundResource(R.drawable.upgrade_sign);
        } else {
            // Resource 0 removes the background, which clears any mark.
            upgradeSignView.setBackgroundResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_rl_reset_psd:
                Intent modifyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://settings_modifiedpw"));
                startActivity(modifyIntent);
                return;
            case R.id.id_xingbie:
                String[] genders = new String[]{"男", "女"};
                new AlertDialog.Builder(this).setTitle("选择性别").setIcon(android.R.drawable.ic_dialog_info)
                        .setSingleChoiceItems(genders, 0, new DismissDialogListener(this)).show();
                return;
            case R.id.id_clear_cache:
                // A new task is made per click, since an AsyncTask instance can be executed only
                // once.
                new ClearCacheTask(this).execute();
                return;

            case R.id.id_check_new_package:
                // Reuses the stored Upgrade; when there is none, the user is told the version is
                // current and nothing is requested.
                Upgrade upgrade = UJApplication.getInstance().getUpgrade();
                if (upgrade != null) {
                    UpgradeUtils.showUpgrade(this, upgrade);
                } else {
                    ToastUtil.show("当前已是最新版本!");
                }
                return;

            case R.id.id_public_sync:
                Intent publicSyncIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://share_synch"));
                startActivity(publicSyncIntent);
                return;
            case R.id.btn_sign_out:
                signOut();
                return;
            default:
                return;
        }
    }

    private void signOut() {
        // Parameters are joined by plain concatenation, so the base ends in '?' and each later
        // part starts with '&', giving for example token=t1&devid=d1&uid=u1 after it.
        String url = "http://203.0.113.10/6hz/user/logout?";
        String token = "token=" + AccountManager.getInstance().getCurrentUser().getToken();
        String devid = "&devid=" + DeviceUtils.getDeviceUuid(UJApplication.getInstance());
        String uid = "&uid=" + AccountManager.getInstance().getCurrentUser().getUid();

        StringBuilder builder = new StringBuilder();
        builder.append(url).append(token).append(devid).append(uid);

        // With a null body, this Volley constructor issues a GET; success and failure go to the
        // two listeners, each of which is given the activity.
        JsonObjectRequest request = new JsonObjectRequest(builder.toString(),
                null,
                new LogoutResponseListener(this),
                new LogoutErrorListener(this)
        );
        UJApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * Non-static inner class, so onPostExecute can update the activity's cacheSizeText.
     */
    private class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
        private Context context;

        public ClearCacheTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            Toast.makeText(context, "正在清除...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on a worker thread, and the result it returns is always true.
            StorageUtil.clearAppCache(context);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            Toast.makeText(context, "清除成功", Toast.LENGTH_SHORT).show();
            // onPostExecute runs on the UI thread, so the label can be rewritten here with the
            // size measured after clearing.
            cacheSizeText.setText(StorageUtil.getFormattedSize(context.getCacheDir()));
        }
    }
}
