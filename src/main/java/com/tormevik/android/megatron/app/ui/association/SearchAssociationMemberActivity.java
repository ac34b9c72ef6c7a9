/*
 * Provides a member search screen that hosts a member list fragment and passes each text change to
 * it as the keyword. The integer mode read from the launching intent is also given to the
 * fragment. It decides what onSelectMember does with a picked member: in the multi-select and
 * single-select modes the member goes back to the caller as the activity result, and in any other
 * mode the member's details screen opens. Every path through onSelectMember except the ignored
 * fixed member ends by finishing this screen.
 */
package com.tormevik.android.megatron.app.ui.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListMode;
import com.tormevik.android.megatron.app.bean.association.AssociationMemberListVO;
import com.tormevik.android.megatron.app.ui.association.fragment.AssociationMemberListFragment;
import com.tormevik.android.megatron.app.ui.association.util.CheckedAssociationMemberManager;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;

/**
 * 搜索会员
 */
public class SearchAssociationMemberActivity extends CommonFragmentActivity {
    
    private LinearLayout baseLayout;
    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    private AssociationMemberListFragment memberListFragment;
    
    /**
     * Read once from the "memberManageMode" extra, defaulting to MODE_DEFAULT when it is absent.
     */
    private int memberManageMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        
        findViews();
        initViews();
        bindListeners();
    }
    
    private void findViews(){
        baseLayout = findViewById(R.id.lltBaseView);
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentLayout = findViewById(R.id.lltFragment);
    }

    private void initViews(){
        baseLayout.setBackgroundResource(R.color.ym_background_color);
        memberManageMode = getIntent().getIntExtra("memberManageMode", AssociationMemberListMode.MODE_DEFAULT);
        searchView.setHint("请输入会员名称");
        searchView.requestFocus();
        // The fragment is created with the same mode so the list and the selection handling agree.
        memberListFragment = AssociationMemberListFragment.newInstance(memberManageMode, false);
        memberListFragment.bindParent(activity, R.id.lltFragment);
        // Loads the list once before any keyword is typed.
        memberListFragment.refreshListView();
    }
    
    private void bindListeners(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            
            @Override
            public void onTextChanged(String text) {
                // The keyword is stored first so that both branches act on the current text.
                // Cleared text empties the list and hides it; any other text reloads the list and
                // shows it.
                memberListFragment.setKeyWord(text);
                if(StringUtils.isEmpty(text)){
                    memberListFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                }else{
                    memberListFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
    
    /**
     * Public entry point that receives a picked member; memberClientType is not used here.
     */
    public void onSelectMember(AssociationMemberListVO selectedMember, int memberClientType){
        // In multi-select mode, members already held in the fixed checked set are ignored. The tap
        // does nothing and the screen stays open.
        if(memberManageMode == AssociationMemberListMode.MODE_SELECT_MORE){
            // 已固定选中的会员不可再次返回
            CheckedAssociationMemberManager store = CheckedAssociationMemberManager.getInstance();
            if(store.isFixedCheckedMemberIdSetContainMember(selectedMember)){
                return;
            }
            returnMember(selectedMember);
        }else if(memberManageMode == AssociationMemberListMode.MODE_SELECT_SINGLE){
            returnMember(selectedMember);
        }else{
            // Outside the two select modes, the member's details open by member id and the search
            // screen closes.
            AppRouterTool.goToAssociationMemberDetailsActivity(activity, selectedMember.getMemberId());
            finish();
        }
    }

    /**
     * 返回会员
     */
    private void returnMember(AssociationMemberListVO selectedMember){
        // The caller reads the picked member from the "OBJECT" extra of a RESULT_OK result.
        Intent data = new Intent();
        data.putExtra("OBJECT", selectedMember);
        setResult(RESULT_OK, data);
        finish();
    }
}
