/*
 * Shows a swipeable stack of feed cards for one channel, with comment and spread counters and
 * buttons for the card on top. feedPairs backs the card adapter. loadFeeds queues an HTTP request
 * for four feeds, and the request's listeners are built around this fragment. EventBus events
 * switch the channel (Label), refresh a counter (CommentCountEvent) or give a just-posted feed its
 * server id (Token). onCreate registers with the bus and starts the first load before onCreateView
 * builds the adapter, so a feed passed in the arguments is already in the list when the adapter is
 * created.
 */
package com.welmevio.v1.ui.content;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.welmevio.v1.R;
import com.welmevio.v1.event.CommentCountEvent;
import com.welmevio.v1.event.Label;
import com.welmevio.v1.event.Token;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.LocationHelper;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.model.Feed;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedFragment extends Fragment implements View.OnClickListener {
    private static final int DEFAULT_CHANNEL = 0;
    /**
     * Each pair holds a channel id string and a Feed. The same list instance is handed to
     * CardAdapter, so changes must be followed by notifyDataSetChanged.
     */
    ArrayList<Pair<String, Feed>> feedPairs = new ArrayList<>();
    ArrayAdapter cardAdapter;
    SwipeFlingAdapterView cardView;
    Feed currentFeed;
    /**
     * The feed passed in the arguments, which may not have a server id yet. A later Token event
     * fills the id in.
     */
    Feed postedFeed;
    int channelId = DEFAULT_CHANNEL;
    private View rootView;

    /**
     * The Object parameter means every posted event arrives here, and the instanceof checks pick
     * the ones handled. An event matching none of them is ignored.
     */
    @Subscribe
    public void onEventReceived(Object event) {
        if (event instanceof Label) {
            // Integer.parseInt throws on non-numeric label text. On a switch, the list is emptied
            // and the adapter notified so no stale cards remain. currentFeed is reset so the
            // buttons do nothing until a new card becomes current. Only then is the new channel
            // fetched.
            channelId = Integer.parseInt(((Label) event).text);
            if (feedPairs != null) feedPairs.clear();
            if (cardAdapter != null) cardAdapter.notifyDataSetChanged();
            currentFeed = null;
            loadFeeds(channelId);
        }
        if (event instanceof CommentCountEvent) {
            CommentCountEvent countEvent = (CommentCountEvent) event;
            if (currentFeed != null) {
                // A count is applied only when the event's feedId matches the card on top. Type 0
                // updates the left (comment) label, type 1 the right (spread) label, and any other
                // type is ignored.
                if (currentFeed.getFeedId() == countEvent.feedId && rootView != null &&
                        rootView.findViewById(R.id.tv_left) != null && rootView.findViewById(R.id.tv_right) != null) {
                    if (countEvent.type == 0) {
                        ((TextView) rootView.findViewById(R.id.tv_left)).setText(Integer.toString(countEvent.count));
                    } else if (countEvent.type == 1) {
                        ((TextView) rootView.findViewById(R.id.tv_right)).setText(Integer.toString(countEvent.count));
                    }
                }
            }
        }
        if (event instanceof Token) {
            String feedId = ((Token) event).value;
            // An id of zero or less marks a feed not yet acknowledged, so only the first Token
            // sets it. Once the id is positive, later tokens leave it alone.
            if (postedFeed != null && postedFeed.getFeedId() <= 0) {
                postedFeed.setFeedId(Integer.parseInt(feedId));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_main, container, false);
        rootView = v;
        v.findViewById(R.id.id_left_comment).setOnClickListener(this);
        v.findViewById(R.id.id_right_comment).setOnClickListener(this);
        ((ImageView) v.findViewById(R.id.id_iv_add_feed_guide)).setOnClickListener(this);
        cardView = (SwipeFlingAdapterView) v.findViewById(R.id.id_viewpager);
        cardView.setOnItemClickListener(new FeedItemClickListener(this));
        cardAdapter = new CardAdapter(this, getActivity(), R.layout.child_main_image, R.id.text, feedPairs);
        cardView.setAdapter(cardAdapter);
        cardView.setFlingListener(new CardFlingListener(this));
        return v;
    }

    /**
     * A null feed restores the placeholder labels. Otherwise both labels show the feed's comment
     * and spread numbers.
     */
    void updateCounts(Feed feed) {
        if (rootView != null && rootView.findViewById(R.id.tv_left) != null &&
                rootView.findViewById(R.id.tv_right) != null) {
            if (feed != null) {
                ((TextView) rootView.findViewById(R.id.tv_left)).setText(Integer.toString(feed.getCommentNum()));
                ((TextView) rootView.findViewById(R.id.tv_right)).setText(Integer.toString(feed.getSpreadNum()));
            } else {
                ((TextView) rootView.findViewById(R.id.tv_left)).setText("评论");
                ((TextView) rootView.findViewById(R.id.tv_right)).setText("传播");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy. Events can therefore arrive
        // before the view exists, which is why the handlers check rootView and cardAdapter for
        // null.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Feed feed = bundle.getParcelable("feed");
            if (feed != null) {
                postedFeed = feed;
                // The passed-in feed is tagged with the default channel "0" and placed first,
                // ahead of anything loadFeeds adds.
                feedPairs.add(Pair.create(Integer.toString(DEFAULT_CHANNEL), feed));
                // On a first creation this is null, because onCreateView runs after onCreate.
                if (cardAdapter != null) cardAdapter.notifyDataSetChanged();
            }

            // A non-empty channel_id argument overrides the default channel 0 before the first
            // load. Non-numeric text makes parseInt throw.
            if (!StringUtils.isEmpty(bundle.getString("channel_id"))) {
                channelId = Integer.parseInt(bundle.getString("channel_id"));
            }
        }
        loadFeeds(channelId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the default bus would keep a reference to the destroyed fragment and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_left_comment: //评论
                if (currentFeed != null) {
                    // A feed without a positive id, such as a posted feed still waiting for its
                    // Token, cannot open comments.
                    if (currentFeed.getFeedId() > 0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://comments"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("feed", currentFeed);
                        // The two comment buttons send identical intents except for this index: 0
                        // for the left button, 1 for the right.
                        intent.putExtra("index", 0);
                        getActivity().startActivity(intent);
                    }
                }
                break;
            case R.id.id_right_comment: //传播
                if (currentFeed != null) {
                    if (currentFeed.getFeedId() > 0) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://comments"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("feed", currentFeed);
                        intent.putExtra("index", 1);
                        getActivity().startActivity(intent);
                    }
                }
                break;
            case R.id.id_iv_add_feed_guide:
                // Users of any type other than 2 go to the add-feed guide, with currentFeed passed
                // even when it is null. Type 2 users are sent to registration instead.
                if (AccountManager.getInstance().getCurrentUser().getType() != 2) {
                    com.e.a.g.b(getActivity(), "create_feed_guide");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://add_feed_guide"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("feed", currentFeed);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://register"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    void loadFeeds(int channel) {
        // Builds the query from the current location, channel, user id, token and a fixed count.
        // For example, channel 3 yields "…&channel=3&uid=…&token=…&num=4".
        String params = "lng=" + LocationHelper.getInstance(getActivity()).getLatLng().longitude +
                "&lat=" + LocationHelper.getInstance(getActivity()).getLatLng().latitude +
                "&channel=" + channel + "&uid=" + AccountManager.getInstance().getCurrentUser().getUid()
                + "&token=" + AccountManager.getInstance().getCurrentUser().getToken() +
                "&num=" + 4; //單次加載4条
        // The request goes onto the application-wide queue. Its parsing and its success and error
        // handling belong to objects built around this fragment.
        com.android.volley.d.e_2 request = new com.android.volley.d.e_2<>("http://203.0.113.10/6hz/feed/query?" + params,
                new FeedListTypeToken(this), new FeedsSuccessListener(this), new FeedsErrorListener(this));
        UJApplication.getInstance().getRequestQueue().add(request);
    }

    public interface CardActionListener {
        void onCardLeft();

        void onCardRight();
    }
}
