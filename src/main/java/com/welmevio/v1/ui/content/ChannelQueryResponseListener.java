/*
 * Parses a successful channel query into Channel objects, appends them to the fragment's shared
 * list and refreshes the grid. errorView ends up visible whenever the list is still empty or the
 * server reports failure.
 */
package com.welmevio.v1.ui.content;

import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Channel;

import org.json.JSONArray;
import org.json.JSONObject;

class ChannelQueryResponseListener implements Response.Listener<JSONObject> {
    final ChannelFragment fragment;

    ChannelQueryResponseListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // isSuccess judges the response body. A failure status shows the error view and leaves the
        // list untouched.
        if (AccountManager.getInstance().isSuccess(response)) {
            Gson gson = new Gson();
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // Channels sit under data, keyed by the category id as text, for example
                // data["24"] when categoryId is 24. A missing key adds nothing.
                JSONArray array = data.optJSONArray(Integer.toString(fragment.categoryId));
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        // Each element is turned back into JSON text for Gson. Results are
                        // appended, not swapped in.
                        fragment.channels.add(gson.fromJson(String.valueOf(obj), Channel.class));
                    }
                }
            }
            fragment.adapter.notifyDataSetChanged();
            // Visibility depends on the whole list, so an empty response still hides the error
            // view if earlier channels exist.
            if (fragment.channels.size() > 0) {
                fragment.errorView.setVisibility(View.GONE);
            } else {
                fragment.errorView.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
