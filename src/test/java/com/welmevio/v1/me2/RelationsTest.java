/*
 * Tests the people hub against the stub server. Each test signs in a guest, then creates more
 * guests over HTTP with Other.guest. A guest made with a user's invite code counts as that user's
 * invitee, and one made with an invitee's code counts as the user's invitee's invitee. The hub is
 * then driven through Robolectric, checking its counts, the list screens its rows open and the
 * intents their clicks start. The counts arrive only after a server call, so the first check on
 * them polls with AppRun.waitFor.
 */
package com.welmevio.v1.me2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.User;
import com.welmevio.v1.ui.activity.PeopleHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: PeopleHubActivity (from 推荐给好友) and MyConnectionActivity, for people the user invited. */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest {

    @Test
    public void hubCountsInviteesAndTheirInviteesAndOpensTheirGrid() throws Exception {
        User user = AppRun.signInGuest();
        // first and second take the user's own code and third takes first's code, so the hub must
        // show 2 invitees and 1 invitee of an invitee.
        Other first = Other.guest(user.getInvite_code());
        Other second = Other.guest(user.getInvite_code());
        Other third = Other.guest(first.inviteCode);

        // The hub is reached as a user reaches it, from the recommend screen's btn_look. The
        // started intent's target is checked before it is run.
        Activity recommend = AppRun.open("recommend");
        recommend.findViewById(R.id.btn_look).performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(PeopleHubActivity.class.getName(), next.getComponent().getClassName());
        Activity hub = AppRun.start(next).get();
        // The hub is filled from a server answer, so this polls until son_num reads 2. Only then
        // is grandson_num read, without waiting.
        assertTrue(AppRun.waitFor(() -> "2".equals(((TextView) hub.findViewById(R.id.son_num)).getText().toString())));
        assertEquals("1", ((TextView) hub.findViewById(R.id.grandson_num)).getText().toString());

        hub.findViewById(R.id.son).performClick();
        Activity sons = AppRun.start(AppRun.nextStarted()).get();
        AppRun.settle();
        // The window's shown texts, in view order: the two invitees in the order they were
        // created, then the back button and the title.
        assertEquals("游客" + first.uid + " | 游客" + second.uid + " | 返回 | 蝶子 |", AppRun.texts(sons.getWindow().getDecorView()));
        RecyclerView grid = sons.findViewById(R.id.my_connections);
        assertEquals(4, ((android.support.v7.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Child 1 of the grid is second, so the profile intent must carry second's uid under
        // key_user_id.
        grid.getChildAt(1).findViewById(R.id.my_connection_avatar).performClick();
        Intent profile = AppRun.nextStarted();
        assertEquals("welmevio://profile", profile.getDataString());
        assertEquals(second.uid, profile.getStringExtra("key_user_id"));

        // The same hub instance is used again, so its counts are already loaded.
        hub.findViewById(R.id.grandson).performClick();
        Activity grandsons = AppRun.start(AppRun.nextStarted()).get();
        AppRun.settle();
        // Only third is listed, because only first's code invited anyone.
        assertEquals("游客" + third.uid + " | 返回 | 蝶孙 |", AppRun.texts(grandsons.getWindow().getDecorView()));
    }

    @Test
    public void aCountUnderOneHidesItsRowAndTheRowOpensNothing() throws Exception {
        // One invitee and no invitee of an invitee, so the hub's counts are 1 and 0.
        User user = AppRun.signInGuest();
        Other.guest(user.getInvite_code());
        // The hub is started directly here, not from the recommend screen.
        Activity hub = AppRun.start(new Intent(Intent.ACTION_VIEW).setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), PeopleHubActivity.class)).get();
        assertTrue(AppRun.waitFor(() -> "1".equals(((TextView) hub.findViewById(R.id.son_num)).getText().toString())));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.leftll).getVisibility());
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.leftll2).getVisibility());
        // View.performClick returns false when no click listener ran, so the row with a zero count
        // has no handler.
        assertFalse(hub.findViewById(R.id.grandson).performClick());
        // Nothing was started, which confirms the tap opened no list.
        assertNull(AppRun.nextStarted());
    }
}
