/*
 * Search screen that embeds a data-only ExamineListFragment for the intent's list type and drives
 * it from a RequestSearchView. Each text change first stores the text as the fragment's keyword.
 * Empty text then clears and hides the results; any other text reloads them and shows the
 * container. The cancel button closes the screen once it passes the debounce check.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.RequestSearchView;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 审批搜索
 */
public class ExamineListSearchActivity extends CommonFragmentActivity {

    /**
     * Intent extra that defaults to the SPONSOR value; it is passed to the fragment so results
     * come from the same list type.
     */
    private int type;

    private RequestSearchView searchView;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    private ExamineListFragment resultFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_list_search);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        searchView = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }

    private void initViews(){
        type = getIntent().getIntExtra("type",ExamineListType.SPONSOR.getValue());
        initFragment();
    }

    private void initFragment(){
        // Data-only mode hides the fragment's own search entry, since this screen supplies the
        // keyword.
        resultFragment = ExamineListFragment.newInstance(type, true);
        // lltFragment is the same container held in fragmentLayout, so hiding that layout hides
        // the results.
        resultFragment.bindParent(activity, R.id.lltFragment);
    }

    private void bindListener(){
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineListSearchActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is stored before any reload, so the request and the fragment's
                // stale-response check both use the new text.
                resultFragment.setKeyWord(text);

                // Example: clearing the box to "" empties the fragment's list and hides the
                // container, and typing "a" afterwards reloads from the service and shows it
                // again.
                if(StringUtils.isEmpty(text)){
                    // 文本内容为空时，不显示结果
                    resultFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                }else{
                    resultFragment.showBlank(false);
                    resultFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    

}
