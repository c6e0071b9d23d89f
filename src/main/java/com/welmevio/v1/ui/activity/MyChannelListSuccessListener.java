/*
 * Parses the channel list reply. On success it reads the array stored under the activity's catgId
 * inside data, converts each entry to a Channel with Gson and appends it. The error view is then
 * shown only if the list is still empty.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

import com.google.gson.Gson;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Channel;

import org.json.JSONArray;
import org.json.JSONObject;

class MyChannelListSuccessListener implements com.android.volley.Response.Listener<JSONObject> {

    final MyChannelListActivity activity;

    MyChannelListSuccessListener(MyChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            Gson gson = new Gson();
            JSONObject data = response.optJSONObject("data");
            // A missing data object, or no array for this category, gives null, and the loop
            // condition then runs zero times. For example, catgId 3 looks up the key "3".
            JSONArray array = data == null ? null : data.optJSONArray(Integer.toString(activity.catgId));
            for (int i = 0; array != null && i < array.length(); i++) {
                activity.channels.add(gson.fromJson(String.valueOf(array.optJSONObject(i)), Channel.class));
            }
            activity.adapter.notifyDataSetChanged();
            if (activity.channels.size() > 0) {
                activity.errorInfoView.setVisibility(View.GONE);
            } else {
                activity.errorInfoView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.errorInfoView.setVisibility(View.VISIBLE);
        }
    }

}
