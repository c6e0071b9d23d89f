/*
 * Receives the parsed news collection, replaces the adapter's newsList with its items in iteration
 * order, and reports the outcome to the adapter's loadCallback.
 */
package com.welmevio.v1.ui.comments;

import com.android.volley.Response;
import com.welmevio.v1.model.News;

import java.util.Collection;
import java.util.Iterator;

class NewsResponseListener implements Response.Listener<Collection<News>> {
    final NewsAdapter adapter;

    NewsResponseListener(NewsAdapter newsAdapter) {
        adapter = newsAdapter;
    }

    @Override
    public void onResponse(Collection<News> news) {
        // A null response leaves newsList unchanged and reports nothing to the callback.
        if (news != null) {
            adapter.newsList.clear();
            Iterator<News> newsIterator = news.iterator();
            while (newsIterator.hasNext()) {
                adapter.newsList.add(
                        newsIterator.next());
            }
            if (adapter.loadCallback != null) {
                // onSuccess receives the collection when at least one item arrived, and null when
                // the collection was empty.
                adapter.loadCallback.onSuccess(adapter.newsList.size() > 0 ? news : null);
            }
        }
    }
}
