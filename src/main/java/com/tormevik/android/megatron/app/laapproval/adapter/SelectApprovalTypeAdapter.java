/*
 * Lists approval types as selectable rows, highlighting the row that matches the stored selection
 * and hiding the divider under the last row. The selection is set from outside through
 * setSelectedApprovalType and read only at bind time, so a change shows on rows bound afterwards.
 * Each row click passes through a debounce proxy and then reports the row's adapter position to
 * the item click listener.
 */
package com.tormevik.android.megatron.app.laapproval.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laapproval.ApprovalType;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SelectApprovalTypeAdapter extends CustomAdapter<ApprovalType,
        SelectApprovalTypeAdapter.SelectTypeViewHolder> {

    /**
     * When this is null, no row is highlighted, because every item is dereferenced before the
     * comparison and so cannot be null.
     */
    private ApprovalType selectedType;

    public SelectApprovalTypeAdapter(Context context) {
        super(context, R.layout.adapter_select_approval_type);
    }

    /**
     * 设置已选中的审批类型
     * @param selectedType 已选中的审批类型
     */
    public void setSelectedApprovalType(ApprovalType selectedType) {
        this.selectedType = selectedType;
    }

    @Override
    public SelectTypeViewHolder createViewHolder(View view) {
        return new SelectTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectTypeViewHolder holder, int position) {
        // The adapter position indexes dataList directly with no offset: position 0 reads element
        // 0, and the click listener receives that same index.
        final int currentPosition = holder.getAdapterPosition();
        ApprovalType approvalType = dataList.get(currentPosition);

        holder.typeName.setText(approvalType.getStrValue());

        int fontColor;
        // The comparison is by reference; for example, with selectedType set to the second entry,
        // only that row gets colorPrimary and the others get dark grey.
        if (approvalType == selectedType) {
            fontColor = R.color.colorPrimary;
        }else {
            fontColor = R.color.font_color_darkgrey;
        }
        holder.typeName.setTextColor(context.getResources().getColor(fontColor));

        // The divider is hidden only on the last row: with three types, index 2 hides it while
        // indices 0 and 1 show it, and each branch resets recycled rows.
        if (currentPosition == dataList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            // The proxy is created lazily, once per listener, and a new listener is attached on
            // every bind.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laapproval/adapter/SelectApprovalTypeAdapter$1",
                        "onClick", new Object[]{view});
                // A true result marks the click as a repeat, so it is dropped.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, currentPosition);
                }
            }
        });
    }

    class SelectTypeViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView typeName;
        View divider;

        public SelectTypeViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            typeName = itemView.findViewById(R.id.tvApprovalType);
            divider = itemView.findViewById(R.id.viewDivider);
        }
    }
}
