/*
 * Shows the list of performance examine forms for one examine type. The type comes from the "type"
 * extra, defaulting to month, and an "isAdmin" flag comes from its own extra; both are passed to
 * PerformanceExamineListFragment. Only the month type gets the title-bar add button, whose
 * visibility then depends on a menu-authority check; other types hide it. When an AddExamineEvent
 * arrives on the main thread, the fragment is refreshed, again only for the month type.
 */
package com.tormevik.android.megatron.app.ui.examine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.AddExamineEvent;
import com.tormevik.android.megatron.app.bean.examine.PerformanceExamineType;
import com.tormevik.android.megatron.app.ui.common.CommonFragmentActivity;
import com.tormevik.android.megatron.app.ui.examine.fragment.PerformanceExamineListFragment;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AuthorityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考核单列表页面
 */
public class PerformanceExamineListActivity extends CommonFragmentActivity {

    private LinearLayout baseLayout;	//根布局
    private Button backButton;	//标题栏返回
    private TextView titleView;	//标题栏标题
    private Button rightButton;	//标题栏右侧按钮

    /**
     * Holds the numeric value of a PerformanceExamineType. It is compared against
     * TYPE_MONTH.getValue() here and in the event handler.
     */
    private int examineType;
    private boolean admin;

    private PerformanceExamineListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_white_ttitlebar_fragment);
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouterTool.goToAddPerformanceExamineActivity(activity);
            }
        });
    }

    private void findViews() {
        baseLayout = findViewById(R.id.lltBaseView);
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        rightButton = findViewById(R.id.btnTitleRight);
    }

    private void showListFragment() {
        listFragment = PerformanceExamineListFragment.newInstance(examineType, admin);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of not restoring this transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.lltFragment, listFragment).commitAllowingStateLoss();
        listFragment.refreshListView();
    }

    private void initViews() {
        baseLayout.setBackgroundResource(R.color.ym_background_color);

        examineType = getIntent().getIntExtra("type", PerformanceExamineType.TYPE_MONTH.getValue());
        admin = getIntent().getBooleanExtra("isAdmin",false);
        // Maps the intent's int back to the enum so its string value can be used as the title.
        PerformanceExamineType examineTypeEnum = PerformanceExamineType.getEnumForId(examineType);
        titleView.setText(examineTypeEnum.getStrValue());

        if(examineTypeEnum == PerformanceExamineType.TYPE_MONTH){
            // The add button's visibility is set later by the authority callback, not on this
            // line.
            checkAddAuthority();
            Drawable dra = getResources().getDrawable(R.drawable.icon_title_bar_round_add);
            // setCompoundDrawables needs explicit bounds, so the drawable's minimum size is
            // applied before it is attached.
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            rightButton.setCompoundDrawables(dra, null, null, null);
        }else {
            rightButton.setVisibility(View.GONE);
        }

        showListFragment();
    }

    private void checkAddAuthority() {
        // The callback shows the add button only when the authority check succeeds and hides it
        // otherwise.
        AuthorityUtil.judgeMenuCodeAuthority(activity, new AuthorityUtil.JudgeMenuCodeAuthorityCallBack() {
            @Override
            public void callBack(boolean success) {
                rightButton.setVisibility(success ? View.VISIBLE : View.GONE);
            }
        }, "Y29C4C2A1");
    }

    /**
     * 新增考核单成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddExamineEvent(AddExamineEvent event) {
        // Events received while showing a type other than month are ignored.
        if(examineType == PerformanceExamineType.TYPE_MONTH.getValue()){
            listFragment.refreshListView();
        }
    }

}
