/*
 * First step of a password reset: the user enters a phone number, requests a verification code,
 * then submits the code. VerifyCallback calls showNextStep on success, which passes the phone
 * number to the reset-password dialog. The host must be LoginContainerActivity, since it supplies
 * the login and reset dialogs this one switches to. AuthCodeTimer reads the package-visible
 * authCodeButton to show the countdown and re-enable it. Cancelling the dialog or tapping its
 * title returns to the login dialog.
 */
package com.welmevio.v1.ui.content;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.ui.activity.LoginContainerActivity;

public class ForgetPasswordDialog extends DialogFragment implements View.OnClickListener {
    Button submitButton;
    TextView authCodeButton;
    private TextView title;
    private EditText codeEdit, phoneEdit;
    private CountDownTimer countDownTimer;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title must be removed before the dialog's content is set. That is why it happens
        // here, before the view is returned. The transparent background lets the inflated layout
        // provide the visible frame.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.layout_forgetpwd, container, false);
        title = (TextView) v.findViewById(R.id.title);
        codeEdit = (EditText) v.findViewById(R.id.id_et_idencode);
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        authCodeButton = (TextView) v.findViewById(R.id.id_get_auth_code);
        authCodeButton.setOnClickListener(this);
        title.setOnClickListener(this);
        title.setText("已有账号");
        submitButton = (Button) v.findViewById(R.id.btn_presubmit);
        submitButton.setOnClickListener(this);
        // This must come after setOnClickListener, because setting a click listener makes a view
        // clickable again.
        submitButton.setClickable(false);
        phoneEdit = (EditText) v.findViewById(R.id.id_et_phone);
        // 60,000 ms ticking every 1,000 ms, so the label counts down for about a minute. A single
        // timer is created per view, and start() restarts it from the full duration.
        countDownTimer = new AuthCodeTimer(this, 60 * 1000, 1000);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks so the timer cannot write to the button after the dialog
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling (back or an outside tap) leads to the same route as tapping the title: close
        // this dialog and reopen the login dialog.
        dismiss();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        ((LoginContainerActivity) getActivity()).getLoginDialog().show(fragmentTransaction, "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title:
                dismiss();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                ((LoginContainerActivity) getActivity()).getLoginDialog().show(fragmentTransaction, "");
                break;
            case R.id.id_get_auth_code:
                // Only emptiness is checked, so any non-empty text is sent as the phone number.
                if (!TextUtils.isEmpty((phoneEdit.getText().toString()))) {
                    AccountManager.sendVerifyCode(phoneEdit.getText().toString());
                    countDownTimer.start();
                    // The button stays disabled until AuthCodeTimer.onFinish re-enables it, which
                    // blocks repeated requests during the countdown.
                    authCodeButton.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), "手机号码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_presubmit:
                if (!TextUtils.isEmpty(codeEdit.getText().toString())) {
                    // Verification is asynchronous. Only the success path is wired, through
                    // VerifyCallback, so a failed code leaves the dialog as it is.
                    AccountManager.verifyCode(phoneEdit.getText().toString(), codeEdit.getText().toString(),
                            new VerifyCallback(this));
                } else {
                    Toast.makeText(getActivity(), "验证码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    final void showNextStep() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // The phone number is read when verification succeeds and is passed under the "phone" key.
        bundle.putString("phone", phoneEdit.getText().toString());
        ((LoginContainerActivity) getActivity()).getResetPasswordDialog().setArguments(bundle);
        ((LoginContainerActivity) getActivity()).getResetPasswordDialog().show(fragmentTransaction, "");
        // Dismissed only after the reset dialog is shown, so the activity always has a dialog on
        // screen.
        dismiss();
    }

}
