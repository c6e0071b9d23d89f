/*
 * Holds a feed channel: id, name, picture address, and user and feed counts. It is filled by Gson
 * and moves between screens inside a parcelled Feed. The Parcel constructor reads the five fields
 * in the exact order writeToParcel writes them.
 */
package com.welmevio.v1.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel from feed/channelquery (Gson); travels inside a parcelled Feed.
 */
public class Channel implements Parcelable {
    private int id;
    private String name;
    private String pic_2x;
    private int user_sum;
    private int feed_sum;

    /**
     * No-argument constructor used when the object is built without a Parcel.
     */
    public Channel() {
    }

    /**
     * Reads id, name, pic_2x, user_sum and feed_sum in the order writeToParcel uses; any change to
     * one order must be made in the other too.
     */
    protected Channel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        pic_2x = in.readString();
        user_sum = in.readInt();
        feed_sum = in.readInt();
    }

    /**
     * Parcelable requires this CREATOR, and Feed's readParcelable finds it through Channel's class
     * loader.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic_2x() {
        return pic_2x;
    }

    public int getUser_sum() {
        return user_sum;
    }

    public int getFeed_sum() {
        return feed_sum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read contract for the Parcel constructor above.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(pic_2x);
        dest.writeInt(user_sum);
        dest.writeInt(feed_sum);
    }
}
