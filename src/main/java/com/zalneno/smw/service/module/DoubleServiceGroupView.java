/*
 * Renders one service group as an optional header (icon and title) above a grid of service entries
 * that DoubleServiceGroupAdapter fills. root, context, fragment and from come from AbsServiceView,
 * and initViews runs in both constructors before fillData is used. When a group has more entries
 * than contentShowNum, fillData shows only that many and wires the "more" button to push a
 * fragment, chosen by from, that holds the full list.
 */
package com.zalneno.smw.service.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.adapter.DoubleServiceGroupAdapter;
import com.zalneno.smw.ui.fragment.MoreServieFragment;
import com.zalneno.smw.ui.fragment.ServiceDetailFragment;
import com.zalneno.smw.ui.widget.ExtendGridview;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DoubleServiceGroupView extends AbsServiceView{

	// 顶层标题区域
	LinearLayout top_title_bar;
	ImageView tv_icon;
	TextView tv_title;
	ImageView iv_more;
	ExtendGridview gv_content;
	DisplayImageOptions options;
	
	public DoubleServiceGroupView(Context context, String from) {
		super(context, from);
		initViews();
	}
	public DoubleServiceGroupView(View root, String from){
		super(root, from);
		initViews();
	}
	@Override
	protected void initViews(){
		// Inflates "double_group" only when no existing root was handed in.
		if(root==null){
			root = View.inflate(context, ResUtil.getResofR(context).getLayout("double_group"), null);
		}
		gv_content = (ExtendGridview) root.findViewById(ResUtil.getResofR(context).getId("gv_content"));
		// Draws 1px grey grid lines, with the grid mode value passed through to ExtendGridview.
		gv_content.setGridColor(0xFFCCCCCC);
		gv_content.setGridLineWidth(1);
		gv_content.setGridMode(3);
		gv_content.setCacheColorHint(Color.TRANSPARENT);
		top_title_bar = (LinearLayout) root.findViewById(ResUtil.getResofR(context).getId("top_title_bar"));
		tv_icon = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("tv_icon"));
		tv_title = (TextView) root.findViewById(ResUtil.getResofR(context).getId("tv_title"));
		iv_more = (ImageView) root.findViewById(ResUtil.getResofR(context).getId("iv_more"));
		
		options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(ResUtil.getResofR(context).getDrawable("service_default_icon"))
					.showImageOnFail(ResUtil.getResofR(context).getDrawable("service_default_icon"))
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
	}
	@Override
	public View getView(){
		return root;
	}

	@Override
	public void fillData(Object data, final int screenwidth) {
		// data must be a GroupResponse, otherwise the cast throws ClassCastException.
		final QueryServiceGroupResponse.GroupResponse item = (QueryServiceGroupResponse.GroupResponse) data;
		// 如果没有顶层标题则隐藏,如果有则显示顶层标题
		if(item.contentName == null || item.contentName.isEmpty()){
			top_title_bar.setVisibility(View.GONE);
		}else{
			top_title_bar.setVisibility(View.VISIBLE);
			if(item.contentImage!=null&&!item.contentImage.isEmpty()){
				tv_icon.setVisibility(View.VISIBLE);
				showGroupIcon(tv_icon, item.contentImage);
			}else{
				tv_icon.setVisibility(View.GONE);
			}
			
			tv_title.setText(item.contentName);
			// This GONE is always replaced below, by VISIBLE when entries are truncated or
			// INVISIBLE otherwise.
			iv_more.setVisibility(View.GONE);
		}
		// Quarter of the screen width, e.g. 1080 gives 270, and it is passed only to the detail
		// fragment.
		final int itemWidth = screenwidth / 4;
		
		// 底层内容部分,进行item数量控制，如果当前item数大于要展示的item数则显示‘更多’
		List<QueryServiceGroupResponse.GroupResponse> contents = item.contents;
		// E.g. 10 entries with contentShowNum 8 show the first 8 plus the more button. A
		// contentShowNum of 0 or less shows every entry.
		if(contents != null && item.contentShowNum > 0 && contents.size() > item.contentShowNum){
			contents = contents.subList(0, item.contentShowNum);
			iv_more.setVisibility(View.VISIBLE);
			iv_more.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// From "m02" opens MoreServieFragment("2"), and any other source opens a
					// detail fragment with the untruncated item.contents.
					if("m02".equals(from))
						fragment.pushFragment(new MoreServieFragment("2"));
					else
						fragment.pushFragment(new ServiceDetailFragment(item.contents,item.contentName, itemWidth, item.contentId, from));
				}
			});
		}else{
			iv_more.setVisibility(View.INVISIBLE);
		}
		
		// A new adapter is built on every fillData call and receives the possibly truncated
		// subList view.
		DoubleServiceGroupAdapter adapter = new DoubleServiceGroupAdapter(fragment, screenwidth, from);
		adapter.setData(contents);
		gv_content.setAdapter(adapter);
	}
	
	private void showGroupIcon(ImageView iconView, String imgurl){
		String url = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + imgurl;
		ImageLoader.getInstance().displayImage(url, iconView,options);
	}
}
