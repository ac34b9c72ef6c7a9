/*
 * Shows a list of banks, each with a logo loaded from its picture URL and a name. Each row's data
 * index is its adapter position minus one. The divider is hidden on the row whose data index
 * equals getItemCount() - 1. Rows only become tappable when setAction(2) has been called. In that
 * case they get a selector background, and their taps are forwarded with the data index.
 */
package com.tormevik.android.megatron.app.entpurse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.BankListVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SelectBankListAdapter extends CustomAdapter<BankListVO,SelectBankListAdapter.SelectBankViewHolder> {

    /**
     * Starts at 0, so rows are not tappable until setAction(2) is called.
     */
    private int action;

    /**
     * 设置页面动作
     *
     * @param action 为 2 时条目可点击选择
     */
    public void setAction(int action) {
        // Rows already bound keep their background and click behaviour until they are bound again.
        this.action = action;
    }

    /**
     * Caches the row's container, logo, name and divider views.
     */
    static class SelectBankViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;
        ImageView logoImage;
        TextView nameText;
        View dividerBottom;

        SelectBankViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItem);
            logoImage = itemView.findViewById(R.id.imvLogo);
            nameText = itemView.findViewById(R.id.tvName);
            dividerBottom = itemView.findViewById(R.id.viewDividerBottom);
        }
    }

    public SelectBankListAdapter(Context context) {
        super(context, R.layout.adapter_select_bank_list);
    }

    @Override
    public SelectBankViewHolder createViewHolder(View itemView){
        return new SelectBankViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectBankViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        // Converts the adapter position to the data index by subtracting one; for example, adapter
        // position 1 reads data item 0.
        final int dataPosition = adapterPosition - 1;

        BankListVO bankListVO = getDataByPosition(dataPosition);

        // 绑定图标
        ImageLoader.getInstance().displayImage(bankListVO.getPicUrl(),holder.logoImage, OptionsUtils.getDefaultBankOptions());
        
        // 绑定名称
        holder.nameText.setText(bankListVO.getName());

        // The divider is compared against the data index, not the adapter position; for example,
        // with getItemCount() of 6, the row at data index 5 hides it.
        if (dataPosition == getItemCount() - 1) {
            holder.dividerBottom.setVisibility(View.GONE);
        } else {
            holder.dividerBottom.setVisibility(View.VISIBLE);
        }

        // Only action value 2 gives a row a pressed-state selector and a click listener; any other
        // value gets a plain white background.
        if (action == 2) {
            holder.itemLayout.setBackgroundResource(R.drawable.item_common_selector);
            // A fresh listener replaces any earlier one on this view at every bind while action is
            // 2.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/SelectBankListAdapter$1",
                            "onClick", new Object[]{v});
                    // When the proxy returns true, the tap is dropped before it reaches the item
                    // listener.
                    if (clickMethodProxy.onClickProxy(param)) {
                        return;
                    }
                    if (onItemViewClickListener != null) {
                        // Reports the data index, not the adapter position, so a receiver can use
                        // it directly against the data list.
                        onItemViewClickListener.onItemViewClick(v, dataPosition);
                    }
                }
            });
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }
}
