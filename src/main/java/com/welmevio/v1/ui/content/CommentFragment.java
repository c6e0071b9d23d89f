/*
 * Shows a feed's comment list with an input bar, and switches the bar to reply mode on request.
 * The feed comes from the "feed" argument. The fragment registers on the default EventBus in
 * onCreate, only when a feed is present, and unregisters in onDestroy. A Reply event whose action
 * is Reply.ACTION points the input at the chosen comment and opens the keyboard; any other Reply
 * event refreshes the list. The host activity must implement CommentActionListener, which is
 * passed on to the list view.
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
import com.welmevio.v1.event.Reply;
import com.welmevio.v1.lib.common.KeyboardHelper;
import com.welmevio.v1.model.Comment;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.ui.comments.CommentActionListener;
import com.welmevio.v1.widget.AddCommentView;
import com.welmevio.v1.widget.CommentListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentFragment extends Fragment {

    private CommentActionListener listener;

    private Feed feed;

    private CommentListView commentListView;

    private AddCommentView addCommentView;

    //当前要回复的评论
    private Comment replyComment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (CommentActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCompleteListener");
        }
    }

    /**
     * Runs on the thread that posted the event, since no thread mode is set. Both branches work on
     * views assigned in onCreateView; the reply branch does nothing until addCommentView exists.
     */
    @Subscribe
    public void onReplyEvent(Reply event) {
        if(event != null) {
            // Matched without regard to case. A Reply with a null action takes the refresh branch.
            if (Reply.ACTION.equalsIgnoreCase(event.action)) {
                Comment comment = event.getComment();
                if(addCommentView != null) {
                    addCommentView.setEditCommentViewHint(event.target);
                    // Kept in a field so that a recreated view is wired to the same reply target
                    // in onCreateView.
                    replyComment = comment;
                    addCommentView.setReplyTarget(feed.getFeedId(), replyComment);
                    KeyboardHelper.showKeyboardDelayed(addCommentView.getEditCommentView());
                }
            } else {
                //刷新列表
                commentListView.refresh();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feed = getArguments().getParcelable("feed");
        if (null == feed){
            getActivity().finish();
        } else {
            // Registering only when a feed exists keeps events away from a fragment whose activity
            // is already finishing.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with onCreate's register; after this, Reply events no longer reach the fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the fragment without a view while the activity finishes.
        if (null == feed){
            getActivity().finish();
            return null;
        }
        View view = inflater.inflate(R.layout.layout_content_comments, container, false);

        commentListView = (CommentListView) view.findViewById(R.id.comment_list_view);
        commentListView.bind(feed, listener);

        addCommentView = (AddCommentView) view.findViewById(R.id.id_addcomment_parent);
        // replyComment is null until a reply event sets it, so a fresh view starts with no reply
        // target.
        addCommentView.setReplyTarget(feed.getFeedId(), replyComment);

        return view;
    }

}
