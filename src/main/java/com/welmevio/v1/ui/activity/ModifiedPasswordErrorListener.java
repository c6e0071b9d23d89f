/*
 * Volley error handler for the change-password request; it shows a short toast made of a fixed
 * failure prefix followed by the VolleyError's toString text.
 */
package com.welmevio.v1.ui.activity;

import android.widget.Toast;

class ModifiedPasswordErrorListener implements com.android.volley.Response.ErrorListener {

    final ModifiedPasswordActivity activity;

    ModifiedPasswordErrorListener(ModifiedPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Toast.makeText(activity.getApplicationContext(),
                "密码修改失败:" + error.toString(),
                Toast.LENGTH_SHORT)
                .show();
    }

}
