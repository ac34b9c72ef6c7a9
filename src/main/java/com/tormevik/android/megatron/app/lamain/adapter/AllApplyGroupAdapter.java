/*
 * Renders groups of apps, each row showing the group name above a nested list of AllApplyAdapter
 * rows. The group id, name and add mode stored by setGroupInfo are copied into each nested adapter
 * when its row binds. They must therefore be set before binding, and a later change reaches only
 * rows bound afterwards.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyVO;

import java.util.List;

public class AllApplyGroupAdapter extends CustomAdapter<AllApplyGroupVO, AllApplyGroupAdapter.ViewHolder> {

    private int applyMode;
    private String groupId;
    private String groupName;

    public AllApplyGroupAdapter(Context context) {
        super(context, R.layout.adapter_all_apply_group);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        private RecyclerView applyList;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            applyList = itemView.findViewById(R.id.rcyList);
        }
    }

    /**
     * A new AllApplyAdapter is created on every bind. Expansion and added state survive rebinding
     * only because they live on the AllApplyVO objects, not in the adapter.
     */
    private void bindApplyList(RecyclerView applyList, List<AllApplyVO> dataList){
        AllApplyAdapter allApplyAdapter = new AllApplyAdapter(context);
        allApplyAdapter.setDataList(dataList);
        allApplyAdapter.setGroupInfo(groupId, groupName, applyMode);
        applyList.setAdapter(allApplyAdapter);
        applyList.setLayoutManager(new LinearLayoutManager(context));
        // The inner list does not scroll by itself and has no item animator, so row refreshes
        // happen without animation.
        applyList.setNestedScrollingEnabled(false);
        applyList.setItemAnimator(null);
    }

    public void setGroupInfo(String groupId, String groupName, int applyMode) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.applyMode = applyMode;
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AllApplyGroupVO groupVO = getDataByPosition(holder.getAdapterPosition());

        holder.nameView.setText(groupVO.getName());
        bindApplyList(holder.applyList, groupVO.getApplyList());
    }
}
