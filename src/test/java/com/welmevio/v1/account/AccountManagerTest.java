/*
 * Exercises the shared AccountManager against the stub server. A login URL passed to submitInfo
 * stores the user and calls the update listener only when the login succeeds. updateProfile
 * changes the stored user only when the server accepts the change. Because submitInfo returns
 * before the answer arrives, results are awaited with AppRun.waitFor, and the outcome is read from
 * getCurrentUser, the listener and the next started intent.
 */
package com.welmevio.v1.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.UrlUtils;
import com.welmevio.v1.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The account core's rules: what a login answer stores, and when a profile change reaches the stored user. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * A singleton accessor, so these tests share the manager's state with the app code under test.
     */
    private final AccountManager accounts = AccountManager.getInstance();

    private void logIn(String account, String password) {
        // Called before the request so the stub server is running when the login is sent.
        AppRun.server();
        // Each value goes through UrlUtils.encode so reserved characters in the name or password
        // survive the query string.
        String url = "http://203.0.113.10/6hz/user/login?account=" + UrlUtils.encode(account) + "&pw="
                + UrlUtils.encode(password) + "&devid=" + UrlUtils.encode("test-device") + "&encrypt=1";
        // null here means no callback is passed, so the outcome is observed only through the
        // stored user, the listener and started intents.
        accounts.submitInfo(RuntimeEnvironment.getApplication(), url, null);
    }

    @Test
    public void aLoginAnswerIsStoredAndReadBackOnlyWhenItSucceeds() {
        // A one-element array lets the lambda count calls. The count must still be 1 after the
        // failed login below, which proves a refused answer notifies no one.
        int[] told = {0};
        accounts.setUpdateListener(() -> told[0]++);
        logIn("lily", "123456");
        // waitFor polls until the asynchronous login lands, and the assertTrue fails the test if
        // it never does.
        assertTrue(AppRun.waitFor(() -> accounts.getCurrentUser() != null));
        User lily = accounts.getCurrentUser();
        assertEquals("2", lily.getUid());
        assertEquals("莉莉", lily.getNickname());
        assertEquals("13800000002", lily.getPhone());
        assertFalse(lily.getToken().isEmpty());
        assertEquals(1, lily.getType());
        assertEquals(1, told[0]);
        assertEquals("welmevio://mainactivity", AppRun.nextStarted().getDataString());

        // A wrong password must leave the earlier user untouched, call no listener and start
        // nothing, and only the toast reports it.
        logIn("lily", "wrong");
        assertTrue(AppRun.toasted("用户名或密码错误"));
        assertEquals("莉莉", accounts.getCurrentUser().getNickname());
        assertEquals(1, told[0]);
        assertNull(AppRun.nextStarted());

        logIn("tom", "123456");
        // The test waits on the uid instead of on non-null, because the previous user is still
        // stored until the new answer replaces it.
        assertTrue(AppRun.waitFor(() -> "3".equals(accounts.getCurrentUser().getUid())));
        assertEquals("汤姆", accounts.getCurrentUser().getNickname());
        assertEquals("13800000003", accounts.getCurrentUser().getPhone());
        assertEquals(1, accounts.getCurrentUser().getId());
        // The listener stays on the shared singleton, so it is cleared to stop it counting in
        // later tests.
        accounts.setUpdateListener(null);
    }

    @Test
    public void aProfileChangeReachesTheStoredUserOnlyOnSuccess() throws Exception {
        // A fresh account is made for this test so its profile can change without touching the
        // fixed stub accounts.
        User user = AppRun.signIn(AppRun.newUser("123456"), "123456");
        List<String> results = new ArrayList<>();
        AccountManager.ProfileUpdateListener listener = new AccountManager.ProfileUpdateListener() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure() {
                results.add("failed");
            }
        };

        accounts.updateProfile("nickname", "新名字", listener);
        assertTrue(AppRun.waitFor(() -> results.size() == 1));
        assertEquals("ok", results.get(0));
        assertEquals("新名字", accounts.getCurrentUser().getNickname());
        // Also checked on the server, which shows the stored change is not only a local edit.
        assertEquals("新名字", AppRun.onServer(user).getString("nickname"));

        // Ending the session from elsewhere makes the next update fail, and the stored sign must
        // keep its empty value.
        AppRun.signOutElsewhere(user);
        accounts.updateProfile("sign", "签名", listener);
        assertTrue(AppRun.waitFor(() -> results.size() == 2));
        assertEquals("failed", results.get(1));
        assertEquals("", accounts.getCurrentUser().getSign());
    }
}
