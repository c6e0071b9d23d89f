package com.welmevio.v1.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.UrlUtils;
import com.welmevio.v1.model.User;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/** What the Me tests share: screens by their links, typing, and users of their own on the stub server. */
final class MeRun {
    private MeRun() {
    }

    static <T extends Activity> T open(String host) {
        return AppRun.<T>start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://" + host))).get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A phone number no other test uses. */
    static String newPhone() {
        return "137" + String.format("%08d", Math.floorMod(UUID.randomUUID().getLeastSignificantBits(), 100000000L));
    }

    /** The verify code the stub server last "sent by SMS" to a phone (it prints it; read here from the server). */
    @SuppressWarnings("unchecked")
    static String smsCode(String phone) {
        try {
            Field codes = AppRun.server().getClass().getDeclaredField("codes");
            codes.setAccessible(true);
            return ((Map<String, String>) codes.get(AppRun.server())).get(phone);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user of this test's own on the server (password 123456) and signs the app in as it. */
    static String signInNewUser() throws Exception {
        String phone = newPhone();
        get("6hz/user/sendcode?phone=" + phone);
        get("6hz/user/register?devid=" + UrlUtils.encode("other-device") + "&phone=" + phone + "&code=" + smsCode(phone)
                + "&invite_code=&password=" + UrlUtils.encode("123456") + "&encrypt=1");
        AppRun.signIn(phone, "123456");
        return phone;
    }

    /** Signs the app in as a new guest (through the guest register link the app sends). */
    static void signInGuest() {
        AppRun.server();
        String url = "http://203.0.113.10/6hz/user/register?devid=" + UUID.randomUUID();
        AccountManager.getInstance().submitInfo(RuntimeEnvironment.getApplication(), url, null);
        if (!AppRun.waitFor(() -> AccountManager.getInstance().getCurrentUser() != null)) {
            throw new AssertionError("sign-in failed");
        }
        AppRun.nextStarted();
    }

    /** Signs the app's user out on the server (as from another device): its token stops working. */
    static void signOutElsewhere() throws Exception {
        User u = AccountManager.getInstance().getCurrentUser();
        get("6hz/user/logout?token=" + u.getToken() + "&devid=x&uid=" + u.getUid());
    }

    /** A new guest on another device: its user object. */
    static JSONObject guest() throws Exception {
        return get("6hz/user/register?devid=" + UUID.randomUUID()).getJSONObject("data");
    }

    /** The server's answer to a path under the stub server's root. */
    static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + AppRun.server().getPort() + "/" + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The user as the server holds it, asked by itself. */
    static JSONObject onServer(User u) throws Exception {
        return get("6hz/user/userinfo?uid=" + u.getUid() + "&token=" + u.getToken() + "&query_uid=" + u.getUid())
                .getJSONObject("data");
    }
}
