/*
 * Shows a paged list of an enterprise's drivers, with an optional header list of sub-organizations
 * when the fragment is opened for one organization. One of the two factories writes the arguments;
 * initViews reads them during onCreateView and builds the header and the adapters. bindListeners
 * then wires clicks to the host activity, so it must run after initViews. The pagination base
 * calls onRequestData for each page. In organization mode, page 1 also reloads the header list. A
 * keyword set through setKeyWord filters later requests, and responses for an outdated keyword are
 * dropped.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankGroupVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarRankObjectType;
import com.tormevik.android.megatron.app.lacontact.DriverManageActivity;
import com.tormevik.android.megatron.app.lacontact.SearchDriverActivity;
import com.tormevik.android.megatron.app.lacontact.adapter.DriverManageAdapter;
import com.tormevik.android.megatron.app.lagarage.adapter.CarRankOrgListAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机管理
 *
 */
public class DriverManageFragment extends PaginationListFragment<FriendDriverInfo>
        implements PaginationListFragment.RequestProxy {

    private DriverManageAdapter driverAdapter;
    private CarRankOrgListAdapter orgListAdapter;
    private NoScrollListView orgListView;

    private String entId;
    private String orgId;
    private boolean showGroup;
    private String keyWord;
    /**
     * The same list instance is handed to orgListAdapter, so requestOrgList fills it in place
     * instead of replacing it, keeping the adapter in sync.
     */
    private List<CarRankGroupVO> orgList = new ArrayList<>();

    /**
     * 1 is the plain list opened by newInstanceForList and 2 is the organization view from
     * newInstanceForOrg; 1 also applies when no arguments are set.
     */
    private int listViewMode = 1;

    /**
     * 初始化视图
     */
    private void initViews() {

        // Stays 1 when the fragment has no arguments, and is then given to the adapter as its
        // selection limit.
        int maxSelectCount = 1;

        Bundle bundle = getArguments();
        if (bundle != null) {
            listViewMode = bundle.getInt("listViewMode",1);
            entId = bundle.getString("entId");
            orgId = bundle.getString("orgId");
            // The factories store the selection limit under the key driverManageMode.
            maxSelectCount = bundle.getInt("driverManageMode", 1);
            showGroup = bundle.getBoolean("isShowGroup");
        }

        setPageSize(30);
        // Must run after listViewMode is read, because the header's visibility depends on it, and
        // it creates orgListAdapter, which bindListeners needs.
        initHeaderView();
        driverAdapter = new DriverManageAdapter(activity, maxSelectCount);
        // Tells the adapter that initHeaderView has attached a header above the rows.
        driverAdapter.setIsRecyclerViewHaveHeader(true);
        driverAdapter.setIsShowGroup(showGroup);
        setAdapter(driverAdapter);
        setRequestProxy(this);
        setBlankImageResource(R.drawable.icon_add_car);
        setBlankText("您还没添加司机？");

    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        orgListAdapter.setOnItemViewClickListener(new CarRankOrgListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View paramView, int position) {
                // Organization rows only respond inside DriverManageActivity, and the position
                // indexes orgList directly.
                if (activity instanceof DriverManageActivity) {
                    CarRankGroupVO carRankGroupVO = orgList.get(position);
                    ((DriverManageActivity) activity).goToNextOrg(carRankGroupVO);
                }
            }
        });
        driverAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View paramView, int position) {
                // The position is used as an index into the loaded driver list, so the host gets
                // the same index back alongside the driver.
                FriendDriverInfo driverInfo = getDataList().get(position);
                if (activity instanceof DriverManageActivity) {
                    ((DriverManageActivity) activity).onSelectDriver(driverInfo, position);
                } else if (activity instanceof SearchDriverActivity) {
                    ((SearchDriverActivity) activity).onSelectDriver(driverInfo, position);
                }
            }
        });
    }

    /**
     * orgId is left out, so requestDriverList sends a null orgId in list mode.
     */
    public static DriverManageFragment newInstanceForList(String entId, int driverManageMode, boolean showGroup) {
        DriverManageFragment fragment = new DriverManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listViewMode", 1);
        bundle.putString("entId", entId);
        bundle.putInt("driverManageMode", driverManageMode);
        bundle.putBoolean("isShowGroup", showGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DriverManageFragment newInstanceForOrg(String entId, String orgId, int driverManageMode, boolean showGroup) {
        DriverManageFragment fragment = new DriverManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("listViewMode", 2);
        bundle.putString("entId", entId);
        bundle.putString("orgId", orgId);
        bundle.putInt("driverManageMode", driverManageMode);
        bundle.putBoolean("isShowGroup", showGroup);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderView() {
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_driver_manage_header, null);
        orgListView = (NoScrollListView) headerView.findViewById(R.id.lvOrgList);
        orgListAdapter = new CarRankOrgListAdapter(activity);
        orgListAdapter.setDataList(orgList);
        orgListView.setAdapter(orgListAdapter);
        // In list mode the header is still attached but hidden, so the organization list takes no
        // space.
        if (listViewMode == 1) {
            orgListView.setVisibility(View.GONE);
        } else {
            orgListView.setVisibility(View.VISIBLE);
        }
        setListHeaderView(headerView);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view is created first, so the setAdapter and header calls in initViews have
        // views to attach to.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews();
        bindListeners();
        return view;
    }

    @Override
    public void onRequestData(int pageIndex, int pageSize) {
        if (listViewMode == 1) {
            requestDriverList(pageIndex, pageSize);
        } else {
            // The organization list is fetched only with the first page; both requests are sent at
            // once and may complete in either order.
            if (pageIndex == 1) {
                requestOrgList();
            }
            requestDriverList(pageIndex, pageSize);
        }
    }

    /**
     * 单选时重置位置
     */
    public void resetSingleSelectPosition() {
        if (driverAdapter != null) {
            driverAdapter.resetSingleSelectPosition();
        }
    }

    private void requestDriverList(final int pageIndex, int pageSize) {
        // Snapshot of the keyword at send time. onSuccess drops the page if the field has changed
        // since: a search for "Li" is ignored once the keyword became "Lin". A request sent with
        // an empty keyword is never dropped.
        final String currentKeyWord = keyWord;
        RetrofitManager.createUnicronService().getDriverList(entId, orgId, pageSize, pageIndex, currentKeyWord)
                .enqueue(new MegatronCallback<List<FriendDriverInfo>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<FriendDriverInfo>> tormevikBase) {
                if (StringUtils.isNotEmpty(currentKeyWord)) {
                    if (!currentKeyWord.equals(DriverManageFragment.this.keyWord)) {
                        return;
                    }
                }
                requestSuccess(tormevikBase.getData(), pageIndex);
            }

            @Override
            public void onFailure(TormevikBase<List<FriendDriverInfo>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                // Passes the page index back to the pagination base.
                requestFinish(pageIndex);
            }
        });
    }

    /**
     * 请求组织列表
     */
    private void requestOrgList() {
        CarRankGroupDTO carRankGroupDTO = new CarRankGroupDTO();
        carRankGroupDTO.setCarRanksGuid(orgId);
        carRankGroupDTO.setType(CarRankObjectType.DRIVER.getValue());
        carRankGroupDTO.setEntId(entId);
        RetrofitManager.createUnicronService().getCarRanksList(carRankGroupDTO)
                .enqueue(new MegatronCallback<List<CarRankGroupVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<CarRankGroupVO>> tormevikBase) {
                // Cleared first so a reload replaces old entries; null or empty data leaves the
                // header list empty.
                orgList.clear();
                List<CarRankGroupVO> list = tormevikBase.getData();
                if (ListUtil.isNotNullList(list)) {
                    orgList.addAll(list);
                }
                orgListAdapter.notifyDataSetChanged();
                // The header list is laid out again after its rows change.
                orgListView.requestLayout();
            }

            @Override
            public void onFailure(TormevikBase<List<CarRankGroupVO>> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * Only stores the keyword; the next request sent by onRequestData uses it.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * 设置单选时的初始位置
     */
    public void setSingleSelectPosition(int singleSelectPosition) {
        // The adapter exists only after onCreateView, so calls made earlier are ignored.
        if (driverAdapter != null) {
            driverAdapter.setSingleSelectPosition(singleSelectPosition);
        }
    }

    public void driverListNotifyDataSetChanged() {
        if (driverAdapter != null) {
            driverAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBlank(boolean show){
        // In organization mode the blank image and text are never shown, since an empty driver
        // list may still have organizations in the header.
        if (listViewMode == 1){
            super.showBlank(show);
        }
    }
}
