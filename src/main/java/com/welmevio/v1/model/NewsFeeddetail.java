/*
 * Carries a message's feed text and image address as public fields and can be parcelled. The
 * Parcel constructor reads content and then image, the order writeToParcel writes them.
 */
package com.welmevio.v1.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The feed a message is about: its text and image address.
 */
public class NewsFeeddetail implements Parcelable {
    /**
     * Public fields are read and set directly; there are no accessors.
     */
    public String content;
    public String image;

    public NewsFeeddetail() {
    }

    /**
     * The read order must match writeToParcel: content first, then image.
     */
    protected NewsFeeddetail(Parcel in) {
        content = in.readString();
        image = in.readString();
    }

    public static final Creator<NewsFeeddetail> CREATOR = new Creator<NewsFeeddetail>() {
        @Override
        public NewsFeeddetail createFromParcel(Parcel in) {
            return new NewsFeeddetail(in);
        }

        @Override
        public NewsFeeddetail[] newArray(int size) {
            return new NewsFeeddetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(image);
    }
}
