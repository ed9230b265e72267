/*
 * Feeds a grid with square cells, one per service entry, each showing the entry's name and an icon
 * loaded by Universal Image Loader. setData replaces the whole list and refreshes the grid.
 * getView builds or recycles a cell, and gives each new cell a quarter of the width passed to the
 * constructor. It also builds the shared display options once, on its first call.
 */
package com.zalneno.smw.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.smw.config.ServerConfig;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.fragment.BaseFragment;
import com.zalneno.smw.utils.ResUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a service group's grid: each service's icon and name, four cells to a row of the
 * given screen width.
 */
public class DoubleServiceGroupAdapter extends BaseAdapter {

	BaseFragment fragment;
	String from;
	int itemWidth;
	/**
	 * The adapter's own list: setData copies the caller's entries into it, so later edits to the
	 * caller's list don't show until setData is called again.
	 */
	List<QueryServiceGroupResponse.GroupResponse> data = new ArrayList<QueryServiceGroupResponse.GroupResponse>();
	DisplayImageOptions options;

	public DoubleServiceGroupAdapter(BaseFragment fragment, int screenWidth, String from) {
		this.fragment = fragment;
		this.from = from;
		// Integer division: a 1080 pixel width gives 270 pixel cells, and 1081 still gives 270.
		this.itemWidth = screenWidth / 4;
	}

	public void setData(List<QueryServiceGroupResponse.GroupResponse> list) {
		data.clear();
		// A null list leaves the grid empty instead of failing.
		if (list != null) {
			data.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public QueryServiceGroupResponse.GroupResponse getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same id can name a different entry after setData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		ResUtil res = ResUtil.getResofR(context);
		if (convertView == null) {
			convertView = View.inflate(context, res.getLayout("double_group_item"), null);
			// Only freshly inflated cells get the square size; recycled cells keep the size they
			// already have.
			convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
		}
		// Built lazily because the default icon is looked up through the parent's context. RGB_565
		// drops alpha and uses two bytes per pixel.
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(res.getDrawable("service_default_icon"))
					.showImageOnFail(res.getDrawable("service_default_icon"))
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}
		QueryServiceGroupResponse.GroupResponse item = data.get(position);
		TextView name = (TextView) convertView.findViewById(res.getId("tv_service_name"));
		name.setText(item.serviceName);
		ImageView icon = (ImageView) convertView.findViewById(res.getId("iv_service_icon"));
		String url = null;
		// A null or empty image path leaves url null, so the loader shows the default icon set by
		// showImageForEmptyUri. Otherwise the path is appended as is to the server prefix, with no
		// separator added.
		if (item.serviceImage != null && !item.serviceImage.isEmpty()) {
			url = ServerConfig.PRODUCTION_HTTP_IMG_SERVER + "image/get" + item.serviceImage;
		}
		ImageLoader.getInstance().displayImage(url, icon, options);
		return convertView;
	}
}
