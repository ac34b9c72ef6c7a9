/*
 * Lists branch banks by name, with each row's data index taken as its adapter position minus one.
 * The divider is hidden on the row whose data index equals getItemCount() - 1. Taps on the name
 * are forwarded with the data index, unless ClickMethodProxy claims them first.
 */
package com.tormevik.android.megatron.app.entpurse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.BranchBankListVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择支行列表适配器
 *
 */
public class SelectBranchBankListAdapter extends CustomAdapter<BranchBankListVO,SelectBranchBankListAdapter.SelectBranchBankViewHolder> {

    /**
     * Holds the name text and bottom divider views for one row.
     */
    static class SelectBranchBankViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View dividerBottom;

        SelectBranchBankViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            dividerBottom = itemView.findViewById(R.id.viewDividerBottom);
        }
    }

    public SelectBranchBankListAdapter(Context context) {
        // Every row inflates the branch-bank row layout passed to CustomAdapter.
        super(context, R.layout.adapter_select_branch_bank_list);
    }

    @Override
    public SelectBranchBankViewHolder createViewHolder(View itemView){
        return new SelectBranchBankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectBranchBankViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // Subtracts one to turn the adapter position into the data index; for example, adapter
        // position 3 reads data item 2.
        final int dataPosition = adapterPosition - 1;

        BranchBankListVO branchBankListVO = getDataByPosition(dataPosition);

        // 绑定名称
        holder.nameText.setText(branchBankListVO.getBankBranchName());

        // For example, with getItemCount() of 4, only the row at data index 3 hides its divider;
        // every other row shows it.
        if (dataPosition == getItemCount() - 1) {
            holder.dividerBottom.setVisibility(View.GONE);
        } else {
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }

        // The tap target is the name text itself rather than the whole row, and a new listener
        // replaces the old one at each bind.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/SelectBranchBankListAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops the tap.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Passes the data index, which the receiver can use directly to fetch the
                    // chosen branch.
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });
    }
}
