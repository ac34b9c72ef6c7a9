/*
 * Shows a search screen with a text field on top and a list fragment below that filters by the
 * typed keyword. onCreate looks up the views, installs the list fragment, focuses the field and
 * then wires the listeners. Each text change passes the keyword to the fragment, then clears and
 * hides the list when the field is empty or refreshes and shows it otherwise. An update event
 * refreshes the list again, and the cancel button closes the screen.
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
import com.tormevik.android.megatron.app.association.fragment.EntPersonApplyListFragment;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntPersonApplySearchActivity extends CommonFragmentActivity {

    private RequestSearchView edtSearch;
    private Button btnCancel;
    private LinearLayout lltFragment;

    private EntPersonApplyListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, ahead of any fragment being
        // installed.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListener();
    }

    private void findViews(){
        edtSearch = findViewById(R.id.edtSearch);
        btnCancel = findViewById(R.id.btnCancel);
        lltFragment = findViewById(R.id.lltFragment);
    }

    private void initViews(){
        edtSearch.setHint("请输入姓名、手机号、公司名称");
        initFragment();
    }

    private void initFragment() {
        listFragment = EntPersonApplyListFragment.newInstance();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, listFragment)
                .commit();
        // Posted to the view's message queue so focus is requested after the view is attached and
        // laid out, not during onCreate.
        edtSearch.post(new Runnable() {
            @Override
            public void run() {
                edtSearch.setFocusable(true);
                edtSearch.setFocusableInTouchMode(true);
                edtSearch.requestFocus();
            }
        });
    }

    private void bindListener(){
        btnCancel.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept by this listener, so later clicks go
            // through the same proxy.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/EntPersonApplySearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    // A true result from the proxy marks this click as a repeat, so it is dropped.
                    return;
                }
                finish();
            }
        });

        edtSearch.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String content) {
                // The keyword is set before either branch, so an empty string is stored too and
                // any later refresh uses the current text.
                listFragment.setKeyWord(content);
                if(StringUtils.isEmpty(content)){
                    // Empty input clears the rows and hides the container instead of running a
                    // query.
                    listFragment.clearDataList();
                    lltFragment.setVisibility(View.GONE);
                }else{
                    // Non-empty input hides the blank state, reloads with the new keyword and
                    // shows the container.
                    listFragment.showBlank(false);
                    listFragment.refreshListView();
                    lltFragment.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Delivered on the main thread because the refresh touches the fragment's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        listFragment.refreshListView();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
