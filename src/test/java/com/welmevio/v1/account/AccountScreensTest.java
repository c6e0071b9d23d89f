/*
 * Drives the account screens end to end against the stub server. Each test opens a screen by its
 * deep-link host through AppRun.open, fills fields with AppRun.type and clicks. It then checks the
 * toast, whether the screen finishes, the user reported by AppRun.user and the next started
 * intent. Field checks run on the click itself, so their toasts are read at once through
 * ShadowToast, while server answers are awaited with AppRun.toasted or AppRun.waitFor. Password
 * changes are confirmed outside the app by asking the server directly through AccountRun.canLogIn.
 */
package com.welmevio.v1.account;

import static com.welmevio.v1.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The account screens: login, forgot password, register with a phone, change password, sign out. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @Test
    public void theLoginScreenFromRegisterSignsInWithAPhone() {
        Activity register = AppRun.open("register");
        register.findViewById(R.id.tv_goto_login).performClick();
        // Screens open other screens by intent, and AppRun.start turns the captured intent into a
        // running activity so the test can carry on there.
        Activity login = AppRun.start(AppRun.nextStarted()).get();
        assertEquals("LoginActivity", login.getClass().getSimpleName());

        type(login, R.id.et_name, "13800000003");
        // The button stays unclickable until both the name and the password hold text, so a name
        // alone is not enough.
        assertFalse(login.findViewById(R.id.btn_login).isClickable());
        type(login, R.id.et_password, "123456");
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        login.findViewById(R.id.btn_login).performClick();

        // The login answer arrives asynchronously, so the test waits for a stored user before
        // reading the nickname.
        assertTrue(AppRun.waitFor(() -> AppRun.user() != null));
        assertEquals("汤姆", AppRun.user().getNickname());
        assertEquals("welmevio://mainactivity", AppRun.nextStarted().getDataString());
    }

    @Test
    public void theLoginScreenRefusesAnEmptyName() {
        // The login_dialog host gives a full login screen here, whose fields are typed into like
        // any activity.
        Activity login = AppRun.open("login_dialog");
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        // Read at once: the empty-name check runs on the click, before any request, and nothing is
        // started.
        assertEquals("密码或者用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void forgottenPasswordIsResetOnItsScreen() throws Exception {
        // newUser returns the phone of a fresh account, so resetting its password cannot disturb
        // the shared stub accounts.
        String phone = AppRun.newUser("123456");
        AppRun.open("login_dialog").findViewById(R.id.tv_forgetpwd).performClick();
        Activity forget = AppRun.start(AppRun.nextStarted()).get();
        assertEquals("ForgetPwdActivity", forget.getClass().getSimpleName());

        type(forget, R.id.id_et_phone, phone);
        forget.findViewById(R.id.get_auth_code).performClick();
        // The code exists only once the server has sent it, so the test waits for smsCode before
        // typing it.
        assertTrue(AppRun.waitFor(() -> AppRun.smsCode(phone) != null));
        // As soon as the code is sent, the button turns into a 60-second countdown.
        assertEquals("60秒", ((TextView) forget.findViewById(R.id.get_auth_code)).getText().toString());
        type(forget, R.id.id_et_idencode, AppRun.smsCode(phone));
        type(forget, R.id.et_password, "abcdef");
        type(forget, R.id.et_password_again, "abcdef");
        forget.findViewById(R.id.btn_confirm).performClick();

        assertTrue(AppRun.toasted("找回密码成功"));
        assertTrue(forget.isFinishing());
        // Checked on the server with a different device id, so this proves the new password itself
        // works.
        assertTrue(AccountRun.canLogIn(phone, "abcdef"));
    }

    @Test
    public void theForgotPasswordScreenChecksItsFields() {
        // Each click fixes the previous complaint and shows the next one: phone, then code, then
        // password, then the two passwords differing. The code 123456 is typed only to get past
        // the empty-code check.
        Activity forget = AppRun.open("forget_pwd");
        forget.findViewById(R.id.get_auth_code).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.id_et_phone, "13800000002");
        forget.findViewById(R.id.btn_confirm).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.id_et_idencode, "123456");
        forget.findViewById(R.id.btn_confirm).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_password, "abcdef");
        type(forget, R.id.et_password_again, "abcdeg");
        forget.findViewById(R.id.btn_confirm).performClick();
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeringAPhoneStoresTheNewUserAndGoesOn() throws Exception {
        Activity register = AppRun.open("register");
        // Register checks phone, code and password in that order, and each refusal is a local
        // toast read at once.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        String phone = AppRun.newPhone();
        type(register, R.id.id_et_phone, phone);
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.id_get_auth_code).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.smsCode(phone) != null));
        type(register, R.id.id_et_idencode, AppRun.smsCode(phone));
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_password, "pass12");
        // An invite code that the gate test also accepts.
        type(register, R.id.id_hz_id, "HZ0001");
        register.findViewById(R.id.btn_register).performClick();

        assertTrue(AppRun.waitFor(() -> AppRun.user() != null));
        assertEquals(phone, AppRun.user().getPhone());
        // Type 1 is what a registered or logged-in account gets, while the guest tests expect type
        // 2.
        assertEquals(1, AppRun.user().getType());
        assertEquals("welmevio://mainactivity", AppRun.nextStarted().getDataString());
        assertTrue(AccountRun.canLogIn(phone, "pass12"));
    }

    @Test
    public void aWrongCodeRegistersNobody() {
        Activity register = AppRun.open("register");
        String phone = AppRun.newPhone();
        type(register, R.id.id_et_phone, phone);
        // This code was never requested for the phone. The refusal comes back asynchronously,
        // hence toasted instead of the latest-toast check, and no user is stored.
        type(register, R.id.id_et_idencode, "12345");
        type(register, R.id.et_password, "pass12");
        register.findViewById(R.id.btn_register).performClick();
        assertTrue(AppRun.toasted("验证码错误"));
        assertNull(AppRun.user());
    }

    @Test
    public void thePasswordIsChangedFromSettings() throws Exception {
        String phone = AppRun.newUser("123456");
        User user = AppRun.signIn(phone, "123456");
        AppRun.open("settings").findViewById(R.id.id_rl_reset_psd).performClick();
        Activity change = AppRun.start(AppRun.nextStarted()).get();
        assertEquals("ModifiedPasswordActivity", change.getClass().getSimpleName());
        // The change screen shows the signed-in user's name, which must match the stored user.
        assertEquals(user.getName(), ((TextView) change.findViewById(R.id.tv_name)).getText().toString());

        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_password, "newpw1");
        type(change, R.id.et_password_again, "newpw1");
        change.findViewById(R.id.btn_reset).performClick();

        assertTrue(AppRun.toasted("密码 修改成功"));
        assertTrue(change.isFinishing());
        assertTrue(AccountRun.canLogIn(phone, "newpw1"));
    }

    @Test
    public void changingThePasswordNeedsAMatchingPairAndTheRightOldOne() throws Exception {
        String phone = AppRun.newUser("123456");
        AppRun.signIn(phone, "123456");
        Activity change = AppRun.open("settings_modifiedpw");
        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_password, "newpw1");
        type(change, R.id.et_password_again, "newpw2");
        change.findViewById(R.id.btn_reset).performClick();
        // Mismatched new passwords are refused before any request, so the latest toast is read at
        // once.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // Now the pair matches but the old password is wrong. The server refuses, the screen stays
        // open and the original password still works.
        type(change, R.id.et_old_password, "1234567");
        type(change, R.id.et_password_again, "newpw1");
        change.findViewById(R.id.btn_reset).performClick();
        assertTrue(AppRun.toasted("密码修改失败:原密码错误"));
        assertFalse(change.isFinishing());
        assertTrue(AccountRun.canLogIn(phone, "123456"));
    }

    @Test
    public void signingOutLeavesAGuestAndEndsTheToken() throws Exception {
        String phone = AppRun.newUser("123456");
        User user = AppRun.signIn(phone, "123456");
        AppRun.open("settings").findViewById(R.id.btn_sign_out).performClick();

        // Signing out replaces the user with a guest of type 2 instead of clearing it, and the
        // wait ends when that happens.
        assertTrue(AppRun.waitFor(() -> AppRun.user().getType() == 2));
        assertEquals("welmevio://mainactivity", AppRun.nextStarted().getDataString());
        assertEquals("", AppRun.user().getPhone());
        // The old token is checked directly against userinfo, where the stub now answers with code
        // 2 for it.
        assertEquals(2, AppRun.get("user/userinfo?uid=" + user.getUid() + "&token=" + user.getToken()
                + "&query_uid=" + user.getUid()).getInt("code"));
    }

    @Test
    public void aRefusedSignOutShowsTheServersMessageAndKeepsTheUser() throws Exception {
        String phone = AppRun.newUser("123456");
        User user = AppRun.signIn(phone, "123456");
        // The session is ended from elsewhere first, so the sign-out request itself is refused and
        // the stored user must survive.
        AppRun.signOutElsewhere(user);
        AppRun.open("settings").findViewById(R.id.btn_sign_out).performClick();

        assertTrue(AppRun.toasted("登录已失效, 请重新登录"));
        assertEquals(phone, AppRun.user().getPhone());
        assertNull(AppRun.nextStarted());
    }
}
