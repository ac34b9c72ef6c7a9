/*
 * Shows a keyword search over drivers and returns the one the user picks to the calling screen.
 * The "relationGuid" and "source" extras are handed to a driver-list fragment placed in the layout
 * container. Each text change passes the keyword to the fragment. An empty keyword clears and
 * hides the list; any other keyword refreshes and shows it. The fragment reports the chosen driver
 * through the selection callback, which ends this screen with RESULT_OK and the driver under
 * "OBJECT".
 */
package com.tormevik.android.megatron.app.bizorderinquiry;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bizorderinquiry.fragment.OrderSelectInquiryPriceDriverFragment;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 功能：指定司机列表-司机搜索
 */
public class OrderSelectInquiryPriceDriverSearchActivity extends CommonFragmentActivity implements OrderSelectInquiryPriceDriverFragment.OnSelectDriverListener {

    private String relationGuid;
    private int sourceType; //数据来源类型
    public static final int SOURCE_CAN_NOT_SELECT = -1;

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    private OrderSelectInquiryPriceDriverFragment driverFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it handles the saved state before the superclass does.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_search);

        // Order matters: the views must exist before initData uses searchView, and initData
        // creates driverFragment, which the text listener reads.
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        relationGuid = getIntent().getStringExtra("relationGuid");
        // If the "source" extra is absent, this falls back to the field's current value, which is
        // still 0 here.
        sourceType = getIntent().getIntExtra("source", sourceType);
        searchView.setHint("请输入司机姓名/车牌号");
        searchView.requestFocus();

        addDriverFragment();
    }

    /**
     * 添加司机列表
     */
    private void addDriverFragment() {
        driverFragment = OrderSelectInquiryPriceDriverFragment.newInstance(relationGuid, sourceType);
        driverFragment.setOnSelectDriverListener(this);
        driverFragment.bindParent(activity, R.id.lltFragment);
    }

    /**
     * 设置事件监听
     */
    private void setListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyword) {
                // The keyword is set before refreshListView so the refresh uses the new text.
                driverFragment.setKeyword(keyword);
                if (StringUtils.isEmpty(keyword)) {
                    driverFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    driverFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onSelectDriver(CarListVO carListVO) {
        Intent intent = new Intent();
        // The caller reads the chosen driver under the "OBJECT" key.
        intent.putExtra("OBJECT", carListVO);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
