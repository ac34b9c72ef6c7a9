/*
 * Shows a paged list of examine records for one list type, chosen from the arguments. For the
 * receive type it adds a read-state filter, and it also offers a search entry and a button that
 * marks all records read. onCreateView binds the views, sets their visibility and the adapter from
 * the arguments, then attaches the click handlers. Each page request sends the list type, an
 * optional read filter, the keyword and the paging values, and drops replies made stale by a
 * keyword change. Toggling the filter, a successful mark-all-read and an ExamineListRefreshEvent
 * each reload the list through refreshListView.
 */
package com.tormevik.android.megatron.app.ui.examine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.PaginationListFragment;
import com.tormevik.android.megatron.app.ui.examine.adapter.ExamineListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审核列表fragment
 */
public class ExamineListFragment extends PaginationListFragment<ExamineDetailsListVO>
    implements PaginationListFragment.RequestProxy {
    private ExamineListAdapter listAdapter;

    private int listType;            //列表类型

    private ImageView readStateIcon;    //已读状态图标
    private Button allReadButton;       //标为已读按钮
    private LinearLayout searchLayout;  //搜索按钮
    private LinearLayout filterLayout;  //已读未读
    /**
     * Starts false. For the receive type, false is sent as isRead 2 and true as isRead 1.
     */
    private boolean filterChecked;      //是否开启已读未读筛选
    private String keyWord;             //关键字

    private void bindViews(View rootView) {
        readStateIcon = rootView.findViewById(R.id.imvReadState);
        allReadButton = rootView.findViewById(R.id.btnAllRead);
        filterLayout = rootView.findViewById(R.id.lltFilter);
        searchLayout = rootView.findViewById(R.id.lltSearch);
    }

    private void initViews() {
        Bundle bundle = getArguments();
        // Without arguments, listType keeps the int default of 0 rather than the SPONSOR value,
        // and dataOnly stays false.
        boolean dataOnly = false;
        if (bundle != null) {
            // The SPONSOR value is used only when arguments exist but have no "type" key.
            listType = bundle.getInt("type", ExamineListType.SPONSOR.getValue());
            dataOnly = bundle.getBoolean("dataOnly", false);
        }
        //当只需要数据时，隐藏搜索和未读筛选按钮
        searchLayout.setVisibility(dataOnly ? View.GONE : View.VISIBLE);
        filterLayout.setVisibility(dataOnly ? View.GONE : View.VISIBLE);

        // This overrides the dataOnly choice for the filter: it is always shown for RECEIVE and
        // always hidden for every other type, so only the search button follows dataOnly.
        if (listType == ExamineListType.RECEIVE.getValue()) {
            filterLayout.setVisibility(View.VISIBLE);
            // Makes the icon match the current filterChecked value, which is false on first
            // creation.
            updateFilterIcon();
        } else {
            filterLayout.setVisibility(View.GONE);
        }

        listAdapter = new ExamineListAdapter(this.activity);
        listAdapter.setType(listType);

        this.setAdapter(listAdapter);
        this.setRequestProxy(this);
    }

    private void bindListeners() {
        listAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ExamineDetailsListVO listVO = listAdapter.getDataByPosition(position);
                // Marks the row read in memory only, before opening it; no request is sent from
                // here.
                listVO.setIsRead(1);
                listAdapter.notifyDataSetChanged();
                AppRouterTool.goToExamineDetailsActivity(activity, listVO.getExamineId());
            }
        });
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the filter changes isRead in the next request, and refreshListView
                // reloads the list under the new filter.
                filterChecked = !filterChecked;
                updateFilterIcon();
                refreshListView();
            }
        });
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen receives the same list type, so its search covers the same
                // kind of list.
                AppRouterTool.goToExamineListSearchActivity(activity, listType);
            }
        });
        allReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreateView. bindViews, initViews and bindListeners must
        // run in this order, because each step uses views or the adapter prepared by the one
        // before it.
        setLayoutId(R.layout.fragment_examine_list);
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        bindViews(rootView);
        initViews();
        bindListeners();
        return rootView;
    }


    private void updateFilterIcon() {
        if (filterChecked) {
            readStateIcon.setImageResource(R.drawable.icon_more_checked);
        } else {
            readStateIcon.setImageResource(R.drawable.icon_more_no_checked);
        }
    }

    private void markAllRead() {
        // The loading dialog is dismissed in onFinish, after success or failure.
        getLoadDialog().show();
        RetrofitManager.createExamineService()
            .allRead(PreferUtils.getEntId(), PreferUtils.getPersonId())
            .enqueue(new MegatronCallback<String>(activity) {
                @Override
                public void onSuccess(TormevikBase<String> responseData) {
                    // After a successful mark-all-read, the filter is turned off and the list is
                    // reloaded.
                    filterChecked = false;
                    updateFilterIcon();
                    refreshListView();
                }

                @Override
                public void onFailure(TormevikBase<String> responseData) {
                    showMessage(responseData.getMessage());
                }

                @Override
                public void onFinish() {
                    getLoadDialog().dismiss();
                }
            });
    }

    /**
     * Runs on the main thread, because it works with the list views. It only fires while this
     * object is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineListRefreshEvent(ExamineListRefreshEvent event) {
        refreshListView();
    }

    /**
     * Defaults dataOnly to false, so the search and filter controls follow the usual visibility
     * rules.
     */
    public static ExamineListFragment newInstance(int type) {
        return newInstance(type, false);
    }

    public static ExamineListFragment newInstance(int type, boolean dataOnly) {
        ExamineListFragment fragment = new ExamineListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("dataOnly", dataOnly);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRequestData(final int pageIndex, int pageSize) {
        // Non-RECEIVE types send null for isRead. For example, a SPONSOR list sends null whether
        // or not the filter is checked.
        Integer isRead = null;
        if (listType == ExamineListType.RECEIVE.getValue()) {
            isRead = filterChecked ? 1 : 2;
        }
        // Saves the keyword as it was when this request was sent, for the staleness check in
        // onSuccess.
        final String currKeyWord = keyWord;
        RetrofitManager.createExamineService()
            .getExamineList(PreferUtils.getEntId(), PreferUtils.getPersonId(), listType, isRead,
                keyWord, pageIndex, pageSize)
            .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {
                @Override
                public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> tormevikBase) {
                    // A reply is dropped only when the current keyword is non-null and differs
                    // from the one sent. A null current keyword accepts any reply.
                    if (keyWord != null && !keyWord.equals(currKeyWord)) {
                        return;
                    }
                    List<ExamineDetailsListVO> examineList = tormevikBase.getData();
                    requestSuccess(examineList, pageIndex);
                }

                @Override
                public void onFailure(TormevikBase<List<ExamineDetailsListVO>> responseData) {
                    showMessage(responseData.getMessage());
                }

                @Override
                public void onFinish() {
                    requestFinish(pageIndex);
                }

            });
    }

    /**
     * Only stores the keyword; a reload must follow for the list to change.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
