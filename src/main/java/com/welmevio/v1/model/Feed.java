/*
 * Holds one feed card: image, text, channel, position, author, timestamps, counts and the hidden
 * flag. It is parcelled so whole cards can pass between screens. The Parcel constructor and
 * writeToParcel must keep the same field order. The nested Channel travels as a Parcelable.
 */
package com.welmevio.v1.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A feed card: parsed by Gson from feed/query and feed/feeddetail, and passed between screens as the
 * "feed" extra.
 */
public class Feed implements Parcelable {
    private int feedId;
    private String imgUrl;
    private String content;
    /**
     * Nested channel, written with writeParcelable and read back with readParcelable.
     */
    private Channel channel;
    /**
     * Latitude and longitude change only together, through setLatLng.
     */
    private double lat;
    private double lng;
    private String address;
    private String userName;
    private String pic;
    private String create_time;
    private int feed_uid;
    /**
     * Kept as a string, unlike feed_uid, which is an int.
     */
    private String record_uid;
    /**
     * Comment and spread counts can be set directly, so a screen can update a card without
     * reparsing it.
     */
    private int commentNum;
    private int spreadNum;
    private int hidden;

    public Feed() {
    }

    /**
     * Fields are read in the same order as writeToParcel: feedId, imgUrl, content, channel, lat,
     * lng, address, userName, pic, create_time, feed_uid, record_uid, commentNum, spreadNum,
     * hidden. Adding a field means adding it at the same place in both methods.
     */
    protected Feed(Parcel in) {
        feedId = in.readInt();
        imgUrl = in.readString();
        content = in.readString();
        // Channel's class loader lets the Parcel find Channel.CREATOR after it reads the class
        // name that writeParcelable stored.
        channel = in.readParcelable(Channel.class.getClassLoader());
        lat = in.readDouble();
        lng = in.readDouble();
        address = in.readString();
        userName = in.readString();
        pic = in.readString();
        create_time = in.readString();
        feed_uid = in.readInt();
        record_uid = in.readString();
        commentNum = in.readInt();
        spreadNum = in.readInt();
        hidden = in.readInt();
    }

    /**
     * Parcelable requires this CREATOR, which rebuilds a Feed through the Parcel constructor.
     */
    public static final Creator<Feed> CREATOR = new Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            return new Feed[size];
        }
    };

    public int getFeedId() {
        return feedId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * Sets both coordinates at once, so a card never holds a latitude from one position and a
     * longitude from another.
     */
    public void setLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getFeed_uid() {
        return feed_uid;
    }

    public void setFeed_uid(int feed_uid) {
        this.feed_uid = feed_uid;
    }

    public String getRecord_uid() {
        return record_uid;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getSpreadNum() {
        return spreadNum;
    }

    public void setSpreadNum(int spreadNum) {
        this.spreadNum = spreadNum;
    }

    public int getHidden() {
        return hidden;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(feedId);
        dest.writeString(imgUrl);
        dest.writeString(content);
        // Writes the channel's class name and then its fields, which readParcelable needs to
        // rebuild it.
        dest.writeParcelable(channel, flags);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(address);
        dest.writeString(userName);
        dest.writeString(pic);
        dest.writeString(create_time);
        dest.writeInt(feed_uid);
        dest.writeString(record_uid);
        dest.writeInt(commentNum);
        dest.writeInt(spreadNum);
        // Hidden is written last, matching the last read in the Parcel constructor.
        dest.writeInt(hidden);
    }
}
