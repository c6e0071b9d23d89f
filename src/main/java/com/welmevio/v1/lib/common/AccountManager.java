package com.welmevio.v1.lib.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.model.User;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * The account core: the stored user (the app's one LitePal User row), the server's success rule, and
 * the user requests (login/register, verify codes, user info, profile edits, avatar upload).
 * Every server answer is {"code": int, "msg": String, "data": ...}; code 0 is success.
 */
public class AccountManager {
    private static final String USER_URL = "http://203.0.113.10/6hz/user/";

    private static AccountManager instance;

    private UserUpdateListener updateListener;

    public interface UserUpdateListener {
        void onUserUpdate();
    }

    public interface VerifyCodeCallback {
        /** called only for a right code */
        void onSuccess();
    }

    public interface ProfileUpdateListener {
        void onSuccess();

        void onFailure();
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * @return the stored user, or null when nobody has signed in yet
     */
    public User getCurrentUser() {
        return DataSupport.findFirst(User.class);
    }

    public void setUpdateListener(UserUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public boolean isSuccess(JSONObject response) {
        return response.optInt("code", -1) == 0;
    }

    /**
     * Sends a login or register URL; the user in the answer's data is stored and the main screen opened,
     * a failure shows the server's msg. A null body sends a GET.
     */
    public void submitInfo(final Context context, String url, JSONObject body) {
        send(new JsonObjectRequest(url, body, response -> {
            if (isSuccess(response)) {
                storeUser(parseUser(response));
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://mainactivity"));
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } else {
                ToastUtil.show(response.optString("msg"));
            }
        }, error -> ToastUtil.show(error.toString())));
    }

    public static void sendVerifyCode(String phone) {
        send(new JsonObjectRequest(USER_URL + "sendcode?phone=" + phone, null, response -> {
            if (!getInstance().isSuccess(response)) {
                ToastUtil.show(response.optString("msg"));
            }
        }, error -> ToastUtil.show(error.toString())));
    }

    public static void verifyCode(String phone, String code, final VerifyCodeCallback callback) {
        send(new JsonObjectRequest(USER_URL + "verifycode?phone=" + phone + "&code=" + code, null, response -> {
            if (getInstance().isSuccess(response)) {
                callback.onSuccess();
            } else {
                ToastUtil.show(response.optString("msg"));
            }
        }, error -> ToastUtil.show(error.toString())));
    }

    /**
     * Registers a phone with its verify code; on success the app goes on as after a login.
     */
    public static void register(Context context, String phone, String code, String invite, String password) {
        String url = USER_URL + "register?devid=" + UrlUtils.encode(DeviceUtils.getDeviceUuid(context))
                + "&phone=" + phone + "&code=" + code + "&invite_code=" + invite
                + "&password=" + UrlUtils.encode(password) + "&encrypt=1";
        getInstance().submitInfo(context, url, null);
    }

    public static void fetchUserInfo(Context context, String uid, final UserCallback callback) {
        User user = getInstance().getCurrentUser();
        String url = USER_URL + "userinfo?uid=" + user.getUid() + "&token=" + user.getToken() + "&query_uid=" + uid;
        send(new JsonObjectRequest(url, null, response -> {
            if (getInstance().isSuccess(response)) {
                callback.onSuccess(parseUser(response));
            } else {
                callback.onFailure();
            }
        }, error -> callback.onFailure()));
    }

    /**
     * Changes one profile field (name, nickname, sign, gender, birthday, phone) on the server; only on
     * success does the stored user get the new value.
     */
    public void updateProfile(final String field, final String value, final ProfileUpdateListener listener) {
        User user = getCurrentUser();
        String url = USER_URL + "update?uid=" + user.getUid() + "&token=" + user.getToken()
                + "&field=" + field + "&value=" + UrlUtils.encode(value) + "&encrypt=1";
        send(new JsonObjectRequest(url, null, response -> {
            if (isSuccess(response)) {
                User current = getCurrentUser();
                switch (field) {
                    case "name":
                        current.setName(value);
                        break;
                    case "nickname":
                        current.setNickname(value);
                        break;
                    case "sign":
                        current.setSign(value);
                        break;
                    case "gender":
                        current.setGender(value);
                        break;
                    case "birthday":
                        current.setBirthday(value);
                        break;
                    case "phone":
                        current.setPhone(value);
                        break;
                }
                storeUser(current);
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }, error -> listener.onFailure()));
    }

    /**
     * Uploads a picture file as the multipart part partName; the stored user's pic becomes the address
     * the server answers with (data.pic).
     */
    public void uploadAvatar(Context context, String partName, String filePath) {
        User user = getCurrentUser();
        String url = USER_URL + "uploadpic?uid=" + user.getUid() + "&token=" + user.getToken();
        com.android.volley.d.f_2 request = new com.android.volley.d.f_2(Request.Method.POST, url, response -> {
            if (isSuccess(response)) {
                User current = getCurrentUser();
                current.setPic(response.optJSONObject("data").optString("pic"));
                storeUser(current);
            } else {
                ToastUtil.show(response.optString("msg"));
            }
        }, error -> ToastUtil.show(error.toString()));
        request.b(partName, filePath);
        send(request);
    }

    private static User parseUser(JSONObject response) {
        return GsonHolder.getGson().fromJson(String.valueOf(response.optJSONObject("data")), User.class);
    }

    /** The app keeps one user row: the first save makes it, later ones update row 1. */
    private void storeUser(User user) {
        if (DataSupport.findFirst(User.class) == null) {
            user.save();
        } else {
            user.update(1L);
        }
        if (updateListener != null) {
            updateListener.onUserUpdate();
        }
    }

    private static void send(Request<?> request) {
        UJApplication.getInstance().getRequestQueue().add(request);
    }
}
