/*
 * Hosts the performance-approval record list for one approval type, adding a title bar with back
 * and add buttons around a list fragment. The type and admin flag come from the "type" and
 * "isAdmin" extras. The type sets the title, decides whether an add button can appear, and is
 * passed with the flag to the fragment. Only the monthly type runs an authority check that shows
 * or hides the add button. Only the monthly type reloads the list when an AddExamineEvent arrives.
 */
package com.tormevik.android.megatron.app.examine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.examine.AddExamineEvent;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineType;
import com.tormevik.android.megatron.app.examine.fragment.PerformanceExamineListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绩效审批记录列表页
 */
public class PerformanceExamineListActivity extends CommonFragmentActivity {

    private LinearLayout baseLayout;
    private Button backButton;
    private TextView titleView;
    private Button addButton;

    /**
     * Integer value of a PerformanceExamineType, defaulting to the monthly type when the extra is
     * missing.
     */
    private int examineType;//绩效审批类型
    /**
     * Passed to the list fragment only; this activity doesn't use it otherwise.
     */
    private boolean adminMode;//是否管理者模式
    /**
     * Kept so the event handler can ask the same fragment instance to reload.
     */
    private PerformanceExamineListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);

        findViews();
        initViews();
        bindListener();
    }

    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on first click. When onClickProxy returns true, the click
                // is ignored.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineListActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/PerformanceExamineListActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the add screen; the list reloads later through onAddExamineEvent rather
                // than through an activity result.
                AppRouterTool.goToAddPerformanceExamineActivity(activity);
            }
        });
    }

    private void findViews() {
        baseLayout = (LinearLayout) findViewById(R.id.lltBaseView);
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        addButton = (Button) findViewById(R.id.btnTitleRight);
    }

    private void initViews() {
        baseLayout.setBackgroundResource(R.color.ym_background_color);
        examineType = getIntent().getIntExtra("type", PerformanceExamineType.TYPE_MONTH.getValue());
        adminMode = getIntent().getBooleanExtra("isAdmin", false);

        // The integer from the intent is mapped back to the enum, whose string value becomes the
        // page title.
        PerformanceExamineType examineTypeEnum = PerformanceExamineType.getEnumForId(examineType);
        titleView.setText(examineTypeEnum.getStrValue());
        if (examineTypeEnum == PerformanceExamineType.TYPE_MONTH) {
            // The check runs while the icon is set up, and its finish callback later sets the
            // button's visibility. Non-monthly types hide the button at once and skip the check.
            checkAddAuthority();
            Drawable addButtonDrawable = getResources().getDrawable(R.drawable.icon_title_bar_round_add);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken
            // from the drawable's minimum size.
            addButtonDrawable.setBounds(0, 0, addButtonDrawable.getMinimumWidth(), addButtonDrawable.getMinimumHeight());
            addButton.setCompoundDrawables(addButtonDrawable, null, null, null);
        } else {
            addButton.setVisibility(View.GONE);
        }

        initFragment();
    }

    /**
     * 开启权限校验线程，检查添加按钮的显示状态
     */
    private void checkAddAuthority() {
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // The result is stored under the same "y16a1" key that requestAuthorityFinish
                // reads back, so the two callbacks must use matching keys.
                boolean haveAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y16a1");
                addAuthority("y16a1", haveAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                // Without the permission, the add button is removed from the title bar.
                addButton.setVisibility(isHaveAuthority("y16a1") ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 初始化列表fragment
     */
    private void initFragment() {
        // Type and admin flag are handed to the fragment at creation, so it knows which records to
        // list.
        listFragment = PerformanceExamineListFragment.newInstance(examineType, adminMode);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, listFragment)
                .commitAllowingStateLoss();

        // The first load is requested right after the replace transaction is scheduled, on the
        // same instance that was just added.
        listFragment.refreshListView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddExamineEvent(AddExamineEvent event) {
        // Only the monthly list reloads, matching the only type that offers the add button.
        if (examineType == PerformanceExamineType.TYPE_MONTH.getValue()) {
            listFragment.refreshListView();
        }
    }

}
