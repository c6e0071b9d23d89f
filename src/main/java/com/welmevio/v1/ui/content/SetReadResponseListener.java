/*
 * Handles the server's reply to a mark-as-read request for one News item. On success, the item's
 * status is set to "1" locally and the fragment's adapter is told to redraw. On failure, the
 * server's msg is shown in a toast and the item is left unchanged.
 */
package com.welmevio.v1.ui.content;

import android.widget.Toast;

import com.android.volley.Response;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.Logger;
import com.welmevio.v1.model.News;

import org.json.JSONObject;

class SetReadResponseListener implements Response.Listener<JSONObject> {
    final NewsFragment fragment;
    final News news;

    SetReadResponseListener(NewsFragment fragment, News news) {
        this.fragment = fragment;
        this.news = news;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            Logger.debug("devlog", "setAlreadyRead:success");
            news.setStatus("1");
            fragment.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(fragment.getActivity(), response.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
