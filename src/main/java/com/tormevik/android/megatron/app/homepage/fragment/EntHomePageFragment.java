/*
 * Builds one enterprise's home page from the entId and EnterpriseInfoVo in the fragment arguments.
 * onCreateView inflates the layout, then runs findViews, initViews and bindListener in that order,
 * because each later step uses views found by the earlier ones. Header rows are filled straight
 * from the EnterpriseInfoVo, while service labels, routes, networks and car statistics come from
 * four independent Unicron requests whose success handlers fill or hide their own section. Routes
 * and networks keep their full list in a field, and a text toggle whose tag holds a Boolean
 * switches the adapter between that list and its first entry. Car statistics become up to four
 * rows shared by a list and a ring chart.
 */
package com.tormevik.android.megatron.app.homepage.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.EntNetWorkParams;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.homepage.CarStatisticListVO;
import com.tormevik.android.megatron.app.bean.homepage.CarStatisticVO;
import com.tormevik.android.megatron.app.bean.homepage.ServiceLabelInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EnterpriseInfoVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntType;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.bean.latask.info.AreaCity;
import com.tormevik.android.megatron.app.homepage.adapter.CarStatisticAdapter;
import com.tormevik.android.megatron.app.homepage.adapter.HomePageMainLineAdapter;
import com.tormevik.android.megatron.app.homepage.adapter.HomePageWarehouseAdapter;
import com.tormevik.android.megatron.app.homepage.adapter.ServiceLabelAdapter;
import com.tormevik.android.megatron.app.homepage.util.ServiceLabelUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Home page of one enterprise, built from the entId and EnterpriseInfoVo passed in the arguments.
 * Sections with no data are hidden. Service labels, main lines, networks and car statistics are
 * requested only when the enterprise is neither an import enterprise nor a consignor.
 */
public class EntHomePageFragment extends CommonFragment {

    /**
     * Inflated root view; the private findViewById helper searches it, so no view lookup works
     * before onCreateView has assigned it.
     */
    private View rootView;

    private LinearLayout hotLineLayout;
    private TextView hotLineText;
    private LinearLayout addressLayout;
    private TextView addressText;
    private TextView regNumberText;
    private TextView profileText;

    private LinearLayout serviceLabelLayout;
    private RecyclerView serviceLabelList;
    private ServiceLabelAdapter serviceLabelAdapter;

    private LinearLayout mainLineLayout;
    private RecyclerView mainLineList;
    private HomePageMainLineAdapter mainLineAdapter;
    private TextView expandMainLineText;
    /**
     * Full route list from the last successful load. The adapter receives either this same object
     * or a one-entry subList view of it, and showMainLines clears and refills it in place.
     */
    private List<MainRouteInfo> mainRoutes = new ArrayList<>();

    private LinearLayout networkLayout;
    private RecyclerView networkList;
    private HomePageWarehouseAdapter networkAdapter;
    private TextView expandNetworkText;
    /**
     * Network list from the last load. The adapter shows either all of it or only its first
     * entry.
     */
    private List<Network> networks = new ArrayList<>();

    private LinearLayout carLayout;
    private RecyclerView carStatisticList;

    private PieChartView pieChart;

    private LinearLayout regNumberLayout;

    /**
     * Id of the viewed enterprise, sent with each of the four requests; stays null when the
     * fragment has no arguments.
     */
    private String entId;
    /**
     * Header data from the arguments; the hot-line click reads it again and shows a message
     * instead of the dialog when it is null.
     */
    private EnterpriseInfoVo enterpriseInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ent_home_page, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    /**
     * The return type is inferred from the field it is assigned to, so an id whose view has a
     * different type fails with a ClassCastException at that assignment.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void findViews() {
        hotLineLayout = findViewById(R.id.lltHotLine);
        hotLineText = findViewById(R.id.tvHotLine);

        addressLayout = findViewById(R.id.lltAddress);
        addressText = findViewById(R.id.tvAddress);

        regNumberText = findViewById(R.id.tvRegNumber);
        profileText = findViewById(R.id.tvProfile);

        serviceLabelLayout = findViewById(R.id.lltServiceLabel);
        serviceLabelList = findViewById(R.id.rcyServiceLabel);

        mainLineLayout = findViewById(R.id.lltMainLine);
        mainLineList = findViewById(R.id.rcyMainLine);
        expandMainLineText = findViewById(R.id.tvExpandMainLine);

        networkLayout = findViewById(R.id.lltNetwork);
        networkList = findViewById(R.id.rcyNetwork);
        expandNetworkText = findViewById(R.id.tvExpandNetwork);

        carLayout = findViewById(R.id.lltCar);

        carStatisticList = findViewById(R.id.rcyCarStatistic);

        pieChart = findViewById(R.id.pieChartCar);

        regNumberLayout = findViewById(R.id.lltTvRegNumberParent);
    }

    private void initViews() {
        // Without arguments no header is filled and nothing is requested, because loadHomePageData
        // is only reached through showEnterpriseInfo.
        Bundle bundle = getArguments();
        if (bundle != null) {
            entId = bundle.getString("entId");
            enterpriseInfo = (EnterpriseInfoVo) bundle.getSerializable("enterpriseInfoVo");
            showEnterpriseInfo(enterpriseInfo);
        }

        // These calls create the adapters that the response handlers fill later;
        // showEnterpriseInfo above may already have enqueued requests.
        setupServiceLabelList();
        setupMainLineList();
        setupNetworkList();
        setupCarList();
        setupPieChart();
    }

    private void bindListener() {
        expandMainLineText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/fragment/EntHomePageFragment$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The tag is set only after more than one route has loaded, so before that the
                // check fails and the click does nothing. A tag of true means the whole list is
                // shown and expandMainLines cuts it to the first route; false means one route is
                // shown and collapseMainLines restores all of them.
                if (expandMainLineText.getTag() instanceof Boolean) {
                    boolean display = (boolean) expandMainLineText.getTag();
                    if (display) {
                        expandMainLines();
                    } else {
                        collapseMainLines();
                    }
                }
            }
        });

        expandNetworkText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/fragment/EntHomePageFragment$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Same tag handling as the route toggle: true leads to expandNetworks, which shows
                // one network, and false leads to collapseNetworks, which shows all of them.
                if (expandNetworkText.getTag() instanceof Boolean) {
                    boolean display = (boolean) expandNetworkText.getTag();
                    if (display) {
                        expandNetworks();
                    } else {
                        collapseNetworks();
                    }
                }
            }
        });

        hotLineLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/fragment/EntHomePageFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // enterpriseInfo is null when the arguments were missing or held no
                // EnterpriseInfoVo under that key.
                if (enterpriseInfo == null) {
                    showMessage("企业详情异常");
                    return;
                }

                showCallDialog(enterpriseInfo.getHotLine());
            }
        });
    }

    /**
     * Puts the whole route list back with an up arrow and sets the tag to true, so the next toggle
     * click cuts it to one route again. The adapter receives mainRoutes itself, not a copy.
     */
    private void collapseMainLines() {
        expandMainLineText.setText("收起路线");
        Drawable arrowDrawable = activity.getResources().getDrawable(R.drawable.icon_primary_up_arrow);
        // setCompoundDrawables uses the drawable's own bounds, which start empty, so they are set
        // here to the drawable's minimum size; without this the arrow would be drawn at zero size.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        expandMainLineText.setCompoundDrawables(arrowDrawable, null, null, null);
        expandMainLineText.setTag(true);

        mainLineAdapter.setDataList(mainRoutes);
        mainLineAdapter.notifyDataSetChanged();
    }

    /**
     * Network counterpart of collapseMainLines: it shows the whole list with an up arrow and sets
     * the tag to true.
     */
    private void collapseNetworks() {
        expandNetworkText.setText("收起网点");
        Drawable arrowDrawable = activity.getResources().getDrawable(R.drawable.icon_primary_up_arrow);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        expandNetworkText.setCompoundDrawables(arrowDrawable, null, null, null);
        expandNetworkText.setTag(true);

        networkAdapter.setDataList(networks);
        networkAdapter.notifyDataSetChanged();
    }

    /**
     * Shows only the first route with a down arrow, sets the tag to false and writes the total
     * into the label, so with 5 routes the %d becomes 5. It is reached from showMainLines with two
     * or more routes, or from the toggle, which is visible only in that case, so subList(0, 1)
     * stays in range.
     */
    private void expandMainLines() {
        expandMainLineText.setText(String.format("查看全部%d条路线", mainRoutes.size()));
        Drawable arrowDrawable = activity.getResources().getDrawable(R.drawable.icon_primary_down_arrow);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        expandMainLineText.setCompoundDrawables(arrowDrawable, null, null, null);
        expandMainLineText.setTag(false);

        mainLineAdapter.setDataList(mainRoutes.subList(0, 1));
        mainLineAdapter.notifyDataSetChanged();
    }

    /**
     * Same as expandMainLines, but for networks: with 3 networks the label carries 3 and the
     * adapter gets a one-entry view of networks.
     */
    private void expandNetworks() {
        expandNetworkText.setText(String.format("查看全部%d个网点", networks.size()));
        Drawable arrowDrawable = activity.getResources().getDrawable(R.drawable.icon_primary_down_arrow);
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        expandNetworkText.setCompoundDrawables(arrowDrawable, null, null, null);
        expandNetworkText.setTag(false);

        networkAdapter.setDataList(networks.subList(0, 1));
        networkAdapter.notifyDataSetChanged();
    }

    /**
     * The cancel listener is empty, so only the confirm button acts, passing the same text shown
     * in the dialog to SystemTool.goToDialingInterface.
     */
    private void showCallDialog(final String longContent) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentText(longContent);
        dialog.setContentTextCenterInParent();
        dialog.setCancelBtnTextAndListener("取消", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.setOkBtnTextAndListener("呼叫", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // 拨打电话
                SystemTool.goToDialingInterface(activity, longContent);
            }
        });
        dialog.show();
    }

    private void setupMainLineList() {
        mainLineAdapter = new HomePageMainLineAdapter(activity);
        mainLineList.setAdapter(mainLineAdapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        mainLineList.setLayoutManager(layoutManager);
        // Nested scrolling is turned off here, as it is for the other lists on this page, so this
        // list does not dispatch nested scroll events to its parent.
        mainLineList.setNestedScrollingEnabled(false);
    }

    private void setupNetworkList() {
        networkAdapter = new HomePageWarehouseAdapter(activity);
        networkList.setAdapter(networkAdapter);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        networkList.setLayoutManager(layoutManager);
        networkList.setNestedScrollingEnabled(false);
    }

    private void setupServiceLabelList() {
        serviceLabelAdapter = new ServiceLabelAdapter(activity);
        // Set before any data arrives, so every label cell loads its checked icon URL. The grid
        // below has 5 columns, so 7 labels fill one row of 5 and one row of 2.
        serviceLabelAdapter.setChecked(true);
        serviceLabelList.setAdapter(serviceLabelAdapter);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 5);
        serviceLabelList.setLayoutManager(layoutManager);
        serviceLabelList.setNestedScrollingEnabled(false);
    }

    private void setupCarList() {
        // No adapter is set here; showCarStatistics attaches a new CarStatisticAdapter on each
        // successful response.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        carStatisticList.setLayoutManager(layoutManager);
        carStatisticList.setNestedScrollingEnabled(false);
    }

    private void setupPieChart() {
        pieChart.setChartRotationEnabled(false);
    }

    /**
     * The four requests are independent, so sections fill in whatever order their responses
     * arrive, and a failure only shows that request's message.
     */
    private void loadHomePageData() {
        loadServiceLabels();
        loadMainLines();
        loadNetworks();
        loadCarStatistics();
    }

    /**
     * 查询常用网点列表
     */
    private void loadNetworks() {
        EntNetWorkParams netWorkParams = new EntNetWorkParams();
        // Asks for page 1 with up to 5 entries, sending the enterprise and person ids stored in
        // PreferUtils together with the viewed entId.
        netWorkParams.setBaseEntId(PreferUtils.getEntId());
        netWorkParams.setBaseUserId(PreferUtils.getPersonId());
        netWorkParams.setEntId(entId);
        netWorkParams.setPageIndex(1);
        netWorkParams.setPageSize(5);

        RetrofitManager.createUnicronService()
                .findShowList(netWorkParams)
                .enqueue(new MegatronCallback<List<Network>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<Network>> tormevikBase) {
                        // getData may be null; showNetworks hides the section for null just as it
                        // does for an empty list.
                        showNetworks(tormevikBase.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<Network>> tormevikBase) {
                        // On failure only the server message is shown; the section keeps whatever
                        // visibility it already had.
                        showMessage(tormevikBase.getMessage());
                    }
                });
    }

    /**
     * 查询常用路线列表
     */
    private void loadMainLines() {
        RetrofitManager.createUnicronService()
                .findShowLine(entId, PreferUtils.getPersonId(), 5, 1)
                .enqueue(new MegatronCallback<List<MainRouteInfo>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<MainRouteInfo>> tormevikBase) {
                        showMainLines(tormevikBase.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<MainRouteInfo>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }
                });
    }

    private void loadServiceLabels() {
        RetrofitManager.createUnicronService()
                .getServiceLabel(entId)
                .enqueue(new MegatronCallback<List<String>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<String>> tormevikBase) {
                        showServiceLabels(tormevikBase.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<String>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }
                });
    }

    /**
     * 加载车辆详情
     */
    private void loadCarStatistics() {
        RetrofitManager.createUnicronService()
                .getCarStatistics(entId)
                .enqueue(new MegatronCallback<List<CarStatisticVO>>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<List<CarStatisticVO>> tormevikBase) {
                        showCarStatistics(tormevikBase.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<List<CarStatisticVO>> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }
                });
    }

    /**
     * 显示常用网点列表
     *
     * @param entNetworks 网点列表
     */
    private void showNetworks(List<Network> entNetworks) {
        if (entNetworks != null && entNetworks.size() > 0) {
            networkLayout.setVisibility(View.VISIBLE);
            // Display ranges are written into the response objects before they are copied, so the
            // stored list carries the text.
            fillDisplayCollectRanges(entNetworks);

            // Cleared and refilled in place because the adapter may still hold this list or a
            // subList view of it.
            networks.clear();
            networks.addAll(entNetworks);
            // Example: with 3 networks, the first one is shown, the label carries 3 and the toggle
            // becomes visible. A single network goes to the adapter as the whole list, with the
            // toggle hidden.
            if (networks.size() > 1) {
                expandNetworks();
                expandNetworkText.setVisibility(View.VISIBLE);
            } else {
                networkAdapter.setDataList(networks);
                networkAdapter.notifyDataSetChanged();
                expandNetworkText.setVisibility(View.GONE);
            }
        } else {
            networkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 填充用于展示的收货范围
     */
    private void fillDisplayCollectRanges(List<Network> networkList) {
        // Joins each network's non-empty area names with single spaces by putting a space before
        // every name and then removing the first space. Names A, an empty name and B give " A B"
        // and then "A B". With no usable names nothing is removed and the range stays empty.
        for (Network network : networkList) {
            StringBuilder display = new StringBuilder();
            List<AreaCity> areaCodeList = network.getAreaCodeList();
            if (areaCodeList != null && areaCodeList.size() > 0) {
                for (AreaCity areaCity : areaCodeList) {
                    if (StringUtils.isNotEmpty(areaCity.getName())) {
                        display.append(" ").append(areaCity.getName());
                    }
                }
            }
            network.setDisplayCollectRange(display.toString().replaceFirst(" ", ""));
        }
    }

    /**
     * 显示主营路线
     *
     * @param mainRouteInfoList 主营路线
     */
    private void showMainLines(List<MainRouteInfo> mainRouteInfoList) {
        if (mainRouteInfoList != null && mainRouteInfoList.size() > 0) {
            mainLineLayout.setVisibility(View.VISIBLE);
            mainRoutes.clear();
            mainRoutes.addAll(mainRouteInfoList);
            // Same pattern as showNetworks: two or more routes start cut to the first route with
            // the toggle shown, and exactly one route goes to the adapter whole with the toggle
            // hidden.
            if (mainRoutes.size() > 1) {
                expandMainLines();
                expandMainLineText.setVisibility(View.VISIBLE);
            } else {
                mainLineAdapter.setDataList(mainRoutes);
                mainLineAdapter.notifyDataSetChanged();
                expandMainLineText.setVisibility(View.GONE);
            }
        } else {
            // Unlike showNetworks, this branch also hides the toggle itself.
            mainLineLayout.setVisibility(View.GONE);
            expandMainLineText.setVisibility(View.GONE);
        }
    }

    private void showServiceLabels(List<String> serviceLabels) {
        if (serviceLabels != null && serviceLabels.size() > 0) {
            serviceLabelLayout.setVisibility(View.VISIBLE);

            // ServiceLabelUtil turns the raw label strings into ServiceLabelInfo items, and the
            // adapter shows the checked icon for each of them.
            List<ServiceLabelInfo> list = ServiceLabelUtil.generateServiceLabelList(serviceLabels);
            serviceLabelAdapter.setDataList(list);
            serviceLabelAdapter.notifyDataSetChanged();
        } else {
            serviceLabelLayout.setVisibility(View.GONE);
        }
    }

    private void showEnterpriseInfo(EnterpriseInfoVo enterpriseInfoVo) {
        // A null value leaves the header rows as they were inflated and starts no request.
        if (enterpriseInfoVo == null) {
            return;
        }

        // Each of the four header rows is shown only when its text is non-empty and hidden
        // otherwise.
        if (StringUtils.isNotEmpty(enterpriseInfoVo.getHotLine())) {
            hotLineLayout.setVisibility(View.VISIBLE);
            hotLineText.setText(enterpriseInfoVo.getHotLine());
        } else {
            hotLineLayout.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(enterpriseInfoVo.getAddress())) {
            addressLayout.setVisibility(View.VISIBLE);
            addressText.setText(enterpriseInfoVo.getAddress());
        } else {
            addressLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(enterpriseInfoVo.getRegNumber())) {
            regNumberLayout.setVisibility(View.VISIBLE);
            regNumberText.setText(enterpriseInfoVo.getRegNumber());
        } else {
            regNumberLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(enterpriseInfoVo.getProfile())) {
            profileText.setVisibility(View.VISIBLE);
            profileText.setText(enterpriseInfoVo.getProfile());
        } else {
            profileText.setVisibility(View.GONE);
        }

        // The import check comes first and the consignor check follows in loadDataIfNotConsignor;
        // only an enterprise that passes both checks gets the four requests.
        if (!enterpriseInfoVo.isImportEnt()) {
            loadDataIfNotConsignor(enterpriseInfoVo);
        }
    }

    /**
     * 关注的企业不是货主时请求首页数据
     */
    private void loadDataIfNotConsignor(EnterpriseInfoVo enterpriseInfoVo) {
        // The constant is the receiver of equals, so a null type code counts as not a consignor
        // and the data is loaded.
        if (EntType.CONSIGNOR.getValue().equals(enterpriseInfoVo.getEntTypeCode())) { //他关注的企业为货主
            return;
        }

        // 请求获取企业首页数据
        loadHomePageData();
    }

    /**
     * 显示车辆详情
     *
     * @param carStatistics 车辆详情
     */
    private void showCarStatistics(List<CarStatisticVO> carStatistics) {
        if (hasCarData(carStatistics)) {
            carLayout.setVisibility(View.VISIBLE);

            // The same row list feeds both the chart and the list, so each slice has the colour of
            // its row.
            List<CarStatisticListVO> carStatisticListVO = buildCarStatisticList(carStatistics);
            showPieChart(carStatisticListVO);
            // A fresh adapter is created and attached on every successful response.
            CarStatisticAdapter adapter = new CarStatisticAdapter(activity);
            adapter.setDataList(carStatisticListVO);
            carStatisticList.setAdapter(adapter);

        } else {
            carLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 是否有车辆数据
     *
     * @param carStatistics 车辆详情数据
     */
    private boolean hasCarData(List<CarStatisticVO> carStatistics) {
        // A non-empty list still counts as having no data when every car count is zero; for
        // example, counts 0, 0, 0 hide the section.
        if (carStatistics == null || carStatistics.size() <= 0) {
            return false;
        }

        int totalCarNum = 0;
        for (CarStatisticVO carStatistic : carStatistics) {
            totalCarNum += carStatistic.getCarNumber();
        }
        return totalCarNum > 0;
    }

    /**
     * 生成车辆详情列表
     *
     * @param carStatistics 车辆详情数据
     */
    private List<CarStatisticListVO> buildCarStatisticList(List<CarStatisticVO> carStatistics) {
        List<CarStatisticListVO> carStatisticListVO = new ArrayList<>();

        // The list has at least one entry here because hasCarData checked it. The trailing entry
        // is removed from the response list itself, and since hasCarData found a positive total,
        // at least one other entry remains after the removal.
        CarStatisticVO lastCarStatistic = carStatistics.get(carStatistics.size() - 1);
        if ("其他".equals(lastCarStatistic.getCarLength()) && lastCarStatistic.getCarNumber() == 0) {
            // 车长为“其他”且车辆数为0的末条记录不展示
            carStatistics.remove(carStatistics.size() - 1);
        }

        // At most the first three entries become rows, each with a rank-specific colour and label
        // background. The text is the car type when present, followed by the length, the count and
        // a unit suffix, separated by spaces.
        for (int i = 0; i < carStatistics.size() && i < 3; i++) {
            CarStatisticVO carStatisticVO = carStatistics.get(i);
            CarStatisticListVO statisticListVO = new CarStatisticListVO();
            StringBuilder displayText = new StringBuilder();
            if (StringUtils.isNotEmpty(carStatisticVO.getCarType())) {
                displayText.append(carStatisticVO.getCarType()).append(" ");
            }
            displayText.append(carStatisticVO.getCarLength()).append(" ").append(carStatisticVO.getCarNumber()).append("/辆");

            statisticListVO.setDisplayText(displayText.toString());
            statisticListVO.setCarNum(carStatisticVO.getCarNumber());

            if (i == 0) {
                statisticListVO.setColor(Color.parseColor("#d8213b"));
                statisticListVO.setLabelBackground(R.drawable.bg_car_statistic_label_one_new);
            } else if (i == 1) {
                statisticListVO.setColor(Color.parseColor("#e65e37"));
                statisticListVO.setLabelBackground(R.drawable.bg_car_statistic_label_two_new);
            } else if (i == 2) {
                statisticListVO.setColor(Color.parseColor("#e68d3b"));
                statisticListVO.setLabelBackground(R.drawable.bg_car_statistic_label_three_new);
            }
            carStatisticListVO.add(statisticListVO);
        }

        // Entries from index 3 onward are folded into one remainder row holding their summed
        // count. For counts 2, 1, 1, 4, 0, 3 the rows carry 2, 1, 1 and a remainder of 7. With
        // three or fewer entries no remainder row is added.
        if (carStatistics.size() >= 4) {
            CarStatisticListVO statisticListVO = new CarStatisticListVO();

            int carNum = 0;

            for (int i = 3; i < carStatistics.size(); i++) {
                CarStatisticVO statisticVO = carStatistics.get(i);
                carNum += statisticVO.getCarNumber();
            }

            statisticListVO.setCarNum(carNum);
            statisticListVO.setDisplayText(String.format("其他 %d/辆", carNum));
            statisticListVO.setColor(Color.parseColor("#e8e6e5"));
            statisticListVO.setLabelBackground(R.drawable.bg_car_statistic_label_four_new);

            carStatisticListVO.add(statisticListVO);
        }
        return carStatisticListVO;
    }

    /**
     * 显示饼状图
     *
     * @param carStatisticListVO 车辆详情列表
     */
    private void showPieChart(List<CarStatisticListVO> carStatisticListVO) {
        List<SliceValue> sliceValues = new ArrayList<>();
        // One slice per row, sized by that row's car count, so a row with 0 cars gives a zero-size
        // slice.
        for (CarStatisticListVO listVO : carStatisticListVO) {
            SliceValue sliceValue = new SliceValue();
            sliceValue.setColor(listVO.getColor());
            sliceValue.setValue(listVO.getCarNum());
            sliceValues.add(sliceValue);
        }

        PieChartData data = new PieChartData();
        // The center circle turns the pie into a ring.
        data.setHasCenterCircle(true);
        data.setValues(sliceValues);
        pieChart.setPieChartData(data);
    }

    public static EntHomePageFragment newInstance(String entId, EnterpriseInfoVo enterpriseInfoVo) {
        EntHomePageFragment fragment = new EntHomePageFragment();
        Bundle bundle = new Bundle();
        // The id is stored with putSerializable, and initViews reads it back with getString under
        // the same key.
        bundle.putSerializable("entId", entId);
        bundle.putSerializable("enterpriseInfoVo", enterpriseInfoVo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
