/*
 * Puts a plate-number search box above a NewSearchCarFragment that lists the results. The entId
 * and mode extras are passed to the fragment. Each text change stores the keyword on the fragment,
 * then either clears and hides the results when the text is empty or reloads them otherwise. In
 * single-select mode the fragment calls returnSingleSelect, which returns the chosen car to the
 * caller under the OBJECT extra.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆管理-搜索车辆
 */
public class NewSearchCarActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;

    private NewSearchCarFragment searchFragment;
    private String entId;
    private int mode;

    /**
     * Runs after initViews, because the text listener uses searchFragment, which initViews
     * creates.
     */
    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // When the proxy reports the click as already handled, the activity stays open.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/lagarage/NewSearchCarActivity$1",
                        "onClick", new Object[] { v }))) {
                    return;
                }

                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyWord) {
                // The keyword is stored before the refresh, so the request sends the new text.
                searchFragment.setKeyWord(keyWord);
                // Clearing the text empties the results without a request and hides the container
                // instead of showing an empty list.
                if (StringUtils.isEmpty(keyWord)) {
                    searchFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    searchFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentContainer = (LinearLayout) findViewById(R.id.lltFragment);
    }


    private void initViews() {
        Intent intent = getIntent();
        entId = intent.getStringExtra("entId");
        // mode defaults to 0; the fragment then opens the car detail page instead of returning a
        // selection.
        mode = intent.getIntExtra("mode", 0);


        searchView.setHint("请输入车牌号");
        searchView.requestFocus();
        searchFragment = NewSearchCarFragment.newInstance(mode, entId);
        searchFragment.bindParent(activity, R.id.lltFragment);
        // Loads once at start, before anything is typed, while the fragment's keyword is still
        // unset.
        searchFragment.refreshListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Receives the saved state before super.onCreate, ahead of initViews attaching a new
        // search fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        // The views are looked up first, because initViews and bindListener both use them.
        findViews();
        initViews();
        bindListener();
    }

    /**
     * Returns RESULT_OK with the car under the OBJECT key and closes the activity.
     */
    public void returnSingleSelect(CarListVO car) {
        Intent intent = new Intent();
        intent.putExtra("OBJECT", car);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
