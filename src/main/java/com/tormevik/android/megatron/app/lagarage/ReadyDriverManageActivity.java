/*
 * Runs the vehicle-permit management screen in one of two persisted display modes, switched by the
 * title-bar button. In mode 1 the organization breadcrumb bar is hidden and a single list fragment
 * fills the container. In other modes the bar is shown: a root organization is fetched from the
 * server, and each org chosen becomes a breadcrumb entry with its own fragment. `orgList`,
 * `fragment` and `listViewMode` are shared by all paths. Each path that adds a fragment first
 * removes the current one through `removeFragment`. Event handlers refresh whichever view is
 * showing, either at once or on the next resume.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.PersonOrganizationCarVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyListRefeshEvent;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.lagarage.adapter.ReadyManageOrgLevelListAdapter;
import com.tormevik.android.megatron.app.lagarage.fragment.ReadyManageFragment;
import com.tormevik.android.megatron.app.lagarage.util.ReadyDriverManageUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.util.CodePermissionUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 准驾管理
 */
public class ReadyDriverManageActivity extends CommonFragmentActivity {

    private Button btnBarBack;
    private TextView tvTitle;
    private Button btnTitleRight;
    private LinearLayout lltSearch;
    private LinearLayout lltAddCar;
    private LinearLayout lltOrgLevelList;// 组织层级列表的layout

    private RecyclerView rcyOrgLevelList;// 组织层级列表
    private ReadyManageOrgLevelListAdapter orgLevelListAdapter;// 组织层级列表适配器
    /**
     * Breadcrumb path from the root organization to the one currently shown. It is handed to the
     * adapter in `initOrgLevelAdapter` and afterwards only changed in place (add, clear, addAll),
     * each time followed by `notifyDataSetChanged`.
     */
    private List<PersonOrganizationVo> orgList = new ArrayList<>();// 组织层级列表数据集

    /**
     * The one fragment currently added to `lltFragment`, or null after `removeFragment`. Every add
     * path overwrites this reference, so the previous fragment must be removed first or it would
     * remain in the container.
     */
    private ReadyManageFragment fragment;
    /**
     * Any stored value other than 1 is handled as mode 2 by `initViews` and the title-bar toggle.
     */
    private int listViewMode;// 1组织模式、2列表显示模式
    /**
     * Set by `onReadyDutyListRefeshEvent` and consumed once by `onResume`.
     */
    private boolean isResumeRefresh;//是否onResume的时候刷新

    private void findViews() {
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
        lltSearch = (LinearLayout) findViewById(R.id.lltSearch);
        lltAddCar = (LinearLayout) findViewById(R.id.lltAddCar);
        lltOrgLevelList = (LinearLayout) findViewById(R.id.lltOrgLevelList);
        rcyOrgLevelList = (RecyclerView) findViewById(R.id.rcyOrgLevelList);
    }

    private void initViews() {
        tvTitle.setText("准驾管理");
        btnTitleRight.setVisibility(View.VISIBLE);
        // The adapter must exist before either show method runs, because `showListMode` notifies
        // it.
        initOrgLevelAdapter();
        listViewMode = ReadyDriverManageUtil.getListViewMode();
        if(listViewMode == 1){
            showOrganizationMode();
        }else{
            showListMode();
        }
        // The add-car entry's visibility is decided off the main thread, so it keeps its layout
        // default until the task finishes.
        new ButtonAuthorityTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Checks the button authority in the background and applies the result on the main thread.
     * Each step receives the activity as a parameter and returns early if it is finishing.
     * Skipping `doInBackground` leaves `haveAuthority` false.
     */
    private static class ButtonAuthorityTask extends WeakAsyncTask<Void, Void, Void, ReadyDriverManageActivity> {
        private boolean haveAuthority;

        public ButtonAuthorityTask(ReadyDriverManageActivity activity) {
            super(activity);
        }

        @Override
        protected Void doInBackground(ReadyDriverManageActivity activity, Void... voids) {
            if (activity.isFinishing()) {
                return null;
            }
            // Written on the worker thread and read only in `onPostExecute`, which AsyncTask runs
            // after `doInBackground` completes.
            haveAuthority = AuthorityUtil.isHaveButtonAuthority(activity, "y3a1");
            return null;
        }

        @Override
        protected void onPostExecute(ReadyDriverManageActivity activity, Void aVoid) {
            if (activity.isFinishing()) {
                return;
            }
            activity.lltAddCar.setVisibility(haveAuthority ? View.VISIBLE : View.GONE);
        }
    }

    private void addOrg(PersonOrganizationVo org) {
        orgList.add(org);
        orgLevelListAdapter.notifyDataSetChanged();
        // Scrolls to the new last item so the deepest level stays visible in the horizontal bar.
        rcyOrgLevelList.scrollToPosition(orgList.size() - 1);
    }

    private void selectOrgLevel(int position) {
        // Truncates the path to `position` inclusive. For example, [A,B,C,D] with position 1
        // becomes [A,B] and a fragment for B is added. The sublist is copied first because
        // `subList` is a view of `orgList` and would be emptied by the `clear`.
        List<PersonOrganizationVo> guids = new ArrayList<>();
        guids.addAll(orgList.subList(0, position + 1));
        orgList.clear();
        orgList.addAll(guids);
        orgLevelListAdapter.notifyDataSetChanged();
        rcyOrgLevelList.scrollToPosition(orgList.size() - 1);

        removeFragment();
        // After truncation this is the last entry, i.e. the level the user tapped.
        addOrgFragment(orgList.get(position).getGuid());
    }

    private void bindListeners() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null)
                    clickMethodProxy = new ClickMethodProxy();
                // When the proxy returns true the click is dropped and `finish` is not called. The
                // same guard precedes every listener below.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/ReadyDriverManageActivity$1", "onClick", new Object[]{v}))) {
                    return;
                }

                finish();
            }
        });

        lltSearch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null)
                    clickMethodProxy = new ClickMethodProxy();
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/ReadyDriverManageActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                AppRouterTool.goToReadySearchActivity(activity);
            }
        });

        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null)
                    clickMethodProxy = new ClickMethodProxy();
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/ReadyDriverManageActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // Removed before switching. Organization mode adds a list fragment at once, while
                // list mode adds one only when `loadRootOrg` answers.
                removeFragment();
                if (listViewMode == 1) { // 切换为列表显示模式
                    listViewMode = 2;
                    showListMode();
                } else { // 切换为组织模式
                    listViewMode = 1;
                    showOrganizationMode();
                }

                // Persisted so the screen opens in the same mode next time through `initViews`.
                ReadyDriverManageUtil.setListViewMode(listViewMode);
            }
        });

        lltAddCar.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null)
                    clickMethodProxy = new ClickMethodProxy();
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/ReadyDriverManageActivity$4", "onClick", new Object[]{v}))) {
                    return;
                }
                // Authority is checked again at click time. Navigation to add a car happens only
                // in the success callback.
                CodePermissionUtil.judgeCodePermissionByButtonCode(activity, "y3a1", new CodePermissionUtil.CodePermissionCallBack() {
                    @Override
                    public void onCodePermissionSuccess() {
                        AppRouterTool.goToAddSelfCar(activity);
                    }
                });
            }
        });

        orgLevelListAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Tapping the last entry (the level already shown) does nothing; any earlier entry
                // truncates the path to it.
                if (position != orgList.size() - 1) { // 不是当前页面
                    selectOrgLevel(position);
                }
            }
        });
    }

    /**
     * 设置标题栏图标
     */
    private void setTitleBarIcon(int resourceId) {
        Drawable img = getResources().getDrawable(resourceId);
        // `setCompoundDrawables` draws a drawable with the bounds it already has, so they are set
        // to its intrinsic minimum size here.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        btnTitleRight.setCompoundDrawables(null, null, img, null);
    }

    /**
     * 组织模式显示
     */
    private void showOrganizationMode() {
        setTitleBarIcon(R.drawable.icon_title_bar_organization);
        lltOrgLevelList.setVisibility(View.GONE);
        addListFragment();
    }

    /**
     * 列表显示模式
     */
    private void showListMode() {
        setTitleBarIcon(R.drawable.icon_title_bar_list);
        lltOrgLevelList.setVisibility(View.VISIBLE);
        // 先清空列表内容，再加载列表
        orgList.clear();
        orgLevelListAdapter.notifyDataSetChanged();
        // Asynchronous. Until the answer arrives the bar is empty and the container has no
        // fragment.
        loadRootOrg();
    }

    /**
     * 添加列表fragment
     */
    private void addListFragment() {
        fragment = ReadyManageFragment.newInstanceForList();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragment, fragment).commitAllowingStateLoss();
        fragment.refreshListView();
    }

    /**
     * 添加组织fragment
     */
    private void addOrgFragment(String orgGuid) {
        fragment = ReadyManageFragment.newInstanceForOrg(orgGuid);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.lltFragment, fragment).commitAllowingStateLoss();
        fragment.refreshListView();
    }

    /**
     * 初始化组织层级列表
     */
    private void initOrgLevelAdapter() {
        orgLevelListAdapter = new ReadyManageOrgLevelListAdapter(activity);
        orgLevelListAdapter.setDataList(orgList);
        rcyOrgLevelList.setAdapter(orgLevelListAdapter);
        rcyOrgLevelList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 刷新当前显示的界面（刷新列表、或刷新当前组织）
     */
    private void refreshCurrentView() {
        // In mode 1 the existing fragment reloads in place. In the other mode the path is cut back
        // to the root and a fresh fragment is built.
        if (listViewMode == 1) { // 组织显示模式
            if (fragment != null) {
                fragment.refreshListView();
            }
        } else if (!orgList.isEmpty()) { // 列表显示模式
            // Returns to the root level and reloads it; while the root has not loaded there is
            // nothing to refresh.
            selectOrgLevel(0);
        }
    }

    /**
     * 移除fragment
     */
    private void removeFragment() {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(fragment).commitAllowingStateLoss();
            // Cleared so a second call does nothing and callers can test for a fragment.
            fragment = null;
        }
    }

    /**
     * 加载根组织机构
     */
    private void loadRootOrg() {
       // Only the first organization of the response becomes the root; a null body or empty list
       // leaves the bar empty and adds no fragment. An answer that arrives after the mode was
       // switched, or after another answer already set the root, is dropped. On failure the
       // server message is shown.
       RetrofitManager.createCarService()
                .getOrg(PreferUtils.getEntId(), PreferUtils.getPersonId(), "0", CoopType.SelfCar.getValue())
                .enqueue(new MegatronCallback<PersonOrganizationCarVo>(activity) {
                    @Override
                    public void onFailure(TormevikBase<PersonOrganizationCarVo> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                    }

                    @Override
                    public void onSuccess(TormevikBase<PersonOrganizationCarVo> tormevikBase) {
                        PersonOrganizationCarVo organizationCarVo = tormevikBase.getData();
                        if (organizationCarVo != null) {
                            List<PersonOrganizationVo> list = organizationCarVo.getOrgList();
                            // `orgList.isEmpty` guards against duplicates: if the mode is toggled
                            // twice quickly, two requests may be pending, and only the first
                            // answer adds a root.
                            if (list != null && list.size() > 0 && listViewMode != 1 && orgList.isEmpty()) {
                                PersonOrganizationVo organizationVo = list.get(0);
                                addOrg(organizationVo);
                                addOrgFragment(organizationVo.getGuid());
                            }
                        }

                    }
                });
    }

    /**
     * 前往下一层组织
     */
    public void goToNextOrg(PersonOrganizationVo org) {
        // Extends the path by one level. For example, [A,B] plus C gives [A,B,C], and the fragment
        // is swapped for C's.
        addOrg(org);
        removeFragment();
        addOrgFragment(org.getGuid());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Receives the saved state before `super.onCreate`; all fragments of this screen are added
        // afterwards by `initViews`.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready_duty_manage);
        findViews();
        // `initViews` must run before `bindListeners`, which attaches a listener to the adapter
        // created there.
        initViews();
        bindListeners();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyDutyListRefeshEvent(ReadyDutyListRefeshEvent event) {
        // Only marks the screen. The refresh runs on the next `onResume`, so several events while
        // away cause one refresh.
        isResumeRefresh = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so each marked resume refreshes once.
        if (isResumeRefresh){
            isResumeRefresh = false;
            refreshCurrentView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCarEvent(UpdateCarEvent event) {
        // Unlike the duty-list event, this refreshes immediately on the main thread.
        refreshCurrentView();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
