/*
 * Handles the result of a phone rebinding request: success toasts, hands the activity's phone
 * field back to the caller as a RESULT_OK result and finishes the screen, while failure only
 * toasts and leaves the screen open.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.welmevio.v1.lib.common.AccountManager;

class BindPhoneListener implements AccountManager.ProfileUpdateListener {

    final BindPhoneActivity activity;

    BindPhoneListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity.getApplicationContext(), "修改绑定成功", Toast
                .LENGTH_SHORT).show();

        Intent intent = new Intent();
        intent.putExtra("key_phone", activity.phone);
        // The result is set before finish() so it is delivered to the caller when this activity
        // closes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure() {
        Toast.makeText(activity.getApplicationContext(), "修改绑定失败", Toast
                .LENGTH_SHORT).show();
    }
}
