/*
 * Centered popup whose two texts are filled from string resources with the given times and points.
 * Tapping the task link records that and dismisses the window; the close button only dismisses it.
 */
package com.zalneno.smw.ui.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalneno.wendeng.R;

/**
 * 登录获得积分的提示：第几次登录、获得的积分；点击积分任务后关闭，isTaskClicked() 为 true
 */
public class PointPopupWindow extends PopupWindow {
	private boolean taskClicked = false;

	public PointPopupWindow(Activity activity, String times, String points) {
		// The last argument makes the window focusable, and its size wraps the inflated content.
		super(LayoutInflater.from(activity).inflate(R.layout.point_popup_window, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		View view = getContentView();
		((TextView) view.findViewById(R.id.tv_point_times)).setText(
				activity.getString(R.string.point_popup_times, times));
		((TextView) view.findViewById(R.id.tv_point_number)).setText(
				activity.getString(R.string.point_popup_number, points));
		view.findViewById(R.id.tv_point_task).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				taskClicked = true;
				dismiss();
			}
		});
		view.findViewById(R.id.btn_point_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With a background drawable set, touches outside the window dismiss it.
		setOutsideTouchable(true);
	}

	/**
	 * Stays false unless the task link closed the window, so a caller can check it after
	 * dismissal.
	 */
	public boolean isTaskClicked() {
		return taskClicked;
	}

	public void showPopupWindow(View parent) {
		showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
