/*
 * Drives a tabbed block made of a header, a horizontally scrolling tab strip and a ViewPager whose
 * adapter must be an ActiveAdapter, either inflated from "active_view" or wrapped around an
 * existing root. initTab must run before pages are selected, because it builds one tab view per
 * name in hsv_content and installs the page listener that reads those tabs by index.
 * setViewPagerAdapter then attaches the adapter and jumps to the remembered tab in
 * mTabOldPosition. Each page selection moves the tab underline, scrolls the strip, toggles the
 * empty-data panel and reports a statistics event. The hosting context must be a BaseActivity.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dc.statistic.StatisticProxy;
import com.zalneno.smw.config.AppConfig;
import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.dbadapter.AccountsDbAdapter;
import com.zalneno.smw.model.UserModel;
import com.zalneno.smw.ui.activity.BaseActivity;
import com.zalneno.smw.ui.adapter.ActiveAdapter;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ActiveView implements View.OnClickListener{

	ViewPager pager;

	LinearLayout item_content_layout;
	LinearLayout hsv_content;
	HorizontalScrollView hsv_view;
	ImageButton order;
	int mTabItemWidth;
	TextView titleView;
	ImageView moreView;
	/**
	 * Default item count, compared against in setItemCount so an unchanged count causes no
	 * relayout.
	 */
	int mItemCount = 3;
	View fl_container;
	View ll_cagerate_bar;
	ImageView tvIcon;
	DisplayImageOptions options;
	View rl_question;
	ImageView iv_publish;
	/**
	 * Static, so one tinted bitmap is built once and shared by every ActiveView in the process.
	 */
	private static Bitmap publish_icon;
	ImageView no_more_data_img;
	TextView no_more_data_tv;
	View no_more_data_panel;

	/**
	 * Lazily draws the "icon_publish" drawable scaled into a 26dp square and darkened by a colour
	 * matrix that multiplies R, G and B by 0.2 while keeping alpha. The first caller's context
	 * decides the resources and density.
	 */
	public static Bitmap getPushlishIcon(Context context){
		if(publish_icon==null){
			int leng = CommonUtil.dip2px(context, 26);
			publish_icon = Bitmap.createBitmap(leng, leng, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			ColorMatrix cm = new ColorMatrix();
			cm.setScale(0.2f, 0.2f, 0.2f, 1);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
			paint.setColorFilter(filter);
			Rect dest = new Rect(0, 0, leng, leng);
			Bitmap src = BitmapFactory.decodeResource(context.getResources(), 
					ResUtil.getResofR(context).getDrawable("icon_publish"));
			
			Canvas canvas = new Canvas(publish_icon);
			// Starts from a fully transparent canvas so only the tinted icon's pixels end up in
			// the cached bitmap.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawBitmap(src, null, dest, paint);
			// The decoded source is recycled because its pixels have already been drawn into
			// publish_icon.
			src.recycle();
		}
		return publish_icon;
	}
	
	Context context;
	public Context getContext(){
		return context;
	}
	View root;
	public ActiveView(Context context){
		this.context = context;
		root = View.inflate(context, ResUtil.getResofR(context).getLayout("active_view"), null);
		initViews();
	}
	public ActiveView(View root){
		this.root = root;
		context = root.getContext();
		initViews();
	}
	/**
	 * Looks up child views by resource name through ResUtil. iv_publish, tv_middle and
	 * no_more_data_img must exist in the layout, or the calls on them here throw.
	 */
	private void initViews(){
		ResUtil res = ResUtil.getResofR(context);
		options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable("service_default_icon"))
					.showImageOnFail(ResUtil.getResofR(context).getDrawable("service_default_icon"))
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		fl_container = root.findViewById(res.getId("fl_container"));
		hsv_view = (HorizontalScrollView) root.findViewById(res.getId("hsv_view"));
		hsv_content = (LinearLayout) root.findViewById(res.getId("hsv_content"));
		pager = (ViewPager)root.findViewById(res.getId("pager"));
		item_content_layout = (LinearLayout) root.findViewById(res.getId("item_content_layout"));
		this.titleView = (TextView)root.findViewById(res.getId("tv_title"));
		moreView = (ImageView)root.findViewById(res.getId("iv_more"));
		ll_cagerate_bar = root.findViewById(res.getId("ll_cagerate_bar"));
		tvIcon = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("tv_icon"));
		order = (ImageButton) root.findViewById(res.getId("btn_order"));
		rl_question = root.findViewById(res.getId("rl_question"));
		iv_publish = (ImageView) root.findViewById(res.getId("iv_publish"));
		iv_publish.setImageBitmap(getPushlishIcon(context));
		//我也来发表
		TextView publishBtn = (TextView)root.findViewById(res.getId("tv_middle"));
		String btntitle ="我也来一发";
		// The publish button label depends on which city build is current.
		if( (AppConfig.CURRENT_CITY == AppConfig.CITYLIST.WEIHAI)||(AppConfig.CURRENT_CITY == AppConfig.CITYLIST.RUSHAN)){
			btntitle = "我也来发表";
		}
		publishBtn.setText(btntitle);
		
		no_more_data_img = (ImageView)root.findViewById(res.getId("no_more_data_img"));
		no_more_data_tv = (TextView)root.findViewById(res.getId("no_more_data_tv"));
		no_more_data_panel = root.findViewById(res.getId("no_more_data_panel"));
		no_more_data_img.setAlpha(0.7f);
	}
	/**
	 * Resizes the list container to 67dp per item, e.g. count 4 gives 268dp converted to pixels.
	 * Counts of zero or below, and the current count, are ignored.
	 */
	public void setItemCount(int count){
		if(count>0&&mItemCount!=count){
			mItemCount = count;
			ViewGroup.LayoutParams params = fl_container.getLayoutParams();
			params.height = CommonUtil.dip2px(context, count*67);
			fl_container.setLayoutParams(params);
			fl_container.invalidate();
		}
	}
	public int getItemCount(){
		return mItemCount;
	}
	public ImageView getMoreView(){
		return moreView;
	}
	public ImageButton getOrderView(){
		return order;
	}
	public View getQuestionView(){
		return rl_question;
	}
	public void hideCagerateBar(){
		ll_cagerate_bar.setVisibility(View.GONE);
	}


	/**
	 * A non-empty path is appended to the image server base plus "image/get". A null or empty path
	 * hides the icon.
	 */
	public void setIcon(String imgUrl){
		if(imgUrl!=null&&!imgUrl.isEmpty()){
			String url = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + imgUrl;
			ImageLoader.getInstance().displayImage(url, tvIcon,options);
		}else{
			tvIcon.setVisibility(View.GONE);
		}
	}
	/**
	 * Index of the tab whose underline is shown. It survives repeated initTab calls and is used as
	 * the starting page.
	 */
	int mTabOldPosition;
	public void initTab(String[] tabNames, int defaultPage, int selectColor, int unSelectColor){
		// Tab width is the window width minus 30dp split into defaultPage slots, e.g. a 1080px
		// width with 30dp = 90px and defaultPage 4 gives 990/4 = 247px. A defaultPage of 0 throws
		// ArithmeticException.
		mTabItemWidth = (CommonUtil.getWindowWidth(context)-CommonUtil.dip2px(context, 30))/defaultPage;
		// Login state is captured once here, so the page listener keeps using this value even if
		// the user logs in or out later.
		final boolean logined = (AccountsDbAdapter.getInstance(context).getActiveAccount()!=null);

		// Clamps the remembered tab when the new list is shorter, e.g. 5 to 2 for three names.
		if(mTabOldPosition>tabNames.length-1){
			mTabOldPosition = tabNames.length-1;
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
	
			@Override
			public void onPageSelected(int position) {
				// Scrolls so the selected tab sits one slot from the left edge, e.g. position 3
				// with 247px tabs targets x = 494.
				hsv_view.smoothScrollTo((position-1)*mTabItemWidth, 0);
				// Assumes a tab view exists for every page index, so the adapter must not have
				// more pages than tabNames.
				View tabview = hsv_content.getChildAt(position);
				View tabline = tabview.findViewById(ResUtil.getResofR(context).getId("tab_line"));
				if(tabline!=null){
					tabline.setVisibility(View.VISIBLE);
				}
				tabview = hsv_content.getChildAt(mTabOldPosition);
				// The old underline is hidden only when the selection actually changed, so
				// reselecting a page keeps its underline visible.
				if(tabview!=null&&mTabOldPosition!=position){
					tabline = tabview.findViewById(ResUtil.getResofR(context).getId("tab_line"));
					if(tabline!=null){
						tabline.setVisibility(View.INVISIBLE);
					}
				}
				mTabOldPosition = position;
				ActiveAdapter adapter = (ActiveAdapter) pager.getAdapter();
				// Pages that have not loaded yet hide the empty panel, and loaded pages show it
				// only when they have no children.
				if(!adapter.isLoaded(position)){
					setNomorePanelVisible(false);
				}else{
					setNomorePanelVisible(adapter.getChildCount(position)==0);
				}
				// For question channels and logged-in users, the empty-state text depends on
				// whether the first tab is selected.
				if(!adapter.isNews&&logined){
					String text;
					if(position == 0)
						text = "有困惑别憋着，让大家来帮你";
					else
						text = "空空一片啊，赶紧来开荒吧...";
					no_more_data_tv.setText(text);
				}
				// Statistics use the city code stored under "selected_city_code" and an empty user
				// id when nobody is logged in. News and question channels report different module
				// ids and event names.
				String cityId = SpUtils.getStringToSp(context, "selected_city_code");
				String userId = "";
				UserModel userModel = AccountsDbAdapter.getInstance(context).getActiveAccount();
				if (userModel != null)
				{
					userId = userModel.getmUserid();
				}
				String moduleId= "";
				if(adapter.isNews)
					moduleId = "m0101";
				else
					moduleId = "m0102";
				String eventName = adapter.isNews?"clk_news_cata":"clk_qu";
				
				StatisticProxy.getInstance().onEvent(context,
						moduleId,
						cityId,
						CommonUtil.getVersion(context),
						eventName,
						adapter.getItem(position).channelTitle,
						"",
						userId);
				((BaseActivity) context).setYouMengTongJiName(adapter.getItem(position).channelTitle);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});

		// Old tabs are removed before rebuilding so repeated initTab calls do not stack tab
		// strips.
		hsv_content.removeAllViews();
		
		for(int i =0; i < tabNames.length; ++i){
			String name = tabNames[i];
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context)
					.inflate(ResUtil.getResofR(context).getLayout("tab_main_item"), null);
			TextView view = (TextView)layout.findViewById(ResUtil.getResofR(context).getId("tabname"));
			view.setText(name);
			View lineview = layout.findViewById(ResUtil.getResofR(context).getId("tab_line"));
			if(i == mTabOldPosition){
				lineview.setVisibility(View.VISIBLE);
			}
			// The tab's view id is set to its index so that onClick can turn a tapped tab back
			// into a page number.
			layout.setId(i);
			layout.setOnClickListener(this);
			hsv_content.addView(layout, mTabItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
	public void setNormoreData(int img_id, String text){
		no_more_data_img.setImageResource(img_id);
		no_more_data_tv.setText(text);
	}
	public void setViewPagerAdapter(PagerAdapter adapter){
		pager.setAdapter(adapter);
		pager.setCurrentItem(mTabOldPosition);
	}
	public void setNomorePanelVisible(boolean visible){
		if(no_more_data_panel!=null){
			no_more_data_panel.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
		}
	}
	/**
	 * Detaches tabs and adapter, and initTab plus setViewPagerAdapter are needed before the block
	 * works again.
	 */
	public void clear(){
		hsv_content.removeAllViews();
		pager.setAdapter(null);
	}

	public ViewPager getViewPager(){
		return pager;
	}

	public void setTitle(String title)
	{
		titleView.setText(title);
		// Only an empty title hides the header row. A null title leaves it visible, and nothing
		// here shows the row again.
		if(title!=null&&title.isEmpty())	
			item_content_layout.setVisibility(View.GONE);
	}
	public View getRoot(){
		return root;
	}
	@Override
	public void onClick(View v) {
		// Only tab views are RelativeLayouts here, and their ids equal their page indexes.
		if(v instanceof RelativeLayout){
			pager.setCurrentItem(v.getId());
		}
	}
}
