/*
 * Edits one approval-form module that describes a transport order: an ordered list of route
 * points, a goods list, a carrier company and free-text remarks. initData builds the default
 * two-point route and, only in edit mode, wires the click, swipe and scroll listeners. Every
 * change to points, goods or carrier updates the screen and then fires the parent's params-changed
 * callback. Each point change also restarts an asynchronous driving-route search that fills the
 * distance text. On submit, checkParamsAndReturnErrorMsg validates the collected state and
 * addSubmitParams serialises it with Gson into one ExamineValueDTO.
 */
package com.tormevik.android.megatron.app.examine.moduleview;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.examine.BaseModuleVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineValueDTO;
import com.tormevik.android.megatron.app.bean.examine.ModuleSuiteCreateOrderVO;
import com.tormevik.android.megatron.app.bean.examine.SuiteCreateOrderValueVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bill.util.OrderDataChangeUtil;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.examine.adapter.SuiteCreateOrderPointListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.ObservableNestedScrollView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class ModuleSuiteCreateOrderView extends BaseModuleView {

    /**
     * Set only by initData when the given module has the matching type; addSubmitParams reads its
     * type and suite type from it.
     */
    private ModuleSuiteCreateOrderVO moduleVO;
    /**
     * Chosen carrier; null means none is selected, and both the check and the submit code treat it
     * that way.
     */
    private EntPartnersVO carrierEnt;
    private List<GoodsInfoVO> goodsInfoList;
    /**
     * Route in travel order and the same list the adapter shows. The list starts as [start(type
     * 1), end(type 2)]; inserts go before the last entry and deletes never touch index 0 or the
     * last index, so the first and last points keep their places.
     */
    private List<PassingPointVO> passingPoints;

    private ObservableNestedScrollView scrollView;
    private SwipeMenuListView pointListView;
    private TextView distanceText;
    private RelativeLayout addLoadLayout;
    private RelativeLayout addUnloadLayout;
    private TextView goodsText;
    private LinearLayout goodsLayout;
    private TextView carrierEntText;
    private ImageView carrierEntClearImage;
    private LinearLayout carrierEntLayout;
    private EditText remarksEdit;

    private SuiteCreateOrderPointListAdapter pointListAdapter;

    /**
     * The outer scroll view is kept because the point list does not scroll itself, so swipes on
     * list rows and scrolling of the page have to be coordinated through it.
     */
    public ModuleSuiteCreateOrderView(CommonFragmentActivity activity,
                                      boolean isNeedEdit,
                                      ObservableNestedScrollView scrollView) {
        super(activity, isNeedEdit, R.layout.adapter_examine_module_suite_create_order);
        this.scrollView = scrollView;
        bindViews();
    }

    private void bindViews() {
        pointListView = (SwipeMenuListView) findViewById(R.id.lvPointList);
        distanceText = (TextView) findViewById(R.id.tvDistance);
        addLoadLayout = (RelativeLayout) findViewById(R.id.rltAddLoad);
        addUnloadLayout = (RelativeLayout) findViewById(R.id.rltAddUnLoad);
        goodsText = (TextView) findViewById(R.id.tvGoods);
        goodsLayout = (LinearLayout) findViewById(R.id.lltGoods);
        carrierEntText = (TextView) findViewById(R.id.tvCarrierEnt);
        carrierEntClearImage = (ImageView) findViewById(R.id.imvCarrierEntClear);
        carrierEntLayout = (LinearLayout) findViewById(R.id.lltCarrierEnt);
        remarksEdit = (EditText) findViewById(R.id.edtRemarks);
    }

    /**
     * Called from initData only in edit mode and only after initGoodsAndPoints, because it
     * registers on pointListAdapter, which that method creates.
     */
    private void setListeners() {
        // Menu index 0 is the only item added by the swipe menu creator, the delete button;
        // returning false leaves closing the menu to the list view.
        pointListView.setOnMenuItemClickListener((position, menu, index) -> {
            if (index == 0) {// 删除
                tryDeletePoint(position);
            }
            return false;
        });

        // Each click handler first asks its own lazily created ClickMethodProxy; when that returns
        // true the click is dropped, otherwise the action runs.
        addLoadLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleSuiteCreateOrderView$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)){
                    return;
                }

                // Type 1 is the loading type, the same type the default start point gets and the
                // one that checkParamsAndReturnErrorMsg reports as a missing loading place.
                addPoint(1);
            }
        });

        addUnloadLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleSuiteCreateOrderView$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)){
                    return;
                }

                // Type 2 marks an unloading point, matching the default end point.
                addPoint(2);
            }
        });

        goodsLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleSuiteCreateOrderView$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)){
                    return;
                }

                selectGoodsInfo();
            }
        });

        carrierEntLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleSuiteCreateOrderView$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)){
                    return;
                }

                selectCarrierEnt();
            }
        });

        carrierEntClearImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/moduleview/ModuleSuiteCreateOrderView$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)){
                    return;
                }

                // Clearing drops the whole carrier object, so the submitted logistics fields are
                // then left unset.
                carrierEnt = null;
                refreshCarrierEnt();
            }
        });

        pointListAdapter.setOnItemViewClickListener(new EasyAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The clear button swaps in an empty point that keeps only the old load type, so
                // the row keeps its role in the route but loses its address and coordinates;
                // calculateDistance then finds the route incomplete and blanks the distance.
                if (view.getId() == R.id.imvAddressClear) {
                    PassingPointVO oldPoint = pointListAdapter.getItem(position);
                    PassingPointVO newPoint = new PassingPointVO();
                    newPoint.setLoadType(oldPoint.getLoadType());
                    replacePoint(position, newPoint);
                } else {// 选择地址
                    // The point is read at click time so its load type can be copied onto the
                    // address chosen later, since OrderDataChangeUtil builds a fresh
                    // PassingPointVO from the AreaInfo.
                    final PassingPointVO passingPoint = pointListAdapter.getItem(position);

                    AppRouterTool.goToSelectCommonAddressActivity(activity, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            AreaInfo areaInfo = (AreaInfo) data.getSerializableExtra("OBJECT");
                            // A missing AreaInfo in the result leaves the list unchanged.
                            if (areaInfo != null) {
                                PassingPointVO newPoint = OrderDataChangeUtil.areaInfoToPassingPoint(areaInfo);
                                newPoint.setLoadType(passingPoint.getLoadType());
                                replacePoint(position, newPoint);
                            }
                        }
                    });
                }
            }
        });

        scrollView.setScrollViewListener(new ObservableNestedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(com.tormevik.android.common.resource.widget.ObservableNestedScrollView scrollView,
                                        int x,
                                        int y, int oldx,
                                        int oldy) {
                //当nestedScrollView滑动时，如果地址列表项处于展开状态，则自动关闭
                pointListView.smoothCloseMenu();
            }
        });

        // Without this, the outer scroll view could take over a horizontal swipe on a row and the
        // delete menu would not open.
        pointListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // 当列表项开始滑动时，屏蔽父View的事件
                setParentInterceptTouch(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                // 当列表项结束滑动时，恢复父View的事件
                setParentInterceptTouch(true);
            }
        });
    }

    //当列表项开始或结束滑动时，屏蔽或恢复父View的事件
    private void setParentInterceptTouch(boolean isIntercept) {
        // Passing false disallows interception, so the parent scroll view stops stealing touch
        // events while a row is being swiped; passing true lets it intercept again.
        scrollView.requestDisallowInterceptTouchEvent(!isIntercept);
    }

    /**
     * Goods start as an empty list, so checkParamsAndReturnErrorMsg fails on goods until the
     * picker returns something. In edit mode the remarks get an emoji filter with a limit of 50.
     */
    private void initGoodsAndPoints(){
        goodsInfoList = new ArrayList<>();
        initPointList();

        if (isNeedEdit){
            remarksEdit.setEnabled(true);
            EditTextUtils.emojiFilter(remarksEdit,50);
        }else {
            remarksEdit.setEnabled(false);
        }
    }

    /**
     * The swipe menu creator is installed only in edit mode, so read-only views have no delete
     * action on rows.
     */
    private void initPointList() {
        if (isNeedEdit){
            SwipeMenuCreator creator = new SwipeMenuCreator() {
                @Override
                public void create(SwipeMenu menu) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
                    deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff0000")));
                    deleteItem.setWidth(DensityUtils.dip2px(activity, 92));
                    deleteItem.setIcon(R.drawable.icon_white_delete_48_48);
                    menu.addMenuItem(deleteItem);
                }
            };
            pointListView.setMenuCreator(creator);
        }

        passingPoints = createDefaultPoints();

        // The adapter shares the passingPoints list, so later add, remove and set calls only need
        // notifyDataSetChanged to show up.
        pointListAdapter = new SuiteCreateOrderPointListAdapter(activity);
        pointListAdapter.setEdit(isNeedEdit);
        pointListAdapter.setDataList(passingPoints);
        pointListView.setAdapter(pointListAdapter);

        //列表自身不滚动
        pointListView.setNoScroll(true);
    }

    /**
     * Both default points are blank, so a fresh form shows an empty start and end and no distance
     * until both get coordinates.
     */
    private List<PassingPointVO> createDefaultPoints() {
        List<PassingPointVO> pointVOList = new ArrayList<>();

        PassingPointVO startPoint = new PassingPointVO();
        startPoint.setLoadType(1);
        pointVOList.add(startPoint);

        PassingPointVO endPoint = new PassingPointVO();
        endPoint.setLoadType(2);
        pointVOList.add(endPoint);

        return pointVOList;
    }

    /**
     * 尝试删除装卸地
     */
    private void tryDeletePoint(int position) {
        // With fewer than two points there is no start and end pair to protect, so the call does
        // nothing.
        if (passingPoints.size() < 2) {
            return;
        }

        if (position == 0) {
            showMessage("不能删除发货地");
        } else if (position == passingPoints.size() - 1) {
            showMessage("不能删除收货地");
        } else {
            // Only middle points reach here; for example, deleting position 1 of [start, via, end]
            // leaves [start, end].
            removePoint(position);
        }
    }

    /**
     * The order is fixed: the list changes first, then the adapter refresh, the new distance
     * search and the parent notification, so each step sees the updated list.
     */
    private void removePoint(int position) {
        passingPoints.remove(position);
        pointListAdapter.notifyDataSetChanged();
        calculateDistance();
        notifyParamsChanged();
    }

    /**
     * 添加装卸点
     */
    private void addPoint(int loadType) {
        PassingPointVO newPoint = new PassingPointVO();
        newPoint.setLoadType(loadType);

        // Inserting at size - 1 keeps the end point last; for example, [start, end] becomes
        // [start, new, end], and adding again gives [start, new, new2, end].
        passingPoints.add(passingPoints.size() - 1, newPoint);
        pointListAdapter.notifyDataSetChanged();
        calculateDistance();
        notifyParamsChanged();
    }

    private void replacePoint(int position, PassingPointVO newPoint) {
        passingPoints.set(position, newPoint);
        pointListAdapter.notifyDataSetChanged();
        calculateDistance();
        notifyParamsChanged();
    }

    /**
     * 选择货物信息
     */
    private void selectGoodsInfo() {
        // The current goods list is handed to the picker so it can show the existing entries. An
        // OK result replaces the list in place: it is cleared first, and a null result leaves it
        // empty.
        AppRouterTool.goToCreateOrderGoodsInfo(activity, goodsInfoList, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                goodsInfoList.clear();
                List<GoodsInfoVO> resultList = (List<GoodsInfoVO>) data.getSerializableExtra("goodsInfoList");
                if (resultList != null) {
                    goodsInfoList.addAll(resultList);
                }

                refreshGoodsInfo();
            }
        });
    }

    /**
     * 刷新货物信息
     */
    private void refreshGoodsInfo() {
        goodsText.setText(OrderUtil.generateGoodsInfo(goodsInfoList));
        notifyParamsChanged();
    }

    /**
     * 设置路程
     *
     * @param mileage 路程
     */
    private void setDistanceText(String mileage) {
        distanceText.setText(mileage);
    }

    /**
     * 选择承运方
     */
    private void selectCarrierEnt() {
        AppRouterTool.goToSelectCarrierEntActivity(activity, true, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                carrierEnt = (EntPartnersVO) data.getSerializableExtra("OBJECT");
                refreshCarrierEnt();
            }
        });
    }

    /**
     * 刷新承运方控件
     */
    private void refreshCarrierEnt() {
        // An object with an empty name counts as no carrier on screen, matching the carrier check
        // done on submit.
        if (carrierEnt == null || StringUtils.isEmpty(carrierEnt.getName())) {
            carrierEntText.setText("");
            carrierEntClearImage.setVisibility(View.GONE);
        } else {
            carrierEntText.setText(carrierEnt.getName());
            carrierEntClearImage.setVisibility(View.VISIBLE);
        }

        notifyParamsChanged();
    }

    /**
     * 计算装卸地之间的距离
     */
    private void calculateDistance() {
        // Blanking the distance first means a stale value never survives a route change; the text
        // stays empty if the route is incomplete or the search returns no usable path.
        setDistanceText(null);
        if (!isRouteComplete()) {
            return;
        }

        // The first point is the origin, the last is the destination, and indexes 1..size-2 become
        // waypoints; with four points, indexes 1 and 2 are passed in order.
        PassingPointVO startPoint = passingPoints.get(0);
        LatLonPoint from = new LatLonPoint(startPoint.getLat(), startPoint.getLng());

        PassingPointVO endPoint = passingPoints.get(passingPoints.size() - 1);
        LatLonPoint to = new LatLonPoint(endPoint.getLat(), endPoint.getLng());

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
        List<LatLonPoint> passedByPoints = new ArrayList<>();
        for (int i = 1; i < passingPoints.size() - 1; i++) {
            PassingPointVO passingPoint = passingPoints.get(i);
            LatLonPoint latLonPoint = new LatLonPoint(passingPoint.getLat(), passingPoint.getLng());
            passedByPoints.add(latLonPoint);
        }
        // A drive query with mode 0, the waypoint list, and null for both remaining arguments.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                0,
                passedByPoints, null, null);

        RouteSearch routeSearch = new RouteSearch(activity);
        routeSearch.calculateDriveRouteAsyn(query);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

                // The distance is set only when rCode equals 1000 and at least one path exists;
                // only the first path is used, and any other outcome leaves the distance blank.
                if (rCode == 1000 && driveRouteResult != null && driveRouteResult.getPaths() != null &&
                        driveRouteResult.getPaths().size() > 0) {

                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    // The path distance is cast to int before OrderUtil converts it to kilometres;
                    // subZeroAndDot then trims trailing zeros and the dot from the string form.
                    String kmStr = String.valueOf(OrderUtil.transformTotalMileageKM((int) drivePath.getDistance()));
                    kmStr = StringUtils.subZeroAndDot(kmStr);
                    setDistanceText(kmStr);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    /**
     * A point with latitude or longitude exactly 0 counts as having no address, the same test that
     * the blank default points fail.
     */
    private boolean isRouteComplete() {
        if (passingPoints.size() < 2) {
            return false;
        }

        for (PassingPointVO pointVO : passingPoints) {
            if (pointVO.getLat() == 0 || pointVO.getLng() == 0) {
                return false;
            }
        }

        return true;
    }

    /**
     * 通知参数已变更
     */
    private void notifyParamsChanged() {
        sendParamsChangedCallback();
    }

    /**
     * Only a ModuleSuiteCreateOrderVO sets up the view; for any other module type no state is
     * built and no listeners are attached.
     */
    @Override
    public void initData(BaseModuleVO baseModule, OnParamsChangedListener paramsChangedListener) {
        super.initData(baseModule,paramsChangedListener);
        if (baseModule instanceof ModuleSuiteCreateOrderVO) {
            this.moduleVO = (ModuleSuiteCreateOrderVO) baseModule;
            initGoodsAndPoints();
            if (isNeedEdit) {
                setListeners();
            }
        }
    }

    /**
     * Appends exactly one entry whose value is the JSON of a SuiteCreateOrderValueVO built from
     * the current view state.
     */
    @Override
    public void addSubmitParams(List<ExamineValueDTO> paramList) {
        ExamineValueDTO params = new ExamineValueDTO();
        params.setType(moduleVO.getType());
        params.setSuiteType(moduleVO.getSuiteType());

        SuiteCreateOrderValueVO orderValue = new SuiteCreateOrderValueVO();
        // Runs before the car line is built and before the points are stored, so both use the list
        // as OrderUtil leaves it.
        OrderUtil.handlePassingPointListSortAndPointType(passingPoints);
        orderValue.setCarLine(OrderUtil.generateCarLine(passingPoints));
        orderValue.setPassingPointDTOS(passingPoints);
        orderValue.setGoodsDTOList(goodsInfoList);
        // The mileage is taken from the displayed text, so it is an empty string when no route
        // search has finished with a usable path.
        orderValue.setMileage(distanceText.getText().toString());
        orderValue.setRemarks(remarksEdit.getText().toString());
        // Without a carrier, the four logistics fields stay unset in the JSON.
        if (carrierEnt != null) {
            orderValue.setLogisticsCompanyId(carrierEnt.getId());
            orderValue.setLogisticsCompany(carrierEnt.getName());
            orderValue.setLogisticsContact(carrierEnt.getPersonName());
            orderValue.setLogisticsCall(carrierEnt.getPersonMobile());
        }

        params.setValue(new Gson().toJson(orderValue));
        paramList.add(params);
    }

    /**
     * Returns the first failure found, in this order: route points, then goods, then carrier. An
     * empty string means every check passed.
     */
    @Override
    public String checkParamsAndReturnErrorMsg() {
        // 装卸地信息
        String errorMsg = "";
        if (passingPoints == null || passingPoints.size() < 2) {
            errorMsg = "装卸地信息异常";
        }
        if (TextUtils.isEmpty(errorMsg)) {
            // A point fails if it has no coordinates or no contact phone, and the scan stops at
            // the first failure. For example, if the end point and a type-2 middle point at index
            // 1 both lack a phone, the loop stops at index 1 and gives the unloading message.
            for (int i = 0; i < passingPoints.size(); i++) {
                PassingPointVO passingPoint = passingPoints.get(i);
                if (passingPoint.getLat() == 0
                        || passingPoint.getLng() == 0 ||
                        TextUtils.isEmpty(passingPoint.getPhoneCall())) {
                    if (i == 0) {
                        errorMsg = "请选择发货地";
                    } else if (i == passingPoints.size() - 1) {
                        errorMsg = "请选择收货地";
                    } else {
                        // Middle points are named by load type: 1 gives the loading-place message,
                        // and any other value gives the unloading one.
                        int wayLoadType = passingPoint.getLoadType();
                        if (1 == wayLoadType) {
                            errorMsg = "请选择装货地";
                        } else {
                            errorMsg = "请选择卸货地";
                        }
                    }
                    break;
                }
            }
        }

        // 货物信息
        if (TextUtils.isEmpty(errorMsg) && (goodsInfoList == null || goodsInfoList.size() == 0)) {
            errorMsg = "货物信息不能为空";
        }

        // 承运方
        if (TextUtils.isEmpty(errorMsg) && (carrierEnt == null || StringUtils.isEmpty(carrierEnt.getName()))) {
            errorMsg = "请选择承运方";
        }

        return errorMsg;
    }
}
