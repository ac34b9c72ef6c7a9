/*
 * Lets the user pick a single person from a paged list hosted in a fragment, or open a search
 * screen and pick there. onCreate sets the layout, then initViews sets the title and installs the
 * fragment, then bindListeners wires the buttons. A pick made on the search screen comes back
 * through an ActivityResultCallback and is forwarded as this screen's own result, so the caller
 * reads one person from "OBJECT". The back button finishes without a result.
 */
package com.tormevik.android.megatron.app.association;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationFilterPersonSingleFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 人员筛选单选界面
 */
public class AssociationFilterPersonSingleActivity extends CommonFragmentActivity {

    private Button backButton;
    private TextView titleView;
    private LinearLayout searchLayout;
    private TextView searchText;

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        searchText = findViewById(R.id.tvSearch);
    }

    private void initFragment() {
        // The fragment is created, swapped into lltFragment and asked to load its first page
        // straight away. It is not kept in a field, so nothing else in this screen talks to it
        // afterwards.
        PaginationListFragment fragment = AssociationFilterPersonSingleFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, fragment)
                .commit();

        fragment.refreshListView();
    }

    private void initViews() {
        // An absent or empty "activityTitle" extra falls back to the default prompt.
        String activityTitle = getIntent().getStringExtra("activityTitle");
        if (StringUtils.isNotEmpty(activityTitle)) {
            titleView.setText(activityTitle);
        } else {
            titleView.setText("请选择");
        }
        initFragment();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates its own ClickMethodProxy on first use and returns early
                // whenever onClickProxy reports true.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonSingleActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        
        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonSingleActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Only onResultOk is overridden, so this screen closes only when the search screen
                // reports an OK result. Any other return leaves it open for another choice.
                AppRouterTool.goToAssociationFilterPersonSingleSearchActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        returnSelected(data);
                    }
                });
            }
        });
    }

    // 返回已选项
    private void returnSelected(Intent data) {
        // Expects the search result to carry one AssociationFilingPersonVO under "OBJECT" and
        // passes it on under the same key, then closes this screen.
        AssociationFilingPersonVO selected = (AssociationFilingPersonVO) data.getSerializableExtra("OBJECT");
        Intent intent = new Intent();
        intent.putExtra("OBJECT", selected);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_person_single);
        findViews();
        initViews();
        bindListeners();
    }
}
