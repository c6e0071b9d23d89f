package com.welmevio.v1.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.lib.common.UrlUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** What the account tests share: screens by their links, typing, and users of their own on the stub server. */
final class AccountRun {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

    private AccountRun() {
    }

    static <T extends Activity> T open(String host) {
        return AppRun.<T>start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://" + host))).get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A phone number no other test uses. */
    static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** The verify code the stub server last "sent by SMS" to a phone (it prints it; here it is read from the server). */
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

    /** A registered user of this test's own, made on the server directly; returns its phone. */
    static String newUser(String password) throws Exception {
        String phone = newPhone();
        get("user/sendcode?phone=" + phone);
        JSONObject answer = get("user/register?devid=" + UrlUtils.encode("other-device") + "&phone=" + phone + "&code="
                + smsCode(phone) + "&invite_code=&password=" + UrlUtils.encode(password) + "&encrypt=1");
        assertEquals(0, answer.getInt("code"));
        return phone;
    }

    /** Whether the server takes this account and password (asked directly, not through the app). */
    static boolean canLogIn(String account, String password) throws Exception {
        return get("user/login?account=" + UrlUtils.encode(account) + "&pw=" + UrlUtils.encode(password)
                + "&devid=" + UrlUtils.encode("other-device") + "&encrypt=1").getInt("code") == 0;
    }

    static JSONObject get(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + AppRun.server().getPort() + "/6hz/" + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
