/*
 * Checks how a post fails and which pictures it accepts. Notification 911 shows an upload in
 * progress. A server refusal puts its message into both that notification and a toast, and an
 * unreachable server clears the notification. A picture feed given a path starts no picker. Its
 * picture must come back from a crop with an output uri and must not be too large.
 */
package com.welmevio.v1.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PostRulesTest {

    /**
     * The notification posted under id 911, or null when none is showing.
     */
    private static Notification upload() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(911);
    }

    /**
     * Opens a text-only post (feed type 0), fills in the channel and text, then taps 完成.
     */
    private static void post(String channelId, String text) {
        Activity create = PostRun.createFeed(0).get();
        PostRun.chooseChannel(create, channelId, "频道");
        ((EditText) create.findViewById(R.id.textEditText1_none_pic)).setText(text);
        PostRun.done(create).performClick();
    }

    /**
     * While a post is sent, notification 911 tells of it; a refusal puts the server's msg in it and in a toast; a
     * server out of reach clears it and toasts the error.
     */
    @Test
    public void failedPosts() throws Exception {
        AppRun.signIn("demo", "123456");
        // Channel 99 is posted so that the server refuses it.
        post("99", "发到哪里");
        // Read before the refusal arrives, while the upload text is showing.
        assertEquals("图片正在上传中", upload().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(AppRun.toasted("请选择频道"));
        // After the refusal, the notification holds the server's message.
        assertEquals("请选择频道", upload().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        String server = System.getProperty("welmevio.server");
        // Points the app at a port with nothing listening. The finally block restores the stub
        // server's address for later tests.
        System.setProperty("welmevio.server", "http://127.0.0.1:" + AppRun.closedPort() + "/");
        try {
            post("1", "发不出去");
            assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                    .startsWith("com.android.volley.NoConnectionError")));
            // A connection failure removes the upload notification.
            assertNull(upload());
        } finally {
            System.setProperty("welmevio.server", server);
        }
    }

    /** Tapping the picture picks again; a crop without output is told; a picture over 6000 KB is not sent. */
    @Test
    public void pictureRules() throws Exception {
        AppRun.signIn("demo", "123456");
        File first = PostRun.image("DCIM/first.png");
        // Given a path, the picture screen starts with that picture.
        Activity create = AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://create_feed"))
                .putExtra("feed_type", 1).putExtra("path", first.getAbsolutePath())).get();
        // No picker or crop is requested on start.
        assertNull(PostRun.forResult(create));

        // Tapping the picture opens the picker again.
        create.findViewById(R.id.image).performClick();
        Intent pick = PostRun.forResult(create).intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(first.getAbsolutePath());
        // Answers the picker as PhotoPickerActivity would, with one path.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", picked));
        ShadowActivity.IntentForResult crop = PostRun.forResult(create);
        // A crop result with no output uri shows a toast.
        shadowOf(create).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Cannot retrieve cropped image", ShadowToast.getTextOfLatestToast());

        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (RandomAccessFile big = new RandomAccessFile(output.getPath(), "rw")) {
            // 6001 × 1024 = 6,145,024 bytes, one KB over 6000 KB.
            big.setLength(6001L * 1024);
        }
        shadowOf(create).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        SimpleDraweeView image = create.findViewById(R.id.image);
        // The preview's controller names the cropped file, so the big picture was still shown.
        assertTrue(image.getController().toString(), image.getController().toString().contains(output.toString()));
        PostRun.chooseChannel(create, "1", "美食");
        ((EditText) create.findViewById(R.id.textEditText1_with_pic)).setText("太大了");
        PostRun.done(create).performClick();
        assertEquals("上传图片超过5M, 请重新选择或裁剪图片", ShadowToast.getTextOfLatestToast());
        // The post is refused before sending, so the screen stays open.
        assertFalse(create.isFinishing());
        // And no upload notification appears.
        assertNull(upload());
    }
}
