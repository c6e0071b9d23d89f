/*
 * Main screen with three pages, feed, channels and me, held in a ViewPager with swiping turned
 * off, so pages change only from code: the tabs, back presses and Label events. If no account is
 * signed in, it opens the login screen and finishes. Otherwise it builds the pages from the
 * launching intent's extras, then runs a throttled connectivity check, a GPS prompt, an optional
 * upgrade dialog and a background cache-clearing thread. isHomeTab, set by the tab helpers,
 * decides whether back returns to the feed or counts toward a two-press exit.
 */
package com.welmevio.v1.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseFragmentActivity;
import com.welmevio.v1.base.UJApplication;
import com.welmevio.v1.base.Upgrade;
import com.welmevio.v1.event.Label;
import com.welmevio.v1.lib.common.AppExitHelper;
import com.welmevio.v1.lib.common.LocationHelper;
import com.welmevio.v1.lib.common.UpgradeUtils;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.model.Feed;
import com.welmevio.v1.ui.content.ChannelFragment;
import com.welmevio.v1.ui.content.FeedFragment;
import com.welmevio.v1.ui.content.MeFragment;
import com.welmevio.v1.widget.CustomScrollingViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	private CustomScrollingViewPager viewPager;
	private RelativeLayout channelTab;
	private RelativeLayout meTab;
	private TextView meBgBottom;
	private TextView channelBgBottom;
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentPagerAdapter pagerAdapter;
	private TextView channelTabText;
	private TextView meTabText;
	private ImageView channelIcon;
	private ImageView meIcon;
	/**
	 * Static so the throttle in checkNetwork covers every MainActivity instance in the process; it
	 * is reset to 0 when the activity is finishing.
	 */
	private static long lastNetworkCheckTime = 0;
	private ArrayList<Pair<String, Feed>> feedPairs;
	
	public ArrayList<Pair<String, Feed>> getFeedPairs() {
		return feedPairs;
	}

	@Subscribe
	public void onLabelReceived(Label label) {
		// Returns to the feed page; both tab helpers get false, and the last one leaves isHomeTab
		// true.
		viewPager.setCurrentItem(0, false);
		setChannelTabSelected(false);
		setMeTabSelected(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initWindow();

		// not logged in: open the login screen instead
		if (AccountManager.getInstance().getCurrentUser() == null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("welmevio://login"));
			// NEW_TASK is required because the intent is started from the application context, not
			// from this activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			UJApplication.getInstance().startActivity(intent);
			MainActivity.this.finish();
		} else {
			setContentView(R.layout.main_container_layout);
			initPages((Feed) this.getIntent().getParcelableExtra("feed"), this.getIntent().getStringExtra("channel_id"));
			checkNetwork();
			checkGps();
			Upgrade upgrade = UJApplication.getInstance().getUpgrade();
			if (upgrade != null) {
				UpgradeUtils.showUpgrade(this, upgrade);
			}
			new Thread(new ClearShareCacheRunnable(this)).start();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only while the activity is started, so Label events that arrive while it is
		// stopped are not delivered to it.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	private long lastBackPressTime;
	private boolean isHomeTab = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_tab_me:
			// Order matters: the last helper called decides isHomeTab, so calling the channel
			// helper with false first and the me helper with true last leaves it false.
			viewPager.setCurrentItem(2, false);
			setChannelTabSelected(false);
			setMeTabSelected(true);
			break;
		case R.id.id_tab_channel:
			viewPager.setCurrentItem(1, false);
			setMeTabSelected(false);
			setChannelTabSelected(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (isHomeTab) {
			// lastBackPressTime starts at 0, so the first press always shows the toast; a second
			// press 1,500 ms later falls within 2,000 ms and exits.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				AppExitHelper.getInstance().exit(this);
				finish();
			}
		} else {
			viewPager.setCurrentItem(0, false);
			setChannelTabSelected(false);
			setMeTabSelected(false);
		}
	}

	private void initPages(Feed feed, String channelId) {
		viewPager = (CustomScrollingViewPager) findViewById(R.id.id_viewpager);
		channelTab = (RelativeLayout) findViewById(R.id.id_tab_channel);
		meTab = (RelativeLayout) findViewById(R.id.id_tab_me);
		channelTab.setOnClickListener(this);
		meTab.setOnClickListener(this);

		meBgBottom = (TextView) findViewById(R.id.id_tv_me_bg_bottom);
		channelBgBottom = (TextView) findViewById(R.id.id_tv_channel_bg_bottom);

		channelTabText = (TextView) findViewById(R.id.tv_tab_channel);
		meTabText = (TextView) findViewById(R.id.iv_tab_detail_bottom);
		channelIcon = (ImageView) findViewById(R.id.iv_tab_channel);
		meIcon = (ImageView) findViewById(R.id.iv_tab_me);

		FeedFragment feedFragment = new FeedFragment();
		Bundle bundle = new Bundle();
		// Either extra may be null if the launching intent lacks it; the feed fragment receives
		// the values unchanged.
		bundle.putParcelable("feed", feed);
		bundle.putString("channel_id", channelId);
		feedFragment.setArguments(bundle);

		ChannelFragment channelFragment = new ChannelFragment();

		MeFragment meFragment = new MeFragment();

		// The order of insertion fixes the page indexes, 0 feed, 1 channels and 2 me, which the
		// setCurrentItem calls rely on.
		fragments.add(feedFragment);
		fragments.add(channelFragment);
		fragments.add(meFragment);

		pagerAdapter = new MainPagerAdapter(this, this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0, false);
		viewPager.setPagingEnabled(false);
	}

	private void setChannelTabSelected(boolean isSelect) {
		if (isSelect) {
			this.channelTabText.setTextColor(getResources().getColor(R.color.white));
			channelBgBottom.setVisibility(View.VISIBLE);
		} else {
			this.channelTabText.setTextColor(getResources().getColor(R.color.gray_69));
			channelBgBottom.setVisibility(View.INVISIBLE);
		}
		channelIcon.setSelected(isSelect);
		// Selecting a tab clears isHomeTab and deselecting it sets isHomeTab, so callers must end
		// with the call whose value should win.
		isHomeTab = !isSelect;
	}

	private void setMeTabSelected(boolean isSelect) {
		if (isSelect) {
			this.meTabText.setTextColor(getResources().getColor(R.color.white));
			meBgBottom.setVisibility(View.VISIBLE);
		} else {
			this.meTabText.setTextColor(getResources().getColor(R.color.gray_69));
			meBgBottom.setVisibility(View.INVISIBLE);
		}
		meIcon.setSelected(isSelect);
		isHomeTab = !isSelect;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Only a real finish resets the throttle; a destroy caused by a configuration change keeps
		// it, so a recreation within two minutes skips the network toast.
		if (super.isFinishing()) {
			lastNetworkCheckTime = 0;
		}
		LocationHelper.getInstance(this).stop();
	}

	private void initWindow() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private void checkNetwork() {
		// Checks at most once per 120,000 ms: a check at 0 s blocks any other until after 120 s.
		if (System.currentTimeMillis() - lastNetworkCheckTime > 2 * 60 * 1000) {
			lastNetworkCheckTime = System.currentTimeMillis();
			ConnectivityManager connectivityManager = (ConnectivityManager) super.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// A null NetworkInfo means there is no active network and is treated like a
			// disconnected one.
			if (info == null ? true : !info.isConnectedOrConnecting()) {
				Toast.makeText(MainActivity.this, "目前网络连接不可用。", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void checkGps() {
		if (!com.welmevio.v1.lib.common.CacheUtil.isGpsEnabled(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable, so the user must pick one of the two buttons; both listeners receive
			// this activity.
			builder.setMessage("不打开GPS将会影响正常功能使用，是否打开GPS?").setCancelable(false).setPositiveButton("打开", new MainConfirmListener(this))
					.setNegativeButton("取消", new MainDialogCancelListener(this));
			builder.create().show();
		}
	}
}
