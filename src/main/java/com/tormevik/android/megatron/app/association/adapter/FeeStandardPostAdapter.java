/*
 * Lists member posts, each with its name and member count, under one leading row that is not part
 * of the data. Every bound position is shifted down by one before the lookup. Each bind sets a new
 * click listener, which filters repeated taps through ClickMethodProxy. It then forwards the data
 * index, not the raw row position, to the onItemViewClickListener inherited from CustomAdapter.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.MemberPostVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 缴费标准-岗位列表适配器
 *
 */
public class FeeStandardPostAdapter extends CustomAdapter<MemberPostVO, FeeStandardPostAdapter.MyViewHolder> {

    public FeeStandardPostAdapter(Context context) {
        super(context, R.layout.adapter_fee_standard_post);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The minus one skips the leading row. For example, RecyclerView position 1 reads data
        // item 0, and a tap on that row reports 0.
        int adapterPosition = holder.getAdapterPosition() - 1;

        MemberPostVO itemValue = getDataByPosition(adapterPosition);

        holder.postNameText.setText(itemValue.getPositionName());
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        holder.memberNumText.setText(String.valueOf(itemValue.getPersonNum()));

        View.OnClickListener itemClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in this listener, so debounce
                // state is held per bind.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：被拦截的重复点击直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/FeeStandardPostAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    // The index passed on is the data index captured at bind time, already shifted
                    // by one.
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }

            }
        };

        holder.itemView.setOnClickListener(itemClickListener);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView postNameText;//岗位名称
        TextView memberNumText;//成员人数

        MyViewHolder(View itemView) {
            super(itemView);
            postNameText = itemView.findViewById(R.id.tvPostName);
            memberNumText = itemView.findViewById(R.id.tvMemberNum);
        }
    }

}
