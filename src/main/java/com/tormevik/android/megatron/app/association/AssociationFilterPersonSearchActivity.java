/*
 * Hosts a person-list fragment behind a search box and returns the fragment's selection to the
 * caller. The caller's earlier selection arrives as the "OBJECT" extra and seeds the fragment.
 * Each text change passes the keyword to the fragment. Empty text clears and hides the results;
 * any other text refreshes and shows them. Tapping the bottom bar sends the fragment's current
 * selection back under the same "OBJECT" key.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationFilterPersonFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 搜索界面
 */
public class AssociationFilterPersonSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;
    private LinearLayout bottomLayout;

    private AssociationFilterPersonFragment personFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_person_search);
        findViews();
        initViews();
        bindListener();
    }

    // 关联控件
    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    // 初始化视图
    private void initViews() {
        searchView.setHint("请输入姓名、手机号");
        initFragment();
        // Focus is requested in a posted runnable, so it runs later from the main thread's queue
        // rather than during initViews.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    // 绑定监听器
    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonSearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // Finishing without setResult leaves the result as RESULT_CANCELED.
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is set first so the refresh below uses the new text. personFragment
                // already exists because initViews runs before bindListener.
                personFragment.setKeyWord(text);

                if (StringUtils.isEmpty(text)) {
                    // Empty text empties the fragment's list and hides both the results and the
                    // confirm bar, so nothing can be returned until something is typed.
                    personFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    personFragment.showBlank(false);
                    personFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonSearchActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                Intent intent = new Intent();
                // Uses the same key that the incoming selection arrived under.
                intent.putExtra("OBJECT", personFragment.getSelectCarMap());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    // 初始化Fragment
    private void initFragment() {
        // A missing extra passes null to newInstanceBySelect; replace swaps whatever sits in
        // lltFragment for this fragment.
        personFragment = AssociationFilterPersonFragment.newInstanceBySelect((ArrayList) getIntent().getSerializableExtra("OBJECT"));
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, personFragment).commit();
    }

}
