package com.welmevio.v1.ui.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tools.photopicker.PhotoPickerActivity;
import com.welmevio.v1.R;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.AppUtils;
import com.welmevio.v1.lib.common.BitmapUtil;
import com.welmevio.v1.lib.common.FileUtils;
import com.welmevio.v1.lib.common.Logger;
import com.welmevio.v1.lib.common.StringUtils;
import com.welmevio.v1.model.User;
import com.welmevio.v1.ui.activity.FeedListActivity;
import com.welmevio.v1.ui.activity.MoreContainerActivity;
import com.welmevio.v1.widget.ItemRelativeLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class MeFragment extends Fragment implements View.OnClickListener {
    SimpleDraweeView avatarView;
    ImageView headerImage;
    Uri avatarUri;
    TextView nameText;
    TextView levelText;
    TextView spreadNumText;
    TextView signatureText;
    TextView newsNumText;

    private ItemRelativeLayout miItem;
    private ItemRelativeLayout launchItem;
    private ItemRelativeLayout clickItem;
    private ItemRelativeLayout accountBindItem;
    private ItemRelativeLayout recommendFriendItem;
    private ItemRelativeLayout howToItem;
    private ItemRelativeLayout settingsItem;
    private ItemRelativeLayout aboutUsItem;
    private ItemRelativeLayout brandItem;
    private static final int REQUEST_CODE_PICK = 1;

    public MeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_me, container, false);
        initViews(rootView);

        AccountManager.fetchUserInfo(getContext(), AccountManager.getInstance().getCurrentUser().getUid(),new UserInfoCallback(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        loadMessageNum();
    }


    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.id_my_mi:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://my_trade"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                break;
            case R.id.id_my_launch:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://feed_list"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("feed_list_type", FeedListActivity.TYPE_PUBLISHED);
                startActivity(intent);

                break;
            case R.id.id_my_click:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://feed_list"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("feed_list_type", FeedListActivity.TYPE_SHARED);
                startActivity(intent);

                break;
            case R.id.id_account_bind:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://bind_account"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                break;
            case R.id.id_recommend_friend:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://recommend"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);

                break;
            case R.id.id_how_to:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://instruction"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.id_settings:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://settings"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                break;
            case R.id.id_about_us:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://more_container"));
                intent.putExtra("title", "关于我们");
                intent.putExtra("type", MoreContainerActivity.TYPE_ABOUT_US);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.id_brand:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://banner_recommend"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                break;
            case R.id.icon_imageview://头像
            case R.id.tv_name:
                if (AccountManager.getInstance().getCurrentUser().getType() == 2) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://register"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://edit_profile"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);//编辑信息
                }
                break;
            case R.id.iv_message:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://news"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.ll_fengli:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://my_wind"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            case R.id.ll_rank:

                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://rank_description"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;

        }
    }

    private void initViews(View rootView) {
        if (rootView != null) {


            miItem = (ItemRelativeLayout) rootView.findViewById(R.id.id_my_mi);
            launchItem = (ItemRelativeLayout) rootView.findViewById(R.id.id_my_launch);
            clickItem = (ItemRelativeLayout) rootView.findViewById(R.id.id_my_click);
            accountBindItem = (ItemRelativeLayout) rootView.findViewById(R.id.id_account_bind);
            recommendFriendItem = (ItemRelativeLayout) rootView.findViewById(R.id.id_recommend_friend);
            howToItem = (ItemRelativeLayout) rootView.findViewById(R.id.id_how_to);
            settingsItem = (ItemRelativeLayout) rootView.findViewById(R.id.id_settings);
            aboutUsItem = (ItemRelativeLayout) rootView.findViewById(R.id.id_about_us);
            brandItem= (ItemRelativeLayout) rootView.findViewById(R.id.id_brand);
            miItem.setOnClickListener(this);
            launchItem.setOnClickListener(this);
            clickItem.setOnClickListener(this);
            accountBindItem.setOnClickListener(this);
            recommendFriendItem.setOnClickListener(this);
            howToItem.setOnClickListener(this);
            settingsItem.setOnClickListener(this);
            aboutUsItem.setOnClickListener(this);
            brandItem.setOnClickListener(this);

            rootView.findViewById(R.id.ll_fengli).setOnClickListener(this);
            rootView.findViewById(R.id.iv_message).setOnClickListener(this);
            rootView.findViewById(R.id.ll_rank).setOnClickListener(this);

            miItem.setVisibility(View.GONE);
            launchItem.setItem(R.drawable.me_icon_fabu3x, "我发布的", null);
            launchItem.setTitleColor(getResources().getColor(R.color.gray_596670));
            launchItem.setSubtitleColor(getResources().getColor(R.color.gray_be));

            clickItem.setItem(R.drawable.me_icon_broadcast3x, "我传播的", null);
            clickItem.setTitleColor(getResources().getColor(R.color.gray_596670));
            clickItem.setSubtitleColor(getResources().getColor(R.color.gray_be));

            accountBindItem.setItem(R.drawable.me_icon_bind2x, "账号绑定", null);
            accountBindItem.setTitleColor(getResources().getColor(R.color.gray_596670));
            accountBindItem.setSubtitleColor(getResources().getColor(R.color.gray_be));

            recommendFriendItem.setItem(R.drawable.me_icon_friend3x, "推荐给好友", null);
            recommendFriendItem.setTitleColor(getResources().getColor(R.color.gray_596670));
            recommendFriendItem.setSubtitleColor(getResources().getColor(R.color.gray_be));
            howToItem.setItem(R.drawable.me_icon_xinfa3x, "使用心法", null);
            howToItem.setTitleColor(getResources().getColor(R.color.gray_596670));
            howToItem.setSubtitleColor(getResources().getColor(R.color.gray_be));
            settingsItem.setItem(R.drawable.me_icon_settings3x, "设置", null);
            settingsItem.setTitleColor(getResources().getColor(R.color.gray_596670));
            settingsItem.setSubtitleColor(getResources().getColor(R.color.gray_be));
            aboutUsItem.setItem(R.drawable.me_icon_more3x, "关于我们", null);
            aboutUsItem.setTitleColor(getResources().getColor(R.color.gray_596670));
            aboutUsItem.setSubtitleColor(getResources().getColor(R.color.gray_be));
            brandItem.setItem(R.drawable.me_icon_shangjia3x, "我要上品牌墙", null);
            brandItem.setTitleColor(getResources().getColor(R.color.gray_596670));
            brandItem.setSubtitleColor(getResources().getColor(R.color.gray_be));

            headerImage = (ImageView) rootView.findViewById(R.id.header);
            avatarView = (SimpleDraweeView) rootView.findViewById(R.id.icon_imageview);
            avatarView.setAspectRatio(1.78f);
            avatarView.setOnClickListener(this);
            nameText = (TextView) rootView.findViewById(R.id.tv_name);
            nameText.setOnClickListener(this);
            levelText = (TextView) rootView.findViewById(R.id.tv_level);
            spreadNumText = (TextView) rootView.findViewById(R.id.tv_fengli);
            signatureText = (TextView) rootView.findViewById(R.id.tv_signature);
            newsNumText= (TextView) rootView.findViewById(R.id.tv_news_num);
        }
    }


    private void openPhotoPicker() {
        Intent intent = new Intent(getActivity(), PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    private void startCrop(@NonNull Uri uri) {
        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir().getPath(), SystemClock.currentThreadTimeMillis() + "SampleCropImage.png"));
        UCrop uCrop = UCrop.of(uri, destinationUri);
        uCrop.withAspectRatio(1, 1);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setToolbarColor(ContextCompat.getColor(getActivity(), android.R.color.black));
        options.setActiveWidgetColor(ContextCompat.getColor(getActivity(), R.color.tv_blue));
        options.setToolbarWidgetColor(ContextCompat.getColor(getActivity(), android.R.color.white));
        uCrop.withOptions(options);
        uCrop.start(getActivity());
    }

    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            avatarView.setImageURI(resultUri);
        } else {
            Toast.makeText(getActivity(), "Cannot retrieve cropped image", Toast.LENGTH_SHORT).show();
        }
    }

    void showUser(User user) {
        if (user != null) {

            Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder_avarta);
            headerImage.setImageBitmap(BitmapUtil.transform(source, 3, 0));

            avatarUri = StringUtils.isEmpty(user.getPic()) ? AppUtils.getResourceUri(R.drawable.placeholder_avarta): Uri.parse(user.getPic());

            avatarView.setImageURI(avatarUri);
            nameText.setText(user.getNickname());
            levelText.setText(user.getLevel());
            spreadNumText.setText(user.getSpread_num());
            signatureText.setText(user.getSign());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==4 && resultCode == Activity.RESULT_OK){
            if (data!=null) {
                String path = data.getStringExtra("path");
                avatarView.setImageURI(FileUtils.toUri(path));
            }
        }else if (requestCode == REQUEST_CODE_PICK && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> photos =
                        data.getStringArrayListExtra("picker_result");
                String path = photos.get(0);

                Uri uri = FileUtils.toUri(path);

                startCrop(uri);
            }
        } else if (requestCode == UCrop.REQUEST_CROP){
            handleCropResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        private View targetView;

        public ImageLoadTask(View targetView) {
            this.targetView = targetView;
        }

        public void loadImage(String src, Bitmap bitmap) {
            if (src != null) {
                if (src.startsWith("file")) {//本地图片
                    BitmapUtil.transform(bitmap, 3, 0);
                } else if (src.startsWith("http") || src.startsWith("https")) {//网络图片
                    this.execute(src);
                } else {
                    Toast.makeText(getActivity(), "未知来源:" + src, Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            return loadBitmap(params);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Bitmap result) {
            showBitmap(result);
        }

        protected Bitmap loadBitmap(String... params) {
            return fetchBitmap(params[0], new BitmapFactory.Options());
        }

        @SuppressLint("NewApi")
        protected void showBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                BitmapUtil.transform(bitmap, 3, 0);
            }
        }

        private Bitmap fetchBitmap(String url, BitmapFactory.Options options) {
            Bitmap bitmap = null;
            try {
                final InputStream inputStream = openStream(url);
                bitmap = BitmapFactory.decodeStream(inputStream);
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                Logger.error("erererere", e.toString());
            }
            return bitmap;
        }

        private InputStream openStream(String src) throws IOException {
            URL url = new URL(src);
            URLConnection con = url.openConnection();
            try {
                HttpURLConnection httpConn = (HttpURLConnection) con;
                httpConn.setRequestMethod("GET");
                httpConn.connect();
                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = httpConn.getInputStream();
                    return inputStream;
                }
            } catch (Exception e) {
                Logger.error("error", e.toString());
            }
            return null;
        }
    }


    private void loadMessageNum() {

        String url = "http://203.0.113.10/app/feed/messagenum";
        String params = "";

        params += "&uid=" + AccountManager.getInstance().getCurrentUser().getUid();

        url = url + "?" + params;
        com.android.volley.toolbox.JsonObjectRequest request = new com.android.volley.toolbox.JsonObjectRequest(url, null,
                new MessageNumSuccessListener(this),
                new MessageNumErrorListener(this));
        UJApplication.getInstance().getRequestQueue().add(request);
    }
}
