package com.welmevio.v1.settings;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.UrlUtils;
import com.welmevio.v1.model.User;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

/** Accounts for the tests of this area: a guest as LoginContainerActivity registers one, a token the server drops. */
final class Users {
    private Users() {
    }

    /** Registers (or signs in again) the guest of a device through the app's own register request. */
    static User guest(String device) {
        AppRun.server();
        AccountManager.getInstance().submitInfo(RuntimeEnvironment.getApplication(),
                "http://203.0.113.10/6hz/user/register?devid=" + UrlUtils.encode(device) + "&encrypt=1", null);
        if (!AppRun.waitFor(() -> AccountManager.getInstance().getCurrentUser() != null)) {
            throw new AssertionError("guest registration failed");
        }
        AppRun.nextStarted();
        return AccountManager.getInstance().getCurrentUser();
    }

    /** Logs the user's token out on the server behind the app's back, as another device's sign-out would. */
    static void dropToken(User user) throws Exception {
        try (InputStream in = new URL(System.getProperty("welmevio.server") + "6hz/user/logout?token=" + user.getToken()
                + "&uid=" + user.getUid()).openStream()) {
            in.readAllBytes();
        }
    }

    /** Changes a field of the stored user (the model has no setter for some). */
    static void store(User user, String field, String value) throws Exception {
        Field f = User.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(user, value);
        user.save();
    }
}
