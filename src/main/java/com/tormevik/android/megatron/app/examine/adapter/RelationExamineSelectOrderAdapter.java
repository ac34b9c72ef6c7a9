/*
 * Shows examine order entries with a check icon, which is filled when the entry's business id is
 * in a selection set handed in from outside. An offset flag shifts each holder position back by
 * one before the data lookup. Taps are debounced and reported with the data position rather than
 * the adapter position. The set is only read here; adding and removing ids is left to whoever
 * handles the click.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineTemplateListVO;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;

public class RelationExamineSelectOrderAdapter extends CustomAdapter<ExamineTemplateListVO.ListDetailVO, RelationExamineSelectOrderAdapter.SelectOrderViewHolder> {

    // 是否将数据位置偏移至上一条。如果设置为true，当数据下标为x时，返回的当前数据则为x-1。
    private boolean offset;

    /**
     * Selected business ids, stored by reference, so changes made by the owner of the set show on
     * the next bind; null means no entry is drawn as selected.
     */
    private HashSet<String> selectedExamineOrderSet;

    public RelationExamineSelectOrderAdapter(Context mContext) {
        super(mContext, R.layout.adapter_relation_examine_select_order);
    }

    /**
     * Example: with offset on, adapter position 3 reads data item 2; with it off, both are 3.
     */
    private int getDataPosition(SelectOrderViewHolder holder) {
        if (offset) {
            return holder.getAdapterPosition() - 1;
        }
        return holder.getAdapterPosition();
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    public void setSelectedExamineOrderSet(HashSet<String> selectedExamineOrderSet) {
        this.selectedExamineOrderSet = selectedExamineOrderSet;
    }

    @Override
    public SelectOrderViewHolder createViewHolder(View root) {
        return new SelectOrderViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectOrderViewHolder holder, int position) {
        // Computed once and captured by the click listener, so the reported index matches the item
        // bound here.
        int dataPosition = getDataPosition(holder);
        ExamineTemplateListVO.ListDetailVO entity = getDataByPosition(dataPosition);

        // A null set or an id not in it gives the grey unselected icon; both branches set an icon
        // because holders are reused.
        if (selectedExamineOrderSet != null && selectedExamineOrderSet.contains(entity.getBusinessId())) {
            holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
        } else {
            holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
        }

        holder.nameView.setText(entity.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy consumes it
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/RelationExamineSelectOrderAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Reports the data position, so a listener can index the data list directly
                    // without undoing the offset.
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
    }

    /**
     * Caches the check icon and the name text of one order row.
     */
    static class SelectOrderViewHolder extends RecyclerView.ViewHolder {

        ImageView selectImage;
        TextView nameView;

        SelectOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            selectImage = itemView.findViewById(R.id.imvSelect);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
