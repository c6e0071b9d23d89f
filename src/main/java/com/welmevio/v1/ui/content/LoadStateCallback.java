/*
 * Switches a NewsFragment's list between the list view and an empty or error view as a load
 * reports back. onStart does nothing. onSuccess treats any non-null result as data and refreshes
 * the fragment's adapter. onFailure shows an error message with an icon that the fragment picks
 * for newsType.
 */
package com.welmevio.v1.ui.content;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welmevio.v1.lib.core.callback.LoadCallback;

class LoadStateCallback implements LoadCallback {
    final NewsFragment fragment;
    final TextView emptyView;
    final ListView listView;
    final int newsType;

    LoadStateCallback(NewsFragment fragment, TextView emptyView, ListView listView, int newsType) {
        this.fragment = fragment;
        this.emptyView = emptyView;
        this.listView = listView;
        this.newsType = newsType;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object obj) {
        // Only a null result counts as empty; the result itself is never read.
        if (obj != null) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            this.fragment.adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Object obj) {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText("请求出错!");
        // The icon is placed above the text as the top drawable, and the zeros leave the other
        // three sides without one.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0,
                fragment.iconForType(newsType), 0, 0);
        listView.setVisibility(View.GONE);
    }

}
