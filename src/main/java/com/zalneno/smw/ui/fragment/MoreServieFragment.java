/*
 * Lists the service groups for the selected city. The constructor fixes the module as "m0" plus
 * the type, so type "1" gives "m01". findView hands that module and the ll_more_groups container
 * to showGroups. showGroups queries the groups, parses the JSON reply, and on the main thread
 * appends one DoubleServiceGroupView per group.
 */
package com.zalneno.smw.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zalneno.smw.model.QueryServiceGroupResponse;
import com.zalneno.smw.proxy.ServiceProxy;
import com.zalneno.smw.service.module.DoubleServiceGroupView;
import com.zalneno.smw.utils.CommonUtil;
import com.zalneno.smw.utils.ResUtil;
import com.zalneno.smw.utils.SpUtils;

/**
 * All service groups of module "m0" + type for the selected city, each group with its whole grid.
 */
public class MoreServieFragment extends BaseFragment {

	String module;

	public MoreServieFragment(String type) {
		module = "m0" + type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ResUtil.getResofR(getActivity()).getLayout("fragment_more_service"), container, false);
	}

	@Override
	protected void findView() {
		showGroups(this, module, (LinearLayout) getView().findViewById(ResUtil.getResofR(mContext).getId("ll_more_groups")), true);
	}

	/**
	 * Queries the selected city's groups of module and adds a DoubleServiceGroupView for each to
	 * groups; whole shows every group with its whole grid (this page is the "more").
	 */
	public static void showGroups(final BaseFragment fragment, final String module, final ViewGroup groups,
			final boolean whole) {
		final Context context = fragment.mContext;
		// Bound to the main looper, so the posted block can touch views whichever thread runs the
		// callback.
		final Handler handler = new Handler(Looper.getMainLooper());
		// This code is the one CityListFragment saved; the query uses whatever is stored there.
		String cityCode = SpUtils.getStringToSp(context, "selected_city_code");
		ServiceProxy.getInstance(context).queryServiceGroup(cityCode, module, new ServiceProxy.ServiceCallback() {

			@Override
			public void onSuccess(String json) {
				final QueryServiceGroupResponse response = new Gson().fromJson(json, QueryServiceGroupResponse.class);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Skips replies that arrive after the fragment has left its activity, and
						// replies that carry no group list.
						if (!fragment.isAdded() || response.body == null) {
							return;
						}
						// Views are appended in reply order. groups is never cleared, so a second
						// call adds a second set.
						for (QueryServiceGroupResponse.GroupResponse group : response.body) {
							if (whole) {
								// Zeroing contentShowNum before fillData is how whole reaches each
								// group view.
								group.contentShowNum = 0;
							}
							DoubleServiceGroupView view = new DoubleServiceGroupView(fragment.getActivity(), module);
							view.fragment = fragment;
							view.fillData(group, CommonUtil.getWindowWidth(context));
							groups.addView(view.getView());
						}
					}
				});
			}

			// A failed query adds nothing to groups.
			@Override
			public void onFailed(int status) {
			}
		});
	}
}
