/*
 * Username and password login dialog hosted by LoginContainerActivity. Login sends the URL-encoded
 * account, password and device id as query parameters through AccountManager.submitInfo. The
 * dialog also manages the activity's visibility state: going to the forgot-password dialog sets it
 * invisible, and tapping back or cancelling restores it to VISIBLE.
 */
package com.welmevio.v1.ui.content;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.DeviceUtils;
import com.welmevio.v1.lib.common.UrlUtils;
import com.welmevio.v1.ui.activity.LoginContainerActivity;

public class LoginDialog extends DialogFragment implements View.OnClickListener {
    private AutoCompleteTextView nameEdit;
    private EditText passwordEdit;
    private TextView forgetPwdView;
    Button loginButton;
    TextView backView;
    private boolean loginInProgress;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title has to happen before the dialog's content is set, hence here. The
        // transparent background lets the layout draw the whole frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.layout_login, container, false);
        backView = (TextView) v.findViewById(R.id.title);
        backView.setText("返回");
        nameEdit = (AutoCompleteTextView) v.findViewById(R.id.et_name);
        passwordEdit = (EditText) v.findViewById(R.id.et_password);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        loginButton = (Button) v.findViewById(R.id.btn_login);
        forgetPwdView = (TextView) v.findViewById(R.id.tv_forgetpwd);
        forgetPwdView.setOnClickListener(this);
        backView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // Called after setOnClickListener, which would otherwise leave the button clickable from
        // the start.
        loginButton.setClickable(false);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title acts as a back button: it closes the dialog and makes the activity's
            // launch content visible again.
            case R.id.title:
                dismiss();
                ((LoginContainerActivity) getActivity()).setState(View.VISIBLE);
                break;
            case R.id.tv_forgetpwd:
                // Dismisses first, then shows ForgetPasswordDialog. That dialog's title and cancel
                // actions reopen this one.
                dismiss();
                ((LoginContainerActivity) getActivity()).setState(View.INVISIBLE);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                ((LoginContainerActivity) getActivity()).getForgetPasswordDialog().show(fragmentTransaction, "");
                break;
            case R.id.btn_login:
                // Both fields must be non-empty, otherwise a toast is shown and nothing is sent.
                if (!TextUtils.isEmpty(nameEdit.getText().toString()) && !TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    // Each value passes through UrlUtils.encode before being joined with &
                    // separators, and the query ends with the fixed flag encrypt=1.
                    String url = "http://203.0.113.10/6hz/user/login?account=" + UrlUtils.encode(nameEdit.getText().toString())
                            + "&pw=" + UrlUtils.encode(passwordEdit.getText().toString()) + "&devid="
                            + UrlUtils.encode(DeviceUtils.getDeviceUuid(getActivity()))
                            + "&encrypt=1";
                    AccountManager.getInstance().submitInfo(getActivity(), url, null);
                } else {
                    Toast.makeText(getActivity(), "密码或者用户名不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling restores the activity state to VISIBLE, like tapping the back title, but
        // without an explicit dismiss.
        super.onCancel(dialog);
        ((LoginContainerActivity) getActivity()).setState(View.VISIBLE);
    }

}
