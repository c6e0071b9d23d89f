/*
 * Drives a password-recovery form: the user enters a phone number, asks for a verification code,
 * then enters the code and a new password twice and submits. Requesting a code starts a 60-second
 * countdown and disables its button. Submission checks every field locally, then asks
 * AccountManager to verify the code, passing a listener that holds this activity. resetPassword
 * builds the reset URL from the current field contents and queues it on the application's shared
 * Volley queue, with results going to listener objects that also hold this activity.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;

public class ForgetPwdActivity extends Activity implements TextWatcher, View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText confirmEdit;
    private Button submitButton;
    TextView authCodeButton;
    /**
     * Created once in onCreate, then cancelled and cleared in onDestroy, so it is null only after
     * the activity is destroyed.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_forgetpwd4activity);
        phoneEdit = findViewById(R.id.id_et_phone);
        codeEdit = findViewById(R.id.id_et_idencode);
        authCodeButton = findViewById(R.id.get_auth_code);
        passwordEdit = findViewById(R.id.et_password);
        confirmEdit = findViewById(R.id.et_password_again);
        submitButton = findViewById(R.id.btn_confirm);
        // Only the phone and code fields feed afterTextChanged; typing a password does not touch
        // the submit button.
        phoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
        authCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Runs for 60,000 ms and ticks every 1,000 ms, which gives 60 ticks.
        countDownTimer = new ForgetPwdCountDownTimer(this, 60 * 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            // Stops any pending ticks so the timer does not call back into a destroyed activity.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_auth_code: {
                if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    // The countdown starts and the button is disabled before the request goes out,
                    // so more taps during those 60 seconds cannot send another code.
                    countDownTimer.start();
                    authCodeButton.setEnabled(false);
                    com.welmevio.v1.lib.common.AccountManager.sendVerifyCode(phoneEdit.getText().toString()); // send auth code
                } else {
                    com.welmevio.v1.lib.common.ToastUtil.show("手机号码不能为空");
                }
                break;
            }
            case R.id.btn_confirm: {
                // The checks run in order and only the first one that fails shows a toast; for
                // example, an empty code together with empty passwords reports only the missing
                // code.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    com.welmevio.v1.lib.common.ToastUtil.show("手机号码不能为空");
                } else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                    com.welmevio.v1.lib.common.ToastUtil.show("验证码不能为空");
                } else if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    com.welmevio.v1.lib.common.ToastUtil.show("密码不能为空");
                } else if (TextUtils.isEmpty(confirmEdit.getText().toString())) {
                    com.welmevio.v1.lib.common.ToastUtil.show("密码不能为空");
                } else if (!passwordEdit.getText().toString().equals(confirmEdit.getText().toString())) {
                    com.welmevio.v1.lib.common.ToastUtil.show("密码输入不一致");
                } else {
                    // The new password is not sent in this call; resetPassword reads it from the
                    // field when it runs.
                    com.welmevio.v1.lib.common.AccountManager.verifyCode(phoneEdit.getText().toString(),
                            codeEdit.getText().toString(), new ForgetPwdRetryListener(this));
                }
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields on every change to either one, because the same watcher is registered
        // on both.
        String phone = phoneEdit.getEditableText().toString();
        String authCode = codeEdit.getEditableText().toString();
        if (authCode.length() <= 0) {
            return;
        }
        // The phone needs at least 11 characters: a 10-character entry returns here, and an
        // 11-character one goes on to enable submit.
        if (phone.length() <= 10) {
            return;
        }
        submitButton.setClickable(true);
        submitButton.setSelected(true);
    }

    final void resetPassword() {
        // Phone and password are URL-encoded before they are joined; the type value 3 and the
        // encrypt flag 1 are fixed for this flow.
        String phoneNumber = "phone=" + com.welmevio.v1.lib.common.UrlUtils.encode(phoneEdit.getText().toString());
        String password = "&pw_new=" + com.welmevio.v1.lib.common.UrlUtils.encode(passwordEdit.getText().toString());
        String type = "&type=" + com.welmevio.v1.lib.common.UrlUtils.encode("3");
        String encrypt = "&encrypt=" + "1";
        StringBuilder stringBuilder = new StringBuilder("http://203.0.113.10/6hz/user/setpw?");
        stringBuilder.append(phoneNumber);
        stringBuilder.append(password);
        stringBuilder.append(type);
        stringBuilder.append(encrypt);
        // A null request body makes Volley send a GET; the success and error listeners receive
        // this activity so they can act on it.
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(stringBuilder.toString(), null,
                new ForgetPwdSuccessListener(this), new ForgetPwdErrorListener(this));
        UJApplication.getInstance().getRequestQueue().add(request);
    }
}
