/*
 * Displays groups of applications, each as a title over a nested grid built by a fresh
 * ApplyModeAdapter on every bind. In my-apply mode the first group shows a settings control. In
 * that mode each group's list also gets a trailing add placeholder, unless it already ends with
 * one or holds ten or more entries. Taps inside a grid either open the add screen for that group
 * or route the chosen application. The setters only store values and redraw nothing, so they take
 * effect on the next bind.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.IndexAppRouterTool;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchAdapter extends CustomAdapter<AllApplyGroupVO, WorkbenchAdapter.WorkbenchViewHolder> {

    /**
     * Size limit for the placeholder rule. A list of 9 grows to 10 with the placeholder, while a
     * list of 10 or more is left as is.
     */
    private static final int maxApplyCount = 10;
    private boolean myApply = false;
    private boolean situation = false;
    /**
     * Columns in each nested grid. The value is read when a row is bound, so setSpanCount must be
     * called before the rows are drawn or redrawn.
     */
    private int spanCount = 4;

    public WorkbenchAdapter(Context context) {
        super(context, R.layout.adapter_workbench);
    }

    /**
     * Returns the given list with a placeholder added at the end, or a new list holding only the
     * placeholder when given null. The list passed in is changed in place. The check on its last
     * element keeps a second placeholder from being added if the same list reaches this method on
     * a later bind.
     */
    private List<AllApplyVO> appendAddApply(List<AllApplyVO> applyList){
        if(applyList == null){
            applyList = new ArrayList<>();
        }
        boolean isAppend = true;
        if(applyList.size() > 0 && applyList.get(applyList.size() - 1).isAddApply()){
            isAppend = false;
        } else if(applyList.size() >= maxApplyCount){
            isAppend = false;
        }
        if(isAppend){
            AllApplyVO addApplyVO = new AllApplyVO();
            addApplyVO.setAddApply(true);
            applyList.add(addApplyVO);
        }
        return applyList;
    }

    private void bindApplyList(WorkbenchViewHolder holder, AllApplyGroupVO groupVO){
        // A new nested adapter and layout manager are made on each bind, so a recycled row never
        // keeps the previous group's entries.
        ApplyModeAdapter adapter = new ApplyModeAdapter(context);
        if (myApply) {
            adapter.setDataList(appendAddApply(groupVO.getApplyList()));
        } else {
            adapter.setDataList(groupVO.getApplyList());
        }
        adapter.setMyApply(myApply);
        holder.applyListView.setAdapter(adapter);
        holder.applyListView.setLayoutManager(new GridLayoutManager(context, spanCount));
        // Stops the inner grid from scrolling on its own, leaving scrolling to the outer list.
        holder.applyListView.setNestedScrollingEnabled(false);
        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                AllApplyVO applyVO = adapter.getDataByPosition(position);
                // The placeholder acts as an add button only in my-apply mode. Any other entry is
                // routed, which needs the context to be an Activity or the cast throws.
                if(myApply && applyVO.isAddApply()){
                    AppRouterTool.goToAndApplyActivity(context, groupVO.getGuid(), groupVO.getName());
                } else {
                    IndexAppRouterTool.indexAppRouter((Activity) context, applyVO);
                }
            }
        });
    }

    public void setMyApply(boolean myApply) {
        this.myApply = myApply;
    }

    public void setSituation(boolean situation) {
        this.situation = situation;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public WorkbenchViewHolder createViewHolder(View itemView) {
        return new WorkbenchViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WorkbenchViewHolder holder, int position2) {
        final int position = holder.getAdapterPosition();
        AllApplyGroupVO groupVO = getDataByPosition(position);

        // INVISIBLE rather than GONE keeps the settings area's space in the layout for rows other
        // than the first.
        if (myApply && position == 0) {
            holder.settingView.setVisibility(View.VISIBLE);
        } else {
            holder.settingView.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setText(groupVO.getName());

        bindApplyList(holder, groupVO);

        holder.settingView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy methodProxy;

            @Override
            public void onClick(View v) {
                if (methodProxy == null) {
                    methodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/WorkbenchAdapter$1",
                        "onClick", new Object[]{v});
                // debounce: skip repeated clicks
                if (methodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    static class WorkbenchViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private LinearLayout settingView;
        private RecyclerView applyListView;

        WorkbenchViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            settingView = itemView.findViewById(R.id.lltSetting);
            applyListView = itemView.findViewById(R.id.rcyList);
        }
    }
}
