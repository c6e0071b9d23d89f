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
import com.welmevio.v1.lib.common.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    private static String subtitle(Activity bind) {
        View row = bind.findViewById(R.id.id_bind_phone);
        return ((android.widget.TextView) row.findViewById(R.id.subtitle)).getText().toString();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void bindAccountShowsThePhoneAndTheOneBoundNext() throws Exception {
        String phone = MeRun.signInNewUser();
        Activity bind = MeRun.open("bind_account");
        assertEquals(phone, subtitle(bind));
        tap(bind, R.id.id_bind_phone);
        IntentForResult asked = shadowOf(bind).getNextStartedActivityForResult();
        assertEquals("welmevio://bind_phone", asked.intent.getDataString());
        shadowOf(bind).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("key_phone", "13911112222"));
        assertEquals("13911112222", subtitle(bind));
    }

    @Test
    public void withoutAPhoneTheRowSaysUnboundAndBindingOpensRegister() throws Exception {
        MeRun.signInGuest();
        assertEquals("未绑定", subtitle(MeRun.open("bind_account")));
        Activity bindPhone = MeRun.open("bind_phone");
        assertEquals("welmevio://register", AppRun.nextStarted().getDataString());
        assertTrue(bindPhone.isFinishing());
    }

    @Test
    public void aNewPhoneIsBoundWithItsVerifyCode() throws Exception {
        MeRun.signInNewUser();
        String phone = MeRun.newPhone();
        Activity bind = MeRun.open("bind_phone");
        MeRun.type(bind, R.id.id_et_phone, phone);
        tap(bind, R.id.id_get_auth_code);
        assertTrue(AppRun.waitFor(() -> MeRun.smsCode(phone) != null));
        assertFalse(bind.findViewById(R.id.id_get_auth_code).isEnabled());
        MeRun.type(bind, R.id.id_et_idencode, MeRun.smsCode(phone));
        tap(bind, R.id.btn_submit);
        assertTrue(AppRun.waitFor(() -> "修改绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(phone, shadowOf(bind).getResultIntent().getStringExtra("key_phone"));
        assertEquals(phone, MeRun.onServer(AccountManager.getInstance().getCurrentUser()).getString("phone"));
        assertEquals(phone, AccountManager.getInstance().getCurrentUser().getPhone());
    }

    @Test
    public void phoneAndCodeAreCheckedAndARefusalIsShown() throws Exception {
        String old = MeRun.signInNewUser();
        Activity bind = MeRun.open("bind_phone");
        tap(bind, R.id.id_get_auth_code);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        MeRun.type(bind, R.id.id_et_phone, old);
        tap(bind, R.id.id_get_auth_code);
        assertEquals("手机号重复", ShadowToast.getTextOfLatestToast());
        tap(bind, R.id.btn_submit);
        assertEquals("手机号码 或者 验证码 不能为空", ShadowToast.getTextOfLatestToast());

        String phone = MeRun.newPhone();
        MeRun.type(bind, R.id.id_et_phone, phone);
        tap(bind, R.id.id_get_auth_code);
        assertTrue(AppRun.waitFor(() -> MeRun.smsCode(phone) != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒", MeRun.text(bind, R.id.id_get_auth_code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("重发", MeRun.text(bind, R.id.id_get_auth_code));
        assertTrue(bind.findViewById(R.id.id_get_auth_code).isEnabled());

        MeRun.type(bind, R.id.id_et_idencode, "x");
        tap(bind, R.id.btn_submit);
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        MeRun.signOutElsewhere();
        MeRun.type(bind, R.id.id_et_idencode, MeRun.smsCode(phone));
        tap(bind, R.id.btn_submit);
        assertTrue(AppRun.waitFor(() -> "修改绑定失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());
    }
}
