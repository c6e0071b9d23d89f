/*
 * Change-password screen for a signed-in user. It shows the current user's name, and the reset
 * button, which starts unclickable, is driven by a watcher on the confirm field and a submit
 * listener, both given this activity. resetPassword takes the old and new passwords as arguments
 * and sends them, along with the current user's token, name and uid, as a query on the shared
 * Volley queue.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.UrlUtils;
import com.welmevio.v1.lib.common.AccountManager;

public class ModifiedPasswordActivity extends BaseActivity {

    EditText oldPasswordEdit;
    EditText passwordEdit;
    EditText confirmEdit;
    Button resetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_modifiedpwd);
        getTitleBar().setTitle("修改密码");

        TextView nameView = findViewById(R.id.tv_name);
        // Needs a current user here, and resetPassword reads getCurrentUser again, so the user
        // must still be set at that point.
        nameView.setText(AccountManager.getInstance().getCurrentUser().getName());
        oldPasswordEdit = findViewById(R.id.et_old_password);
        passwordEdit = findViewById(R.id.et_password);
        confirmEdit = findViewById(R.id.et_password_again);
        confirmEdit.addTextChangedListener(new ConfirmPasswordWatcher(this));
        resetButton = findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(new ModifiedPasswordSubmitListener(this));
        resetButton.setClickable(false);
    }

    final void resetPassword(String oldPwd, String newPwd) {

        String token = "token=" + AccountManager.getInstance().getCurrentUser().getToken();
        // Type 2 here, while the forgot-password screen sends type 3 to the same path.
        String type = "&type=" + UrlUtils.encode("2");
        String name = "&name=" + UrlUtils.encode(AccountManager.getInstance().getCurrentUser().getName());
        String uid = "&uid=" + AccountManager.getInstance().getCurrentUser().getUid();
        // The passwords come from the caller, not from the fields, and are URL-encoded like the
        // name.
        String old_password = "&pw_old=" + UrlUtils.encode(oldPwd);
        String new_password = "&pw_new=" + UrlUtils.encode(newPwd);
        String encrypt = "&encrypt=" + "1";

        StringBuilder stringBuilder = new StringBuilder("http://203.0.113.10/6hz/user/setpw?");
        stringBuilder.append(token)
                .append(type)
                .append(name)
                .append(uid)
                .append(old_password)
                .append(new_password)
                .append(encrypt);

        // A null body makes Volley send a GET; the outcome goes to listeners that hold this
        // activity.
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(stringBuilder.toString(), null,
                new ModifiedPasswordSuccessListener(this), new ModifiedPasswordErrorListener(this));

        UJApplication.getInstance().getRequestQueue().add(request);
    }

}
