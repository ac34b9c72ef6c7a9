/*
 * Shows a paged list of an enterprise's vehicles, with an optional header list of organization
 * groups above it, and handles what happens when a car is tapped. Pull-to-refresh loads page 1,
 * and in organization mode also the group list; load-more asks for the page after the last one
 * that loaded. Results go into carList, which backs carAdapter. A tap is handled by mode: 1
 * returns the car to the caller, 4 runs organization, arrival and exception checks with confirm
 * dialogs before returning it, and any other value opens the car's details. The host sets setId
 * and setCarListMode before refreshing, and refreshListView waits through pendingRefresh until the
 * view exists.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarButtonAndMsgVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarDriver;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarQuery;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankObjectType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarExceptionType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarInsuranceAuditState;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarInsuranceType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CarListMode;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.lagarage.adapter.CarManageAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.NewCarRankOrgListAdapter;
import com.tormevik.android.megatron.app.lagarage.util.GpsRequestUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 车辆管理
 */
public class LACarManageFragment extends CommonFragment implements LFRecyclerView.LFRecyclerViewListener {
	
	public static final String TAG = "LACarManageFragment";

	private CarManageAdapter carAdapter;
	private GpsRequestUtil gpsRequestUtil;
	/**
	 * Last page that loaded successfully. It changes only in onSuccess, so a failed load-more
	 * retries the same page: with pageIndex 2, a failed request for page 3 leaves 2, and the next
	 * onLoadMore asks for 3 again.
	 */
	private int pageIndex = 1;
	private static final int PAGE_SIZE = 10;
	private static final int FIRST_PAGE = 1;

	private LFRecyclerView recyclerView;
	private NoScrollListView headerListView;
	private View headerView;//页头部，展示组织机构
	/**
	 * Read from the arguments. handleCarClick treats 1 and 4 specially, and every other value,
	 * including the default 0, opens car details.
	 */
	private int mode;
	/**
	 * A value of 0 is sent to the vehicle query as null, meaning no cooperation-type filter.
	 */
	private int coopType;//合作类型

	private NewCarRankOrgListAdapter orgAdapter;
	/**
	 * Handed to carAdapter in initRecyclerView and afterwards only cleared and refilled in place,
	 * never reassigned, so the adapter's list stays the one being updated.
	 */
	private List<CarListVO> carList = new ArrayList<>();
	private CarQuery carQuery = new CarQuery();
	private CarListMode listMode = CarListMode.LIST;//当前加载列表的模式，车辆列表或组织机构列表
	private List<CarRankGroupVO> orgList = new ArrayList<>();
	private String entId;
	/**
	 * Sent with both the car query and the group request, and compared against on the group
	 * response to drop stale results.
	 */
	private String carRanksGuid;//选中组织机构标识
	/**
	 * Set by refreshListView when the view is not yet created, and consumed once in onCreateView.
	 */
	private boolean pendingRefresh;

	private void initRecyclerView(){
		carAdapter = new CarManageAdapter(activity);
		carAdapter.setDataList(carList);
		recyclerView.setAdapter(carAdapter);
		recyclerView.setItemAnimator(new DefaultItemAnimator());//item增加删除动画
		recyclerView.setLFRecyclerViewListener(this);
		// Load-more stays off until a first page comes back full.
		recyclerView.setLoadMore(false);
	}

	/**
	 * 生成fragment实例
	 * @param mode 列表模式
	 * @param coopType 合作类型
	 */
	public static LACarManageFragment newInstance(int mode,int coopType){
		LACarManageFragment fragment = new LACarManageFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("mode", mode);
		bundle.putInt("coopType", coopType);
		fragment.setArguments(bundle);
		
		return fragment;
	}

	/**
	 * The header's adapter works over orgList, so loadCarRanks and setCarListMode update it in
	 * place. A tap on a group is forwarded to goToNextOrg only when the host is an
	 * LACarManageActivity.
	 */
	private void setupHeaderView(){
		headerView = LayoutInflater.from(activity).inflate(R.layout.layout_car_list_header, null);
		headerListView = (NoScrollListView) headerView.findViewById(R.id.lvCarOrg);

		orgAdapter = new NewCarRankOrgListAdapter(activity);
		orgAdapter.setDataList(orgList);
		orgAdapter.setCoopType(coopType);
		headerListView.setAdapter(orgAdapter);
		recyclerView.setHeaderView(headerView);

		orgAdapter.setOnItemViewClickListener(new NewCarRankOrgListAdapter.OnItemViewClickListener(){

			@Override
			public void onItemViewClick(View view, int position) {
				if(activity instanceof LACarManageActivity){
					CarRankGroupVO orgVo = orgList.get(position);

					((LACarManageActivity)activity).goToNextOrg(orgVo);
				}
			}
		});
	}
	
	/**
	 * Puts the chosen car under the "OBJECT" extra with RESULT_OK and finishes the host, ending
	 * the selection.
	 */
	private void returnCarResult(CarListVO carListVO){
		Intent data = new Intent();

		data.putExtra("OBJECT", carListVO);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	/**
	 * 判断分享车辆是否缺失司机信息
	 * @param carListVO 车辆信息
	 * @return true-缺失，false-未缺失
	 */
	private boolean isShareCarMissingDriver(CarListVO carListVO){
		// Returns true only when base info and first driver both exist, the coop type is ShareCar
		// and the driver's personId is empty. If either object is null the result is false and the
		// car is not blocked.
		CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
		CarDriver firstDriver = carListVO.getFirstDriver();
		boolean isMissing = carBaseInfoVo != null && firstDriver != null
				&& carBaseInfoVo.getCoopType() == CoopType.ShareCar.getValue()
				&& StringUtils.isEmpty(firstDriver.getPersonId());
		return isMissing;
	}

	/**
	 * 处理车辆点击事件
	 */
	private void handleCarClick(CarListVO carListVO){
		if(mode == 1){ //选车模式
			if (isShareCarMissingDriver(carListVO)){
				showMessage("合同车辆无司机信息无法派单");
			}else {
				Intent data = new Intent();
				data.putExtra("OBJECT", carListVO);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
		}else if(mode == 4){ //派单选车模式

			// Dispatch checks run in this order: a missing base info aborts, then a missing orgId
			// blocks, then the arrival warning, then the exception warning, and only then the car
			// is returned.
			CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
			if(carBaseInfoVo == null){
				showMessage("此车信息错误，请重新选择");
				return;
			}

			if(StringUtils.isEmpty(carBaseInfoVo.getOrgId())){
				showMessage("选择失败，请指定组织后再派单");
			}else{
				// When isSubscribeArrive() is true the unarrived dialog comes first, and
				// confirming it still passes through the exception check.
				if(carListVO.getCarBaseInfoVo().isSubscribeArrive()){//车辆信息未到达要求的始发地
					showUnarrivedDialog(carListVO);
				}else{
					// Any exceptionType that differs from CarExceptionType.ALL counts as an
					// exception and needs confirmation.
					if(carBaseInfoVo.getExceptionType() != CarExceptionType.ALL.getValue()){//车辆处于异常
						showExceptionDialog(carListVO);
					}else{
						returnCarResult(carListVO);
					}
				}
			}
		}else{
			// The details screen is opened with the entId given through setId.
			CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
			if(carBaseInfoVo != null){
				AppRouterTool.goToNewCarDetailsActivity(activity, entId, carBaseInfoVo.getCarId());
			}else{
				showMessage("车辆信息有误");
			}
		}
	}

	/**
	 * 处理车辆轨迹或点击操作
	 * @param carListVO 车辆对象
	 */
	private void handleCarTrackOrClick(CarListVO carListVO){
		if(mode == 0){ //标准模式
			CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();
			CarButtonAndMsgVo carButtonAndMsgVo = carListVO.getCarButtonAndMsgVo();
			CarGpsInfo carGpsInfo = carListVO.getCarGpsInfo();
			// If any of the three parts is missing, no track is shown and the tap falls back to
			// the normal click handling.
			if(carGpsInfo == null || carBaseInfoVo == null
					|| carButtonAndMsgVo == null){ // 数据有误不予展示车辆轨迹
				handleCarClick(carListVO);
				return;
			}
			boolean isFriendCar = CoopType.getEnumForId(carBaseInfoVo.getCoopType()) == CoopType.FriendCar;
			AppRouterTool.gotoCarTrack(this, carBaseInfoVo.getCarId(),
					carBaseInfoVo.getPlateNumber(), 1, isFriendCar, carGpsInfo);
		}else{
			handleCarClick(carListVO);
		}
	}

	/**
	 * 请求车辆GPS信息
	 */
	private void requestGpsForCars(List<CarListVO> dataList){
		// gpsRequestUtil is created in initViews, so before that the call does nothing.
		if(gpsRequestUtil == null) return;

		for (CarListVO carListVO : dataList) {
			gpsRequestUtil.requestCarGpsInfo(carListVO);
		}
	}

	public void initViews() {
		// Without arguments, mode and coopType stay 0, which means standard mode and no coop
		// filter.
		Bundle bundle = getArguments();
		if(bundle != null){
			mode = bundle.getInt("mode");
			coopType = bundle.getInt("coopType");
		}

		// Both setup steps need recyclerView, which findViews assigns, so they must run after it.
		initRecyclerView();
		setupHeaderView();

		gpsRequestUtil = new GpsRequestUtil(getContext(), new GpsRequestUtil.CarGpsRequestCallback() {
			@Override
			public void onSucceed(String carId, CarGpsInfo carGpsInfo) {
				// The callback ignores carId and redraws the whole list. It is skipped while the
				// list is empty.
				if(carList == null || carList.size() == 0) return;

				carAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 加载车辆列表
	 */
	private void loadCarList(final int page){
		String carStates = String.valueOf(carQuery.getCarState());
		String isCooperation = String.valueOf(carQuery.getIsCooperation());
		String homeCityCode = null;
		if(carQuery.getHomeCity() != null){
			homeCityCode = carQuery.getHomeCity().getCityCode();
		}
		String startLength = null;
		String endLength = null;
		if(carQuery.getCarLengthQuery() != null){
			startLength = carQuery.getCarLengthQuery().getStartLength();
			endLength = carQuery.getCarLengthQuery().getEndLength();
		}

		// The group header is fetched only for page 1, so paging does not reload it.
		if(listMode == CarListMode.ORGANIZATION && page == FIRST_PAGE){
			loadCarRanks();
		}
		String guaranteeStatus = "";

		((LACarManageActivity)activity).requestGetCarNum();
		// Maps the insurance filter to audit states. NOT_BOUND sends three values joined by commas
		// (not added, waiting, failed), under warranty sends PASS, broken warranty sends
		// BREAK_WARRANTY, and any other value or null sends an empty string.
		if(carQuery.getGuaranteeAuditStatus() != null){
			if(carQuery.getGuaranteeAuditStatus() == CarInsuranceType.NOT_BOUND.getValue()){
				guaranteeStatus = CarInsuranceAuditState.NOT_BOUND.getValue() + "," + CarInsuranceAuditState.WAIT.getValue() + ","+ CarInsuranceAuditState.FAILURE.getValue() ; // 未绑定：未添加、审核中、审核失败
			}else if(carQuery.getGuaranteeAuditStatus() == CarInsuranceType.UNDER_WARRANTY.getValue()){
				guaranteeStatus = "" + CarInsuranceAuditState.PASS.getValue();// 在保
			}else if(carQuery.getGuaranteeAuditStatus() == CarInsuranceType.BREAK_WARRANTY.getValue()){
				guaranteeStatus = "" + CarInsuranceAuditState.BREAK_WARRANTY.getValue();// 断保
			}
		}

		// 合作类型为0时传递的值为NULL
		Integer queryCoopType = coopType == 0 ? null : coopType;

		// The request carries the requested page and PAGE_SIZE.
		RetrofitManager.createCarService().getVehicleList("car/api/vechile/getNewVehicleList",
				entId, carStates, isCooperation, carQuery.getCarTypeCodes(), homeCityCode,
				startLength, endLength, PreferUtils.getPersonId(),
				carRanksGuid, carQuery.getExceptionType(),guaranteeStatus,
				queryCoopType,page, PAGE_SIZE)
				.enqueue(new MegatronCallback<List<CarListVO>>(activity) {
			
			@Override
			public void onSuccess(TormevikBase<List<CarListVO>> resultVO) {
				List<CarListVO> listCars = resultVO.getData();
				// A null payload is treated as an empty page.
				if(listCars == null){
					listCars = new ArrayList<>();
				}
				
				// Page 1 replaces the list, and later pages append to it.
				if(page == 1){
					carList.clear();
				}
				
				// A short page ends paging: 7 results is less than 10, so no more data. Exactly 10
				// re-enables load-more even if the next page turns out empty, and that empty page
				// then ends paging.
				if(listCars.size() < PAGE_SIZE){
					recyclerView.setNoMoreData();
				}else{
					recyclerView.setLoadMore(true);
				}
				
				carList.addAll(listCars);
				carAdapter.notifyDataSetChanged();

				//请求数据成功后，才更新页码数
				pageIndex = page;
			}
			
			@Override
			public void onFailure(TormevikBase<List<CarListVO>> resultVO) {
				showMessage(resultVO.getMessage());
			}
			
			@Override
			public void onFinish() {
				// Stops whichever indicator matches the page that was requested, refresh for page
				// 1 and load-more otherwise.
				if(page == 1){
					recyclerView.stopRefresh(true);
				}else{
					recyclerView.stopLoadMore();
				}
			}
		});
	}

	/**
	 * 加载车辆组织结构
	 */
	private void loadCarRanks(){
		// Built from the current carRanksGuid and kept final so the response can compare against
		// the guid that was actually sent.
		final CarRankGroupDTO carRankGroupDTO = new CarRankGroupDTO();
		carRankGroupDTO.setType(CarRankObjectType.CAR.getValue());
		carRankGroupDTO.setCarRanksGuid(carRanksGuid);
		carRankGroupDTO.setEntId(entId);

		RetrofitManager.createUnicronService().getCarRanksList(carRankGroupDTO)
				.enqueue(new MegatronCallback<List<CarRankGroupVO>>(activity) {

			@Override
			public void onSuccess(TormevikBase<List<CarRankGroupVO>> resultVO) {
				//判断当前返回标识是否与请求一致
				if(!StringUtils.isEmptyByString(carRanksGuid).equals(carRankGroupDTO.getCarRanksGuid())) return;

				// An empty or null result leaves the previous groups displayed.
				List<CarRankGroupVO> listOrg = resultVO.getData();
				if(ListUtil.isNotNullList(listOrg)){
					orgList.clear();
					orgList.addAll(listOrg);
					orgAdapter.notifyDataSetChanged();
					headerListView.requestLayout();
				}
			}

			@Override
			public void onFailure(TormevikBase<List<CarRankGroupVO>> resultVO) {
				showMessage(resultVO.getMessage());
			}
		});
	}

	private void showExceptionDialog(final CarListVO carListVO){
		CommonDialog dialog = new CommonDialog(activity);

		dialog.setTitle("派车提醒");
		// The dialog shows the car's exception label. Cancel has no listener, so it only closes
		// the dialog and the user can pick again.
		String contentText = String.format("该车辆当前状态处于异常，异常类型为-%s，请问是否继续派单？",carListVO.getCarBaseInfoVo().getExceptionTypeValue());
		dialog.setContentText(contentText);
		dialog.setCancelBtnTextAndListener("换辆车派", null);
		dialog.setOkBtnTextAndListener("继续派单", new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				returnCarResult(carListVO);
			}
		});
		dialog.show();
	}

	/**
	 * 显示未到达要求的始发地弹窗
	 */
	private void showUnarrivedDialog(final CarListVO carListVO){
		CommonDialog dialog = new CommonDialog(activity);

		dialog.setTitle("派车提醒");
		dialog.setContentText("此车辆暂未到达要求的始发地，请谨慎派车！");
		dialog.setCancelBtnTextAndListener("换辆车派", null);
		dialog.setOkBtnTextAndListener("继续派单", new CommonDialog.OnOkClickListener() {
			@Override
			public void onClick() {
				// A car that is both unarrived and abnormal shows two dialogs in a row before it
				// is returned.
				if(carListVO.getCarBaseInfoVo().getExceptionType() != CarExceptionType.ALL.getValue()){//车辆处于异常
					showExceptionDialog(carListVO);
				}else{
					returnCarResult(carListVO);
				}
			}
		});
		dialog.show();
	}

	public void bindListener(){
		// Taps index carList by position and go through handleCarClick, not the track variant.
		carAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {

			@Override
			public void onItemViewClick(View view, int position) {
				CarListVO carListVO = carList.get(position);
				handleCarClick(carListVO);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_car_manage, container, false);

		// Order matters: findViews assigns recyclerView, initViews builds carAdapter, and
		// bindListener needs carAdapter.
		findViews(v);
		initViews();
		bindListener();

		// Runs a refresh that was asked for before the view existed.
		if(pendingRefresh){
			pendingRefresh = false;
			recyclerView.refresh();
		}
		return v;
	}

	public void findViews(View v) {
		recyclerView = (LFRecyclerView) v.findViewById(R.id.rvCarList);
	}

	/**
	 * 获取车辆列表适配器对象
	 * @return 车辆列表适配器对象
	 */
	public CarManageAdapter getAdapter() {
		return carAdapter;
	}

	@Override
	public void onLoadMore() {
		// Counts the next page from the last successful one.
		int loadNextPage = pageIndex + 1;
		loadCarList(loadNextPage);
	}

	@Override
	public void onRefresh() {
		loadCarList(FIRST_PAGE);
	}

	/**
	 * 刷新列表
	 */
	public void refreshListView(){
		// Refreshes right away only once the view is created and the fragment is attached;
		// otherwise it is deferred to onCreateView.
		if(activity != null && recyclerView != null){
			recyclerView.refresh();
			return;
		}

		//界面第一次初始化时，还未添加到Activity
		this.pendingRefresh = true;
	}

	/**
	 * 设置车辆列表加载模式
	 * @param listMode 列表模式
	 */
	public void setCarListMode(CarListMode listMode) {
		// Clears both lists, so the next refresh starts empty. The null checks allow a call before
		// the views exist.
		this.listMode = listMode;
		//当列表发生变化时清除显示的组织结构列表
		orgList.clear();
		if(orgAdapter != null) orgAdapter.notifyDataSetChanged();
		if(headerListView != null) {
			if(listMode == CarListMode.ORGANIZATION){
				headerListView.setVisibility(View.VISIBLE);
			}else {
				headerListView.setVisibility(View.GONE);
			}
		}

		carList.clear();
		if(carAdapter != null) carAdapter.notifyDataSetChanged();
	}

	/**
	 * 传入组织机构guid时，加载列表为车辆组织结构
	 * @param entId 企业id
	 * @param carRanksGuid 组织结构guid
	 */
	public void setId(String entId, String carRanksGuid) {
		// Only stores the ids; nothing loads until the next refresh.
		this.entId = entId;
		this.carRanksGuid = carRanksGuid;
	}
}
