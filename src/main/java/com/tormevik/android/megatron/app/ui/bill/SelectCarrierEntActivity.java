/*
 * Lets the user pick a partner enterprise and returns it to the caller as the "OBJECT" extra with
 * RESULT_OK. A paging list fragment asks requestPartners for data page by page through its request
 * proxy, and the responses fill the adapter; tapping a row returns that row's entry. The search
 * bar opens a separate search screen, and when that screen returns an "info" entry, this screen
 * returns it the same way. The "filterVirEnt" intent flag is read once in initData and passed both
 * to the search screen and to each page request.
 */
package com.tormevik.android.megatron.app.ui.bill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.bill.adapter.SelectCarrierEntAdapter;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

import java.util.HashMap;
import java.util.List;

/**
 * 选择承运商界面
 */
public class SelectCarrierEntActivity extends CommonFragmentActivity {

    private Button backButton;//返回按钮
    private TextView titleView;//标题
    private LinearLayout searchLayout;
    private PaginationListFragment paginationFragment;
    private SelectCarrierEntAdapter carrierAdapter;

    /**
     * Read from the "filterVirEnt" extra, default false; while it is false the request carries no
     * filterVirEnt key at all.
     */
    private boolean filterVirtualEnt;//是否过滤虚拟企业

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索按钮监听事件
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToSearchEntPartner(activity, 2, filterVirtualEnt, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // A result without data is ignored and this screen stays open for another
                        // pick.
                        if (data != null) {
                            EntPartnersVO info = (EntPartnersVO) data.getSerializableExtra("info");
                            finishWithResult(info);
                        }
                    }
                });
            }
        });

        //选中事件
        carrierAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                EntPartnersVO partnersVO = carrierAdapter.getDataByPosition(position);
                finishWithResult(partnersVO);
            }
        });
    }

    private void initViews() {
        // 返回按钮
        backButton = (Button) findViewById(R.id.btnBarBack);
        // 标题栏
        titleView = (TextView) findViewById(R.id.tvTitle);
        // 搜索栏
        searchLayout = (LinearLayout) findViewById(R.id.lltSearch);
    }

    private void initData() {
        filterVirtualEnt = getIntent().getBooleanExtra("filterVirEnt", false);
        // 标题栏
        titleView.setText("承运商");

        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_title_bar_round_add);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        // The adapter is created here, before initFragment hands it to the paging fragment and
        // before setListeners attaches the row click, so onCreate must call initData first.
        carrierAdapter = new SelectCarrierEntAdapter(activity);
        carrierAdapter.setShowGroup(true);

        initFragment();
    }

    /**
     * 初始化分页容器
     */
    private void initFragment() {
        // Page requests from the fragment go to requestPartners with the page index and page size
        // the fragment chooses; setRefreshAfterCreated(true) asks it to start loading once
        // created.
        paginationFragment = new PaginationListFragment.Builder<>()
                .setAdapter(carrierAdapter)
                .setRefreshAfterCreated(true)
                .setRequestProxy(new PaginationListFragment.RequestProxy() {
                    @Override
                    public void onRequestData(int currentPageIndex, int pageSize) {
                        requestPartners(currentPageIndex, pageSize);
                    }
                })
                .build();
        paginationFragment.bindParent(activity, R.id.flContent);
    }

    // 完成并返回
    private void finishWithResult(EntPartnersVO partnersVO) {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", partnersVO);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * pageIndex is final because the callback reads it later. Page 1 is treated as a fresh list,
     * so the adapter's FirstPY map is cleared before that data is handed over; later pages are
     * passed on as they arrive.
     */
    private void requestPartners(final int pageIndex, int pageSize) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageIndex", pageIndex);
        paramMap.put("pageSize", pageSize);
        // entClassify is always 2 here, and filterVirEnt is added as 1 only when filtering is on;
        // for example, page 3 of size 20 with filtering sends pageIndex 3, pageSize 20,
        // entClassify 2, filterVirEnt 1.
        paramMap.put("entClassify", 2);
        if (filterVirtualEnt) {
            paramMap.put("filterVirEnt", 1);
        }

        RetrofitManager.createUnicronService().getPartners(paramMap)
                .enqueue(new MegatronCallback<List<EntPartnersVO>>(activity) {

            @Override
            public void onSuccess(TormevikBase<List<EntPartnersVO>> response) {
                if (pageIndex == 1) {
                    carrierAdapter.clearFirstPYMap();
                }
                paginationFragment.requestSuccess(response.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<EntPartnersVO>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish reports the same page index back through requestFinish, apart from the
                // success and failure branches.
                paginationFragment.requestFinish(pageIndex);
            }

        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_carrier_ent);

        // 初始化控件
        initViews();
        // 初始化数据
        initData();
        // 设置监听
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

}
