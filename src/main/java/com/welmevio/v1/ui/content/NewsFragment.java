package com.welmevio.v1.ui.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.model.News;
import com.welmevio.v1.ui.comments.NewsAdapter;

/**
 * 消息列表的Fragment<br>
 * 消息、评论、赞
 */

public class NewsFragment extends Fragment {
    NewsAdapter adapter;

    public static NewsFragment newInstance(int type) {
        NewsFragment f = new NewsFragment();

        Bundle args = new Bundle();
        args.putInt("news_type", type);

        f.setArguments(args);
        return f;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_news, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.list_news);
        final TextView emptyText = (TextView) rootView.findViewById(R.id.empty_text);

        int type = getArguments() == null ? 0 : getArguments().getInt("news_type");
        emptyText.setCompoundDrawablesWithIntrinsicBounds(
                0, iconForType(type), 0, 0);

        adapter = new NewsAdapter(getActivity(), type);
        adapter.setLoadCallback(new LoadStateCallback(this, emptyText, listView, type));

        adapter.loadNext();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NewsItemClickListener(this));

        return rootView;
    }

    void markNewsRead(News news) {
        if (news != null) {
            String url = "http://203.0.113.10/app/feed/readmessage";
            String params = "id=" + news.getId();
            params += "&status=1";

            url = url + "?" + params;
            com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null,
                    new SetReadResponseListener(this, news),
                    new SetReadErrorListener(this));
            UJApplication.getInstance().getRequestQueue().add(request);
        }
    }

    final int iconForType(int type) {
        if (type == 0) {
            return R.drawable.my_icon_comment_null_2x;
        } else if (type == 1) {
            return R.drawable.my_icon_zan_null_2x;
        } else if (type == 2) {
            return R.drawable.my_icon_message_null_2x;
        } else {
            return 0;
        }
    }
}
