/*
 * Handles the change-password reply: if AccountManager judges it successful, a toast is shown and
 * the screen closes. Otherwise a toast shows a failure prefix plus the server's msg field.
 */
package com.welmevio.v1.ui.activity;

import android.widget.Toast;

import com.welmevio.v1.lib.common.AccountManager;

import org.json.JSONObject;

class ModifiedPasswordSuccessListener implements com.android.volley.Response.Listener<JSONObject> {

    final ModifiedPasswordActivity activity;

    ModifiedPasswordSuccessListener(ModifiedPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            Toast.makeText(activity.getApplicationContext(), "密码 修改成功", Toast.LENGTH_SHORT).show();
            // The activity is closed only on success, so after a rejected reply the form stays
            // open for another try.
            activity.finish();
        } else {
            Toast.makeText(activity.getApplicationContext(), "密码修改失败:" + response.optString("msg"),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
