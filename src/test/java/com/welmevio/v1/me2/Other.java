package com.welmevio.v1.me2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.User;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Another person using the stub server over HTTP (as their own phone would), and sign-in of a fresh guest. */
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
    static Other guest(String inviteCode) {
        JsonObject user = call("user/register?devid=" + UUID.randomUUID()
                + (inviteCode == null ? "" : "&invite_code=" + inviteCode)).getAsJsonObject();
        return new Other(user.get("uid").getAsString(), user.get("token").getAsString(), user.get("invite_code").getAsString());
    }

    /** Signs the app in as a new guest (through the register URL InviteCodeFragment sends), invited by inviteCode. */
    static User signInGuest(String inviteCode) {
        AppRun.server();
        String url = "http://203.0.113.10/6hz/user/register?devid=" + UUID.randomUUID()
                + (inviteCode == null ? "" : "&invite_code=" + inviteCode);
        AccountManager.getInstance().submitInfo(RuntimeEnvironment.getApplication(), url, null);
        if (!AppRun.waitFor(() -> AccountManager.getInstance().getCurrentUser() != null)) {
            throw new AssertionError("sign-in failed");
        }
        AppRun.nextStarted();
        return AccountManager.getInstance().getCurrentUser();
    }

    /** Calls the server as this person; the answer's data. */
    JsonElement as(String pathAndQuery) {
        return call(pathAndQuery + "&uid=" + uid + "&token=" + token);
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static JsonElement call(String pathAndQuery) {
        try {
            AppRun.server();
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("welmevio.server") + "6hz/" + pathAndQuery)
                    .openConnection();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                if (answer.get("code").getAsInt() != 0) {
                    throw new AssertionError(pathAndQuery + ": " + answer);
                }
                return answer.get("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
