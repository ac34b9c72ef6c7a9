/*
 * Searches vehicle transfers by plate number as the user types. Each text change from the
 * RequestSearchView is set as the keyword of one AssociationCarMoveListFragment. The fragment then
 * either clears its list and hides its container when the text is empty, or reloads and shows the
 * container. The fragment places itself in the lltFragment container through bindParent rather
 * than through a transaction here, and Cancel closes the screen after passing through a
 * ClickMethodProxy.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationCarMoveListFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆调动列表搜索界面
 */
public class AssociationCarMoveListSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button            cancelButton;

    private LinearLayout fragmentContainer;

    private AssociationCarMoveListFragment listFragment;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate, so it runs before the base class
        // handles that state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationCarMoveListSearchActivity$1", "onClick", new Object[]{v});
                if (clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is set before anything else, so refreshListView below queries with
                // the new text.
                listFragment.setKeyWord(text);

                // When the text is empty, for example after the last character is deleted, old
                // results are cleared and the container is hidden instead of reloading with no
                // keyword.
                if (StringUtils.isEmpty(text)) {
                    listFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    listFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        searchView   = (RequestSearchView)findViewById(R.id.edtSearch);
        cancelButton = (Button)findViewById(R.id.btnCancel);
        fragmentContainer = (LinearLayout)findViewById(R.id.lltFragment);
    }

    private void initViews(){
        searchView.setHint("请输入车牌号");
        // Focus goes to the search box at once so typing can start without a tap.
        searchView.requestFocus();

        // This must run before bindListener, because the text listener uses listFragment without
        // checking it for null.
        listFragment = AssociationCarMoveListFragment.newInstance();
        listFragment.bindParent(activity, R.id.lltFragment);
    }
}
