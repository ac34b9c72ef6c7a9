/*
 * Shows a read-only vertical list of the services carried in the launching intent. onCreate
 * inflates the layout and looks up the title and list views. initData then reads the "type" and
 * "selectService" extras, sets the title and hands the list to SelectServiceAdapter.
 */
package com.tormevik.android.megatron.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.usercenter.adapter.SelectServiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 所含服务列表页面
 */
public class ServiceListActivity extends CommonFragmentActivity {

    private TextView titleView;
    private RecyclerView recyclerView;

    /**
     * Product type read from the "type" extra, falling back to BillingProductType.TYPE_SAFE, and
     * passed to the adapter when it is created.
     */
    private int serviceType;

    private SelectServiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);

        // findViews must run before initData, because initData writes to titleView and
        // bindServiceList writes to recyclerView.
        findViews();
        initData();
        onInitComplete();
    }

    private void onInitComplete() {
    }

    private void findViews() {
        titleView = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initData() {
        serviceType = getIntent().getIntExtra("type", BillingProductType.TYPE_SAFE.getValue());
        List<CanBillingVO> serviceList = (ArrayList<CanBillingVO>) getIntent().getSerializableExtra("selectService");
        titleView.setText("所含服务");
        bindServiceList(serviceList);
    }

    private void bindServiceList(List<CanBillingVO> serviceList) {
        // A null or empty list leaves the RecyclerView with no adapter and no layout manager, so
        // nothing is shown.
        if (serviceList != null && serviceList.size() > 0) {
            adapter = new SelectServiceAdapter(activity, 1, serviceType);
            adapter.setDataList(serviceList);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
    }

    public void btnBarBack_Click(View v){
        finish();
    }

}
