/*
 * Shows the user's common addresses in a list fragment and returns the chosen AreaInfo to the
 * caller as the "OBJECT" extra with RESULT_OK. An address can be picked straight from the list or
 * through a search screen, and that screen's own "OBJECT" result is passed back unchanged, so the
 * caller receives the same extra either way.
 */
package com.tormevik.android.megatron.app.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AreaInfo;
import com.tormevik.android.megatron.app.ui.bill.fragment.SelectCommonAddressFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

/**
 * 选择常用地址
 */
public class SelectCommonAddressActivity extends CommonFragmentActivity {

    private Button backButton;//返回按钮
    private TextView titleView;//标题
    private LinearLayout searchLayout;
    private SelectCommonAddressFragment listFragment;

    private void setListeners() {
        // 返回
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
                // 进入搜索界面,回调选择
                AppRouterTool.goToSelectCommonAddressSearchActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The search screen returns its pick under the same "OBJECT" key this
                        // screen uses, so the value is cast and forwarded as it is.
                        finishWithResult((AreaInfo) data.getSerializableExtra("OBJECT"));
                    }
                });
            }
        });
    }

    private void initViews() {
        // 返回按钮
        backButton = (Button) findViewById(R.id.btnBarBack);
        // 标题栏
        titleView = (TextView) findViewById(R.id.tvTitle);
        // 搜索布局
        searchLayout = (LinearLayout) findViewById(R.id.lltSearch);
    }

    private void initData() {
        // 标题栏
        titleView.setText("选择常用地址");

        // 显示一个常用地址列表Fragment
        listFragment = SelectCommonAddressFragment.newListInstance();
        // The fragment is bound to its container before refreshListView is called and before the
        // check listener is set.
        listFragment.bindParent(activity, R.id.lltFragment);
        // 刷新列表
        listFragment.refreshListView();

        listFragment.setOnCheckedListeners(new SelectCommonAddressFragment.OnCheckedListener() {
            @Override
            public void onChecked(AreaInfo areaInfo, int position) {
                finishWithResult(areaInfo);
            }
        });
    }

    // 选中并返回
    private void finishWithResult(AreaInfo addressInfo) {
        // The result is set before finish so the caller sees RESULT_OK with the address; leaving
        // through the back button sets no result here.
        Intent intent = new Intent();
        intent.putExtra("OBJECT", addressInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_common_address);

        // 初始化控件
        initViews();
        // 初始化数据
        initData();
        // 设置监听
        setListeners();
    }

}
