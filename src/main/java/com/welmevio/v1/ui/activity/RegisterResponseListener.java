package com.welmevio.v1.ui.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.DeviceUtils;

import org.json.JSONObject;

/**
 * Follow-up to a registration request. Only a successful response leads on to submitting info.
 */
class RegisterResponseListener implements Response.Listener<JSONObject> {

    final SettingsActivity activity;

    RegisterResponseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            // The device id is appended as the devid query parameter.
            String str = "http://203.0.113.10/6hz/user/register" +
                    "?devid=" + DeviceUtils.getDeviceUuid(activity);

            AccountManager.getInstance().submitInfo(activity, str, null);
        } else {
            // On failure the server's msg text is shown as-is.
            Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
