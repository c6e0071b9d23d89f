package com.welmevio.v1.ui.content;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.welmevio.v1.model.News;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        News news = (News) view.getTag();
        // The News comes from the row view's tag. A missing tag sends feed_id -1; otherwise the id
        // must parse as an int or parseInt throws.
        int feedId = news == null ? -1 : Integer.parseInt(news.getFeed_id());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://feed_detail"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("feed_id", feedId);
        fragment.getActivity().startActivity(intent);

        fragment.markNewsRead(news);
    }
}
