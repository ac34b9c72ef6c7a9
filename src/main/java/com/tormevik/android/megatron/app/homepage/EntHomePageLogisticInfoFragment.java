/*
 * Builds the logistics tab of an enterprise home page with four sections: service labels, main
 * routes, warehouses, and a vehicle pie chart with a legend list. newInstance supplies the
 * enterprise ID and whether it is the logged-in enterprise. For the logged-in one, a background
 * task first reads button permissions into fields, then sets clickable blank hints and calls
 * loadAll; for any other enterprise, plain hints are set and loadAll runs at once. Each load sends
 * one Retrofit request whose success callback hands the data to a show method, which switches
 * between list, blank layout, edit button and expand toggle. Event handlers only mark routes or
 * warehouses dirty, and onResume reloads those with a loading dialog.
 */
package com.tormevik.android.megatron.app.homepage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteEvent;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.bean.homepage.CarStatisticListVO;
import com.tormevik.android.megatron.app.bean.homepage.CarStatisticVO;
import com.tormevik.android.megatron.app.bean.homepage.ServiceLabelInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.laset.info.AddressDBEvent;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListDTO;
import com.tormevik.android.megatron.app.bean.laset.info.WarehouseListVO;
import com.tormevik.android.megatron.app.homepage.adapter.CarStatisticAdapter;
import com.tormevik.android.megatron.app.homepage.adapter.HomePageMainRouteAdapter;
import com.tormevik.android.megatron.app.homepage.adapter.HomePageNetworkAdapter;
import com.tormevik.android.megatron.app.homepage.adapter.ServiceLabelAdapter;
import com.tormevik.android.megatron.app.homepage.util.ServiceLabelUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntHomePageLogisticInfoFragment extends CommonFragment {

    private String entId; // 当前查看企业的ID
    private boolean currentLoginedEnt; // 是否是当前登录企业
    /**
     * Inflated layout root. The private findViewById helper searches only inside it, so it must be
     * assigned before findViews runs.
     */
    private View rootView;

    // 优势服务
    private TextView serviceLabelEdit;
    private RecyclerView serviceLabelList;
    private LinearLayout serviceLabelBlank;
    private TextView serviceLabelBlankHint;
    private ServiceLabelAdapter serviceLabelAdapter;
    private boolean serviceLabelAuth; // 优势服务-编辑 按钮权限

    // 主营路线
    private TextView mainRouteEdit;
    private RecyclerView mainRouteList;
    private LinearLayout mainRouteBlank;
    private TextView mainRouteBlankHint;
    /**
     * Toggle under the route list. Its tag holds the Boolean state that its click handler reads to
     * decide the next action.
     */
    private TextView mainRouteExpand;
    private HomePageMainRouteAdapter mainRouteAdapter;
    private boolean mainRouteAuth; // 主营路线-编辑 按钮权限
    private boolean mainRouteDirty; // 收到主营路线事件后置为true，onResume时刷新
    /**
     * The service label adapter is handed this list object once in initServiceLabelList. Refreshes
     * clear and refill it in place and then notify the adapter, so no new list is ever passed.
     */
    private List<ServiceLabelInfo> serviceLabels = new ArrayList<>();
    /**
     * List bound to the route adapter. It holds either only the first route or every route in
     * mainRouteAll, depending on the toggle state.
     */
    private List<MainRouteInfo> mainRouteShown = new ArrayList<>();
    /**
     * Every route from the latest successful response with at least one route. It is the source
     * for both toggle states and for the count in the toggle text.
     */
    private List<MainRouteInfo> mainRouteAll = new ArrayList<>();

    // 仓库布局
    private LinearLayout networkLayout;
    private LinearLayout networkBlank;
    private TextView networkBlankHint;
    private TextView networkEdit;
    private RecyclerView networkList;
    private TextView networkExpand;
    private HomePageNetworkAdapter networkAdapter;
    private boolean networkAuth; // 仓库-编辑 按钮权限
    private boolean warehouseDirty; // 收到地址库更新事件后置为true，onResume时刷新
    /**
     * List bound to the warehouse adapter. It holds either only the first warehouse or all of
     * networkAll.
     */
    private List<WarehouseListVO> networkShown = new ArrayList<>();
    /**
     * Every warehouse from the latest non-empty response. The expand and collapse methods copy
     * from it.
     */
    private List<WarehouseListVO> networkAll = new ArrayList<>();

    // 车辆统计
    private LinearLayout carPieLayout;
    private RecyclerView carStatisticList;
    private PieChartView pieChart;
    private LinearLayout carBlank;
    private TextView carBlankHint;

    /**
     * Packs both values into the argument bundle under the keys that initViews reads back, so the
     * key strings must match on both sides.
     */
    public static EntHomePageLogisticInfoFragment newInstance(String entId, boolean isCurrentLoginedEnt) {
        Bundle args = new Bundle();
        args.putString("entId", entId);
        args.putBoolean("isCurrentLoginedEnt", isCurrentLoginedEnt);
        EntHomePageLogisticInfoFragment fragment = new EntHomePageLogisticInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is assigned first because findViewById reads it. findViews must then run before
        // initViews and bindListener, since both use the found views.
        rootView = inflater.inflate(R.layout.fragment_ent_home_page_logistic_info, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    private void initViews() {
        // Without arguments, entId stays null and currentLoginedEnt stays false, so the page takes
        // the other-enterprise path.
        Bundle args = getArguments();
        if (args != null) {
            entId = args.getString("entId");
            currentLoginedEnt = args.getBoolean("isCurrentLoginedEnt", false);
        }
        initServiceLabelList();
        initMainRouteList();
        initNetworkList();
        initCarStatisticList();
        disablePieChartRotation();
        // For the logged-in enterprise, loading waits for AuthorityLoadTask so the permission
        // flags are set before any show method reads them. Otherwise the flags keep their false
        // default and every edit button stays hidden.
        if (currentLoginedEnt) {
            // Runs on the thread pool executor, so the task does not queue behind other AsyncTasks
            // on the default serial executor.
            new AuthorityLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            serviceLabelBlankHint.setText("暂无优势服务");
            mainRouteBlankHint.setText("暂无主营路线");
            carBlankHint.setText("暂无运力");
            networkBlankHint.setText("暂无仓库");
            loadAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts here on a route event received while the page was in the background. The flag is
        // cleared first, so a later resume with no new event does not reload again.
        if (mainRouteDirty) {
            mainRouteDirty = false;
            // Passing true shows the loading dialog; the request callback dismisses it in
            // onFinish.
            loadMainRoutes(true);
        }
        if (warehouseDirty) {
            warehouseDirty = false;
            loadNetworks(true);
        }
    }

    /**
     * Reads the three button permissions off the main thread and stores them on both the task and
     * the fragment. onPostExecute then builds the four blank hints and starts every load. The base
     * class passes the fragment into each callback instead of the task holding it directly.
     */
    private static class AuthorityLoadTask extends WeakAsyncTask<Void, Void, Void, EntHomePageLogisticInfoFragment> {

        private boolean serviceLabelAuth;
        private boolean mainRouteAuth;
        /**
         * Starts true and is never assigned in doInBackground, so for the logged-in enterprise the
         * vehicle hint is always built in its clickable form.
         */
        private boolean carAuth = true;
        private boolean networkAuth;

        AuthorityLoadTask(EntHomePageLogisticInfoFragment fragment) {
            super(fragment);
        }

        @Override
        protected Void doInBackground(EntHomePageLogisticInfoFragment fragment, Void... voids) {
            // All three checks pass the same context and the same button code.
            this.serviceLabelAuth = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y0000");
            this.mainRouteAuth = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y0000");
            this.networkAuth = AuthorityUtil.isHaveButtonAuthority(fragment.activity, "y0000");
            // These fields are written on the background thread. The show methods read them only
            // after onPostExecute calls loadAll, which happens later on the main thread.
            fragment.serviceLabelAuth = this.serviceLabelAuth;
            fragment.mainRouteAuth = this.mainRouteAuth;
            fragment.networkAuth = this.networkAuth;
            return null;
        }

        @Override
        protected void onPostExecute(EntHomePageLogisticInfoFragment fragment, Void unused) {
            // Hints are set before loadAll, so the right text is already in place if a section
            // comes back empty.
            fragment.showServiceLabelBlankHint(this.serviceLabelAuth);
            fragment.showMainRouteBlankHint(this.mainRouteAuth);
            fragment.showCarBlankHint(this.carAuth);
            fragment.showNetworkBlankHint(this.networkAuth);
            fragment.loadAll();
        }
    }

    /**
     * Resolves every view once. Any ID missing from the layout leaves its field null, and the
     * failure shows up at the view's first use.
     */
    private void findViews() {
        serviceLabelEdit = findViewById(R.id.tvEditServiceLabel);
        serviceLabelList = findViewById(R.id.rcyServiceLabel);
        serviceLabelBlank = findViewById(R.id.lltServiceLabelBlank);
        serviceLabelBlankHint = findViewById(R.id.tvBlankHintServiceLabel);
        mainRouteEdit = findViewById(R.id.tvEditMainRoute);
        mainRouteList = findViewById(R.id.rcyMainRoute);
        mainRouteBlank = findViewById(R.id.lltMainRouteBlank);
        mainRouteBlankHint = findViewById(R.id.tvBlankHintMainRoute);
        mainRouteExpand = findViewById(R.id.tvExpandMainRoute);
        networkLayout = findViewById(R.id.lltNetwork);
        networkBlank = findViewById(R.id.lltNetworkBlank);
        networkBlankHint = findViewById(R.id.tvBlankHintNetwork);
        networkEdit = findViewById(R.id.tvEditNetwork);
        networkList = findViewById(R.id.rcyNetwork);
        networkExpand = findViewById(R.id.tvExpandNetwork);
        carPieLayout = findViewById(R.id.lltPieChartCar);
        carStatisticList = findViewById(R.id.rcyCarStatistic);
        pieChart = findViewById(R.id.pieChartCar);
        carBlank = findViewById(R.id.lltCarBlank);
        carBlankHint = findViewById(R.id.tvBlankHintCar);
    }

    /**
     * Generic, so the field assignments in findViews need no cast. A view of the wrong type fails
     * with ClassCastException at the assignment.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    private void initServiceLabelList() {
        serviceLabelAdapter = new ServiceLabelAdapter(activity);
        serviceLabelAdapter.setDataList(serviceLabels);
        serviceLabelList.setAdapter(serviceLabelAdapter);
        // Five labels per row.
        serviceLabelList.setLayoutManager(new GridLayoutManager(activity, 5));
        // With nested scrolling off, the list does not pass nested scroll events to its parent.
        serviceLabelList.setNestedScrollingEnabled(false);
    }

    private void initMainRouteList() {
        mainRouteAdapter = new HomePageMainRouteAdapter(activity);
        mainRouteAdapter.setDataList(mainRouteShown);
        mainRouteList.setAdapter(mainRouteAdapter);
        mainRouteList.setLayoutManager(new LinearLayoutManager(activity));
        mainRouteList.setNestedScrollingEnabled(false);
    }

    private void initNetworkList() {
        networkAdapter = new HomePageNetworkAdapter(activity);
        networkAdapter.setDataList(networkShown);
        networkList.setAdapter(networkAdapter);
        networkList.setLayoutManager(new LinearLayoutManager(activity));
        networkList.setNestedScrollingEnabled(false);
    }

    /**
     * No adapter is attached here; showCarStatistics attaches a new one after each successful
     * load.
     */
    private void initCarStatisticList() {
        carStatisticList.setLayoutManager(new LinearLayoutManager(activity));
        carStatisticList.setNestedScrollingEnabled(false);
    }

    private void disablePieChartRotation() {
        // Stops touch gestures from rotating the pie.
        pieChart.setChartRotationEnabled(false);
    }

    /**
     * Passes false to all four loads, so no loading dialog appears during the first fill. The four
     * requests are independent, and each one updates only its own section when it returns.
     */
    private void loadAll() {
        loadServiceLabels(false);
        loadMainRoutes(false);
        loadNetworks(false);
        loadCarStatistics(false);
    }

    private void bindListener() {
        serviceLabelEdit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created lazily once per listener instance, so its state lasts across clicks on
                // this one view.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageLogisticInfoFragment$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true the click is dropped and the action does not run.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                editServiceLabel();
            }
        });
        mainRouteEdit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageLogisticInfoFragment$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The route edit button and the warehouse edit button lead, through the same
                // permission check, to the same route page.
                goToNetworkRouteFromMainRoute();
            }
        });
        mainRouteExpand.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageLogisticInfoFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The tag is true while the full list is shown (set by collapseMainRoutes) and
                // false while only the first row is shown (set by expandMainRoutes), so each tap
                // switches to the other state. For example, with 3 routes the first tap shows all
                // 3. Before any tag has been set, the click does nothing.
                if (mainRouteExpand.getTag() instanceof Boolean) {
                    if ((Boolean) mainRouteExpand.getTag()) {
                        expandMainRoutes();
                    } else {
                        collapseMainRoutes();
                    }
                }
            }
        });
        networkEdit.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageLogisticInfoFragment$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                goToNetworkRoute();
            }
        });
        networkExpand.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/homepage/EntHomePageLogisticInfoFragment$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Uses the same tag convention as the route toggle: true means every warehouse is
                // shown, and false means only the first.
                if (networkExpand.getTag() instanceof Boolean) {
                    if ((Boolean) networkExpand.getTag()) {
                        expandNetworks();
                    } else {
                        collapseNetworks();
                    }
                }
            }
        });
    }

    /**
     * isShowMsg controls only the loading dialog: it is shown here and dismissed in onFinish.
     * Failure messages are shown in both cases.
     */
    private void loadServiceLabels(boolean isShowMsg) {
        if (isShowMsg) {
            getLoadDialog().show();
        }

        RetrofitManager.createUnicronService().getServiceLabel(entId).enqueue(new MegatronCallback<List<String>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<String>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                if (isShowMsg) {
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<String>> response) {
                // Passes the raw label names on; showServiceLabels treats null or empty data as no
                // labels.
                showServiceLabels(response.getData());
            }
        });
    }

    private void loadMainRoutes(boolean isShowMsg) {
        if (isShowMsg) {
            getLoadDialog().show();
        }

        // The logged-in enterprise and other enterprises use different route endpoints. Both share
        // one callback.
        if (currentLoginedEnt) { // 本企业
            loadOwnMainRoutes(isShowMsg);
        } else { // 其他企业
            loadOtherMainRoutes(isShowMsg);
        }
    }

    private void loadOwnMainRoutes(boolean isShowMsg) {
        // Requests page 1 with page size 5 for the viewed enterprise and the current person. The
        // four trailing arguments are passed as null.
        RetrofitManager.createUnicronService()
                .getMainLineList(entId, PreferUtils.getPersonID(activity), 5, 1,
                        null, null, null, null)
                .enqueue(mainRouteCallback(isShowMsg));
    }

    private void loadOtherMainRoutes(boolean isShowMsg) {
        // Uses the same page index and size as the own-enterprise query, but through the
        // findShowLine endpoint.
        RetrofitManager.createUnicronService()
                .findShowLine(entId, PreferUtils.getPersonID(activity), 5, 1)
                .enqueue(mainRouteCallback(isShowMsg));
    }

    @NonNull
    private MegatronCallback<List<MainRouteInfo>> mainRouteCallback(final boolean isShowMsg) {
        return new MegatronCallback<List<MainRouteInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<MainRouteInfo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                if (isShowMsg) {
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<MainRouteInfo>> response) {
                // Data may be null; showMainRoutes handles null the same way as an empty list.
                showMainRoutes(response.getData());
            }
        };
    }

    /**
     * Handles the dialog the same way as loadMainRoutes: it is shown here and dismissed by
     * networkCallback's onFinish.
     */
    private void loadNetworks(boolean isShowMsg) {
        if (isShowMsg) {
            getLoadDialog().show();
        }

        if (currentLoginedEnt) { // 本企业
            loadOwnNetworks(isShowMsg);
        } else { // 其他企业
            loadOtherNetworks(isShowMsg);
        }
    }

    private void loadOwnNetworks(boolean isShowMsg) {
        // Builds the same first-page, size-5, use-type-2 query as loadOtherNetworks. The
        // differences are that the enterprise ID comes from PreferUtils instead of entId, and no
        // externally-visible filter is set.
        WarehouseListDTO params = new WarehouseListDTO();
        params.setEntId(PreferUtils.getEntId());
        params.setPageIndex(1);
        params.setPageSize(5);
        params.setUseType(2);
        RetrofitManager.createUnicronService().getWarehouseList(params).enqueue(networkCallback(isShowMsg));
    }

    private void loadOtherNetworks(boolean isShowMsg) {
        WarehouseListDTO params = new WarehouseListDTO();
        params.setEntId(entId);
        params.setPageIndex(1);
        params.setPageSize(5);
        params.setUseType(2);
        // Only the other-enterprise query sets the externally-visible flag to 1.
        params.setExternallyVisible(1);
        RetrofitManager.createUnicronService().getWarehouseList(params).enqueue(networkCallback(isShowMsg));
    }

    @NonNull
    private MegatronCallback<List<WarehouseListVO>> networkCallback(final boolean isShowMsg) {
        return new MegatronCallback<List<WarehouseListVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<WarehouseListVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                if (isShowMsg) {
                    getLoadDialog().dismiss();
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<WarehouseListVO>> response) {
                showNetworks(response.getData());
            }
        };
    }

    /**
     * Its only caller is loadAll, which passes false, so vehicle statistics always load without
     * the dialog.
     */
    private void loadCarStatistics(boolean isShowMsg) {
        if (isShowMsg) {
            getLoadDialog().show();
        }

        RetrofitManager.createUnicronService().getCarStatistics(entId)
                .enqueue(new MegatronCallback<List<CarStatisticVO>>(activity) {
                    @Override
                    public void onFailure(TormevikBase<List<CarStatisticVO>> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        if (isShowMsg) {
                            getLoadDialog().dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(TormevikBase<List<CarStatisticVO>> response) {
                        showCarStatistics(response.getData());
                    }
                });
    }

    /**
     * 显示优势服务
     *
     * @param serviceLabels 优势服务名称列表
     */
    private void showServiceLabels(List<String> serviceLabels) {
        // Null or empty data hides both the list and the edit button and shows the blank layout.
        // The old labels remain in serviceLabels, but the hidden list does not show them.
        if (serviceLabels != null && serviceLabels.size() > 0) {
            // The edit button appears only when there is data and the user has permission. In the
            // empty case, the blank hint carries the edit link instead.
            serviceLabelEdit.setVisibility(serviceLabelAuth ? View.VISIBLE : View.GONE);
            serviceLabelList.setVisibility(View.VISIBLE);
            serviceLabelBlank.setVisibility(View.GONE);

            this.serviceLabels.clear();
            // ServiceLabelUtil turns the names into display items, which then replace the
            // adapter's contents.
            this.serviceLabels.addAll(ServiceLabelUtil.generateServiceLabelList(serviceLabels));
            serviceLabelAdapter.notifyDataSetChanged();
        } else {
            serviceLabelEdit.setVisibility(View.GONE);
            serviceLabelList.setVisibility(View.GONE);
            serviceLabelBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示主营路线
     *
     * @param mainRoutes 主营路线列表
     */
    private void showMainRoutes(List<MainRouteInfo> mainRoutes) {
        if (mainRoutes != null && mainRoutes.size() > 0) {
            mainRouteEdit.setVisibility(mainRouteAuth ? View.VISIBLE : View.GONE);
            mainRouteList.setVisibility(View.VISIBLE);
            mainRouteBlank.setVisibility(View.GONE);

            mainRouteAll.clear();
            mainRouteAll.addAll(mainRoutes);
            // With two or more routes, the section starts showing only the first one plus a
            // toggle; for example, 3 routes give the text 查看全部3条线路. With exactly one route there
            // is nothing to toggle, so the toggle is hidden.
            if (mainRouteAll.size() > 1) {
                expandMainRoutes();
                mainRouteExpand.setVisibility(View.VISIBLE);
            } else {
                mainRouteShown.clear();
                mainRouteShown.addAll(mainRouteAll);
                mainRouteAdapter.notifyDataSetChanged();
                mainRouteExpand.setVisibility(View.GONE);
            }
        } else {
            // The shown list is cleared and the adapter notified, so stale rows cannot reappear
            // when the list is made visible again.
            mainRouteShown.clear();
            mainRouteAdapter.notifyDataSetChanged();
            mainRouteEdit.setVisibility(View.GONE);
            mainRouteList.setVisibility(View.GONE);
            mainRouteBlank.setVisibility(View.VISIBLE);
            mainRouteExpand.setVisibility(View.GONE);
        }
    }

    /**
     * 展示仓库列表
     *
     * @param networks 仓库列表
     */
    private void showNetworks(List<WarehouseListVO> networks) {
        // Null or empty data hides the edit button and toggle and shows the blank layout. Like the
        // route section, it clears only the shown list and leaves networkAll as it was.
        if (networks == null || networks.size() <= 0) {
            networkShown.clear();
            networkAdapter.notifyDataSetChanged();
            networkEdit.setVisibility(View.GONE);
            networkBlank.setVisibility(View.VISIBLE);
            networkExpand.setVisibility(View.GONE);
        } else { // 有仓库数据只展示仓库信息，没有展示空白布局
            networkBlank.setVisibility(View.GONE);
            networkEdit.setVisibility(networkAuth ? View.VISIBLE : View.GONE);
            networkList.setVisibility(View.VISIBLE);

            networkAll.clear();
            networkAll.addAll(networks);
            // Same split as the routes: two or more warehouses start collapsed to the first one
            // behind a toggle, while a single warehouse is shown with no toggle.
            if (networkAll.size() > 1) {
                expandNetworks();
                networkExpand.setVisibility(View.VISIBLE);
            } else {
                networkShown.clear();
                networkShown.addAll(networkAll);
                networkAdapter.notifyDataSetChanged();
                networkExpand.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 只显示第一条主营路线，按钮显示“查看全部”
     */
    private void expandMainRoutes() {
        // Shows only the first route. The toggle text carries the full count, so 4 routes give
        // 查看全部4条线路, and the down arrow with tag false makes the next tap show every route.
        mainRouteExpand.setText(String.format("查看全部%d条线路", mainRouteAll.size()));
        Drawable expandIcon = activity.getResources().getDrawable(R.drawable.icon_primary_down_arrow);
        // setCompoundDrawables draws the drawable with whatever bounds it already has, so they are
        // set to its minimum size first.
        expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
        mainRouteExpand.setCompoundDrawables(expandIcon, null, null, null);
        mainRouteExpand.setTag(false);

        mainRouteShown.clear();
        // The toggle that leads here is visible only while mainRouteAll holds two or more routes,
        // so get(0) always has an element.
        mainRouteShown.add(mainRouteAll.get(0));
        mainRouteAdapter.notifyDataSetChanged();
    }

    /**
     * 显示全部主营路线，按钮显示“收起线路”
     */
    private void collapseMainRoutes() {
        // Shows every stored route with the up arrow and sets tag true, so the next tap goes back
        // to the single-row view.
        mainRouteExpand.setText("收起线路");
        Drawable expandIcon = activity.getResources().getDrawable(R.drawable.icon_primary_up_arrow);
        expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
        mainRouteExpand.setCompoundDrawables(expandIcon, null, null, null);
        mainRouteExpand.setTag(true);

        mainRouteShown.clear();
        mainRouteShown.addAll(mainRouteAll);
        mainRouteAdapter.notifyDataSetChanged();
    }

    /**
     * 只显示第一个仓库，按钮显示“查看全部”
     */
    private void expandNetworks() {
        // Same as expandMainRoutes for warehouses: the text carries the full count, only the first
        // warehouse is shown, and the tag is set to false.
        networkExpand.setText(String.format("查看全部%d个仓库", networkAll.size()));
        Drawable expandIcon = activity.getResources().getDrawable(R.drawable.icon_primary_down_arrow);
        expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
        networkExpand.setCompoundDrawables(expandIcon, null, null, null);
        networkExpand.setTag(false);

        networkShown.clear();
        networkShown.add(networkAll.get(0));
        networkAdapter.notifyDataSetChanged();
    }

    /**
     * 显示全部仓库，按钮显示“收起仓库”
     */
    private void collapseNetworks() {
        // Shows every stored warehouse and sets tag true, so the next tap collapses the list to
        // the first one.
        networkExpand.setText("收起仓库");
        Drawable expandIcon = activity.getResources().getDrawable(R.drawable.icon_primary_up_arrow);
        expandIcon.setBounds(0, 0, expandIcon.getMinimumWidth(), expandIcon.getMinimumHeight());
        networkExpand.setCompoundDrawables(expandIcon, null, null, null);
        networkExpand.setTag(true);

        networkShown.clear();
        networkShown.addAll(networkAll);
        networkAdapter.notifyDataSetChanged();
    }

    /**
     * 显示车辆统计信息
     *
     * @param carStatistics 车辆统计信息列表
     */
    private void showCarStatistics(List<CarStatisticVO> carStatistics) {
        // hasCarNumbers adds up all counts, so a list whose counts are all zero shows the blank
        // layout instead of an empty pie.
        if (hasCarNumbers(carStatistics)) {
            carPieLayout.setVisibility(View.VISIBLE);
            carBlank.setVisibility(View.GONE);

            // The same legend items feed the pie, so each slice's color matches its legend row.
            List<CarStatisticListVO> carListData = buildCarStatisticList(carStatistics);
            setupPieChart(carListData);
            // A new adapter is created for each successful load, because no adapter is kept in a
            // field.
            CarStatisticAdapter adapter = new CarStatisticAdapter(activity);
            adapter.setDataList(carListData);
            carStatisticList.setAdapter(adapter);
        } else {
            carPieLayout.setVisibility(View.GONE);
            carBlank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the server rows into at most four display items. The first three rows keep their own
     * text and one of three fixed colors, and every row from the fourth on is summed into one 其他
     * item with a fourth color. A trailing 其他 row with zero vehicles is first removed from the
     * caller's list. Example: rows A 10, B 5, C 3, D 2, 其他 0 lose the last row and give A, B, C
     * and 其他 2/辆.
     */
    private List<CarStatisticListVO> buildCarStatisticList(List<CarStatisticVO> carStatistics) {
        List<CarStatisticListVO> result = new ArrayList<>();
        // Needs a non-empty list. showCarStatistics calls this only after hasCarNumbers found a
        // positive total, which requires at least one row.
        CarStatisticVO carStatisticVO = carStatistics.get(carStatistics.size() - 1);
        if ("其他".equals(carStatisticVO.getCarLength()) && carStatisticVO.getCarNumber() == 0) {
            // 最后一项为“其他”且车辆数为0时移除
            carStatistics.remove(carStatistics.size() - 1);
        }
        for (int i = 0; i < carStatistics.size() && i < 3; i++) { // 最多取前三项
            CarStatisticVO info = carStatistics.get(i);
            CarStatisticListVO listInfo = new CarStatisticListVO();
            StringBuilder sb = new StringBuilder();
            // The type is prefixed only when present. A row with type 厢式, length 4.2米 and 3
            // vehicles reads 厢式 4.2米 3/辆, and without a type it reads 4.2米 3/辆.
            if (StringUtils.isNotEmpty(info.getCarType())) {
                sb.append(info.getCarType());
                sb.append(" ");
            }
            sb.append(info.getCarLength());
            sb.append(" ");
            sb.append(info.getCarNumber());
            sb.append("/辆");
            listInfo.setDisplayText(sb.toString());
            listInfo.setCarNum(info.getCarNumber());
            // The index chooses the color and label background. Because the loop stops below 3,
            // only these three branches can be reached.
            if (i == 0) {
                listInfo.setColor(activity.getResources().getColor(R.color.color_car_statistic_one));
                listInfo.setLabelBackground(R.drawable.bg_car_statistic_label_one);
            } else if (i == 1) {
                listInfo.setColor(activity.getResources().getColor(R.color.color_car_statistic_two));
                listInfo.setLabelBackground(R.drawable.bg_car_statistic_label_two);
            } else if (i == 2) {
                listInfo.setColor(activity.getResources().getColor(R.color.color_car_statistic_three));
                listInfo.setLabelBackground(R.drawable.bg_car_statistic_label_three);
            }
            result.add(listInfo);
        }

        // Checked after the trailing-zero removal, so that removed row never counts toward the
        // four rows needed here.
        if (carStatistics.size() >= 4) { // 第四项起合并为“其他”
            CarStatisticListVO otherInfo = new CarStatisticListVO();
            int carNum = 0;
            for (int i = 3; i < carStatistics.size(); i++) {
                CarStatisticVO info = carStatistics.get(i);
                carNum += info.getCarNumber();
            }
            otherInfo.setCarNum(carNum);
            otherInfo.setDisplayText(String.format("其他 %d/辆", carNum));
            otherInfo.setColor(activity.getResources().getColor(R.color.color_car_statistic_four));
            otherInfo.setLabelBackground(R.drawable.bg_car_statistic_label_four);
            result.add(otherInfo);
        }
        return result;
    }

    /**
     * Each legend item becomes one slice sized by its vehicle count. The center circle turns the
     * pie into a ring.
     */
    private void setupPieChart(List<CarStatisticListVO> carStatistics) {
        List<SliceValue> values = new ArrayList<>();
        for (CarStatisticListVO carStatistic : carStatistics) {
            SliceValue sliceValue = new SliceValue();
            sliceValue.setColor(carStatistic.getColor());
            sliceValue.setValue(carStatistic.getCarNum());
            values.add(sliceValue);
        }
        PieChartData data = new PieChartData();
        data.setHasCenterCircle(true);
        data.setValues(values);
        pieChart.setPieChartData(data);
    }

    /**
     * 设置优势服务空白提示，有权限时“点击这里”可点击进入编辑
     *
     * @param serviceLabelAuth 是否有编辑权限
     */
    private void showServiceLabelBlankHint(boolean serviceLabelAuth) {
        // With permission, the hint gets a tappable, orange 点击这里 that opens label editing; without
        // it, a plain no-permission text is set. Only AuthorityLoadTask calls this, so for other
        // enterprises the fixed text set in initViews stays.
        if (serviceLabelAuth) {
            serviceLabelBlankHint.setText(activity.getResources().getString(R.string.blank_hint_service_label));
            String text = serviceLabelBlankHint.getText().toString();
            // The string resource must contain 点击这里. endIdx adds the phrase's four characters, and
            // if indexOf returned -1 setSpan would be given an invalid range.
            int startIdx = text.indexOf("点击这里");
            int endIdx = startIdx + 4;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    editServiceLabel();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Skips the super call, so the default underline that ClickableSpan applies is
                    // never drawn.
                    ds.setColor(ds.linkColor);
                }
            };

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(clickableSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.font_color_orange));
            style.setSpan(colorSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod lets taps reach the ClickableSpan. Without it the span is drawn
            // but does not respond.
            serviceLabelBlankHint.setMovementMethod(LinkMovementMethod.getInstance());
            serviceLabelBlankHint.setText(style);
        } else {
            serviceLabelBlankHint.setText(activity.getResources().getString(R.string.blank_hint_service_label_no_authority));
        }
    }

    /**
     * 设置主营路线空白提示，有权限时“点击这里”可点击跳转
     *
     * @param mainRouteAuth 是否有编辑权限
     */
    private void showMainRouteBlankHint(boolean mainRouteAuth) {
        // Builds the hint the same way as the service label hint; here the link leads to the route
        // page through the permission check.
        if (mainRouteAuth) {
            mainRouteBlankHint.setText(activity.getResources().getString(R.string.blank_hint_main_route));
            String text = mainRouteBlankHint.getText().toString();
            int startIdx = text.indexOf("点击这里");
            int endIdx = startIdx + 4;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    goToNetworkRouteFromMainRoute();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ds.linkColor);
                }
            };

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(clickableSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.font_color_orange));
            style.setSpan(colorSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mainRouteBlankHint.setMovementMethod(LinkMovementMethod.getInstance());
            mainRouteBlankHint.setText(style);
        } else {
            mainRouteBlankHint.setText(activity.getResources().getString(R.string.blank_hint_main_route_no_authority));
        }
    }

    /**
     * 设置车辆统计空白提示，有权限时“点击这里”可点击添加车辆
     *
     * @param carAuth 是否有权限
     */
    private void showCarBlankHint(boolean carAuth) {
        // The link opens the add-vehicle page. carAuth comes from the task, where it stays true.
        if (carAuth) {
            carBlankHint.setText(activity.getResources().getString(R.string.blank_hint_car));
            String text = carBlankHint.getText().toString();
            int startIdx = text.indexOf("点击这里");
            int endIdx = startIdx + 4;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AppRouterTool.goToAddSelfCar(activity);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ds.linkColor);
                }
            };

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(clickableSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.font_color_orange));
            style.setSpan(colorSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            carBlankHint.setMovementMethod(LinkMovementMethod.getInstance());
            carBlankHint.setText(style);
        } else {
            carBlankHint.setText(activity.getResources().getString(R.string.blank_hint_car_no_authority));
        }
    }

    /**
     * 设置仓库空白提示，有权限时“点击这里”可点击跳转
     *
     * @param networkAuth 是否有编辑权限
     */
    private void showNetworkBlankHint(boolean networkAuth) {
        // Builds the hint the same way; the link leads to the route page through the permission
        // check.
        if (networkAuth) {
            networkBlankHint.setText(activity.getResources().getString(R.string.blank_hint_network));
            String text = networkBlankHint.getText().toString();
            int startIdx = text.indexOf("点击这里");
            int endIdx = startIdx + 4;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    goToNetworkRoute();
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(ds.linkColor);
                }
            };

            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.setSpan(clickableSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.font_color_orange));
            style.setSpan(colorSpan, startIdx, endIdx, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            networkBlankHint.setMovementMethod(LinkMovementMethod.getInstance());
            networkBlankHint.setText(style);
        } else {
            networkBlankHint.setText(activity.getResources().getString(R.string.blank_hint_network_no_authority));
        }
    }

    /**
     * 跳转至“编辑优势服务”页面
     */
    private void editServiceLabel() {
        // Opens the label editor only after the permission check reports success. The result
        // callback reloads the labels with the loading dialog only when the editor returns
        // isRefresh true, and a null intent is ignored.
        CodePermissionUtil.judgeCodePermissionByButtonCode(this.activity, "y0000",
                new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToEditServiceLabel(fragment, new ActivityResultCallback() {
                            @Override
                            public void onResultOk(Intent data) {
                                if (data != null && data.getBooleanExtra("isRefresh", false)) {
                                    loadServiceLabels(true);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 跳转至网点路线页面
     */
    private void goToNetworkRoute() {
        // Uses the same button code and the same destination as goToNetworkRouteFromMainRoute.
        CodePermissionUtil.judgeCodePermissionByButtonCode(this.activity, "y0000",
                new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToNetWorkRoute(activity);
                    }
                });
    }

    /**
     * 从主营路线处跳转至网点路线页面
     */
    private void goToNetworkRouteFromMainRoute() {
        CodePermissionUtil.judgeCodePermissionByButtonCode(this.activity, "y0000",
                new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToNetWorkRoute(activity);
                    }
                });
    }

    /**
     * 判断车辆列表中是否有数据
     *
     * @param carStatistics 车辆列表
     * @return true-有，false-无
     */
    private boolean hasCarNumbers(List<CarStatisticVO> carStatistics) {
        // Returns true only when the list is non-empty and the counts add up to more than zero;
        // counts 0, 0, 2 give true, and 0, 0 give false.
        boolean result = false;
        if (carStatistics != null && carStatistics.size() > 0) {
            int carNumbers = 0;
            for (CarStatisticVO carStatistic : carStatistics) {
                carNumbers += carStatistic.getCarNumber();
            }

            if (carNumbers > 0) {
                result = true;
            }
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCarEvent(UpdateCarEvent event) {
    }

    /**
     * Only marks the routes for reload. The request itself is sent from onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainRouteEvent(MainRouteEvent event) {
        mainRouteDirty = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressDBEvent(AddressDBEvent event) {
        // Only events of type 1 mark the warehouses for reload. Null events and other types are
        // ignored.
        if (event != null && event.getType() == 1) {
            warehouseDirty = true;
        }
    }

}
