/*
 * Shows the cities stored in the city table as a plain text list. findView loads the cities and
 * builds the names in the same order, so a clicked position indexes mCitys directly. A click saves
 * the city's code and name in preferences and starts loading that city's cached lists. It then
 * sends SplashActivity.STARTMAIN to the handler given through setHandler.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zalneno.smw.dbadapter.CityListDbAdapter;
import com.zalneno.smw.model.CityListModel;
import com.zalneno.smw.ui.activity.SplashActivity;
import com.zalneno.smw.utils.CityListCache;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市：列出城市表中的城市，点选后记下所选城市并向 handler 发送 SplashActivity.STARTMAIN。
 */
public class CityListFragment extends BaseFragment {
	private Handler mHandler;
	private ListView mListView;
	private List<CityListModel> mCitys;

	public void setHandler(Handler handler) {
		// Must be set before the user can pick a city, because the click handler sends to it
		// without a null check.
		mHandler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResUtil.getResofR(mContext).getLayout("city_list_fragment"), container, false);
	}

	@Override
	protected void findView() {
		ResUtil res = ResUtil.getResofR(mContext);
		mListView = (ListView) getView().findViewById(res.getId("city_list"));
		mCitys = CityListDbAdapter.getInstance(mContext).getCityList();
		// A null result from the table becomes an empty list, so the page shows no rows instead of
		// failing.
		if (mCitys == null) {
			mCitys = new ArrayList<CityListModel>();
		}
		List<String> names = new ArrayList<String>();
		for (CityListModel city : mCitys) {
			names.add(city.getCityName());
		}
		mListView.setAdapter(new ArrayAdapter<String>(mContext, res.getLayout("city_list_item"), names));
	}

	@Override
	protected void setListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityListModel city = mCitys.get(position);
				// Saved under selected_city_code, which MoreServieFragment.showGroups reads back
				// when it queries groups.
				SpUtils.putValueToSp(mContext, "selected_city_code", city.getCityCode());
				SpUtils.putValueToSp(mContext, "selected_city_name", city.getCityName());
				//缓存问答
				CityListCache.getCityList(city.getCityCode(), null);
				// Both loads get null as their second argument, so nothing here waits on or uses
				// their results.
				CityListCache.getQuestionList(city.getCityCode(), null);
				mHandler.sendEmptyMessage(SplashActivity.STARTMAIN);
			}
		});
	}
}
