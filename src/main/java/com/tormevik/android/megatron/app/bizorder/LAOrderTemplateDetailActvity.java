/*
 * Shows one order template in detail: its route points, an estimated driving distance, the
 * expected vehicle and the first goods entry. Delete and place-order buttons are shown or hidden
 * by permission. The template guid arrives as the "modelId" intent extra and is kept in a field
 * for loading and for both button handlers. loadDetail fetches the template, and on success
 * showTemplate passes the first result to the point list, the route search and the car and goods
 * text builders. After a confirmed delete, the screen closes and posts a DeleteOrderTemplateEvent.
 */
package com.tormevik.android.megatron.app.bizorder;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import com.tormevik.android.megatron.app.bean.bizorder.OrderModelGoodsVo;
import com.tormevik.android.megatron.app.bean.bizorder.OrderPoint;
import com.tormevik.android.megatron.app.bizorder.adapter.BizOrderPointAdapter;
import com.tormevik.android.megatron.app.bizorder.util.BizOrderUtil;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PermissionUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LAOrderTemplateDetailActvity extends CommonActivity {

    private TextView titleView;
    private RecyclerView pointsRecycler;
    private TextView expectMileageView;
    private TextView expectCarView;
    private TextView goodsInfoView;
    private Button deleteButton;
    private Button nowDownButton;

    /**
     * Guid of the template shown, read from the intent in initData. It is used for loading,
     * deleting and placing an order, and stays null if the extra is absent.
     */
    private String modelId;

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        pointsRecycler = (RecyclerView) findViewById(R.id.rcyPoints);
        expectMileageView = (TextView) findViewById(R.id.tvExpectsMileage);
        expectCarView = (TextView) findViewById(R.id.tvExpectCar);
        goodsInfoView = (TextView) findViewById(R.id.tvGoodsInfo);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        nowDownButton = (Button) findViewById(R.id.btnNowDown);
    }

    /**
     * The order of points from BizOrderUtil matters, because drawRoute treats the first point as
     * the start, the last as the end and the rest as waypoints.
     */
    private void showTemplate(BizOrderTemplateInfo info) {
        List<OrderPoint> points = BizOrderUtil.getPointList(info);

        showPoints(points);
        drawRoute(points);
        showCarInfo(info);
        showGoodsInfo(info);
    }

    private void showDeleteConfirm(final String guid) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText("您确定删除此常发订单？");
        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteTemplate(guid);
            }
        });
        dialog.show();
    }

    private void showPoints(List<OrderPoint> points) {
        BizOrderPointAdapter adapter = new BizOrderPointAdapter(this);
        adapter.setDataList(points);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        pointsRecycler.setAdapter(adapter);
        pointsRecycler.setLayoutManager(layoutManager);
    }

    /**
     * refreshButtons runs as soon as the load request is queued, not after it answers, so button
     * visibility depends only on permissions and not on the load result.
     */
    private void initData() {
        modelId = getIntent().getStringExtra("modelId");
        titleView.setText("常发订单详情");
        loadDetail(modelId);
        refreshButtons();
    }

    /**
     * Joins car length and type name with a slash: for example, length "9.6" and type "Flatbed"
     * give "9.6/Flatbed". When only one of them is non-empty, that one is shown alone. Nothing is
     * set when the template has no OrderModelEntity.
     */
    private void showCarInfo(BizOrderTemplateInfo info) {
        OrderModelEntity model = info.getOrderModelEntity();
        if (model != null) {
            String carInfo = model.getCarLength();
            if (StringUtil.isNotEmpty((CharSequence) model.getCarTypeName())) {
                if (StringUtil.isNotEmpty((CharSequence) carInfo)) {
                    carInfo += "/" + model.getCarTypeName();
                } else {
                    carInfo = model.getCarTypeName();
                }
            }

            expectCarView.setText(carInfo);
        }
    }

    /**
     * Only the first element of the returned list is displayed, and a null or empty list leaves
     * the views as laid out. The progress dialog is hidden in the onFinish override rather than in
     * each branch.
     */
    private void loadDetail(String modelId) {
        UCProgressDialog.showProgressDialog(activity);

        RetrofitManager.createBizOrderService().getOrderTemplateDetail(
                2,
                UserInfoUtil.getEntId(activity),
                BizType.WHOLE_ORDER.getValue(),
                modelId,
                UserInfoUtil.getPersonId(activity)
        ).enqueue(new MegatronCallback<List<BizOrderTemplateInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<BizOrderTemplateInfo>> jsonMessage) {
                List<BizOrderTemplateInfo> data = jsonMessage.getData();

                if (data != null && data.size() > 0) {
                    showTemplate(data.get(0));
                }
            }

            @Override
            public void onFailure(TormevikBase<List<BizOrderTemplateInfo>> jsonMessage) {
                showMessage(jsonMessage.getMessage());
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }

    /**
     * Needs at least two points; with fewer, the mileage text is left untouched. For four points,
     * point 0 is the start, point 3 the end, and points 1 and 2 become waypoints. With exactly two
     * points, passList stays null and no waypoints are sent. Every coordinate comes from
     * getSendlat and getSendlng.
     */
    private void drawRoute(List<OrderPoint> points) {
        if (points == null || points.size() < 2) {
            return;
        }

        LatLonPoint startLatLon = new LatLonPoint(points.get(0).getSendlat(), points.get(0).getSendlng());
        LatLonPoint endLatLon = new LatLonPoint(points.get(points.size() - 1).getSendlat(), points.get(points.size() - 1).getSendlng());
        List<LatLonPoint> passList = null;
        if (points.size() > 2) {
            passList = new ArrayList<>();
            for (int i = 1; i < points.size() - 1; i++) {
                LatLonPoint passPoint = new LatLonPoint(points.get(i).getSendlat(), points.get(i).getSendlng());
                passList.add(passPoint);
            }
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLon, endLatLon);
        // Mode 0: default driving strategy
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passList, null, null);
        // The search runs asynchronously and reports through the listener set below, and only the
        // driving callback acts on the result.
        final RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.calculateDriveRouteAsyn(query);

        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null
                            && driveRouteResult.getPaths().size() > 0) {
                        DrivePath drivePath = driveRouteResult.getPaths().get(0);
                        // Metres are truncated to int and then turned into whole kilometres by
                        // integer division, so 2500 m shows as 2km and 999 m as 999m. Only the
                        // first path is used, and a non-success code or an empty result leaves the
                        // text unchanged.
                        int distanceInt = (int) drivePath.getDistance();
                        if (distanceInt >= 1000) {
                            expectMileageView.setText(String.format("预计里程%skm", distanceInt / 1000));
                        } else {
                            expectMileageView.setText(String.format("预计里程%sm", distanceInt));
                        }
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

    /**
     * Codes 51601 and 51602 show or hide the delete and place-order buttons, the same codes the
     * list screen applies to its rows.
     */
    private void refreshButtons() {
        boolean showDelete = PermissionUtil.hasPermission(activity, "51601");
        boolean showNowDown = PermissionUtil.hasPermission(activity, "51602");
        deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        nowDownButton.setVisibility(showNowDown ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds text from the first goods entry only. Non-zero count, weight and volume are joined
     * with slashes and unit suffixes, then prefixed by the goods name. For name "Steel", count 3,
     * weight 1.5 and volume 0, the result is "Steel/3件/1.5吨". A template with no goods entries
     * leaves the text as laid out.
     */
    private void showGoodsInfo(BizOrderTemplateInfo info) {
        if (info.getOrderModelGoodsVo() == null || info.getOrderModelGoodsVo().size() <= 0) {
            return;
        }

        OrderModelGoodsVo goodsVo = info.getOrderModelGoodsVo().get(0);
        String goodsInfo = goodsVo.getGoodsname();

        StringBuilder builder = new StringBuilder();
        double amount;
        if (goodsVo.getNum() != 0) {
            builder.append(goodsVo.getNum()).append("件");
        }
        if (goodsVo.getWeight() != 0) {
            // The slash is only added when something precedes it, so a zero count does not produce
            // a leading slash.
            if (StringUtil.isNotEmpty((CharSequence) builder.toString())) {
                builder.append("/");
            }
            amount = goodsVo.getWeight();
            builder.append(amount).append("吨");
        }
        if (goodsVo.getVolume() != 0) {
            if (StringUtil.isNotEmpty((CharSequence) builder.toString())) {
                builder.append("/");
            }
            amount = goodsVo.getVolume();
            builder.append(amount).append("方");
        }

        if (StringUtil.isNotEmpty((CharSequence) goodsInfo)) {
            goodsInfo += "/" + builder.toString();
        } else {
            goodsInfo = builder.toString();
        }

        goodsInfoView.setText(goodsInfo);
    }

    /**
     * On success the screen calls finish and then posts DeleteOrderTemplateEvent, which the list
     * screen handles by reloading. On failure the screen stays open and shows the server message.
     */
    private void deleteTemplate(final String guid) {
        UCProgressDialog.showProgressDialog(activity);

        RetrofitManager.createBizOrderService().deleteModel(guid).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> jsonMessage) {
                showMessage("删除成功");
                finish();
                EventBus.getDefault().post(new DeleteOrderTemplateEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> jsonMessage) {
                showMessage(jsonMessage.getMessage());
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * initViews must come before initData, which writes to the bound views and starts the load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_template_detail);
        initViews();
        initData();
    }

    /**
     * Uses the guid from the intent rather than the loaded template, so it does not wait for the
     * detail request to return.
     */
    public void onClickBtnDelete(View v) {
        showDeleteConfirm(modelId);
    }

    /**
     * Passes the same intent guid to the place-order screen without calling finish, so this screen
     * stays in the back stack.
     */
    public void onClickBtnNowDown(View v) {
        LaResourceNavigator.goToPlaceOrderByTemplate(activity, modelId);
    }
}
