/*
 * Tests the edit-profile screen and the single-field screens it opens, driven through
 * Robolectric's records of activities started for a result. edit taps a row, starts the screen
 * named by the recorded intent, types a value and submits, and waits for that screen to finish. It
 * then hands the screen's result code and intent back to the profile, so the row's subtitle can be
 * read. Other tests cover the avatar path (picker, then crop, then upload and byte comparison),
 * the gender and birthday dialogs, and the toasts for empty fields and for a save the server
 * refuses.
 */
package com.welmevio.v1.me;

import static com.welmevio.v1.AppRun.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tools.photopicker.PhotoPickerActivity;
import com.welmevio.v1.AppRun;
import com.welmevio.v1.R;
import com.welmevio.v1.model.User;
import com.yalantis.ucrop.UCrop;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    private static String subtitle(Activity profile, int row) {
        // Each row is a layout holding a subtitle view, and the helper reads that child's text.
        return ((TextView) profile.findViewById(row).findViewById(R.id.subtitle)).getText().toString();
    }

    /** Taps a row, types the value on the screen it opens, saves, and hands that screen's result back. */
    private static String edit(Activity profile, int row, String value) {
        profile.findViewById(row).performClick();
        IntentForResult asked = shadowOf(profile).getNextStartedActivityForResult();
        // The recorded intent is copied into a new one and started as its own activity.
        // receiveResult below is given the original recorded intent.
        Activity screen = AppRun.start(new Intent(asked.intent)).get();
        AppRun.type(screen, R.id.et_id, value);
        screen.findViewById(R.id.btn_submit).performClick();
        // Saving goes through the server, so the test polls until the screen finishes instead of
        // checking right after the click.
        assertTrue(AppRun.waitFor(screen::isFinishing));
        // The screen's own result code and intent are passed back, as Android would deliver them
        // when a screen started for a result finishes.
        shadowOf(profile).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return subtitle(profile, row);
    }

    @Test
    public void idNicknameAndSignatureAreEditedOnTheirScreens() throws Exception {
        MeRun.signInNewUser();
        User stored = user();
        // The stored name is cleared and saved with update(1L), so the ID row opens unset and
        // shows its hint.
        stored.setName("");
        stored.update(1L);
        Activity profile = AppRun.open("edit_profile");
        assertEquals("设定后不可修改，用于登录", subtitle(profile, R.id.id_6hz));

        // The ID is built from the uid, so uid 42 gives "hz42", and it differs for each new user.
        assertEquals("hz" + stored.getUid(), edit(profile, R.id.id_6hz, "hz" + stored.getUid()));
        assertEquals("新昵称", edit(profile, R.id.id_nackname, "新昵称"));
        assertEquals("今天天气好", edit(profile, R.id.id_qianmin, "今天天气好"));
        JSONObject server = AppRun.onServer(user());
        assertEquals("hz" + stored.getUid(), server.getString("name"));
        assertEquals("新昵称", server.getString("nickname"));
        assertEquals("今天天气好", server.getString("sign"));

        // Once an ID is set, tapping its row again shows a refusal toast.
        profile.findViewById(R.id.id_6hz).performClick();
        assertEquals("您已经设置了六赫兹ID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        MeRun.signInNewUser();
        String oldPic = user().getPic();
        Activity profile = AppRun.open("edit_profile");
        profile.findViewById(R.id.ic_touxiang).performClick();
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The picker is started for a result with request code 6, and it must be
        // PhotoPickerActivity.
        assertEquals(6, pick.requestCode);
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());

        // A real image file is written to the cache from a bundled drawable, so the crop and
        // upload steps have bytes to work on.
        File photo = new File(profile.getCacheDir(), "photo.png");
        try (InputStream in = profile.getResources().openRawResource(R.drawable.placeholder_avarta)) {
            Files.write(photo.toPath(), in.readAllBytes());
        }
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        // The picker's result is a string list under picker_result. The profile must answer it by
        // starting a crop whose input URI is that file.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("picker_result", picked));
        IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(photo), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        // What uCrop's screen would do: write the cropped picture to the output and return its address.
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The cropped output is a byte copy of the photo, so the uploaded file must later equal
        // the original file byte for byte.
        Files.copy(photo.toPath(), new File(cropped.getPath()).toPath());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        // The upload is asynchronous, so the test waits until the stored pic URL changes. It then
        // checks the server record and downloads the URL to compare the bytes.
        assertTrue(AppRun.waitFor(() -> !oldPic.equals(user().getPic())));
        assertEquals(user().getPic(), AppRun.onServer(user()).getString("pic"));
        try (InputStream in = new URL(user().getPic()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void genderAndBirthdayAreSaved() throws Exception {
        MeRun.signInNewUser();
        Activity profile = AppRun.open("edit_profile");
        profile.findViewById(R.id.id_xingbie).performClick();
        // Item 0 of the gender dialog stores gender "0" on the server, and the row must show the
        // matching label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(AppRun.waitFor(() -> "女".equals(subtitle(profile, R.id.id_xingbie))));
        assertEquals("0", AppRun.onServer(user()).getString("gender"));

        profile.findViewById(R.id.id_niandai).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March. The expected value is 1985-03-05
        // 00:01:01 parsed in the default time zone, with its milliseconds divided by 1000 to give
        // seconds.
        picker.getDatePicker().updateDate(1985, 2, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.toasted("设置生日成功"));
        assertEquals("1985年", subtitle(profile, R.id.id_niandai));
        // The picker keeps the year and month; the day is always the 5th.
        long seconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("1985-03-05 00:01:01").getTime() / 1000;
        assertEquals(Long.toString(seconds), AppRun.onServer(user()).getString("birthday"));
    }

    @Test
    public void emptyFieldsToastAndARefusedSaveKeepsTheScreen() throws Exception {
        MeRun.signInNewUser();
        User stored = user();
        stored.setNickname("请输入昵称");
        stored.update(1L);
        // The placeholder nickname opens as an empty field.
        Activity nickname = AppRun.open("edit_nickname");
        assertEquals("", AppRun.text(nickname, R.id.et_id));
        nickname.findViewById(R.id.btn_submit).performClick();
        // Each single-field screen refuses an empty submit with its own toast naming the field.
        assertEquals("昵称 不能为空", ShadowToast.getTextOfLatestToast());
        Activity id = AppRun.open("edit_id");
        id.findViewById(R.id.btn_submit).performClick();
        assertEquals("ID 不能为空", ShadowToast.getTextOfLatestToast());
        Activity signature = AppRun.open("edit_signature");
        signature.findViewById(R.id.btn_submit).performClick();
        assertEquals("签名 不能为空", ShadowToast.getTextOfLatestToast());

        // Signing out elsewhere makes the server reject the next save. The nickname screen then
        // toasts the failure and stays open.
        AppRun.signOutElsewhere(user());
        AppRun.type(nickname, R.id.et_id, "小七");
        nickname.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppRun.toasted("设置昵称失败"));
        assertFalse(nickname.isFinishing());
    }
}
