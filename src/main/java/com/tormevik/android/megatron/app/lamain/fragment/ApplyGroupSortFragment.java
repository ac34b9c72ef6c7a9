/*
 * Fragment that lists the person's application groups for drag-and-drop reordering and submits the
 * new order. loadGroupList fetches groups into groupList, shown through sortAdapter, and copies
 * the first non-empty result into originalList as the baseline. Long-press drags swap entries in
 * the adapter's list, and onGroupListSort compares the list with the baseline to either send the
 * guid order or just finish the activity. The add-group entry opens a dialog, and an
 * ApplyGroupUpdateEvent received on the main thread reloads the list; a successful submit posts
 * that event.
 */
package com.tormevik.android.megatron.app.lamain.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupInfo;
import com.tormevik.android.megatron.app.bean.lamain.ApplyGroupUpdateEvent;
import com.tormevik.android.megatron.app.bean.lamain.ApplySortDTO;
import com.tormevik.android.megatron.app.lamain.adapter.ApplyGroupSortAdapter;
import com.tormevik.android.megatron.app.lamain.dialog.ApplyGroupAddOrUpdateDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyGroupSortFragment extends CommonFragment {

    /**
     * When the server returns this many groups or more, the add-group entry is hidden; with 4 it
     * stays visible.
     */
    private static final int MAX_GROUP_COUNT = 5;

    private View rootView;
    // 界面控件
    private LinearLayout addGroupLayout;    // 新增应用组布局
    private SwipeRecyclerView groupRecyclerView;    // 应用组列表

    /**
     * Baseline for change detection, captured once; later reloads do not replace it.
     */
    private List<ApplyGroupInfo> originalList;  // 原始应用组列表
    private List<ApplyGroupInfo> groupList; // 应用组排序后的列表
    private ApplyGroupSortAdapter sortAdapter;  // 应用组排序列表适配器

    /**
     * Stays true until a load returns a non-empty list, so an empty first result leaves the
     * baseline unset until the next non-empty one.
     */
    private boolean firstLoad = true;

    public static ApplyGroupSortFragment newInstance() {
        ApplyGroupSortFragment fragment = new ApplyGroupSortFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_apply_group_sort, container, false);

        findViews();
        // initViews creates sortAdapter, so it must precede bindListeners, which attaches
        // listeners to it; findViews supplies the RecyclerView both use.
        initViews();
        bindListeners();
        return rootView;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    private void initViews() {
        initList();
        loadGroupList();
    }

    private void findViews() {
        addGroupLayout = findViewById(R.id.lltAddGroup);
        groupRecyclerView = findViewById(R.id.rcyGroupList);
    }

    // 绑定监听器
    private void bindListeners() {
        // 点击列表项
        sortAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                ApplyGroupInfo info = sortAdapter.getDataByPosition(position);
                AppRouterTool.goToApplySortActivity(activity, info);
            }
        });

        // 拖动排序手势
        sortAdapter.setOnItemViewLongClickDragListener(new ApplyGroupSortAdapter.OnItemViewLongClickDragListener() {
            @Override
            public void onDragClick(ApplyGroupSortAdapter.ViewHolder holder) {
                // The drag starts from the adapter's long-click callback and is handed to the
                // swipe list, which then reports each step to onItemMove.
                groupRecyclerView.startDrag(holder);
            }
        });

        // 点击新增应用组
        addGroupLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/fragment/ApplyGroupSortFragment$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                new ApplyGroupAddOrUpdateDialog(activity, null, null).show();
            }
        });

        // 设置itemMove的监听器
        groupRecyclerView.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Each drag step moves by one slot, so dragging row 0 to row 2 arrives as a swap
                // of 0 and 1, then of 1 and 2, keeping the list order equal to the screen order.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();

                Collections.swap(sortAdapter.getDataList(), fromPosition, toPosition);
                sortAdapter.notifyItemMoved(fromPosition, toPosition);
                // Rebinds every row, not only the two swapped, so each visible row reflects its
                // new position.
                sortAdapter.notifyItemRangeChanged(0, sortAdapter.getDataList().size());
                return true;// 表示以处理Move事件。
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });

        groupRecyclerView.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The cast relies on every row coming from ApplyGroupSortAdapter, the adapter set
                // on this list in initList.
                ApplyGroupSortAdapter.ViewHolder holder = (ApplyGroupSortAdapter.ViewHolder) viewHolder;
                // Any non-idle state raises the row: an 18sp name, a shadow on two sides and a
                // hidden divider; idle restores 16sp, no shadow and the divider.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    holder.shadowLayout.setShadowShow(false, true, false, true);
                    holder.viewLine.setVisibility(View.GONE);
                } else {
                    holder.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    holder.shadowLayout.setShadowShow(false, false, false, false);
                    holder.viewLine.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 初始化应用列表
    private void initList() {
        originalList = new ArrayList<>();
        groupList = new ArrayList<>();

        sortAdapter = new ApplyGroupSortAdapter(activity);
        // The adapter is given groupList itself; loadGroupList later refills this same list and
        // then notifies the adapter.
        sortAdapter.setDataList(groupList);
        groupRecyclerView.setAdapter(sortAdapter);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        groupRecyclerView.setLongPressDragEnabled(true);// 长按拖拽打开。
        // With no item animator, the swap and rebind calls in onItemMove redraw immediately.
        groupRecyclerView.setItemAnimator(null);    // 去除动画
    }

    // 加载应用组列表
    private void loadGroupList() {
        // The loading dialog is dismissed in onFinish, not in each result branch.
        getLoadDialog().show();

        RetrofitManager.createUnicronService().getGroupList(PreferUtils.getEntId(),
                PreferUtils.getPersonId(), "app")
                .enqueue(new MegatronCallback<List<ApplyGroupInfo>>(activity) {
            @Override
            public void onFailure(TormevikBase<List<ApplyGroupInfo>> response) {
                showMessage(response.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<List<ApplyGroupInfo>> response) {
                List<ApplyGroupInfo> data = response.getData();
                // Cleared before the emptiness check, so an empty response empties the visible
                // list too.
                groupList.clear();
                if (ListUtil.isNullList(data)) {
                    addGroupLayout.setVisibility(View.VISIBLE);
                } else {
                    if (data.size() >= MAX_GROUP_COUNT) {
                        addGroupLayout.setVisibility(View.GONE);
                    } else {
                        addGroupLayout.setVisibility(View.VISIBLE);
                    }
                    groupList.addAll(data);
                    if (firstLoad) {
                        firstLoad = false;
                        originalList.clear();
                        originalList.addAll(data);
                    }
                }
                sortAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    // 提交应用组排序
    private void submitSort() {
        getLoadDialog().show();

        // Only guids are sent; the position of each DTO in the request list carries the new order.
        List<ApplySortDTO> applySortList = new ArrayList<>();
        for (ApplyGroupInfo info : groupList) {
            ApplySortDTO sortDTO = new ApplySortDTO();
            sortDTO.setGuid(info.getGuid());
            applySortList.add(sortDTO);
        }

        RetrofitManager.createUnicronService().updateApplyGroupSort(applySortList)
                .enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onFailure(TormevikBase<JsonElement> response) {
                // A failed submit still closes the page, but no ApplyGroupUpdateEvent is posted to
                // subscribers.
                showMessage(response.getMessage());
                getLoadDialog().dismiss();
                activity.finish();
            }

            @Override
            public void onSuccess(TormevikBase<JsonElement> response) {
                // Posted on success so subscribers, including this fragment's own handler if it is
                // registered, reload the groups.
                EventBus.getDefault().post(new ApplyGroupUpdateEvent());
                getLoadDialog().dismiss();
                activity.finish();
            }
        });
    }

    // 结束排序：顺序有变化则提交，否则关闭页面
    public void onGroupListSort() {
        // 列表为空，直接关闭
        if (ListUtil.isNullList(groupList)) {
            activity.finish();
            return;
        }

        // List.equals compares size and then elements pairwise in order, so moving any group makes
        // the lists unequal; e.g. [A, B, C] dragged to [B, A, C] triggers submitSort.
        if (!groupList.equals(originalList)) {
            // 做了排序，提交修改
            submitSort();
        } else {
            activity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyGroupUpdateEvent(ApplyGroupUpdateEvent event) {
        // 更新应用组，重新加载列表
        loadGroupList();
    }
}
