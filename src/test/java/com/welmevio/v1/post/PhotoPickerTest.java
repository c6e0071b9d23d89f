/*
 * Checks the photo picker's grid against a MediaStore stub that holds one image, once with the
 * camera tile and once without it. Each picker reports its choice as the first path in the
 * picker_result list of its result intent.
 */
package com.welmevio.v1.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.tools.photopicker.PhotoPickerActivity;
import com.welmevio.v1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * Builds the picker through create, start and resume. is_show_camera decides whether the
     * camera tile is added, and select_mode 0 is passed in both cases.
     */
    private static Activity picker(boolean camera) {
        return Robolectric.buildActivity(PhotoPickerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class)
                        .putExtra("is_show_camera", camera).putExtra("select_mode", 0)).setup().get();
    }

    private static String result(Activity picker) {
        // The picker's own result intent, read through its shadow.
        return shadowOf(picker).getResultIntent().getStringArrayListExtra("picker_result").get(0);
    }

    /** With the camera tile first, a tap on it takes a picture and returns its file; without it, tap 0 is an image. */
    @Test
    public void cameraTileComesFirst() throws Exception {
        File one = PostRun.image("DCIM/one.png");
        PostRun.media(one);

        Activity withCamera = picker(true);
        ((GridView) withCamera.findViewById(R.id.grid)).performItemClick(null, 0, 0);
        // Tapping position 0 with the camera tile must start an image capture for a result.
        Intent camera = PostRun.forResult(withCamera).intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture result comes back with null data, so the picker has to take the path from
        // the EXTRA_OUTPUT uri it gave the camera.
        shadowOf(withCamera).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(shot.getPath(), result(withCamera));

        Activity without = picker(false);
        GridView grid = without.findViewById(R.id.grid);
        // Without the camera tile the grid holds just the one stored image.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(one.getAbsolutePath(), result(without));
    }
}
