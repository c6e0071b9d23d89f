/*
 * Posts a picture feed from start to end. Three images are stored, and the Screenshots folder is
 * picked in the photo picker. The test then answers the crop request for uCrop with a copy of
 * another image, chooses a channel and posts. Finally it reads the feed back from the server and
 * checks its text, its channel and the bytes at its image URL.
 */
package com.welmevio.v1.post;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tools.photopicker.PhotoPickerActivity;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PostPictureFeedTest {

    @Test
    public void postsAPictureFeed() throws Exception {
        AppRun.signIn("demo", "123456");
        // one sits in DCIM, while two and three share Screenshots. media lists them in this order.
        File one = PostRun.image("DCIM/one.png"), two = PostRun.image("Screenshots/two.png");
        PostRun.media(one, two, PostRun.image("Screenshots/three.png"));
        // Feed type 1 opens the photo picker at once.
        Activity create = PostRun.createFeed(1).get();

        ShadowActivity.IntentForResult pick = PostRun.forResult(create);
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        TextView folder = picker.findViewById(R.id.folder_name);
        assertEquals("所有图片", folder.getText().toString());
        assertEquals(4, grid.getAdapter().getCount()); // the camera tile and three images
        folder.performClick();
        AlertDialog folders = ShadowAlertDialog.getLatestAlertDialog();
        int shots = 0;
        // Finds the folder list entry by its label, which names the folder and its image count.
        while (!"Screenshots (2)".equals(folders.getListView().getAdapter().getItem(shots).toString())) {
            shots++;
        }
        shadowOf(folders).clickOnItem(shots);
        assertEquals("Screenshots", folder.getText().toString());
        // The camera tile plus the two screenshots.
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is the first image after the camera tile, which is two.
        grid.performItemClick(null, 1, 1);
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("picker_result");
        assertEquals(two.getAbsolutePath(), picked.get(0));

        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowActivity.IntentForResult crop = PostRun.forResult(create);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The picked file goes to uCrop for a result under UCrop.REQUEST_CROP, locked to a 1 by 1
        // ratio.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(two), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        // uCrop writes the square to the output it was given and hands that back
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Files.copy writes one's bytes to the output path. It throws if that file already exists.
        Files.copy(one.toPath(), new File(output.getPath()).toPath());
        shadowOf(create).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));

        PostRun.chooseChannel(create, "3", "萌宠");
        ((EditText) create.findViewById(R.id.textEditText1_with_pic)).setText("晒猫");
        PostRun.Posted posted = PostRun.listen();
        PostRun.done(create).performClick();
        JSONObject held = posted.await();
        assertEquals("晒猫", held.getString("content"));
        // Channel id 3 was sent as the string "3".
        assertEquals(3, held.getJSONObject("channel").getInt("id"));
        // The uploaded image must hold one's bytes, because the crop output was a copy of one.
        try (InputStream in = new URL(held.getString("imgUrl")).openStream()) {
            assertArrayEquals(Files.readAllBytes(one.toPath()), in.readAllBytes());
        }
    }
}
