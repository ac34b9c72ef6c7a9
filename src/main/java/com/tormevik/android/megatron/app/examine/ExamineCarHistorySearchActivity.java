/*
 * Hosts a search screen for one enterprise vehicle's history. onCreate inflates the layout, looks
 * up the views, reads the vehicle id from the intent, attaches a history fragment to the fragment
 * container, then wires the listeners. Each change of the search text is passed to the fragment as
 * its keyword. Non-empty text reloads the list and shows the container, while empty text clears
 * the list and hides it. The cancel button closes the activity unless its click is filtered out as
 * a repeat.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.examine.fragment.ExamineCarHistoryFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆历史记录搜索页面
 */
public class ExamineCarHistorySearchActivity extends CommonFragmentActivity {
    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    private ExamineCarHistoryFragment carHistoryFragment;//车辆历史记录fragment
    private String entCarId;//企业车辆主键id

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Created on the first click and kept in the listener, so repeat detection carries
                // across clicks.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：短时间内重复点击时直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineCarHistorySearchActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is set before branching, so the fragment holds the current text even
                // when that text is empty.
                carHistoryFragment.setKeyWord(text);
                if (StringUtils.isEmpty(text)) {
                    carHistoryFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    carHistoryFragment.showBlank(false);//加载中不显示缺省页面
                    carHistoryFragment.refreshListView();//进行加载
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initFragment() {
        carHistoryFragment = ExamineCarHistoryFragment.newInstance(entCarId);
        carHistoryFragment.bindParent(activity, R.id.lltFragment);
    }

    private void initViews() {
        // A missing extra leaves entCarId null, and that null is passed on to the fragment.
        entCarId = getIntent().getStringExtra("entCarId");
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_car_history_search);
        findViews();
        // initViews must run before bindListener, because the text listener calls
        // carHistoryFragment, which stays null until initFragment runs.
        initViews();
        bindListener();
    }
}
