/*
 * Validates the change-password form and, if it passes, calls the activity's resetPassword with
 * the old and new password.
 */
package com.welmevio.v1.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmevio.v1.lib.common.StringUtils;

class ModifiedPasswordSubmitListener implements View.OnClickListener {

    final ModifiedPasswordActivity activity;

    ModifiedPasswordSubmitListener(ModifiedPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any empty field, or new and confirm entries that differ, stops the submit with a toast.
        if (TextUtils.isEmpty(activity.oldPasswordEdit.getText().toString())
                || TextUtils.isEmpty(activity.passwordEdit.getText().toString())
                || StringUtils.isEmpty(activity.confirmEdit.getText().toString())
                || !activity.passwordEdit.getText().toString().equals(activity.confirmEdit.getText().toString())
                ) {
            Toast.makeText(activity.getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Passing confirmEdit instead of passwordEdit gives the same value, since the check
            // above requires the two to be equal.
            activity.resetPassword(activity.oldPasswordEdit.getText().toString(), activity.confirmEdit.getText().toString());
        }
    }

}
