package com.welmevio.v1.detail;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.model.User;

import org.json.JSONObject;

import java.net.URLEncoder;

/** Test data made through the stub server over HTTP, as another client would. */
final class Feeds {
    private Feeds() {
    }

    /** Posts a text feed as the user and returns its id. */
    static int post(User u, String text) throws Exception {
        return AppRun.get("feed/upload?uid=" + u.getUid() + "&token=" + u.getToken() + "&channel=1&lat=39.9&lng=116.4"
                + "&type=1&context=" + URLEncoder.encode(text, "UTF-8")).getJSONObject("data").getInt("feed_id");
    }

    /** Comments on a feed as the user. */
    static void comment(User u, int feedId, String text) throws Exception {
        AppRun.get("feed/AddComment?feed_id=" + feedId + "&uid=" + u.getUid() + "&token=" + u.getToken()
                + "&lng=116.4&lat=39.9&author_see=0&context=" + URLEncoder.encode(text, "UTF-8"));
    }

    /** The ids the server lists for the user: option 2 posted, 1 spread; "" when none. */
    static String listed(User u, int option) throws Exception {
        JSONObject data = AppRun.get("feed/feedlist?uid=" + u.getUid() + "&page=1&option=" + option + "&num=50")
                .optJSONObject("data");
        return data == null ? "" : data.getString("list");
    }
}
