package com.welmevio.v1.me;

import com.welmevio.v1.AppRun;

/** What the Me tests share: the app signed in as a user of the test's own. */
final class MeRun {
    private MeRun() {
    }

    /** Registers a user of this test's own on the server (password 123456) and signs the app in as it. */
    static String signInNewUser() throws Exception {
        String phone = AppRun.newUser("123456");
        AppRun.signIn(phone, "123456");
        return phone;
    }
}
