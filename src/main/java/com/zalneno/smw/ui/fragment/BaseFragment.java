/*
 * Common base for the app's page fragments. It keeps the attaching activity as mContext and runs
 * the findView and setListener hooks once the view exists. It reports page start and end to the
 * analytics agent when a page name has been set, and swaps pages inside the shared
 * fragment_container.
 */
package com.zalneno.smw.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.zalneno.smw.app.AppContext;
import com.zalneno.smw.utils.ResUtil;

/**
 * 页面片段基类：视图建好后依次调用 findView() 与 setListener()。
 */
public class BaseFragment extends Fragment {
	protected Context mContext;
	private String mPageName;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The hooks run only when onCreateView returned a view, findView first, so that
		// setListener can use the views it looked up.
		if (getView() != null) {
			findView();
			setListener();
		}
	}

	protected void findView() {
	}

	protected void setListener() {
	}

	public boolean onkeyDown(int keycode, KeyEvent event) {
		// By default the key is not handled.
		return false;
	}

	public String getUmsAgentPageName() {
		return null;
	}

	public boolean isNetwrokAvaiable() {
		// Needs onAttach to have set mContext, and the application object must be an AppContext.
		return ((AppContext) mContext.getApplicationContext()).getNetworkAvailable();
	}

	/** 以 fragment 替换当前页面，可返回 */
	public void pushFragment(Fragment fragment) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(ResUtil.getResofR(mContext).getId("fragment_container"), fragment);
		// The back stack entry lets popBack return to the replaced page. commitAllowingStateLoss
		// also commits after the activity has saved its state.
		ft.addToBackStack(null);
		ft.commitAllowingStateLoss();
	}

	public void popBack() {
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/** 友盟统计的页面名称 */
	public void setFragmentYouMengTongJi(String name) {
		mPageName = name;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The name must be set before onResume for this visit to be reported.
		if (mPageName != null) {
			MobclickAgent.onPageStart(mPageName);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mPageName != null) {
			MobclickAgent.onPageEnd(mPageName);
		}
	}
}
