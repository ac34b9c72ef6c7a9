/*
 * Runs the terminal archive screen, which shows terminals either as one flat list or by
 * organization, with one TerminalManageListFragment in R.id.lltFragment that is removed and
 * rebuilt whenever the view mode or organization changes. onCreate binds the views, reads the
 * "mode" extra and the cached list view mode, then either adds the flat list fragment or fetches
 * the root organization and opens its fragment. In the organization view, orgPath holds the
 * breadcrumb shown in the horizontal level list: goToNextOrg adds a level, and tapping an earlier
 * crumb cuts the path back to it. Picks from the list fragment and from the search page both go
 * through handleSelection.
 */
package com.tormevik.android.megatron.app.terminal;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOrganizeType;
import com.tormevik.android.megatron.app.bean.terminal.TerminalFiltrateVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListVO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageMode;
import com.tormevik.android.megatron.app.lacontact.adapter.DriverManageOrgLevelListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.terminal.fragment.TerminalManageListFragment;
import com.tormevik.android.megatron.app.terminal.util.TerminalManageUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端档案管理页
 */
public class TerminalManageActivity extends CommonFragmentActivity{

    private Button     backButton;           //返回按钮
    private TextView   titleView;            //标题
    private LinearLayout searchLayout;        //搜索栏布局
    private Button     filtrateButton;       //筛选按钮
    private Button     modeButton;           //模式按钮（切换列表、组织架构视图）
    private RecyclerView orgLevelRecyclerView;//组织层级列表
    private LinearLayout orgLevelLayout;      //组织层级列表布局

    private int        mode;                  //0.管理 1.选择
    /**
     * A value of 1 leads to showOrgMode (flat list fragment, breadcrumb bar hidden); any other
     * value leads to showListMode (breadcrumb bar plus organization fragments).
     */
    private int        listViewMode;          //列表显示模式 1.仅列表  2.组织结构树
    /**
     * Current filter, or null for none; it is handed to every newly built fragment and to the
     * filter page, and the mode toggle resets it to null.
     */
    private TerminalFiltrateVO filtrateVO;
    /**
     * Breadcrumb from the root organization to the one being shown; it is passed to
     * orgLevelAdapter once, is only changed in place and never reassigned, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<EntOrganizeVo> orgPath = new ArrayList<>();
    private DriverManageOrgLevelListAdapter orgLevelAdapter;
    /**
     * At most one list fragment is attached at a time; it is null between removeListFragment and
     * the next show, so callbacks must check for null.
     */
    private TerminalManageListFragment listFragment;

    /**
     * Nulling the field after removal lets the filter callback skip refreshing when no fragment
     * exists; commitAllowingStateLoss lets this also run from network or result callbacks after
     * state is saved.
     */
    private void removeListFragment(){
        if(listFragment != null){
            getSupportFragmentManager().beginTransaction().remove(listFragment).commitAllowingStateLoss();
            listFragment = null;
        }
    }

    /**
     * Only the first organization returned is used as the root; null data or an empty list leaves
     * orgPath empty and adds no fragment.
     */
    private void loadRootOrganization(){
        RetrofitManager.createUnicronService().
                getEntOrganizeList(EntOrganizeType.Terminal.getValue(), "0")
                .enqueue(new MegatronCallback<EntOrganizeResultVo>(activity) {
            @Override
            public void onFailure(TormevikBase<EntOrganizeResultVo> responseInfo) {
                showMessage(responseInfo.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntOrganizeResultVo> responseInfo) {
                if(responseInfo.getData() != null){
                    List<EntOrganizeVo> orgList = responseInfo.getData().getOrgList();
                    if(orgList != null && orgList.size() > 0){
                        EntOrganizeVo rootOrgVo = orgList.get(0);

                        // The root goes into the breadcrumb before its fragment is built, so the
                        // level bar and the fragment show the same organization.
                        addOrganize(rootOrgVo);

                        showOrgFragment(rootOrgVo.getGuid());
                    }
                }
            }
        });
    }

    //返回结果
    private void returnResult(TerminalManageListVO listVo){
        Intent intent = new Intent();
        // "OBJECT" is the same key the search result callback in setClickListeners reads, so both
        // paths hand back the item the same way.
        intent.putExtra("OBJECT", listVo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void findViews(){
        backButton        = (Button) findViewById(R.id.btnBarBack);
        titleView         = (TextView) findViewById(R.id.tvTitle);
        searchLayout      = (LinearLayout) findViewById(R.id.lltSearch);
        filtrateButton    = (Button) findViewById(R.id.btnFiltrate);
        modeButton        = (Button) findViewById(R.id.btnMode);
        orgLevelRecyclerView  = (RecyclerView) findViewById(R.id.rcyOrgLevelList);
        orgLevelLayout        = (LinearLayout) findViewById(R.id.lltOrgLevelList);
    }

    private void initViews(){
        AppMenuNameUtil.drawAppMenuName(activity,"y7",titleView);

        // Falls back to MODE_DEFAULT when the caller passes no "mode" extra.
        mode = getIntent().getIntExtra("mode", TerminalManageMode.MODE_DEFAULT);

        // Must run before showOrgMode/showListMode below, because showListMode and the later
        // addOrganize call use orgLevelAdapter.
        initOrgLevelAdapter();

        //获取缓存中的列表模式
        listViewMode = TerminalManageUtil.getListViewMode();
        if(listViewMode == 1){
            showOrgMode();
        }else{
            showListMode();
        }

        // The filter button is shown only in MODE_DEFAULT; in every other mode it is hidden, so
        // filtrateVO stays null unless set elsewhere.
        if(mode == TerminalManageMode.MODE_DEFAULT)
            filtrateButton.setVisibility(View.VISIBLE);
        else
            filtrateButton.setVisibility(View.GONE);
    }

    private void addOrganize(EntOrganizeVo orgVo){
        orgPath.add(orgVo);
        orgLevelAdapter.notifyDataSetChanged();
        // Scrolls so the newest crumb at the end of the horizontal list stays visible.
        orgLevelRecyclerView.scrollToPosition(orgPath.size() - 1);
    }

    /**
     * Cuts the breadcrumb back to pos and shows that organization; for example, a path [A, B, C]
     * with pos 1 becomes [A, B] and the fragment for B is built.
     */
    private void backToOrgLevel(int pos){
        List<EntOrganizeVo> selOrgLevels = new ArrayList<>();
        // The copy is needed because subList is a view backed by orgPath; clearing orgPath and
        // then reading that view would throw ConcurrentModificationException.
        selOrgLevels.addAll(orgPath.subList(0, pos + 1));
        orgPath.clear();
        orgPath.addAll(selOrgLevels);
        orgLevelAdapter.notifyDataSetChanged();
        orgLevelRecyclerView.scrollToPosition(orgPath.size() - 1);

        removeListFragment();
        showOrgFragment(orgPath.get(pos).getGuid());
    }

    private void setClickListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true, the click counts as a repeated tap and is
                // dropped.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/terminal/TerminalManageActivity$1",
                        "onClick", new Object[]{v}))) {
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
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/terminal/TerminalManageActivity$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The search page gets the same mode, so in single-select mode its pick comes back
                // here under "OBJECT" and takes the same route as a pick from the list.
                AppRouterTool.goToTerminalSearchActivity(activity, mode, new ActivityResultCallback(){
                    @Override
                    public void onResultOk(Intent data) {
                        TerminalManageListVO selectVo = (TerminalManageListVO) data.getSerializableExtra("OBJECT");
                        handleSelection(selectVo);
                    }
                });
            }
        });

        filtrateButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/terminal/TerminalManageActivity$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToTerminalFiltrateActivity(activity, mode, filtrateVO,new ActivityResultCallback(){
                    @Override
                    public void onResultOk(Intent data) {
                        // The filter is kept even when no fragment is attached, and the next
                        // fragment built by showListFragment or showOrgFragment picks it up.
                        filtrateVO = (TerminalFiltrateVO) data.getSerializableExtra("filtrateVO");
                        if(listFragment != null){
                            listFragment.setFiltrateVO(filtrateVO);
                            listFragment.refreshListView();
                        }
                    }
                });
            }
        });

        modeButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/terminal/TerminalManageActivity$4",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                // Switching views throws away the current fragment and the filter, so the new view
                // always starts unfiltered.
                removeListFragment();
                filtrateVO = null;

                if(listViewMode == 1){
                    listViewMode = 2;
                    showListMode();
                }else{
                    listViewMode = 1;
                    showOrgMode();
                }

                //保存列表模式至缓存中
                TerminalManageUtil.setListViewMode(listViewMode);
            }
        });

        orgLevelAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int pos) {
                // A tap on the last crumb is ignored because that organization is already shown.
                if (pos != orgPath.size() - 1) {
                    backToOrgLevel(pos);
                }
            }
        });
    }

    //设置按钮图片
    private void setModeIcon(int iconId){
        Drawable iconDrawable = getResources().getDrawable(iconId);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        modeButton.setCompoundDrawables(null, null, iconDrawable, null);
    }

    /**
     * Flat list view: hides the breadcrumb bar and adds a list fragment not tied to any
     * organization.
     */
    private void showOrgMode(){
        setModeIcon(R.drawable.icon_title_bar_organization);
        orgLevelLayout.setVisibility(View.GONE);

        showListFragment();
    }

    /**
     * Organization view: shows the breadcrumb bar and empties the path; the fragment is added only
     * after loadRootOrganization gets its response.
     */
    private void showListMode(){
        setModeIcon(R.drawable.icon_title_bar_list);
        orgLevelLayout.setVisibility(View.VISIBLE);

        orgPath.clear();
        orgLevelAdapter.notifyDataSetChanged();

        loadRootOrganization();
    }

    private void showListFragment(){
        listFragment = TerminalManageListFragment.newInstanceForList(mode, R.layout.fragment_terminal_manage_list);
        getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, listFragment).commitAllowingStateLoss();
        // Set right after adding, so each new fragment starts with the current filter before its
        // first refresh.
        listFragment.setFiltrateVO(filtrateVO);
        listFragment.refreshListView();

        listFragment.setOnCheckedListener(new TerminalManageListFragment.OnCheckedListener() {
            @Override
            public void onChecked(TerminalManageListVO selectVo, int pos) {
                handleSelection(selectVo);
            }
        });
    }

    /**
     * Builds the fragment for one organization's terminals; callers remove the previous fragment
     * first, keeping a single fragment in the container.
     */
    private void showOrgFragment(String orgGuid){
        listFragment = TerminalManageListFragment.newInstanceForOrg(mode, orgGuid);
        getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, listFragment).commitAllowingStateLoss();
        listFragment.setFiltrateVO(filtrateVO);
        listFragment.refreshListView();

        listFragment.setOnCheckedListener(new TerminalManageListFragment.OnCheckedListener() {
            @Override
            public void onChecked(TerminalManageListVO selectVo, int pos) {
                handleSelection(selectVo);
            }
        });
    }

    //初始化层级适配器
    private void initOrgLevelAdapter(){
        orgLevelAdapter = new DriverManageOrgLevelListAdapter(activity);
        orgLevelAdapter.setDataList(orgPath);
        orgLevelRecyclerView.setAdapter(orgLevelAdapter);
        orgLevelRecyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    //获取选择后处理
    private void handleSelection(TerminalManageListVO selectVo){
        // In single-select mode the pick is returned to the caller and the page closes; in any
        // other mode the terminal's detail page opens and this page stays.
        if(mode == TerminalManageMode.MODE_SELECT_SINGLE){
            returnResult(selectVo);
        }else{
            AppRouterTool.goToTerminalDetailActivity(activity, selectVo.getNumber(), selectVo.getStarsoftId());
        }
    }

    //跳转至下一组织
    public void goToNextOrg(EntOrganizeVo orgVo){
        // The breadcrumb is extended before the fragment is swapped, matching the order used in
        // loadRootOrganization.
        addOrganize(orgVo);

        removeListFragment();
        showOrgFragment(orgVo.getGuid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called with the saved state before super.onCreate; then views are bound before initViews
        // uses them, and listeners are set last because they need orgLevelAdapter from initViews.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_manage);
        findViews();
        initViews();
        setClickListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
