/*
 * Hosts the sign-in fragments in one container and shows the invite-code fragment when the
 * activity is created. Callers reach the other fragments through getters that return instances
 * created together with the activity and record the requested one as current. The look link sends
 * a register URL that carries only the device id to AccountManager.submitInfo. setState lets
 * callers show or hide the whole container.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.ui.content.ForgetPasswordDialog;
import com.welmevio.v1.ui.content.InviteCodeFragment;
import com.welmevio.v1.ui.content.LoginDialog;
import com.welmevio.v1.ui.content.ResetPasswordDialog;

public class LoginContainerActivity extends android.support.v4.app.FragmentActivity implements View.OnClickListener {

    private LinearLayout container;
    /**
     * All four fragments are built together with the activity object, so each getter returns the
     * same instance for the whole life of the activity.
     */
    private InviteCodeFragment inviteCodeFragment = new InviteCodeFragment();
    private TextView lookView;
    private LoginDialog loginFragment = new LoginDialog();
    private ForgetPasswordDialog forgetPasswordFragment = new ForgetPasswordDialog();
    private ResetPasswordDialog resetPasswordFragment = new ResetPasswordDialog();
    private android.support.v4.app.Fragment currentFragment = inviteCodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_container);
        lookView = findViewById(R.id.tv_look);
        lookView.setOnClickListener(this);
        container = findViewById(android.R.id.primary);
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses replace rather than add, so anything already in the container is removed first.
        fragmentTransaction.replace(android.R.id.primary, inviteCodeFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look: {
                String url = "http://203.0.113.10/6hz/" + "user/register?" + "devid=" + com.welmevio.v1.lib.common.UrlUtils.encode(com.welmevio.v1.lib.common.DeviceUtils.getDeviceUuid(this)) + "&encrypt=1";
                com.welmevio.v1.lib.common.AccountManager.getInstance()
                        .submitInfo(this, url, null);
                break;
            }
        }
    }

    public InviteCodeFragment showInviteCodeFragment() {
        // Updates currentFragment but runs no transaction; showing the returned fragment is left
        // to the caller.
        currentFragment = inviteCodeFragment;
        return inviteCodeFragment;
    }

    public LoginDialog getLoginDialog() {
        currentFragment = loginFragment;
        return loginFragment;
    }

    public ForgetPasswordDialog getForgetPasswordDialog() {
        currentFragment = forgetPasswordFragment;
        return forgetPasswordFragment;
    }

    public ResetPasswordDialog getResetPasswordDialog() {
        currentFragment = resetPasswordFragment;
        return resetPasswordFragment;
    }

    public void setState(int visibility) {
        container.setVisibility(visibility);
    }

}
