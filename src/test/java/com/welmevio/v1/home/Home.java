package com.welmevio.v1.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.model.User;
import com.welmevio.v1.ui.content.FeedFragment;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The home screen as a user drives it: a fresh guest (so swipes touch no shared account), the deck, touches. */
final class Home {
    private Home() {
    }

    /** Signs in a new guest through the app's own register request, as the invite screen sends it. */
    static User guest() {
        AppRun.server();
        AccountManager.getInstance().submitInfo(RuntimeEnvironment.getApplication(),
                "http://203.0.113.10/6hz/user/register?devid=home-" + UUID.randomUUID(), null);
        if (!AppRun.waitFor(() -> AccountManager.getInstance().getCurrentUser() != null)) {
            throw new AssertionError("guest sign-in failed");
        }
        AppRun.nextStarted();
        return AccountManager.getInstance().getCurrentUser();
    }

    /** Opens welmevio://mainactivity with the given extras and waits for its deck to fill. */
    static FragmentActivity main(Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://mainactivity"));
        if (extras != null) {
            intent.putExtras(extras);
        }
        FragmentActivity activity = (FragmentActivity) AppRun.start(intent).get();
        SwipeFlingAdapterView deck = deck(activity);
        if (!AppRun.waitFor(() -> deck.getAdapter().getCount() > 0)) {
            throw new AssertionError("the deck stayed empty");
        }
        return activity;
    }

    static View deckPage(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeedFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no deck");
    }

    static SwipeFlingAdapterView deck(Activity activity) {
        return deckPage(activity).findViewById(R.id.id_viewpager);
    }

    @SuppressWarnings("unchecked")
    static Feed card(SwipeFlingAdapterView deck, int position) {
        return ((Pair<String, Feed>) deck.getAdapter().getItem(position)).second;
    }

    /** One touch event at the middle of the view, moved by dx. */
    static void touch(View view, int action, float dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f + dx, view.getHeight() / 2f, 0));
    }

    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_UP, 0);
    }

    /** Drags the top card by dx and lets it go. */
    static void drag(View card, float dx) {
        touch(card, MotionEvent.ACTION_DOWN, 0);
        touch(card, MotionEvent.ACTION_MOVE, dx);
        touch(card, MotionEvent.ACTION_UP, dx);
    }

    /** The stub server's "data" for a path under /6hz/, asked over HTTP as another client would. */
    static JsonElement server(String path) {
        try (InputStream in = new URL(System.getProperty("welmevio.server") + "6hz/" + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static int spreadNum(int feedId) {
        return server("feed/feeddetail?id=" + feedId).getAsJsonArray().get(0).getAsJsonObject().get("spreadNum").getAsInt();
    }
}
