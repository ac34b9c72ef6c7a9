/*
 * Shows the association member list screen. An AssociationPersonListFragment holds the list
 * itself, and around it the screen adds a title, a company filter, a search entry, a
 * pending-application banner and a bottom bar of up to three actions. onCreate runs findViews,
 * initViews and bindListener in that order; initViews creates the fragment before the authority
 * check, because both the authority callback and the click listeners reach into it. Three
 * authority keys decide which bottom actions and dividers appear, and the "y17c9" key also gates
 * fetching the application count that feeds both the banner and a badge. Filter results, filter
 * clears and member-update events all end in a refresh of the same fragment.
 */
package com.tormevik.android.megatron.app.association;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.association.fragment.AssociationPersonListFragment;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyCountVO;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.UpdateAssociationPersonEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 协会人员列表活动
 */
public class AssociationPersonListActivity extends CommonFragmentActivity {

    /**
     * The single list fragment behind this screen; it holds the current company filter, and every
     * filter change or update event is routed into it followed by refreshListView.
     */
    private AssociationPersonListFragment personListFragment;

    private Button backButton;
    private TextView titleView;
    private Button filterButton;
    private LinearLayout searchLayout;
    private TextView personApplyCountView;
    private LinearLayout fragmentLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout personApplyLayout;
    private TextView personApplyView;
    private TextView personManageView;
    private TextView moveCountView;
    private TextView unreadPersonApplyCountView;
    private LinearLayout entFilterLayout;
    private TextView entFilterView;
    private View firstDivider;
    private View secondDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, which is where Android restores saved fragments, so a list
        // fragment left over from a recreated activity does not sit beside the fresh one that
        // initFragment attaches.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_association_person_list);

        // findViews must run first, since initViews and bindListener dereference the view fields
        // it fills.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is reloaded on every resume, so returning from the application screens shows a
        // current banner; the authority-finish callback also loads it for the first display.
        if (isHaveAuthority("y17c9")){
            loadApplyCount();
        }
    }

    /**
     * Asks the server for the pending application counts of the company id held in PreferUtils; a
     * failure shows the server message through showMessage, and a success hands the payload to
     * showApplyCount, which tolerates null data.
     */
    private void loadApplyCount(){
        RetrofitManager.createUnicronService().getAssociationApplyCount(PreferUtils.getEntId())
                .enqueue(new MegatronCallback<AssociationApplyCountVO>(activity) {
            @Override
            public void onFailure(TormevikBase<AssociationApplyCountVO> responseData) {
                AssociationPersonListActivity.this.showMessage(responseData.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<AssociationApplyCountVO> responseData) {
                showApplyCount(responseData.getData());
            }
        });
    }

    /**
     * 获取权限
     */
    private void checkAuthority(){
        // Authorities are recorded with addAuthority in requestAuthorityDoing and only read back
        // in requestAuthorityFinish, so every visibility decision there sees all three results.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                addAuthority("y17c9", AuthorityUtil.isHaveMenuAuthority(activity, "y17c9"));
                addAuthority("y17a6", AuthorityUtil.isHaveButtonAuthority(activity, "y17a6"));
                addAuthority("y17c10", AuthorityUtil.isHaveMenuAuthority(activity, "y17c10"));
            }

            @Override
            public void requestAuthorityFinish() {
                // With none of the three keys granted, the whole bottom bar is hidden and the list
                // keeps its default padding.
                if (isHaveAuthority("y17c9")
                    || isHaveAuthority("y17a6")
                        || isHaveAuthority("y17c10")){
                    bottomLayout.setVisibility(View.VISIBLE);

                    if (isHaveAuthority("y17c9")){
                        personApplyLayout.setVisibility(View.VISIBLE);
                        loadApplyCount();
                    }else {
                        personApplyLayout.setVisibility(View.GONE);
                    }
                    personManageView.setVisibility(isHaveAuthority("y17a6") ? View.VISIBLE : View.GONE);
                    moveCountView.setVisibility(isHaveAuthority("y17c10") ? View.VISIBLE : View.GONE);

                    // Dividers follow the visible items: the first needs the application entry
                    // plus at least one other action, and the second needs both the manage and
                    // move entries. For example, with only "y17c9" and "y17c10" granted, the first
                    // divider shows and the second stays hidden; with only "y17a6" granted,
                    // neither shows.
                    if (personApplyLayout.getVisibility() == View.VISIBLE
                            && (personManageView.getVisibility() == View.VISIBLE || moveCountView.getVisibility()== View.VISIBLE)) {
                        firstDivider.setVisibility(View.VISIBLE);
                    } else {
                        firstDivider.setVisibility(View.GONE);
                    }
                    if (moveCountView.getVisibility() == View.VISIBLE && personManageView.getVisibility() == View.VISIBLE){
                        secondDivider.setVisibility(View.VISIBLE);
                    }else{
                        secondDivider.setVisibility(View.GONE);
                    }

                    // The 56dp bottom padding is applied only in this branch, where the bottom bar
                    // is visible, so the list padding tracks the bar.
                    personListFragment.setPaddingBottom(DensityUtils.dip2px(activity, 56.0F));
                }else {
                    bottomLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void findViews(){
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        filterButton = (Button) findViewById(R.id.btnTitleRight);
        searchLayout = (LinearLayout) findViewById(R.id.lltSearch);
        personApplyCountView = (TextView) findViewById(R.id.tvPersonApplyCount);
        fragmentLayout = (LinearLayout) findViewById(R.id.lltFragment);
        bottomLayout = (LinearLayout) findViewById(R.id.lltBottom);
        personApplyLayout = (RelativeLayout) findViewById(R.id.rltPersonApply);
        personApplyView = (TextView) findViewById(R.id.tvPersonApply);
        personManageView = (TextView) findViewById(R.id.tvPersonManage);
        moveCountView = (TextView) findViewById(R.id.tvMoveCount);
        unreadPersonApplyCountView = (TextView) findViewById(R.id.tvUnreadPersonApplyCount);
        entFilterLayout = (LinearLayout) findViewById(R.id.lltEntFilter);
        entFilterView = (TextView) findViewById(R.id.tvEntFilter);
        firstDivider = findViewById(R.id.line1);
        secondDivider = findViewById(R.id.line2);
    }

    /**
     * The fragment attaches itself to the lltFragment container through bindParent and loads
     * straight away, with no filter or keyword set yet.
     */
    private void initFragment(){
        personListFragment = AssociationPersonListFragment.newInstance();
        personListFragment.bindParent(activity, R.id.lltFragment);
        personListFragment.refreshListView();
    }

    /**
     * drawTitle(0) draws the bare menu name, and AppMenuNameUtil then relabels the three bottom
     * entries using the same keys that checkAuthority checks, in matching order.
     */
    private void initViews(){
        drawTitle(0);
        setupFilterButton();
        initFragment();
        AppMenuNameUtil.drawAppMenuName(activity,
                new String[]{"y17c9", "y17a6", "y17c10"},
                new TextView[]{personApplyView, personManageView, moveCountView});
        // Must come after initFragment, because the finish callback sets padding on
        // personListFragment.
        checkAuthority();
    }

    private void bindListener(){
        // 每个点击监听都先经过防重复点击代理
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true, the click is swallowed and nothing else runs; each
                // listener keeps its own lazily created proxy and passes its own identifier
                // string.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonListActivity$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                finish();
            }
        });
        filterButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonListActivity$2",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // The fragment's current filter ids go to the filter screen, and its OK result
                // returns comma-separated ids plus a name, which applyEntFilter turns into a label
                // and a new list query.
                String filterEntIds = personListFragment.getFilterEntIds();
                AppRouterTool.goToAssociationFilterEntActivity(activity, filterEntIds, "筛选", new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        String entIds = data.getStringExtra("entIds");
                        String entName = data.getStringExtra("entName");
                        applyEntFilter(entIds, entName);
                    }
                });
            }
        });
        entFilterLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonListActivity$3",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Tapping the filter label clears the filter: null ids hide the label and reset
                // the fragment's filter before reloading.
                applyEntFilter(null, null);
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonListActivity$4",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                AppRouterTool.goToAssociationPersonListSearchActivity(activity);
            }
        });
        personApplyCountView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonListActivity$5",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // The banner opens the application screen on the waiting status, while the bottom
                // application entry opens it with UNKNOWN.
                AppRouterTool.goToAssociationPersonApplyActivity(activity, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
            }
        });
        personApplyLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonListActivity$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToAssociationPersonApplyActivity(activity, AssociationApplyStatus.UNKNOWN.getValue());
            }
        });
        personManageView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonListActivity$7",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToAssociationPersonManageActivity(activity);
            }
        });
        moveCountView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/AssociationPersonListActivity$8",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToAssociationChangeRecordsActivity(activity);
            }
        });
    }

    /**
     * Null data leaves both views as they were. A positive count shows the banner text and a badge
     * capped at "99+", so 42 shows "42" and 150 shows "99+"; zero or a negative count hides both.
     */
    private void showApplyCount(AssociationApplyCountVO applyCountVO){
        if (applyCountVO == null) return;
        int personApplyCount = applyCountVO.getPersonCount();
        if (personApplyCount > 0){
            personApplyCountView.setVisibility(View.VISIBLE);
            personApplyCountView.setText(String.format(Locale.getDefault(), "您有%d条申请，请尽快查看！", personApplyCount));
            if (applyCountVO.getPersonCount() > 99){
                unreadPersonApplyCountView.setText("99+");
            }else {
                unreadPersonApplyCountView.setText(String.valueOf(personApplyCount));
            }
            unreadPersonApplyCountView.setVisibility(View.VISIBLE);
        }else{
            personApplyCountView.setVisibility(View.GONE);
            unreadPersonApplyCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置筛选按钮
     */
    private void setupFilterButton(){
        filterButton.setVisibility(View.VISIBLE);
        // setCompoundDrawables does not size the drawable, so the bounds are set to its minimum
        // size first; without bounds the icon would not be drawn.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_title_bar_filtrate);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        filterButton.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 应用企业过滤条件
     * @param entIds 企业id集合
     * @param entName 企业名称
     */
    private void applyEntFilter(String entIds, String entName){
        // The ids arrive as one comma-separated string. "12,34,56" splits into three and shows
        // "3家公司", a single id such as "12" shows entName instead, and null or empty hides the
        // label.
        if (StringUtils.isNotEmpty(entIds)){
            entFilterLayout.setVisibility(View.VISIBLE);
            String[] entIdArr = entIds.split(",");
            if (entIdArr.length > 1){
                entFilterView.setText(String.format(Locale.getDefault(), "%d家公司", entIdArr.length));
            }else{
                entFilterView.setText(entName);
            }
        }else{
            entFilterLayout.setVisibility(View.GONE);
        }
        // The raw ids go to the fragment before the refresh, null included, so clearing the filter
        // also drops it from the query.
        personListFragment.setFilterEntIds(entIds);
        personListFragment.refreshListView();
    }

    /**
     * The title comes from the first name returned for key "y17c4", and an empty list leaves the
     * title unchanged. A count of 5 yields "name(5)", while 0 or less gives the plain name.
     */
    public void drawTitle(final int count) {
        AppMenuNameUtil.requestAppMenuName(activity, "y17c4", new AppMenuNameUtil.RequestAppMenuNameCallBack() {
            @Override
            public void onAppMenuName(@NonNull List<String> menuNameList) {
                if (ListUtil.isNotNullList(menuNameList)){
                    String menuName = menuNameList.get(0);
                    if (count > 0) {
                        titleView.setText(String.format(Locale.getDefault(), "%s(%d)", menuName, count));
                    } else {
                        titleView.setText(menuName);
                    }
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread, so the refresh can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateAssociationPersonEvent(UpdateAssociationPersonEvent event){
        // 当协会人员有更新时，刷新协会成员列表
        personListFragment.refreshListView();
    }
}
