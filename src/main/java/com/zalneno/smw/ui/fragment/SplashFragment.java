/*
 * Shows one full image, chosen by the drawable name in AppConfig.localsplash and set once the view
 * exists.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.utils.ResUtil;

/**
 * 启动图（重新登录进入时覆盖启动页）。
 */
public class SplashFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResUtil.getResofR(mContext).getLayout("splash_fragment"), container, false);
	}

	@Override
	protected void findView() {
		ResUtil res = ResUtil.getResofR(mContext);
		ImageView img = (ImageView) getView().findViewById(res.getId("splash_fragment_img"));
		// The drawable name is resolved to a resource id through ResUtil, in the same way as the
		// layout above.
		img.setImageResource(res.getDrawable(AppConfig.localsplash));
	}
}
