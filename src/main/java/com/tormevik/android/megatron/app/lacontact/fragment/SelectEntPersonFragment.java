/*
 * Lists people for selection in one of two modes chosen by the factory methods. In search mode
 * (listViewMode 1) pages of ten people come from a keyword search set by setKeyWord, and the
 * department header stays hidden. In department mode (listViewMode 2) a header list shows the
 * sub-departments of orgId, loaded on the first page, above that department's people requested in
 * one large page. Taps on departments either open the next level through SelectEntPersonActivity
 * or report a check, and taps on people are reported through OnCheckedListeners. Checked state for
 * select-all is held in the CheckedEntPersonManager singleton, and the adapters are refreshed
 * after each change.
 */
package com.tormevik.android.megatron.app.lacontact.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeResultVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntOrganizeVo;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPersonnelVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOrganizeType;
import com.tormevik.android.megatron.app.lacontact.SelectEntPersonActivity;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectEntPersonAdapter;
import com.tormevik.android.megatron.app.lacontact.adapter.SelectEntPersonOrgListAdapter;
import com.tormevik.android.megatron.app.lacontact.util.CheckedEntPersonManager;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择人员以及部门的fragment
 */
public class SelectEntPersonFragment extends PaginationListFragment<EntPersonnelVo>
        implements PaginationListFragment.RequestProxy {

    private SelectEntPersonAdapter personAdapter;
    /**
     * Adapter of the department header list; it is given the same orgList object that loadOrgList
     * refills.
     */
    private SelectEntPersonOrgListAdapter orgListAdapter;

    /**
     * Department list inside the header view, found in initHeaderView; its visibility depends on
     * listViewMode.
     */
    private NoScrollListView listView;
    /**
     * Department whose sub-departments and people are loaded; it is only set by newOrgInstance, so
     * search mode leaves it null.
     */
    private String orgId;
    /**
     * Search keyword set from outside; searchPersons compares it with the keyword captured at
     * request time.
     */
    private String keyWord;
    private List<EntOrganizeVo> orgList = new ArrayList<>();
    /**
     * Callbacks for department and person checks; every call site checks it for null, so taps
     * before it is set are ignored.
     */
    private OnCheckedListeners onCheckedListeners;

    private int listViewMode = 1;   //listview显示模式，1为搜索列表，2为部门列表
    //人员管理模式
    private int entPersonManageMode = 1;

    /**
     * Implemented by the host to react when the user checks a department or a person row.
     */
    public interface OnCheckedListeners {
        void onCheckedOrg(EntOrganizeVo entOrganizeVo);

        void onChecked(EntPersonnelVo entPersonnelVo, int position);
    }

    private void bindListeners() {
        orgListAdapter.setOnItemViewClickListener(new SelectEntPersonOrgListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Department taps are handled only when the host activity is
                // SelectEntPersonActivity; otherwise nothing happens.
                if (activity instanceof SelectEntPersonActivity) {
                    EntOrganizeVo orgVO = orgList.get(position);
                    // In manage mode 1 any tap on a department row opens its next level; in other
                    // modes the row's sub-level view navigates and any other view checks the
                    // department.
                    if (entPersonManageMode == 1) {
                        ((SelectEntPersonActivity) activity).goToNextOrg(orgVO);
                    } else {
                        if (v.getId() == R.id.lltLowerOrg) {//进入下级
                            ((SelectEntPersonActivity) activity).goToNextOrg(orgVO);
                        } else {
                            if (onCheckedListeners != null)
                                onCheckedListeners.onCheckedOrg(orgVO);
                        }
                    }

                }
            }
        });
        personAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                // Position indexes the base fragment's loaded data list, which is the same list
                // personAdapter was given through setAdapter.
                EntPersonnelVo entPersonnelVo = getDataList().get(position);
                if (onCheckedListeners != null)
                    onCheckedListeners.onChecked(entPersonnelVo, position);
            }
        });
    }

    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Search-mode arguments carry no orgId key, so orgId is null there; both int keys
            // default to 1 when missing.
            orgId = bundle.getString("orgId");
            listViewMode = bundle.getInt("listViewMode", 1);
            //人员管理模式
            entPersonManageMode = bundle.getInt("entPersonManageMode", 1);
        }
        // Must run before the mode check below, because it assigns listView and sets it visible,
        // which the check may then hide.
        initHeaderView();
        personAdapter = new SelectEntPersonAdapter(activity, entPersonManageMode);
        setAdapter(personAdapter);
        // Example: newListInstance gives mode 1, so the header list is hidden and pages hold 10
        // people; newOrgInstance gives mode 2, showing departments and asking for 9999 people per
        // page.
        if (listViewMode == 1) {
            listView.setVisibility(View.GONE);
            setPageSize(10);
        } else {
            listView.setVisibility(View.VISIBLE);
            setPageSize(9999);
        }
        // Registers this fragment so page loads call onRequestData, which picks search or
        // department loading by mode.
        setRequestProxy(this);
    }

    /**
     * Search-mode factory: no orgId is stored, only the list mode 1 and the manage mode.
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
     * @param manageMode 人员管理模式
     * @param orgId      组织id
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
        // The header is inflated without a parent and handed to the base list through
        // setListHeaderView.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_select_ent_person_header, null);
        listView = (NoScrollListView) headerView.findViewById(R.id.lvOrgList);
        orgListAdapter = new SelectEntPersonOrgListAdapter(activity, entPersonManageMode);
        orgListAdapter.setDataList(orgList);
        listView.setAdapter(orgListAdapter);
        listView.setVisibility(View.VISIBLE);
        setListHeaderView(headerView);
    }

    private void loadOrgList() {
        RetrofitManager.createUnicronService().getEntOrganizeList(EntOrganizeType.EntPerson.getValue(), orgId)
                .enqueue(new MegatronCallback<EntOrganizeResultVo>(activity) {
            @Override
            public void onFailure(TormevikBase<EntOrganizeResultVo> responseBody) {
                showMessage(responseBody.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<EntOrganizeResultVo> responseBody) {
                // The list is cleared even when the response has no data, so an empty answer
                // empties the header list.
                orgList.clear();
                if (responseBody.getData() != null) {
                    List<EntOrganizeVo> tempList = responseBody.getData().getOrgList();
                    if (tempList != null) {
                        orgList.addAll(tempList);
                    }
                }
                orgListAdapter.notifyDataSetChanged();
                // The header list is asked for a new layout pass after its rows change.
                listView.requestLayout();
            }
        });
    }

    /**
     * Department people; the service takes page size before page index, the reverse of
     * searchPersons.
     */
    private void loadOrgPersons(final int pageIndex, int pageSize) {
        RetrofitManager.createUnicronService().getOrgPersonList(pageSize, pageIndex, orgId)
                .enqueue(new MegatronCallback<ArrayList<EntPersonnelVo>>(activity) {
            @Override
            public void onFailure(TormevikBase<ArrayList<EntPersonnelVo>> responseBody) {
                showMessage(responseBody.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ArrayList<EntPersonnelVo>> responseBody) {
                requestSuccess(responseBody.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // Ends the page request for the base list whether or not data arrived.
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * 查询人员列表再处理
     */
    private void searchPersons(final int pageIndex, int pageSize) {
        // The keyword is captured now so the success callback can tell whether it changed while
        // the request was in flight.
        final String searchKeyWord = keyWord;
        RetrofitManager.createUnicronService().getPersonProcessSearchList(pageIndex, pageSize, searchKeyWord)
                .enqueue(new MegatronCallback<ArrayList<EntPersonnelVo>>(activity) {
            @Override
            public void onFailure(TormevikBase<ArrayList<EntPersonnelVo>> responseBody) {
                showMessage(responseBody.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<ArrayList<EntPersonnelVo>> responseBody) {
                //如果一样的关键字说明未修改
                if (StringUtils.isNotEmpty(searchKeyWord) && !searchKeyWord.equals(keyWord)) {
                    return;
                }

                requestSuccess(responseBody.getData(), pageIndex);
            }

            @Override
            public void onFinish() {
                // Runs even for a dropped stale response, so the base list still ends this page's
                // request.
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * Null checks let the host call these before onCreateView has built the adapters.
     */
    public void setSingleSelectPosition(int position) {
        if (personAdapter != null) {
            personAdapter.setSingleSelectPosition(position);
        }
    }

    public void resetSingleSelectPosition() {
        if (personAdapter != null) {
            personAdapter.resetSingleSelectPosition();
        }
    }

    public void orgListNotifyDataSetChanged() {
        if (orgListAdapter != null) {
            orgListAdapter.notifyDataSetChanged();
        }
    }

    public void listNotifyDataSetChanged() {
        if (personAdapter != null) {
            personAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 仅搜索列表模式显示空页面
     */
    @Override
    public void showBlank(boolean isShow) {
        // In department mode no blank page is shown, since the header may still list departments
        // while the people list is empty.
        if (listViewMode == 1) {
            super.showBlank(isShow);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutId(R.layout.fragment_pagination_list);
        // Unlike the member list fragments, the base view is built first and initViews runs
        // afterwards, adding the header view, adapter and page size to it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return view;
    }

    /**
     * Checks or unchecks all departments in orgList and every person loaded so far; people on
     * pages not yet loaded are not touched.
     */
    public void onClickCheckedAll(boolean isChecked) {
        if (ListUtil.isNotNullList(orgList)) {
            for (EntOrganizeVo entOrganizeVo : orgList) {
                if (isChecked) {
                    //如果是全选人员列表时，则把部门列表下也添加至所选部门数据中
                    CheckedEntPersonManager.getInstance().checkedEntOrgMapAddEntOrg(entOrganizeVo);
                } else {
                    CheckedEntPersonManager.getInstance().checkedEntOrgMapRemoveEntOrg(entOrganizeVo);
                }
            }
            orgListNotifyDataSetChanged();
        }

        // getDataList covers only pages already loaded into the base list.
        if (ListUtil.isNotNullList(getDataList())) {
            for (EntPersonnelVo entPersonnelVo : getDataList()) {
                if (isChecked) {
                    if (!CheckedEntPersonManager.getInstance().isCheckedEntPersonMapContainEntPerson(entPersonnelVo)) {
                        CheckedEntPersonManager.getInstance().checkedEntPersonMapAddEntPerson(entPersonnelVo);
                    }
                } else {
                    CheckedEntPersonManager.getInstance().checkedEntPersonMapRemoveEntPerson(entPersonnelVo);
                }
            }
            listNotifyDataSetChanged();
        }
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        if (listViewMode == 1) {
            searchPersons(pageIndex, pageSize);
        } else {
            //部门列表要在第一页的时候显示
            if (pageIndex == 1) {
                loadOrgList();
            }
            loadOrgPersons(pageIndex, pageSize);
        }
    }

    /**
     * 设置关键字
     */
    public void setKeyWord(String keyWord) {
        // Only stores the keyword; a new search starts on the next page load, and older responses
        // are then ignored.
        this.keyWord = keyWord;
    }

    public void setOnCheckedListeners(OnCheckedListeners onCheckedListeners) {
        this.onCheckedListeners = onCheckedListeners;
    }
}
