/*
 * Shows an organisation's vehicle list, hosted in an AssociationCarListFragment, beneath a title
 * bar with a back button, a search entry, an organisation filter button and a bottom bar of three
 * actions. onCreate sets the layout, caches the views, initialises the title, filter icon,
 * fragment and bottom labels, then binds the click handlers; this order matters because every
 * later step dereferences the cached view fields. The filter button opens an organisation picker,
 * and its result flows through applyFilter into the fragment; the filter chip clears the same
 * state. The bottom bar is shown after an asynchronous permission lookup for the three action
 * codes.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.fragment.AssociationCarListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

/**
 * 机构车辆列表页面
 */
public class EntCarListActivity extends CommonFragmentActivity {

    /**
     * View references filled by findViews; they stay null until then, so findViews must run before
     * initViews and bindClickListeners.
     */
    private Button backButton;
    private TextView titleView;
    private Button filterButton;
    private LinearLayout searchLayout;
    private LinearLayout fragmentLayout;
    private LinearLayout bottomLayout;
    private TextView carApplyView;
    private TextView joinAssociationView;
    private TextView moveCountView;
    private LinearLayout entFilterLayout;
    private TextView entFilterView;
    private View firstDivider;
    private View secondDivider;
    /**
     * Created in initFragment; the filter button reads its current filter ids, and applyFilter and
     * the permission callback write to it.
     */
    private AssociationCarListFragment carListFragment;

    /**
     * Each lookup relies on setContentView having already inflated acivity_ent_car_list, otherwise
     * every field would be null.
     */
    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        filterButton = findViewById(R.id.btnTitleRight);
        searchLayout = findViewById(R.id.lltSearch);
        fragmentLayout = findViewById(R.id.lltFragment);
        carApplyView = findViewById(R.id.tvCarApply);
        joinAssociationView = findViewById(R.id.tvJoinAssociation);
        moveCountView = findViewById(R.id.tvMoveCount);
        bottomLayout = findViewById(R.id.lltBottom);
        entFilterLayout = findViewById(R.id.lltEntFilter);
        entFilterView = findViewById(R.id.tvEntFilter);
        firstDivider = findViewById(R.id.line1);
        secondDivider = findViewById(R.id.line2);
    }

    /**
     * drawTitle(0) sets the title without a count suffix. The code array and view array are paired
     * by index, so the same three codes label the apply, join and move actions that initAuthority
     * later shows or hides. initFragment runs before initAuthority so the permission callback
     * finds the fragment already assigned.
     */
    private void initViews() {
        drawTitle(0);
        initFilterButton();
        initFragment();
        AppMenuNameUtil.drawAppMenuName(activity,
                new String[]{"y17c11", "y17a7", "y17c13"},
                new TextView[]{carApplyView, joinAssociationView, moveCountView});
        initAuthority();
    }

    /**
     * Every handler below follows one pattern: it lazily creates its own ClickMethodProxy on first
     * click and wraps the listener name and view in a MethodHookParam. When onClickProxy returns
     * true, it returns before doing the click's work.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntCarListActivity$1",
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntCarListActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationCarListSearchActivity(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {

                    }
                });
            }
        });

        carApplyView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntCarListActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the vehicle application list with the UNKNOWN apply status value as its
                // status argument.
                AppRouterTool.goToAssociationCarApplyListActivity(activity, AssociationApplyStatus.UNKNOWN.getValue());
            }
        });

        joinAssociationView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntCarListActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToEntPersonOrCarJoinAssociationActivity(activity, 2);
            }
        });

        moveCountView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntCarListActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToAssociationCarMoveListActivity(activity);
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntCarListActivity$6",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passes the fragment's current filter ids and the title "筛选" to the picker. On an
                // OK result, the returned "entIds" and "entName" extras go through applyFilter,
                // which updates both the chip and the list.
                String filterEntIds = carListFragment.getFilterEntIds();
                AppRouterTool.goToAssociationFilterEntActivity(activity, filterEntIds, "筛选", new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        String entIds = data.getStringExtra("entIds");
                        String entName = data.getStringExtra("entName");
                        applyFilter(entIds, entName);
                    }
                });
            }
        });

        entFilterLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntCarListActivity$7",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Tapping the chip clears the filter: null ids hide the chip, reset the fragment's
                // filter and reload the list.
                applyFilter(null, null);
            }
        });
    }

    /**
     * 初始化筛选按钮
     */
    private void initFilterButton() {
        // setCompoundDrawables draws a drawable using only the bounds already set on it, unlike
        // setCompoundDrawablesWithIntrinsicBounds. setBounds must therefore come first, using the
        // drawable's minimum size, or the icon would be drawn with empty bounds and not appear.
        filterButton.setVisibility(View.VISIBLE);
        Drawable filterDrawable = getResources().getDrawable(R.drawable.icon_title_bar_filtrate);
        filterDrawable.setBounds(0, 0, filterDrawable.getMinimumWidth(), filterDrawable.getMinimumHeight());
        filterButton.setCompoundDrawables(filterDrawable, null, null, null);
    }

    /**
     * 应用筛选
     *
     * @param entIds  所属机构Id
     * @param entName 所属机构名称
     */
    private void applyFilter(String entIds, String entName) {
        // The chip text depends on how many comma-separated ids there are. For "3,7,9", split
        // gives three elements, so the chip shows "3家监管机构". For a single id such as "5", it shows
        // entName. For null or empty ids, the chip is hidden. Because split drops trailing empty
        // strings, "5," still counts as one id.
        if (StringUtils.isNotEmpty(entIds)) {
            entFilterLayout.setVisibility(View.VISIBLE);
            String[] idArray = entIds.split(",");
            if (idArray.length > 1) {
                entFilterView.setText(String.format(Locale.getDefault(), "%d家监管机构", idArray.length));
            } else {
                entFilterView.setText(entName);
            }
        } else {
            entFilterLayout.setVisibility(View.GONE);
        }
        // This runs on every path, including clearing, so the fragment's filter always matches the
        // chip and the list reloads after each change.
        carListFragment.setFilterEntIds(entIds);
        carListFragment.refreshListView();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // replace puts the new fragment into the lltFragment container. The field keeps the same
        // instance that later filter calls act on.
        carListFragment = AssociationCarListFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.lltFragment, carListFragment)
                .commit();
        carListFragment.refreshListView();
    }

    /**
     * 初始化权限项
     */
    private void initAuthority() {
        // The doing phase evaluates each code and stores the result through addAuthority. y17c11
        // and y17c13 are checked as menu permissions, and y17a7 as a button permission. The finish
        // phase reads the stored values back with isHaveAuthority, so both phases must use
        // identical code strings.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                boolean isCarApply = AuthorityUtil.isHaveMenuAuthority(activity, "y17c11");
                addAuthority("y17c11", isCarApply);
                boolean isJoinAssociation = AuthorityUtil.isHaveButtonAuthority(activity, "y17a7");
                addAuthority("y17a7", isJoinAssociation);
                boolean isMoveCount = AuthorityUtil.isHaveMenuAuthority(activity, "y17c13");
                addAuthority("y17c13", isMoveCount);
            }

            @Override
            public void requestAuthorityFinish() {
                boolean isHaveCarApply = isHaveAuthority("y17c11");
                boolean isHaveJoinAssociation = isHaveAuthority("y17a7");
                boolean isHaveMoveCount = isHaveAuthority("y17c13");

                // If none of the three permissions is granted, the whole bottom bar is hidden and
                // the list keeps its default padding.
                if (isHaveCarApply || isHaveJoinAssociation || isHaveMoveCount) {
                    bottomLayout.setVisibility(View.VISIBLE);
                    carApplyView.setVisibility(isHaveCarApply ? View.VISIBLE : View.GONE);
                    joinAssociationView.setVisibility(isHaveJoinAssociation ? View.VISIBLE : View.GONE);
                    moveCountView.setVisibility(isHaveMoveCount ? View.VISIBLE : View.GONE);
                    // The dividers follow which actions are visible. The first divider shows only
                    // when apply is visible together with at least one other action. The second
                    // divider needs both join and move. For example, apply plus move gives a first
                    // divider and no second; join alone gives no divider.
                    if (carApplyView.getVisibility() == View.VISIBLE &&
                            (joinAssociationView.getVisibility() == View.VISIBLE || moveCountView.getVisibility() == View.VISIBLE)) {
                        firstDivider.setVisibility(View.VISIBLE);
                    } else {
                        firstDivider.setVisibility(View.GONE);
                    }

                    if (moveCountView.getVisibility() == View.VISIBLE && joinAssociationView.getVisibility() == View.VISIBLE) {
                        secondDivider.setVisibility(View.VISIBLE);
                    } else {
                        secondDivider.setVisibility(View.GONE);
                    }
                    // The list gets 56dp of bottom padding, converted to pixels for the screen
                    // density, only on the branch where the bar is shown.
                    carListFragment.setPaddingBottom(DensityUtils.dip2px(activity, 56.0F));
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 绘制标题
     *
     * @param size 标题后缀个数
     */
    public void drawTitle(final int size) {
        // Only the first returned menu name is used; a null or empty list leaves the title
        // unchanged. A positive size adds a count suffix, so a name "车辆" with size 12 becomes
        // "车辆(12)". Being public, the method can be called again later with a real count.
        AppMenuNameUtil.requestAppMenuName(activity, "y17c5", new AppMenuNameUtil.RequestAppMenuNameCallBack() {
            @Override
            public void onAppMenuName(@NonNull List<String> menuNames) {
                if (ListUtil.isNotNullList(menuNames)) {
                    String menuName = menuNames.get(0);
                    if (size > 0) {
                        titleView.setText(String.format(Locale.getDefault(), "%s(%d)", menuName, size));
                    } else {
                        titleView.setText(menuName);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, which is where a FragmentActivity restores fragments from
        // the saved state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);

        // The layout must be set before findViews. findViews must precede initViews and
        // bindClickListeners, since both use the cached views.
        setContentView(R.layout.acivity_ent_car_list);
        findViews();
        initViews();
        bindClickListeners();
    }

}
