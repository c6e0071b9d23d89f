package com.welmevio.v1.lib.common;

import com.welmevio.v1.model.User;

/**
 * Answer of AccountManager.fetchUserInfo: the user asked for, or onFailure when the server has none or
 * can't be reached.
 */
public interface UserCallback {
    void onSuccess(User user);

    void onFailure();
}
