/*
 * Base screen for the app's activities. onCreate builds a vertical root with a title-bar strip
 * above a content container, and subclasses inflate their layouts into llMainContainer after
 * calling super.onCreate. Each resume and pause is reported to MobclickAgent, with page events
 * when a name is set.
 */
package com.zalneno.smw.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * 页面基类：标题栏 llTitlebar 在上，内容放入 llMainContainer。
 */
public class BaseActivity extends FragmentActivity {
	protected LayoutInflater localinflater;
	protected LinearLayout llTitlebar;
	protected LinearLayout llMainContainer;
	private String mPageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		localinflater = LayoutInflater.from(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		llTitlebar = new LinearLayout(this);
		llMainContainer = new LinearLayout(this);
		llMainContainer.setOrientation(LinearLayout.VERTICAL);
		// The title bar takes only its content's height, and the container fills the rest.
		root.addView(llTitlebar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(llMainContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(root);
	}

	/** 友盟统计的页面名称 */
	public void setYouMengTongJiName(String name) {
		mPageName = name;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The name must be set before the first onResume, for example in onCreate, or no page
		// start is recorded. onPause checks the same field, so start and end stay paired.
		if (mPageName != null) {
			MobclickAgent.onPageStart(mPageName);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPageName != null) {
			MobclickAgent.onPageEnd(mPageName);
		}
		MobclickAgent.onPause(this);
	}
}
