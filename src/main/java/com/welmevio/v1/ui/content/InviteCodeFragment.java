/*
 * Launch screen that either registers straight away with an invite code or hands over to the login
 * dialog. Registration builds a URL from the device UUID and the invite code and passes it to
 * AccountManager.submitInfo. The login button shows LoginContainerActivity's login dialog and sets
 * the activity's state to invisible. LoginDialog later restores it on back or cancel.
 */
package com.welmevio.v1.ui.content;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.DeviceUtils;
import com.welmevio.v1.ui.activity.LoginContainerActivity;

public class InviteCodeFragment extends Fragment implements View.OnClickListener {
    private EditText inviteCodeEdit;
    private Button comeDirectButton, preLoginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View launchView = inflater.inflate(R.layout.layout_launch, container, false);
        inviteCodeEdit = (EditText) launchView.findViewById(R.id.et_auto_code);
        comeDirectButton = (Button) launchView.findViewById(R.id.btn_come_direct);
        preLoginButton = (Button) launchView.findViewById(R.id.btn_prelogin);
        comeDirectButton.setOnClickListener(this);
        preLoginButton.setOnClickListener(this);
        return launchView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_come_direct:
                // The emptiness check uses the untrimmed text, while the URL uses the trimmed
                // text. Input of only spaces therefore passes the check and is sent as an empty
                // code.
                if (!TextUtils.isEmpty(inviteCodeEdit.getText().toString())) {
                    // Only the invite code is URI-encoded. For example, " ab 1 " is trimmed to "ab
                    // 1" and encoded as "ab%201".
                    String url = "http://203.0.113.10/6hz/user/register?devid=" + DeviceUtils.getDeviceUuid(getActivity()) + "&invite_code=" + Uri.encode(inviteCodeEdit.getText().toString().trim());
                    AccountManager.getInstance().submitInfo(getActivity(), url, null);
                } else {
                    Toast.makeText(getActivity(), "邀请码不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_prelogin:
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                ((LoginContainerActivity) getActivity()).getLoginDialog().show(fragmentTransaction, "");
                ((LoginContainerActivity) getActivity()).setState(View.INVISIBLE);
                break;
        }
    }

}
