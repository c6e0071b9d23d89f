/*
 * Login screen that reads an account name and a password. When both are non-empty, it builds a
 * login URL with them and this device's id and passes it to AccountManager.submitInfo together
 * with this activity. A password watcher that holds the activity is attached to the password
 * field, and the login button starts unclickable. The forgot-password link opens another screen
 * through a custom-scheme view intent. Both ways of leaving, back and finish, apply the same fade
 * transition.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welmevio.v1.R;

public class LoginActivity extends Activity implements View.OnClickListener {

    private AutoCompleteTextView nameEdit;
    private EditText passwordEdit;
    private TextView forgetPwdView;
    Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login4activity);
        nameEdit = findViewById(R.id.et_name);
        passwordEdit = findViewById(R.id.et_password);
        passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
        loginButton = findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        // Starts unclickable, so taps do nothing until something sets it clickable again.
        loginButton.setClickable(false);
        forgetPwdView = findViewById(R.id.tv_forgetpwd);
        forgetPwdView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forgetpwd:
                // Resolved through a custom-scheme URI rather than a class name, so intent filters
                // choose the target screen.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://forget_pwd"));
                startActivity(intent);
                break;
            case R.id.btn_login:
                if (!TextUtils.isEmpty(nameEdit.getText().toString()) && !TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    // Every user-supplied value and the device id are URL-encoded, so characters
                    // such as & or = in a password cannot split the query.
                    String url = "http://203.0.113.10/6hz/" + "user/login?" + "account=" + com.welmevio.v1.lib.common.UrlUtils.encode(nameEdit.getText().toString())
                            + "&pw=" + com.welmevio.v1.lib.common.UrlUtils.encode(passwordEdit.getText().toString()) + "&devid="
                            + com.welmevio.v1.lib.common.UrlUtils.encode(com.welmevio.v1.lib.common.DeviceUtils.getDeviceUuid(this)) + "&encrypt=" + "1";
                    com.welmevio.v1.lib.common.AccountManager.getInstance()
                            .submitInfo(this, url, null);
                } else Toast.makeText(this, "密码或者用户名不能为空", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the fade replaces the default transition of the closing activity.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
