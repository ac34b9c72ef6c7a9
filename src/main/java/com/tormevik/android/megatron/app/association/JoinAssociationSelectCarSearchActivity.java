/*
 * Search screen for the same car selection, reusing JoinAssociationSelectCarFragment with a
 * keyword filter. It starts from the caller's associationId and selected cars. Each text change
 * passes the keyword to the fragment. An empty keyword clears the results and hides both the list
 * and the bottom bar, and any other keyword reloads the list. Tapping the bottom bar returns the
 * fragment's selection map under "OBJECT" with RESULT_OK. Cancel finishes without setting a
 * result.
 */
package com.tormevik.android.megatron.app.association;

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
import com.tormevik.android.megatron.app.association.fragment.JoinAssociationSelectCarFragment;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

/**
 * 联盟添加车辆-选择车辆搜索页
 */
public class JoinAssociationSelectCarSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;
    private LinearLayout bottomLayout;

    private JoinAssociationSelectCarFragment fragment;
    private String associationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_car_delete_search);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
        bottomLayout = findViewById(R.id.lltBottom);
    }

    private void initFragment() {
        // Unlike the select screen, associationId is read here, just before the fragment that
        // needs it is built.
        associationId = getIntent().getStringExtra("associationId");
        ArrayList<JoinAssociationSelectCarVO> existList = (ArrayList<JoinAssociationSelectCarVO>) getIntent().getSerializableExtra("OBJECT");
        // The "OBJECT" list seeds the fragment, so cars chosen on the previous screen are carried
        // into this one.
        fragment = JoinAssociationSelectCarFragment.newInstanceBySelect(associationId, existList);
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, fragment).commit();
    }

    private void initViews() {
        searchView.setHint("请输入车牌号");
        initFragment();

        // Posted rather than run inline, so the focus request runs after onCreate returns.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // debounce repeated clicks
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarSearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyword) {
                // The keyword is set before either branch, so the fragment always holds the latest
                // text, including an empty one.
                fragment.setKeyWord(keyword);
                if(StringUtils.isEmpty(keyword)){
                    // With no keyword nothing is queried, and hiding the bottom bar means an empty
                    // result view cannot be confirmed.
                    fragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }else {
                    // Each non-empty keyword triggers a fresh list load through refreshListView.
                    fragment.showBlank(false);
                    fragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinAssociationSelectCarSearchActivity$4",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                Intent intent = new Intent();
                // Returns the whole selection map, including cars chosen before this search, and
                // the caller replaces its selection with this map.
                intent.putExtra("OBJECT", fragment.getSelectCarMap());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
