/*
 * Checks the add-feed guide opened from the deck page's add button. A signed-in user gets the
 * guide, and each of its two entries starts create_feed with a feed_type and the deck's top card,
 * then closes the guide. A guest is sent to register instead. The guide also closes by its close
 * button, its background or back. Started intents are read through AppRun.nextStarted, and a new
 * guide is started for each check because every choice finishes it.
 */
package com.welmevio.v1.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AddFeedGuideTest {

    /**
     * Taps the add button on the deck page and returns the intent it started; callers tell guide
     * from register by its data string.
     */
    private static Intent tapAdd(FragmentActivity main) {
        Home.deckPage(main).findViewById(R.id.id_iv_add_feed_guide).performClick();
        return AppRun.nextStarted();
    }

    @Test
    public void aUserOpensTheGuideAndPicksATextOrPicturePost() {
        AppRun.signIn("tom", "123456");
        FragmentActivity main = Home.main(null);
        Feed top = Home.card(Home.deck(main), 0);

        Intent guide = tapAdd(main);
        assertEquals("welmevio://add_feed_guide", guide.getDataString());
        // The same tap logs an analytics event under the Analytics tag, read here from
        // Robolectric's captured logs.
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("event create_feed_guide")));

        // The array index is the expected feed_type: 0 for the entry without pictures and 1 for
        // the one with pictures. The guide intent is reused to start a fresh screen each pass.
        int[] kinds = {R.id.ll_create_none_pic_feed, R.id.ll_create_with_pic_feed};
        for (int type = 0; type < kinds.length; type++) {
            Activity screen = AppRun.start(guide).get();
            screen.findViewById(kinds[type]).performClick();
            Intent create = AppRun.nextStarted();
            assertEquals("welmevio://create_feed", create.getDataString());
            assertEquals(type, create.getIntExtra("feed_type", -1));
            // The create screen receives the deck's top card as the feed parcel, compared by feed
            // id.
            assertEquals(top.getFeedId(), ((Feed) create.getParcelableExtra("feed")).getFeedId());
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void aGuestIsSentToRegisterAndTheGuideClosesByXBackgroundOrBack() {
        AppRun.signInGuest();
        FragmentActivity main = Home.main(null);
        assertEquals("welmevio://register", tapAdd(main).getDataString());

        Intent guide = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("welmevio://add_feed_guide"));
        // Both the close button and the layout behind the dialog finish the guide; back is checked
        // afterwards on a new instance.
        for (int id : new int[]{R.id.id_iv_close_add, R.id.parent_layout}) {
            Activity screen = AppRun.start(guide).get();
            screen.findViewById(id).performClick();
            assertTrue(screen.isFinishing());
        }
        Activity screen = AppRun.start(guide).get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
