/*
 * Tests the home deck of swipeable feed cards: what the top card and the page below it show, and
 * how swipes and buttons work. A swipe or button sends a card left to let it go or right to spread
 * it, and the deck reloads when one card is left. The server records each choice. Each test opens
 * the main screen through Home.main, which waits for a non-empty deck, then drives touches or
 * clicks. It polls with AppRun.waitFor because removals and loads finish asynchronously.
 * Server-side effects are read back over HTTP, such as spread counts through Home.spreadNum and a
 * user's deck through feed/query.
 */
package com.welmevio.v1.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.model.User;
import com.welmevio.v1.post.PostRun;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardDeckTest {

    /**
     * Reads the text of the TextView with this id under parent; the cast throws if the view is of
     * another kind.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void deckShowsFourCardsAndTheTopCardsCounts() {
        User me = AppRun.signInGuest();
        FragmentActivity main = Home.main(null);
        SwipeFlingAdapterView deck = Home.deck(main);
        View page = Home.deckPage(main);

        // A fresh deck holds four cards, and the selected view is the card at adapter position 0.
        assertEquals(4, deck.getAdapter().getCount());
        Feed top = Home.card(deck, 0);
        View card = deck.getSelectedView();
        assertEquals(top.getAddress(), text(card, R.id.tv_address));
        assertEquals(top.getUserName(), text(card, R.id.id_tv_profile));
        assertEquals(top.getCreate_time(), text(card, R.id.tv_create_time));
        assertEquals(top.getContent(), text(card, R.id.tv_content));
        // The card's share label shows the signed-in user's spread_num, while the feed's own
        // comment and spread counts sit on the page below as tv_left and tv_right.
        assertEquals(me.getSpread_num(), text(card, R.id.id_tv_share));
        assertEquals(Integer.toString(top.getCommentNum()), text(page, R.id.tv_left));
        assertEquals(Integer.toString(top.getSpreadNum()), text(page, R.id.tv_right));
    }

    @Test
    public void leftAbandonsRightSpreadsByDragOrButtonAndMoreCardsLoadWhenOneIsLeft() throws Exception {
        User me = AppRun.signInGuest();
        FragmentActivity main = Home.main(null);
        SwipeFlingAdapterView deck = Home.deck(main);
        View page = Home.deckPage(main);
        Feed a = Home.card(deck, 0), b = Home.card(deck, 1), c = Home.card(deck, 2), d = Home.card(deck, 3);
        // Spread counts are read before any swipe so each card's change can be checked later; only
        // a right swipe adds one.
        int[] before = {Home.spreadNum(a.getFeedId()), Home.spreadNum(b.getFeedId()),
                Home.spreadNum(c.getFeedId()), Home.spreadNum(d.getFeedId())};

        // Dragged left: the 放弃 indicator shows, the card goes, the counts move to the next card.
        View top = deck.getSelectedView();
        // Down, then a move one card width to the left: the left indicator fades in while the
        // right one stays at zero alpha, and releasing there removes the card.
        Home.touch(top, MotionEvent.ACTION_DOWN, 0);
        Home.touch(top, MotionEvent.ACTION_MOVE, -top.getWidth());
        assertTrue(top.findViewById(R.id.item_swipe_left_indicator).getAlpha() > 0);
        assertEquals(0f, top.findViewById(R.id.item_swipe_right_indicator).getAlpha(), 0f);
        Home.touch(top, MotionEvent.ACTION_UP, -top.getWidth());
        assertTrue(AppRun.waitFor(() -> deck.getAdapter().getCount() == 3));
        assertEquals(Integer.toString(b.getCommentNum()), text(page, R.id.tv_left));
        assertEquals(Integer.toString(b.getSpreadNum()), text(page, R.id.tv_right));

        // Dragged right.
        top = deck.getSelectedView();
        // Home.drag sends the same three events to the right, spreading card b and leaving two
        // cards.
        Home.drag(top, top.getWidth());
        assertTrue(AppRun.waitFor(() -> deck.getAdapter().getCount() == 2));

        // The 放弃 button sends the card left with the same indicator; one card is left, so more load.
        deck.getSelectedView().findViewById(R.id.rl_abandon).performClick();
        // The buttons set the indicator to exactly 0.5 alpha instead of following a finger. After
        // c goes, only d is left, so more load; the wait ends once d is on top with another card
        // behind it, and that card must not be d again.
        assertEquals(0.5f, deck.getSelectedView().findViewById(R.id.item_swipe_left_indicator).getAlpha(), 0f);
        assertTrue(AppRun.waitFor(() -> deck.getAdapter().getCount() > 1 && Home.card(deck, 0) == d));
        assertNotEquals(d.getFeedId(), Home.card(deck, 1).getFeedId());

        // The 传播 button sends it right.
        deck.getSelectedView().findViewById(R.id.rl_share).performClick();
        assertEquals(0.5f, deck.getSelectedView().findViewById(R.id.item_swipe_right_indicator).getAlpha(), 0f);
        // Tapping share spreads d, so in the end b and d have one more spread each and a and c,
        // let go, keep their counts.
        assertTrue(AppRun.waitFor(() -> Home.card(deck, 0) != d));

        assertTrue(AppRun.waitFor(() -> Home.spreadNum(d.getFeedId()) == before[3] + 1));
        assertEquals(before[0], Home.spreadNum(a.getFeedId()));
        assertEquals(before[1] + 1, Home.spreadNum(b.getFeedId()));
        assertEquals(before[2], Home.spreadNum(c.getFeedId()));
        // All four are recorded for this user: the server offers none of them again.
        JSONArray offered = AppRun.get("feed/query?lng=116.3975&lat=39.9087&channel=0&num=100&uid=" + me.getUid()
                + "&token=" + me.getToken()).getJSONArray("data");
        // A query with this user's uid and token returns none of the four, because let-go and
        // spread cards are both recorded for the user.
        for (int i = 0; i < offered.length(); i++) {
            int id = offered.getJSONObject(i).getInt("feedId");
            assertFalse(id == a.getFeedId() || id == b.getFeedId() || id == c.getFeedId() || id == d.getFeedId());
        }
    }

    @Test
    public void atItsLastCardWithNothingNewTheDeckAsksOnceAndNeverDealsThatCardAgain() throws Exception {
        User me = AppRun.signInGuest();
        String as = "&lng=116.3975&lat=39.9087&uid=" + me.getUid() + "&token=" + me.getToken();
        // This user has let go of every feed of channel 3 but the nearest; the second query leaves nothing on the
        // server's record of the user's deck, so the app's first answer brings that one card and then nothing is left.
        JSONArray channel = AppRun.get("feed/query?channel=3&num=100" + as).getJSONArray("data");
        // The first feed of channel 3's answer is kept, and every other one is sent through
        // feed/share with status=1.
        int kept = channel.getJSONObject(0).getInt("feedId");
        for (int i = 1; i < channel.length(); i++) {
            AppRun.get("feed/share?status=1&feed_id=" + channel.getJSONObject(i).getInt("feedId") + as);
        }
        AppRun.get("feed/query?channel=3&num=100" + as);
        Bundle extras = new Bundle();
        extras.putString("channel_id", "3");
        SwipeFlingAdapterView deck = Home.deck(Home.main(extras));
        AppRun.settle();

        // Volley's getSequenceNumber increments its counter on every call, so two reads with no
        // request in between differ by exactly one. A larger gap means the deck sent another
        // request while settling.
        RequestQueue queue = UJApplication.getInstance().getRequestQueue();
        int sequence = queue.getSequenceNumber();
        AppRun.settle();
        assertEquals("no request in the meantime", sequence + 1, queue.getSequenceNumber());
        // The deck still holds only the one kept card.
        assertEquals(1, deck.getAdapter().getCount());
        assertEquals(kept, Home.card(deck, 0).getFeedId());
    }

    @Test
    public void theSpreadButtonReportsTheCardOnceSoItsAuthorHearsOfItOnce() throws Exception {
        // A new author posts a feed over HTTP. The guest then opens the main screen with that feed
        // as the feed extra, which makes it the top card.
        JSONObject author = AppRun.get("user/login?pw=123456&account=" + AppRun.newUser("123456")).getJSONObject("data");
        String as = "uid=" + author.getString("uid") + "&token=" + author.getString("token");
        int id = AppRun.get("feed/upload?channel=1&lat=39.9087&lng=116.3975&context=spread+me&" + as)
                .getJSONObject("data").getInt("feed_id");
        AppRun.signInGuest();
        Bundle extras = new Bundle();
        extras.putParcelable("feed", AppRun.feed(id));
        SwipeFlingAdapterView deck = Home.deck(Home.main(extras));

        deck.getSelectedView().findViewById(R.id.rl_share).performClick();
        // The wait ends once the card has left, either because the deck is empty or because
        // another card is on top.
        assertTrue(AppRun.waitFor(() -> deck.getAdapter().getCount() == 0 || Home.card(deck, 0).getFeedId() != id));
        AppRun.settle();
        // Read with the author's credentials, the type 3 messages hold exactly one entry and the
        // spread count is one, so the single tap reported the spread once.
        assertEquals(1, AppRun.get("feed/getmessage?type=3&num=50&" + as).getJSONArray("data").length());
        assertEquals(1, Home.spreadNum(id));
    }

    @Test
    public void theCardJustPostedTakesItsIdOnTheDeckItOpensAndNoOtherCardDoes() throws Exception {
        // A new user posts text in channel 2 through the create screen; tapping done starts the
        // next main screen, whose extras open the deck below.
        User me = AppRun.signIn(AppRun.newUser("123456"), "123456");
        SwipeFlingAdapterView older = Home.deck(Home.main(null));
        Feed olderTop = Home.card(older, 0);
        int olderId = olderTop.getFeedId();
        Activity create = PostRun.createFeed(0).get();
        PostRun.chooseChannel(create, "2", "旅行");
        AppRun.type(create, R.id.textEditText1_none_pic, "刚发的");
        PostRun.done(create).performClick();
        Intent next = AppRun.nextStarted();
        // The server takes the post before the new deck asks for cards, so the upload's answer comes first.
        JSONObject listed = null;
        // Polls the user's posted list (option 2, one item) every 20 ms for at most 250 tries,
        // about five seconds, until the upload appears; its list field is then the new feed's id
        // as text.
        for (int i = 0; i < 250 && listed == null; i++) {
            Thread.sleep(20);
            listed = AppRun.get("feed/feedlist?option=2&page=1&num=1&uid=" + me.getUid()).optJSONObject("data");
        }
        Thread.sleep(300);
        int posted = Integer.parseInt(listed.getString("list"));

        // The new deck must show the post on top with the id the server gave it, and no other card
        // may carry that id; the earlier deck's top card keeps its own id.
        FragmentActivity fresh = Home.main(next.getExtras());
        SwipeFlingAdapterView deck = Home.deck(fresh);
        assertTrue(AppRun.waitFor(() -> deck.getAdapter().getCount() > 1));
        AppRun.settle();
        assertEquals("刚发的", Home.card(deck, 0).getContent());
        assertEquals(posted, Home.card(deck, 0).getFeedId());
        for (int i = 1; i < deck.getAdapter().getCount(); i++) {
            assertNotEquals(posted, Home.card(deck, i).getFeedId());
        }
        assertEquals(olderId, olderTop.getFeedId());

        // The page's comment button opens comments for the top card, which is the new post.
        Home.deckPage(fresh).findViewById(R.id.id_left_comment).performClick();
        Intent comments = AppRun.nextStarted();
        assertEquals("welmevio://comments", comments.getDataString());
        assertEquals(posted, ((Feed) comments.getParcelableExtra("feed")).getFeedId());
    }
}
