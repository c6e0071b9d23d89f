package com.welmevio.v1.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.UrlUtils;
import com.welmevio.v1.model.User;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test data made through the stub server over HTTP, as another client would, and a view finder. */
final class Feeds {
    private Feeds() {
    }

    /** GETs a server path (after /6hz/) and returns the answer. */
    static JSONObject get(String path) throws Exception {
        URL url = new URL("http://127.0.0.1:" + AppRun.server().getPort() + "/6hz/" + path);
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Signs in a new guest (the app's own guest register request), so the test owns its feeds. */
    static User newGuest() {
        AppRun.server();
        AccountManager.getInstance().submitInfo(RuntimeEnvironment.getApplication(),
                "http://203.0.113.10/6hz/user/register?devid=" + UrlUtils.encode("detail-" + System.nanoTime())
                        + "&encrypt=1", null);
        if (!AppRun.waitFor(() -> AccountManager.getInstance().getCurrentUser() != null)) {
            throw new AssertionError("guest sign-in failed");
        }
        AppRun.nextStarted();
        return AccountManager.getInstance().getCurrentUser();
    }

    /** Posts a text feed as the user and returns its id. */
    static int post(User u, String text) throws Exception {
        return get("feed/upload?uid=" + u.getUid() + "&token=" + u.getToken() + "&channel=1&lat=39.9&lng=116.4&type=1"
                + "&context=" + URLEncoder.encode(text, "UTF-8")).getJSONObject("data").getInt("feed_id");
    }

    /** Comments on a feed as the user. */
    static void comment(User u, int feedId, String text) throws Exception {
        get("feed/AddComment?feed_id=" + feedId + "&uid=" + u.getUid() + "&token=" + u.getToken()
                + "&lng=116.4&lat=39.9&author_see=0&context=" + URLEncoder.encode(text, "UTF-8"));
    }

    /** The ids the server lists for the user: option 2 posted, 1 spread; "" when none. */
    static String listed(User u, int option) throws Exception {
        JSONObject data = get("feed/feedlist?uid=" + u.getUid() + "&page=1&option=" + option + "&num=50").optJSONObject("data");
        return data == null ? "" : data.getString("list");
    }

    /** The first shown view under root whose text is exactly text, or null. */
    static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
