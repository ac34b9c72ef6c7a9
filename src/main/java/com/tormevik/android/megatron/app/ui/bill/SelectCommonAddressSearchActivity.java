/*
 * Searches common addresses as the user types and returns the picked AreaInfo as the "OBJECT"
 * extra with RESULT_OK. Each text change stores the keyword in the list fragment. Empty text
 * clears the list and hides its container; any other text reloads the list and shows the
 * container. Choosing an address hides the keyboard and closes the screen with that result.
 */
package com.tormevik.android.megatron.app.ui.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AreaInfo;
import com.tormevik.android.megatron.app.ui.bill.fragment.SelectCommonAddressFragment;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;

/**
 * 选择常用地址搜索页
 */
public class SelectCommonAddressSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;
    private SelectCommonAddressFragment listFragment;

    private void setListeners() {
        // 取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 监听输入内容
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String searchText) {
                // The keyword is stored before either branch, so clearing the text also leaves an
                // empty keyword in the fragment.
                listFragment.setKeyWord(searchText);

                // Empty text, for example after deleting the last character, drops the loaded
                // results and hides the container instead of reloading with no keyword.
                if (StringUtils.isEmpty(searchText)) {
                    listFragment.clearDataList();
                    // 文字内容为空时，隐藏容器
                    fragmentContainer.setVisibility(View.GONE);
                }
                else {
                    // The blank state is turned off before the reload for the new keyword.
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    // 有文字时，显示容器
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void initViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentContainer = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initFragment() {
        listFragment = SelectCommonAddressFragment.newListInstance();
        listFragment.bindParent(activity, R.id.lltFragment);
        // 点击地址的事件处理
        listFragment.setOnCheckedListeners(new SelectCommonAddressFragment.OnCheckedListener() {
            @Override
            public void onChecked(AreaInfo areaInfo, int position) {
                // The keyboard is hidden first because the screen finishes right after.
                hideSoftInputMethod();

                // 选中并退出页面
                finishWithResult(areaInfo);
            }
        });
    }

    // 选中并返回
    private void finishWithResult(AreaInfo addressInfo) {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", addressInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, which is where fragments are restored
        // from that state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        // initFragment must run before setListeners, because the text listener calls into
        // listFragment.
        setContentView(R.layout.activity_select_common_address_search);

        // 初始化控件
        initViews();
        // 初始化Fragment
        initFragment();
        // 设置监听
        setListeners();

    }

}
