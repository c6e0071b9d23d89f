/*
 * Tests the bind-account row and the bind-phone screen against the test server. The row's subtitle
 * shows the bound phone or the unbound label. The bind screen requests an SMS code, counts down
 * before it allows a resend, and submits the phone with the code. bindWithItsCode drives the
 * success path: it types the phone, requests a code, waits until the server holds one for that
 * phone, then types the code and submits. Error cases check the toast for each refusal and that
 * the screen stays open. The success case checks the result intent, the server record and the
 * stored user.
 */
package com.welmevio.v1.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * Reads the subtitle inside the bind-phone row of the bind-account screen, which holds either
     * the bound phone or the unbound label.
     */
    private static String subtitle(Activity bind) {
        View row = bind.findViewById(R.id.id_bind_phone);
        return ((android.widget.TextView) row.findViewById(R.id.subtitle)).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Opens the bind screen, asks for the phone's verify code and submits the phone with it. */
    private static Activity bindWithItsCode(String phone) {
        Activity bind = AppRun.open("bind_phone");
        AppRun.type(bind, R.id.id_et_phone, phone);
        tap(bind, R.id.id_get_auth_code);
        // The code arrives asynchronously, so the helper polls until the server holds one for this
        // phone. The request button is then expected to be disabled.
        assertTrue(AppRun.waitFor(() -> AppRun.smsCode(phone) != null));
        assertFalse(bind.findViewById(R.id.id_get_auth_code).isEnabled());
        AppRun.type(bind, R.id.id_et_idencode, AppRun.smsCode(phone));
        tap(bind, R.id.btn_submit);
        return bind;
    }

    @Test
    public void bindAccountShowsThePhoneAndTheOneBoundNext() throws Exception {
        String phone = MeRun.signInNewUser();
        Activity bind = AppRun.open("bind_account");
        assertEquals(phone, subtitle(bind));
        tap(bind, R.id.id_bind_phone);
        IntentForResult asked = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals("welmevio://bind_phone", asked.intent.getDataString());
        // The result is delivered by hand, as the bind screen would deliver it on success. The row
        // must then show the phone from the key_phone extra.
        shadowOf(bind).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("key_phone", "13911112222"));
        assertEquals("13911112222", subtitle(bind));
    }

    @Test
    public void withoutAPhoneTheRowSaysUnboundAndBindingOpensRegister() throws Exception {
        // A guest has no phone, so the row shows the unbound label and the bind screen starts
        // registration and finishes.
        AppRun.signInGuest();
        assertEquals("未绑定", subtitle(AppRun.open("bind_account")));
        Activity bindPhone = AppRun.open("bind_phone");
        assertEquals("welmevio://register", AppRun.nextStarted().getDataString());
        assertTrue(bindPhone.isFinishing());
    }

    @Test
    public void aNewPhoneIsBoundWithItsVerifyCode() throws Exception {
        MeRun.signInNewUser();
        String phone = AppRun.newPhone();
        Activity bind = bindWithItsCode(phone);
        assertTrue(AppRun.toasted("修改绑定成功"));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(phone, shadowOf(bind).getResultIntent().getStringExtra("key_phone"));
        // After a bind, three places must agree: the result extra, the server's record for the
        // user and the locally stored user.
        assertEquals(phone, AppRun.onServer(AppRun.user()).getString("phone"));
        assertEquals(phone, AppRun.user().getPhone());
    }

    @Test
    public void phoneAndCodeAreCheckedAndARefusalIsShown() throws Exception {
        String old = MeRun.signInNewUser();
        Activity bind = AppRun.open("bind_phone");
        tap(bind, R.id.id_get_auth_code);
        // The checks run in order: an empty phone, then the phone the signed-in user already
        // holds, then a submit with no code. Each refusal shows as the latest toast.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        AppRun.type(bind, R.id.id_et_phone, old);
        tap(bind, R.id.id_get_auth_code);
        assertEquals("手机号重复", ShadowToast.getTextOfLatestToast());
        tap(bind, R.id.btn_submit);
        assertEquals("手机号码 或者 验证码 不能为空", ShadowToast.getTextOfLatestToast());

        String phone = AppRun.newPhone();
        AppRun.type(bind, R.id.id_et_phone, phone);
        tap(bind, R.id.id_get_auth_code);
        assertTrue(AppRun.waitFor(() -> AppRun.smsCode(phone) != null));
        // The countdown runs on the main looper. After 30 idle seconds the button shows 30
        // remaining, and after 61 seconds in all it shows the resend label and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒", AppRun.text(bind, R.id.id_get_auth_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重发", AppRun.text(bind, R.id.id_get_auth_code));
        assertTrue(bind.findViewById(R.id.id_get_auth_code).isEnabled());

        // The server refuses a wrong code. Signing the user out elsewhere then makes even the
        // right code fail, and the screen stays open.
        AppRun.type(bind, R.id.id_et_idencode, "x");
        tap(bind, R.id.btn_submit);
        assertTrue(AppRun.toasted("验证码错误"));
        AppRun.signOutElsewhere(AppRun.user());
        AppRun.type(bind, R.id.id_et_idencode, AppRun.smsCode(phone));
        tap(bind, R.id.btn_submit);
        assertTrue(AppRun.toasted("修改绑定失败"));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void aPhoneAnotherAccountHoldsIsRefused() throws Exception {
        String mine = MeRun.signInNewUser();
        // The phone submitted here belongs to a second account just registered with
        // AppRun.newUser. The bind is refused, and the user keeps the phone from sign-in both on
        // the server and locally.
        Activity bind = bindWithItsCode(AppRun.newUser("123456"));
        assertTrue(AppRun.toasted("修改绑定失败"));
        assertFalse(bind.isFinishing());
        assertEquals(mine, AppRun.onServer(AppRun.user()).getString("phone"));
        assertEquals(mine, AppRun.user().getPhone());
    }
}
