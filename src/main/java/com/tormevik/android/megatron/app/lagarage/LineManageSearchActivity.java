/*
 * Search screen for lines that reuses LineManageListFragment. Every change in the search text
 * becomes the fragment's keyword. An empty query clears the list and hides the result area. A
 * non-empty query hides the blank view, reloads the list and shows the result area. An
 * UpdateLineEvent reloads the list with the current keyword.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateLineEvent;
import com.tormevik.android.megatron.app.lagarage.fragment.LineManageListFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线路搜索页
 */
public class LineManageSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout resultLayout;

    private LineManageListFragment listFragment;

    private void bindListener() {
        // Uses the same per-listener ClickMethodProxy debounce as the other screens. A click the
        // proxy rejects does not close the page.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // 防抖处理
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/LineManageSearchActivity$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // Runs on each text change and sets the keyword before the refresh, so the reload uses the
        // new text.
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // 设置搜索内容
                listFragment.setKeyWord(text);

                // 判断控件的显示状态，分为搜索前和搜索后两种
                if (StringUtils.isEmpty(text)) {
                    // For empty text the list is cleared instead of reloaded, so no request is
                    // made without a keyword.
                    listFragment.clearDataList();
                    resultLayout.setVisibility(View.GONE);
                } else {
                    // The blank view is hidden before the reload, so an earlier empty-result state
                    // does not stay on screen while new results load.
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    resultLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        resultLayout = findViewById(R.id.lltFragment);
    }

    private void initFragment() {
        listFragment = LineManageListFragment.newInstance();
        listFragment.refreshListView();
        listFragment.bindParent(activity, R.id.lltFragment);
    }

    private void initViews() {
        searchView.setHint("请搜索线路名称");
        // Posted to the view's queue so the focus request runs after the view is attached, rather
        // than during onCreate.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_list_search);
        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLineEvent(UpdateLineEvent event) {
        // Unlike the index screen, this refresh does not depend on whether the activity is
        // resumed.
        if (listFragment != null) {
            listFragment.refreshListView();
        }
    }
}
