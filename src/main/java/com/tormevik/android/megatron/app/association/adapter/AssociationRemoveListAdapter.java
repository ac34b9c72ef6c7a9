/*
 * Binds rows of a removal history: the removal date, a change type, a change status, and the names
 * of the related organisations joined into one line. The data index equals the holder's binding
 * position, with no offset. That index also decides whether the connecting lines above and below a
 * row are drawn, so the first and last rows look different from the middle ones. No click listener
 * is attached in this adapter.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordType;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonRemoveListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationRelationEntVO;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;

public class AssociationRemoveListAdapter extends CustomAdapter<AssociationPersonRemoveListVO, AssociationRemoveListAdapter.MyViewHolder> {
    public AssociationRemoveListAdapter(Context context) {
        super(context, R.layout.adapter_association_remove_list);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    /**
     * 绑定关联企业名称信息
     */
    private void setRelationNames(TextView entTextView, List<AssociationRelationEntVO> relationEntList){
        // A null or empty list hides the view and returns before any text is built.
        if(!ListUtil.isNotNullList(relationEntList)){
            entTextView.setVisibility(View.GONE);
            return;
        }

        // Each non-empty name is prefixed with "、", and the first separator is stripped
        // afterwards. For names "A", "" and "B", the builder holds "、A、B" and the result is "A、B".
        // If every name is empty, the string stays empty and the view is hidden.
        StringBuilder stringBuilder = new StringBuilder();
        for (AssociationRelationEntVO associationRelationEntVO : relationEntList) {
            if(StringUtils.isNotEmpty(associationRelationEntVO.getName())){
                stringBuilder.append("、");
                stringBuilder.append(associationRelationEntVO.getName());
            }
        }
        String entNames = stringBuilder.toString();
        //去掉开头多余的分隔符
        entNames = entNames.replaceFirst("、", "");
        if(StringUtils.isNotEmpty(entNames)){
            entTextView.setVisibility(View.VISIBLE);
            entTextView.setText(entNames);
        }else{
            entTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        int realPosition = holder.getBindingAdapterPosition();
        AssociationPersonRemoveListVO item = getDataByPosition(realPosition);

        StringUtils.friendDate(holder.dateView, item.getRemoveDate());
        //变更类型：人员删除 或 关联关系删除
        if(item.getChangeType() == AssociationPersonChangeRecordType.PERSON_DELETE_TYPE.getValue()){
            holder.changeTypeView.setText("人员删除");
        }else {
            holder.changeTypeView.setText("关联关系删除");
        }

        //变更状态，1 申请退出，其他 主动删除
        if(item.getChangeStatus() ==  1){
            holder.changeStatusView.setText("申请退出");
        }else{
            holder.changeStatusView.setText("主动删除");
        }
        setRelationNames(holder.entNameView, item.getRelationEntList());

        //为第一个元素时，将上面的线条隐藏
        if(realPosition==0){
            // INVISIBLE keeps the space the top line takes in the layout, whereas the last row's
            // bottom line and spacer are removed entirely with GONE.
            holder.topLine.setVisibility(View.INVISIBLE);
        }else {
            holder.topLine.setVisibility(View.VISIBLE);
        }

        //为最后一个元素时，将下面的线条隐藏
        if(realPosition == (getItemCount() - 1)){
            holder.bottomLine.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.GONE);
        }else {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView changeTypeView;
        TextView changeStatusView;
        TextView entNameView;
        View topLine;
        View bottomLine;
        View emptyView;

        MyViewHolder(View itemView) {
            super(itemView);
            topLine = findViewById(R.id.line1);
            bottomLine = findViewById(R.id.line2);
            changeTypeView = findViewById(R.id.tvChangeType);
            dateView = findViewById(R.id.tvDate);
            changeStatusView = findViewById(R.id.tvChangeStatus);
            entNameView = findViewById(R.id.tvEntName);
            emptyView = findViewById(R.id.emptyView);
        }

        /**
         * Generic lookup under itemView, so the constructor can assign directly to View and
         * TextView fields without casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
