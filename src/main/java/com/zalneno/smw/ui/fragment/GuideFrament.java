/*
 * Shows the guide images in a ViewPager, one ImageView for each drawable name in PAGES. The start
 * button is visible only while the last page is selected. Tapping it saves the guide-finished flag
 * and sends SplashActivity.GUIDE_FINISH to the handler passed in through setHandler, which must be
 * set before that tap.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.zalneno.smw.ui.activity.SplashActivity;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

/**
 * 开场引导：逐页展示引导图，最后一页点“立即体验”记下 guideisfinish，
 * 并向 handler 发送 SplashActivity.GUIDE_FINISH。
 */
public class GuideFrament extends BaseFragment {
	/**
	 * Drawable names in page order; their count also decides which page counts as the last one.
	 */
	private static final String[] PAGES = {"guide_page_1", "guide_page_2", "guide_page_3"};
	private Handler mHandler;
	private ViewPager mPager;
	private Button mStart;

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResUtil.getResofR(mContext).getLayout("guide_fragment"), container, false);
	}

	@Override
	protected void findView() {
		ResUtil res = ResUtil.getResofR(mContext);
		mPager = (ViewPager) getView().findViewById(res.getId("guide_viewpager"));
		mStart = (Button) getView().findViewById(res.getId("guide_start"));
		mPager.setAdapter(new GuideAdapter());
	}

	@Override
	protected void setListener() {
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages, only position 2 shows the button. This runs on page changes
				// and not for the first page shown, so the button's initial visibility comes from
				// the layout.
				mStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		mStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored as true under SplashActivity.GUIDE_IS_FINISH, so the flag is already
				// saved when the handler receives GUIDE_FINISH.
				SpUtils.putValueToSp(mContext, SplashActivity.GUIDE_IS_FINISH, true);
				mHandler.sendEmptyMessage(SplashActivity.GUIDE_FINISH);
			}
		});
	}

	private class GuideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Creates a new ImageView on each call. destroyItem removes it again, and because the
			// view itself is the returned key, isViewFromObject compares by identity.
			ImageView page = new ImageView(mContext);
			page.setScaleType(ImageView.ScaleType.CENTER_CROP);
			page.setImageResource(ResUtil.getResofR(mContext).getDrawable(PAGES[position]));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
