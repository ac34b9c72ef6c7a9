/*
 * Shows a paged list of cars on ready duty in one of two modes taken from the fragment arguments:
 * mode 1 lists all cars, while mode 2 lists the cars of one organization and shows its child
 * organizations in a header list. The pagination base class calls onRequestData, which sends the
 * duty-list request and, on the first page in mode 2, also reloads the organization header. The
 * callbacks hand results back through requestSuccess and requestFinish. Tapping an organization
 * asks the hosting ReadyDriverManageActivity to move into it, and tapping a car opens its
 * ready-duty screen; initViews must run before bindListeners because the listeners go on adapters
 * that initViews creates.
 */
package com.tormevik.android.megatron.app.lagarage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarReadyDutyVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.PersonOrganizationCarVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.lagarage.ReadyDriverManageActivity;
import com.tormevik.android.megatron.app.lagarage.adapter.CarReadyManageAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.ReadyManageOrgListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待命调度管理
 */
public class ReadyManageFragment extends PaginationListFragment<CarReadyDutyVO> implements
		PaginationListFragment.RequestProxy {

	private NoScrollListView orgListView;

	/**
	 * Given to orgListAdapter in initHeaderView, refilled in place by requestOrgList, and read by
	 * position in the organization click listener.
	 */
	private List<PersonOrganizationVo> orgList = new ArrayList<>();
	private ReadyManageOrgListAdapter orgListAdapter;
	private CarReadyManageAdapter carReadyAdapter;

	/**
	 * Organization whose cars and child organizations are shown; it comes from the arguments and
	 * goes into the duty request only in mode 2.
	 */
	private String orgId;
	// 列表展示方式（1-全部列表，2-按机构展示）
	private int listViewMode = 1;

	/**
	 * 创建全部列表的实例
	 * @return ReadyManageFragment
	 */
	public static ReadyManageFragment newInstanceForList() {
		ReadyManageFragment fragment = new ReadyManageFragment();

		Bundle bundle = new Bundle();
		// Read back in initViews, where 1 hides the organization header list and stops orgId from
		// filtering the duty request.
		bundle.putInt("listViewMode", 1);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * 创建按机构展示列表的实例
	 * @param orgId 机构ID
	 * @return ReadyManageFragment
	 */
	public static ReadyManageFragment newInstanceForOrg(String orgId) {
		ReadyManageFragment fragment = new ReadyManageFragment();

		Bundle bundle = new Bundle();
		// Mode 2 shows the organization header and makes buildDutyDto filter by this orgId.
		bundle.putInt("listViewMode", 2);
		bundle.putString("orgId", orgId);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		initViews();

		bindListeners();

		return rootView;
	}

	@Override
	public void onRequestData(int pageIndex, int pageSize) {
		// Any mode other than 1 is treated as the per-organization view.
		if(listViewMode == 1){
			requestDutyList(pageIndex, pageSize);
		}else {
			// 第一页时同时刷新机构列表
			if(pageIndex == 1){
				requestOrgList();
			}
			requestDutyList(pageIndex, pageSize);
		}
	}

	private void initViews() {
		// The arguments must be read before initHeaderView, which uses listViewMode to set header
		// visibility; with no arguments the defaults stay, which are mode 1 and a null orgId.
		Bundle bundle = getArguments();
		if (bundle != null) {
			listViewMode = bundle.getInt("listViewMode", 1);
			orgId = bundle.getString("orgId");
		}

		// Each call to onRequestData then asks for 30 rows.
		setPageSize(30);
		initHeaderView();
		carReadyAdapter = new CarReadyManageAdapter(activity);
		carReadyAdapter.setShowArrow(true);
		// Matches the header view that initHeaderView adds to the list.
		carReadyAdapter.setIsRecyclerViewHaveHeader(true);
		setAdapter(carReadyAdapter);
		setRequestProxy(this);
		setBlankText("暂无车辆信息，请先添加车辆");
	}

	/**
	 * 初始化头部布局
	 */
	private void initHeaderView() {
		View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_ready_manage_header, null);
		orgListView = headerView.findViewById(R.id.lvOrgList);
		orgListAdapter = new ReadyManageOrgListAdapter(activity);
		orgListAdapter.setDataList(orgList);
		orgListView.setAdapter(orgListAdapter);

		// In mode 1 the header is still added to the list, but its organization list is hidden.
		if(listViewMode == 1){
			orgListView.setVisibility(View.GONE);
		}else {
			orgListView.setVisibility(View.VISIBLE);
		}

		setListHeaderView(headerView);
	}

	private void bindListeners() {
		orgListAdapter.setOnItemViewClickListener(new ReadyManageOrgListAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View v, int position) {
				// Only a ReadyDriverManageActivity host can move into a child organization; in any
				// other host the tap does nothing.
				if (activity instanceof ReadyDriverManageActivity) {
					PersonOrganizationVo childOrg = orgList.get(position);
					((ReadyDriverManageActivity) activity).goToNextOrg(childOrg);
				}
			}
		});
		carReadyAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View v, int position) {
				CarReadyDutyVO carReadyVO = carReadyAdapter.getDataList().get(position);
				// The enterprise id and name come from preferences, not from the tapped row.
				AppRouterTool.goToReadyDutyActivity(activity, carReadyVO, PreferUtils.getEntId(), PreferUtils.getEntName());
			}
		});
	}

	private CarReadyDutyDTO buildDutyDto(int pageIndex, int pageSize){
		CarReadyDutyDTO parameter = new CarReadyDutyDTO();
		parameter.setPageIndex(pageIndex);
		parameter.setPageSize(pageSize);
		// Mode 1 leaves orgId unset on the request.
		if(listViewMode == 2){
			parameter.setOrgId(orgId);
		}
		return parameter;
	}

	@Override
	public void showBlank(boolean isShow) {
		// In mode 2 the blank hint is never shown, so an empty car list leaves the organization
		// header visible without the hint.
		if(listViewMode == 1){
			super.showBlank(isShow);
		}
	}

	/**
	 * 查询机构列表
	 */
	private void requestOrgList() {
		RetrofitManager.createCarService()
				.getOrg(PreferUtils.getEntId(), PreferUtils.getPersonId(),orgId, CoopType.SelfCar.getValue())
				.enqueue(new MegatronCallback<PersonOrganizationCarVo>(activity) {
			@Override
			public void onFailure(TormevikBase<PersonOrganizationCarVo> response) {
				// On failure the existing orgList is kept and only the loading dialog is closed.
				getLoadDialog().dismiss();
			}

			@Override
			public void onSuccess(TormevikBase<PersonOrganizationCarVo> response) {
				// Cleared before the data checks, so a success with null data or a null org list
				// empties the header.
				orgList.clear();
				PersonOrganizationCarVo personOrganizationCarVo = response.getData();
				if(personOrganizationCarVo != null) {
					List<PersonOrganizationVo> organizationVoList = personOrganizationCarVo.getOrgList();

					if (organizationVoList != null) {
						orgList.addAll(organizationVoList);
					}
				}

				orgListAdapter.notifyDataSetChanged();
				// Makes the non-scrolling list view measure again for its new number of rows.
				orgListView.requestLayout();
			}
		});
	}
	/**
	 * 请求车辆待命调度列表
	 */
	private void requestDutyList(final int pageIndex, int pageSize) {
		CarReadyDutyDTO parameter = buildDutyDto(pageIndex,pageSize);

		RetrofitManager.createCarService().readyDutyManageList(parameter)
				.enqueue(new MegatronCallback<List<CarReadyDutyVO>>(activity) {
			@Override
			public void onFailure(TormevikBase<List<CarReadyDutyVO>> response) {
				showMessage(response.getMessage());
			}

			@Override
			public void onFinish() {
				// requestFinish gets the page index captured when this request was sent.
				requestFinish(pageIndex);
			}

			@Override
			public void onSuccess(TormevikBase<List<CarReadyDutyVO>> response) {
				requestSuccess(response.getData(), pageIndex);
			}
		});
	}
}
