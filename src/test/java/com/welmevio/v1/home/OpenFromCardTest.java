/*
 * Robolectric tests that open the home deck with a seeded feed passed as its "feed" extra, then
 * tap parts of the top card and check which link each tap starts and what extras it carries.
 * topCardOf signs in as a guest first, so each test starts signed in, and it checks that the
 * card's content text matches the feed before returning the card. Each tap is followed by a read
 * of AppRun.nextStarted before the next tap, which pairs each started intent with the tap that
 * caused it. The started screens are then built from those intents to check how they behave.
 */
package com.welmevio.v1.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenFromCardTest {

    /** The top card of a deck opened with the seeded feed as its "feed" extra (as after posting it). */
    private static View topCardOf(int feedId) throws Exception {
        // Sign-in happens before the feed is looked up and the deck is built from the extras.
        AppRun.signInGuest();
        Feed feed = AppRun.feed(feedId);
        Bundle extras = new Bundle();
        extras.putParcelable("feed", feed);
        View card = Home.deck(Home.main(extras)).getSelectedView();
        // The content check makes sure the selected view is the card for this feed, so the later
        // taps act on the right feed.
        assertEquals(feed.getContent(), ((TextView) card.findViewById(R.id.tv_content)).getText().toString());
        return card;
    }

    @Test
    public void tapsOnACardOpenItsPhotoItsPlaceAndItsAuthor() throws Exception {
        View card = topCardOf(4); // lily's picture feed at 天安门广场
        // The same seeded feed is fetched again so its image URL, coordinates and author uid can
        // be compared with the started intents' extras.
        Feed feed = AppRun.feed(4);

        Home.tap(card);
        Intent photo = AppRun.nextStarted();
        assertEquals("welmevio://photo_show", photo.getDataString());
        assertEquals(feed.getImgUrl(), photo.getStringExtra("img_url"));
        Activity photoScreen = AppRun.start(photo).get();
        // A non-null controller shows that the photo screen passed the image URL on to the drawee
        // view. A tap on the image then finishes the screen.
        assertNotNull(((com.facebook.drawee.view.DraweeView<?>) photoScreen.findViewById(R.id.image)).getController());
        Home.tap(photoScreen.findViewById(R.id.image));
        assertTrue(photoScreen.isFinishing());

        card.findViewById(R.id.tv_address).performClick();
        Intent map = AppRun.nextStarted();
        assertEquals("welmevio://maps", map.getDataString());
        // A delta of 0 means the latitude and longitude must match exactly, in that order.
        assertArrayEquals(new double[]{feed.getLat(), feed.getLng()}, map.getDoubleArrayExtra("key_location"), 0);
        Activity mapScreen = AppRun.start(map).get();
        assertFalse(mapScreen.isFinishing());
        assertEquals(View.VISIBLE, mapScreen.findViewById(R.id.map).getVisibility());

        card.findViewById(R.id.id_tv_profile).performClick();
        Intent profile = AppRun.nextStarted();
        assertEquals("welmevio://profile", profile.getDataString());
        // The author's uid travels as a string extra, so the int from getFeed_uid is turned into
        // text before the comparison.
        assertEquals(Integer.toString(feed.getFeed_uid()), profile.getStringExtra("key_user_id"));
    }

    @Test
    public void aTextCardOpensNoPhotoAMapWithoutAPlaceClosesAndBackClosesThePhoto() throws Exception {
        View card = topCardOf(9); // tom's text-only feed
        // A text-only card hides its image, and tapping it starts nothing, so nextStarted returns
        // null.
        assertEquals(View.INVISIBLE, card.findViewById(R.id.image).getVisibility());
        Home.tap(card);
        assertNull(AppRun.nextStarted());

        // Opening the map link with no location extra makes the screen toast and finish itself at
        // once.
        Activity map = AppRun.open("maps");
        assertEquals("无经纬度信息", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());

        // The photo screen is built directly, with an image URL under the test server's address
        // read from the welmevio.server property. Pressing back then finishes it.
        Activity photo = AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://photo_show"))
                .putExtra("img_url", System.getProperty("welmevio.server") + "img/feed1.png")).get();
        photo.onBackPressed();
        assertTrue(photo.isFinishing());
    }
}
