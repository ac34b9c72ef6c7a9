/*
 * Shows the enterprise-managed person list, hosting an AssociationPersonListFragment in
 * lltFragment. The bottom bar holds three shortcut buttons, each shown or hidden by a permission
 * check. onCreate runs findViews, then initViews, then setListeners, because the later two use the
 * view fields the first one fills. The organization filter comes back from the filter screen
 * through filterEnt, which updates the filter chip, hands the ids to the fragment and reloads the
 * list. An UpdateAssociationPersonEvent also reloads the list.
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
import com.tormevik.android.megatron.app.association.fragment.AssociationPersonListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 企业管理的人员列表页面
 *
 */
public class EntManagePersonListActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private Button btnTitleRight;

    private LinearLayout lltSearch;
    private LinearLayout lltFragment;
    private LinearLayout lltBottom;

    private TextView tvApplyRecord, tvJoinAssociation, tvMoveCount;

    private LinearLayout lltEntFilter;
    private TextView tvEntFilter;

    private View line1, line2;

    /**
     * Created in initFragment; filterEnt, the title-right click handler, renderByAuthority and the
     * event handler all dereference it, so it must exist before any of them run.
     */
    private AssociationPersonListFragment personListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, which is where a FragmentActivity restores fragments
        // from the saved state.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_manage_person_list);

        findViews();
        initViews();
        setListeners();
    }

    private void findViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnTitleRight = (Button) findViewById(R.id.btnTitleRight);

        lltSearch = (LinearLayout) findViewById(R.id.lltSearch);
        lltFragment = (LinearLayout) findViewById(R.id.lltFragment);
        lltBottom = (LinearLayout) findViewById(R.id.lltBottom);

        tvApplyRecord = (TextView) findViewById(R.id.tvApplyRecord);
        tvJoinAssociation = (TextView) findViewById(R.id.tvJoinAssociation);
        tvMoveCount = (TextView) findViewById(R.id.tvMoveCount);

        lltEntFilter = (LinearLayout) findViewById(R.id.lltEntFilter);
        tvEntFilter = (TextView) findViewById(R.id.tvEntFilter);

        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
    }

    private void initViews() {
        // A count of 0 makes drawTitle show the bare menu name with no "(n)" suffix.
        drawTitle(0);

        initTitleRight();

        initFragment();

        // The two arrays pair by index, so the label for code y17c8 goes to tvApplyRecord, y17a5
        // to tvJoinAssociation and y17c10 to tvMoveCount; reordering one array without the other
        // mislabels the buttons.
        AppMenuNameUtil.drawAppMenuName(activity, new String[]{"y17c8", "y17a5", "y17c10"}, new TextView[]{tvApplyRecord, tvJoinAssociation, tvMoveCount});

        // The bottom bar's final visibility is set only when the asynchronous permission check
        // finishes, not here.
        renderByAuthority();
    }

    private void initFragment() {
        personListFragment = AssociationPersonListFragment.newInstance();
        // The fragment is attached into the lltFragment container before the first refresh, so
        // refreshListView has a parent to render into.
        personListFragment.bindParent(activity, R.id.lltFragment);
        personListFragment.refreshListView();
    }

    /**
     * 设置点击事件的监听器
     */
    private void setListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntManagePersonListActivity$1", "onClick", new Object[]{v});
                // Each listener creates its own proxy lazily on first click; when onClickProxy
                // returns true the click is dropped before any navigation or finish runs.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                finish();
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntManagePersonListActivity$2", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // The current filter ids are sent to the filter screen so it can open with the
                // existing selection; its OK result is routed back through filterEnt.
                String filterEntIds = personListFragment.getFilterEntIds();
                AppRouterTool.goToAssociationFilterEntActivity(activity, filterEntIds, "筛选", new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Both extras may be absent, giving null; filterEnt then treats the filter
                        // as cleared and hides the chip.
                        String entIds = data.getStringExtra("entIds");
                        String entName = data.getStringExtra("entName");
                        filterEnt(entIds, entName);
                    }
                });
            }
        });

        lltEntFilter.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntManagePersonListActivity$3", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // Tapping the filter chip clears the filter: null ids hide the chip, reset the
                // fragment's filter and reload the unfiltered list.
                filterEnt(null, null);
            }
        });

        lltSearch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntManagePersonListActivity$4", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                AppRouterTool.goToAssociationPersonListSearchActivity(activity);
            }
        });

        tvApplyRecord.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntManagePersonListActivity$5", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                AppRouterTool.goToEntPersonApplyActivity(activity, AssociationApplyStatus.UNKNOWN.getValue());
            }
        });

        tvJoinAssociation.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntManagePersonListActivity$6", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                AppRouterTool.goToEntPersonOrCarJoinAssociationActivity(activity, 1);
            }
        });

        tvMoveCount.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/EntManagePersonListActivity$7", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                AppRouterTool.goToEntChangeRecordsActivity(activity);
            }
        });
    }

    /**
     * 初始化右上角按钮，只显示筛选按钮
     */
    private void initTitleRight() {
        btnTitleRight.setVisibility(View.VISIBLE);

        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to
        // its minimum size first or the icon would not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_filtrate);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnTitleRight.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 筛选机构
     */
    private void filterEnt(String param, String text) {
        // The ids arrive comma-separated; for example "3,7,9" splits into 3 parts and shows
        // "3家监管机构", while a single id "3" shows the passed name text instead.
        if (StringUtils.isNotEmpty(param)) {
            lltEntFilter.setVisibility(View.VISIBLE);
            String[] split = param.split(",");
            if (split.length > 1) {
                tvEntFilter.setText(String.format(Locale.getDefault(), "%d家监管机构", split.length));
            } else {
                tvEntFilter.setText(text);
            }
        } else {
            lltEntFilter.setVisibility(View.GONE);
        }
        // Runs for both set and cleared filters, so a null or empty value also resets the
        // fragment's filter before the reload.
        personListFragment.setFilterEntIds(param);
        personListFragment.refreshListView();
    }

    /**
     * 根据权限渲染
     */
    private void renderByAuthority() {
        // Permissions are gathered in requestAuthorityDoing via addAuthority, and
        // requestAuthorityFinish reads them back with isHaveAuthority, so the same code strings
        // must be used in both phases.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // 申请记录
                boolean entPersonApplyRecordAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "y17c8");
                addAuthority("y17c8", entPersonApplyRecordAuthority);

                // 加入协会
                boolean entPersonJoinAssociationAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y17a5");
                addAuthority("y17a5", entPersonJoinAssociationAuthority);

                // 变更记录
                boolean entChangeRecordMenuAuthority = AuthorityUtil.isHaveMenuAuthority(activity, "y17c10");
                addAuthority("y17c10", entChangeRecordMenuAuthority);
            }

            @Override
            public void requestAuthorityFinish() {
                // The bar is shown if at least one of the three codes is granted; each button is
                // then shown or hidden on its own.
                if (isHaveAuthority("y17c8") ||
                        isHaveAuthority("y17a5") ||
                        isHaveAuthority("y17c10")) {
                    // 有任一个按钮的权限
                    lltBottom.setVisibility(View.VISIBLE);

                    tvApplyRecord.setVisibility(isHaveAuthority("y17c8") ? View.VISIBLE : View.GONE);
                    tvJoinAssociation.setVisibility(isHaveAuthority("y17a5") ? View.VISIBLE : View.GONE);
                    tvMoveCount.setVisibility(isHaveAuthority("y17c10") ? View.VISIBLE : View.GONE);

                    // line1 separates tvApplyRecord from whatever follows it, so it shows only
                    // when tvApplyRecord and at least one later button are visible; for example,
                    // y17c8 plus y17c10 alone shows line1 and hides line2.
                    if(tvApplyRecord.getVisibility() == View.VISIBLE && (tvJoinAssociation.getVisibility() == View.VISIBLE || tvMoveCount.getVisibility() == View.VISIBLE)) {
                        line1.setVisibility(View.VISIBLE);
                    } else {
                        line1.setVisibility(View.GONE);
                    }

                    // line2 shows only when both tvJoinAssociation and tvMoveCount are visible.
                    if(tvMoveCount.getVisibility()==View.VISIBLE && tvJoinAssociation.getVisibility()==View.VISIBLE){
                        line2.setVisibility(View.VISIBLE);
                    } else {
                        line2.setVisibility(View.GONE);
                    }

                    // Reserves 56dp at the bottom of the list while the bottom bar is visible; the
                    // else branch hides the bar and leaves the padding unchanged.
                    personListFragment.setPaddingBottom(DensityUtils.dip2px(activity, 56.0F));
                } else {
                    // 没有任何权限则隐藏
                    lltBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 通过菜单code获取菜单名称并渲染
     */
    public void drawTitle(int count) {
        // The name is fetched asynchronously for code y17c4; count is captured by the callback,
        // and for example a count of 5 with name "X" yields "X(5)".
        AppMenuNameUtil.requestAppMenuName(activity, "y17c4", new AppMenuNameUtil.RequestAppMenuNameCallBack() {
            @Override
            public void onAppMenuName(@NonNull List<String> list) {
                // Only the first returned name is used; an empty list leaves the title text
                // unchanged.
                if (ListUtil.isNotNullList(list)) {
                    String text = list.get(0);
                    if (count > 0) {
                        tvTitle.setText(String.format(Locale.getDefault(), "%s(%d)", text, count));
                    } else {
                        tvTitle.setText(text);
                    }
                }
            }
        });
    }

    /**
     * 人员变化时刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event) {
        // Delivered on the main thread, so the fragment's list can be refreshed directly from
        // here.
        personListFragment.refreshListView();
    }
}
