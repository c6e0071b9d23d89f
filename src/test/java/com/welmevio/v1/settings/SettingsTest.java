/*
 * Checks the settings screen: clearing the cache, the items a guest is not shown, and the push
 * switch. The switch's state lives under key_switch_push in the preference file named after the
 * package. Turning push off drops the xg_push token and turning it on starts XGPushService; at app
 * start the service is started only when the stored switch is on. The @Before step empties
 * BaseActivity's static preferences field so each test reads its own app's file, and
 * forgetStartedServices drains the services recorded so far, so later checks see only starts the
 * test caused.
 */
package com.welmevio.v1.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.tpush.service.XGPushService;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void forgetEarlierAppsPreferences() throws Exception {
        // BaseActivity keeps the preferences it opened in a static field. On a device there is one app; under
        // Robolectric each test has its own, so the field would still hold the file of an earlier test's app.
        Field preferences = BaseActivity.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        // The field is static, so null is passed as the target and null is stored.
        preferences.set(null, null);
    }

    /** Passes over the services started so far (the push service the app started when it was created). */
    private static void forgetStartedServices(Application app) {
        // Each call removes one recorded start, so looping until null empties the record.
        while (shadowOf(app).getNextStartedService() != null) {
            // passed over
        }
    }

    @Test
    public void clearsTheCacheAndOpensChangePassword() throws Exception {
        AppRun.signIn("demo", "123456");
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 4096 bytes make the cache about 4 KB, so its size is shown in KB.
            out.write(new byte[4096]);
        }
        Activity settings = AppRun.open("settings");
        View clear = settings.findViewById(R.id.id_clear_cache);
        TextView size = clear.findViewById(R.id.subtitle);
        assertTrue(size.getText().toString().endsWith("KB"));

        clear.performClick();
        // Right after the click only the progress toast is up; the success toast comes later,
        // hence toasted.
        assertEquals("正在清除...", ShadowToast.getTextOfLatestToast());
        assertTrue(AppRun.toasted("清除成功"));
        assertFalse(junk.exists());
        assertEquals("0.0Byte", size.getText().toString());

        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_sign_out).getVisibility());
        settings.findViewById(R.id.id_rl_reset_psd).performClick();
        assertEquals(Uri.parse("welmevio://settings_modifiedpw"), AppRun.nextStarted().getData());
    }

    @Test
    public void guestSeesNeitherSignOutNorChangePassword() {
        AppRun.signInGuest();
        Activity settings = AppRun.open("settings");
        assertEquals(View.GONE, settings.findViewById(R.id.btn_sign_out).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.id_rl_reset_psd).getVisibility());
    }

    @Test
    public void pushSwitchStoresItsStateAndStopsOrStartsPush() {
        AppRun.signIn("demo", "123456");
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences appFile = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Drained here so that the service start seen at the end comes from turning the switch on.
        forgetStartedServices(app);
        SwitchButton push = AppRun.open("settings").findViewById(R.id.id_switch_push);
        assertTrue(push.isChecked());

        push.performClick();
        // Each default is the opposite of the expected value, so a missing key fails the check.
        assertFalse(appFile.getBoolean("key_switch_push", true));
        assertNull(app.getSharedPreferences("xg_push", Context.MODE_PRIVATE).getString("token", null));

        // A freshly opened screen reads the stored state, which is now off.
        SwitchButton reopened = AppRun.open("settings").findViewById(R.id.id_switch_push);
        assertFalse(reopened.isChecked());
        reopened.performClick();
        assertTrue(appFile.getBoolean("key_switch_push", false));
        assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void atStartPushIsRegisteredOnlyWhileTheSwitchIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences appFile = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        forgetStartedServices(app);
        appFile.edit().putBoolean("key_switch_push", false).commit();
        // onCreate reruns the start-up step, which reads the switch that was just committed.
        app.onCreate(); // the app starting again
        assertNull(shadowOf(app).getNextStartedService());

        // commit writes at once, so the following onCreate sees true.
        appFile.edit().putBoolean("key_switch_push", true).commit();
        app.onCreate();
        assertEquals(XGPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
