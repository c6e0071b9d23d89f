package com.welmevio.v1.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tools.photopicker.PhotoPickerActivity;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.DateUtil;
import com.welmevio.v1.lib.common.FileUtils;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.lib.common.ToastUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class EditProfileActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

  /**
   * Request codes are matched in onActivityResult alongside UCrop.REQUEST_CROP, so every code here
   * must stay distinct from the others and from that one.
   */
  private static final int REQUEST_EDIT_ID = 1;
  private static final int REQUEST_EDIT_NICKNAME = 2;
  private static final int REQUEST_EDIT_SIGNATURE = 3;
  /**
   * A result with this code is treated as a ready avatar: its "path" extra is displayed and
   * uploaded directly, with no crop step.
   */
  public static final int REQUEST_PHOTO_PICK_PLACEHOLDER = 4;


  private RelativeLayout idRow;
  private RelativeLayout nicknameRow;
  private RelativeLayout genderRow;
  private RelativeLayout birthdayRow;
  private RelativeLayout signatureRow;

  private TextView idText;
  private TextView nicknameText;
  TextView genderText;
  TextView birthdayText;
  private TextView signatureText;
  private SimpleDraweeView avatarView;

  private String sixHzId;
  /**
   * Year and the 1-based month are parsed in initBirthdayParts and seed the date dialog.
   * saveBirthday sends timestamp, which nothing in this class assigns, so it stays 0 unless set
   * elsewhere.
   */
  BirthdayParts birthdayParts;

  private static final int REQUEST_PICK_IMAGE = 6;
  /**
   * Passed to showDialog; onCreateDialog builds the birthday picker only for this id and returns
   * null for any other.
   */
  private final int dialogId = 100;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initBirthdayParts();
    setContentView(R.layout.layout_edit_profile);
    getTitleBar().setTitle("编辑个人资料");
    avatarView = (SimpleDraweeView) findViewById(R.id.ic_touxiang);
    // SimpleDraweeView derives its height from width divided by this ratio, so a 360 px wide view
    // is about 202 px tall.
    avatarView.setAspectRatio(1.78f);
    avatarView.setImageURI(Uri.parse(AccountManager.getInstance().getCurrentUser().getPic()));
    avatarView.setOnClickListener(this);
    idRow = (RelativeLayout) findViewById(R.id.id_6hz);
    nicknameRow = (RelativeLayout) findViewById(R.id.id_nackname);
    genderRow = (RelativeLayout) findViewById(R.id.id_xingbie);
    birthdayRow = (RelativeLayout) findViewById(R.id.id_niandai);
    signatureRow = (RelativeLayout) findViewById(R.id.id_qianmin);

    idRow.setOnClickListener(this);
    nicknameRow.setOnClickListener(this);
    genderRow.setOnClickListener(this);
    birthdayRow.setOnClickListener(this);
    signatureRow.setOnClickListener(this);

    ((TextView) idRow.findViewById(R.id.title)).setText("六赫兹ID");
    idText = (TextView) idRow.findViewById(R.id.subtitle);
    sixHzId = AccountManager.getInstance().getCurrentUser().getName();
    // An empty ID shows the hint text instead. onClick also checks sixHzId for emptiness to decide
    // whether the ID can still be set.
    if (StringUtils.isEmpty(sixHzId)) {
      idText.setText("设定后不可修改，用于登录");
    } else {
      idText.setText(sixHzId);
    }
    ((TextView) nicknameRow.findViewById(R.id.title)).setText("昵称");
    nicknameText = (TextView) nicknameRow.findViewById(R.id.subtitle);
    nicknameText.setText(AccountManager.getInstance().getCurrentUser().getNickname());
    ((TextView) genderRow.findViewById(R.id.title)).setText("性别");
    genderText = (TextView) genderRow.findViewById(R.id.subtitle);
    String gender = AccountManager.getInstance().getCurrentUser().getGender();
    // "0", compared ignoring case, shows the first label and any other value shows the second.
    // This matches the index order of the array in showGenderDialog.
    genderText.setText(gender.equalsIgnoreCase("0") ? "女" : "男");
    ((TextView) birthdayRow.findViewById(R.id.title)).setText("年代");
    birthdayText = (TextView) birthdayRow.findViewById(R.id.subtitle);
    String birthday = AccountManager.getInstance().getCurrentUser().getBirthday();
    // The stored birthday is a timestamp string and only its year is shown, followed by the year
    // suffix.
    birthdayText.setText(DateUtil.formatTimestamp(birthday, "yyyy") + "年");
    ((TextView) signatureRow.findViewById(R.id.title)).setText("签名");
    signatureText = (TextView) signatureRow.findViewById(R.id.subtitle);
    signatureText.setText(AccountManager.getInstance().getCurrentUser().getSign());
  }

  private void initBirthdayParts() {
    birthdayParts = new BirthdayParts();
    if (!StringUtils.isEmpty(AccountManager.getInstance().getCurrentUser().getBirthday())) {
      // Long.parseLong throws NumberFormatException on a non-numeric value. The round trip
      // normalises the digits, so "0631152000000" becomes "631152000000".
      String time = "" + Long.parseLong(AccountManager.getInstance().getCurrentUser().getBirthday());
      time = DateUtil.formatTimestamp(time, "yyyy-MM-dd HH:mm:ss");
      if (!StringUtils.isEmpty(time)) {
        // "1990-08-15 10:00:00" splits into "1990", "08" and "15 10:00:00". Only the first two
        // parts are parsed, giving year 1990 and month 8, which is 1-based. The third part still
        // holds the time, so it is not parsed.
        String[] times = time.split("-");
        for (int i = 0; i < times.length; i++) {
          if (i == 0) {
            birthdayParts.year = Integer.parseInt(times[i]);
          }
          if (i == 1) {
            birthdayParts.month = Integer.parseInt(times[i]);
          }
        }
      }
    } else {
      // When no birthday is stored, the picker opens on August 1990.
      birthdayParts.year = 1990;
      birthdayParts.month = 8;
    }
  }

  @Override protected Dialog onCreateDialog(int id) {
    if (id == dialogId) {
      return createBirthdayDialog();
    }
    return null;
  }

  @NonNull private DatePickerDialog createBirthdayDialog() {

    // DatePicker months are 0-based, so the stored month 8 becomes index 7, which is August. The
    // day always starts at 1.
    DatePickerDialog dpd = new BirthdayDatePickerDialog(this,
        this,
        AlertDialog.THEME_HOLO_LIGHT,
        this,
        birthdayParts.year,
        birthdayParts.month - 1,
        1);
    //设置日期的最大值为当前时间
    dpd.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
    // These calls replace the dialog's default buttons, so confirm and cancel are handled by these
    // listener objects instead of onDateSet.
    dpd.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new ProfileConfirmListener(this));
    dpd.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new IgnoreClickListener(this));
    dpd.setTitle("生日");
    return dpd;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ic_touxiang:
        openPhotoPicker();
        break;
      case R.id.id_6hz:
        // The ID can be set only once. After it is non-empty, a tap only shows a toast.
        if (!StringUtils.isEmpty(sixHzId)) {
          ToastUtil.show("您已经设置了六赫兹ID");
        } else {
          // The URI is resolved by whichever activity declares a matching intent filter. Its
          // result returns under REQUEST_EDIT_ID.
          startActivityForResult(new Intent(Intent.ACTION_VIEW,
              Uri.parse("welmevio://edit_id")), REQUEST_EDIT_ID);
        }
        break;
      case R.id.id_nackname:
        startActivityForResult(new Intent(Intent.ACTION_VIEW,
            Uri.parse("welmevio://edit_nickname")), REQUEST_EDIT_NICKNAME);
        break;
      case R.id.id_xingbie:
        showGenderDialog();
        break;
      case R.id.id_niandai:
        // Managed dialogs are created once per activity instance and then reused, so later taps
        // show the same dialog without running onCreateDialog again.
        showDialog(dialogId);
        break;
      case R.id.id_qianmin:
        startActivityForResult(new Intent(Intent.ACTION_VIEW,
            Uri.parse("welmevio://edit_signature")), REQUEST_EDIT_SIGNATURE);
        break;
    }
  }

  private void openPhotoPicker() {
    Intent intent = new Intent(this, PhotoPickerActivity.class);
    // The picker's result comes back under REQUEST_PICK_IMAGE as the string list "picker_result".
    intent.putExtra("is_show_camera", true);
    intent.putExtra("select_mode", 0);
    startActivityForResult(intent, REQUEST_PICK_IMAGE);
  }

  @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
  }

  /**
   * The timestamp is sent as a string under the key "birthday". If it was never assigned, "0" is
   * sent.
   */
  final void saveBirthday() {
    AccountManager.getInstance().updateProfile("birthday", String.valueOf(birthdayParts.timestamp),
        new BirthdayUpdateCallback(this));
  }

  private void startCrop(@NonNull Uri uri) {
    String destinationFileName = "SampleCropImage.png";
    UCrop uCrop = UCrop.of(uri,
        Uri.fromFile(new File(getCacheDir().getPath(), SystemClock.currentThreadTimeMillis() + destinationFileName)));
    uCrop = basisConfig(uCrop);
    // Both helpers configure the same builder and return it, so the basic and advanced settings
    // add up before start launches the crop screen.
    uCrop = advancedConfig(uCrop);
    uCrop.start(this);
  }

  private UCrop advancedConfig(@NonNull UCrop uCrop) {
    UCrop.Options options = new UCrop.Options();
    // PNG output matches the .png destination name.
    options.setCompressionFormat(Bitmap.CompressFormat.PNG);
    options.setToolbarColor(ContextCompat.getColor(this, android.R.color.black));
    options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.tv_blue));
    options.setToolbarWidgetColor(ContextCompat.getColor(this, android.R.color.white));
    uCrop.withOptions(options);
    return uCrop;
  }

  private UCrop basisConfig(@NonNull UCrop uCrop) {
    // A 1:1 ratio locks the crop to a square.
    uCrop.withAspectRatio(1.0F, 1.0F);
    return uCrop;
  }

  private void handleCropResult(@NonNull Intent result) {
    // If UCrop reports no output URI, a toast is shown and nothing is uploaded.
    final Uri resultUri = UCrop.getOutput(result);
    if (resultUri != null) {
      avatarView.setImageURI(resultUri);
      AccountManager.getInstance()
          .uploadAvatar(EditProfileActivity.this, "pic", new File(resultUri.getPath()).getAbsolutePath());
    } else {
      Toast.makeText(EditProfileActivity.this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT)
          .show();
    }
  }

  private void showGenderDialog() {
    final String[] genders = { "女", "男", };
    new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).setTitle(
        "选择性别").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(genders,
        Integer.parseInt(AccountManager.getInstance().getCurrentUser().getGender()), new GenderClickListener(this, genders)).show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every branch needs RESULT_OK and non-null data. Cancelled or empty results change nothing
    // here.
    if (requestCode == REQUEST_EDIT_ID && resultCode == RESULT_OK && data != null) {
      String id = data.getStringExtra("key_id");
      idText.setText(id);
      sixHzId = id;
      // Only this branch writes back into the cached current user. The nickname and signature
      // branches update just the row text.
      AccountManager.getInstance().getCurrentUser().setName(id);
    } else if (requestCode == REQUEST_EDIT_NICKNAME
        && resultCode == RESULT_OK
        && data != null) {
      String nick = data.getStringExtra("key_nickname");
      nicknameText.setText(nick);
    } else if (requestCode == REQUEST_EDIT_SIGNATURE && resultCode == RESULT_OK && data != null) {
      String signature = data.getStringExtra("key_signature");
      signatureText.setText(signature);
    } else if (requestCode == REQUEST_PHOTO_PICK_PLACEHOLDER && resultCode == RESULT_OK && data != null) {
      String path = data.getStringExtra("path");
      avatarView.setImageURI(FileUtils.toUri(path));
      AccountManager.getInstance().uploadAvatar(this, "pic", path);
    } else if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
      List<String> paths = data.getStringArrayListExtra("picker_result");
      // Only the first picked path is sent to the cropper. Its result returns under
      // UCrop.REQUEST_CROP.
      startCrop(FileUtils.toUri(paths.get(0)));
    } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
      handleCropResult(data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Holds the month 1-based, as parsed from the formatted date, and converts it to 0-based only
   * when the date dialog is built.
   */
  static class BirthdayParts {
    int year;
    int month;
    int day;
    long timestamp;
  }

}
