/*
 * Stand-in for the fir.im upgrade SDK, under the scrambled names the code calls (fir.im's SDK is not
 * served): a(Context) sets it up, a(token, callback) checks for the latest version. No fir.im server
 * is reachable here: the latest version's JSON ({"version":<code>,"versionShort":"1.2","name":...,
 * "changelog":...,"installUrl":...}) is the Java system property "welmevio.upgrade.json"; unset or
 * empty means there is none and the check fails. The callback hears start, then success or failure,
 * then finish, on the main looper.
 */
package b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {

    static final String PROPERTY = "welmevio.upgrade.json";

    public static void a(Context context) {
    }

    public static void a(String token, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a();
                String json = System.getProperty(PROPERTY);
                if (json == null || json.isEmpty()) {
                    callback.a(new Exception("no version information (" + PROPERTY + " is not set)"));
                } else {
                    callback.a(json);
                }
                callback.b();
            }
        });
    }
}
