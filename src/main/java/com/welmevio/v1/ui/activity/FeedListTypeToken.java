/*
 * Gson type token that captures the generic type Collection<Feed>, so JSON can be parsed into a
 * collection of feeds.
 */
package com.welmevio.v1.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.welmevio.v1.model.Feed;

import java.util.Collection;

class FeedListTypeToken extends TypeToken<Collection<Feed>> {

    final FeedListActivity activity;

    FeedListTypeToken(FeedListActivity activity) {
        super();
        this.activity = activity;
    }

}
