/*
 * Builds the form section for creating a waybill inside an examine flow: an ordered list of stop
 * points, a driving distance, goods, a carrier company and remarks. The constructor binds the
 * views, and initData then builds the form and, in edit mode only, attaches listeners. Every edit
 * to the points list goes through addPoint, removePoint or replacePoint, which refresh the list,
 * recompute the distance and call the params-changed callback. Selection screens opened through
 * AppRouterTool report back via ActivityResultCallback. At submit time,
 * checkParamsAndReturnErrorMsg validates the state and addSubmitParams serializes it to JSON.
 */
package com.tormevik.android.megatron.app.ui.examine.moduleview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.ObservableNestedScrollView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AreaInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleSuiteCreateOrderVO;
import com.tormevik.android.megatron.app.bean.examine.SuiteCreateOrderValueVO;
import com.tormevik.android.megatron.app.ui.bill.util.OrderDataChangeUtil;
import com.tormevik.android.megatron.app.ui.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.adapter.SuiteCreateOrderPointListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建运单套件模块
 */
public class ModuleSuiteCreateOrderView extends BaseModuleView {

    /**
     * Stop rows with a swipe-to-delete menu, which is created only in edit mode.
     */
    private SwipeMenuListView pointListView;
    private SuiteCreateOrderPointListAdapter pointListAdapter;
    /**
     * Ordered stops. Index 0 is the origin and the last index is the destination; anything between
     * becomes a route way point. The list is created in setupPointList, so it stays null until
     * initData receives a ModuleSuiteCreateOrderVO.
     */
    private List<PassingPointVO> passingPoints;
    /**
     * Shows the computed distance. addSubmitParams reads its text back as the mileage, so the
     * displayed value is what gets submitted.
     */
    private TextView distanceText;
    private RelativeLayout addLoadLayout;
    private RelativeLayout addUnloadLayout;
    private LinearLayout goodsLayout;
    private TextView goodsText;
    /**
     * Created in setupForm and updated in place after goods selection, never reassigned by a
     * result.
     */
    private List<GoodsInfoVO> goodsInfoList;

    private TextView carrierEntText;
    private ImageView carrierEntClearImage;
    private LinearLayout carrierEntLayout;
    /**
     * Null until chosen, and set back to null by the clear icon. checkParamsAndReturnErrorMsg
     * requires it to carry a non-empty name.
     */
    private EntPartnersVO carrierEnt;//承运方

    private EditText remarksEdit;

    private ModuleSuiteCreateOrderVO moduleVO;
    private ObservableNestedScrollView scrollView;

    /**
     * The scroll view is kept so that listeners can close swipe menus when it scrolls and can stop
     * it from taking swipe gestures.
     */
    public ModuleSuiteCreateOrderView(CommonFragmentActivity activity, boolean isNeedEdit,ObservableNestedScrollView scrollView) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_suite_create_order);
        this.scrollView = scrollView;
        bindViews();
    }

    /**
     * Must run after setupForm, because it registers on pointListAdapter, which setupPointList
     * creates.
     */
    private void bindListeners(){
        pointListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The menu built in setupPointList has a single item, so index 0 is its delete
                // button.
                if (index == 0) {
                    confirmRemovePoint(position);
                }
                return false;
            }
        });

        //添加装货地
        addLoadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument 1 marks a loading stop; checkParamsAndReturnErrorMsg reports a
                // middle stop of type 1 as a missing loading place.
                addPoint(1);
            }
        });

        //添加卸货地
        addUnloadLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The argument 2 marks an unloading stop.
                addPoint(2);
            }
        });

        //选择货物
        goodsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectGoods();
            }
        });

        // 承运方
        carrierEntLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCarrierEnt();
            }
        });

        carrierEntClearImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing drops the carrier object; refreshCarrierEnt then hides the clear icon
                // and notifies listeners.
                carrierEnt = null;
                refreshCarrierEnt();
            }
        });

        pointListAdapter.setOnItemViewClickListener(new EasyAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, final int position) {
                // Clearing an address keeps the row and its load type but swaps in an empty point.
                // Its zero coordinates make arePointsValid fail, so the distance display is
                // emptied.
                if (view.getId() == R.id.imvAddressClear) {
                    PassingPointVO curPoint = pointListAdapter.getItem(position);
                    PassingPointVO newPassingPointVO = new PassingPointVO();
                    newPassingPointVO.setLoadType(curPoint.getLoadType());
                    replacePoint(position,newPassingPointVO);
                } else {
                    // Captured before the picker opens so that the replacement keeps the same load
                    // type as the row it replaces.
                    final PassingPointVO oldPoint = pointListAdapter.getItem(position);

                    AppRouterTool.goToSelectCommonAddressActivity(activity, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            AreaInfo areaInfo = (AreaInfo) data.getSerializableExtra("OBJECT");
                            // A result without an AreaInfo leaves the row unchanged.
                            if (areaInfo != null) {
                                PassingPointVO newPassingPointVO = OrderDataChangeUtil.areaInfoToPassingPoint(areaInfo);
                                newPassingPointVO.setLoadType(oldPoint.getLoadType());
                                replacePoint(position,newPassingPointVO);
                            }
                        }
                    });
                }
            }
        });

        scrollView.setScrollViewListener(new ObservableNestedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableNestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Collapses any open delete menu as soon as the outer view scrolls.
                pointListView.smoothCloseMenu();
            }
        });

        pointListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // While a row is being swiped, the outer scroll view is blocked from intercepting
                // the touch stream, so a horizontal swipe is not taken over as a scroll.
                setParentTouchIntercept(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                setParentTouchIntercept(true);
            }
        });
    }

    private void setParentTouchIntercept(boolean isIntercept){
        // The flag is inverted because the platform call takes a "disallow" flag: passing true for
        // isIntercept re-enables interception by the parent.
        scrollView.requestDisallowInterceptTouchEvent(!isIntercept);
    }

    private void setupForm(){
        goodsInfoList = new ArrayList<>();

        setupPointList();
        // Remarks can be typed only in edit mode, where the EditTextUtils filter with the value 50
        // is also applied.
        if(isNeedEdit){
            remarksEdit.setEnabled(true);
            EditTextUtils.emojiFilter(remarksEdit, 50);
        }else{
            remarksEdit.setEnabled(false);
        }
    }

    /**
     * 初始化经停点列表
     */
    private void setupPointList() {
        // The delete menu exists only when the form is editable; in read-only mode rows cannot be
        // swiped open.
        if(isNeedEdit){
            SwipeMenuCreator creator = new SwipeMenuCreator() {

                @Override
                public void create(SwipeMenu menu) {

                    SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff0000")));
                    // The width is given in dp and converted to pixels for the current screen
                    // density.
                    deleteItem.setWidth(DensityUtils.dip2px(activity, 92));
                    deleteItem.setIcon(R.drawable.icon_white_delete_48_48);
                    menu.addMenuItem(deleteItem);
                }
            };
            pointListView.setMenuCreator(creator);

        }

        // The form always starts with two empty stops, a loading origin and an unloading
        // destination, which meets the minimum of two that validation and distance require.
        passingPoints = createDefaultPoints();

        pointListAdapter = new SuiteCreateOrderPointListAdapter(activity);
        pointListAdapter.setEdit(isNeedEdit);
        pointListAdapter.setDataList(passingPoints);
        pointListView.setAdapter(pointListAdapter);
        pointListView.setNoScroll(true);
    }

    /**
     * Returns a new list each time, so the caller owns it.
     */
    private List<PassingPointVO> createDefaultPoints(){
        List<PassingPointVO> defaultPoints = new ArrayList<>();

        PassingPointVO pointVO = new PassingPointVO();
        pointVO.setLoadType(1);
        defaultPoints.add(pointVO);

        pointVO = new PassingPointVO();
        pointVO.setLoadType(2);
        defaultPoints.add(pointVO);

        return defaultPoints;
    }

    private void refreshGoods(){
        // The summary text comes from OrderUtil, and the change is then reported to listeners.
        goodsText.setText(OrderUtil.generateGoodsInfo(goodsInfoList));
        notifyParamsChanged();
    }
    /**
     * 选择货物
     */
    private void selectGoods() {
        AppRouterTool.goToCreateOrderGoodsInfo(activity, goodsInfoList, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The list is cleared before the result is copied in, so a result without a goods
                // list leaves it empty rather than stale.
                goodsInfoList.clear();
                List<GoodsInfoVO> tempList = (List<GoodsInfoVO>) data.getSerializableExtra("goodsInfoList");
                if (tempList != null) {
                    goodsInfoList.addAll(tempList);
                }
                refreshGoods();
            }
        });
    }

    private void selectCarrierEnt() {
        // The returned object may be null; refreshCarrierEnt handles that case by hiding the clear
        // icon.
        AppRouterTool.goToSelectCarrierEntActivity(activity, true, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                carrierEnt = (EntPartnersVO) data.getSerializableExtra("OBJECT");
                refreshCarrierEnt();
            }
        });
    }

    private void refreshCarrierEnt() {
        // The clear icon is shown only for a carrier with a non-empty name.
        if (carrierEnt != null && StringUtils.isNotEmpty(carrierEnt.getName())) {
            carrierEntText.setText(carrierEnt.getName());
            carrierEntClearImage.setVisibility(View.VISIBLE);
        } else {
            carrierEntClearImage.setVisibility(View.GONE);
        }
        notifyParamsChanged();
    }

    //设置距离显示
    private void setDistanceText(String distanceStr){
        distanceText.setText(distanceStr);
    }

    /**
     * 计算距离
     */
    private void calculateDistance() {
        // Blanks the display first, so a stale distance never stays visible when the points are
        // incomplete or the search returns no path.
        setDistanceText(null);

        if(!arePointsValid()) return;

        PassingPointVO originPointVO = passingPoints.get(0);
        LatLonPoint fromLatLonPoint = new LatLonPoint(originPointVO.getLat(), originPointVO.getLng());
        PassingPointVO destPointVO = passingPoints.get(passingPoints.size() - 1);
        LatLonPoint toLatLonPoint = new LatLonPoint(destPointVO.getLat(), destPointVO.getLng());
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromLatLonPoint, toLatLonPoint);
        List<LatLonPoint> wayPointList = new ArrayList<>();
        // Only the interior stops become way points. With four stops, indices 1 and 2 are sent as
        // way points, and 0 and 3 act as the endpoints.
        for (int i = 1; i < passingPoints.size() - 1; i++) {
            PassingPointVO pointVO = passingPoints.get(i);
            wayPointList.add(new LatLonPoint(pointVO.getLat(), pointVO.getLng()));
        }

        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, wayPointList, null, null);
        // Each call creates a new RouteSearch, and the result arrives later through the listener
        // on the drive-route callback.
        RouteSearch routeSearch = new RouteSearch(activity);
        routeSearch.calculateDriveRouteAsyn(query);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onRideRouteSearched(RideRouteResult result, int arg1) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // Only a return code of 1000 that comes with at least one path updates the
                // display; anything else leaves it blank.
                if (rCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            DrivePath drivePath = result.getPaths().get(0);
                            // Only the first returned path is used. Its distance is cast to int
                            // and then formatted by the two OrderUtil and StringUtils helpers.
                            String distanceStr = OrderUtil.transformTotalMileageKM((int) drivePath.getDistance()) + "";
                            distanceStr =  StringUtils.subZeroAndDot(distanceStr);
                            setDistanceText(distanceStr);
                        }
                    }
                }
            }

            @Override
            public void onBusRouteSearched(BusRouteResult result, int arg1) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int arg1) {
            }
        });
    }

    //判断经纬度是否为空
    private boolean arePointsValid(){
        // Fewer than two points cannot form a route.
        if(passingPoints.size()<2) return false;

        for(PassingPointVO pointVO:passingPoints){
            // A latitude or longitude of exactly 0 is treated as an unchosen location.
            if(pointVO.getLat()==0 || pointVO.getLng()==0) return false;
        }

        return true;
    }

    // 确认移除点
    private void confirmRemovePoint(final int position) {
        // With fewer than two points nothing is removed. The first and last positions are refused
        // with a message, so only middle stops can be deleted.
        if (passingPoints.size() >= 2) {
            if (position == 0) {
                showMessage("不能删除发货地");
                return;
            } else if (position == passingPoints.size() - 1) {
                showMessage("不能删除收货地");
                return;
            }else {
                removePoint(position);
            }
        }
    }

    private void addPoint(final int loadType){
        PassingPointVO emptyPointVO = new PassingPointVO();
        emptyPointVO.setLoadType(loadType);
        // Inserts just before the last element, so the destination stays last. With [origin,
        // destination], addPoint(1) gives [origin, new loading stop, destination].
        passingPoints.add(passingPoints.size() - 1, emptyPointVO);
        pointListAdapter.notifyDataSetChanged();
        calculateDistance();
        notifyParamsChanged();
    }

    /**
     * The index is assumed to be a middle position; confirmRemovePoint enforces that.
     */
    private void removePoint(int index) {
        passingPoints.remove(index);
        pointListAdapter.notifyDataSetChanged();
        calculateDistance();
        notifyParamsChanged();
    }

    private void replacePoint(int index,PassingPointVO newPointVO){
        // Replaces the element in place, so the list length and order stay the same.
        passingPoints.set(index, newPointVO);
        pointListAdapter.notifyDataSetChanged();
        calculateDistance();
        notifyParamsChanged();
    }

    private void notifyParamsChanged(){
        // Forwards to the base class callback so that the host can react to any field change.
        sendParamsChangedCallback();
    }

    /**
     * 绑定组件id
     */
    private void bindViews(){
        pointListView = (SwipeMenuListView)findViewById(R.id.lvPointList);
        distanceText = (TextView)findViewById(R.id.tvDistance);
        addLoadLayout = (RelativeLayout) findViewById(R.id.rltAddLoad);
        addUnloadLayout = (RelativeLayout) findViewById(R.id.rltAddUnLoad);
        goodsText = (TextView) findViewById(R.id.tvGoods);
        goodsLayout = (LinearLayout) findViewById(R.id.lltGoods);
        carrierEntText = (TextView) findViewById(R.id.tvCarrierEnt);
        carrierEntClearImage = (ImageView) findViewById(R.id.imvCarrierEntClear);
        carrierEntLayout = (LinearLayout) findViewById(R.id.lltCarrierEnt);
        remarksEdit = (EditText) findViewById(R.id.edtRemarks);
    }

    @Override
    public void addSubmitParams(List<ExamineValueDTO> valueList) {
        // Type and suite type come from the module passed to initData.
        ExamineValueDTO valueDTO = new ExamineValueDTO();
        valueDTO.setType(moduleVO.getType());
        valueDTO.setSuiteType(moduleVO.getSuiteType());

        SuiteCreateOrderValueVO valueVO = new SuiteCreateOrderValueVO();
        // The helper is called on passingPoints before the car line is generated from them and
        // before the same list is attached to the value.
        OrderUtil.handlePassingPointListSortAndPointType(passingPoints);
        valueVO.setCarLine(OrderUtil.generateCarLine(passingPoints));

        valueVO.setPassingPointDTOS(passingPoints);
        valueVO.setGoodsDTOList(goodsInfoList);
        // When no distance has been computed, the display was cleared, so the mileage is sent as
        // empty text.
        valueVO.setMileage(distanceText.getText().toString());
        valueVO.setRemarks(remarksEdit.getText().toString());

        // Without a carrier, all four logistics fields stay unset.
        if(carrierEnt!=null){
            valueVO.setLogisticsCompanyId(carrierEnt.getId());
            valueVO.setLogisticsCompany(carrierEnt.getName());
            valueVO.setLogisticsContact(carrierEnt.getPersonName());
            valueVO.setLogisticsCall(carrierEnt.getPersonMobile());
        }

        // The whole value object is serialized to a JSON string that becomes the DTO's value.
        String valueStr = new Gson().toJson(valueVO);
        valueDTO.setValue(valueStr);

        valueList.add(valueDTO);
    }

    @Override
    public String checkParamsAndReturnErrorMsg() {
        // An empty string means valid. Checks run in order, and only the first failure is
        // reported.
        String errorMsg = "";
        if(passingPoints==null || passingPoints.size()<2){
            errorMsg = "装卸地信息异常";
        }

        if(TextUtils.isEmpty(errorMsg)){
            for(int i=0;i<passingPoints.size();i++){
                PassingPointVO pointVO = passingPoints.get(i);
                // A stop also fails when its phone is empty, not only when its coordinates are 0.
                // Example: with three stops where the middle one has load type 2 and no phone, the
                // result is the unloading-place message.
                if(pointVO.getLat() == 0
                        || pointVO.getLng() == 0
                        || TextUtils.isEmpty(pointVO.getPhoneCall())){
                    // The message depends on the position: origin first, then destination, and for
                    // middle stops the load type picks between the loading and unloading messages.
                    if(i==0){
                        errorMsg = "请选择发货地";
                    }else if(i==passingPoints.size()-1){
                        errorMsg = "请选择收货地";
                    }else{
                        if(1 == pointVO.getLoadType()){
                            errorMsg = "请选择装货地";
                        }else{
                            errorMsg = "请选择卸货地";
                        }
                    }
                    break;
                }
            }
        }

        if(TextUtils.isEmpty(errorMsg)){
            // At least one goods entry is required.
            if(goodsInfoList == null || goodsInfoList.size()==0){
                errorMsg = "货物信息不能为空";
            }
        }

        if(TextUtils.isEmpty(errorMsg)){
            // A carrier object with an empty name also counts as missing.
            if(carrierEnt == null || StringUtils.isEmpty(carrierEnt.getName())){
                errorMsg = "请选择承运方";
            }
        }

        return errorMsg;
    }

    @Override
    public void initData(BaseModuleVO moduleVO, OnParamsChangedListener changedListener) {
        super.initData(moduleVO, changedListener);
        // For any other module type, the form is not built and the fields created in setupForm
        // stay null.
        if(moduleVO instanceof ModuleSuiteCreateOrderVO){
            this.moduleVO = (ModuleSuiteCreateOrderVO) moduleVO;
            setupForm();
            // Listeners are attached only in edit mode and only after setupForm, so a read-only
            // form responds to no clicks, swipes or scrolls.
            if(isNeedEdit){
                bindListeners();
            }
        }
    }
}
