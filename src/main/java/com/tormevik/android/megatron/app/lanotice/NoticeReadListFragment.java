/*
 * Shows the people for one notice as a paged list, fetching ten at a time with pull-to-refresh and
 * load-more. The request uses the noticeId and isRead values passed to setParm. Tapping a person
 * opens a firm-person or driver detail, depending on the row's coop type. Paging, the loading
 * dialog and the held refresh in pendingRefresh follow the same rules as the notice list: page 1
 * replaces the rows, later pages append, and a refresh asked for before the view exists runs from
 * onCreateView.
 */
package com.tormevik.android.megatron.app.lanotice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReadVO;
import com.tormevik.android.megatron.app.lanotice.adapter.NoticeReadPersonAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.Util;
import com.tormevik.android.megatron.app.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class NoticeReadListFragment extends CommonFragment implements XListView.IXListViewListener {

    public static final String TAG = "NoticeListFragment";

    private XListView listView;
    private NoticeReadPersonAdapter adapter;

    private String noticeId;  //公告Id
    /**
     * Passed unchanged to getReadNoticeList and used nowhere else here.
     */
    private int isRead;
    private List<NoticeReadVO> readList = new ArrayList<>();
    private static final int pageSize = 10;
    private int currentPage = 1;

    private boolean pendingRefresh;

    public void setParm(String noticeId, int isRead) {
        this.noticeId = noticeId;
        this.isRead = isRead;
    }


    public void findviews(View groupview) {
        listView = groupview.findViewById(R.id.xListView);
    }

    public void bindListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                NoticeReadVO item = (NoticeReadVO) parent.getAdapter().getItem(position);
                // Enterprise persons open the firm-person detail. SelfDriver and FriendDriver open
                // the driver detail. Any other coop type does nothing on tap.
                CoopType coopType = CoopType.getEnumForId(item.getCoopType());
                if(CoopType.isEntPerson(coopType)){
                    AppRouterTool.gotoLAFirmManDetails(getActivity(), item.getPersonId());
                } else if(coopType == CoopType.SelfDriver || coopType == CoopType.FriendDriver) {
                    AppRouterTool.goToLADriverDetail(getActivity(), item.getPersonId());
                }
            }
        });
    }

    public void initviews() {
        listView.setPullLoadEnable(true);// 设置加载更多可用
        listView.setPullRefreshEnable(true);// 设置刷新可用
        listView.setXListViewListener(this);// 设置监听
        // The list is replaced before setAdapter gives it to the new adapter.
        readList = new ArrayList<NoticeReadVO>(1);
        setAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view1 = inflater.inflate(R.layout.lvfragment, container, false);
        findviews(view1);
        initviews();
        bindListener();
        //执行Fragment创建前暂存的刷新
        if(pendingRefresh){
            // Clearing first means a later refreshListView starts without a held refresh.
            pendingRefresh = false;
            loadReadList(1);
        }

        return view1;
    }

    public void setAdapter() {
        adapter = new NoticeReadPersonAdapter(activity);
        adapter.setDataList(readList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        loadReadList(1);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last successful one, so a failed load-more asks for the same
        // page again.
        loadReadList(currentPage + 1);
    }

    public XListView getXListView() {
        return listView;
    }

    public NoticeReadPersonAdapter getadapter() {
        return adapter;
    }

    /**
     * 加载公告阅读人员列表
     *
     * @param pageIndex 页码
     */
    private void loadReadList(final int pageIndex) {
        // The blocking dialog shows only on an empty list or while a held refresh is set.
        // Otherwise the list's pull indicator is the only progress shown.
        if(readList.size() == 0 || (pendingRefresh)){
            getLoadDialog().show();
        }

        RetrofitManager.createNoticeService().getReadNoticeList(noticeId ,isRead,pageIndex,pageSize).enqueue(new MegatronCallback<List<NoticeReadVO>>(activity) {

            @Override
            public void onFailure(TormevikBase<List<NoticeReadVO>> retMsgInfo) {
                showMessage(retMsgInfo.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
                // Both the refresh and the load-more indicators are stopped because either gesture
                // may have started this request.
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime(Util.getSYSData());
            }

            @Override
            public void onSuccess(TormevikBase<List<NoticeReadVO>> retMsgInfo) {
                // Updated only on success, so currentPage always names a page whose rows are in
                // readList.
                currentPage = pageIndex;

                if (pageIndex == 1) {
                    readList.clear();
                }
                List<NoticeReadVO> dataList = retMsgInfo.getData();
                if(dataList != null) {
                    // For example, 7 rows where pageSize is 10 mark the last page and turn on the
                    // footer hint. Exactly 10 rows keep load-more on, and a null list is treated
                    // the same as a short page.
                    if (dataList.size() < pageSize) {
                        listView.setFooterHintEnable(true);
                    } else {
                        listView.setPullLoadEnable(true);
                    }
                    readList.addAll(dataList);
                } else {
                    listView.setFooterHintEnable(true);
                }
                // Called on every success, including an empty page 1 that only cleared the old
                // rows.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void  refreshListView(){
        // fragment已经创建，直接刷新列表
        if(activity != null){
            // A non-null activity is taken as proof the view exists. Otherwise the flag holds the
            // refresh until onCreateView.
            onRefresh();
        }else { // Fragment未创建，暂存刷新状态，在fragment创建完成后马上刷新
            pendingRefresh = true;
        }
    }
}
