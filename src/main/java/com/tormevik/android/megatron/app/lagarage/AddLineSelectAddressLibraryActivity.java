/*
 * Hosts a title bar, a RequestSearchView and an AddressLibraryListFragment placed into
 * lltFragment. Every text change in the search box becomes the fragment's keyword, followed by a
 * list refresh. Back finishes without setting a result.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.lagarage.fragment.AddressLibraryListFragment;
import com.ixrafen.debounce.lib.MethodHookParam;

public class AddLineSelectAddressLibraryActivity extends CommonFragmentActivity {

    private Button btnBack;

    //页面参数
    private AddressLibraryListFragment addressLibraryFragment;

    private TextView tvTitle;
    private View viewTitleBottomLine;
    private RequestSearchView edtSearch;
    private LinearLayout lltFragment;

    private void bindListener(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View view) {
                if (null == clickMethodProxy) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam mMethodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/AddLineSelectAddressLibraryActivity$1", "onClick", new Object[]{view});
                // When onClickProxy returns true the click is dropped.
                if (clickMethodProxy.onClickProxy(mMethodHookParam)) {
                    return;
                }
                finish();
            }
        });

        //输入搜索框输入时的触发事件
        edtSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String newText) {
                // The keyword is set before refreshing, so the reload uses the new text.
                addressLibraryFragment.setKeyWord(newText);
                addressLibraryFragment.refreshListView();
            }
        });
    }

    private void findViews(){
        btnBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        viewTitleBottomLine = findViewById(R.id.viewTitleBottomLine);
        edtSearch = (RequestSearchView) findViewById(R.id.edtSearch);
        lltFragment = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initFragment(){

        // The fragment is asked to refresh first and only then attached to the lltFragment
        // container through bindParent.
        addressLibraryFragment = AddressLibraryListFragment.newInstance();
        //刷新列表
        addressLibraryFragment.refreshListView();

        addressLibraryFragment.bindParent(activity,R.id.lltFragment);
    }

    private void initViews(){
        tvTitle.setText("选择地址");
        viewTitleBottomLine.setVisibility(View.GONE);

        //初始化Fragment
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_line_select_address_library);

        // findViews must run first, because initViews and bindListener use the fields it sets.
        findViews();
        initViews();
        bindListener();
    }
}
