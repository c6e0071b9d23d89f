/*
 * Edits the user's ID: a text watcher gets this activity, and the submit button sends the
 * non-empty text as the profile field "name" through AccountManager, whose callback handles the
 * reply.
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

public class EditIDActivity extends BaseActivity implements View.OnClickListener{
	Button submitButton;
	EditText idEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_edit_id);
		getTitleBar().setTitle("六赫兹ID");
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		// The button starts deselected and not clickable, so taps do nothing until those flags are
		// changed.
		submitButton.setSelected(false);
		submitButton.setClickable(false);
		idEditText = (EditText) findViewById(R.id.et_id);
		idEditText.addTextChangedListener(new EditIdTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:
				// TextUtils.isEmpty only checks length, so whitespace-only input is still sent.
				if (idEditText != null && !TextUtils.isEmpty(idEditText.getText().toString())) {
					com.welmevio.v1.lib.common.AccountManager.getInstance().updateProfile("name", idEditText.getText().toString(), new EditIdCallback(this));
				} else {
					Toast.makeText(getApplicationContext(), "ID 不能为空", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}
}
