/*
 * Runs a line search screen built on LineManageListFragment. Each text change first passes the
 * keyword to the fragment. An empty key then clears the list and hides the result container, and
 * any other key refreshes the list and shows the container. An UpdateLineEvent refreshes the list
 * with whatever keyword the fragment currently holds.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.linemanage.UpdateLineEvent;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.linemanage.fragment.LineManageListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 线路管理-搜索页面
 */
public class LineManageSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout resultContainer;

    private LineManageListFragment listFragment;

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String searchKey) {
                // The keyword is set before the empty check, so the fragment always holds the
                // latest text. A later refreshListView from onUpdateLineEvent therefore uses the
                // current key, even after the box has been cleared.
                listFragment.setKeyWord(searchKey);
                if (StringUtils.isEmpty(searchKey)) {
                    listFragment.clearDataList();
                    resultContainer.setVisibility(View.GONE);
                } else {
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    resultContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        searchView   = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        resultContainer = findViewById(R.id.lltFragment);
    }

    private void initListFragment() {
        listFragment = LineManageListFragment.newInstance();
        // Here the first refresh runs before bindParent and before setKeyWord has ever been
        // called, so it loads with no keyword set from this screen.
        listFragment.refreshListView();
        listFragment.bindParent(activity,R.id.lltFragment);
    }

    private void initViews() {
        searchView.setHint("请搜索线路名称");
        // Posted so the focus request runs after onCreate returns and the view is attached,
        // instead of during setup.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
        initListFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Reuses the activity_examine_list_search layout, and findViews depends on it containing
        // edtSearch, btnCancel and lltFragment.
        setContentView(R.layout.activity_examine_list_search);
        findViews();
        initViews();
        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateLineEvent(UpdateLineEvent event) {
        if (listFragment != null) {
            listFragment.refreshListView();
        }
    }
}
