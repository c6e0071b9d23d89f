/*
 * Lets a user who already has a phone on record switch to a new number. A user with no stored
 * phone is sent to the register deep link instead, and this screen finishes. Requesting a code
 * stores the typed number in phone, sends a verification code to it, and starts a 60-second
 * countdown with the code button disabled. Submitting verifies that stored number together with
 * the typed code. updatePhone writes the same number into the profile's phone field through a
 * separate listener.
 */
package com.welmevio.v1.ui.activity;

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
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.lib.common.ToastUtil;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;

    TextView authCodeView;
    private CountDownTimer authCodeTimer;
    EditText codeInput;
    Button submitButton;
    /**
     * Number captured when a code is requested. Submit and updatePhone use this value rather than
     * the live text in phoneInput, so edits to the field after requesting a code are not picked up
     * until the next request.
     */
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_bind_phone);

        phoneInput = (EditText) findViewById(R.id.id_et_phone);

        // The code field, code button, submit button and timer are only created in the else
        // branch; on the register path they stay null while the activity finishes.
        if (StringUtils.isEmpty(
                AccountManager.getInstance().getCurrentUser().getPhone())) {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("welmevio://register"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            getTitleBar().setTitle("修改绑定手机");

            codeInput = (EditText) findViewById(R.id.id_et_idencode);
            codeInput.addTextChangedListener(new AuthCodeWatcher(this));

            authCodeView = (TextView) findViewById(R.id.id_get_auth_code);
            authCodeView.setOnClickListener(this);

            submitButton = (Button) findViewById(R.id.btn_submit);
            submitButton.setOnClickListener(this);
            // Submit starts out not clickable.
            submitButton.setClickable(false);

            // 60,000 ms in total with a 1,000 ms tick, so the countdown runs for 60 seconds in
            // one-second steps.
            authCodeTimer = new CodeCountDownTimer(this, 60000l, 1000l);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_submit:
                // Requires both a number captured by an earlier code request and a typed code; if
                // either is empty, a toast is shown and nothing is sent.
                if (!TextUtils.isEmpty(phone) && !StringUtils.isEmpty(codeInput.getText().toString())) {
                    AccountManager.verifyCode(this.phone,
                            codeInput.getText().toString(),
                            new BindPhoneBackListener(this));
                } else {
                    Toast.makeText(getApplicationContext(),
                            "手机号码 或者 验证码 不能为空", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.id_get_auth_code:
                this.phone = this.phoneInput.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("手机号码不能为空");
                } else if (AccountManager.getInstance().getCurrentUser().getPhone() != null &&
                        AccountManager.getInstance().getCurrentUser().getPhone().equalsIgnoreCase(phone)) {
                    ToastUtil.show("手机号重复");
                } else {
                    AccountManager.sendVerifyCode(phone);
                    authCodeTimer.start();
                    authCodeView.setEnabled(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling stops any further ticks once the activity is gone; the null check covers the
        // register path, where the timer is never created.
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
            authCodeTimer = null;
        }
    }

    final void updatePhone() {
        AccountManager.getInstance()
                .updateProfile(
                        "phone",
                        this.phone,
                        new BindPhoneListener(this));
    }
}
