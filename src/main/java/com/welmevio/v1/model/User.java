/*
 * Maps the user to a LitePal table through DataSupport, so each non-static field becomes a column.
 * AccountManager reads the first row as the current user and writes it back with save() or
 * update(1L). Setters exist only for the fields the app changes locally: uid, the profile fields,
 * pic and share_limited_num. Every other field changes only when a fresh copy from the server is
 * stored.
 */
package com.welmevio.v1.model;

import org.litepal.crud.DataSupport;

/**
 * The signed-in user, kept as the app's one LitePal row; also the user objects the server hands out
 * (parsed by Gson). The counts and levels are strings because they go straight to setText.
 */
public class User extends DataSupport {
    /**
     * LitePal's row id; AccountManager's update(1L) targets the row whose id is 1.
     */
    private int id;
    private String uid;
    /**
     * Sent with uid on each AccountManager request that acts for the signed-in user.
     */
    private String token;
    private String name;
    private String nickname;
    /**
     * Avatar address; uploadAvatar sets it to the data.pic value the server returns.
     */
    private String pic;
    private String sign;
    /** "0" female, "1" male */
    private String gender;
    /** epoch seconds */
    private String birthday;
    private String phone;
    /**
     * Level fields are kept as text, so they can be shown without conversion.
     */
    private String level;
    private String max_level;
    private String score;
    private String score_upper_limit;
    private String invite_code;
    private String spread_num;
    private String share_limited_num;
    /** 2 = guest */
    private int type;

    /**
     * Read-only here: LitePal assigns this id when the row is saved.
     */
    public int getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLevel() {
        return level;
    }

    public String getMax_level() {
        return max_level;
    }

    public String getScore() {
        return score;
    }

    public String getScore_upper_limit() {
        return score_upper_limit;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getSpread_num() {
        return spread_num;
    }

    public String getShare_limited_num() {
        return share_limited_num;
    }

    /**
     * The only counter with a setter, so it can be changed locally without a fresh server copy.
     */
    public void setShare_limited_num(String share_limited_num) {
        this.share_limited_num = share_limited_num;
    }

    public int getType() {
        return type;
    }
}
