/*
 * Parcelable holder that pairs a comment string with a NewsFeeddetail, so both can travel together
 * in an Intent or Bundle. writeToParcel writes the comment and then the detail. The Parcel
 * constructor reads them back in the same order, so the two methods must change together.
 */
package com.welmevio.v1.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsMessageObj implements Parcelable{
    String comment;
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public NewsFeeddetail getFeedDetail() {
        return feedDetail;
    }

    public void setFeedDetail(NewsFeeddetail feedDetail) {
        this.feedDetail = feedDetail;
    }

    NewsFeeddetail feedDetail;

    public NewsMessageObj() {
    }

    protected NewsMessageObj(Parcel in) {
        comment = in.readString();
        // Uses NewsFeeddetail's class loader so that the nested Parcelable can be rebuilt. A null
        // detail written by writeParcelable comes back as null.
        feedDetail = in.readParcelable(NewsFeeddetail.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract; Android uses CREATOR to rebuild instances and arrays
     * from a Parcel.
     */
    public static final Creator<NewsMessageObj> CREATOR = new Creator<NewsMessageObj>() {
        @Override
        public NewsMessageObj createFromParcel(Parcel in) {
            return new NewsMessageObj(in);
        }

        @Override
        public NewsMessageObj[] newArray(int size) {
            return new NewsMessageObj[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        dest.writeParcelable(feedDetail, flags);
    }
}
