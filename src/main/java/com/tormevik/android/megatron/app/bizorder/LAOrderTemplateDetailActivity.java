/*
 * Shows one order template's details: its stops, an estimated driving mileage, the vehicle
 * requirement and the goods, plus delete and order-now buttons gated by button authority. onCreate
 * binds the views, then initData reads the template GUID from the "modelId" intent extra, starts
 * the detail request and applies authority. A successful response passes the first returned
 * template to showOrderDetail, which hands it to the display helpers. showRoute also runs an
 * asynchronous AMap driving route search whose callback fills in the mileage. Deleting asks for
 * confirmation, closes the screen on success and posts a DeleteOrderTemplateEvent.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.tormevik.android.common.resource.ui.recyclerview.FullyLinearLayoutManager;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderTemplateInfo;
import com.tormevik.android.megatron.app.bean.bizorder.BizType;
import com.tormevik.android.megatron.app.bean.bizorder.DeleteOrderTemplateEvent;
import com.tormevik.android.megatron.app.bean.bizorder.OrderModelEntity;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderDataChangeUtil;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.RolePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：常发订单 订单详情Activity
 * 详细：展示常发订单 订单详情Activity
 */
public class LAOrderTemplateDetailActivity extends CommonActivity {

    private TextView titleView;        // 标题
    private RecyclerView pointsView;
    private TextView mileageView;
    private TextView carTypeView;
    private TextView goodsInfoView;
    private ImageView goodsPhotoView;
    private Button deleteButton;
    private Button nowDownButton;

    /**
     * GUID of the shown template, read from the intent. It is passed unchanged to the detail
     * request and to the delete and order-now actions, and it is null if the extra was not
     * supplied.
     */
    private String modelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_template_detail);
        this.findViews();
        initData();
    }

    private void findViews(){
        titleView = findViewById(R.id.tevtitle);
        pointsView = findViewById(R.id.rcyPoints);
        mileageView = findViewById(R.id.tvExpectsMileage);
        carTypeView = findViewById(R.id.tvExpectCar);
        goodsInfoView = findViewById(R.id.tvGoodsInfo);
        goodsPhotoView = findViewById(R.id.imvGoodsPhoto);
        deleteButton = findViewById(R.id.btnDelete);
        nowDownButton = findViewById(R.id.btnNowDown);
    }

    private void initData(){
        modelId = getIntent().getStringExtra("modelId");

        titleView.setText("常发订单详情");
        loadTemplateDetail(modelId);
        updateButtonAuthority();
    }

    /**
     * 显示订单详情
     */
    private void showOrderDetail(BizOrderTemplateInfo bizOrderTemplateInfo){
        // The point list is built once and shared by the stop list and the route search, so both
        // see the stops in the same order.
        List<OrderPoint> orderPointList = BizOrderUtil.getPointList(bizOrderTemplateInfo);
        showPoints(orderPointList);
        showRoute(orderPointList);
        showCarType(bizOrderTemplateInfo);
        showGoods(bizOrderTemplateInfo);
    }

    /**
     * 显示途经点
     */
    private void showPoints(List<OrderPoint> pointList){
        // Each call creates a new adapter and layout manager, replacing whatever the RecyclerView
        // held before.
        BizOrderPointAdapter pointAdapter = new BizOrderPointAdapter(LAOrderTemplateDetailActivity.this);
        pointAdapter.setDataList(pointList);

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(LAOrderTemplateDetailActivity.this);

        pointsView.setAdapter(pointAdapter);
        pointsView.setLayoutManager(fullyLinearLayoutManager);
    }

    private void showRoute(List<OrderPoint> pointList){
        // With fewer than two points there is no start and end, so no route search runs and the
        // mileage text stays unchanged.
        if(pointList != null && pointList.size() >= 2){
            // Every point, including the destination, uses its send latitude and longitude.
            LatLonPoint start = new LatLonPoint(pointList.get(0).getSendlat(), pointList.get(0).getSendlng());
            LatLonPoint end = new LatLonPoint(pointList.get(pointList.size() - 1).getSendlat(), pointList.get(pointList.size() - 1).getSendlng());
            // Stays null when there are exactly two points, so the query carries no waypoints.
            List<LatLonPoint> passedByPoints = null;
            if(pointList.size() > 2){
                passedByPoints = new ArrayList<>();
                // Every point strictly between the first and the last becomes a waypoint. For
                // example, with four points, indices 1 and 2 are added and index 3 is the end.
                for (int i = 1; i < pointList.size() - 1; i++) {
                    LatLonPoint point = new LatLonPoint(pointList.get(i).getSendlat(), pointList.get(i).getSendlng());
                    passedByPoints.add(point);
                }
            }
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
            //开始驾车路线规划
            RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                    passedByPoints, null, null);
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.calculateDriveRouteAsyn(driveRouteQuery);//异步路径规划驾车模式查询
            routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {

                    // Only a successful search with at least one path updates the mileage. Error
                    // codes, a null result and empty path lists all leave the text as it was.
                    if(errorCode == AMapException.CODE_AMAP_SUCCESS &&result!=null && result.getPaths()!=null
                    && result.getPaths().size()>0){
                        // Only the first returned path is used, and its distance is cast to whole
                        // metres.
                        final DrivePath drivePath = result.getPaths().get(0);
                        int distance = (int) drivePath.getDistance();
                        // Distances of 1000 m or more are shown in kilometres using integer
                        // division, so 2500 m shows as 2km. Anything below 1000 m shows in metres,
                        // so 999 m shows as 999m.
                        if (distance >= 1000) {
                            mileageView.setText(String.format("预计里程%skm", distance/1000));
                        } else {
                            mileageView.setText(String.format("预计里程%sm", distance));
                        }
                    }
                }

                @Override
                public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

                }
            });

        }
    }

    private void showCarType(BizOrderTemplateInfo bizOrderTemplateInfo){
        // Without an OrderModelEntity the vehicle text is left untouched.
        OrderModelEntity orderModelEntity = bizOrderTemplateInfo.getOrderModelEntity();
        if(orderModelEntity != null){
            String carType = orderModelEntity.getCarLength();
            // When both values are present they are joined with a slash, so length L and type T
            // give "L/T". With only a type name, that name alone is shown. With no type name, the
            // length alone is shown, even if it is empty.
            if(StringUtils.isNotEmpty(orderModelEntity.getCarTypeName())){
                if(StringUtils.isNotEmpty(carType)){
                    carType = carType + "/" + orderModelEntity.getCarTypeName();
                }else{
                    carType = orderModelEntity.getCarTypeName();
                }
            }
            carTypeView.setText(carType);
        }
    }

    /**
     * 显示订单的货物信息
     */
    private void showGoods(BizOrderTemplateInfo bizOrderTemplateInfo){
        // Goods entries are converted to the task-order goods shape before the first photo is
        // picked. Without a photo, the image view is hidden instead of keeping an earlier image.
        String goodsPhoto = BizOrderUtil.getFirstGoodsPhoto(BizOrderDataChangeUtil.
                orderModelGoodsVoListToTaskOrdersGoodsDTOList(bizOrderTemplateInfo.getOrderModelGoodsVo()));
        if (StringUtils.isNotEmpty(goodsPhoto)){
            ImageLoader.getInstance().displayImage(goodsPhoto,
                    goodsPhotoView, OptionsUtils.getImageLoadOptions());
            goodsPhotoView.setVisibility(View.VISIBLE);
        }else{
            goodsPhotoView.setVisibility(View.GONE);
        }
        // The goods text is built from the template's goods name and spec.
        goodsInfoView.setText(BizOrderUtil.generateGoodsInfo(bizOrderTemplateInfo.getGoodsName(),
                bizOrderTemplateInfo.getGoodsSpec()));
    }

    public void btnBarBack_Click(View v){
        this.finish();
    }

    public void onClickBtnDelete(View view){
        // Acts on modelId, the GUID this screen was opened with, not on any value from the loaded
        // detail.
        showDeleteConfirm(modelId);
    }

    public void onClickBtnNowDown(View view){
        // The order screen opens only after the real-name check reports success.
        RolePermissionUtil.judgeOnlyRealName(activity, new RolePermissionUtil.RolePermissionCallBack() {
            @Override
            public void onRolePermissionSuccess() {
                AppRouterTool.goToCreateOrderByTemplate(activity, modelId);
            }
        });
    }

    private void showDeleteConfirm(final String guid) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("您确定删除此常发订单？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteTemplate(guid);
            }
        });
        commonDialog.show();
    }

    /**
     * 加载常发订单详情
     * @param orderModelGUID 常发订单GUID
     */
    private void loadTemplateDetail(String orderModelGUID){
        // The dialog is dismissed in onFinish on both outcomes.
        getLoadDialog().show();
        RetrofitManager.createBizOrderService()
                .getOrderTemplateDetail(2, PreferUtils.getEntId(activity), BizType.WHOLE_ORDER.getValue(),
                        orderModelGUID, PreferUtils.getPersonID(activity))
                .enqueue(new MegatronCallback<List<BizOrderTemplateInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<BizOrderTemplateInfo>> base) {
                List<BizOrderTemplateInfo> orderList = base.getData();
                // The detail request returns a list and only its first entry is shown. A null or
                // empty list leaves the fields blank and shows no message.
                if (orderList != null && orderList.size() > 0){
                    showOrderDetail(orderList.get(0));
                }
            }

            @Override
            public void onFailure(TormevikBase<List<BizOrderTemplateInfo>> base) {
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 删除单个常发订单
     * @param guid 常发订单GUID
     */
    private void deleteTemplate(String guid){
        getLoadDialog().show();
        RetrofitManager.createBizOrderService().deleteModel(guid).enqueue(new MegatronCallback<Void>(activity) {

            @Override
            public void onSuccess(TormevikBase<Void> base) {
                showMessage("删除成功");
                // The screen closes and then posts DeleteOrderTemplateEvent. A subscriber such as
                // the template list can then reload and drop the deleted entry.
                finish();
                EventBus.getDefault().post(new DeleteOrderTemplateEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> base) {
                showMessage(base.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 更新删除和马上下单的权限
     */
    private void updateButtonAuthority(){
        // These are the same two authority codes the list screen uses. Here the buttons are hidden
        // with GONE, so they take no layout space when the authority is missing.
        boolean isHaveDeleteAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "51601");
        boolean isHaveNowDownAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "51602");

        deleteButton.setVisibility(isHaveDeleteAuthority?View.VISIBLE:View.GONE);
        nowDownButton.setVisibility(isHaveNowDownAuthority?View.VISIBLE:View.GONE);
    }


}
