/*
 * Shows one feed's comment broadcast view. onAttach takes the host activity as the
 * CommentActionListener, onCreate takes the feed from the "feed" parcelable argument, and
 * onCreateView inflates a CommentBroadcastView and binds both to it.
 */
package com.welmevio.v1.ui.content;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welmevio.v1.R;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.ui.comments.CommentActionListener;
import com.welmevio.v1.widget.CommentBroadcastView;

public class CommentBroadcastFragment extends Fragment {
    private CommentActionListener listener;
    private Feed feed;

    /**
     * A host that does not implement CommentActionListener fails right at attach, with a
     * ClassCastException carrying the activity's toString.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (CommentActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present here. A missing feed finishes the host activity.
        feed = getArguments().getParcelable("feed");
        if (null == feed) getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommentBroadcastView v = (CommentBroadcastView) LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_broadcast, container, false);
        v.bind(feed, listener);
        return v;
    }

}
