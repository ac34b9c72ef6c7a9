/*
 * Search screen for picking a fleet. Each text change passes the keyword to an embedded
 * SelectCarRanksFragment. It then either clears and hides the fragment's container or refreshes
 * and shows it. Checking a fleet in the fragment returns that fleet to the caller with RESULT_OK
 * and closes the screen, while the cancel button only closes it.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRanksListVO;
import com.tormevik.android.megatron.app.lagarage.fragment.SelectCarRanksFragment;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 添加车队搜索界面
 *
 */

public class SelectCarRanksSearchActivity extends CommonFragmentActivity{
    private RequestSearchView searchView;
    private Button cancelButton;

    /**
     * Container the fragment is attached into (the same id given to bindParent), so toggling its
     * visibility shows or hides the results list.
     */
    private LinearLayout fragmentLayout;

    private SelectCarRanksFragment carRanksFragment;

    private void bindListener(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true the click is swallowed and finish is not called.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/SelectCarRanksSearchActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });



        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {

            @Override
            public void onTextChanged(String keyword) {
                // The keyword is set before the branch so that refreshListView below works with
                // the new text.
                carRanksFragment.setKeyWord(keyword);

                // An empty box clears the old results and hides the container rather than listing
                // everything; any other text, such as one more typed character, triggers a fresh
                // refresh.
                if (StringUtils.isEmpty(keyword)) {
                    carRanksFragment.clearDataList();

                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    carRanksFragment.showBlank(false);
                    carRanksFragment.refreshListView();

                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews(){
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initFragment(){
        carRanksFragment = SelectCarRanksFragment.newInstance();
        carRanksFragment.refreshListView();
        // Attaches the fragment into R.id.lltFragment of this screen; activity is inherited from
        // the parent class.
        carRanksFragment.bindParent(activity, R.id.lltFragment);
        carRanksFragment.setOnCheckedCarRanksListener(new SelectCarRanksFragment.OnCheckedCarRanksListener() {
            @Override
            public void onCheck(CarRanksListVO carRanksListVO) {
                Intent intent = new Intent();
                // The chosen fleet travels back under the key carRanksListVO, so the caller must
                // read it with that exact key.
                intent.putExtra("carRanksListVO",carRanksListVO);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private void initViews(){
        searchView.setHint("请输入车队名称");

        initFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, the point at which FragmentActivity restores saved
        // fragments, so it sees the saved state ahead of that restore.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_search);

        // findViews must come first because both later steps use the view fields, and bindListener
        // must follow initViews because the text listener dereferences carRanksFragment.
        findViews();
        initViews();
        bindListener();
    }
}
