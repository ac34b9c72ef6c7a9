/*
 * Shows the list of services passed in by the launching Intent. onCreate inflates the layout, then
 * findViews caches the title and list views. initViews reads the product type and the serialized
 * service list from the extras and passes the list to bindServiceList. bindServiceList attaches a
 * vertical adapter only when there are items. The back-bar handler closes the screen.
 */
package com.tormevik.android.megatron.app.safe;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.BillingProductType;
import com.tormevik.android.megatron.app.bean.safe.CanBillingVO;
import com.tormevik.android.megatron.app.safe.adapter.SelectServiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：所含服务列表
 */
public class ServiceListActivity extends CommonFragmentActivity {
    private TextView tvTitleView;
    private RecyclerView recyclerView;

    private SelectServiceAdapter selectServiceAdapter;

    //产品类型
    private int productType;

    private void findViews() {
        tvTitleView = findViewById(R.id.tvTitle);
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initViews() {
        // If the "type" extra is absent, the value of BillingProductType.TYPE_SAFE is used
        // instead.
        productType = getIntent().getIntExtra("type", BillingProductType.TYPE_SAFE.getValue());
        // The cast expects the extra to hold an ArrayList. A missing extra gives null, which
        // bindServiceList accepts.
        List<CanBillingVO> dataList = (ArrayList<CanBillingVO>) getIntent().getSerializableExtra("selectService");

        tvTitleView.setText("所含服务");
        bindServiceList(dataList);
    }

    private void initData() {

    }

    /**
     * 绑定服务列表信息
     */
    private void bindServiceList(List<CanBillingVO> dataList) {
        // With null or empty data no adapter is set, so the list stays blank.
        if (dataList != null && dataList.size() > 0) {
            selectServiceAdapter = new SelectServiceAdapter(activity, 1, productType);
            selectServiceAdapter.setDataList(dataList);

            recyclerView.setAdapter(selectServiceAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        }
    }

    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);

        // This must run before initViews, which writes to the cached title view.
        findViews();
        initViews();
        initData();
    }
}
