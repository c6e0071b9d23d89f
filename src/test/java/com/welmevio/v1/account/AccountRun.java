package com.welmevio.v1.account;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.lib.common.UrlUtils;

/** What the account tests share: asking the stub server whether it takes a password. */
final class AccountRun {
    private AccountRun() {
    }

    /** Whether the server takes this account and password (asked directly, not through the app). */
    static boolean canLogIn(String account, String password) throws Exception {
        return AppRun.get("user/login?account=" + UrlUtils.encode(account) + "&pw=" + UrlUtils.encode(password)
                + "&devid=" + UrlUtils.encode("other-device") + "&encrypt=1").getInt("code") == 0;
    }
}
