/*
 * Paged list for picking company staff, in one of two modes chosen by its factory methods. Mode 1
 * is a keyword search list with 10 rows per page. Mode 2 is a department view that shows the
 * department's child organizations in a header above its staff. The base pagination class calls
 * onRequestData, which picks the matching service call and hands results back through
 * requestSuccess and requestFinish. Person and department taps go to an OnCheckedListeners, while
 * drilling into a department goes to SelectEntPersonActivity. Bulk selection writes into the
 * CheckedEntPersonManager singleton and then redraws both adapters.
 */
package com.tormevik.android.megatron.app.ui.person.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.person.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.person.EntOrganizeType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.car.widget.NoScrollListView;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.person.SelectEntPersonActivity;
import com.tormevik.android.megatron.app.ui.person.adapter.SelectEntPersonAdapter;
import com.tormevik.android.megatron.app.ui.person.adapter.SelectEntPersonOrgListAdapter;
import com.tormevik.android.megatron.app.ui.person.util.CheckedEntPersonManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择企业员工Fragment
 */
public class SelectEntPersonFragment extends PaginationListFragment<EntPersonnelVo>
        implements PaginationListFragment.RequestProxy {

    /**
     * Set from arguments only by newOrgInstance; in list mode it stays null, and the search
     * request does not use it.
     */
    private String orgId;//请求数据的部门id
    /**
     * Set by setKeyWord and read each time a search request is built.
     */
    private String keyWord;//检索关键字

    /**
     * initViews, onRequestData and showBlank treat any value other than 1 as department mode.
     */
    private int listViewMode = 1;//列表模式：1 列表，2 部门
    /**
     * Passed to both adapters. In the department header, value 1 makes any row tap open the
     * department; other values split taps between opening and checking.
     */
    private int manageMode = 1;//人员管理模式

    /**
     * Shared with orgListAdapter, so requestOrgList refills this list in place instead of
     * replacing it.
     */
    private List<EntOrganizeVo> orgList = new ArrayList<EntOrganizeVo>();
    private SelectEntPersonAdapter personAdapter;
    private SelectEntPersonOrgListAdapter orgListAdapter;
    /**
     * Sits inside the pagination list's header, so the child departments render above the staff
     * rows.
     */
    private NoScrollListView headerOrgListView;

    private OnCheckedListeners checkedListener;

    public interface OnCheckedListeners {
        /**
         * 选中人员
         *
         * @param entPersonnel  选中的人员信息
         * @param position      显示有序位置
         */
        void onChecked(EntPersonnelVo entPersonnel, int position);

        /**
         * 选中部门
         */
        void onCheckedOrg(EntOrganizeVo entOrganize);

    }

    /**
     * Runs after super.onCreateView has built the base view. Without arguments the defaults stay:
     * list mode, manage mode 1 and a null orgId.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgId = bundle.getString("orgId");
            listViewMode = bundle.getInt("listViewMode", 1);
            manageMode = bundle.getInt("entPersonManageMode", 1);
        }

        initHeaderView();
        personAdapter = new SelectEntPersonAdapter(activity, manageMode);
        setAdapter(personAdapter);

        // Department mode uses a page size of 9999, so page 1 can hold a whole department; list
        // mode pages by 10.
        if (listViewMode == 1) {
            headerOrgListView.setVisibility(View.GONE);
            setPageSize(10);
        } else {
            headerOrgListView.setVisibility(View.VISIBLE);
            setPageSize(9999);
        }

        // Registering itself as the proxy routes the base class's page loads to onRequestData.
        setRequestProxy(this);
    }

    /**
     * 创建列表模式实例
     *
     * @param manageMode 员工管理模式
     * @return 新建的对象
     */
    public static SelectEntPersonFragment newListInstance(int manageMode) {
        SelectEntPersonFragment fragment = new SelectEntPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listViewMode", 1);
        bundle.putInt("entPersonManageMode", manageMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 创建部门模式实例
     *
     * @param manageMode 员工管理模式
     * @param orgId      部门id
     * @return 新建的对象
     */
    public static SelectEntPersonFragment newOrgInstance(int manageMode, String orgId) {
        SelectEntPersonFragment fragment = new SelectEntPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putInt("listViewMode", 2);
        bundle.putInt("entPersonManageMode", manageMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_select_ent_person_header, null);
        headerOrgListView = (NoScrollListView) headerView.findViewById(R.id.lvOrgList);
        orgListAdapter = new SelectEntPersonOrgListAdapter(activity, manageMode);
        orgListAdapter.setDataList(orgList);
        headerOrgListView.setAdapter(orgListAdapter);
        // Visible by default here; in list mode, initViews hides it right after this call.
        headerOrgListView.setVisibility(View.VISIBLE);
        setListHeaderView(headerView);
    }

    private void bindItemListeners() {
        orgListAdapter.setOnItemViewClickListener(new SelectEntPersonOrgListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Department taps are acted on only when the host is SelectEntPersonActivity; in
                // any other activity they do nothing.
                if (activity instanceof SelectEntPersonActivity) {
                    EntOrganizeVo selectEntOrg = orgList.get(position);
                    if (manageMode == 1) {
                        ((SelectEntPersonActivity) activity).goToNextOrg(selectEntOrg);
                    } else {
                        // Outside manage mode 1, only the lower-org control opens the child
                        // department, and a tap anywhere else on the row checks the department.
                        if (view.getId() == R.id.lltLowerOrg) {
                            //点击下级，进入下一组织
                            ((SelectEntPersonActivity) activity).goToNextOrg(selectEntOrg);
                        } else {
                            //点击整行内容区域，选中组织
                            if (checkedListener != null) {
                                checkedListener.onCheckedOrg(selectEntOrg);
                            }
                        }
                    }
                }
            }
        });

        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {

            @Override
            public void onItemViewClick(View view, int position) {
                // position is a direct index into the base class's data list.
                EntPersonnelVo selectItem = getDataList().get(position);
                if (checkedListener != null) {
                    checkedListener.onChecked(selectItem, position);
                }
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindItemListeners();
        return view;
    }

    @Override
    public void onRequestData(int currentPage, int pageSize) {
        if (listViewMode == 1) {
            requestPersonSearch(currentPage, pageSize);
        } else {
            // The department header is fetched only when page 1 loads, which covers the first load
            // and each reload from the top, but not appended pages.
            if (currentPage == 1) {
                requestOrgList();
            }
            requestOrgPersons(currentPage, pageSize);
        }
    }

    /**
     * 获取组织列表
     */
    private void requestOrgList() {
        // Runs alongside requestOrgPersons. The two responses fill separate lists and may arrive
        // in either order.
        RetrofitManager.createUnicronService().getEntOrganizeList(EntOrganizeType.EntPerson.getValue(), orgId)
                .enqueue(new MegatronCallback<EntOrganizeResultVo>(activity) {

            @Override
            public void onFailure(TormevikBase<EntOrganizeResultVo> baseResult) {
                showMessage(baseResult.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntOrganizeResultVo> baseResult) {
                // Clearing before the null checks means a missing payload leaves the header empty
                // instead of showing the previous departments.
                orgList.clear();
                if (baseResult.getData() != null) {
                    List<EntOrganizeVo> orgChildList = baseResult.getData().getOrgList();
                    if (orgChildList != null) {
                        orgList.addAll(orgChildList);
                    }
                }
                orgListAdapter.notifyDataSetChanged();
                // Asks the header to remeasure for the new row count.
                headerOrgListView.requestLayout();
            }

        });
    }

    /**
     * 获取当前组织部门的员工信息列表
     *
     * @param currentPage 当前页
     * @param pageSize    分页大小
     */
    private void requestOrgPersons(final int currentPage, int pageSize) {
        // The page size comes before the page number here, the reverse of the search call.
        RetrofitManager.createUnicronService().getOrgPersonList(pageSize, currentPage, orgId)
                .enqueue(new MegatronCallback<ArrayList<EntPersonnelVo>>(activity) {

            @Override
            public void onFailure(TormevikBase<ArrayList<EntPersonnelVo>> baseResult) {
                showMessage(baseResult.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ArrayList<EntPersonnelVo>> baseResult) {
                // currentPage is final so the callback reports results for the page that was
                // requested.
                requestSuccess(baseResult.getData(), currentPage);
            }

            @Override
            public void onFinish() {
                requestFinish(currentPage);
            }
        });
    }

    private void requestPersonSearch(final int currentPage, int pageSize) {
        // The keyword is captured when the request is built, so the response can be compared with
        // the keyword current when it returns.
        final String reqKey = keyWord;
        RetrofitManager.createUnicronService().getPersonProcessSearchList(currentPage, pageSize, reqKey)
                .enqueue(new MegatronCallback<ArrayList<EntPersonnelVo>>(activity) {

            @Override
            public void onFailure(TormevikBase<ArrayList<EntPersonnelVo>> baseResult) {
                showMessage(baseResult.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ArrayList<EntPersonnelVo>> baseResult) {
                // Drops a response whose keyword has since changed: a request for "ab" that
                // returns after the keyword became "abc" is ignored. A request made with an empty
                // keyword is never dropped by this check.
                if (StringUtils.isNotEmpty(reqKey) && !reqKey.equals(keyWord)) return;

                requestSuccess(baseResult.getData(), currentPage);
            }

            @Override
            public void onFinish() {
                requestFinish(currentPage);
            }
        });
    }

    @Override
    public void showBlank(boolean isShow) {
        // Only list mode shows the base blank state, because in department mode the header may
        // have rows while the staff list is empty.
        if (listViewMode == 1) {
            super.showBlank(isShow);
        }
    }

    /**
     * Checks or unchecks every loaded department and person in the shared manager, then redraws
     * each adapter. Only rows already fetched are affected, not pages loaded later.
     */
    public void onClickCheckedAll(boolean isChecked) {
        // 组织全选按钮点击
        if (ListUtil.isNotNullList(orgList)) {
            for (EntOrganizeVo entOrgItem : orgList) {
                if (isChecked) {
                    CheckedEntPersonManager.getInstance().checkedEntOrgMapAddEntOrg(entOrgItem);
                } else {
                    CheckedEntPersonManager.getInstance().checkedEntOrgMapRemoveEntOrg(entOrgItem);
                }
            }
            orgListNotifyDataSetChanged();
        }

        // 人员全选按钮点击
        if (ListUtil.isNotNullList(getDataList())) {
            for (EntPersonnelVo entPersonItem : getDataList()) {
                if (isChecked) {
                    // Persons are added only when not already present, while departments are added
                    // without a check.
                    if (CheckedEntPersonManager.getInstance().isCheckedEntPersonMapContainEntPerson(entPersonItem) == false) {
                        CheckedEntPersonManager.getInstance().checkedEntPersonMapAddEntPerson(entPersonItem);
                    }
                } else {
                    CheckedEntPersonManager.getInstance().checkedEntPersonMapRemoveEntPerson(entPersonItem);
                }
            }
            listNotifyDataSetChanged();
        }
    }

    public void orgListNotifyDataSetChanged() {
        // The host may call this before onCreateView, when the adapter is still null.
        if (orgListAdapter != null)
            orgListAdapter.notifyDataSetChanged();
    }

    public void listNotifyDataSetChanged() {
        if (personAdapter != null)
            personAdapter.notifyDataSetChanged();
    }

    public void setKeyWord(String keyWord) {
        // Does not start a reload; the next page request picks up the new keyword.
        this.keyWord = keyWord;
    }

    /**
     * 重置单选位置，恢复初始未选中状态
     */
    public void resetSingleSelectPosition() {
        if (personAdapter != null) {
            personAdapter.resetSingleSelectPosition();
        }
    }

    /**
     * 设置指定条目位置为单选状态
     *
     * @param singleSelectPosition 指定条目位置
     */
    public void setSingleSelectPosition(int singleSelectPosition) {
        if (personAdapter != null) {
            personAdapter.setSingleSelectPosition(singleSelectPosition);
        }
    }

    /**
     * 设置选中事件监听
     * @param checkedListeners 选中监听接口实现对象
     */
    public void setOnCheckedListeners(OnCheckedListeners checkedListeners) {
        // The listeners read this field at click time, so setting it after the view is created
        // still takes effect.
        checkedListener = checkedListeners;
    }
}
