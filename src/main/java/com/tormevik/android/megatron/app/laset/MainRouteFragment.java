/*
 * Shows a paged list of main routes, optionally filtered by a chosen city, and lets the user open
 * a route's editor or flip its shown/hidden flag. onCreateView inflates the layout and then runs
 * findViews, initViews and bindListener in that order, because initViews creates routeAdapter and
 * bindListener registers listeners on it. The paging base class calls onRequestData with a page
 * index and size, and results go back through requestSuccess, requestFinish and setBlankText.
 * cityCode is shared: the city picker callback sets it and refreshes, and onRequestData sends it.
 * In multi-select mode, item taps also record the route in the SelectedMainRouteManager singleton.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.widget.SimpleSearchView;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.entindex.LineStyleType;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.entindex.UpdateShowParam;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.laset.adapter.MainRouteAdapter;
import com.tormevik.android.megatron.app.laset.util.SelectedMainRouteManager;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 主线管理列表界面
 */
public class MainRouteFragment extends PaginationListFragment<MainRouteInfo> implements PaginationListFragment.RequestProxy {

	/**来源：默认*/
	public static final int SOURCE_DEFAULT = 0;
	/**来源：多选*/
	public static final int SOURCE_MORE_SELECT = 1;
	
	/**
	 * Read from the "source" argument in initViews; SOURCE_MORE_SELECT puts the adapter in
	 * multi-select mode and makes item taps record selections.
	 */
	private int sourceType;
	private SimpleSearchView searchView;
	private LinearLayout searchLayout;
	private TextView cityNameView;
	
	private MainRouteAdapter routeAdapter;
	
	private String searchText;//搜索关键字
	/**
	 * Null means no city filter. It is set from the city picker result and sent as the last query
	 * parameter in onRequestData.
	 */
	private String cityCode;
	/**
	 * Optional. Item taps are forwarded to it after any multi-select bookkeeping, and nothing is
	 * forwarded while it is null.
	 */
	private SelectRouteListener selectRouteListener;
	
	/**
	 * Stores sourceType under the "source" key in the fragment arguments, where initViews reads it
	 * back.
	 */
	public static MainRouteFragment newInstance(int sourceType){
		MainRouteFragment fragment = new MainRouteFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("source", sourceType);
		fragment.setArguments(bundle);
		return fragment;
	}
	public static MainRouteFragment newInstance(){
		return newInstance(SOURCE_DEFAULT);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_class_line, container, false);

		// Order matters: initViews creates routeAdapter, and bindListener then registers listeners
		// on it.
		findViews(view);
		initViews();
		bindListener();

		return view;
	}

	private void findViews(View view) {
		searchView = (SimpleSearchView)view.findViewById(R.id.edtSearch);
		searchLayout = (LinearLayout) view.findViewById(R.id.lltSearch);
		cityNameView = (TextView) view.findViewById(R.id.tvSearchCityName);
	}

	private void initViews() {	
		// getArguments() must not be null here, so the fragment is expected to be built through
		// newInstance; a missing key falls back to SOURCE_DEFAULT.
		sourceType = getArguments().getInt("source", SOURCE_DEFAULT);
		
		routeAdapter = new MainRouteAdapter(activity);
		if(sourceType == SOURCE_MORE_SELECT){
			routeAdapter.setIsSelectMore(true);
		}
		
		setAdapter(routeAdapter);
		// Registers this fragment as the page loader, so the base class calls onRequestData for
		// each page.
		setRequestProxy(this);
		
		// requestAuthorityDoing records whether the user holds button permission "y0000";
		// requestAuthorityFinish then reads that flag to show or hide the adapter's edit controls
		// and redraws the list.
		startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
			@Override
			public void requestAuthorityDoing() {
				addAuthority("y0000", AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
			}
			
			@Override
			public void requestAuthorityFinish() {
				routeAdapter.setHasEditButton(isHaveAuthority("y0000"));
				routeAdapter.notifyDataSetChanged();
			}
		});
	}

	private void bindListener() {
		routeAdapter.setOnItemClickListener(new MainRouteAdapter.OnItemClickListener() {
			@Override
			public void onClick(MainRouteInfo itemData) {
				if(sourceType == SOURCE_MORE_SELECT){
					// Keyed by the route guid; the redraw lets the adapter show the new selection
					// state.
					SelectedMainRouteManager.getInstance().selectRoute(itemData.getGuid(), itemData);
					routeAdapter.notifyDataSetChanged();
				}
				
				if(selectRouteListener != null){
					selectRouteListener.onItemClick(itemData);
				}
			}
		});
		
		routeAdapter.setOnEditListener(new MainRouteAdapter.OnEditListener() {
			@Override
			public void onEdit(final MainRouteInfo itemData, final View view) {
				// Both edit actions are checked again against permission "y0000" at tap time; the
				// tapped view's id then chooses between opening the editor and toggling
				// visibility.
				CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
					@Override
					public void onCodePermissionSuccess() {
						switch (view.getId()){
							case R.id.imvEdit:
								AppRouterTool.goToEditMainRouteActivity(activity, itemData);
								break;
							case R.id.cbSelect:
								toggleRouteShow(itemData);
								break;
							default:
								break;
						}
					}
				});
			}
		});
		
		searchLayout.setOnClickListener(new View.OnClickListener() {
			
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// Created lazily and kept in the listener, so one proxy instance handles every
				// click on this layout; when onClickProxy returns true, the click is dropped.
				if(clickMethodProxy == null){
				    clickMethodProxy = new ClickMethodProxy();
				}

				MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/MainRouteFragment$4", "onClick", new Object[]{v});
				if(clickMethodProxy.onClickProxy(methodHookParam)){
					return;
				}

				// Opens the city picker with request code 4 and the current cityCode; the callback
				// acts on an OK result.
				AppRouterTool.goToSelectCityActivity(fragment, 4,cityCode,true, new ActivityResultCallback() {

					@Override
					public void onResultOk(Intent data) {
						// Expects the City as a Serializable under "city", inside a nested bundle
						// extra named "bundle".
						City city = (City)data.getExtras().getBundle("bundle").getSerializable("city");
						if(city != null){
							// "100000" 为全国，不按城市筛选
							if(!"100000".equals(city.getCode())){
								cityCode = city.getCode();
							}else{
								cityCode = null;
							}
							cityNameView.setText(city.getRegName());
							// Reloads the list so that onRequestData sends the new cityCode.
							refreshListView();
						}
					}
				});
			}
		});
	}
	
	public void setSelectRouteListener(SelectRouteListener selectRouteListener) {
		this.selectRouteListener = selectRouteListener;
	}
	
	@Override
	public void onRequestData(final int pageIndex, final int pageSize) {
		// Sends LineStyleType.UNKNOWN and two empty strings, so cityCode is the only filter the
		// caller varies; pageSize is passed before pageIndex.
		RetrofitManager.createUnicronService().getMainLineList(PreferUtils.getEntId(activity),PreferUtils.getPersonID(activity),
				pageSize,pageIndex, LineStyleType.UNKNOWN.getValue(), "", "",cityCode)
		.enqueue(new MegatronCallback<List<MainRouteInfo>>(activity) {

			@Override
            public void onFinish() {
				// The empty check runs after requestFinish. An empty adapter shows the no-match
				// text while a city filter is active, and the no-data text otherwise.
				requestFinish(pageIndex);
				if (routeAdapter.getDataList().size() == 0){
					if(cityCode != null){
						setBlankText("未搜索到相关线路");
					}else{
						setBlankText("暂无数据");
					}

				}
			}

			@Override
			public void onSuccess(TormevikBase<List<MainRouteInfo>> result) {
				List<MainRouteInfo> routeInfos = result.getData();
				requestSuccess(routeInfos,pageIndex);
			}

			@Override
			public void onFailure(TormevikBase<List<MainRouteInfo>> result) {
				showMessage(result.getMessage());
			}
		});
	}

	/**
	 * 修改线路的显隐标识
	 * @param mainRouteInfo    对应的线路
	 */
	private void toggleRouteShow(final MainRouteInfo mainRouteInfo) {
		// The dialog is dismissed in the update call's onFinish.
		getLoadDialog().show();
		// The update endpoint takes a list of guids; here the list holds just this route's guid.
		List<String> guidList = new ArrayList<>();
		guidList.add(mainRouteInfo.getGuid());
		final int targetIsShow;
		// Flips the flag: 0 becomes 1, and any other value becomes 0, so 2 would also become 0.
		if(mainRouteInfo.getIsShow() == 0){ //隐藏线路-切换成显示线路
			targetIsShow = 1;
		}else{ //显示线路-切换成隐藏线路
			targetIsShow = 0;
		}

		UpdateShowParam param = new UpdateShowParam();
		param.setGuidList(guidList);
		param.setIsShow(targetIsShow);
		param.setEntId(PreferUtils.getEntId(activity));
		param.setBaseUserId(PreferUtils.getPersonID(activity));
		RetrofitManager.createUnicronService().updateMainLineShow(param)
				.enqueue(new MegatronCallback<Integer>(activity) {
					@Override
					public void onFinish() {
						getLoadDialog().dismiss();
					}

					@Override
					public void onSuccess(TormevikBase<Integer> result) {
						showMessage("操作成功");
						// The local model changes only after the server accepts the update.
						mainRouteInfo.setIsShow(targetIsShow);
					}

					@Override
					public void onFailure(TormevikBase<Integer> result) {
					}
				});
	}

	/**
	 * 选择线路监听
	 */
	public interface SelectRouteListener{
		public void onItemClick(MainRouteInfo data);
	}
}
