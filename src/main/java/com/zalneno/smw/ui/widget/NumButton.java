/*
 * A Button subclass that adds nothing; each constructor passes its arguments straight to Button's.
 */
package com.zalneno.smw.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 标题栏按钮
 */
public class NumButton extends Button {

	public NumButton(Context context) {
		super(context);
	}

	public NumButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NumButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
