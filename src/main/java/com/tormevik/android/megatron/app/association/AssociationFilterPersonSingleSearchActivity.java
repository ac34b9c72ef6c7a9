/*
 * Searches people by text and shows the matches in the single-choice list fragment below the
 * search box. Each edit pushes the text into the fragment as its keyword. A non-empty keyword
 * reloads the list and shows the container; an empty one clears the rows and hides it. initViews
 * creates the fragment before bindListener runs, so the text listener always has a fragment to
 * use.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationFilterPersonSingleFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 人员筛选单选搜索页
 */
public class AssociationFilterPersonSingleSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    /**
     * Kept as a field because the text listener drives it on every change to the text.
     */
    private AssociationFilterPersonSingleFragment fragment;

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationFilterPersonSingleSearchActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String changedText) {
                fragment.setKeyWord(changedText);

                // Empty text clears the rows instead of querying with a blank keyword, so nothing
                // is listed until the user types.
                if(StringUtils.isEmpty(changedText)) {
                    fragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    // The blank state is switched off before the reload starts, and the container
                    // is then made visible.
                    fragment.showBlank(false);
                    fragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
    }

    private void initFragment() {
        fragment = AssociationFilterPersonSingleFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, fragment)
                .commit();
    }

    private void initViews() {
        searchView.setHint("请输入姓名、手机号");
        initFragment();

        // Posted so that focus is requested once the view is attached and laid out, rather than
        // during onCreate.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_filter_person_single_search);
        findViews();
        initViews();
        bindListener();
    }
}
