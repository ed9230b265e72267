/*
 * Holds the shared state of home-screen modules: a context, an optional existing root view, the
 * module code, and the hosting fragment that subclasses use to open further pages.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.view.View;

import com.zalneno.smw.ui.fragment.BaseFragment;

/**
 * Base of the home-screen modules. A subclass builds its views in initViews (called by its own
 * constructor), shows one item of data in fillData and opens further pages through fragment.
 */
public abstract class AbsServiceView {

	protected Context context;
	protected View root;
	// 模块编号，如 "m01"
	protected String from;
	// 承载该模块的页面，用于打开下一级页面
	public BaseFragment fragment;

	/**
	 * With this constructor root stays null until the subclass builds its own views.
	 */
	public AbsServiceView(Context context, String from) {
		this.context = context;
		this.from = from;
	}

	/**
	 * Reuses an existing view tree; the context is taken from that view.
	 */
	public AbsServiceView(View root, String from) {
		// A null root throws here, since its context is read at once.
		this.root = root;
		this.context = root.getContext();
		this.from = from;
	}

	protected abstract void initViews();

	public abstract View getView();

	public abstract void fillData(Object data, int screenwidth);
}
