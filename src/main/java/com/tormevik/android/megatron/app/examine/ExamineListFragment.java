/*
 * A PaginationListFragment of examine records for one list type, acting as its own RequestProxy so
 * each page request comes back to onRequestData. Arguments set through newInstance give the type
 * and a data-only flag that hides the search entry, for screens that supply the keyword themselves
 * through setKeyWord. For the RECEIVE type, an unread-only filter adds a readState to the request,
 * and an all-read action clears that filter and reloads. A response is dropped if the keyword
 * changed after its request was sent. Tapping a row marks it read locally before opening its
 * details.
 */
package com.tormevik.android.megatron.app.examine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.PaginationListFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineListRefreshEvent;
import com.tormevik.android.megatron.app.bean.examine.ExamineListType;
import com.tormevik.android.megatron.app.examine.adapter.ExamineListAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批列表页面
 */
public class ExamineListFragment extends PaginationListFragment<ExamineDetailsListVO> implements
        PaginationListFragment.RequestProxy {

    private ExamineListAdapter adapter;

    private Button btnAllRead; // 全部已读
    private ImageView imvReadState; // 未读
    private LinearLayout lltFilter;// 筛选
    private LinearLayout lltSearch;// 搜索

    /**
     * Read from the arguments in initViews. It selects the request's list type, the adapter's
     * type, and whether the read filter applies.
     */
    private int type;
    /**
     * Null until setKeyWord is called; onRequestData sends whatever value it holds at that moment.
     */
    private String keyWord;
    /**
     * Toggled by the filter view and cleared after all-read succeeds; it only changes requests for
     * the RECEIVE type.
     */
    private boolean onlyUnread;// 只看未读

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView, so the view the base class returns contains the filter,
        // search and all-read views that findViews looks up.
        setLayoutId(R.layout.fragment_examine_list);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        findViews(view);
        // initViews creates the adapter, so it has to run before bindListeners attaches the item
        // listener.
        initViews();
        bindListeners();
        return view;
    }

    private void findViews(View view) {
        imvReadState = (ImageView) view.findViewById(R.id.imvReadState);
        btnAllRead = (Button) view.findViewById(R.id.btnAllRead);
        lltFilter = view.findViewById(R.id.lltFilter);
        lltSearch = view.findViewById(R.id.lltSearch);
    }

    private void initViews() {

        boolean isDataOnly = false;

        Bundle arguments = getArguments();
        // Without arguments, type keeps its default of 0 and the data-only flag stays false.
        if (arguments != null) {
            type = arguments.getInt("type", ExamineListType.SPONSOR.getValue());
            isDataOnly = arguments.getBoolean("dataOnly", false);
        }

        lltSearch.setVisibility(isDataOnly?View.GONE:View.VISIBLE);
        lltFilter.setVisibility(isDataOnly?View.GONE:View.VISIBLE);

        // This check overrides the data-only setting for the filter: it is shown for RECEIVE and
        // hidden for every other type, whatever dataOnly says.
        if (type == ExamineListType.RECEIVE.getValue()) {
            lltFilter.setVisibility(View.VISIBLE);
            updateReadStateIcon();
        } else {
            lltFilter.setVisibility(View.GONE);
        }

        adapter = new ExamineListAdapter(activity);
        adapter.setType(type);
        setAdapter(adapter);

        // Registering itself as the request proxy routes every page load to onRequestData.
        setRequestProxy(this);
    }

    private void bindListeners() {

        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ExamineDetailsListVO item = adapter.getDataByPosition(position);
                // Marking the item read and notifying the adapter updates the row at once, without
                // waiting for a reload.
                item.setIsRead(1);
                adapter.notifyDataSetChanged();

                AppRouterTool.goToExamineDetailsActivity(activity, item.getExamineId());
            }
        });

        lltFilter.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineListFragment$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The flag flips before refreshListView, so the reload sends the new readState.
                onlyUnread = !onlyUnread;
                updateReadStateIcon();
                refreshListView();
            }
        });

        lltSearch.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineListFragment$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passes the type on so the search covers the same list.
                AppRouterTool.goToExamineListSearchActivity(activity, type);
            }
        });

        btnAllRead.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/ExamineListFragment$4",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                markAllRead();
            }
        });
    }

    private void updateReadStateIcon() {
        if (onlyUnread) {
            imvReadState.setImageResource(R.drawable.icon_more_checked);
        } else {
            imvReadState.setImageResource(R.drawable.icon_more_no_checked);
        }
    }

    private void markAllRead() {
        // The loading dialog is shown before the request goes out and is dismissed in onFinish.
        getLoadDialog().show();
        RetrofitManager.createExamineService().allRead(PreferUtils.getEntId(),
                PreferUtils.getPersonId()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> response) {
                // After all-read succeeds, the unread-only filter is turned off and its icon reset
                // before reloading, so the list shows every record again.
                onlyUnread = false;
                updateReadStateIcon();
                refreshListView();
            }

            @Override
            public void onFailure(TormevikBase<String> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExamineListRefreshEvent(ExamineListRefreshEvent event) {
        // 刷新数据
        refreshListView();
    }

    @Override
    public void onRequestData(int currPage, int pageSize) {
        // readState stays null for every type except RECEIVE, where it is 1 with the unread-only
        // filter on and 2 with it off.
        Integer readState = null;
        if (type == ExamineListType.RECEIVE.getValue()) {
            readState = onlyUnread ? 1 : 2;
        }
        // The keyword is captured when the request is sent, so the response can be compared with
        // the keyword current when it arrives.
        final String currKeyWord = keyWord;
        RetrofitManager.createExamineService().getExamineList(PreferUtils.getEntId(),
                PreferUtils.getPersonId(), type, readState, currKeyWord, currPage, pageSize)
                .enqueue(new MegatronCallback<List<ExamineDetailsListVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<ExamineDetailsListVO>> response) {
                // 关键字已变化时丢弃过期结果
                if(keyWord != null && !keyWord.equals(currKeyWord)){
                    // Example: a request goes out with "ab", then the user types "abc" and
                    // setKeyWord stores it. The "ab" response fails the equals check and is
                    // dropped. While keyWord is null, every response is kept.
                    return;
                }
                requestSuccess(response.getData(), currPage);
            }

            @Override
            public void onFailure(TormevikBase<List<ExamineDetailsListVO>> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                requestFinish(currPage);
            }
        });
    }

    /**
     * Used for the full tab pages: the data-only flag is false, so the search entry stays visible.
     */
    public static ExamineListFragment newInstance(int type) {
        return  newInstance(type, false);
    }

    /**
     * The argument keys here must match the keys read back in initViews.
     */
    public static ExamineListFragment newInstance(int type, boolean isDataOnly) {
        ExamineListFragment fragment = new ExamineListFragment();
        Bundle args = new Bundle();
        args.putInt("type",type);
        args.putBoolean("dataOnly",isDataOnly);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only stores the keyword; the caller has to call refreshListView for it to take effect.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
