package com.welmevio.v1.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.BuildConfig;
import com.welmevio.v1.R;
import com.welmevio.v1.ui.activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    /**
     * The store page of the app's own package; both More item 4 and the about page's praise button
     * open it.
     */
    private static final Uri STORE = Uri.parse("market://details?id=com.welmevio.v1");

    /**
     * The title is 页 followed by the type, e.g. 页3 for type 3.
     */
    private static Activity page(int type) {
        return AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://more_container"))
                .putExtra("title", "页" + type).putExtra("type", type)).get();
    }

    /**
     * A page's view is read as the first child of the android.R.id.primary container.
     */
    private static View content(Activity page) {
        return ((ViewGroup) page.findViewById(android.R.id.primary)).getChildAt(0);
    }

    private static void assertOpens(Intent started, String title, int type) {
        assertEquals(Uri.parse("welmevio://more_container"), started.getData());
        assertEquals(title, started.getStringExtra("title"));
        assertEquals(type, started.getIntExtra("type", 0));
    }

    @Test
    public void moreOpensEachPageAndTheStore() {
        Activity more = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)).get();
        // Item 4 is left out because it opens the store; the three arrays line up by index, so
        // id_item5 expects 关于我们 and type 5.
        int[] items = {R.id.id_item1, R.id.id_item2, R.id.id_item3, R.id.id_item5, R.id.id_item6};
        String[] titles = {"用户协议", "隐私条款", "意见反馈", "关于我们", "加入我们"};
        int[] types = {1, 2, 3, 5, 6};
        for (int i = 0; i < items.length; i++) {
            more.findViewById(items[i]).performClick();
            assertOpens(AppRun.nextStarted(), titles[i], types[i]);
        }
        more.findViewById(R.id.id_item4).performClick();
        assertEquals(STORE, AppRun.nextStarted().getData());
    }

    @Test
    public void morePagesShowTheirContent() throws Exception {
        // Indexed by type, so slot 0 is unused and types 1 and 2 read their asset file names.
        String[] pages = {null, "agreement.html", "privacy.html"};
        for (int type = 1; type <= 2; type++) {
            WebView web = (WebView) content(page(type));
            assertEquals("file:///android_asset/" + pages[type], shadowOf(web).getLastLoadedUrl());
            // Opening the asset proves that the file the WebView loads is packaged, since open
            // throws otherwise.
            RuntimeEnvironment.getApplication().getAssets().open(pages[type]).close();
        }
        assertEquals("给个好评吧", ((TextView) content(page(4))).getText().toString());
        assertTrue(((TextView) content(page(6))).getText().toString().startsWith("设计师"));

        Activity about = page(5);
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.id_item_priase).performClick();
        assertEquals(STORE, AppRun.nextStarted().getData());
        about.findViewById(R.id.id_privacy_policies).performClick();
        assertOpens(AppRun.nextStarted(), "隐私条款", 2);
        about.findViewById(R.id.id_user_agreement).performClick();
        assertOpens(AppRun.nextStarted(), "用户协议", 1);
    }

    @Test
    public void feedbackIsSubmittedOnceThereIsAdvice() {
        AppRun.signIn("demo", "123456");
        Activity feedback = page(3);
        Button submit = feedback.findViewById(R.id.btn_submit);
        // Submit stays unclickable until advice is entered; a contact alone is not enough.
        assertFalse(submit.isClickable());
        ((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000001");
        assertFalse(submit.isClickable());

        ((EditText) feedback.findViewById(R.id.et_advice)).setText("希望多一些频道");
        assertTrue(submit.isClickable());
        submit.performClick();
        // The page closes after submitting, but not at once, so its finishing is polled.
        assertTrue(AppRun.waitFor(feedback::isFinishing));
        assertEquals("您的意见已提交，谢谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedFeedbackShowsTheServersMessage() throws Exception {
        // The guest's session is signed out elsewhere, so the submit is refused and the page stays
        // open, showing the server's message.
        AppRun.signOutElsewhere(AppRun.signInGuest());
        Activity feedback = page(3);
        ((EditText) feedback.findViewById(R.id.et_advice)).setText("hello");
        feedback.findViewById(R.id.btn_submit).performClick();
        // Waiting for any toast before comparing keeps the check from racing the reply.
        assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("登录已失效, 请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
