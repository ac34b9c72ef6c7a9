/*
 * Lets the user build or edit a saved route made of an ordered list of loading and unloading
 * points, estimate its driving distance and time on the road, and then submit or delete it through
 * the server. onCreate wires the views. initViews then reads the action and optional guid from the
 * intent, seeds the adapter with two empty points and, in edit mode, loads the saved route and
 * checks the delete permission. Point edits (city pick, address event, swipe delete, add) rewrite
 * the adapter's list and request a driving route. onDriveRouteSearched writes the shared mileage
 * and routeTimeInfo fields, which getEntClassLineDTO reads when submitting.
 */
package com.tormevik.android.megatron.app.laset;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.LineSourceType;
import com.tormevik.android.megatron.app.bean.laset.info.AddressDBEvent;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineDTO;
import com.tormevik.android.megatron.app.bean.laset.info.EntClassLineVo;
import com.tormevik.android.megatron.app.bean.laset.info.NetWorkDTO;
import com.tormevik.android.megatron.app.bean.laset.info.NetworkVo;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectAddressEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.latask.adapter.LATCreateTaskAdapter;
import com.tormevik.android.megatron.app.latask.util.AddressChangedUtils;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeDialog;
import com.tormevik.android.megatron.app.latask.widget.EnRouteTimeInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PointAttrDialogUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.orhanobut.logger.Logger;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the RouteSearch listener callbacks, only onDriveRouteSearched does any work; the bus, ride
 * and walk callbacks are empty because only drive queries are issued here.
 */
public class LAAddClassLineActivity extends CommonActivity implements RouteSearch.OnRouteSearchListener {

    /** Action标识：添加常用线路 */
    public static final int ACTION_ADD_CLASS_LINE = 1;
    /** Action标识：修改常用线路 */
    public static final int ACTION_EDIT_CLASS_LINE = 2;

    private TextView titleView;
    private Button titleRightButton;
    private ScrollView scrollView;
    private SwipeMenuListView routeListView;
    private TextView totalRouteText, calculateText;
    private EditText lineNameEdit;

    private TextView timeOnWayText;

    /**
     * Holds the ordered point list. Index 0 is the start, the last index is the end, and any
     * entries between are pass-by points; every method here reads that order from getDataList().
     */
    private LATCreateTaskAdapter adapter;
    private EnRouteTimeDialog enRouteTimeDialog;
    /**
     * Time on the road for the current route. It is replaced by route results, resetRouteState, a
     * loaded route or the time dialog, and it is read as the duration when submitting.
     */
    protected EnRouteTimeInfo routeTimeInfo;
    private CommonDialog deleteDialog;//删除提示对话框

    /**
     * Read from the "INT" intent extra, with add as the default. It decides the title, whether a
     * guid is sent, the success message and whether the line name is auto-filled.
     */
    private int action;//action标识，1为新增，2为修改
    private String classLineGuid;//常用线路guid
    /**
     * Set when an address row is tapped, so that onSelectAddressEvent knows which list entry to
     * replace when the chosen address comes back as an event.
     */
    private int selectedIndex;//用于在回调中标识当前操作的条目索引
    /**
     * Shared by both route calculation methods; their results come back through this activity's
     * onDriveRouteSearched.
     */
    private RouteSearch routeSearch;//测量路线规划
    /**
     * Written from the first drive path or from a loaded route, zeroed by resetRouteState, and
     * submitted as the expected mileage; validation rejects zero.
     */
    private int mileage;//公里数，单位：米

    /** 定位城市，获取到经纬度，然后计算 */
    private void locateArea(final AreaInfo areaInfo) {
        // Looks up the city by name and region code and writes the first match's coordinates back
        // into the same AreaInfo held by the adapter. A failed or empty lookup leaves the
        // coordinates unset.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        GeocodeQuery query = new GeocodeQuery(areaInfo.getCityName(), areaInfo.getRegionCode());
        geocoderSearch.getFromLocationNameAsyn(query);// 异步地理编码请求

        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {

            }

            @Override
            public void onGeocodeSearched(final GeocodeResult result, int errCode) {
                // Only result code 1000 with at least one match updates the point, and the first
                // match is used. The list and the route are then refreshed so the new coordinates
                // take effect.
                if (errCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        LatLonPoint latLonPoint = address.getLatLonPoint();
                        areaInfo.setLat(latLonPoint.getLatitude());
                        areaInfo.setLng(latLonPoint.getLongitude());
                        adapter.notifyDataSetChanged();
                        calculateRouteByAddress();
                    }
                }
            }
        });
    }

    //根据坐标计算路径
    private void calculateRouteByCoordinates() {
        // The list holds at least two entries here, because it starts with two and swipe delete
        // refuses once only two remain.
        List<AreaInfo> addressList = adapter.getDataList();
        //起点
        AreaInfo startAreaInfo = addressList.get(0);
        // A point counts as unlocated when its latitude truncates to 0. So any latitude strictly
        // between -1 and 1 is treated as missing, as well as an unset one.
        if ((int) startAreaInfo.getLat() == 0) {
            showMessage("您有装货点详细地址未填写！");
            resetRouteState(true);
            return;
        }
        int addressSize = addressList.size();
        //终点
        AreaInfo endAreaInfo = addressList.get(addressSize - 1);
        if ((int) endAreaInfo.getLat() == 0) {
            showMessage("您有卸货点详细地址未填写！");
            resetRouteState(true);
            return;
        }
        LatLonPoint startPoint = new LatLonPoint(startAreaInfo.getLat(),
                startAreaInfo.getLng());
        LatLonPoint endPoint = new LatLonPoint(endAreaInfo.getLat(),
                endAreaInfo.getLng());
        //驾车算路，起点，终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        //途经点
        List<LatLonPoint> passedByPoints = new ArrayList<LatLonPoint>();
        // Middle entries become pass-by points in list order. The first unlocated one stops the
        // whole calculation, and its networkAttr picks the message: 1 gives the loading-point
        // text, any other value the unloading-point text.
        for (int i = 1; i < addressSize - 1; i++) {
            AreaInfo areaInfo = addressList.get(i);
            if ((int) areaInfo.getLat() == 0) {
                if (areaInfo.getNetworkAttr() == 1)
                    showMessage("您有装货点详细地址未填写！");
                else
                    showMessage("您有卸货点详细地址未填写！");
                resetRouteState(true);
                return;
            } else {
                LatLonPoint passedByPoint = new LatLonPoint(areaInfo.getLat(),
                        areaInfo.getLng());
                passedByPoints.add(passedByPoint);
            }
        }

        //测量路线
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedByPoints, null, null);
        routeSearch.calculateDriveRouteAsyn(query);

        // Until that answer arrives, the total shows a progress text and resetRouteState(false)
        // hides the retry hint and zeroes mileage and time. A submit in between therefore fails
        // the mileage check.
        totalRouteText.setText("正在计算总里程中...");
        resetRouteState(false);
    }

    //根据地址计算路径
    private void calculateRouteByAddress() {
        // Called after every list change. Unlike the coordinate version, it gates on address text
        // and stays silent, only switching to the error state when any point lacks an address.
        List<AreaInfo> addressList = adapter.getDataList();
        //起点
        AreaInfo startAreaInfo = addressList.get(0);
        if (StringUtils.isEmpty(startAreaInfo.getAddress())) {
            resetRouteState(true);
            return;
        }
        int addressSize = addressList.size();
        //终点
        AreaInfo endAreaInfo = addressList.get(addressSize - 1);
        if (StringUtils.isEmpty(endAreaInfo.getAddress())) {
            resetRouteState(true);
            return;
        }
        // Builds the same start, end and pass-by query as calculateRouteByCoordinates, so both
        // share the result handling in onDriveRouteSearched.
        LatLonPoint startPoint = new LatLonPoint(startAreaInfo.getLat(),
                startAreaInfo.getLng());
        LatLonPoint endPoint = new LatLonPoint(endAreaInfo.getLat(),
                endAreaInfo.getLng());
        //驾车算路，起点，终点
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);

        //途经点
        List<LatLonPoint> passedByPoints = new ArrayList<LatLonPoint>();
        for (int i = 1; i < addressSize - 1; i++) {
            AreaInfo areaInfo = addressList.get(i);
            if (StringUtils.isEmpty(areaInfo.getAddress())) {
                resetRouteState(true);
                return;
            } else {
                LatLonPoint passedByPoint = new LatLonPoint(areaInfo.getLat(),
                        areaInfo.getLng());
                passedByPoints.add(passedByPoint);
            }
        }

        //测量路线
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passedByPoints, null, null);
        routeSearch.calculateDriveRouteAsyn(query);

        totalRouteText.setText("正在计算总里程中...");
        resetRouteState(false);
    }

    /**
     * 发送地址库刷新事件
     */
    private void postAddressRefreshEvent() {
        // Posted after a successful save or delete, just before finish(), so subscribers on the
        // default bus can react.
        EventBus.getDefault().post(new AddressDBEvent(3));
    }

    private void setScrollDisallowIntercept(boolean flag) {
        // 是否把滚动事件拦截掉
        scrollView.requestDisallowInterceptTouchEvent(!flag);
    }

    /**
     * 显示删除提示对话框
     */
    private void showDeleteDialog() {
        // The dialog is built once on first use and reused. Confirming runs deleteClassLine with
        // the guid read from the intent.
        if (deleteDialog == null) {
            deleteDialog = new CommonDialog(this);
            deleteDialog.setContentText("是否删除当前常用线路");
            deleteDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
                @Override
                public void onClick() {
                    deleteClassLine();
                }
            });
        }

        deleteDialog.show();
    }

    // 设置title删除按钮
    private void setupDeleteButton() {
        Drawable deleteDrawable = getResources().getDrawable(R.drawable.icon_title_bar_delete);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with unset bounds the icon would not be visible.
        deleteDrawable.setBounds(0, 0, deleteDrawable.getMinimumWidth(),
                deleteDrawable.getMinimumHeight());
        titleRightButton.setCompoundDrawables(deleteDrawable, null, null, null);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy mClickMethodProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created lazily, once per listener. When onClickProxy returns true
                // for this call, the click is dropped before any permission check.
                if (mClickMethodProxy == null) {
                    mClickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/LAAddClassLineActivity$7",
                        "onClick", new Object[]{view});
                if (mClickMethodProxy.onClickProxy(methodHookParam)) {
                    return;
                }
                // The button only appears after requestButtonAuthority grants "y0000", yet the
                // code permission is checked again on each click. The delete dialog opens only
                // from the success callback.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y0000", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        showDeleteDialog();
                    }
                });

            }
        });
    }

    /**
     * 校验Dto
     *
     * @param classLineDTO
     * @return true：校验通过，false：校验未通过
     */
    private boolean validateDto(EntClassLineDTO classLineDTO) {
        // Checks points in list order and stops at the first one with an empty name. A sort number
        // of 0 means the start and count minus one means the end, while middle points use
        // networkAttr 1 for loading. Example: with three points where the middle one is nameless
        // with attr 2, the unloading-point message is shown.
        for (NetWorkDTO networkDTO : classLineDTO.getNetWorkList()) {
            if (StringUtils.isEmpty(networkDTO.getName())) {
                if (networkDTO.getSortNum() == 0)
                    showMessage("您有装货点城市未填写！");
                else if (networkDTO.getSortNum() == adapter.getCount() - 1)
                    showMessage("您有卸货点城市未填写！");
                else if (networkDTO.getNetworkAttr() == 1)
                    showMessage("您有装货点城市未填写！");
                else
                    showMessage("您有卸货点城市未填写！");
                return false;
            }
        }
        // The checks run in a fixed order (points, mileage, duration, name), so only the first
        // failure is reported to the user.
        if (classLineDTO.getExpectsMileage() == 0) {//里程为0，则必须填写
            showMessage("预计总里程不能为空");
            return false;
        }
        if (classLineDTO.getDuration() == 0) {
            showMessage("请输入车辆在途时长");
            return false;
        }
        if (StringUtils.isEmpty(classLineDTO.getLineName())) {
            showMessage("请输入线路名称");
            return false;
        }
        return true;
    }

    /**
     * Shared end state for route calculation. An error clears the total and shows the retry hint,
     * while a pending request hides the hint; in both cases mileage and time go back to zero.
     */
    private void resetRouteState(boolean isError) {
        if (isError) {
            totalRouteText.setText("");
            calculateText.setVisibility(View.VISIBLE);
        } else {
            calculateText.setVisibility(View.GONE);
        }
        mileage = 0;
        routeTimeInfo = new EnRouteTimeInfo(0);
        timeOnWayText.setText(routeTimeInfo.getTimeDetils());
    }

    private void applyClassLineVo(EntClassLineVo vo) {
        if (vo == null)
            return;

        // The loaded points replace the whole list, including the two empty placeholders from
        // initViews, in the order the server returned them.
        List<NetworkVo> netWorkList = vo.getNetworkList();
        List<AreaInfo> dataList = new ArrayList<AreaInfo>();
        for (NetworkVo networkVo : netWorkList) {
            AreaInfo areaInfo = AddressChangedUtils.netWorkVoToAreaInfo(this, networkVo);
            dataList.add(areaInfo);
        }
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();

        //设置里程
        mileage = (int) vo.getExpectsMileage();
        // Integer division drops the remainder: 1500 shows "1公里", while exactly 1000 is not above
        // 1000 and shows "1000米".
        if (mileage > 1000)
            totalRouteText.setText(mileage / 1000 + "公里");
        else
            totalRouteText.setText(mileage + "米");

        //设置在途
        routeTimeInfo = new EnRouteTimeInfo(vo.getDuration());
        timeOnWayText.setText(routeTimeInfo.getTimeDetils());

        //设置线路名称
        lineNameEdit.setText(vo.getLineName());
    }

    private void submitClassLine(EntClassLineDTO classLineDTO) {
        // The loading dialog is shown before the request and dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .addOrUpdateClassLine(classLineDTO)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {

                        // The success message depends on action. Both paths then post the refresh
                        // event and close the screen; on failure the screen stays open and shows
                        // the server message.
                        if (action == ACTION_EDIT_CLASS_LINE) {
                            showMessage("修改成功");
                        } else if (action == ACTION_ADD_CLASS_LINE) {
                            showMessage("添加成功!");
                        }
                        postAddressRefreshEvent();
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    /**
     * 请求删除常用线路的权限
     */
    private void requestButtonAuthority() {
        // The "doing" step records whether the user holds the "y0000" button authority. The
        // "finish" step reads it back and only then shows the delete button. This method is only
        // called in edit mode, so add mode never shows the button.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y0000", AuthorityUtil.isHaveButtonAuthority(activity, "y0000"));
            }

            @Override
            public void requestAuthorityFinish() {
                if (isHaveAuthority("y0000")) {
                    setupDeleteButton();
                }
            }
        });
    }

    private void loadClassLine(String vSheetClassLineGuid) {
        // An empty guid skips loading, which leaves the two empty placeholder points in place.
        if (StringUtils.isEmpty(vSheetClassLineGuid))
            return;
        getLoadDialog().show();
        RetrofitManager.createUnicronService()
                .getClassLineInfo(vSheetClassLineGuid)
                .enqueue(new MegatronCallback<EntClassLineVo>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<EntClassLineVo> result) {
                        // A null data object is ignored by applyClassLineVo.
                        EntClassLineVo vo = result.getData();
                        applyClassLineVo(vo);
                    }

                    @Override
                    public void onFailure(TormevikBase<EntClassLineVo> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    private void deleteClassLine() {
        getLoadDialog().show();
        // Uses the classLineGuid read from the intent in edit mode, the only mode in which the
        // delete button is set up.
        RetrofitManager.createUnicronService()
                .deleteClassLine(classLineGuid)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        showMessage("删除成功!");
                        postAddressRefreshEvent();
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        showMessage(result.getMessage());
                    }
                });
    }

    public void OnAllRouteClick(View view) {
        // Manual recalculation triggered from the retry hint. Unlike the automatic path, it checks
        // coordinates and tells the user which kind of point is missing.
        calculateRouteByCoordinates();
    }

    public void OnEnRouteTimeClick(View view) {
        // The dialog is created once, and each show receives the current routeTimeInfo. Confirming
        // replaces it, so the chosen time is what gets submitted unless a later route result
        // overwrites it.
        if (enRouteTimeDialog == null) {
            enRouteTimeDialog = new EnRouteTimeDialog(this);
            enRouteTimeDialog.setOnDialogConfirmClickListener(new EnRouteTimeDialog.OnDialogOKClickListener() {
                @Override
                public void onDialogConfirmClick(EnRouteTimeInfo info) {
                    routeTimeInfo = info;
                    timeOnWayText.setText(info.getTimeDetils());
                }
            });
        }
        enRouteTimeDialog.show(routeTimeInfo);
    }

    public void bindListener() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInputMethod();
                timeOnWayText.clearFocus();//取消在途的焦点
                // Returning false leaves the touch to the ScrollView, so scrolling still works
                // after the keyboard is hidden and focus is cleared.
                return false;
            }
        });

        adapter.setOnItemViewClickListener(new LATCreateTaskAdapter.OnItemViewClickListener() {
            @Override
            public void onAddressClick(int position) {
                AreaInfo areaInfo = adapter.getItem(position);
                // Remembered for onSelectAddressEvent, which replaces this row when the selected
                // address comes back.
                selectedIndex = position;
                // A row that already has an address opens the edit page for that point; an empty
                // row opens address selection instead.
                if (StringUtils.isNotEmpty(areaInfo.getAddress())) {
                    AppRouterTool.goToLATAddAddress(activity, 3, adapter.getItem(position));
                } else {
                    AppRouterTool.selectAddress(aty, areaInfo);
                }
            }

            @Override
            public void onCityClick(final int position) {
                final AreaInfo areaInfo = adapter.getItem(position);
                String areacode = areaInfo.getRegionCode();
                AppRouterTool.goToSelectCityActivity(activity, 2, areacode, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        Bundle bundle = data.getExtras().getBundle("bundle");
                        City city = (City) bundle.getSerializable("city");
                        // Nothing changes when no city comes back or when the chosen city name
                        // equals the row's current one.
                        if (city != null && !city.getRegName().equals(adapter.getItem(position).getCityName())) {
                            adapter.getDataList().remove(position);
                            // The new entry holds only the city fields and the point attribute, so the row's detailed
                            // address and coordinates are gone until locateArea fills in
                            // coordinates.
                            AreaInfo newAreaInfo = new AreaInfo();
                            newAreaInfo.setCityName(city.getRegName());
                            newAreaInfo.setDetailsName(city.getDetailsName());
                            newAreaInfo.setRegionCode(city.getCode());
                            // Keeps the row's point attribute, so a loading or unloading point
                            // stays what it was after the city change.
                            newAreaInfo.setNetworkAttr(areaInfo.getNetworkAttr());
                            adapter.getDataList().add(position, newAreaInfo);
                            adapter.notifyDataSetChanged();
                            locateArea(newAreaInfo);
                            calculateRouteByAddress();
                        }
                    }
                });
            }
        });
    }

    public void btnBarBack_Click(View view) {
        hideSoftInputMethod();
        finish();
    }

    // 如果是新增，根据首点和尾点的名称自动填充线路名称
    public void drawDefaultLineName() {
        // Only add mode fills the name, so a name loaded for editing is never overwritten.
        // Example: first "A" and last "B" give "A — B". If only one is named, that name is used;
        // if neither is, lineName stays null and the field is cleared.
        if (action == ACTION_ADD_CLASS_LINE) {
            List<AreaInfo> addressList = adapter.getDataList();
            AreaInfo first = addressList.get(0);
            AreaInfo last = addressList.get(addressList.size() - 1);
            String lineName = null;
            if (StringUtils.isNotEmpty(first.getName()) && StringUtils.isNotEmpty(last.getName())) {
                lineName = first.getName() + " — " + last.getName();
            } else if (StringUtils.isNotEmpty(first.getName())) {
                lineName = first.getName();
            } else if (StringUtils.isNotEmpty(last.getName())) {
                lineName = last.getName();
            }
            lineNameEdit.setText(lineName);
        }
    }

    public void findViews() {
        // Must run before initViews, which uses these views.
        scrollView = (ScrollView) findViewById(R.id.scroll);
        routeListView = (SwipeMenuListView) findViewById(R.id.lvRoute);
        totalRouteText = (TextView) findViewById(R.id.tvAllRouts);
        calculateText = (TextView) findViewById(R.id.tvCalculate);
        timeOnWayText = (TextView) findViewById(R.id.tvTimeOnWay);
        lineNameEdit = (EditText) findViewById(R.id.edtLineName);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleRightButton = (Button) findViewById(R.id.btnTitleRight);
    }

    public EntClassLineDTO getEntClassLineDTO() {
        EntClassLineDTO classLineDTO = new EntClassLineDTO();
        // Only edit mode sends the guid, so an add request carries none.
        if (action == ACTION_EDIT_CLASS_LINE)
            classLineDTO.setGuid(classLineGuid);
        List<NetWorkDTO> netWorkDTOList = new ArrayList<NetWorkDTO>();
        List<AreaInfo> dataList = adapter.getDataList();
        // The list index becomes the point's sort number. The first point is forced to networkAttr
        // 1 and the last to 2, whatever the row holds, while middle points keep the converter's
        // value.
        for (int i = 0; i < dataList.size(); i++) {
            NetWorkDTO netWorkDTO = AddressChangedUtils.areaInfoToNetWorkDTO(dataList.get(i), i);
            if (i == 0){
                netWorkDTO.setNetworkAttr(1);
            }else if (i == dataList.size() - 1){
                netWorkDTO.setNetworkAttr(2);
            }
            netWorkDTOList.add(netWorkDTO);
        }
        classLineDTO.setNetWorkList(netWorkDTOList);
        classLineDTO.setLineName(lineNameEdit.getText().toString());
        classLineDTO.setExpectsMileage(mileage);
        classLineDTO.setSourceType(LineSourceType.AddLine.getValue());
        // Duration stays unset when no time info exists, which then fails the duration check.
        if (routeTimeInfo != null)
            classLineDTO.setDuration(routeTimeInfo.getAllMins());
        return classLineDTO;
    }

    public void initViews() {
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra means add mode.
            action = intent.getIntExtra("INT", ACTION_ADD_CLASS_LINE);
        }
        // 根据action，来设置标题
        if (action == ACTION_ADD_CLASS_LINE) {
            titleView.setText("添加常用线路");
        } else if (action == ACTION_EDIT_CLASS_LINE) {
            // Edit mode reads the guid from the "STRING" extra, starts loading the saved route and
            // checks the delete permission.
            classLineGuid = intent.getStringExtra("STRING");
            loadClassLine(classLineGuid);
            titleView.setText("修改常用线路");
            requestButtonAuthority();
        }

        adapter = new LATCreateTaskAdapter(this);
        List<AreaInfo> dataList = new ArrayList<AreaInfo>();
        // Two empty points stand for the start and the end, the minimum that the route methods and
        // the delete rule rely on.
        dataList.add(new AreaInfo());
        dataList.add(new AreaInfo());
        adapter.setDataList(dataList);
        routeListView.setAdapter(adapter);
        routeListView.setNoScroll(true);

        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FC4C3B")));
                // set item width
                deleteItem.setWidth(DensityUtils.dip2px(LAAddClassLineActivity.this, 90));
                // set a icon
                deleteItem.setIcon(R.drawable.icon_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        routeListView.setMenuCreator(swipeMenuCreator);

        // menu点击事件
        routeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:// delete
                        // These rules keep the route valid. At least two points always remain, the
                        // start must stay a loading point and the end an unloading point. Example:
                        // deleting index 0 of [load, unload, unload] is refused because the new
                        // first point would have attr 2. Middle points can always be removed while
                        // more than two exist.
                        if (adapter.getCount() > 2) {
                            if (position == 0) {
                                if (adapter.getDataList().get(position + 1).getNetworkAttr() != 1) {
                                    showMessage("第一个点必须是装货点！");
                                    return false;
                                }
                            } else if (position == adapter.getDataList().size() - 1) {
                                if (adapter.getDataList().get(position - 1).getNetworkAttr() != 2) {
                                    showMessage("最后一个点必须是卸货点！");
                                    return false;
                                }
                            }
                            adapter.getDataList().remove(position);
                            adapter.notifyDataSetChanged();
                            // After a removal the default name is redrawn from the new first and
                            // last points, and the route is requested again.
                            drawDefaultLineName();
                            calculateRouteByAddress();
                        } else {
                            showMessage("不能删除发货点和卸货点");
                        }
                        break;
                }
                // Returns false whether or not the row was removed.
                return false;
            }
        });

        // 设置監听器
        routeListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            // While a row is being swiped the ScrollView may not intercept touches; interception
            // is allowed again when the swipe ends.
            @Override
            public void onSwipeStart(int position) {
                // swipe start
                setScrollDisallowIntercept(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
                setScrollDisallowIntercept(true);
            }
        });

        //设置输入框的emoji过滤器
        EditTextUtils.emojiFilter(lineNameEdit, 50);
    }

    public void onAddLocation_Click(View view) {
        PointAttrDialogUtil.showPointAttrDialog(activity, 0, new PointAttrDialogUtil.OnSelectPointAttr() {
            @Override
            public void onSelect(int attr) {
                // The new point carries only the attribute chosen in the dialog. Its address is
                // filled in later through the row's address click.
                AreaInfo areaInfo = new AreaInfo();
                areaInfo.setNetworkAttr(attr);
                // 新增的点插入到终点之前
                adapter.getDataList().add(adapter.getDataList().size() - 1, areaInfo);
                adapter.notifyDataSetChanged();

                drawDefaultLineName();
                calculateRouteByAddress();
            }
        });
    }

    public void onBnSubmit_Click(View view) {
        // The DTO is built from the current screen state, including the forced start and end
        // attributes, before validation. Nothing is sent if validation fails.
        EntClassLineDTO classLineDTO = getEntClassLineDTO();

        if (validateDto(classLineDTO)) {
            submitClassLine(classLineDTO);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_la_add_class_line);

        //控件初始化
        findViews();
        //初始化数据
        initViews();
        //绑定监听器
        bindListener();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                DrivePath drivePath = result.getPaths().get(0);
                // Takes the first path's distance, truncated to whole meters, and hides the retry
                // hint.
                mileage = (int) drivePath.getDistance();
                calculateText.setVisibility(View.GONE);

                if (mileage > 1000) {
                    totalRouteText.setText(mileage / 1000 + "公里");
                    // Above 1000 meters, the time value is whole kilometers divided by 65 and then
                    // multiplied by 60, each step in integer math. For example, 130000 m gives
                    // 130, then 2, then 120, and 100000 m gives 100, then 1, then 60. Any distance
                    // under 65 km gives 0, as does any distance at or below 1000 meters.
                    routeTimeInfo = new EnRouteTimeInfo(mileage / 1000 / 65 * 60);
                } else {
                    totalRouteText.setText(mileage + "米");
                    routeTimeInfo = new EnRouteTimeInfo(0);
                }
                timeOnWayText.setText(routeTimeInfo.getTimeDetils());
            } else {//当传入的坐标无法计算路径时，重置里程状态
                resetRouteState(true);
            }
        } else {
            // Any result code other than 1000 also resets to the error state.
            resetRouteState(true);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
        
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAddressEvent(SelectAddressEvent event) {
        // The row to replace is the one remembered by onAddressClick. It is read before the null
        // check because its attribute is copied onto the new address.
        AreaInfo addressInfo = adapter.getDataList().get(selectedIndex);
        AreaInfo newAddress = event.getAreaInfo();
        Logger.d("" + newAddress);
        if (newAddress != null) {
            // The new address takes over the old row's point attribute and then replaces the row
            // at the same index, so the order is kept. The name fill and route request follow.
            newAddress.setNetworkAttr(addressInfo.getNetworkAttr());

            adapter.getDataList().remove(selectedIndex);
            adapter.getDataList().add(selectedIndex, newAddress);
            adapter.notifyDataSetChanged();

            drawDefaultLineName();
            calculateRouteByAddress();
        }
    }

}
