/*
 * Search screen for vehicle affiliation applications. As the user types a plate number, the
 * keyword is pushed into an embedded application list fragment, which then reloads and is shown.
 * An empty query clears the list and hides it. The fragment is created in initViews and attached
 * to the lltFragment container. It must exist before bindListener wires the text listener and
 * before any update event arrives. An update event only asks that same fragment to reload with its
 * current keyword.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationCarApplyListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationCarApplyEvent;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挂靠车辆申请搜索页面
 */
public class AssociationCarApplyListSearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView;
    private Button            cancelButton;
    private LinearLayout      fragmentContainer; //用于放置Fragment的容器
    private AssociationCarApplyListFragment applyListFragment; // 显示车辆申请列表的Fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //清除内存重启后的所有Fragment
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_search);

        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    private void initViews() {
        searchView.setHint("请输入车牌号");
        searchView.requestFocus();

        applyListFragment = AssociationCarApplyListFragment.newInstance(AssociationApplyStatus.UNKNOWN.getValue());
        applyListFragment.bindParent(activity, R.id.lltFragment);
    }

    private void bindListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created lazily on the first click and kept per listener; a true
                // result from onClickProxy ends the click without closing the screen.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/AssociationCarApplyListSearchActivity$1",
                        "onClick",
                        new Object[] { view }
                );
                if (clickProxy.onClickProxy(param)) return;
                finish();
            }
        });

        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String text) {
                // The keyword is stored before either branch, so any later refresh uses the latest
                // text, including one triggered by an update event, and after clearing that text
                // is empty.
                applyListFragment.setKeyWord(text);

                // Empty text drops the loaded rows and hides the container, and refreshListView is
                // not called, so no load is requested for an empty query.
                if(StringUtils.isEmpty(text)) {
                    applyListFragment.clearDataList();
                    fragmentContainer.setVisibility(View.GONE);
                } else {

                    applyListFragment.refreshListView();
                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 更新车辆申请事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationCarApplyEvent(UpdateAssociationCarApplyEvent event) {
        // Reloads with whatever keyword is currently stored, even while the container is hidden
        // because the query is empty.
        applyListFragment.refreshListView();
    }
}
