/*
 * Toggles praise when a comment's praise area is tapped. It flips the holder's praised flag, icon
 * and count colour, moves the shown count by one and sends the matching request through
 * holder.praise. The screen changes at once and does not wait for the server's reply.
 */
package com.welmevio.v1.ui.comments;

import android.view.View;
import android.widget.ImageView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.model.Comment;

/**
 * 评论点赞的click事件
 */
class PraiseClickListener implements View.OnClickListener {
    final Comment comment;
    final CommentAdapter.ViewHolder holder;

    PraiseClickListener(CommentAdapter.ViewHolder holder, Comment comment) {
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // The tapped view's tag is the holder set in bind, so it is the same object as the holder
        // field. Untagged views are ignored.
        CommentAdapter.ViewHolder viewHolder = (CommentAdapter.ViewHolder) view.getTag();
        if (null == viewHolder) {
            return;
        }

        // The count is parsed from the shown text, so a non-numeric text throws
        // NumberFormatException. For example, "7" becomes 8 on praise or 6 on undo.
        int count = Integer.parseInt(viewHolder.praiseView.getText().toString());
        if (viewHolder.praised) {
            count = count - 1;
            holder.praised = false;
            ((ImageView) view.findViewById(R.id.iv_praise)).setImageResource(R.drawable.home_btn_unzan_2x);
            holder.praiseView.setTextColor(UJApplication.getInstance().getResources().getColor(R.color.gray_69));

            // Type 0 undoes the praise and type 1 adds it. The comment id must parse as an int.
            holder.praise(Integer.parseInt(comment.getId()), 0);
        } else {
            count = count + 1;
            holder.praised = true;
            ((ImageView) view.findViewById(R.id.iv_praise)).setImageResource(R.drawable.home_btn_zan_2x);
            holder.praiseView.setTextColor(UJApplication.getInstance().getResources().getColor(R.color.white));

            holder.praise(Integer.parseInt(comment.getId()), 1);
        }
        holder.praiseView.setText(Integer.toString(count));
    }
}
