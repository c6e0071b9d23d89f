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

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.ui.content.FeedFragment;

/** The home screen as a user drives it: the deck, its cards, touches. */
final class Home {
    private Home() {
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

    /** The feed's spread count as the server holds it. */
    static int spreadNum(int feedId) {
        try {
            return AppRun.feed(feedId).getSpreadNum();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
