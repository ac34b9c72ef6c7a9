package com.tormevik.android.megatron.app.latask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.latask.fragment.SelectCommonAddressFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * Keyword search over common addresses. A pick is returned with RESULT_OK under "OBJECT", the key
 * the list screen reads.
 */
public class SelectCommonAddressSearchActivity extends CommonFragmentActivity {
    /**
     * 搜索视图
     */
    private RequestSearchView searchView;

    /**
     * 取消按钮
     */
    private Button cancelButton;

    /**
     * Fragment容器
     */
    private LinearLayout fragmentContainer;

    /**
     * 地址库Fragment
     */
    private SelectCommonAddressFragment addressFragment;

    /**
     * 事件监听
     */
    private void bindListener(){
        // 搜索框
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is set before any refresh, so the query uses the current text.
                addressFragment.setKeyWord(text);
                // Empty text clears the results and hides the container instead of running a
                // query.
                if (StringUtils.isEmpty(text)) {
                    addressFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    addressFragment.showBlank(false);
                    addressFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/SelectCommonAddressSearchActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * 查找视图
     */
    private void findViews(){
        // The view with id edtSearch is used as a RequestSearchView.
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    /**
     * 返回选中的地址
     */
    private void returnSelectedAddress(AreaInfo selectedDBAddressEntity){
        Intent sendData = new Intent();
        sendData.putExtra("OBJECT", selectedDBAddressEntity);
        setResult(Activity.RESULT_OK, sendData);
        finish();
    }

    /**
     * 初始化视图
     */
    private void initViews(){
        // 地址库Fragment
        addressFragment = SelectCommonAddressFragment.newListInstance();
        // Unlike the list screen, there is no initial refresh here. Nothing loads until text is
        // entered.
        addressFragment.bindParent(activity, R.id.lltFragment);

        addressFragment.setOnCheckedListeners(new SelectCommonAddressFragment.OnCheckedListener() {
            @Override
            public void onChecked(AreaInfo entity, int checkedItemCount) {
                // The keyboard is hidden before the screen closes.
                hideSoftInputMethod();
                returnSelectedAddress(entity);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_common_address_search);

        findViews();
        initViews();
        bindListener();
    }
}
