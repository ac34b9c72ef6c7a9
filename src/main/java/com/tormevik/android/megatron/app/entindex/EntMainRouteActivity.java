/*
 * Shows the enterprise's main routes in a pull-to-refresh list and lets the user add, edit, delete
 * and recommend them. Routes are fetched ten per page from the unicron service: a refresh asks for
 * page 1 and replaces the list, and load-more asks for the page after pageIndex and appends. Each
 * item button opens a confirm dialog before calling the service. A successful delete posts a
 * MainRouteEvent, and onMainRouteEvent reloads page 1 and marks the result for refresh. On back,
 * the activity always finishes with RESULT_OK and returns an OpenUrlResultInfo under "OBJECT".
 */
package com.tormevik.android.megatron.app.entindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.cordova.info.infodata.OpenUrlResultInfo;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteEvent;
import com.tormevik.android.megatron.app.bean.entindex.MainRouteInfo;
import com.tormevik.android.megatron.app.entindex.adapter.MainRouteAdapter;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.lfrecyclerview.LFRecyclerView;

/**
 * 企业主营路线
 *
 */
public class EntMainRouteActivity extends CommonActivity implements View.OnClickListener,
        MainRouteAdapter.OnItemButtonClickListener,
        LFRecyclerView.LFRecyclerViewListener {
    private Button btnBack;
    private TextView tevTitle;
    private Button btnTitleRight;
    private Button btnAddRoute;

    private LFRecyclerView lfRecyclerView;
    private List<MainRouteInfo> dataList = new ArrayList<>();
    private MainRouteAdapter adapter;
    /**
     * Last page that was shown. It is set only in showRoutes, so a failed load-more asks for the
     * same page again next time.
     */
    private int pageIndex = 1;

    /**
     * Created on first need. It carries the refresh flag back to the caller when the user goes
     * back.
     */
    private OpenUrlResultInfo openUrlResultInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_main_route);

        bindViews();
        // setupViews starts a refresh, so the views must be bound first.
        setupViews();
    }

    private void bindViews() {
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tevTitle = (TextView) findViewById(R.id.tevtitle);
        btnTitleRight = (Button) findViewById(R.id.titlerightbtn);
        lfRecyclerView = (LFRecyclerView) findViewById(R.id.rcvMainRoute);
        btnAddRoute = (Button) findViewById(R.id.btnAddMainRoute);
    }

    private void setupViews() {
        tevTitle.setText("主营路线");

        initAdapter();
        // refresh() calls back into onRefresh and loads page 1. This only works because
        // initAdapter has already registered this activity as the listener.
        lfRecyclerView.refresh();//开始自动刷新

        btnBack.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnAddRoute.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new MainRouteAdapter(this, dataList);
        lfRecyclerView.setAdapter(adapter);
        adapter.setOnItemButtonClickListener(this);
        lfRecyclerView.setItemAnimator(new DefaultItemAnimator());
        lfRecyclerView.setLFRecyclerViewListener(this);
        // Load-more stays off until a full first page arrives in showRoutes.
        lfRecyclerView.setLoadMore(false);
    }

    /**
     * The page size of 10 sent here must match the threshold in showRoutes that decides whether
     * more data exists.
     */
    private void loadRoutes(final int page) {
        RetrofitManager.createUnicronService()
                .getMainLineList(UserInfoUtil.getEntId(this), UserInfoUtil.getPersonId(this), 10, page)
                .enqueue(new MegatronCallback<List<MainRouteInfo>>(this) {
            @Override
            public void onSuccess(TormevikBase<List<MainRouteInfo>> tormevikBase) {
                List<MainRouteInfo> routeInfos = tormevikBase.getData();
                showRoutes(page, routeInfos);
            }

            @Override
            public void onFailure(TormevikBase<List<MainRouteInfo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (page == 1) {
                    lfRecyclerView.stopRefresh(true);
                } else {
                    lfRecyclerView.stopLoadMore();
                }
            }
        });
    }

    /**
     * Replaces the data on page 1 and appends on later pages. For example, page 1 with 10 routes
     * turns load-more on, then page 2 with 4 routes calls setNoMoreData and leaves 14 rows with
     * pageIndex 2.
     */
    private void showRoutes(int page, List<MainRouteInfo> routeInfos) {
        if (routeInfos == null) {
            // A null result is treated as an empty page, so it clears page 1 and marks that no
            // more data exists.
            routeInfos = new ArrayList<>();
        }

        if (page == 1) {
            dataList.clear();
        }

        if (routeInfos.size() < 10) {
            lfRecyclerView.setNoMoreData();
        } else {
            lfRecyclerView.setLoadMore(true);
        }

        dataList.addAll(routeInfos);

        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();

        pageIndex = page;
    }

    @Override
    public void onRefresh() {
        loadRoutes(1);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one shown. For example, pageIndex 2 requests page 3.
        loadRoutes(pageIndex + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBarBack: {
                onBackPressed();
                break;
            }
            case R.id.btnAddMainRoute: {
                // A null route opens the editor for a new route; the edit button passes an
                // existing route instead.
                LaResourceNavigator.openEditMainRoute(this, null);
                break;
            }
        }
    }

    @Override
    public void onItemButtonClick(View v, int position) {
        switch (v.getId()) {
            case R.id.tevEdit: {
                MainRouteInfo info = dataList.get(position);
                LaResourceNavigator.openEditMainRoute(this, info);
                break;
            }
            case R.id.tevDelete: {
                confirmDelete(dataList.get(position).getGuid());
                break;
            }
            case R.id.tevRecommend: {
                confirmRecommend(position);
                break;
            }
        }
    }

    /**
     * The dialog text depends on the current isRecommend value, and the flag is read again when OK
     * is pressed. A value of 1 cancels the recommendation; any other value recommends the route.
     */
    private void confirmRecommend(final int position) {
        CommonDialog mCommonDialog = new CommonDialog(this);
        String text = dataList.get(position).getIsRecommend() == 1 ? "您确认取消推荐该路线？" : "您确认推荐该路线？";
        mCommonDialog.setContentText(text)
                .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                    @Override
                    public void onClick() {
                        if (dataList.get(position).getIsRecommend() == 1) {
                            cancelRecommend(position);
                        } else {
                            recommendRoute(position);
                        }
                    }
                }).show();
    }

    /**
     * On success only the local flag changes to 0 and the list is redrawn, with no reload. The
     * loading dialog is dismissed in onFinish whatever the outcome.
     */
    private void cancelRecommend(final int position) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().cancleRecommendLine(dataList.get(position).getGuid())
                .enqueue(new MegatronCallback<String>(this) {
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                dataList.get(position).setIsRecommend(0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Mirrors cancelRecommend: on success the local flag becomes 1 without a reload.
     */
    private void recommendRoute(final int position) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().recommendLine(dataList.get(position).getGuid())
                .enqueue(new MegatronCallback<String>(this) {
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                dataList.get(position).setIsRecommend(1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Captures only the guid, so the delete request does not depend on the row's position when OK
     * is pressed.
     */
    private void confirmDelete(final String guid) {
        CommonDialog mCommonDialog = new CommonDialog(this);
        mCommonDialog.setContentText("您确认删除该路线？").setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteRoute(guid);
            }
        }).show();

    }

    /**
     * Success does not edit dataList directly. The posted MainRouteEvent leads subscribers such as
     * onMainRouteEvent to reload page 1.
     */
    private void deleteRoute(String guid) {
        UCProgressDialog.showProgressDialog(this);
        RetrofitManager.createUnicronService()
                .deleteMainLine(guid, UserInfoUtil.getPersonId(this), UserInfoUtil.getEntId(this))
                .enqueue(new MegatronCallback<Void>(this) {
            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }

            @Override
            public void onFailure(TormevikBase<Void> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<Void> tormevikBase) {
                showMessage("删除成功");
                EventBus.getDefault().post(new MainRouteEvent(1));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK even when nothing changed. The refresh flag is true only if a
        // MainRouteEvent arrived first.
        Intent intent = new Intent();
        if (openUrlResultInfo == null) {
            openUrlResultInfo = new OpenUrlResultInfo();
        }
        intent.putExtra("OBJECT", openUrlResultInfo);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    //刷新数据界面
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMainRouteEvent(MainRouteEvent event) {
        // Delivered on the main thread, so it can touch the list directly. Both branches leave
        // refresh set to true before page 1 is reloaded.
        if (openUrlResultInfo == null) {
            openUrlResultInfo = new OpenUrlResultInfo();
            openUrlResultInfo.setRefresh(true);
        } else {
            openUrlResultInfo.setRefresh(true);
        }
        loadRoutes(1);
    }
}
