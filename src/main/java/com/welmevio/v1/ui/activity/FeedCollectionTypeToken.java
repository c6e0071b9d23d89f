/*
 * Gives Gson the collection-of-feed type; Gson needs a subclass of TypeToken to keep the type
 * argument at runtime.
 */
package com.welmevio.v1.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.welmevio.v1.model.Feed;

import java.util.Collection;

/**
 * feed详情,Type类,用于JSon转换
 * */
class FeedCollectionTypeToken extends
		TypeToken<Collection<Feed>> {
	final FeedDetailActivity activity;

	FeedCollectionTypeToken(FeedDetailActivity activity) {
		this.activity = activity;
	}

}
