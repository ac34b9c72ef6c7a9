/*
 * A fragment for picking notice receivers, in one of two modes: an organization mode that loads
 * sub-organizations once into a header list above the main list, and a people mode that loads
 * people ten at a time with pull-to-refresh and load-more. setParams has to run before the view is
 * created, because onCreateView starts the first load from coopType, orgGuid and showType. Ticking
 * an item flips its flag and posts a NoticeReceiverSelectedEvent. Incoming EventBus events either
 * clear every flag or replace the selectedReceiver snapshot, which is used to pre-tick loaded
 * items. Drilling into a sub-organization is handed to OnOperateListener.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiver;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverClearEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverOrg;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverSelectedEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverUpdateEvent;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeSelectedReceiver;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeReceiverAdapter;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeReceiverOrgAdapter;
import com.tormevik.android.megatron.app.lanotice.util.NoticeReceiverUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.widget.NoScrollListView;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择接收人列表
 */
public class LANoticeReceiverFragment extends CommonFragment implements XListView.IXListViewListener {
    /**
     * 列表显示类型
     */
    public static final int TYPE_ORGANIZATION = 1;//组织下接收人列表

    /**
     * loadData only tests for TYPE_ORGANIZATION, so TYPE_PEOPLE or any other value takes the paged
     * people path.
     */
    public static final int TYPE_PEOPLE = 2;//人员列表

    // 每页加载的数量
    private static final int PAGE_SIZE = 10;
    // 初始页是第1页
    private static final int FIRST_PAGE = 1;

    /**
     * This is the main list in both modes; in organization mode it also carries the org header
     * view above the people adapter.
     */
    private XListView listView;
    private View headerView;
    private NoticeReceiverAdapter receiverAdapter;
    private NoticeReceiverOrgAdapter orgAdapter;
    /**
     * Both data lists are cleared and refilled in place, never reassigned, and the matching
     * adapter is then notified.
     */
    private List<NoticeReceiver> receiverList = new ArrayList<>();          // 人员数据
    private List<NoticeReceiverOrg> receiverOrgList = new ArrayList<>();    // 组织数据
    // 参数
    private CoopType coopType = CoopType.Unknown;           //  人员的合作类型参数
    private String orgGuid;                                 //  组织guid参数
    /**
     * This may be null, in which case both mark methods return without ticking anything.
     */
    private NoticeSelectedReceiver selectedReceiver;        //  已选择接收人集合
    /**
     * This is updated only on a successful people load, so after a failed load-more the next
     * onLoadMore asks for the same page again.
     */
    private int currentPage = FIRST_PAGE;                   //  当前页码
    private OnOperateListener operateListener;              //  操作接口
    private int showType = TYPE_ORGANIZATION;               //  列表显示模式

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // findViews must run before initViews because initViews uses listView, and initViews
        // starts loading with the parameters from setParams.
        super.onCreateView(inflater, container, savedInstanceState);
        View viewLayout = inflater.inflate(R.layout.fragment_notice_receiver, container, false);
        findViews(viewLayout);
        initViews();
        bindListener();
        return viewLayout;
    }

    private void bindListener() {
        listView.setXListViewListener(this);
    }

    private void findViews(View viewLayout) {
        listView = (XListView) viewLayout.findViewById(R.id.xListView);
    }

    private void initViews() {
        // Pull-to-load stays off until a people page comes back full.
        listView.setPullLoadEnable(false);
        initReceiverAdapter();
        // currentPage is still FIRST_PAGE here, so people mode shows the load dialog for this
        // first request.
        loadData(currentPage);
    }

    /**
     * 设置组织头视图
     */
    private void setupOrgHeader() {
        // The header is inflated and bound only once; later org loads refill receiverOrgList and
        // just redraw it.
        if (headerView == null) {
            headerView = LayoutInflater.from(activity).inflate(R.layout.layout_list_org_header, null);
            ListView lvOrg = (NoScrollListView) headerView.findViewById(R.id.lvOrg);

            orgAdapter = new NoticeReceiverOrgAdapter(activity);
            orgAdapter.setDataList(receiverOrgList);
            lvOrg.setAdapter(orgAdapter);
            // The org list sits as a header inside the same XListView, above the people rows of
            // receiverAdapter.
            listView.addHeaderView(headerView);
            orgAdapter.setOnItemViewClickListener(new NoticeReceiverOrgAdapter.OnItemViewClickListener() {
                @Override
                public void onItemViewClick(View view, int positon, NoticeReceiverOrg receiverOrg) {
                    // 点击下级机构人数
                    if (view.getId() == R.id.lltOrgPersonNum) {
                        if (operateListener != null) {
                            operateListener.goToNextLevelOrg(coopType, receiverOrg, TYPE_PEOPLE);
                        }
                        // 点击下级机构
                    } else if (view.getId() == R.id.lltLowerOrg) {
                        if (operateListener != null) {
                            operateListener.goToNextLevelOrg(coopType, receiverOrg, TYPE_ORGANIZATION);
                        }
                        // 点击复选框
                    } else if (view.getId() == R.id.cbSelect) {
                        boolean isSelected = receiverOrg.getIsSelected();
                        // 判断是否超过最大接收人数
                        if (!isSelected && NoticeReceiverUtil.isOverMaxNum(activity, selectedReceiver, 1)) {
                            orgAdapter.notifyDataSetChanged();
                            return;
                        }
                        receiverOrg.setIsSelected(!isSelected);
                        // The event carries the new state and the org. selectedReceiver is not
                        // changed here; it is replaced later by NoticeReceiverUpdateEvent.
                        NoticeReceiverSelectedEvent receiverSelectedEvent = new NoticeReceiverSelectedEvent();
                        receiverSelectedEvent.setIsSelected(receiverOrg.getIsSelected());
                        receiverSelectedEvent.setReceiverOrg(receiverOrg);
                        EventBus.getDefault().post(receiverSelectedEvent); // 发送选择事件
                        orgAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            orgAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 清空
     */
    private void clearReceiverSelection() {
        // Only the flags are reset; callers must notify the adapter themselves.
        for (NoticeReceiver receiver : receiverList) {
            receiver.setIsSelected(false);
        }
    }

    private void clearOrgSelection() {
        for (NoticeReceiverOrg receiverOrg : receiverOrgList) {
            receiverOrg.setIsSelected(false);
        }
    }

    private void initReceiverAdapter() {
        receiverAdapter = new NoticeReceiverAdapter(activity, true, true);
        receiverAdapter.setDataList(receiverList);
        listView.setAdapter(receiverAdapter);

        // 点击复选框
        receiverAdapter.setOnItemViewClickListener(new NoticeReceiverAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position, NoticeReceiver noticeReceiver) {
                // This uses the same rule as the org checkbox: the limit is checked only when
                // ticking, and a rejected tick is redrawn unchanged.
                boolean isSelected = noticeReceiver.getIsSelected();
                // 判断是否超过最大接收人数
                if (!isSelected && NoticeReceiverUtil.isOverMaxNum(activity, selectedReceiver, 1)) {
                    receiverAdapter.notifyDataSetChanged();
                    return;
                }
                noticeReceiver.setIsSelected(!isSelected);
                NoticeReceiverSelectedEvent receiverSelectedEvent = new NoticeReceiverSelectedEvent();
                receiverSelectedEvent.setIsSelected(noticeReceiver.getIsSelected());
                receiverSelectedEvent.setNoticeReceiver(noticeReceiver);
                EventBus.getDefault().post(receiverSelectedEvent); // 发送选择事件
                receiverAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(int page) {
        if (this.showType == TYPE_ORGANIZATION) {
            loadOrgs();
        } else {
            loadPeople(page);
        }
    }

    /**
     * 加载人员
     */
    private void loadPeople(final int page) {
        // The dialog is shown only for page 1, matching the dismiss in onFinish, which also runs
        // only for page 1.
        if (page == FIRST_PAGE) {
            getLoadDialog().show();
        }
        RetrofitManager.createNoticeService().selectPeople(coopType.getValue(), orgGuid, page, PAGE_SIZE)
                .enqueue(new MegatronCallback<List<NoticeReceiver>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<NoticeReceiver>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                // onFinish ends whichever gesture started the request: a refresh for page 1, a
                // load-more for any later page.
                if (page == FIRST_PAGE) {
                    listView.stopRefresh();
                    listView.setRefreshTime(Util.getSYSData());
                    getLoadDialog().dismiss();
                } else {
                    listView.stopLoadMore();
                }
            }

            @Override
            public void onSuccess(TormevikBase<List<NoticeReceiver>> retMsgInfo) {
                currentPage = page;
                // Page 1 replaces the whole list and clears the adapter's first-PY map. Later
                // pages append.
                if (page == FIRST_PAGE) {
                    receiverList.clear();
                    receiverAdapter.clearFirstPYMap();
                }
                List<NoticeReceiver> rest = retMsgInfo.getData();
                // Null data is treated as an empty page, so the code below still runs.
                if (rest == null) {
                    rest = new ArrayList<>();
                }
                markSelectedReceivers(rest);
                receiverList.addAll(rest);

                receiverAdapter.notifyDataSetChanged();
                // Suppose there are 25 people. Pages 1 and 2 return 10 each and enable
                // pull-to-load. Page 3 returns 5, which is fewer than PAGE_SIZE, so the footer
                // hint is turned on. An empty result disables pull-to-load.
                if (receiverList.size() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    if (rest.size() < PAGE_SIZE) {
                        listView.setFooterHintEnable(true);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                }
            }
        });
    }

    /**
     * 加载下级机构
     */
    private void loadOrgs() {
        // Org loading is not paged and shows no dialog, so onFinish only stops the refresh.
        RetrofitManager.createNoticeService().selectPeopleOrg(coopType.getValue(), orgGuid)
                .enqueue(new MegatronCallback<List<NoticeReceiverOrg>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<NoticeReceiverOrg>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                listView.stopRefresh();
                listView.setRefreshTime(Util.getSYSData());
            }

            @Override
            public void onSuccess(TormevikBase<List<NoticeReceiverOrg>> retMsgInfo) {
                List<NoticeReceiverOrg> rest = retMsgInfo.getData();
                // The list is cleared even when the data is null, so such a response empties the
                // header.
                receiverOrgList.clear();
                if (rest != null) {
                    markSelectedOrgs(rest);
                    receiverOrgList.addAll(rest);
                }
                // This runs after the list is filled, so a header created for the first time shows
                // the new orgs.
                setupOrgHeader();
            }
        });
    }

    /**
     * 标记已经选择人员
     */
    private void markSelectedReceivers(List<NoticeReceiver> rest) {
        // Items are matched by personId and coopType, stopping at the first hit. Flags are only
        // ever set to true, so existing ticks are never removed here.
        if (selectedReceiver == null) {
            return;
        }
        List<NoticeReceiver> receiverListLocal = selectedReceiver.getReceiverList();
        if (rest.size() > 0 && receiverListLocal.size() > 0) {
            for (NoticeReceiver item : rest) {
                for (NoticeReceiver itemLocal : receiverListLocal) {
                    if (item.getPersonId().equals(itemLocal.getPersonId()) && item.getCoopType() == itemLocal.getCoopType()) {
                        item.setIsSelected(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 标记已经选择部门
     */
    private void markSelectedOrgs(List<NoticeReceiverOrg> rest) {
        if (selectedReceiver == null) {
            return;
        }
        // Orgs are matched the same way, by orgGuid and coopType.
        List<NoticeReceiverOrg> receiveOrgListLocal = selectedReceiver.getReceiveOrgList();
        if (rest.size() > 0 && receiveOrgListLocal.size() > 0) {
            for (NoticeReceiverOrg orgItem : rest) {
                for (NoticeReceiverOrg orgItemLocal : receiveOrgListLocal) {
                    if (orgItem.getOrgGuid().equals(orgItemLocal.getOrgGuid()) && orgItem.getCoopType() == orgItemLocal.getCoopType()) {
                        orgItem.setIsSelected(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // In organization mode the page number is ignored and the whole org list is reloaded.
        loadData(FIRST_PAGE);
    }

    @Override
    public void onLoadMore() {
        // This asks for the page after the last one that loaded successfully.
        loadData(currentPage + 1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReceiverClearEvent(NoticeReceiverClearEvent event) {
        // Both lists' flags are reset locally. orgAdapter is null when the header was never built.
        clearOrgSelection();
        clearReceiverSelection();
        // 人员列表模式下没有组织头视图
        if (orgAdapter != null) {
            orgAdapter.notifyDataSetChanged();
        }
        receiverAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeReceiverUpdateEvent(NoticeReceiverUpdateEvent event) {
        // Only the snapshot is replaced; visible ticks stay as they are until
        // refreshReReceiverListSelected runs or the list is reloaded.
        selectedReceiver = event.getNoticeSelectedReceiver();
    }

    /**
     * 刷新人员列表的选择
     */
    public void refreshReReceiverListSelected() {
        // Everything is cleared first, because markSelectedReceivers can only tick items. Without
        // this, people removed from the snapshot would stay ticked.
        clearReceiverSelection();
        markSelectedReceivers(receiverList);
        receiverAdapter.notifyDataSetChanged();

    }

    /**
     * 下一级组织的接口
     */
    public interface OnOperateListener {

        /**
         * @param coopType      合作类型
         * @param receiverOrg   选择的接收方组织
         * @param type          显示类型
         */
        void goToNextLevelOrg(CoopType coopType, NoticeReceiverOrg receiverOrg, int type);
    }

    /**
     * With no listener set, both drill-down areas in the org header ignore clicks.
     */
    public void setOnOperateListener(OnOperateListener listener) {
        this.operateListener = listener;
    }

    /**
     * 设置参数
     *
     * @param coopType              人员合作类型
     * @param orgGuid               组织Guid
     * @param noticeSelectedReceiver 已经选择的接收人员信息
     * @param showType              显示类型
     */
    public void setParams(CoopType coopType, String orgGuid, NoticeSelectedReceiver noticeSelectedReceiver, int showType) {
        // These values are read by every load, so they must be set before onCreateView. Changing
        // them later takes effect only on the next refresh or load-more.
        this.coopType = coopType;
        this.orgGuid = orgGuid;
        this.selectedReceiver = noticeSelectedReceiver;
        this.showType = showType;
    }
}
