/*
 * Shows a date picker with its day spinner hidden, so the user chooses only a year and a month.
 * Each change is written into the activity's birthday parts, for the activity to save later.
 */
package com.welmevio.v1.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.welmevio.v1.lib.common.DateUtil;

/**
 * 选择生日,年份选择对话框
 * */
class BirthdayDatePickerDialog extends DatePickerDialog {
	final EditProfileActivity activity;

	BirthdayDatePickerDialog(EditProfileActivity activity, Context context,
			int theme, OnDateSetListener callBack, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getIdentifier returns 0 when the platform has no such id, and findViewById may still
		// return null, so both checks guard the hide step.
		int dayid = getContext().getResources().getIdentifier("android:id/day",
				null, null);
		if (0 != dayid) {
			View dayPicker = findViewById(dayid);
			if (null != dayPicker) {
				dayPicker.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		setTitle("生日");
		activity.birthdayParts.year = year;
		// DatePicker months count from 0, so the stored month is shifted up by one.
		activity.birthdayParts.month = month + 1;
		// The day is fixed at 5 and the time at 00:01:01. For example, year 1990 with picker month
		// 2 builds "1990-3-05 00:01:01" before it is parsed into the timestamp.
		activity.birthdayParts.timestamp = DateUtil.parseTimestamp(
				activity.birthdayParts.year + "-" + activity.birthdayParts.month
						+ "-05" + " " + "00:01:01", "yyyy-MM-dd HH:mm:ss");
	}

}
