package com.welmevio.v1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welmevio.server.StubServer;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.UrlUtils;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.model.User;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Runs the app as its host would: the stub server on loopback, activities found through the manifest. */
public final class AppRun {
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));
    private static StubServer server;

    private AppRun() {
    }

    /** Starts the stub server once per JVM and points the app's requests at it. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("welmevio.server", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /** Resolves an intent through the manifest, as the system does, and starts that activity. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        server();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no activity for " + intent);
        }
        try {
            Class<T> type = (Class<T>) Class.forName(info.activityInfo.name);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the app links as welmevio://host. */
    public static <T extends Activity> T open(String host) {
        return AppRun.<T>start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://" + host))).get();
    }

    /** Signs in through the app's own login request (as LoginDialog sends it) and forgets the screen it opens. */
    public static User signIn(String account, String password) {
        return submit("login?account=" + UrlUtils.encode(account) + "&pw=" + UrlUtils.encode(password) + "&devid="
                + UrlUtils.encode("test-device") + "&encrypt=1");
    }

    /** Signs the app in as a new guest of a device of its own (the register request InviteCodeFragment sends). */
    public static User signInGuest() {
        return submit("register?devid=" + UUID.randomUUID());
    }

    private static User submit(String request) {
        server();
        AccountManager.getInstance().submitInfo(RuntimeEnvironment.getApplication(),
                "http://203.0.113.10/6hz/user/" + request, null);
        if (!waitFor(() -> user() != null)) {
            throw new AssertionError("sign-in failed");
        }
        nextStarted();
        return user();
    }

    /** The user the app has stored as signed in, or null. */
    public static User user() {
        return AccountManager.getInstance().getCurrentUser();
    }

    /** The stub server's answer to a GET of a path under /6hz/, sent over HTTP as another device would. */
    public static JSONObject get(String path) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server().getPort() + "/6hz/" + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A feed as the server gives it, in the app's model. */
    public static Feed feed(int id) throws Exception {
        return new Gson().fromJson(get("feed/feeddetail?id=" + id).getJSONArray("data").getJSONObject(0).toString(),
                Feed.class);
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /** The verify code the stub server last "sent by SMS" to a phone (it prints it; here it is read from the server). */
    @SuppressWarnings("unchecked")
    public static String smsCode(String phone) {
        try {
            Field codes = server().getClass().getDeclaredField("codes");
            codes.setAccessible(true);
            return ((Map<String, String>) codes.get(server())).get(phone);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A user registered with a phone of its own, made on the server directly; returns its phone. */
    public static String newUser(String password) throws Exception {
        String phone = newPhone();
        get("user/sendcode?phone=" + phone);
        JSONObject answer = get("user/register?devid=" + UrlUtils.encode("other-device") + "&phone=" + phone + "&code="
                + smsCode(phone) + "&invite_code=&password=" + UrlUtils.encode(password) + "&encrypt=1");
        if (answer.getInt("code") != 0) {
            throw new AssertionError("registration failed: " + answer);
        }
        return phone;
    }

    /** A new guest of another device, registered on the server directly (invited by inviteCode unless null). */
    public static JSONObject otherGuest(String inviteCode) throws Exception {
        return get("user/register?devid=" + UUID.randomUUID() + (inviteCode == null ? "" : "&invite_code=" + inviteCode))
                .getJSONObject("data");
    }

    /** The user as the server holds it, asked by itself. */
    public static JSONObject onServer(User u) throws Exception {
        return get("user/userinfo?uid=" + u.getUid() + "&token=" + u.getToken() + "&query_uid=" + u.getUid())
                .getJSONObject("data");
    }

    /** Ends the user's token on the server behind the app's back, as a sign-out on another device would. */
    public static void signOutElsewhere(User u) throws Exception {
        get("user/logout?token=" + u.getToken() + "&uid=" + u.getUid());
    }

    /** A loopback port nothing listens on. */
    public static int closedPort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper (where Volley delivers answers) until the condition holds, for up to ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets the app's pending requests and posted work finish. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the latest toast shows this text. */
    public static boolean toasted(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types text into the activity's text field with this id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the activity's text view with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first shown text view under root whose text is exactly text, or null. */
    public static TextView shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views, in tree order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(text).append(" | ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void picture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
