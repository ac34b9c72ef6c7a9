/*
 * Loads and shows a short preview of personal apply records whose status is STATUS_WAIT_APPLY, for
 * the current enterprise. onCreateView finds the views, sets up the list, and binds the click
 * handlers. Each refresh first notifies the optional AMIndexApplyDataChange listener. It then
 * requests page 1 with a size of 4 and renders the result in showApplyRecords, which switches
 * between the list, the "more" button and the blank view. If a refresh is asked for while activity
 * is still null, pendingRefresh records it and initViews runs it once the views exist. Item clicks
 * and the "more" button open different screens depending on PreferUtils.isAssociationEnt().
 */
package com.tormevik.android.megatron.app.association.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.IndexPersonApplyListAdapter;
import com.tormevik.android.megatron.app.bean.association.AMIndexApplyDataChange;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonApplyRecordVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class IndexPersonApplyListFragment extends CommonFragment {

    /**
     * Set only in onCreateView, and the custom findViewById reads from it, so any view lookup
     * before onCreateView throws a NullPointerException.
     */
    private View rootView; //缓存的rootView
    private RecyclerView recyclerView;
    private QMUIRoundButton moreButton;
    private LinearLayout blankView;
    private IndexPersonApplyListAdapter adapter;
    /**
     * showApplyRecords compares the list size against this value, but the slice there writes the
     * same value as the literal 3, so the two must change together.
     */
    private static final int MAX_PREVIEW_COUNT = 3;
    /**
     * Set by refreshListView while activity is null, then consumed and cleared once in initViews.
     */
    private boolean pendingRefresh = false;
    /**
     * Notified at the start of every request, before the network call is made, whatever the
     * request's outcome.
     */
    private AMIndexApplyDataChange dataChangeListener;

    public static IndexPersonApplyListFragment newInstance() {
        return new IndexPersonApplyListFragment();
    }

    /**
     * The unchecked generic cast lets callers assign the result to any View subtype without a
     * cast; a mismatched type fails with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_apply_list, container, false);

        // The order matters: initViews and bindListeners dereference the fields that findViews
        // fills, and bindListeners also needs the adapter created in initViews.
        findViews();
        initViews();
        bindListeners();

        return rootView;
    }

    /**
     * 获取控件
     */
    private void findViews() {
        recyclerView = findViewById(R.id.rcyApplyList);
        moreButton = findViewById(R.id.btnMore);
        blankView = findViewById(R.id.lltBlank);
    }

    private void initRecyclerView() {
        adapter = new IndexPersonApplyListAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        // 添加item间距
        int spacing = DensityUtils.dip2px(activity, 10);
        recyclerView.addItemDecoration(new IndexPersonApplyListAdapter.SpaceItemDecoration(spacing));
    }

    private void initViews() {
        initRecyclerView();

        // 如果 Fragment 还没有 attach 到 Activity，刷新请求会在这里记录状态
        if (pendingRefresh) {
            // 在视图初始化完成后刷新数据
            requestApplyRecords();
            pendingRefresh = false;
        }
    }

    /**
     * Both handlers use activity when they fire, so they depend on the fragment still being
     * attached at click time.
     */
    private void  bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Uses the record at the clicked position in the adapter's current list, which
                // holds at most the three previewed records.
                AssociationPersonApplyRecordVO builderVO = adapter.getDataByPosition(position);
                if (PreferUtils.isAssociationEnt()){
                    AppRouterTool.goToAssociationPersonApplyDetailsActivity(activity, builderVO.getApplyId());
                }else {
                    AppRouterTool.goToEntPersonApplyDetailsActivity(activity, builderVO.getApplyId());
                }
            }
        });
        // 设置"更多"按钮点击事件
        moreButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept for the life of this listener, so later
            // clicks go through the same proxy instance.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/association/fragment/IndexPersonApplyListFragment$2",
                        "onClick", new Object[]{v});
                // A true result means the proxy has rejected this click as a repeat, so no screen
                // is opened.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (PreferUtils.isAssociationEnt()){
                    AppRouterTool.goToAssociationPersonApplyActivity(activity, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
                }else {
                    AppRouterTool.goToEntPersonApplyActivity(activity, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue());
                }
            }
        });
    }

    /**
     * Example: 4 records show the first 3 with the "more" button visible; 2 records show both with
     * the button hidden; null or an empty list hides the list and the button and shows the blank
     * view.
     */
    private void showApplyRecords(List<AssociationPersonApplyRecordVO> applyRecordList) {
        // 如果没有数据，显示空白页
        if (!ListUtil.isNotNullList(applyRecordList)) {
            recyclerView.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
            return;
        }else {
            // 超过 MAX_PREVIEW_COUNT 时只显示前几条，并显示更多按钮
            if (applyRecordList.size() > MAX_PREVIEW_COUNT) {
                // subList is a view backed by the response list rather than a separate copy.
                adapter.setDataList(applyRecordList.subList(0,3));
                moreButton.setVisibility(View.VISIBLE);
            } else {
                adapter.setDataList(applyRecordList);
                moreButton.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);

        }
    }

    private void requestApplyRecords() {
        if (dataChangeListener != null) {
            dataChangeListener.onDataChange();
        }
        // Requests page 1 with size 4, one more than the three previewed, so that size > 3 in
        // showApplyRecords can tell whether more records exist.
        RetrofitManager.createUnicronService().getAssociationPersonApplyRecord(
                PreferUtils.getEntId(), 1, 4, null, AssociationApplyStatus.STATUS_WAIT_APPLY.getValue(), null,null)
                .enqueue(new MegatronCallback<List<AssociationPersonApplyRecordVO>>(activity) {
            @Override
            public void onSuccess(TormevikBase<List<AssociationPersonApplyRecordVO>> tormevikBase) {
                List<AssociationPersonApplyRecordVO> applyRecordList = tormevikBase.getData();
                showApplyRecords(applyRecordList);

            }

            @Override
            public void onFailure(TormevikBase<List<AssociationPersonApplyRecordVO>> tormevikBase) {
                // On failure only a message is shown, so the list, button and blank view keep
                // their previous state.
                showMessage(tormevikBase.getMessage());
            }
        });
    }

    /**
     * The activity field is used as the test for whether the fragment is ready to make a request;
     * when it is null, the refresh is deferred.
     */
    public void refreshListView() {
        if (activity != null) {
            requestApplyRecords();
        } else {
            // 如果 activity 还未初始化，记录需要刷新的状态
            pendingRefresh = true;
        }
    }

    public void setAmIndexApplyDataChange(AMIndexApplyDataChange dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

}
