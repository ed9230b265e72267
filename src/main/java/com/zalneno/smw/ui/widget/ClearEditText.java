/*
 * Text field with a clear icon in the right compound drawable slot. init loads the icon, gives it
 * bounds and hides it. setClearIconVisible shows or hides the icon, and onTouchEvent empties the
 * text when a touch is released over it.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zalneno.smw.utils.ResUtil;

/**
 * 右侧带清除图标的输入框，点击图标清空内容
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mClearDrawable = getResources().getDrawable(
				ResUtil.getResofR(getContext()).getDrawable("ic_edit_clear"));
		// setCompoundDrawables draws nothing without bounds, so the bounds are set to the icon's
		// own size.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
	}

	/** 显示或隐藏清除图标 */
	public void setClearIconVisible(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		// Indices 0 to 3 are left, top, right and bottom; only the right one changes.
		setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null,
				drawables[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The icon's strip lies between the total right padding, which includes the drawable, and
		// the plain right padding.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()
				&& event.getX() < getWidth() - getPaddingRight()) {
			setText("");
			return true;
		}
		return super.onTouchEvent(event);
	}
}
