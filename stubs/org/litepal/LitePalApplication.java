/*
 * Stand-in for LitePal's Application base class (LitePal is not served): it keeps the context that
 * org.litepal.crud.DataSupport opens its SQLite database with.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    static Context context;

    public static void initialize(Context context) {
        LitePalApplication.context = context.getApplicationContext();
    }

    /** For DataSupport, which opens the database with this context. */
    public static Context getContext() {
        return context;
    }
}
