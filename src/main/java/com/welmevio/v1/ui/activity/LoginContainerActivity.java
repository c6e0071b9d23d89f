package com.welmevio.v1.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.ui.fragment.ForgetPasswordFragment;
import com.welmevio.v1.ui.content.InviteCodeFragment;
import com.welmevio.v1.ui.fragment.LoginFragment;
import com.welmevio.v1.ui.fragment.ResetPasswordFragment;

import org.json.JSONObject;

public class LoginContainerActivity extends android.support.v4.app.ai implements View.OnClickListener {

    private LinearLayout container;
    private InviteCodeFragment inviteCodeFragment = new InviteCodeFragment();
    private TextView lookView;
    private LoginFragment loginFragment = new LoginFragment();
    private ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
    private ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
    private android.support.v4.app.af currentFragment = inviteCodeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_container);
        lookView = findViewById(R.id.tv_look);
        lookView.setOnClickListener(this);
        container = findViewById(android.R.id.primary);
        android.support.v4.app.be fragmentTransaction = j().a();
        fragmentTransaction.b(android.R.id.primary, inviteCodeFragment);
        fragmentTransaction.i();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look: {
                String url = "http://203.0.113.10/6hz/" + "user/register?" + "devid=" + com.welmevio.v1.lib.common.EncryptUtil.encrypt(com.welmevio.v1.lib.common.DeviceUtil.getDeviceId(this)) + "&encrypt=1";
                com.welmevio.v1.lib.common.UserManager.getInstance()
                        .requestLogin((Context) this, url, (JSONObject) null);
                break;
            }
        }
    }

    public InviteCodeFragment showInviteCodeFragment() {
        currentFragment = inviteCodeFragment;
        return inviteCodeFragment;
    }

    public LoginFragment showLoginFragment() {
        currentFragment = loginFragment;
        return loginFragment;
    }

    public ForgetPasswordFragment showForgetPasswordFragment() {
        currentFragment = forgetPasswordFragment;
        return forgetPasswordFragment;
    }

    public ResetPasswordFragment showResetPasswordFragment() {
        currentFragment = resetPasswordFragment;
        return resetPasswordFragment;
    }

    public void setContainerVisibility(int visibility) {
        container.setVisibility(visibility);
    }

}
