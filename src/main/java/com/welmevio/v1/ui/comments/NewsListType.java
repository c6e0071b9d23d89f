/*
 * Gson TypeToken subclass that captures the generic type Collection<News>, which a plain class
 * literal cannot express.
 */
package com.welmevio.v1.ui.comments;

import com.google.gson.reflect.TypeToken;
import com.welmevio.v1.model.News;

import java.util.Collection;

class NewsListType extends TypeToken<Collection<News>> {
    final NewsAdapter adapter;

    NewsListType(NewsAdapter newsAdapter) {
        super();
        adapter = newsAdapter;
    }
}
