package com.welmevio.v1.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.event.Token;
import com.welmevio.v1.ui.activity.ChannelsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/** What the posting tests share: opening the post screen, its "完成" button, and the feed the server then holds. */
public final class PostRun {

    private PostRun() {
    }

    public static ActivityController<Activity> createFeed(int type) {
        return AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://create_feed")).putExtra("feed_type", type));
    }

    /** The next activity started for a result (plain starts, such as signing in makes, are passed over), or null. */
    static ShadowActivity.IntentForResult forResult(Activity activity) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(activity).getNextStartedActivityForResult();
        } while (next != null && next.requestCode < 0);
        return next;
    }

    /** Answers the post screen's channel pick (request 2) as ChannelsActivity does. */
    public static void chooseChannel(Activity activity, String id, String name) {
        activity.findViewById(R.id.id_choose_channel).performClick();
        Intent pick = forResult(activity).intent;
        assertEquals(ChannelsActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("select_channel_id", id).putExtra("select_channel_name", name));
    }

    /** A real PNG at the path under the app's cache folder. */
    static File image(String path) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), path);
        file.getParentFile().mkdirs();
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.drawable.placeholder_avarta)) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        return file;
    }

    /** The device's image store (MediaStore) holding these files, newest first. */
    static void media(File... files) {
        Media.files = files;
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    public static class Media extends ContentProvider {
        static File[] files;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (File file : files) {
                cursor.addRow(new Object[]{file.getAbsolutePath(), "image/png"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Waits until the place screen shows this centre address. */
    static void awaitCentre(Activity place, String address) {
        TextView centre = place.findViewById(R.id.current_map_address);
        assertTrue("centre " + centre.getText(), AppRun.waitFor(() -> address.contentEquals(centre.getText())));
    }

    /** Moves the place screen's map (as a drag does) so its centre is at the point. */
    static void moveMap(Activity place, LatLng centre) {
        MapView map = (MapView) ((ViewGroup) place.findViewById(R.id.id_fl_map)).getChildAt(0);
        map.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(centre));
    }

    /** The text of a list row as its adapter draws it. */
    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    public static View done(Activity activity) {
        return AppRun.shown(activity.getWindow().getDecorView(), "完成");
    }

    /** Catches the Token the app posts on the default EventBus when the server has taken a feed. */
    public static final class Posted {
        volatile String feedId;

        @Subscribe
        public void onToken(Token token) {
            feedId = token.value;
        }

        /** Waits for the post's answer and returns the feed as the server now gives it. */
        public JSONObject await() throws Exception {
            boolean answered = AppRun.waitFor(() -> feedId != null);
            EventBus.getDefault().unregister(this);
            assertTrue("no feed posted", answered);
            return AppRun.get("feed/feeddetail?id=" + feedId).getJSONArray("data").getJSONObject(0);
        }
    }

    public static Posted listen() {
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        return posted;
    }
}
