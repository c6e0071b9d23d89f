/*
 * Drives the text-only post screen from sign-in to a sent feed. After checking the starting
 * counter and address, it presses done three times: first with no channel, then with a channel but
 * no text, each refused by a toast, and finally with text. The last press starts the main screen
 * with the new feed and finishes the post screen. The request caught by PostRun.listen is then
 * checked for content, channel id, empty picture URL and coordinates.
 */
package com.welmevio.v1.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.Feed;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostTextFeedTest {

    @Test
    public void postsATextFeed() throws Exception {
        AppRun.signIn("demo", "123456");
        Activity activity = PostRun.createFeed(0).get();
        TextView count = activity.findViewById(R.id.tv_character_num_none_pic);
        assertEquals("120", count.getText().toString());
        assertEquals("北京市", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());

        PostRun.done(activity).performClick();
        // With both the channel and the text missing, the channel toast shows, so the channel is
        // checked before the text.
        assertEquals("未获取到频道，请选择频道", ShadowToast.getTextOfLatestToast());

        PostRun.chooseChannel(activity, "2", "旅行");
        assertEquals("旅行", ((TextView) activity.findViewById(R.id.tv_choose_channel)).getText().toString());

        PostRun.done(activity).performClick();
        assertEquals("没有内容", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.textEditText1_none_pic)).setText("今天天气不错");
        // Six characters typed leave 120 - 6 = 114.
        assertEquals("114", count.getText().toString());
        // Listening starts before the click, so the post that click sends is caught for the await
        // below.
        PostRun.Posted posted = PostRun.listen();
        PostRun.done(activity).performClick();

        Intent main = AppRun.nextStarted();
        assertEquals(Uri.parse("welmevio://mainactivity"), main.getData());
        Feed shown = main.getParcelableExtra("feed");
        assertEquals("今天天气不错", shown.getContent());
        assertTrue(activity.isFinishing());
        JSONObject held = posted.await();
        assertEquals("Feed 发表成功.", ShadowToast.getTextOfLatestToast());
        assertEquals("今天天气不错", held.getString("content"));
        assertEquals(2, held.getJSONObject("channel").getInt("id"));
        assertEquals("", held.getString("imgUrl"));
        assertEquals(39.9087, held.getDouble("lat"), 1e-6); // where LocationHelper has the device
        assertEquals(116.3975, held.getDouble("lng"), 1e-6);
    }
}
