/*
 * Search screen opened from the delete screen. Typing a company name filters an
 * AssociationEntListFragment by keyword, and tapping the bottom bar returns the fragment's
 * selection map as the OBJECT extra with RESULT_OK. The fragment is created from the selected list
 * in the launch intent, and empty search text hides both the list and the bottom bar. Cancelling
 * finishes without setting a result, so the caller's onResultOk is not reached and it keeps its
 * selection.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationEntListFragment;
import com.tormevik.android.megatron.app.bean.association.SupervisionEntListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 行业协会
 * 删除企业搜索数据界面
 */
public class AssociationEntDeleteSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;
    private LinearLayout bottomLayout;

    private AssociationEntListFragment listFragment;

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防抖处理
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteSearchActivity$2",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops this click.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        // Runs on every text change. The keyword is set first so that the refresh in the non-empty
        // branch queries with the new text.
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                listFragment.setKeyWord(text);
                // Empty text clears the rows and hides the list and the bottom bar, so no result
                // can be returned from an empty search.
                if (StringUtils.isEmpty(text)) {
                    listFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntDeleteSearchActivity$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                Intent intent = new Intent();
                // The fragment's selection map is the result; the delete screen copies it into its
                // own selection.
                intent.putExtra("OBJECT", listFragment.getSelectEntMap());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    private void initFragment(){
        // The list in the OBJECT extra is the caller's current selection; the cast assumes that
        // extra holds an ArrayList.
        listFragment = AssociationEntListFragment.newInstanceBySelect(
                (ArrayList<SupervisionEntListVO>) getIntent().getSerializableExtra("OBJECT")
        );
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commit();
    }

    private void initViews() {
        searchView.setHint("请输入公司名称");

        initFragment();

        // 使用 view 的 post 方法确保在视图渲染后获取焦点
        searchView.post(new Runnable() {
            @Override
            public void run() {
                // requestFocus fails on a view that is not focusable, so both flags are set first.
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete_search);
        findViews();
        initViews();
        bindListener();
    }
}
