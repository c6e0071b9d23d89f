/*
 * Shows the current user's level, score progress and spread figures, all read from the account
 * manager's current user rather than from the intent. The level strings are parsed as integers to
 * decide whether a next level exists. Three task rows share one row layout and each gets its own
 * title. Only the invite row keeps a visible subtitle. The rows and the button each hand clicks to
 * a separate listener class.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.AccountManager;
import com.welmevio.v1.lib.common.StringUtils;

public class MyWindActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_my_wind);

		getTitleBar().setTitle("风力");
		
		String level = AccountManager.getInstance().getCurrentUser().getLevel();
		String maxLevel = AccountManager.getInstance().getCurrentUser().getMax_level();
		String nextLevel = "";
		// Example: level 3 with a maximum of 5 gives a next level of 4. Level 5 with a maximum of
		// 5 leaves nextLevel empty, which hides the next-level view below.
		if (Integer.parseInt(level) < Integer.parseInt(maxLevel)){
			nextLevel = (Integer.parseInt(level) + 1) + "";
		}
		
		TextView textview = (TextView) findViewById(R.id.tv_level);
		textview.setText("Lv." + level);

		textview = (TextView) findViewById(R.id.tv_next_level);
		textview.setVisibility(StringUtils.isEmpty(nextLevel) ? View.GONE : View.VISIBLE);
		// The text is set even when the view is hidden, so a hidden view holds only the Lv.
		// prefix.
		textview.setText("Lv." + nextLevel);
		
		textview = (TextView) findViewById(R.id.tv_fengli);
		textview.setText(AccountManager.getInstance().getCurrentUser().getSpread_num());

		textview = (TextView) findViewById(R.id.tv_range);
		textview.setText(AccountManager.getInstance().getCurrentUser().getScore() + "/" +
				AccountManager.getInstance().getCurrentUser().getScore_upper_limit());

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress);
		// The maximum and progress come from the same two strings shown as score/limit just above,
		// so the bar and the text describe the same numbers.
		progressBar.setMax(StringUtils.parseIntOrNegative(AccountManager.getInstance().getCurrentUser().getScore_upper_limit()));
		progressBar.setProgress(StringUtils.parseIntOrNegative(AccountManager.getInstance().getCurrentUser().getScore()));

		findViewById(R.id.btn_fengli).setOnClickListener(new FengliClickListener(this));

		RelativeLayout layout = (RelativeLayout)findViewById(R.id.id_newer);
		((TextView) layout.findViewById(R.id.title)).setText("新手任务");
		// INVISIBLE rather than GONE keeps the subtitle's space, so these rows line up with the
		// invite row.
		layout.findViewById(R.id.subtitle).setVisibility(View.INVISIBLE);
		layout.setOnClickListener(new NewerTaskClickListener(this));

		layout = (RelativeLayout)findViewById(R.id.id_shequ);
		((TextView) layout.findViewById(R.id.title)).setText("社区贡献");
		layout.findViewById(R.id.subtitle).setVisibility(View.INVISIBLE);
		layout.setOnClickListener(new CommunityClickListener(this));

		layout = (RelativeLayout)findViewById(R.id.id_invite);
		((TextView) layout.findViewById(R.id.title)).setText("邀请好友");
		((TextView) layout.findViewById(R.id.subtitle)).setText("5分/人");
		layout.setOnClickListener(new InviteClickListener(this));
	}
}
