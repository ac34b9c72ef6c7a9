/*
 * Searches membership applications by name or phone with a single list fragment created with the
 * UNKNOWN status, so results are not limited to one status. Each change in the search text is
 * stored in the fragment as its keyword. An empty keyword clears the list and hides the container,
 * while any other keyword triggers a refresh and shows it. An update event refreshes the list with
 * whatever keyword is set.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationPersonApplyListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonApplyEvent;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 入会申请搜索页
 */
public class AssociationPersonApplySearchActivity extends CommonFragmentActivity {

    private RequestSearchView searchView; // 搜索视图
    private Button cancelButton; // 取消按钮
    private LinearLayout fragmentContainer; // Fragment容器
    /**
     * Created in initFragment before the listeners are bound, so the text handler and the event
     * handler can use it.
     */
    private AssociationPersonApplyListFragment listFragment; // 搜索结果列表的Fragment

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 查找并初始化视图控件
     */
    private void findViews() {
        searchView = findViewById(R.id.edtSearch);
        cancelButton = findViewById(R.id.btnCancel);
        fragmentContainer = findViewById(R.id.lltFragment);
    }

    /**
     * 初始化Fragment并加载到布局中
     */
    private void initFragment() {
        // 初始化入会申请列表Fragment并将其显示
        listFragment = AssociationPersonApplyListFragment.newInstance(AssociationApplyStatus.UNKNOWN.getValue());
        // replace places the fragment in the container; commit is asynchronous, so the fragment
        // attaches after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commit();

        // 请求搜索框获取焦点
        searchView.post(new Runnable() {
            @Override
            public void run() {
                // Runs from the view's message queue after setup finishes, so the focus request is
                // made once the view is attached and ready.
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
            }
        });
    }

    /**
     * 初始化视图状态，如设置搜索框提示等
     */
    private void initViews() {
        searchView.setHint("请输入姓名、手机号");
        // Must run before bindListener so that listFragment exists when the first text change
        // arrives.
        initFragment();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListener() {
        // 搜索取消按钮点击事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonApplySearchActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    // A true result drops this click, so the page stays open.
                    return;
                }
                finish();
            }
        });

        // 输入框内容变化时事件处理
        searchView.setOnTextChangedListener(new RequestSearchView.OnTextChangedListener() {
            @Override
            public void onTextChanged(String keyWord) {
                // The keyword is stored before both branches so the fragment's next query, or its
                // cleared state, uses the latest text.
                listFragment.setKeyWord(keyWord);
                if (StringUtils.isEmpty(keyWord)) {
                    // Empty text shows nothing: the loaded rows are cleared and the whole
                    // container is hidden instead of the fragment's blank state being shown.
                    listFragment.clearDataList();

                    fragmentContainer.setVisibility(View.GONE);
                } else {
                    // Hides the fragment's blank view, then reloads the list for the new keyword.
                    listFragment.showBlank(false);
                    listFragment.refreshListView();

                    fragmentContainer.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * 更新入会申请的事件的通知
     *
     * @param event 更新入会申请事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonApplyEvent(UpdateAssociationPersonApplyEvent event) {
        // Reloads with the keyword last stored by onTextChanged.
        listFragment.refreshListView();
    }

    @Override
    protected void setImmersionBar() {
        // Overrides the inherited bar setup so this page uses a white status bar and a white
        // navigation bar.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
