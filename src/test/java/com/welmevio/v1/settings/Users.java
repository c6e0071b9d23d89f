package com.welmevio.v1.settings;

import com.welmevio.v1.model.User;

import java.lang.reflect.Field;

/** The stored user of the tests of this area, changed where the model has no setter. */
final class Users {
    private Users() {
    }

    /** Changes a field of the stored user (the model has no setter for some). */
    static void store(User user, String field, String value) throws Exception {
        Field f = User.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(user, value);
        user.save();
    }
}
