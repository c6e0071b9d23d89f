/*
 * Runs a whole post with a place picked by search. The post screen asks CustomLocationActivity for
 * a place. The test moves the map, resets it, searches and picks a result. That result is handed
 * back to the post screen, the feed is posted, and the test checks the coordinates the server then
 * holds.
 */
package com.welmevio.v1.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.ui.activity.CustomLocationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PickPlaceTest {

    @Test
    public void picksAPlaceForAPost() throws Exception {
        // demo is the account the place rules treat as level 8, so the search result may be taken.
        AppRun.signIn("demo", "123456");
        Activity create = PostRun.createFeed(0).get();
        create.findViewById(R.id.id_loc).performClick();
        // forResult passes over plain starts and yields the location request.
        Intent request = PostRun.forResult(create).intent;
        assertEquals(CustomLocationActivity.class.getName(), request.getComponent().getClassName());
        // The place screen is built from the request intent itself, so its result can be handed
        // straight back to create.
        Activity place = Robolectric.buildActivity(CustomLocationActivity.class, request).setup().get();
        assertEquals("LV.8以上可拖动地图或搜索选择位置", ((TextView) place.findViewById(R.id.btn_search)).getText().toString());
        // The map starts centred on the device location.
        PostRun.awaitCentre(place, "39.90870, 116.39750");

        PostRun.moveMap(place, new LatLng(39.9334, 116.4546));
        PostRun.awaitCentre(place, "39.93340, 116.45460");
        // my_location brings the centre back to the device location after the drag.
        place.findViewById(R.id.my_location).performClick();
        PostRun.awaitCentre(place, "39.90870, 116.39750");

        ((EditText) place.findViewById(R.id.search_et)).setText("北京");
        AppRun.shown(place.getWindow().getDecorView(), "搜索").performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title carries the number of results, here 2.
        assertEquals("搜索到(2)结果", shadowOf(dialog).getTitle().toString());
        ListView list = dialog.findViewById(R.id.list);
        assertEquals("北京西站", PostRun.row(list, 0));
        assertEquals("北京大学", PostRun.row(list, 1));
        // Picking row 1 takes that place and finishes the place screen.
        list.performItemClick(null, 1, 0);
        assertTrue(place.isFinishing());

        // Hands the place screen's result code and intent to create, as the platform would on
        // return.
        shadowOf(create).receiveResult(request, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals("北京大学", ((TextView) create.findViewById(R.id.tv_address)).getText().toString());
        PostRun.chooseChannel(create, "4", "风景");
        ((EditText) create.findViewById(R.id.textEditText1_none_pic)).setText("未名湖");
        PostRun.Posted posted = PostRun.listen();
        PostRun.done(create).performClick();
        JSONObject held = posted.await();
        // The stored coordinates belong to the chosen result, not to the centre 39.90870,
        // 116.39750 shown before.
        assertEquals(39.9869, held.getDouble("lat"), 1e-6);
        assertEquals(116.3059, held.getDouble("lng"), 1e-6);
    }
}
