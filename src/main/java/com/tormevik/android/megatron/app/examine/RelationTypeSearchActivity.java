/*
 * Lets the user search relation types. A RelationTypeSearchFragment is seeded with the
 * already-selected set from the "OBJECT" extra and placed in the fragment container. Each text
 * change in the search view pushes the keyword into the fragment and shows or hides the container.
 * The cancel button and the back key both hand control to the fragment's returnResult(false)
 * rather than closing the activity directly. onCreate must find the views and create the fragment
 * before bindListener, because the listeners dereference searchFragment and the views.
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
import com.tormevik.android.megatron.app.examine.fragment.RelationTypeSearchFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;

/**
 * 关联类型搜索界面
 */
public class RelationTypeSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;
    private RelationTypeSearchFragment searchFragment;

    private void bindListener(){
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v)
            {
                // 防重复点击
                if (clickProxy == null) {
                    // Created on the first click and kept in the listener, so later taps are
                    // checked against the same proxy; a true return drops the click.
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/RelationTypeSearchActivity$1",
                        "onClick", new Object[]{v}))) return;

                // Goes through onBackPressed so that cancel and the back key end the screen the
                // same way.
                onBackPressed();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                searchFragment.setKeyWord(s);

                // An empty keyword clears the fragment's results and hides the container without
                // querying; any other text refreshes the list and shows it.
                if(StringUtils.isEmpty(s))
                {
                    searchFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                }
                else
                {
                    searchFragment.showBlank(false);
                    searchFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews(){
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentContainer = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initFragment(){
        // Raw cast of the serialized extra; when the extra is absent, null is passed to
        // newInstance unchanged.
        HashSet<String> selectedRelationList = (HashSet) getIntent().getSerializableExtra("OBJECT");
        searchFragment = RelationTypeSearchFragment.newInstance(selectedRelationList);
        searchFragment.bindParent(activity, R.id.lltFragment);
    }

    private void initViews(){
        initFragment();
    }

    @Override
    public void onBackPressed() {
        // Skips the default back behaviour; ending the screen is left to the fragment's
        // returnResult.
        searchFragment.returnResult(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_type_search);
        findViews();
        initViews();
        bindListener();
    }
}
