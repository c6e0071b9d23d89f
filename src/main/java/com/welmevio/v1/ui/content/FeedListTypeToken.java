package com.welmevio.v1.ui.content;

import com.google.gson.reflect.TypeToken;
import com.welmevio.v1.model.Feed;

import java.util.Collection;

class FeedListTypeToken extends TypeToken<Collection<Feed>> {
    private final FeedFragment owner;

    FeedListTypeToken(FeedFragment owner) {
        super();
        this.owner = owner;
    }
}
