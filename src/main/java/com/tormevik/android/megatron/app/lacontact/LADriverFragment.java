/*
 * Shows a paged list of drivers in one of two modes: a flat list of friend drivers, or an
 * organisation view with a breadcrumb of org levels, a header listing sub-organisations, and the
 * drivers of the current org. The host must call setCoopType, setListMode, setSelectMode,
 * setListener and setOrgLevels before onCreateView, because view binding and list setup read them
 * there. refreshList sends the paged driver request and, on page 1 in organisation mode, also
 * reloads the organisations. Both responses feed updateEmptyState, which swaps the driver list
 * with a pull-to-refresh empty view. Taps on drivers, sub-orgs and breadcrumb levels are passed to
 * DriverFragmentListener.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DriverListMode;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOrganizeType;
import com.tormevik.android.megatron.app.eventbus.event.PersonOauthEvent;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.lacontact.adapter.DriverListAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.OrgLevelAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.EntOrgAdapter;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.PermissionUtil;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.tormevik.android.megatron.app.widget.XListView;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 联系人-司机列表
 */
public class LADriverFragment extends CommonFragment implements XListView.IXListViewListener {
	
	//司机列表相关控件
	
	private XListView driverListView;
	private Button addDriverButton;
	private RecyclerView orgLevelView;
	private LinearLayout orgLevelLayout;
	/**
	 * Used as the empty-state view. Which layout view it binds to depends on coopType, and it has
	 * its own pull-to-refresh.
	 */
	private PullToRefreshScrollView refreshScrollView;
	
	//个人司机列表
	private ArrayList<FriendDriverInfo> driverList;
	private EntOrgAdapter orgAdapter;
	private DriverListAdapter driverAdapter;
	private OrgLevelAdapter orgLevelAdapter;
	
	//企业机构列表
	private List<EntOrganizeVo> orgList = new ArrayList<>();
	/**
	 * Index 0 is the blank top-level placeholder added by setOrgLevels, and the last entry is the
	 * current org. A size of 1 means the top level. While it is still empty (size 0),
	 * currentOrgGuid returns null and isTopOrgLevel is false.
	 */
	private List<EntOrganizeVo> orgLevelList = new ArrayList<>();
	private View orgHeaderView;
	
	/**
	 * Must be set before onCreateView, since bindViews picks the empty-state view from it.
	 */
	private int coopType;
	/**
	 * Last page that loaded successfully. It only changes in onSuccess, so a failed load-more
	 * retries the same page number.
	 */
	private int pageIndex = 1;
	private String selectMode;
	private Context context;
	/**
	 * Both flags gate the organisation-mode empty check. orgLoaded is reset at the start of every
	 * org load, while driversLoaded stays true once any first page has arrived.
	 */
	private boolean orgLoaded = false;
	private boolean driversLoaded = false;
	/**
	 * Set when a refresh is asked for before the fragment has an activity, and consumed once in
	 * onCreateView.
	 */
	private boolean pendingRefresh;
	
	private DriverListMode listMode;
	private DriverFragmentListener listener;
	
	public void setCoopType(int coopType){
		this.coopType = coopType;
	}
	
	public void bindViews(View view) {
		orgLevelLayout = (LinearLayout) view.findViewById(R.id.lltDriverOrgLevel);
		orgLevelView = (RecyclerView) view.findViewById(R.id.rvDriverOrgLevel);

		driverListView = (XListView) view.findViewById(R.id.listView);
		addDriverButton = (Button) view.findViewById(R.id.btnAddEntDriver);
		
		if (coopType == CoopType.FriendDriver.getValue()) {
			refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.other_pull_refresh_scrollview);
		}else{
			refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
		}
	}
	
	public void setListMode(DriverListMode listMode) {
		this.listMode = listMode;
	}

	public interface DriverFragmentListener {
		void onOrgLevelSelected(int index);
		void onOrganizeSelected(EntOrganizeVo organizeVo);
		void onDriverSelected(FriendDriverInfo driverInfo);
	}
	
	public void setListener(DriverFragmentListener listener) {
		this.listener = listener;
	}
	
	public void setSelectMode(String selectMode){
		this.selectMode = selectMode;
	}
	
	/**
	 * Clears the list and puts a blank EntOrganizeVo in front of the given levels, so passing [A,
	 * B] gives [placeholder, A, B] with B as the current org. setupOrgLevelView reads this list
	 * when the view is created.
	 */
	public void setOrgLevels(List<EntOrganizeVo> orgLevels) {
		this.orgLevelList.clear();
		
		EntOrganizeVo topOrgInfo = new EntOrganizeVo();
		this.orgLevelList.add(topOrgInfo);
		this.orgLevelList.addAll(orgLevels);
	}

	/**
	 * Must run after initDriverList, because driverAdapter is created there. onCreateView keeps
	 * this order.
	 */
	public void bindEvents() {
		if (null != addDriverButton) {
			addDriverButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LaResourceNavigator.openAddDriver(activity);
				}
			});
		}
	
		driverAdapter.setOnDriverClickListener(new DriverListAdapter.OnDriverClickListener() {
			@Override
			public void onDriverClick(FriendDriverInfo driverInfo) {
				// With the "MODE_SELECT" literal, the tapped driver goes back to the listener. Any
				// other value opens that person's detail page.
				if("MODE_SELECT".equals(selectMode)){
					if (listener != null) {
						listener.onDriverSelected(driverInfo);
					}
				}else{
					LaResourceNavigator.openPersonDetail(activity,driverInfo.getPersonID());
				}
			}
		});
	}
	
	public void initDriverList() {
		driverListView.setTextFilterEnabled(true);
		// Pull-up loading stays off until a page with a full 10 rows arrives.
		driverListView.setPullLoadEnable(false);
		driverListView.setPullRefreshEnable(true);
		driverListView.setXListViewListener(this);
		driverList = new ArrayList<>();
		driverAdapter = new DriverListAdapter(context, driverList,true);
		driverListView.setAdapter(driverAdapter);
		
		refreshScrollView.setPullLoadEnable(false);
		refreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Starts the reload, then marks the pull complete and stamps the time right away,
				// without waiting for the request to return.
				refreshFromStart();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String label = format.format(new Date());
				refreshScrollView.setRefreshTime(label);
				refreshScrollView.onRefreshComplete();
			}
		});
		
		// Only organisation mode creates orgLevelAdapter, which loadOrganizations later updates.
		if (listMode == DriverListMode.ORGANIZATION) {
			setupOrgLevelView();
		}
	}
	
	/**
	 * Hosts can call this before the fragment is attached. The reload is then deferred to
	 * onCreateView through pendingRefresh.
	 */
	public void refreshFromStart() {
		if (activity != null) {
			refreshList(1);
		} else {
			pendingRefresh = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.laall_driver, container, false);
		context = view.getContext();
		bindViews(view);
		initDriverList();
		bindEvents();
		updateAddButton();
		
		if (pendingRefresh) {
			pendingRefresh = false;
			refreshList(1);
		}

		return view;
	}
	
	@Override
	public void onRefresh() {
		refreshList(1);
	}
	
	@Override
	public void onLoadMore() {
		// Asks for the page after the last one that loaded, so after page 2 it requests page 3.
		refreshList(pageIndex + 1);
	}
	
	/**
	 * Organisations load only together with page 1, because the header has no paging.
	 */
	private void refreshList(final int pageNum) {
		requestDrivers(pageNum);
		
		if (pageNum == 1 && listMode == DriverListMode.ORGANIZATION) {
			loadOrganizations();
		}
	}
	
	private void requestDrivers(final int pageNum){
		RequestParams params = new RequestParams();
		params.put("CoopType", coopType);
		// This page size of 10 is matched by the list.size() < 10 check in onSuccess.
		params.put("PageSize", 10);
		params.put("PageIndex", pageNum);
		
		if (listMode == DriverListMode.ORGANIZATION) {
			params.put("orgGuid", currentOrgGuid());
		}
		
		String url = null;
		
		// The list mode picks the endpoint. Organisation mode also sends the current org's guid.
		if (listMode == DriverListMode.LIST) {
			url = "unicron/ent/Ent/api/Driver/DriverFriend.htm";
		} else if (listMode == DriverListMode.ORGANIZATION) {
			url = "unicron/ent/Ent/api/Driver/getOrgDriver.htm";
		}
		
		new ApiClient(activity).requestNetWithVersionEx(url, params, new RequestCallback() {
			
			@Override
			public void onStart() {
				if(pageNum==1){
					// The blocking dialog appears only for the first page. Load-more relies on the
					// list footer instead.
					UCProgressDialog.showProgressDialog(activity, "获取司机列表中...");
				}
			}
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				pageIndex = pageNum;
				
				// Page 1 replaces the list, and later pages append to it.
				if(pageNum==1){
					driversLoaded = true;
					driverList.clear();
					driverAdapter.clear();
				}
				
				List<FriendDriverInfo> list = JsonUtil.getInstance().fromJson(retMsgInfo.getData(), 
						new TypeToken<List<FriendDriverInfo>>() {}.getType());
				
				// A null parse result counts as an empty page, so the size checks below still
				// work.
				if(list==null){
					list = new ArrayList<>();
				}
				
				driverList.addAll(list);
				driverAdapter.notifyDataSetChanged();
				
				// An empty list turns off pull-up. A short page, for example 7 rows, shows the
				// footer hint. A full page of 10 turns pull-up on for the next one.
				if(driverList.size()==0){
					driverListView.setPullLoadEnable(false);
				}else{
					if(list.size()<10){
						driverListView.setFooterHintEnable(true);
					}else{
						driverListView.setPullLoadEnable(true);
					}
				}
				
				updateEmptyState();
			}

			@Override
			public void onFinish() {
				// Matches onStart: page 1 stops the pull-down and hides the dialog, and later
				// pages only stop the footer.
				if(pageNum==1){
					driverListView.stopRefresh();
					driverListView.setRefreshTime(DateUtil.getCurrentTime());
					UCProgressDialog.hideDialog();
				}else{
					driverListView.stopLoadMore();
				}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}
		});
	}
	
	private void setupOrgLevelView() {
		orgLevelAdapter = new OrgLevelAdapter(activity, orgLevelList);
		
		// At the top level the adapter gets -1. Deeper levels use the current (last) level's
		// perNum until an organisation response replaces it.
		if (isTopOrgLevel()) {
			orgLevelAdapter.setPerNum(-1L);
		} else {
			EntOrganizeVo levelInfo = orgLevelList.get(orgLevelList.size() - 1);
			orgLevelAdapter.setPerNum(levelInfo.getPerNum());
		}
		
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
		orgLevelView.setAdapter(orgLevelAdapter);
		orgLevelView.setLayoutManager(layoutManager);
		orgLevelView.setItemAnimator(new DefaultItemAnimator());
		// Scrolls to the last crumb so the current level is visible when the path is long.
		orgLevelView.scrollToPosition(orgLevelList.size() - 1);
		
		orgLevelLayout.setVisibility(View.VISIBLE);
		
		orgLevelAdapter.setOnOrgLevelClickListener(new OrgLevelAdapter.OnOrgLevelClickListener() {
			@Override
			public void onOrgLevelClick(int index) {
				if (listener != null) {
					listener.onOrgLevelSelected(index);
				}
			}
		});
	}
	
	/**
	 * The header is inflated and added to the driver list only on the first call. Later calls
	 * rebind the same orgList and refresh it. Taps index into orgList by position.
	 */
	private void setupOrgHeader() {
		if (orgHeaderView == null) {
			orgHeaderView = LayoutInflater.from(activity).inflate(R.layout.layout_list_org_header, null);
			
			NoScrollListView listView = (NoScrollListView) orgHeaderView.findViewById(R.id.lvOrg);
			orgAdapter = new EntOrgAdapter(activity);
			orgAdapter.setDataList(orgList);
			listView.setAdapter(orgAdapter);
			
			driverListView.addHeaderView(orgHeaderView);
			
			orgAdapter.setOnItemViewClickListener(new EntOrgAdapter.OnItemViewClickListener() {
				@Override
				public void onItemViewClick(View itemView, int position) {
					if (listener != null) {
						EntOrganizeVo organizeVo = orgList.get(position);
						listener.onOrganizeSelected(organizeVo);
					}
				}
			});
		} else {
			orgAdapter.setDataList(orgList);
			orgAdapter.notifyDataSetChanged();
		}
	}
	
	private void loadOrganizations() {
		// Cleared first so updateEmptyState makes no organisation-mode decision until this
		// response arrives.
		orgLoaded = false;
		
		RequestParams params = new RequestParams();
		params.put("type", EntOrganizeType.Driver.getValue());
		params.put("orgGuid", currentOrgGuid());

		new ApiClient(activity).requestNetWithVersionEx(
				"unicron/ent/Org/api/EntOrganization/getEntOrganize.htm", params, new RequestCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				orgLoaded = true;
				EntOrganizeResultVo resultVo = JsonUtil.getInstance().fromJson(retMsgInfo.getData(), EntOrganizeResultVo.class);
				
				orgList.clear();
				
				if (resultVo != null) {
					if (resultVo.getOrgList() != null) {
						orgList.addAll(resultVo.getOrgList());
					}
					
					// The perNum from the response replaces the value set in setupOrgLevelView.
					orgLevelAdapter.setPerNum(resultVo.getPerNum());
					orgLevelAdapter.notifyDataSetChanged();
				}
				
				setupOrgHeader();
				updateEmptyState();
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
			}
		});
	}
	
	/**
	 * In organisation mode the view is switched only at the top level, and only after both loads
	 * have succeeded. For example, 0 sub-orgs and 0 drivers there shows the empty view. At deeper
	 * levels the current visibility is left as it is.
	 */
	private void updateEmptyState() {
		if (listMode == DriverListMode.LIST) {
			if (driverList.size() == 0) {
				showEmptyView();
			} else {
				showListView();
			}
		} else if (listMode == DriverListMode.ORGANIZATION && orgLoaded && driversLoaded && isTopOrgLevel()) {
			if (orgList.size() == 0 && driverList.size() == 0) {
				showEmptyView();
			} else {
				showListView();
			}
		}
	}
	
	/**
	 * The empty view is the pull-to-refresh scroll view, so the user can still pull to reload from
	 * it.
	 */
	private void showEmptyView() {
		refreshScrollView.setVisibility(View.VISIBLE);
		driverListView.setVisibility(View.GONE);
	}
	
	private void showListView() {
		refreshScrollView.setVisibility(View.GONE);
		driverListView.setVisibility(View.VISIBLE);
	}

	private String currentOrgGuid() {
		String orgGuid = null;
		int size = orgLevelList.size();
		if (size == 1) {
			// 只有顶级占位时按顶级机构查询
			orgGuid = "0";
		} else if (size > 1) {
			// Below the top level, the query uses the guid of the last level in the path.
			orgGuid = orgLevelList.get(size - 1).getGuid();
		}
		return orgGuid;
	}
	
	private boolean isTopOrgLevel() {
		return orgLevelList.size() == 1;
	}

	// 处理权限变更
	private void updateAddButton() {
		// The add button's visibility follows this permission check. The check runs again on every
		// PersonOauthEvent.
		boolean hasPermission = PermissionUtil.checkPermission(activity, "50804");
		addDriverButton.setVisibility(hasPermission ? View.VISIBLE : View.GONE);
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onPersonOauthEvent(PersonOauthEvent event) {
		updateAddButton();
	}
}
