/*
 * Lets the user compose a post, either text-only or with a picture, and turns the input into a
 * Feed for upload. In picture mode without an image path it opens the photo picker at once, and
 * the picked photo goes through a square PNG crop before it is shown. Location and channel choices
 * come back from other screens through onActivityResult and are held in fields. buildFeed merges
 * those fields with fallbacks (the located position, the channel of the passed-in feed) and the
 * typed text, and returns null after a toast when anything is missing. uploadFeed sends a built
 * feed's fields as a POST on the app-wide Volley queue, and listener objects handle the reply.
 */
package com.welmevio.v1.ui.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tools.photopicker.PhotoPickerActivity;
import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.FileUtils;
import com.welmevio.v1.lib.common.KeyboardHelper;
import com.welmevio.v1.lib.common.LocationHelper;
import com.welmevio.v1.lib.common.Logger;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.model.Channel;
import com.welmevio.v1.model.Feed;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class CreateFeedActivity extends BaseActivity{

	/**
	 * Request codes that onActivityResult dispatches on, together with REQUEST_PICK_IMAGE (3) and
	 * UCrop.REQUEST_CROP; they must stay distinct or one result would be handled as another.
	 */
	static final int REQUEST_LOCATION = 1;
	static final int REQUEST_CHANNEL = 2;
	/**
	 * Suffix of the crop output file; cropImage prefixes it with the thread time, e.g. 1520 gives
	 * "1520SampleCropImage.png", so repeated crops get different files.
	 */
	public  static final String CROP_FILE_NAME = "SampleCropImage.png";

	/**
	 * onCreate treats 0 as text-only and any other value as picture mode, but uploadFeed attaches
	 * picture data only when the value is exactly 1.
	 */
	private int feedType; // 0, no pic; 1, with pic
	/**
	 * Used only for its channel: as the initial channel label and as the fallback channel in
	 * buildFeed.
	 */
	private Feed feed; // 当前Feed
	/**
	 * lat, lng and address are set only by a location-picker result; while lat or lng is 0 or
	 * address is empty, buildFeed uses the located position instead.
	 */
	private double lat;
	private double lng;
	private String address;
	/**
	 * Set only by a channel-chooser result; both must be non-empty for buildFeed to prefer them
	 * over the passed feed's channel.
	 */
	private String channelId;
	private String channelName;

	// view

	private FrameLayout feedLayout;
	private EditText noPicEditText;
	private EditText withPicEditText;
	private TextView channelView;
	private TextView addressView;
	// image
	private SimpleDraweeView imageView;
	/**
	 * Set only in handleCropResult, so it stays 0 for an image passed by path and the size limit
	 * in buildFeed only applies to cropped images.
	 */
	private int imageSizeKb;
	private String imagePath;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedType = getIntent().getIntExtra("feed_type", 0);
		feed = getIntent().getParcelableExtra("feed");
		bitmap =  getIntent().getParcelableExtra("key_bitmap");
		imagePath = getIntent().getStringExtra("path");
		// Picture mode without an image starts the picker before the layout is built; the chosen
		// photo arrives later in onActivityResult.
		if (feedType == 1 && StringUtils.isEmpty(imagePath)) {
			openPicker();
		}
		// Must be set before showUploadNotification runs.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		setContentView(R.layout.layout_create_feed);

		findViewById(R.id.id_loc).setOnClickListener(new LocationClickListener(this));
		findViewById(R.id.id_choose_channel).setOnClickListener(new ChannelClickListener(this));

		addressView = (TextView) findViewById(R.id.tv_address);

		// The address label starts as the city name and is replaced by the picked address when a
		// location result arrives.
		String addr = LocationHelper.getInstance(CreateFeedActivity.this).getCityName();
		addressView.setText(addr);

		channelView = (TextView) findViewById(R.id.tv_choose_channel);
		// A passed-in feed must have a non-null channel, or this line throws.
		channelView.setText(feed == null ? "" : feed.getChannel().getName());

		if (feedType == 0) {
			feedLayout = (FrameLayout) findViewById(R.id.fl_feed_none_pic);
			getTitleBar().setTitle("编辑文字");
			TextView tvNumber = (TextView) feedLayout.findViewById(R.id.tv_character_num_none_pic);
			// The remaining-character counter starts at 120; the watcher added below gets this
			// view to update.
			tvNumber.setText(Integer.toString(120));
			noPicEditText = (EditText) feedLayout.findViewById(R.id.textEditText1_none_pic);
			noPicEditText.setFocusable(true);
			noPicEditText.addTextChangedListener(new CharCountWatcher(this, tvNumber));
			KeyboardHelper.showKeyboardDelayed(noPicEditText);
		} else {
			feedLayout = (FrameLayout) findViewById(R.id.fl_feed_with_pic);
			withPicEditText = (EditText) feedLayout.findViewById(R.id.textEditText1_with_pic);
			getTitleBar().setTitle("编辑图片");
			imageView = (SimpleDraweeView) findViewById(R.id.image);
			imageView.setImageURI(FileUtils.toUri(imagePath));
			imageView.setOnClickListener(new CreateFeedClickListener(this));
		}
		TextView textView = new TextView(this);
		textView.setText("完成");
		textView.setTextColor(getResources().getColor(android.R.color.white));
		// The "done" text in the title bar is what triggers submission.
		getTitleBar().setRightView(textView, new SubmitFeedClickListener(this));
		// Only the layout for the chosen type is made visible.
		feedLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data go straight to the superclass and change no
		// state.
		if (resultCode != Activity.RESULT_OK || data == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if (requestCode == REQUEST_LOCATION){

			lat = data.getDoubleExtra("select_loc_lat", 0);
			lng = data.getDoubleExtra("select_loc_lng", 0);
			address = data.getStringExtra("select_loc_address");
			addressView.setText(address);
		}else if (requestCode == REQUEST_CHANNEL){
			channelId = data.getStringExtra("select_channel_id");
			channelName = data.getStringExtra("select_channel_name");
			channelView.setText(channelName);
		} else if (requestCode == REQUEST_PICK_IMAGE) {
			// Only the first picked path is used; openPicker asks for select_mode 0.
			ArrayList<String> photos = data.getStringArrayListExtra("picker_result");
			Uri uri = FileUtils.toUri(photos.get(0)); // 图片uri
			cropImage(uri);
		} else if (requestCode == UCrop.REQUEST_CROP) {
			handleCropResult(data);
			// After the crop the caption field gets the keyboard; this assumes picture mode, where
			// withPicEditText is set.
			KeyboardHelper.showKeyboardDelayed(withPicEditText);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void cropImage(@android.support.annotation.NonNull Uri sourceUri) {
		// The crop output goes to the app cache directory.
		Uri destinationUri = Uri.fromFile(new File(getCacheDir().getPath(), SystemClock.currentThreadTimeMillis() + CROP_FILE_NAME));
		UCrop uCrop = UCrop.of(sourceUri, destinationUri); // 初始化
		// A 1:1 ratio forces a square crop.
		uCrop.withAspectRatio(1f, 1f); // 图片裁减比例
		UCrop.Options options = new UCrop.Options();
		// PNG output matches the ".png" file name.
		options.setCompressionFormat(Bitmap.CompressFormat.PNG);
		options.setToolbarColor(ContextCompat.getColor(this, android.R.color.black));
		options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.tv_blue));
		options.setToolbarWidgetColor(ContextCompat.getColor(this, android.R.color.white));
		uCrop.withOptions(options);
		// The cropped result comes back to onActivityResult under UCrop.REQUEST_CROP.
		uCrop.start(this);
	}

	/**
	 * On success the preview, imageSizeKb and imagePath all switch to the cropped file; without an
	 * output URI only a toast is shown and the old image stays.
	 */
	private void handleCropResult(@android.support.annotation.NonNull Intent result) {
		Uri resultUri = UCrop.getOutput(result);
		if (resultUri != null) {
			imageView.setImageURI(resultUri);
			File f = new File(resultUri.getPath());
			if (f != null) {
				// Integer division truncates to whole KiB, e.g. 2,500,000 bytes gives 2441.
				imageSizeKb = (int) (f.length() / 1024);
				// From here imagePath points at the cropped cache file, which buildFeed stores as
				// the feed's image URL.
				imagePath = f.getAbsolutePath();
				Logger.error("devuser", "before compress,"+ imageSizeKb + "kb");
			}
		} else {
			Toast.makeText(this, "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
		}
	}

	private static final int REQUEST_PICK_IMAGE = 3;

	/**
	 * A fixed id, so each new upload notification replaces the previous one.
	 */
	static final int NOTIFY_UPLOAD_ID = 911;
	NotificationManager notificationManager;
	/**
	 * A null feed is ignored; otherwise the request is queued and the result arrives
	 * asynchronously through the two listener objects.
	 */
	void uploadFeed(Feed feed) {
		if (feed == null) {
			return;
		}

		String url = "http://203.0.113.10/6hz/feed/upload?";

		com.android.volley.d.f_2 fpRequest = new com.android.volley.d.f_2(Request.Method.POST,
				url, new FeedPostResponseListener(this), new FeedPostErrorListener(this));
        // Picture data is taken from getImgUrl, which buildFeed fills with the local imagePath.
        if (feedType == 1) {
            fpRequest.b("picdata", feed.getImgUrl());
        }
		fpRequest.a("lng", Double.toString(feed.getLng()));
		fpRequest.a("lat", Double.toString(feed.getLat()));
		fpRequest.a("channel", Integer.toString(feed.getChannel().getId()));
		fpRequest.a("uid", AccountManager.getInstance().getCurrentUser().getUid());
		fpRequest.a("token", AccountManager.getInstance().getCurrentUser().getToken());
		// A null content is sent as an empty string.
		fpRequest.a("context", feed.getContent() == null ? "" : feed.getContent());
		fpRequest.a("type", "0");
        UJApplication.getInstance().getRequestQueue().add(fpRequest);
	}

	/**
	 * Auto-cancel removes the notification when tapped; the shared id keeps one at a time.
	 */
	final void showUploadNotification() {
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder
				.setContentTitle(getString(R.string.app_name))
				.setContentText("图片正在上传中")
				.setTicker("图片上传成功")
				.setSmallIcon(R.mipmap.ic_launcher)
				.setOngoing(false)
				.setAutoCancel(true)
;
		notificationManager.notify(NOTIFY_UPLOAD_ID, builder.build());
	}

	/**
	 * Checks run in order: image size, location, channel, text; the first failure shows a toast
	 * and returns null, so a non-null result always has all four.
	 */
	final Feed buildFeed() {
		// Over 6000 KB is refused, e.g. 6001 fails and 6000 passes, and only when an image path is
		// set.
		if (!com.welmevio.v1.lib.common.StringUtils.isEmpty(imagePath) && imageSizeKb > 6000) {
			Toast.makeText(this, "上传图片超过5M, 请重新选择或裁剪图片", Toast.LENGTH_SHORT).show();
			return null;
		}

		// 位置
		double _lat;
		double _lng;
		String _addr;
		// The picked location is used only if both coordinates are non-zero and the address is
		// non-empty.
		if (lat != 0 && lng != 0 && !StringUtils.isEmpty(address)) {
			_lat = this.lat;
			_lng = this.lng;
			_addr = this.address;
		} else {
			// Fallback to the last located position, labelled with the city name; with no fix at
			// all the feed is refused.
			LatLng loc = LocationHelper.getInstance(this).getLatLng();
			if (loc != null) {
				_lat = loc.latitude;
				_lng = loc.longitude;
				_addr = LocationHelper.getInstance(this).getCityName();
			} else {
				Toast.makeText(this, "未获取到位置信息，请选择位置", Toast.LENGTH_SHORT).show();
				return null;
			}
		}

		// Channel
		String _channelId;
		String _channelName;
		if (!StringUtils.isEmpty(channelId) && !StringUtils.isEmpty(channelName)) {
			_channelId = this.channelId;
			_channelName = this.channelName;
		} else if (this.feed != null) {
			_channelId = String.valueOf(this.feed.getChannel().getId());
			_channelName = this.feed.getChannel().getName();
		} else {
			Toast.makeText(this, "未获取到频道，请选择频道", Toast.LENGTH_SHORT).show();
			return null;
		}

		// description
		String _feedDes = "";
		// Text mode reads the no-picture field; any other type reads the picture caption, leaving
		// "" if that field was never bound.
		if (this.feedType == 0 && this.noPicEditText != null) {
			_feedDes = this.noPicEditText.getText().toString();
		} else {
			if (this.withPicEditText != null) {
				_feedDes = this.withPicEditText.getText().toString();
			}
		}
		// An empty caption is refused even when an image is attached.
		if (StringUtils.isEmpty(_feedDes)) {
			Toast.makeText(getApplicationContext(), "没有内容", Toast.LENGTH_SHORT).show();
			return null;
		}

		Feed feed = new Feed();
		// The user id must be numeric, or parseInt throws NumberFormatException.
		feed.setFeed_uid(Integer.parseInt(com.welmevio.v1.lib.common.AccountManager.getInstance().getCurrentUser().getUid()));
		feed.setLatLng(_lat, _lng);
		feed.setAddress(_addr);

		feed.setCommentNum(0);
		feed.setSpreadNum(0);
		feed.setUserName(com.welmevio.v1.lib.common.AccountManager.getInstance().getCurrentUser().getNickname());
		feed.setPic(com.welmevio.v1.lib.common.AccountManager.getInstance().getCurrentUser().getPic());
		feed.setContent(_feedDes);
        feed.setImgUrl(imagePath);

		// Display text meaning "just now" for the local copy, not a real timestamp.
		feed.setCreate_time("刚刚");
		Channel _channel = new Channel();
		// The channel id must also be numeric, whether it came from the chooser or the passed
		// feed.
		_channel.setId(Integer.parseInt(_channelId));
		_channel.setName(_channelName);
		feed.setChannel(_channel);
		return feed;
	}

	/**
	 * Opens the picker with its camera option enabled; the result returns under
	 * REQUEST_PICK_IMAGE.
	 */
	final void openPicker() {
		Intent i = new Intent(this, PhotoPickerActivity.class);
		i.putExtra("is_show_camera", true);
		i.putExtra("select_mode", 0);
		startActivityForResult(i, REQUEST_PICK_IMAGE);
	}
}
