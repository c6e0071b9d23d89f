/*
 * Tests the login gate, LoginContainerActivity. With no stored user, the main screen finishes and
 * forwards to the gate. From the gate, a guest look, an invite code or the login dialog each store
 * a user and start the main screen, while the forgot-password dialogs reset a password and lead
 * back to login. The dialog helpers find each new dialog through ShadowDialog.getLatestDialog,
 * waiting until it differs from the previous one and is showing. For that reason every step hands
 * over the dialog it came from.
 */
package com.welmevio.v1.account;

import static com.welmevio.v1.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.ui.activity.LoginContainerActivity;
import com.welmevio.v1.ui.content.InviteCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The login gate and what its screen offers: a guest look, an invite code, the login and forgot-password dialogs. */
@RunWith(RobolectricTestRunner.class)
public class LoginContainerTest {

    /**
     * Passing null accepts the first dialog that shows, while passing the old dialog skips it for
     * as long as it is still the latest.
     */
    private static Dialog shownDialog(Dialog before) {
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog's window is wide enough to read: its full-width button takes at least half the screen. */
    private static void readable(Dialog dialog, int buttonId) {
        View button = dialog.findViewById(buttonId);
        // For example, on a 320-pixel-wide display the button must be at least 160 pixels wide,
        // and the integer division rounds odd widths down.
        assertTrue(button.getWidth() >= button.getResources().getDisplayMetrics().widthPixels / 2);
    }

    /**
     * Sets the text directly on the dialog's view, because AppRun.type takes an activity and these
     * fields live in the dialog's window.
     */
    private static void typeIn(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static LoginContainerActivity gate() {
        return AppRun.open("login");
    }

    /** The forgot-password dialog, opened from the gate's login dialog. */
    private static Dialog forgetDialog() {
        // Login opens first and forgot-password opens from it. Handing login to shownDialog makes
        // it wait for the forget dialog instead of returning login again.
        gate().findViewById(R.id.btn_prelogin).performClick();
        Dialog login = shownDialog(null);
        login.findViewById(R.id.tv_forgetpwd).performClick();
        return shownDialog(login);
    }

    @Test
    public void withNoUserTheMainScreenOpensTheGateWithTheInviteCodePage() {
        // No user is stored when the test starts, so the main screen finishes at once and forwards
        // to the login host.
        Activity main = AppRun.open("mainactivity");
        assertTrue(main.isFinishing());
        Intent next = AppRun.nextStarted();
        assertEquals("welmevio://login", next.getDataString());

        LoginContainerActivity gate = AppRun.<LoginContainerActivity>start(next).get();
        // The invite-code page sits in the android.R.id.primary container, and both it and its
        // enter button must be on screen.
        assertTrue(gate.getSupportFragmentManager().findFragmentById(android.R.id.primary) instanceof InviteCodeFragment);
        assertTrue(gate.findViewById(android.R.id.primary).isShown());
        assertTrue(gate.findViewById(R.id.btn_come_direct).isShown());
    }

    @Test
    public void lookingAroundStoresAGuestAndOpensTheMainScreen() {
        // The guest path stores a user of type 2 and goes straight to the main screen.
        gate().findViewById(R.id.tv_look).performClick();

        assertTrue(AppRun.waitFor(() -> AppRun.user() != null));
        assertEquals(2, AppRun.user().getType());
        assertEquals("welmevio://mainactivity", AppRun.nextStarted().getDataString());
    }

    @Test
    public void anInviteCodeEntersOnlyWhenGivenAndKnown() {
        LoginContainerActivity gate = gate();
        gate.findViewById(R.id.btn_come_direct).performClick();
        // The empty check fires on the click, so the latest toast is read at once, while the
        // unknown code needs the server's answer, hence toasted.
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());

        type(gate, R.id.et_auto_code, "NOSUCH");
        gate.findViewById(R.id.btn_come_direct).performClick();
        assertTrue(AppRun.toasted("邀请码无效"));
        assertNull(AppRun.user());

        type(gate, R.id.et_auto_code, "HZ0001");
        gate.findViewById(R.id.btn_come_direct).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.user() != null));
        assertEquals("welmevio://mainactivity", AppRun.nextStarted().getDataString());
    }

    @Test
    public void theLoginDialogSignsInAndStoresTheUser() {
        LoginContainerActivity gate = gate();
        gate.findViewById(R.id.btn_prelogin).performClick();
        Dialog login = shownDialog(null);
        // While the login dialog shows, the gate's container is hidden.
        assertFalse(gate.findViewById(android.R.id.primary).isShown());

        typeIn(login, R.id.et_name, "lily");
        typeIn(login, R.id.et_password, "123456");
        login.findViewById(R.id.btn_login).performClick();

        assertTrue(AppRun.waitFor(() -> AppRun.user() != null));
        assertEquals("莉莉", AppRun.user().getNickname());
        assertEquals("welmevio://mainactivity", AppRun.nextStarted().getDataString());
    }

    @Test
    public void theLoginDialogGoesBackOrRefusesWithoutStoringAnyone() {
        LoginContainerActivity gate = gate();
        View container = gate.findViewById(android.R.id.primary);
        gate.findViewById(R.id.btn_prelogin).performClick();
        Dialog login = shownDialog(null);
        // The dialog's title doubles as its back control.
        TextView back = login.findViewById(R.id.title);
        assertEquals("返回", back.getText().toString());
        back.performClick();
        // settle lets the dismissal finish before the container's visibility is checked.
        AppRun.settle();
        assertFalse(login.isShowing());
        assertTrue(container.isShown());

        gate.findViewById(R.id.btn_prelogin).performClick();
        Dialog again = shownDialog(login);
        // Cancelling the dialog must bring the container back just as the back title does.
        again.cancel();
        AppRun.settle();
        assertTrue(container.isShown());

        gate.findViewById(R.id.btn_prelogin).performClick();
        // Passing again as the previous dialog makes shownDialog wait for a third, new dialog.
        login = shownDialog(again);
        typeIn(login, R.id.et_name, "lily");
        login.findViewById(R.id.btn_login).performClick();
        // A name without a password hits the same empty check as the login screen, before any
        // request.
        assertEquals("密码或者用户名不能为空", ShadowToast.getTextOfLatestToast());

        typeIn(login, R.id.et_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(AppRun.toasted("用户名或密码错误"));
        assertNull(AppRun.user());
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void forgottenPasswordIsResetThroughTheDialogs() throws Exception {
        String phone = AppRun.newUser("123456");
        Dialog forget = forgetDialog();
        // The forget dialog must be wide enough that its submit button spans at least half the
        // screen.
        readable(forget, R.id.btn_presubmit);

        typeIn(forget, R.id.id_et_phone, phone);
        TextView getCode = forget.findViewById(R.id.id_get_auth_code);
        getCode.performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.smsCode(phone) != null));
        assertEquals("60秒", getCode.getText().toString());
        // While the countdown runs, the button is disabled, so a second code cannot be requested.
        assertFalse(getCode.isEnabled());
        typeIn(forget, R.id.id_et_idencode, AppRun.smsCode(phone));
        forget.findViewById(R.id.btn_presubmit).performClick();
        // Submitting the phone with the right code replaces the forget dialog with the reset
        // dialog.
        Dialog reset = shownDialog(forget);
        readable(reset, R.id.btn_reset);

        typeIn(reset, R.id.et_password, "654321");
        typeIn(reset, R.id.et_password_again, "65432");
        reset.findViewById(R.id.btn_reset).performClick();
        // Passwords that differ are refused locally with the combined empty-or-mismatch toast, and
        // the dialog stays open for another try.
        assertEquals("请确认密码是否为空 或者 两次密码输入是否相同", ShadowToast.getTextOfLatestToast());
        typeIn(reset, R.id.et_password_again, "654321");
        reset.findViewById(R.id.btn_reset).performClick();
        assertTrue(AppRun.toasted("找回密码成功"));
        // After a successful reset, the login dialog opens again and must also be wide enough.
        Dialog loginAgain = shownDialog(reset);
        readable(loginAgain, R.id.btn_login);
        // Checked on the server: the new password works and the old one no longer does.
        assertTrue(AccountRun.canLogIn(phone, "654321"));
        assertFalse(AccountRun.canLogIn(phone, "123456"));
    }

    @Test
    public void theForgotPasswordDialogsCheckTheirFieldsAndCountDown() {
        Dialog forget = forgetDialog();
        TextView getCode = forget.findViewById(R.id.id_get_auth_code);
        getCode.performClick();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        forget.findViewById(R.id.btn_presubmit).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        String phone = AppRun.newPhone();
        typeIn(forget, R.id.id_et_phone, phone);
        getCode.performClick();
        // Fake looper time lets the countdown be checked midway. After 30 seconds it reads 30, and
        // after 61 seconds in all the 60-second count has run out, so the button shows the resend
        // text and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重发", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Picks a code certain to differ from the one sent: if the server sent 000000 it types
        // 111111, otherwise 000000.
        typeIn(forget, R.id.id_et_idencode, "000000".equals(AppRun.smsCode(phone)) ? "111111" : "000000");
        forget.findViewById(R.id.btn_presubmit).performClick();
        assertTrue(AppRun.toasted("验证码错误"));
        // A wrong code keeps the forget dialog open.
        assertTrue(forget.isShowing());
    }
}
