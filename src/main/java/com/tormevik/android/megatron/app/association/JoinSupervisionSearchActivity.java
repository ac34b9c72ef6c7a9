/*
 * Search screen for units to join. Each change of the typed keyword is forwarded to a
 * JoinSupervisionListFragment that fills the lltFragment container. An empty keyword clears and
 * hides the results; any other keyword reloads and shows them. The fragment is attached through
 * bindParent in initViews. The screen finishes on cancel, or when an
 * UpdateAssociationEntApplyEvent arrives, just as the list screen does.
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
import com.tormevik.android.megatron.app.association.fragment.JoinSupervisionListFragment;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationEntApplyEvent;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description：搜索加入的企业
 */
public class JoinSupervisionSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchInput;
    private Button cancelButton;
    private LinearLayout fragmentLayout;

    private JoinSupervisionListFragment listFragment;

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if(clickProxy == null){clickProxy = new ClickMethodProxy();}
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/JoinSupervisionSearchActivity$1", "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){ return;}
                finish();

            }
        });

        // Called by RequestSearchView with the current keyword. The keyword is stored on the
        // fragment before either branch, so the refresh below already uses it.
        searchInput.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyWord) {
                listFragment.setKeyWord(keyWord);
                // Example: typing "ab" reloads the results and shows the container. Erasing back
                // to "" clears the fragment's data and hides the container, so old rows are not
                // left on view.
                if (StringUtils.isEmpty(keyWord)) {
                    listFragment.clearDataList();
                    fragmentLayout.setVisibility(View.GONE);
                } else {
                    listFragment.refreshListView();
                    fragmentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViews() {
        searchInput = (RequestSearchView) findViewById(R.id.edtSearch);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
    }


    private void initViews() {
        searchInput.setHint("请输入公司名称");
        // Focus goes to the input right away, so typing can start as soon as the screen opens.
        searchInput.requestFocus();

        listFragment = JoinSupervisionListFragment.newInstance();
        // bindParent attaches the fragment to lltFragment. The text listener set in bindListener
        // dereferences listFragment, so this must happen before any text arrives.
        listFragment.bindParent(activity, R.id.lltFragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate runs.
        this.clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        findViews();
        initViews();
        bindListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationEntApplyEvent(
            UpdateAssociationEntApplyEvent info) {
        finish();
    }

    @Override
    protected void setImmersionBar() {
        // Overrides the base bar styling with a white status bar and a white navigation bar for
        // this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
