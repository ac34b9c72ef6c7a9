/*
 * Hosts a records fragment inside a container and drives it from the search box text. Each text
 * change passes the text to the fragment as its keyword. Empty text clears the list and hides the
 * container; any other text refreshes the list and shows it. onCreate must run initViews, which
 * creates the fragment, before bindListener, because the text listener calls the fragment
 * directly.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.fragment.AssociationPersonChangeRecordsFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 人员变更记录搜索页面，按姓名或手机号搜索
 */
public class AssociationPersonChangeRecordsSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentContainer;

    /**
     * Created in initFragment and used on every text change, so it has to exist before the text
     * listener can fire.
     */
    private AssociationPersonChangeRecordsFragment recordsFragment;

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept for later clicks, so any state it holds
            // carries across clicks of this button.
            private ClickMethodProxy clickProxy;

            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonChangeRecordsSearchActivity$2", "onClick", new Object[]{v});
                // When the proxy returns true the click is swallowed and the screen stays open.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is stored before the branch, so an empty search also resets the
                // fragment's keyword.
                recordsFragment.setKeyWord(text);
                if (StringUtils.isEmpty(text)) {
                    recordsFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    // The blank state is turned off before refreshing, so only the new request's
                    // result decides what the list shows.
                    recordsFragment.showBlank(false);
                    recordsFragment.refreshListView();

                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void initFragment() {
        recordsFragment = AssociationPersonChangeRecordsFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, recordsFragment).commit();

        // Posting defers the focus request until the view's queued UI work runs, after the layout
        // set in onCreate is in place.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    private void initViews() {
        searchView.setHint("请输入姓名、手机号");

        initFragment();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, which is where FragmentActivity
        // restores fragments; initFragment then replaces the container's content with a new
        // fragment.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListener();
    }
}
