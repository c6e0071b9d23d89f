/*
 * Collects phone, verification code, password and an optional invite code, and hands them to
 * AccountManager to sign up. One click handler serves three views: the get-code button, the
 * register button and the login link. Requesting a code starts a countdown and disables the code
 * button, and the timer is cancelled in onDestroy. Leaving by back press or finish uses a fade
 * transition.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.AccountManager;

public class RegisterActivity extends Activity implements View.OnClickListener {
    TextView authCodeButton;
    private Button registerButton;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText inviteInput;
    /**
     * Counts down 60000 ms in 1000 ms steps, giving 60 ticks; the same instance is reused on each
     * start.
     */
    private CountDownTimer countDownTimer;
    private TextView loginLink;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);
        this.phoneInput = (EditText) findViewById(R.id.id_et_phone);
        this.codeInput = (EditText) findViewById(R.id.id_et_idencode);
        this.authCodeButton = (TextView) findViewById(R.id.id_get_auth_code);
        this.authCodeButton.setOnClickListener(this);
        this.passwordInput = (EditText) findViewById(R.id.et_password);
        this.inviteInput = (EditText) findViewById(R.id.id_hz_id);
        this.registerButton = (Button) findViewById(R.id.btn_register);
        this.registerButton.setOnClickListener(this);
        // Selected only sets the button's look; the fields are checked on click, not here.
        this.registerButton.setSelected(true);
        this.registerButton.setClickable(true);
        this.loginLink = (TextView) findViewById(R.id.tv_goto_login);
        this.loginLink.setOnClickListener(this);
        // Created once here, so onClick can call start without a null check; onDestroy nulls it
        // after cancelling.
        countDownTimer = new RegisterCountDownTimer(this, 60000, 1000);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.countDownTimer != null) {
            // Cancelling stops the ticks from reaching the views of a destroyed activity.
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_get_auth_code:
                // Only emptiness is checked here; the number's format is not checked before
                // sending.
                if (TextUtils.isEmpty(this.phoneInput.getText().toString())) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                AccountManager.sendVerifyCode(this.phoneInput.getText().toString());
                // Started right after the request, and the button is disabled, so a second request
                // cannot be sent while the countdown runs.
                this.countDownTimer.start();
                this.authCodeButton.setEnabled(false);
                return;
            case R.id.btn_register:
                // Fields are checked in the order phone, code, password, and only the first empty
                // one is reported; the invite code may stay empty.
                if (TextUtils.isEmpty(this.phoneInput.getText().toString())) {
                    Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(this.codeInput.getText().toString())) {
                    Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (TextUtils.isEmpty(this.passwordInput.getText().toString())) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Argument order is phone, code, invite code, password, which differs from the
                    // order in which fields are checked.
                    AccountManager.register(this, this.phoneInput.getText().toString(), this.codeInput.getText()
                            .toString(), this.inviteInput.getText().toString(), this.passwordInput.getText().toString());
                    return;
                }
            case R.id.tv_goto_login:
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://login_dialog"));
                // NEW_TASK lets the view intent start even though this activity finishes right
                // after.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            default:
                return;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Overridden so every finish, including the one after opening login, fades the same way as a
     * back press.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
