/*
 * Covers choosing a channel on three screens. The channel tab's grid of five channels reloads the
 * home deck on the tapped channel. The choose screen returns a channel id and name as its result
 * and closes. A category's channel list shows each channel's counts and opens a main screen on
 * one. The error view is checked both for an empty answer and for an unreachable server. Helpers
 * start each screen by class with its extras and wait for rows before tapping, because lists fill
 * asynchronously.
 */
package com.welmevio.v1.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.Channel;
import com.welmevio.v1.ui.activity.ChannelsActivity;
import com.welmevio.v1.ui.activity.MyChannelListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * Opens the channel list with key_goto_channel_type 1 and the given category id.
     */
    private static Activity myChannels(int catgId) {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MyChannelListActivity.class)
                .putExtra("key_goto_channel_type", 1).putExtra("catg_id", catgId).putExtra("catg_name", "我的频道")).get();
    }

    private static Activity chooseChannel() {
        return AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class).putExtra("title", "选择频道")).get();
    }

    /**
     * Waits until the child at position is laid out, since performItemClick needs its view, then
     * taps with the position as id too.
     */
    private static void tapItem(AdapterView<?> list, int position) {
        assertTrue(AppRun.waitFor(() -> list.getChildCount() > position));
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * True only when the deck is non-empty and every card is in channelId; an empty deck gives
     * false, so a wait keeps polling.
     */
    private static boolean deckOnChannel(SwipeFlingAdapterView deck, int channelId) {
        for (int i = 0; i < deck.getAdapter().getCount(); i++) {
            if (Home.card(deck, i).getChannel().getId() != channelId) {
                return false;
            }
        }
        return deck.getAdapter().getCount() > 0;
    }

    @Test
    public void aChannelTapReloadsTheDeckOnThatChannelAndShowsIt() {
        AppRun.signInGuest();
        FragmentActivity main = Home.main(null);
        SwipeFlingAdapterView deck = Home.deck(main);
        main.findViewById(R.id.id_tab_channel).performClick();
        GridView grid = main.findViewById(R.id.gridView);
        // The server returns five channels; texts joins their names in grid order.
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getCount() == 5));
        assertEquals("美食 | 旅行 | 萌宠 | 风景 | 街拍 |", AppRun.texts(grid));
        // The home deck holds 美食 cards; the user has neither spread nor let go of them, so the 美食 deck deals them.
        int food = ((Channel) grid.getAdapter().getItem(0)).getId();
        // Collects the home deck's cards of the first grid channel, which the channel deck must
        // deal too.
        Set<Integer> homeFood = new HashSet<>();
        for (int i = 0; i < deck.getAdapter().getCount(); i++) {
            if (Home.card(deck, i).getChannel().getId() == food) {
                homeFood.add(Home.card(deck, i).getFeedId());
            }
        }
        assertFalse(homeFood.isEmpty());

        tapItem(grid, 0);
        // A tap moves the pager back to page 0, the deck, and clears the channel tab's selection.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertFalse(main.findViewById(R.id.iv_tab_channel).isSelected());
        assertTrue(AppRun.waitFor(() -> deckOnChannel(deck, food)));
        Set<Integer> dealt = new HashSet<>();
        for (int i = 0; i < deck.getAdapter().getCount(); i++) {
            dealt.add(Home.card(deck, i).getFeedId());
        }
        // The channel deck holds every home card of that channel and may hold more.
        assertTrue(dealt.containsAll(homeFood));
    }

    @Test
    public void choosingAChannelForAPostReturnsItsIdAndName() {
        AppRun.signIn("tom", "123456");
        Activity screen = chooseChannel();
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains("选择频道"));
        // Position 1 is the 旅行 channel with id "2"; the screen sets RESULT_OK with both extras and
        // finishes.
        tapItem(screen.findViewById(R.id.gridView), 1);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("select_channel_id"));
        assertEquals("旅行", shadowOf(screen).getResultIntent().getStringExtra("select_channel_name"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void myChannelListShowsEachChannelsCountsAndOpensTheDeckOnOne() throws Exception {
        AppRun.signInGuest();
        Activity screen = myChannels(24);
        ListView list = screen.findViewById(R.id.list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getCount() == 5));
        // Category 24's channels are read straight from the server; index 3 is the row tapped
        // below, and its name, user_sum and feed_sum appear in the row text between fixed labels.
        JSONObject scenery = AppRun.get("feed/channelquery?startno=0&num=100&catg_id=24").getJSONObject("data")
                .getJSONArray("24").getJSONObject(3);
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 5));
        assertEquals(scenery.getString("name") + " | 用户  | " + scenery.getString("user_sum") + " |   内容  | "
                + scenery.getString("feed_sum") + " |", AppRun.texts(list.getChildAt(3)));
        assertEquals(View.GONE, screen.findViewById(R.id.error_info).getVisibility());

        tapItem(list, 3);

        // The tap starts a main screen whose channel_id extra is the channel's id as a string and
        // closes the list; a deck opened with those extras holds only that channel.
        Intent deckIntent = AppRun.nextStarted();
        assertEquals("welmevio://mainactivity", deckIntent.getDataString());
        assertEquals(scenery.getString("id"), deckIntent.getStringExtra("channel_id"));
        assertTrue(screen.isFinishing());
        SwipeFlingAdapterView deck = Home.deck(Home.main(deckIntent.getExtras()));
        assertTrue(deckOnChannel(deck, scenery.getInt("id")));
    }

    @Test
    public void errorInfoShowsWhenNoChannelsComeOrTheServerCannotBeReached() {
        AppRun.signInGuest();
        // Category 99 returns no channels, which shows the error view.
        Activity none = myChannels(99);
        assertTrue(AppRun.waitFor(() -> none.findViewById(R.id.error_info).getVisibility() == View.VISIBLE));

        // The server base comes from the welmevio.server property. Pointing it at port 1 on
        // loopback makes requests fail to connect. The finally puts the old value back so later
        // tests reach the stub server.
        String server = System.getProperty("welmevio.server");
        System.setProperty("welmevio.server", "http://127.0.0.1:1/");
        try {
            Activity choose = chooseChannel();
            Activity mine = myChannels(24);
            assertTrue(AppRun.waitFor(() -> choose.findViewById(R.id.error_info).getVisibility() == View.VISIBLE
                    && mine.findViewById(R.id.error_info).getVisibility() == View.VISIBLE));
        } finally {
            System.setProperty("welmevio.server", server);
        }
    }
}
