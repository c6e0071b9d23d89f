package com.welmevio.v1.me2;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.model.User;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Another person using the stub server over HTTP, as their own phone would. */
final class Other {
    final String uid;
    final String token;
    final String inviteCode;

    private Other(String uid, String token, String inviteCode) {
        this.uid = uid;
        this.token = token;
        this.inviteCode = inviteCode;
    }

    /** The app's own user, when the test acts for it from elsewhere. */
    static Other of(User user) {
        return new Other(user.getUid(), user.getToken(), user.getInvite_code());
    }

    /** A new guest on its own device, invited by inviteCode when not null. */
    static Other guest(String inviteCode) throws Exception {
        JSONObject user = AppRun.otherGuest(inviteCode);
        return new Other(user.getString("uid"), user.getString("token"), user.getString("invite_code"));
    }

    /** Calls the server as this person; the answer. */
    JSONObject as(String pathAndQuery) throws Exception {
        return call(pathAndQuery + "&uid=" + uid + "&token=" + token);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The server's answer to a call that must succeed. */
    static JSONObject call(String pathAndQuery) throws Exception {
        JSONObject answer = AppRun.get(pathAndQuery);
        if (answer.getInt("code") != 0) {
            throw new AssertionError(pathAndQuery + ": " + answer);
        }
        return answer;
    }
}
