/*
 * Shows the supervised-enterprise list screen: a fragment holds the list, the title comes from a
 * menu-name lookup, and a bottom bar offers three actions that each open another screen through
 * AppRouterTool. onCreate inflates the layout, then runs findViews, initViews and bindListeners in
 * that order, because initViews and the listeners use the view fields that findViews fills. The
 * three bottom actions share three keys. In initViews the keys name the action labels. After an
 * asynchronous authority request, the same keys decide which actions and dividers are visible and
 * whether the list gets bottom padding.
 */
package com.tormevik.android.megatron.app.association;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.fragment.AssociationEntListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

/**
 * 监管企业列表Activity
 *
 */
public class EntSupervisionListActivity extends CommonFragmentActivity {

    private Button backButton;  // 返回按钮
    private TextView titleText; // 标题栏

    private LinearLayout searchLayout;  // 点击搜索布局
    private LinearLayout fragmentLayout; // fragment布局

    private TextView entApplyText; // 企业入驻按钮
    private TextView joinAssociationText; // 企业加入按钮
    private TextView moveCountText; // 迁移扣费按钮
    private LinearLayout bottomLayout;    // 底部布局集合
    private View firstDivider;  // 分隔线1
    private View secondDivider; // 分隔线2

    /**
     * Created in initFragment and later given bottom padding by the authority callback, so
     * initFragment must run before updateAuthorityVisibility.
     */
    private AssociationEntListFragment entListFragment;  // 监管企业列表

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvTitle);
        searchLayout = findViewById(R.id.lltSearch);
        fragmentLayout = findViewById(R.id.lltFragment);
        entApplyText = findViewById(R.id.tvEntApply);
        joinAssociationText = findViewById(R.id.tvJoinAssociation);
        moveCountText = findViewById(R.id.tvMoveCount);
        bottomLayout = findViewById(R.id.lltBottom);
        firstDivider = findViewById(R.id.line1);
        secondDivider = findViewById(R.id.line2);
    }

    private void initFragment() {
        entListFragment = AssociationEntListFragment.newInstance();

        // replace swaps out whatever fragment already sits in the lltFragment container rather
        // than adding a second one on top of it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, entListFragment)
                .commit();

        entListFragment.refreshListView();
    }

    private void initViews() {
        // A count of zero takes the branch in drawTitle that shows only the menu name, with no
        // bracketed number.
        drawTitle(0);
        initFragment();
        // Uses the same three keys that updateAuthorityVisibility checks, listed in the same order
        // as the text views they label.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y17c14", "y17a25", "y17c15"},
                new TextView[]{entApplyText, joinAssociationText, moveCountText});
        // Called after initFragment, because its finish callback calls setPaddingBottom on
        // entListFragment.
        updateAuthorityVisibility();    // 更新数据权限的可见性
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // Each listener creates its own ClickMethodProxy on the first click and reuses it
                // for every later click.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The proxy receives this listener's class name, the method name and the clicked
                // view; when onClickProxy returns true the click is dropped and the activity stays
                // open.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntSupervisionListActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Same proxy check as the back button; only a click that passes it opens the
                // search screen.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntSupervisionListActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationEntListSearchActivity(activity);
            }
        });

        entApplyText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The apply list is opened with the UNKNOWN status value rather than a specific
                // status.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntSupervisionListActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                //点击申请入住
                AppRouterTool.goToAssociationEntApplyListActivity(activity, AssociationApplyStatus.UNKNOWN.getValue());
            }
        });

        joinAssociationText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A click that the proxy rejects does not open the join screen.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntSupervisionListActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                //点击加入联盟
                AppRouterTool.goToJoinSupervisionActivity(activity);
            }
        });

        moveCountText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Same proxy gate; a passing click opens the move list screen.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntSupervisionListActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                //点击迁移扣费
                AppRouterTool.goToAssociationEntMoveListActivity(activity);
            }
        });
    }

    /**
     * 更新数据权限的可见性
     */
    private void updateAuthorityVisibility() {
        // requestAuthorityDoing stores one result per key with addAuthority.
        // requestAuthorityFinish then reads those results back with isHaveAuthority to set
        // visibility.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y17c14", AuthorityUtil.isHaveAuthority(activity, "y17c14"));
                addAuthority("y17a25", AuthorityUtil.isHaveAuthority(activity, "y17a25"));
                addAuthority("y17c15", AuthorityUtil.isHaveAuthority(activity, "y17c15"));
            }

            @Override
            public void requestAuthorityFinish() {
                // When none of the three keys is granted, the whole bottom bar is hidden and the
                // list padding is left untouched.
                if(isHaveAuthority("y17c14")
                        || isHaveAuthority("y17a25")
                        || isHaveAuthority("y17c15")) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    // Each action is shown only when its own key is granted; the others become
                    // GONE, so they take no space in the bar.
                    entApplyText.setVisibility(isHaveAuthority("y17c14") ? View.VISIBLE : View.GONE);
                    joinAssociationText.setVisibility(isHaveAuthority("y17a25") ? View.VISIBLE : View.GONE);
                    moveCountText.setVisibility(isHaveAuthority("y17c15") ? View.VISIBLE : View.GONE);

                    // These checks read the visibility set just above, so they must follow those
                    // setVisibility calls. The first divider needs entApply plus at least one
                    // other action. For example, with only y17c14 and y17c15 granted, entApply and
                    // moveCount are visible and join is gone, so this divider shows and the second
                    // one stays hidden.
                    if(entApplyText.getVisibility() == View.VISIBLE && (joinAssociationText.getVisibility() == View.VISIBLE || moveCountText.getVisibility() == View.VISIBLE)) {
                        firstDivider.setVisibility(View.VISIBLE);
                    } else {
                        firstDivider.setVisibility(View.GONE);
                    }

                    // The second divider needs both moveCount and join visible; if only one of
                    // them is visible, it stays gone.
                    if(moveCountText.getVisibility() == View.VISIBLE && joinAssociationText.getVisibility() == View.VISIBLE) {
                        secondDivider.setVisibility(View.VISIBLE);
                    } else {
                        secondDivider.setVisibility(View.GONE);
                    }

                    // The 56 dp padding is applied only on this branch, when the bar is visible.
                    entListFragment.setPaddingBottom(DensityUtils.dip2px(activity, 56.0F));    //显示了底部按钮，需要设置列表的Padding值
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets the title from the name returned for key y17c6, adding the count in brackets when it is
     * positive. For example, name N and count 3 give "N(3)", while a count of 0 or less gives just
     * N. When isNotNullList rejects the list, the title is left as it was.
     */
    public void drawTitle(final int count) {
        AppMenuNameUtil.requestAppMenuName(activity, "y17c6", new AppMenuNameUtil.RequestAppMenuNameCallBack() {
            @Override
            public void onAppMenuName(@NonNull List<String> menuNameList) {
                if (ListUtil.isNotNullList(menuNameList)) {
                    String menuName = menuNameList.get(0);
                    if(count > 0) {
                        // Formats the number with the device's default locale.
                        titleText.setText(String.format(Locale.getDefault(),"%s(%d)", menuName, count));
                    } else {
                        titleText.setText(menuName);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs with the saved state before super.onCreate is called; on a fresh start
        // savedInstanceState is null.
        clearFragmentsAfterRecover(savedInstanceState);

        super.onCreate(savedInstanceState);
        
        // Must precede findViews, whose lookups need the inflated layout.
        setContentView(R.layout.acivity_ent_supervision_list);
        findViews();
        initViews();
        bindListeners();
    }
}
