/*
 * Dialog for setting a new password for the phone number passed as the "phone" argument. The reset
 * button becomes clickable once the confirmation field has non-blank text. On click, the two
 * entries are compared, and only a match reaches submitReset, which queues a Volley request
 * handled by the two reset listeners. Tapping the title, cancelling the dialog, or a successful
 * reset (through a simulated title click) dismisses this dialog and shows the host's login dialog,
 * so the host must be a LoginContainerActivity.
 */
package com.welmevio.v1.ui.content;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.JsonObjectRequest;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.UrlUtils;
import com.welmevio.v1.ui.activity.LoginContainerActivity;

public class ResetPasswordDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set only from the arguments, so it stays null when none were passed.
     */
    private String phone;
    EditText passwordEdit;
    private EditText confirmEdit;
    TextView titleView;
    Button resetButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.phone = getArguments().getString("phone");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed and the window background made transparent before inflation, so
        // only layout_reset_pwd's own drawing shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.layout_reset_pwd, container, false);

        passwordEdit = (EditText) view.findViewById(R.id.et_password);
        confirmEdit = (EditText) view.findViewById(R.id.et_password_again);
        // Only the confirmation field controls clickability; the first field is checked when the
        // button is clicked.
        confirmEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 设置重置密码按钮的状态 可以点击？
                if (!TextUtils.isEmpty(confirmEdit.getText().toString().trim())) {
                    resetButton.setClickable(true);
                } else {
                    resetButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        titleView = (TextView) view.findViewById(R.id.title);
        titleView.setOnClickListener(this);
        // The title works as a way back to login, and its text is set here in code.
        titleView.setText("已有账号");

        resetButton = (Button) view.findViewById(R.id.btn_reset);
        resetButton.setOnClickListener(this);
        // Starts unclickable until the confirmation watcher sees text.
        resetButton.setClickable(false);

        return view;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = null;
        switch (v.getId()) {
            case R.id.btn_reset:
                // 1. 是否在可重置状态
                if (TextUtils.isEmpty(passwordEdit.getText().toString().trim()) ||
                        TextUtils.isEmpty(confirmEdit.getText().toString().trim()) ||
                        !passwordEdit.getText().toString().trim().equals(confirmEdit.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请确认密码是否为空 或者 两次密码输入是否相同", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // 2. submit reset
                    submitReset();
                }
                break;

            // Dismisses first, then shows the host's login dialog in a new transaction. The
            // activity is cast to LoginContainerActivity, so any other host throws
            // ClassCastException.
            case R.id.title:
                dismiss();
                ft = getActivity().getSupportFragmentManager().beginTransaction();
                ((LoginContainerActivity) getActivity()).getLoginDialog().show(ft, "");
                break;

        }

    }

    /**
     * A back press or touch outside returns to the login dialog the same way a title tap does.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        dismiss();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ((LoginContainerActivity) getActivity()).getLoginDialog().show(ft, "");
    }

    private void submitReset() {
        // Each value goes through UrlUtils.encode. The password sent is the untrimmed text of the
        // first field, type is the constant "3", and encrypt=1 is appended as is.
        String phoneParam = "phone=" + UrlUtils.encode(phone);
        String passWordParam = "&pw_new=" + UrlUtils.encode(passwordEdit.getText().toString());
        String typeParam = "&type=" + UrlUtils.encode("3");
        String url = "http://203.0.113.10/6hz/user/setpw?" + phoneParam + passWordParam + typeParam + "&encrypt=1";
        JsonObjectRequest resetRequest = new JsonObjectRequest(url, null,
                new ResetPasswordResponseListener(this),
                new ResetPasswordErrorListener(this));
        UJApplication.getInstance().getRequestQueue().add(resetRequest);
    }

}
