/*
 * Shows toasts and dialogs on the given context and returns the dialogs, so the caller can dismiss
 * them later.
 */
package com.zalneno.smw.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * 提示、确认与进度对话框。
 */
public class DialogUtil {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 确认对话框：按钮把自己交给对应的监听，只有按钮能关闭它 */
	public static Dialog confirm(Context context, String title, String msg,
			final View.OnClickListener ok, final View.OnClickListener cancel) {
		// Buttons are created with null listeners and replaced after show(), because getButton
		// returns them only once the dialog is shown. Replacing them also drops the automatic
		// dismiss, so ok and cancel must dismiss the dialog themselves.
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).setNegativeButton("取消", null).setCancelable(false).create();
		dialog.show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ok);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancel);
		return dialog;
	}

	public static Dialog showProgress(Context context, String msg) {
		// Nothing here dismisses the dialog; the caller must dismiss the returned one.
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(msg);
		dialog.show();
		return dialog;
	}
}
