/*
 * Shows a list of related approval items, each with a title, a status line and a delete icon.
 * bindStatusText matches the item's numeric status against ExamineProcessStatus values to choose
 * the status text and color. onBindViewHolder fills the row and wires both the delete icon and the
 * whole row to the inherited onItemViewClickListener. The owner receives the tapped view and the
 * row index, and must tell a delete tap from a row tap by that view.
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
import com.tormevik.android.megatron.app.bean.examine.ExamineDetailsListVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineProcessStatus;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ModuleRelationExamineAdapter extends CustomAdapter<ExamineDetailsListVO, ModuleRelationExamineAdapter.RelationViewHolder> {

    public ModuleRelationExamineAdapter(Context context) {
        super(context, R.layout.adapter_module_relation_examine);
    }

    /**
     * Compares the raw status against each ExamineProcessStatus value in turn. A waiting item
     * shows the reviewer's name in the primary color. The pass, failure and revocation states each
     * show a fixed label in their own color.
     */
    private void bindStatusText(TextView statusText, ExamineDetailsListVO data) {
        if (data.getStatus() == ExamineProcessStatus.WAIT.getValue()) {
            statusText.setText(data.getReviewer());
            statusText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else if (data.getStatus() == ExamineProcessStatus.PASS.getValue()) {
            statusText.setText("审批通过");
            statusText.setTextColor(context.getResources().getColor(R.color.audit_color_pass));
        } else if (data.getStatus() == ExamineProcessStatus.FAILURE.getValue()) {
            statusText.setText("审批拒绝");
            statusText.setTextColor(context.getResources().getColor(R.color.audit_color_again));
        } else if (data.getStatus() == ExamineProcessStatus.REVOCATION.getValue()) {
            statusText.setText("已撤销");
            statusText.setTextColor(context.getResources().getColor(R.color.audit_color_no));
        } else {
            // Any other status clears the text but leaves whatever text color an earlier bind of
            // this recycled view set.
            statusText.setText(null);
        }
    }

    @Override
    public RelationViewHolder createViewHolder(View view) {
        return new RelationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RelationViewHolder holder, int position) {
        // Captured once so that both listeners report the same index.
        final int adapterPosition = holder.getAdapterPosition();
        ExamineDetailsListVO item = getDataByPosition(adapterPosition);

        holder.titleText.setText(item.getTitle());
        bindStatusText(holder.statusText, item);

        // The icon has its own click listener, so a tap on it is handled by the icon and does not
        // also trigger the row listener below.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ModuleRelationExamineAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops the tap before the item listener is called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

        // A row tap reports the same index as the delete icon; only the view argument differs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ModuleRelationExamineAdapter$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Looks up the three child views once per holder, so binding does no view lookups.
     */
    static class RelationViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView statusText;
        ImageView deleteIcon;

        public RelationViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            statusText = itemView.findViewById(R.id.tvStatus);
            deleteIcon = itemView.findViewById(R.id.imvDelete);
        }

    }
}
