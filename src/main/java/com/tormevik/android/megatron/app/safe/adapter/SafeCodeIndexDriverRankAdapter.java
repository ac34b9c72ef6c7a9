/*
 * Shows a ranked list of drivers in which a row's position is its rank, with position 0 as rank 1.
 * onBindViewHolder reads the record at the binding position. bindRank then shows a medal icon and
 * background for the first three rows or a number for the rest, and bindName sets the name, in
 * bold for those same three rows. Row clicks pass a ClickMethodProxy check before reaching
 * onItemViewClickListener with the bound position.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeIndexDriverRankVO;
import com.ixrafen.debounce.lib.MethodHookParam;

public class SafeCodeIndexDriverRankAdapter extends CustomAdapter<SafeCodeIndexDriverRankVO, SafeCodeIndexDriverRankAdapter.MyViewHolder> {

    public SafeCodeIndexDriverRankAdapter(Context context) {
        super(context, R.layout.adapter_safe_code_index_driver_rank);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int index) {
        // The index argument is ignored, and the binding position is captured as final, so the
        // click listener reports the position the row had when it was bound.
        final int position = holder.getBindingAdapterPosition();
        SafeCodeIndexDriverRankVO rankVO = getDataByPosition(position);
        bindRank(holder, position);
        bindName(holder.driverNameView, rankVO.getPersonName(), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is made on the first click and lives in this listener, which is
                // replaced on every bind. A true result from onClickProxy drops the click.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/SafeCodeIndexDriverRankAdapter$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) return;
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });;
    }

    private void bindName(TextView driverNameView, String personName, int position) {
        driverNameView.setText(personName);
        // Both branches set the typeface because holders are recycled; a row that was once in the
        // top three would otherwise keep bold text.
        if (position < 3) {
            driverNameView.setTypeface(null, Typeface.BOLD);
        } else {
            driverNameView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Each branch sets the visibility of all three rank views, since a recycled holder may still
     * hold the other branch's state. Position 4, for example, hides the icon and background and
     * shows the text 5.
     */
    private void bindRank(MyViewHolder holder, int position) {
        //1,2,3名显示特殊排名
        if (position < 3) {
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            holder.rankBackground.setVisibility(View.VISIBLE);
            //设置排名图标
            if (position == 0) {
                holder.rankIcon.setImageResource(R.drawable.icon_rank_first);
            } else if (position == 1) {
                holder.rankIcon.setImageResource(R.drawable.icon_rank_second);
            } else if (position == 2) {
                holder.rankIcon.setImageResource(R.drawable.icon_rank_third);
            }
            //设置背景图标
            if (position == 0) {
                holder.rankBackground.setImageResource(R.drawable.bg_rank_first);
            } else if (position == 1) {
                holder.rankBackground.setImageResource(R.drawable.bg_rank_second);
            } else if (position == 2) {
                holder.rankBackground.setImageResource(R.drawable.bg_rank_third);
            }
        } else {
            holder.rankIcon.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankBackground.setVisibility(View.GONE);
            holder.rankText.setText("" + (position + 1));
            // The background image is cleared as well as hidden, and a later top-three bind sets a
            // new one.
            holder.rankBackground.setImageResource(0);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView rankIcon = (ImageView) itemView.findViewById(R.id.imvRank);
        TextView rankText = (TextView) itemView.findViewById(R.id.tvRank);
        ImageView rankBackground = (ImageView) itemView.findViewById(R.id.imvBgRank);
        TextView driverNameView = (TextView) itemView.findViewById(R.id.tvDriverName);

        MyViewHolder(View view) {
            super(view);
        }
    }
}
