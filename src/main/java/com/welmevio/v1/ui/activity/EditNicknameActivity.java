/*
 * Edits the user's nickname, starting from the stored one. A text watcher gets this activity, and
 * the submit button sends the non-empty text as the profile field "nickname" through
 * AccountManager, whose callback handles the reply.
 */
package com.welmevio.v1.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welmevio.v1.R;
import com.welmevio.v1.base.BaseActivity;
import com.welmevio.v1.lib.common.AccountManager;

public class EditNicknameActivity extends BaseActivity implements View.OnClickListener {

	Button submitButton;
	EditText nicknameEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_edit_nickname);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		submitButton.setSelected(false);
		// The button starts deselected and not clickable, so taps do nothing until those flags are
		// changed.
		submitButton.setClickable(false);
		getTitleBar().setTitle("修改昵称");
		nicknameEditText = (EditText) findViewById(R.id.et_id);
		String nickname = AccountManager.getInstance().getCurrentUser().getNickname();
		// A stored value equal to the placeholder "请输入昵称" is treated as no nickname and shown as
		// empty.
		nicknameEditText.setText("请输入昵称".equals(nickname) ? "" : nickname);
		// Puts the cursor after the existing text.
		nicknameEditText.setSelection(nicknameEditText.length());
		nicknameEditText.addTextChangedListener(new EditNicknameTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				// Only an empty field is refused; whitespace-only text is still sent.
				if (nicknameEditText != null && !TextUtils.isEmpty(nicknameEditText.getText().toString())) {
					com.welmevio.v1.lib.common.AccountManager.getInstance().updateProfile("nickname", nicknameEditText.getText().toString(), new EditNicknameCallback(this));
				} else {
					Toast.makeText(getApplicationContext(), "昵称 不能为空", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

}
