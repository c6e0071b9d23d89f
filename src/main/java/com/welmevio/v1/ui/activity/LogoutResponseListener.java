/*
 * Processes the logout reply for the settings screen: success builds a register URL carrying this
 * device's UUID and submits it through AccountManager, while failure toasts the server's msg
 * field.
 */
package com.welmevio.v1.ui.activity;

import android.widget.Toast;

import com.android.volley.Response;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.DeviceUtils;

import org.json.JSONObject;

/**
 * Answer to a logout. Only a successful logout goes on to register this device as a guest.
 */
class LogoutResponseListener implements Response.Listener<JSONObject> {

    final SettingsActivity activity;

    LogoutResponseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            // The device UUID becomes the devid query parameter of the register request.
            String str = "http://203.0.113.10/6hz/user/register" +
                    "?devid=" + DeviceUtils.getDeviceUuid(activity);

            AccountManager.getInstance().submitInfo(activity, str, null);
        } else {
            Toast.makeText(activity, response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
