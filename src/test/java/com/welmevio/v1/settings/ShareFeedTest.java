/*
 * Shares the top card of the main screen through the share popup, and reports its feed. card finds
 * the first CardView under the window, and share taps the card's share icon and returns the new
 * popup's grid. Before sharing, the test saves the picture that the card's feed would use. The
 * grid is used three times: the first platform succeeds, the sixth item opens the report screen
 * for the feed, and the third item fails once the picture is deleted.
 */
package com.welmevio.v1.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.StorageUtil;
import com.welmevio.v1.lib.core.share.ShareItemAdapter;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/**
 * Sharing the top card. The card's share picture is made by ImageShareTask (RecommendTest runs that task); here it
 * is already saved, because Robolectric's default graphics can't capture a view (its Bitmap.createBitmap(source)
 * returns the source itself, which View.destroyDrawingCache then recycles).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFeedTest {

    /**
     * Depth-first, in child order; a view that is not a group ends the loop at once, and null
     * means none was found.
     */
    private static CardView card(View view) {
        if (view instanceof CardView) {
            return (CardView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CardView card = card(((ViewGroup) view).getChildAt(i));
            if (card != null) {
                return card;
            }
        }
        return null;
    }

    /**
     * before is the popup of the previous share, or null; assertNotSame proves this click showed a
     * new one.
     */
    private static GridView share(CardView card, PopupWindow before) {
        card.findViewById(R.id.id_iv_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotSame(before, popup);
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.share_gridview);
    }

    @Test
    public void feedPictureIsSharedOrTheFeedReported() throws Exception {
        String uid = AppRun.signInGuest().getUid(); // a fresh account: no card of its deck is spread or let go yet
        Activity main = AppRun.open("mainactivity");
        assertTrue(AppRun.waitFor(() -> card(main.getWindow().getDecorView()) != null));
        CardView card = card(main.getWindow().getDecorView());
        Field feedField = CardView.class.getDeclaredField("feed");
        feedField.setAccessible(true);
        // The card's feed is private, so its id is read by reflection.
        int feedId = ((Feed) feedField.get(card)).getFeedId();
        // For uid 7 and feed 15 this gives the save dir followed by 7_15feed.png.
        String picture = StorageUtil.getSaveDir() + uid + "_" + feedId + "feed.png";
        StorageUtil.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), picture);

        GridView platforms = share(card, null);
        ShareItemAdapter items = (ShareItemAdapter) platforms.getAdapter();
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < items.getCount(); i++) {
            labels.append(items.getShareItem(i).label).append(' ');
        }
        // Six labels in order, so position 0 is 微信 and position 5 is 举报, the report entry.
        assertEquals("微信 微信朋友圈 QQ Qzone 微博 举报 ", labels.toString());
        assertTrue(card.findViewById(R.id.id_iv_share).isClickable());
        platforms.performItemClick(null, 0, 0);
        assertTrue(AppRun.toasted("分享成功"));

        platforms = share(card, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        platforms.performItemClick(null, 5, 5);
        Intent report = AppRun.nextStarted();
        assertEquals(Uri.parse("welmevio://report"), report.getData());
        // Report type 0 and the card's feed id reach the report screen.
        assertEquals(0, report.getIntExtra("report_type", -1));
        assertEquals(feedId, report.getIntExtra("feed_id", -1));

        platforms = share(card, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(new File(picture).delete());
        // With the file gone, position 2 (QQ) has no picture to share and errors.
        platforms.performItemClick(null, 2, 2);
        assertTrue(AppRun.toasted("分享错误"));
    }
}
