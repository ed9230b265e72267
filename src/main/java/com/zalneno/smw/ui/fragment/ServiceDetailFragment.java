/*
 * Shows one service group's entries under the group's name, in a grid with row and column lines.
 * The constructor keeps the entries and the cell width, and sets the analytics page name so that
 * onResume reports it. findView sets the title and fills the grid through
 * DoubleServiceGroupAdapter.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.ui.adapter.DoubleServiceGroupAdapter;
import com.zalneno.smw.ui.widget.ExtendGridview;
import com.zalneno.smw.utils.ResUtil;

import java.util.List;

/**
 * A service group's whole grid under the group's name, opened by the group's "more" icon.
 */
public class ServiceDetailFragment extends BaseFragment {

	List<QueryServiceGroupResponse.GroupResponse> contents;
	String name;
	int itemWidth;
	String contentId;
	String from;

	public ServiceDetailFragment(List<QueryServiceGroupResponse.GroupResponse> contents, String name,
			int itemWidth, String contentId, String from) {
		this.contents = contents;
		this.name = name;
		this.itemWidth = itemWidth;
		this.contentId = contentId;
		this.from = from;
		setFragmentYouMengTongJi(name);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResUtil.getResofR(getActivity()).getLayout("fragment_service_detail"), container, false);
	}

	@Override
	protected void findView() {
		ResUtil res = ResUtil.getResofR(mContext);
		((TextView) getView().findViewById(res.getId("tv_detail_title"))).setText(name);
		ExtendGridview grid = (ExtendGridview) getView().findViewById(res.getId("gv_detail"));
		grid.setGridColor(0xFFCCCCCC);
		grid.setGridLineWidth(1);
		// Mode 3 sets both of ExtendGridview's bits, which draws lines under each cell and to the
		// right of each cell.
		grid.setGridMode(3);
		// 四列，每格为首页传来的宽度
		DoubleServiceGroupAdapter adapter = new DoubleServiceGroupAdapter(this, itemWidth * 4, from);
		adapter.setData(contents);
		grid.setAdapter(adapter);
	}
}
