/*
 * Shows drivers for the logged-in enterprise or a chosen subsidiary in one of three modes read
 * from the intent (1 browse, 2 pick one, 3 pick many) and one of two views: a flat list, or an
 * org-level drill-down whose breadcrumb is orgLevelList. Each view switch or level change removes
 * the current DriverManageFragment and adds a new one, so `fragment` names the list on screen or
 * is null in between. Multi-select state lives in the CheckedDriverManager singleton, which is
 * restored from the intent at start and cleared on destroy in mode 3. A selection ends by setting
 * RESULT_OK with the driver or drivers under "OBJECT", after DriverSelectBusinessManage has
 * checked them. Network loads of the approval count, org levels and group subsidiaries update the
 * banner, breadcrumb and buttons when they return.
 */
package com.tormevik.android.megatron.app.lacontact;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalDriverEvent;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalStatus;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.tormevik.android.megatron.app.bean.laapproval.EntApprovalNumVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.UpdateDriverEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankObjectType;
import com.tormevik.android.megatron.app.lacontact.adapter.CarRankOrgLevelListAdapter;
import com.tormevik.android.megatron.app.lacontact.fragment.DriverManageFragment;
import com.tormevik.android.megatron.app.lacontact.util.CheckedDriverManager;
import com.tormevik.android.megatron.app.lacontact.util.DriverManageUtil;
import com.tormevik.android.megatron.app.lacontact.util.DriverSelectBusinessManage;
import com.tormevik.android.megatron.app.lacontact.util.EntGroupSubUtil;
import com.tormevik.android.megatron.app.lagarage.widget.CheckedConfirmDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 司机管理
 */
public class DriverManageActivity extends CommonFragmentActivity
{
	/**
	 * 列表视图
	 */
	private static final int LIST_VIEW = 1;
	/**
	 * 组织架构视图
	 */
	private static final int ORG_VIEW = 2;

	private TextView tvTitle;
	private Button btnTitleRight;
	private LinearLayout lltSearch;
	private LinearLayout lltApprovalDriver;
	private TextView tvApprovalDriver;
	private LinearLayout lltAddDriver;
	private LinearLayout lltOrgLevelList;
	private RecyclerView rcyOrgLevelList;
	private LinearLayout lltCheckedInfo;
	private LinearLayout lltCheckedPerson;
	private TextView tvCheckedPerson;
	private ImageView imvArrow;
	private Button btnAffirm;
	private QMUIRoundButton btnIcon;
	private QMUIRoundButton btnSwitch;

	private CarRankOrgLevelListAdapter orgLevelAdapter;
	private List<CarRankGroupVO> orgLevelList = new ArrayList<>();

	/**
	 * Holds LIST_VIEW or ORG_VIEW; read from DriverManageUtil at start and written back there on
	 * each toggle of the title button.
	 */
	private int viewMode;
	/**
	 * Starts as the logged-in enterprise and changes only when a subsidiary is picked through
	 * btnSwitch; comparing it with PreferUtils.getEntId() decides whether the add-driver entry and
	 * approval banner may show.
	 */
	private String entId = PreferUtils.getEntId();
	/**
	 * Set by an approval event when a driver's application passed; onResume consumes it to refresh
	 * the list once, then clears it.
	 */
	private boolean approvalPassed;
	/**
	 * Count of drivers waiting for approval, filled by loadApprovalNum; 0 hides the banner.
	 */
	private int pendingApprovalNum;
	private int driverManageMode;//司机管理模式：1-默认，2-单选，3-多选
	private String confirmDialogTitle;//确认对话框标题
	private EntGroupSubListVo groupSubList;

	/**
	 * Package-private so SingleDriverConfirmCallback and BusinessResultCallback can reset the
	 * single-select mark on it.
	 */
	DriverManageFragment fragment;

	/**
	 * 添加一级组织层级
	 */
	private void addOrgLevel(CarRankGroupVO rankVo){
		// Only pushes a breadcrumb entry and scrolls it into view; callers swap the fragment
		// themselves.
		orgLevelList.add(rankVo);
		orgLevelAdapter.notifyDataSetChanged();
		rcyOrgLevelList.scrollToPosition(orgLevelList.size()-1);
	}

	private void backToOrgLevel(int position){
		// The kept prefix is copied out first because subList is a view of orgLevelList, and
		// clearing the backing list would invalidate it. Example: [A, B, C] with position 0 leaves
		// [A], and the fragment for A is loaded.
		List<CarRankGroupVO> list = new ArrayList<>();
		list.addAll(orgLevelList.subList(0,position+1));
		orgLevelList.clear();
		orgLevelList.addAll(list);
		orgLevelAdapter.notifyDataSetChanged();
		rcyOrgLevelList.scrollToPosition(orgLevelList.size()-1);

		removeFragment();
		addOrgDriverFragment(orgLevelList.get(position).getGuid());
	}

	/**
	 * 验证是否已选择司机
	 *
	 * @param isShowDialog 未通过时是否提示
	 * @return true-已选择司机；false-未选择司机
	 */
	private boolean validateCheckedDrivers(boolean isShowDialog) {
		// A non-empty message doubles as the failure flag; it is set only when no driver is
		// checked.
		String msg = "";
		if (CheckedDriverManager.getInstance().getCheckedDriverNum() == 0) {
			msg = "请选择需添加的司机";
		}

		if (StringUtils.isNotEmpty(msg)) {
			if (isShowDialog) {
				showMessage(msg);
			}

			return false;
		}

		return true;
	}

	/**
	 * 清除选择的司机
	 */
	private void clearCheckedDrivers() {
		CheckedDriverManager.getInstance().clear();
	}

	private void updateConfirmButton() {
		// The button only looks disabled with zero drivers; it still takes clicks, and the click
		// path reruns this check with the dialog shown.
		boolean success = validateCheckedDrivers(false);

		if (success) {
			btnAffirm.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
			btnAffirm.setTextColor(getResources().getColor(R.color.white));
		} else {
			btnAffirm.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
			btnAffirm.setTextColor(getResources().getColor(R.color.font_color_grey));
		}
	}

	private void setTitleRightIcon(int resId) {
		Drawable drawableRight = getResources().getDrawable(resId);
		// setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
		// minimum size is set here first.
		drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		btnTitleRight.setCompoundDrawables(null, null, drawableRight, null);
	}

	private void updateCheckedInfo() {
		int num = CheckedDriverManager.getInstance().getCheckedDriverNum();
		// For example 3 checked drivers shows "3个"; the arrow that leads to the confirm page
		// appears only when there is something to confirm.
		tvCheckedPerson.setText(String.format("%s个", num));

		if (num > 0) {
			imvArrow.setVisibility(View.VISIBLE);
		} else {
			imvArrow.setVisibility(View.GONE);
		}

		updateConfirmButton();
	}

	private void updateGroupSubButtons() {
		// The group badge and switch appear only in browse mode, once the group list says this
		// enterprise is a group, and while exactly one org level is in the breadcrumb.
		if(driverManageMode == 1){
			if(groupSubList != null && groupSubList.getIsGroup() && orgLevelList.size()==1){
				btnIcon.setVisibility(View.VISIBLE);
				btnSwitch.setVisibility(View.VISIBLE);
				// "总" when the viewed enterprise is the logged-in one, "子" when a subsidiary is
				// being viewed.
				if(StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())){
					btnIcon.setText("总");
				}else{
					btnIcon.setText("子");
				}
			}else{
				btnIcon.setVisibility(View.GONE);
				btnSwitch.setVisibility(View.GONE);
			}
		}else{
			btnIcon.setVisibility(View.GONE);
			btnSwitch.setVisibility(View.GONE);
		}
		// Both of these also depend on entId, so they are refreshed along with the group buttons.
		updateAddDriverButton();
		updateApprovalBanner();
	}

	private void showDriverListMode() {
		setTitleRightIcon(R.drawable.icon_title_bar_organization);
		lltOrgLevelList.setVisibility(View.GONE);
		// Adds the list fragment immediately; the org view instead waits for loadOrgLevels.
		addDriverListFragment();
	}

	private void showOrgLevelMode() {
		setTitleRightIcon(R.drawable.icon_title_bar_list);
		lltOrgLevelList.setVisibility(View.VISIBLE);

		// The breadcrumb is emptied before the async load, so no fragment shows until the root
		// level arrives.
		orgLevelList.clear();
		orgLevelAdapter.notifyDataSetChanged();

		loadOrgLevels();
	}

	private void addDriverListFragment(){
		fragment = DriverManageFragment.newInstanceForList(entId,driverManageMode,true);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.lltFragment, fragment);
		// commitAllowingStateLoss lets this run from network callbacks even after the state is
		// saved; such a transaction is not part of the saved state.
		transaction.commitAllowingStateLoss();

		fragment.refreshListView();
	}

	private void addOrgDriverFragment(String orgId){
		fragment = DriverManageFragment.newInstanceForOrg(entId,orgId,driverManageMode,false);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.lltFragment, fragment);
		transaction.commitAllowingStateLoss();

		fragment.refreshListView();
		// Breadcrumb depth decides whether the group switch shows, so the buttons are re-evaluated
		// on each level change.
		updateGroupSubButtons();
	}

	private void updateAddDriverButton() {
		// Adding drivers needs both the own enterprise and the "y4a1" authority; the authority
		// arrives asynchronously, so this also reruns in requestAuthorityFinish.
		if(StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())){
			if (isHaveAuthority("y4a1")) {
				lltAddDriver.setVisibility(View.VISIBLE);
			} else {
				lltAddDriver.setVisibility(View.GONE);
			}
		}else{
			lltAddDriver.setVisibility(View.GONE);
		}
	}

	private void updateApprovalBanner() {
		if(StringUtils.isEmptyByString(entId).equals(PreferUtils.getEntId())){
			if (pendingApprovalNum > 0) {
				lltApprovalDriver.setVisibility(View.VISIBLE);
				// For example a count of 2 reads "有2个司机申请加入您的企业，待您通过".
				tvApprovalDriver.setText(String.format("有%d个司机申请加入您的企业，待您通过", pendingApprovalNum));
			} else {
				lltApprovalDriver.setVisibility(View.GONE);
			}
		}else {
			lltApprovalDriver.setVisibility(View.GONE);
		}
	}

	/**
	 * 恢复已选中的司机信息
	 */
	private void restoreCheckedDrivers(Intent intent) {
		// Fixed ids mark drivers the caller has already chosen, which validateAndToggleDriver
		// refuses to toggle; checkedDriverList pre-fills the editable selection.
		ArrayList fixedCheckedDriverIdList = (ArrayList) intent.getSerializableExtra("fixedCheckedDriverIdList");
		CheckedDriverManager.getInstance().initFixedCheckedDriverIdSet(fixedCheckedDriverIdList);

		ArrayList checkedDriverList = (ArrayList) intent.getSerializableExtra("checkedDriverList");
		CheckedDriverManager.getInstance().initCheckedDriverMap(checkedDriverList);
	}

	private void initOrgLevelList(){
		orgLevelAdapter = new CarRankOrgLevelListAdapter(activity);
		orgLevelAdapter.setDataList(orgLevelList);
		rcyOrgLevelList.setAdapter(orgLevelAdapter);

		LinearLayoutManager layoutManager=new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false);
		rcyOrgLevelList.setLayoutManager(layoutManager);
	}

	private void validateAndToggleDriver(FriendDriverInfo driver) {
		// A fixed driver cannot be toggled, so the tap is ignored and nothing is redrawn.
		if (CheckedDriverManager.getInstance().isFixedCheckedDriverIdSetContainDriver(driver)) {
		} else {
			// A second tap on a checked driver removes it; the first adds it.
			if(CheckedDriverManager.getInstance().isCheckedDriverMapContainDriver(driver)){
				CheckedDriverManager.getInstance().checkedDriverMapRemoveDriver(driver);
			}else{
				CheckedDriverManager.getInstance().checkedDriverMapAddDriver(driver);
			}

			if (fragment != null) {
				fragment.driverListNotifyDataSetChanged();
			}

			updateCheckedInfo();
		}
	}

	private void refreshDriverList() {
		// In list view the fragment just reloads; in org view the drill-down is discarded and the
		// root level rebuilt.
		if(viewMode == LIST_VIEW){
			if(fragment != null){
				fragment.refreshListView();
			}
		}else if(orgLevelList.isEmpty()){
			// No root level was loaded yet, so the org levels are requested again.
			loadOrgLevels();
		}else{
			// Jumps back to the root, which removes the current fragment and adds a fresh one for
			// the first level.
			backToOrgLevel(0);
		}
	}

	private void removeFragment(){
		if(fragment != null){
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			transaction.remove(fragment);
			transaction.commitAllowingStateLoss();

			// Nulled so the null checks elsewhere skip the list between removal and the next add.
			fragment = null;
		}
	}

	private void loadApprovalNum() {
		// The count is always asked for the logged-in enterprise; the banner is shown only while
		// that enterprise is being viewed.
		Call<TormevikBase<EntApprovalNumVO>> call = RetrofitManager
				.createUnicronService().entApprovalNum(PreferUtils.getEntId());
		call.enqueue(new MegatronCallback<EntApprovalNumVO>(activity) {
			@Override
			public void onSuccess(TormevikBase<EntApprovalNumVO> tormevikBase) {
				EntApprovalNumVO approvalNumVO = tormevikBase.getData();
				// Missing data or a count of zero or less both become 0, which hides the banner.
				if (approvalNumVO != null && approvalNumVO.getNoCarNum() > 0) {
					pendingApprovalNum = approvalNumVO.getNoCarNum();
				} else {
					pendingApprovalNum = 0;
				}

				updateApprovalBanner();
			}

			@Override
			public void onFailure(TormevikBase<EntApprovalNumVO> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}
		});
	}

	private void loadOrgLevels(){
		CarRankGroupDTO dto = new CarRankGroupDTO();
		// Asks for the driver-type rank groups of the enterprise now viewed; only the first
		// returned group is used as the root level.
		dto.setType(CarRankObjectType.DRIVER.getValue());
		dto.setEntId(entId);

		Call<TormevikBase<List<CarRankGroupVO>>> call = RetrofitManager.createUnicronService().getCarRanksList(dto);
		call.enqueue(new MegatronCallback<List<CarRankGroupVO>>(activity) {
			@Override
			public void onSuccess(TormevikBase<List<CarRankGroupVO>> tormevikBase) {
				List<CarRankGroupVO> groupList = tormevikBase.getData();
				// On an empty result nothing changes: the breadcrumb stays empty and no fragment
				// is added, and refreshDriverList requests the levels again.
				if(ListUtil.isNotNullList(groupList)){
					orgLevelList.clear();
					CarRankGroupVO carRank = groupList.get(0);
					addOrgLevel(carRank);
					removeFragment();
					// Replaces whatever fragment is shown with the root level's list, whichever
					// view mode is active.
					addOrgDriverFragment(carRank.getGuid());
				}
			}

			@Override
			public void onFailure(TormevikBase<List<CarRankGroupVO>> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}
		});
	}

	private void loadGroupSubs(){
		// groupSubList stays null until this returns, which keeps the group badge and switch
		// hidden.
		Call<TormevikBase<EntGroupSubListVo>> call = RetrofitManager.createUnicronService().getGroupSubList(PreferUtils.getEntId());
		call.enqueue(new MegatronCallback<EntGroupSubListVo>(activity) {
			@Override
			public void onSuccess(TormevikBase<EntGroupSubListVo> tormevikBase) {
				groupSubList = tormevikBase.getData();
				updateGroupSubButtons();
			}

			@Override
			public void onFailure(TormevikBase<EntGroupSubListVo> tormevikBase) {
				showMessage(tormevikBase.getMessage());
			}
		});
	}

	private void returnSelectedDrivers(ArrayList<FriendDriverInfo> drivers) {
		Intent intent = new Intent();
		// Multi-select result: the whole list goes under the same "OBJECT" key that the single
		// result uses.
		intent.putExtra("OBJECT", drivers);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Package-private and final so BusinessResultCallback can end the page with the confirmed
	 * driver.
	 */
	final void returnSingleDriver(FriendDriverInfo driver) {
		Intent intent = new Intent();
		intent.putExtra("OBJECT", driver);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void showConfirmDialog(final FriendDriverInfo driverInfo) {
		// The callback carries the driver: confirming runs the business check, cancelling clears
		// the marked row.
		CheckedConfirmDialog confirmDialog = new CheckedConfirmDialog(activity, new SingleDriverConfirmCallback(this, driverInfo));
		if (StringUtils.isNotEmpty(confirmDialogTitle)) {
			confirmDialog.setTitle(confirmDialogTitle);
		} else {
			// Falls back to a default title when the caller passed none.
			confirmDialog.setTitle("确认选择此司机");
		}
		confirmDialog.show();
	}

	private void bindListener(){
		btnTitleRight.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// 防重复点击
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/DriverManageActivity$2",
						"onClick", new Object[]{v}))) {
					return;
				}
				// The old fragment goes first, since both show methods add a new one into
				// R.id.lltFragment.
				removeFragment();
				if (viewMode == LIST_VIEW) {
					viewMode = ORG_VIEW;
					showOrgLevelMode();
				} else {
					viewMode = LIST_VIEW;
					showDriverListMode();
				}
				DriverManageUtil.setListViewMode(viewMode);
			}
		});

		lltSearch.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/DriverManageActivity$3",
						"onClick", new Object[]{view}))) {
					return;
				}
				onClickLltSearch();
			}
		});

		lltApprovalDriver.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/DriverManageActivity$4",
						"onClick", new Object[]{view}))) {
					return;
				}
				AppRouterTool.goToCarrierAgencyApprovalStateListActivity(activity, ApprovalType.APPROVAL_DRIVER);
			}
		});

		lltAddDriver.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/DriverManageActivity$5",
						"onClick", new Object[]{view}))) {
					return;
				}
				// The "y4a1" permission is checked again at click time before the add-driver page
				// opens.
				CodePermissionUtil.judgeCodePermissionByButtonCode(activity,
						"y4a1", new CodePermissionUtil.CodePermissionCallBack() {
							@Override
							public void onCodePermissionSuccess() {
								AppRouterTool.addSelfDriver(aty);
							}
						});
			}
		});

		orgLevelAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
			@Override
			public void onItemViewClick(View view, int position) {
				// Tapping the last crumb, the current level, does nothing; an earlier crumb
				// truncates back to it.
				if(position != orgLevelList.size()-1){
					backToOrgLevel(position);
				}
			}
		});

		lltCheckedPerson.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/DriverManageActivity$7",
						"onClick", new Object[]{v}))) {
					return;
				}
				if (CheckedDriverManager.getInstance().getCheckedDriverNum() > 0) {
					AppRouterTool.goToSelectDriverConfirmActivity(activity, CheckedDriverManager.getInstance().generateCheckedDriverList(), new ActivityResultCallback() {
						@Override
						public void onResultOk(Intent intent) {
							// The confirm page returns the list it kept, so the map is rebuilt
							// from it and removals made there take effect here.
							CheckedDriverManager.getInstance().clearCheckedDriverMap();

							ArrayList<FriendDriverInfo> checkedDriverList = (ArrayList<FriendDriverInfo>) intent.getSerializableExtra("OBJECT");
							CheckedDriverManager.getInstance().initCheckedDriverMap(checkedDriverList);

							updateCheckedInfo();

							if(fragment != null){
								fragment.driverListNotifyDataSetChanged();
							}
						}
					});
				}
			}
		});

		btnAffirm.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/DriverManageActivity$8",
						"onClick", new Object[]{v}))) {
					return;
				}
				boolean success = validateCheckedDrivers(true);
				if(success){
					// The list is taken once and reused for both the check and the result; if the
					// check fails nothing happens and the selection stays.
					final ArrayList<FriendDriverInfo> findDrivers = CheckedDriverManager.getInstance().generateCheckedDriverList();
					DriverSelectBusinessManage.getInstance().disposeMoreBusiness(activity, findDrivers, new DriverSelectBusinessManage.BusinessCallback() {
						@Override
						public void onSuccess() {
							returnSelectedDrivers(findDrivers);
						}

						@Override
						public void onFailure() {

						}
					});
				}
			}
		});

		btnSwitch.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View view) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/DriverManageActivity$9",
						"onClick", new Object[]{view}))) {
					return;
				}
				// Picking the enterprise already shown does nothing; another one reloads org
				// levels for it, which swaps in its root level.
				EntGroupSubUtil.showSelectGroupSubDialog(activity, groupSubList.getGroupSubs(), new EntGroupSubUtil.OnSelectedGroupSubCallback() {
					@Override
					public void onSelected(EntGroupSubListVo.GroupSubVO groupSubVO) {
						if(!entId.equals(groupSubVO.getEntId())){
							entId = groupSubVO.getEntId();
							loadOrgLevels();
						}
					}
				});
			}
		});
	}

	private void findViews(){
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
		lltSearch = (LinearLayout) findViewById(R.id.lltSearch);
		lltApprovalDriver = (LinearLayout) findViewById(R.id.lltApprovalDriver);
		tvApprovalDriver = (TextView) findViewById(R.id.tvApprovalDriver);
		lltAddDriver = (LinearLayout) findViewById(R.id.lltAddDriver);
		lltOrgLevelList = (LinearLayout) findViewById(R.id.lltOrgLevelList);
		rcyOrgLevelList = (RecyclerView)findViewById(R.id.rcyOrgLevelList);
		lltCheckedInfo = (LinearLayout) findViewById(R.id.lltCheckedInfo);
		lltCheckedPerson = (LinearLayout) findViewById(R.id.lltCheckedPerson);
		tvCheckedPerson = (TextView) findViewById(R.id.tvCheckedPerson);
		imvArrow = (ImageView) findViewById(R.id.imvArrow);
		btnAffirm = (Button) findViewById(R.id.btnAffirm);
		btnIcon = findViewById(R.id.btnIcon);
		btnSwitch = findViewById(R.id.btnSwitch);
	}

	private void initViews(){
		Intent intent = getIntent();
		// Mode defaults to 1, plain browsing, when the caller passes none.
		driverManageMode = intent.getIntExtra("driverManageMode", 1);
		String activityTitle = intent.getStringExtra("activityTitle");
		confirmDialogTitle = intent.getStringExtra("confirmDialogTitle");

		if (driverManageMode == 3) {
			// Selection is restored before the first fragment is built so its rows can render as
			// checked.
			restoreCheckedDrivers(intent);
			updateCheckedInfo();

			lltCheckedInfo.setVisibility(View.VISIBLE);
		} else {
			lltCheckedInfo.setVisibility(View.GONE);
		}

		if (StringUtils.isNotEmpty(activityTitle)) {
			tvTitle.setText(activityTitle);
		} else {
			tvTitle.setText("司机管理");
		}

		btnTitleRight.setVisibility(View.VISIBLE);
		// The adapter must exist before showOrgLevelMode, which notifies it.
		initOrgLevelList();
		viewMode = DriverManageUtil.getListViewMode();
		if(viewMode == LIST_VIEW){
			showDriverListMode();
		}else{
			showOrgLevelMode();
		}
		// The authority is looked up asynchronously and stored with addAuthority, where
		// isHaveAuthority in updateAddDriverButton reads it.
		startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
			@Override
			public void requestAuthorityDoing() {
				boolean isHaveLADriverManage = AuthorityUtil.isHaveButtonAuthority(activity,
						"y4a1");
				addAuthority("y4a1", isHaveLADriverManage);
			}

			@Override
			public void requestAuthorityFinish() {
				updateAddDriverButton();
			}
		});
		loadGroupSubs();
	}

	public void btnBarBack_Click(View view){
		finish();
	}

	/**
	 * 进入下级机构与司机数据
	 */
	public void goToNextOrg(CarRankGroupVO carRankGroup){
		// Pushes the chosen level onto the breadcrumb, then swaps in that level's list.
		addOrgLevel(carRankGroup);
		removeFragment();
		addOrgDriverFragment(carRankGroup.getGuid());
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onApprovalDriverEvent(ApprovalDriverEvent event) {
		// An event from the approval action only records a pass, which onResume turns into a
		// refresh; any other approval event reloads the pending count.
		if (event.fromApprovalDriverAction) {
			if (event.approvalStatus == ApprovalStatus.PASS.getValue()) {
				approvalPassed = true;
			}
		} else {
			loadApprovalNum();
		}
	}

	public void onClickLltSearch() {
		// Mode 3 toggles the found driver into the selection and stays; mode 2 ends this page with
		// the found driver; mode 1 just opens search for the viewed enterprise.
		if(driverManageMode == 3){
			AppRouterTool.goToMoreSelectSearchDriver(activity, new ActivityResultCallback() {
				@Override
				public void onResultOk(Intent intent) {
					FriendDriverInfo driver = (FriendDriverInfo) intent.getSerializableExtra("OBJECT");
					validateAndToggleDriver(driver);
				}
			});
		}else if(driverManageMode == 2){
			AppRouterTool.goToSingleSelectSearchDriver(activity, new ActivityResultCallback() {
				@Override
				public void onResultOk(Intent intent) {
					final FriendDriverInfo driver = (FriendDriverInfo) intent.getSerializableExtra("OBJECT");
					returnSingleDriver(driver);
				}
			}, confirmDialogTitle);
		}else {
			AppRouterTool.goToSearchDriver(activity, entId);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, the point where FragmentActivity restores saved fragments.
		clearFragmentsAfterRecover(savedInstanceState);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_manage);

		// Order matters: initViews reads the intent and builds orgLevelAdapter, which bindListener
		// then uses.
		findViews();
		initViews();
		bindListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only multi-select fills the shared selection, so only it clears it; the business type is
		// reset in every mode.
		if (driverManageMode == 3) {
			clearCheckedDrivers();
		}
		DriverSelectBusinessManage.getInstance().resetBusinessType();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only browse mode reloads the approval count on each resume and refreshes the list once
		// after a passed approval.
		if (1 == this.driverManageMode) {
			loadApprovalNum();
			if (this.approvalPassed) {
				refreshDriverList();
				this.approvalPassed = false;
			}
		}
	}

	@Override
	protected void setImmersionBar() {
		ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateDriverEvent(UpdateDriverEvent event) {
		// Any driver update reloads the current list, or rebuilds the org view from its root.
		refreshDriverList();
	}

	/**
	 * 选中司机
	 *
	 * @param driver 选中的司机信息
	 */
	public void onSelectDriver(final FriendDriverInfo driver, int position) {
		// Mode 3 toggles, mode 2 marks the row and asks for confirmation (cancel or a failed check
		// clears the mark), mode 1 opens the driver's details.
		if(driverManageMode == 3){
			validateAndToggleDriver(driver);
		}else if(driverManageMode == 2){
			showConfirmDialog(driver);
			if(fragment != null){
				fragment.setSingleSelectPosition(position);
				fragment.driverListNotifyDataSetChanged();
			}
		}else {
			AppRouterTool.goToLADriverDetail(activity, entId, driver.getPersonID());
		}
	}
}
