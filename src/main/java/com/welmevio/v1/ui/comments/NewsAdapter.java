/*
 * Backs a list of message notifications of one kind, chosen by the type given to the constructor.
 * loadNews fetches up to 20 items from a getmessage endpoint using the current user's token and
 * uid. NewsResponseListener then replaces newsList with the result, while NewsErrorListener passes
 * failures on; both report to the optional loadCallback. getView binds each row by type: 0 shows
 * the feed text and cover, 1 shows the comment text and cover, and 2 shows the message content and
 * its creation time.
 */
package com.welmevio.v1.ui.comments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.d.e_2;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.Logger;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.lib.core.callback.LoadCallback;
import com.welmevio.v1.model.News;
import com.welmevio.v1.model.NewsFeeddetail;
import com.welmevio.v1.model.NewsMessageObj;

import java.util.ArrayList;
import java.util.Collection;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    private int type;

    /**
     * Written only by NewsResponseListener, which clears it first, so each successful load
     * replaces the previous contents.
     */
    ArrayList<News> newsList = new ArrayList<News>();
    private Drawable errorDrawable;
    /**
     * Optional; package-visible so that the response and error listeners can call it directly.
     */
    LoadCallback loadCallback;

    /**
     * Compared with News.getStatus ignoring case. Any status other than "1", including null, makes
     * the id_cover view invisible.
     */
    public static final String STATUS_VISIBLE = "1";
    public static final String STATUS_HIDDEN = "0";

    public NewsAdapter(Context context, int newsType) {
        this.context = context;
        this.type = newsType;
        Logger.error("jdoe", "adapter:" + type);
        // Loaded once and reused as the failure image for every cover.
        errorDrawable = this.context.getResources().getDrawable(R.drawable.placeholder_error);
    }

    public void loadNext() {
        // The request sends type + 1, so an adapter of type 0 asks the server for type=1.
        loadNews(this.type + 1);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getNews(position);
    }

    /**
     * No bounds check is done here; an out-of-range position throws from ArrayList.get.
     */
    public News getNews(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        }

        TextView contentView = (TextView) convertView.findViewById(R.id.tv_content);
        TextView subContentView = (TextView) convertView.findViewById(R.id.tv_sub_content);
        SimpleDraweeView cover = (SimpleDraweeView) convertView.findViewById(R.id.image);
        View status = convertView.findViewById(R.id.id_cover);

        News news = getNews(position);
        NewsMessageObj messageObj = null;
        NewsFeeddetail feeddetail = null;
        // A null news leaves messageObj and feeddetail null, so the per-type blocks below skip
        // every field that depends on them.
        if (news != null) {
            messageObj = news.getMessageObj();
            if (messageObj != null) {
                feeddetail = messageObj.getFeedDetail();
            }
            if (!STATUS_VISIBLE.equalsIgnoreCase(news.getStatus())) {
                status.setVisibility(View.INVISIBLE);
            } else {
                status.setVisibility(View.VISIBLE);
            }
        }
        if (type == 0) {

            // Type 0: the main text is the feed detail's content, and the second line is the
            // message content.
            if (contentView != null && feeddetail != null) {
                contentView.setText(feeddetail.content);
            }
            if (subContentView != null && news != null) {
                subContentView.setText(news.getContent());
            }

            if (cover != null && feeddetail != null) {
                // A fresh hierarchy is built on every bind, so a recycled row does not carry over
                // the previous row's placeholder and failure images.
                GenericDraweeHierarchyBuilder builder =
                        new GenericDraweeHierarchyBuilder(context.getResources());
                GenericDraweeHierarchy hierarchy = builder
                        .build();
                // With an image URL, the row gets the loading placeholder and the shared error
                // drawable. Without one, the URI and both images are cleared, so a reused view
                // shows no old picture.
                if (!StringUtils.isEmpty(feeddetail.image)) {
                    cover.setImageURI(Uri.parse(feeddetail.image));
                    hierarchy.setPlaceholderImage(R.drawable.placeholder_loading);
                    hierarchy.setFailureImage(errorDrawable);
                } else {
                    cover.setImageURI((Uri) null);
                    hierarchy.setPlaceholderImage(null);
                    hierarchy.setFailureImage(null);
                }
                cover.setHierarchy(hierarchy);
            }
        } else if (type == 1) {
            // Type 1: the main text is the comment from the message object; the cover handling is
            // the same as for type 0.
            if (contentView != null && messageObj != null) {
                contentView.setText(messageObj.getComment());
            }
            if (subContentView != null && news != null) {
                subContentView.setText(news.getContent());
            }
            if (cover != null && feeddetail != null) {
                GenericDraweeHierarchyBuilder builder =
                        new GenericDraweeHierarchyBuilder(context.getResources());
                GenericDraweeHierarchy hierarchy = builder
                        .build();
                if (!StringUtils.isEmpty(feeddetail.image)) {
                    cover.setImageURI(Uri.parse(feeddetail.image));
                    hierarchy.setPlaceholderImage(R.drawable.placeholder_loading);
                    hierarchy.setFailureImage(errorDrawable);
                } else {
                    cover.setImageURI((Uri) null);
                    hierarchy.setPlaceholderImage(null);
                    hierarchy.setFailureImage(null);
                }
                cover.setHierarchy(hierarchy);
            }
        } else if (type == 2) {
            // Type 2 does not touch the cover; its second line shows the creation time instead of
            // the content.
            if (contentView != null && news != null) {
                contentView.setText(news.getContent());
            }
            if (subContentView != null && news != null) {
                subContentView.setText(news.getCreate_time());
            }
        } else {
            return null;
        }
        // Stores the bound News as the row view's tag.
        convertView.setTag(news);
        return convertView;
    }

    public void setLoadCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    private void loadNews(int newsType) {
        // onStart fires before the request is queued, even if the request later fails.
        if (loadCallback != null) {
            loadCallback.onStart();
        }
        StringBuilder sb = new StringBuilder();
        // Always asks for page 1 with 20 items, so repeated calls for the same newsType fetch the
        // same first page.
        sb.append("http://203.0.113.10/6hz/feed/getmessage?").append("token=").append(AccountManager.getInstance().getCurrentUser().getToken())
                .append("&uid=").append(AccountManager.getInstance().getCurrentUser().getUid())
                .append("&type=").append(Integer.toString(newsType))
                .append("&page=").append(Integer.toString(1))
                .append("&num=").append(Integer.toString(20));

        // The request receives the URL, a type token for Collection<News>, and the response and
        // error listeners, each of which holds this adapter.
        e_2 request = new e_2<Collection<News>>(sb.toString(), new NewsListType(this), new NewsResponseListener(this), new NewsErrorListener(this));

        UJApplication.getInstance().getRequestQueue()
                .add(request);
    }
}
