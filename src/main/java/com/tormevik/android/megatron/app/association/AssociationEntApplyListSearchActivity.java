/*
 * Searches enterprise applications by company name as the user types. One
 * AssociationEntApplyListFragment, created with the UNKNOWN status used by the list screen's "all"
 * tab, is attached to the lltFragment container. Each text change sets its keyword, then either
 * clears and hides the list when the text is empty, or reloads and shows it. An
 * UpdateAssociationEntApplyEvent reloads the fragment with its last keyword, and Cancel closes the
 * screen after passing through a ClickMethodProxy.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationEntApplyListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 旗下企业申请列表搜索界面
 */
public class AssociationEntApplyListSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button            cancelButton;

    private LinearLayout fragmentContainer;

    private AssociationEntApplyListFragment listFragment;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Receives the saved state before super.onCreate, in the same order as the vehicle search
        // screen.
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntApplyListSearchActivity$1", "onClick", new Object[]{v});
                if (clickProxy == null){
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy takes the click, the screen stays open.
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is stored first so both branches below leave the fragment holding
                // the latest text.
                listFragment.setKeyWord(text);

                // Empty text, for example after the last character is deleted, clears the results
                // and hides the container instead of querying with no keyword.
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

    /**
     * Runs on the main thread and reloads with the last keyword set. The container's visibility is
     * left as the text listener last set it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(UpdateAssociationEntApplyEvent event){
        //申请列表更新后刷新fragment
        listFragment.refreshListView();
    }

    private void findViews() {
        searchView   = (RequestSearchView)findViewById(R.id.edtSearch);
        cancelButton = (Button)findViewById(R.id.btnCancel);
        fragmentContainer = (LinearLayout)findViewById(R.id.lltFragment);
    }

    private void initViews(){
        // The hint asks for a company name, which is the text passed to setKeyWord.
        searchView.setHint("请输入公司名称");
        searchView.requestFocus();

        // Must be created before bindListener runs, because the text listener and the event
        // handler both call this field without a null check.
        listFragment = AssociationEntApplyListFragment.newInstance(AssociationApplyStatus.UNKNOWN.getValue());
        listFragment.bindParent(activity, R.id.lltFragment);
    }
}
