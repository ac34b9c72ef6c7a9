/*
 * Shows an association's enterprise list in a fragment, together with a title, a search entry, an
 * add pop-up and a bottom menu for applications, enterprise management and moves. onCreate finds
 * the views first. initViews then draws the title and labels, attaches the list fragment and
 * starts the authority request. bindListeners wires every click through a debounce proxy.
 * refreshAuthority records each authority code, and its finish callback decides which bottom
 * entries, dividers and the add button are visible; later checks of the same codes go through
 * isHaveAuthority. The pending application count is fetched from the server and shown both as a
 * banner and as a badge capped at "99+".
 */
package com.tormevik.android.megatron.app.association;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.widget.CompatPopup;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.fragment.AssociationEntListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyCountVO;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

/**
 * 协会的企业列表页
 */
public class AssociationEntListActivity extends CommonFragmentActivity {

    private Button backButton; // 返回按钮
    private TextView titleText; // 标题
    private Button addButton; // 新增按钮
    private LinearLayout searchLayout; // 搜索区域
    private TextView applyCountText; // 申请条数提示
    private LinearLayout fragmentLayout; // 列表页容器
    private TextView entApplyText; // 企业申请
    private QMUIAlphaTextView unreadCountText; // 企业申请未读数
    private RelativeLayout entApplyLayout; // 企业申请区域
    private TextView entManageText; // 企业管理区域
    private TextView moveCountText; // 移动计数
    private LinearLayout bottomLayout; // 底部菜单区域
    private View firstDivider; // 第一根分割线
    private View secondDivider; // 第二根分割线

    private AssociationEntListFragment listFragment; // 协会企业列表fragment
    /**
     * Built on the first tap of the add button and reused afterwards, so the visibility of its
     * items is fixed when it is first built.
     */
    private CompatPopup morePopup; // 更多的弹出窗口

    /**
     * The order matters: findViews must run before initViews and bindListeners, because both use
     * the view fields, which are null until findViews sets them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_ent_list);

        findViews();
        initViews();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the count every time the page resumes, for example after returning from the
        // application list, so the badge shows the current number; it only does this when the
        // y17c16 authority is held.
        if (isHaveAuthority("y17c16")) {
            loadApplyCount(); // 获取企业申请计数
        }
    }

    /**
     * 查找视图
     */
    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        addButton = (Button) findViewById(R.id.btnTitleRight);
        searchLayout = (LinearLayout) findViewById(R.id.lltSearch);
        applyCountText = (TextView) findViewById(R.id.tvEntApplyCount);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
        entApplyText = (TextView) findViewById(R.id.tvEntApply);
        unreadCountText = (QMUIAlphaTextView) findViewById(R.id.tvUnreadEntApplyCount);
        entApplyLayout = (RelativeLayout) findViewById(R.id.rltEntApply);
        entManageText = (TextView) findViewById(R.id.tvEntManage);
        moveCountText = (TextView) findViewById(R.id.tvMoveCount);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
        firstDivider = findViewById(R.id.line1);
        secondDivider = findViewById(R.id.line2);
    }

    /**
     * 初始化监听（点击均经过防重复点击代理）
     */
    private void bindListeners() {
        // Every listener in this method follows one pattern. A ClickMethodProxy owned by that
        // listener is created on the first click and given the handler's class path and arguments.
        // When the proxy returns true the click is dropped before the action runs, which is the
        // repeat-click guard the method comment describes.
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                finish();
            }
        });

        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationEntListSearchActivity(activity);
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                showMorePopup(); // 显示更多的弹出窗口
            }
        });

        applyCountText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The banner opens the application list with the waiting-status value, while the
                // bottom entry below passes UNKNOWN instead.
                AppRouterTool.goToAssociationEntApplyListActivity(activity, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            }
        });

        entApplyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationEntApplyListActivity(activity, AssociationApplyStatus.UNKNOWN.getValue());
            }
        });

        entManageText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationEntDeleteActivity(activity);
            }
        });

        moveCountText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListActivity$7",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationEntMoveListActivity(activity);
            }
        });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // A count of 0 draws only the menu name, with no count suffix.
        drawTitle(0); // 绘制标题
        initRightIcon(); // 初始化右侧图标
        initFragment(); // 初始化列表页
        // Labels are matched to views by position: y17c16 names entApplyText, y17a21 names
        // entManageText and y17c17 names moveCountText, so both arrays must stay the same length
        // and order.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y17c16", "y17a21",
                "y17c17"}, new TextView[]{entApplyText, entManageText, moveCountText});
        // This runs after initFragment because its finish callback calls setPaddingBottom on
        // listFragment, which must already be set.
        refreshAuthority(); // 刷新权限
    }

    /**
     * 绘制标题
     */
    public void drawTitle(final int count) {
        // The menu name for y17c7 arrives through a callback, which is why count is final. Only
        // the first name in the list is used, and an empty list leaves the title unchanged.
        // Example: name "X" with count 12 gives "X(12)", while any count of zero or below gives
        // just "X".
        AppMenuNameUtil.requestAppMenuName(activity, "y17c7", new AppMenuNameUtil.RequestAppMenuNameCallBack() {
            @Override
            public void onAppMenuName(@NonNull List<String> list) {
                if (ListUtil.isNotNullList(list)) {
                    String menuName = list.get(0);
                    if (count > 0) {
                        titleText.setText(String.format(Locale.getDefault(), "%s(%d)", menuName, count));
                    } else {
                        titleText.setText(menuName);
                    }
                }
            }
        });
    }

    /**
     * 初始化列表页fragment
     */
    private void initFragment() {
        // replace swaps out any fragment already in lltFragment. refreshListView is then called on
        // the new instance to start loading the list.
        listFragment = AssociationEntListFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lltFragment, listFragment)
                .commit();
        listFragment.refreshListView();
    }

    /**
     * 初始化右侧图标
     */
    private void initRightIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_add);
        // Bounds are set to the drawable's minimum size because setCompoundDrawables uses the
        // bounds already on the drawable and does not compute them.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        addButton.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 加载申请计数数据
     */
    private void loadApplyCount() {
        // Asks for the count belonging to the enterprise id stored in PreferUtils. On failure the
        // server's message is shown; on success the data is passed to showApplyCount, which also
        // handles a null body.
        RetrofitManager.createUnicronService()
                .getAssociationApplyCount(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<AssociationApplyCountVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<AssociationApplyCountVO> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<AssociationApplyCountVO> result) {
                        showApplyCount(result.getData());
                    }
                });
    }

    /**
     * 展示申请计数
     *
     * @param countVO 计数的对象
     */
    private void showApplyCount(AssociationApplyCountVO countVO) {
        // A null body leaves the banner and badge exactly as they were.
        if (countVO == null) {
            return;
        }

        int count = countVO.getEntCount();

        // Example: 150 shows "您有150条申请…" in the banner and "99+" in the badge, 7 shows 7 in both,
        // and 0 or a negative count hides both.
        if (count > 0) {
            applyCountText.setVisibility(View.VISIBLE);
            applyCountText.setText(String.format(Locale.getDefault(), "您有%d条申请，请尽快查看！", count));
            if (count > 99) {
                unreadCountText.setText("99+");
            } else {
                unreadCountText.setText(String.valueOf(count));
            }
            unreadCountText.setVisibility(View.VISIBLE);
        } else {
            applyCountText.setVisibility(View.GONE);
            unreadCountText.setVisibility(View.GONE);
        }
    }

    /**
     * 展示更多的对话框
     */
    private void showMorePopup() {
        // The content view and its two listeners are created only once. The items are shown or
        // hidden from the authority results at that moment and are not checked again on later
        // opens.
        if (morePopup == null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_supervision_ent_more, null);
            final LinearLayout addEntLayout = contentView.findViewById(R.id.lltPopupAddEnt);
            LinearLayout inviteLayout = contentView.findViewById(R.id.lltPopupInvite);

            addEntLayout.setVisibility(isHaveAuthority("y17a22") ? View.VISIBLE : View.GONE);
            inviteLayout.setVisibility(isHaveAuthority("y17a23") ? View.VISIBLE : View.GONE);

            TextView addEntText = contentView.findViewById(R.id.tvPopupAddEnt);
            TextView inviteText = contentView.findViewById(R.id.tvPopupInvite);

            AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y17a22", "y17a23"}, new TextView[]{addEntText, inviteText});

            addEntLayout.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    // Each pop-up item uses the same debounce pattern as the screen buttons, then
                    // dismisses the pop-up before opening the next page.
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListActivity$11",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    morePopup.dismiss();
                    AppRouterTool.goToSupervisionAddEntActivity(activity);
                }
            });

            inviteLayout.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationEntListActivity$12",
                            "onClick", new Object[]{v});
                    if (clickProxy.onClickProxy(param)) {
                        return;
                    }
                    morePopup.dismiss();
                    AppRouterTool.goToSupervisionInviteFilingQRCodeActivity(activity);
                }
            });

            morePopup = new CompatPopup(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopup.setFocusable(true);
        }

        // Anchored under addButton and moved up by 12dp, converted to pixels for the screen
        // density, so it sits close to the button.
        morePopup.showAsDropDown(addButton, 0, -DensityUtils.dip2px(activity, 12));
    }

    /**
     * 刷新权限
     */
    private void refreshAuthority() {
        // requestAuthorityDoing stores the AuthorityUtil result for each of the five codes through
        // addAuthority. requestAuthorityFinish then lays out the page from those stored results.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y17c16", AuthorityUtil.isHaveAuthority(activity, "y17c16")); // 企业申请
                addAuthority("y17c17", AuthorityUtil.isHaveAuthority(activity, "y17c17")); // 企业移动
                addAuthority("y17a21", AuthorityUtil.isHaveAuthority(activity, "y17a21")); // 企业管理
                addAuthority("y17a22", AuthorityUtil.isHaveAuthority(activity, "y17a22")); // 新增企业
                addAuthority("y17a23", AuthorityUtil.isHaveAuthority(activity, "y17a23")); // 邀请备案
            }

            @Override
            public void requestAuthorityFinish() {
                // The bottom menu appears when at least one of its three entries is allowed;
                // otherwise it is hidden and none of its entries or dividers are touched.
                if (isHaveAuthority("y17c16") || isHaveAuthority("y17a21")
                        || isHaveAuthority("y17c17")) {
                    bottomLayout.setVisibility(View.VISIBLE); // 显示底部菜单区域

                    if (isHaveAuthority("y17c16")) {
                        entApplyLayout.setVisibility(View.VISIBLE);
                        // Also loads the count here, so the badge is filled as soon as the
                        // authority becomes known.
                        loadApplyCount(); // 加载申请计数
                    } else {
                        entApplyLayout.setVisibility(View.GONE);
                    }

                    entManageText.setVisibility(isHaveAuthority("y17a21") ? View.VISIBLE : View.GONE);
                    moveCountText.setVisibility(isHaveAuthority("y17c17") ? View.VISIBLE : View.GONE);

                    // 处理第一根分割线的展示
                    boolean isShowFirstDivider = entApplyLayout.getVisibility() == View.VISIBLE
                            && (entManageText.getVisibility() == View.VISIBLE || moveCountText.getVisibility() == View.VISIBLE);
                    // The first divider follows the application entry, so it needs that entry plus
                    // at least one other. For example, application and move shows it, but manage
                    // and move alone hides it.
                    firstDivider.setVisibility(isShowFirstDivider ? View.VISIBLE : View.GONE);

                    // 处理第二根分割线的展示
                    boolean isShowSecondDivider = moveCountText.getVisibility() == View.VISIBLE
                            && entManageText.getVisibility() == View.VISIBLE;
                    // The second divider needs both manage and move, so with all three entries
                    // both dividers appear, and with only application and manage just the first
                    // one does.
                    secondDivider.setVisibility(isShowSecondDivider ? View.VISIBLE : View.GONE);

                    // The list gets 56dp of bottom padding, converted to pixels, only in this
                    // branch; the branch that hides the menu leaves the padding unchanged.
                    listFragment.setPaddingBottom(DensityUtils.dip2px(activity, 56));
                } else {
                    bottomLayout.setVisibility(View.GONE); // 隐藏底部菜单区域
                }

                // The add button only opens the pop-up, so it is shown only when at least one
                // pop-up item, y17a22 or y17a23, is allowed.
                if (isHaveAuthority("y17a22") || isHaveAuthority("y17a23")) {
                    addButton.setVisibility(View.VISIBLE);
                } else {
                    addButton.setVisibility(View.GONE);
                }
            }
        });
    }
}
