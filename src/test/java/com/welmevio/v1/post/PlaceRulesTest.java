/*
 * Checks the place screen's rules for two accounts. lily is below level 8 and gets a tip instead
 * of a place, from both the map centre and a search result. demo is at level 8 and gets the centre
 * back as extras. openPlace must run first in each test, because it waits for the starting centre
 * before anything is moved or searched.
 */
package com.welmevio.v1.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.ui.activity.CustomLocationActivity;
import com.welmevio.v1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceRulesTest {

    private static Activity openPlace() {
        // Started without a result request, which is enough to read the result code and intent it
        // sets.
        Activity place = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CustomLocationActivity.class)).get();
        PostRun.awaitCentre(place, "39.90870, 116.39750");
        return place;
    }

    private static void search(Activity place, String word) {
        ((EditText) place.findViewById(R.id.search_et)).setText(word);
        // The search button is found by its shown text.
        AppRun.shown(place.getWindow().getDecorView(), "搜索").performClick();
    }

    /** Below level 8 neither the map's centre nor a search result is taken: a tip, and the map goes back. */
    @Test
    public void belowLevelEightNoPlaceIsTaken() {
        // lily is below level 8.
        AppRun.signIn("lily", "123456");
        Activity place = openPlace();
        PostRun.moveMap(place, new LatLng(31.24, 121.4905));
        PostRun.awaitCentre(place, "31.24000, 121.49050");
        // Tapping the centre address tries to take the dragged point.
        place.findViewById(R.id.id_current_address).performClick();
        assertEquals("LV.8以上才能自定义位置", ShadowToast.getTextOfLatestToast());
        // After the refusal the map goes back to the starting centre.
        PostRun.awaitCentre(place, "39.90870, 116.39750");

        search(place, "北京");
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null));
        // Clears the earlier tip, so the next check can only match a new toast.
        ShadowToast.reset();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertEquals("LV.8以上才能自定义位置", ShadowToast.getTextOfLatestToast());
        // A refused row leaves the place screen open.
        assertFalse(place.isFinishing());
    }

    /** Level 8 takes the map's centre; an empty search box sends nothing; no match tells the server's msg. */
    @Test
    public void levelEightTakesTheCentre() {
        AppRun.signIn("demo", "123456");
        Activity place = openPlace();
        // An empty box sends no search. After settling there is neither a dialog nor a toast.
        search(place, "");
        AppRun.settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        search(place, "月球");
        // A word with no match shows the server's message in a toast.
        assertTrue(AppRun.toasted("没有找到相关地点"));

        PostRun.moveMap(place, new LatLng(30.259, 120.13));
        PostRun.awaitCentre(place, "30.25900, 120.13000");
        place.findViewById(R.id.id_current_address).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        Intent result = shadowOf(place).getResultIntent();
        assertEquals(30.259, result.getDoubleExtra("select_loc_lat", 0), 1e-9);
        assertEquals(120.13, result.getDoubleExtra("select_loc_lng", 0), 1e-9);
        // The address extra is the centre text, with both coordinates given to five decimals.
        assertEquals("30.25900, 120.13000", result.getStringExtra("select_loc_address"));
    }
}
