/*
 * Switches the feed list between browse mode and edit mode. It changes the button label and shows
 * the action bar only while editing.
 */
package com.welmevio.v1.ui.activity;

import android.view.View;

class EditToggleClickListener implements View.OnClickListener {

	final FeedListActivity activity;

	EditToggleClickListener(FeedListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.editMode = !activity.editMode;

		if (activity.editMode) {
			activity.editButton.setText("取消");
			activity.buttonBar.setVisibility(View.VISIBLE);
		} else {
			activity.editButton.setText("编辑");
			// Leaving edit mode drops every selection and redraws the rows, so no selection marks
			// remain.
			activity.selectedIds.clear();
			activity.adapter.notifyDataSetChanged();
			activity.buttonBar.setVisibility(View.INVISIBLE);
		}
	}
}
