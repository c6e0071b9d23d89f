/*
 * Turns a Volley JSON response about a feed's spread into what CommentBroadcastView shows. It sets
 * the share percentage and icon grid, adds up to four key users to the user grid, adds map markers
 * for nearby points, and reports the share count to the view's callback. It writes directly into
 * the view's shared fields: users, positions, percentIcons and the adapters that read them. A
 * response that fails AccountManager's success check only produces a toast of its "msg" text.
 */
package com.welmevio.v1.widget;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.NumberUtil;
import com.welmevio.v1.model.User;
import com.welmevio.v1.ui.comments.CommentActionListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentBroadcastResponseListener implements com.android.volley.Response.Listener<JSONObject>{

    final CommentBroadcastView broadcastView;

    CommentBroadcastResponseListener(CommentBroadcastView broadcastView){
        this.broadcastView = broadcastView;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (AccountManager.getInstance().isSuccess(response)) {
            try {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    int percentage = 0;
                    // sharePercentage is a number with an optional percent sign, e.g. "35%"
                    // becomes 35. optString gives "" for a missing key, which reads as 0.
                    if (data.optString("sharePercentage") != null) {
                        String percentText = data.optString("sharePercentage").replace("%", "");
                        percentage = (int) NumberUtil.parseDoubleOrZero(percentText);
                    }
                    // A percentage of zero, whether sent as "0%" or missing or unparseable, hides
                    // both the spread row and the icon grid.
                    if (percentage != 0) {
                        broadcastView.spreadPeople.setVisibility(View.VISIBLE);
                        broadcastView.iconGrid.setVisibility(View.VISIBLE);
                        broadcastView.countView.setText(percentage + "%");
                        // buildPercentIcons returns the list to show, which is stored back on the
                        // view before the adapter is told to redraw. For "35%", the count text
                        // reads "35%".
                        broadcastView.percentIcons = broadcastView.buildPercentIcons(broadcastView.percentIcons, percentage);
                        broadcastView.iconAdapter.notifyDataSetChanged();
                    } else {
                        broadcastView.spreadPeople.setVisibility(View.GONE);
                        broadcastView.iconGrid.setVisibility(View.GONE);
                    }

                    JSONArray array = data.optJSONArray("key_person_details");
                    if (array != null) {
                        // At most the first four entries are read, even if the array is longer.
                        for (int i = 0; i < array.length() && i < 4; i++) {
                            // getJSONObject throws if an entry is not an object. The catch below
                            // then skips the markers, the user grid and the callback for this
                            // response.
                            JSONObject userObject = array.getJSONObject(i);
                            if (userObject != null) {
                                User user = new User();
                                user.setUid(userObject.optString("uid"));
                                user.setName(userObject.optString("name"));
                                user.setNickname(userObject.optString("nickname"));
                                user.setPic(userObject.optString("pic"));
                                user.setShare_limited_num(userObject.optString("spread_num"));
                                broadcastView.users.add(user);
                            }
                        }
                    }
                    JSONArray poisArray = data.optJSONArray("nearByPoi");
                    if (poisArray != null) {
                        for (int j = 0; j < poisArray.length(); j++) {
                            // optJSONObject gives null for non-object entries, so those are
                            // skipped without ending the loop.
                            JSONObject poiObject = poisArray.optJSONObject(j);
                            if (poiObject != null) {
                                // A missing or non-numeric "lat" or "lng" becomes 0.0, so such a
                                // point is still added, at 0,0.
                                double lat = NumberUtil.parseDoubleOrZero(poiObject.optString("lat"));
                                double lng = NumberUtil.parseDoubleOrZero(poiObject.optString("lng"));
                                LatLng latLng = new LatLng(lat, lng);
                                broadcastView.positions.add(latLng);
                            }
                        }
                        // Markers are drawn once, after all points are added, from the view's
                        // whole positions list.
                        broadcastView.showMarkers(broadcastView.positions);
                    }
                    // The user grid or the empty view is chosen from the view's users list as a
                    // whole, not just from this response's entries.
                    if (!broadcastView.users.isEmpty()) {
                        broadcastView.emptyView.setVisibility(View.GONE);
                        broadcastView.userGrid.setVisibility(View.VISIBLE);
                        broadcastView.userAdapter.notifyDataSetChanged();
                    } else {
                        broadcastView.emptyView.setVisibility(View.VISIBLE);
                        broadcastView.userGrid.setVisibility(View.GONE);
                    }
                    if (broadcastView.callback != null) {
                        // share_num is an integer string; a missing one reads as 0.
                        broadcastView.callback.updateCount(broadcastView.feed.getFeedId(), CommentActionListener.TAB_RIGHT, data.optInt("share_num"));
                    }
                }
            } catch (JSONException e) {
                // The error is only printed, so any views already changed above keep their new
                // state.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(broadcastView.getContext(), response.optString("msg"), Toast.LENGTH_SHORT)
            .show();
        }
    }
}
