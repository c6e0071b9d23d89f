/*
 * Fills the people hub screen from a successful reply. It stores and displays the son and grandson
 * counts, then rebuilds the activity's sons and grandsons lists of MyConnectionActivity.Connection
 * from the sonInfo and grandsonInfo arrays. After parsing, each section is shown and made
 * clickable only when its count is at least one, with the activity itself as the click listener.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PeopleHubSuccessListener implements com.android.volley.Response.Listener<JSONObject> {

    final PeopleHubActivity activity;

    PeopleHubSuccessListener(PeopleHubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            // The getX calls throw JSONException when a key is missing or has the wrong type. The
            // catch keeps whatever was already assigned, so the counts can be updated while a list
            // is only partly built.
            try {
                JSONObject data = response.getJSONObject("data");
                Logger.error("tag", response.toString());
                if (data != null) {
                    activity.sonCount = data.getInt("sonCount");
                    activity.grandsonCount = data.getInt("grandsonCount");
                    activity.grandsonNumView.setText(activity.grandsonCount + "");
                    activity.sonNumView.setText(activity.sonCount + "");
                    // Each reply gives a new list that replaces the old one instead of adding to
                    // it.
                    activity.sons = new ArrayList<>();
                    JSONArray sons = data.getJSONArray("sonInfo");
                    for (int i = 0; i < sons.length(); i++) {
                        JSONObject obj = sons.getJSONObject(i);
                        MyConnectionActivity.Connection user = new MyConnectionActivity.Connection();
                        // Each entry maps uid to id, nickname to name, name to sign and pic to
                        // avatarUrl.
                        user.id = obj.getString("uid");
                        user.name = obj.getString("nickname");
                        user.sign = obj.getString("name");
                        user.avatarUrl = obj.getString("pic");
                        activity.sons.add(user);
                    }
                    activity.grandsons = new ArrayList<>();
                    JSONArray grandsons = data.getJSONArray("grandsonInfo");
                    for (int i = 0; i < grandsons.length(); i++) {
                        JSONObject obj = grandsons.getJSONObject(i);
                        MyConnectionActivity.Connection user = new MyConnectionActivity.Connection();
                        user.id = obj.getString("uid");
                        user.name = obj.getString("nickname");
                        user.sign = obj.getString("name");
                        user.avatarUrl = obj.getString("pic");
                        activity.grandsons.add(user);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a parse error, using the counts as they stand. For example, sonCount
            // 0 hides the son layout while keeping its space (INVISIBLE) and removes its click
            // listener.
            activity.sonLayout.setVisibility(activity.sonCount < 1 ? View.INVISIBLE : View.VISIBLE);
            activity.sonView.setOnClickListener(activity.sonCount < 1 ? null : activity);
            activity.grandsonLayout.setVisibility(activity.grandsonCount < 1 ? View.INVISIBLE : View.VISIBLE);
            activity.grandsonView.setOnClickListener(activity.grandsonCount < 1 ? null : activity);
        }
    }

}
