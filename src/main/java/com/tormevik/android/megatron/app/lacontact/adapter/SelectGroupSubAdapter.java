/*
 * Lists a group's companies by name only, drawing a top divider on the first row alone, and passes
 * taps to the inherited item listener with the row index read at bind time.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntGroupSubListVo;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 选择关联企业集团子企业适配器
 */
public class SelectGroupSubAdapter extends CustomAdapter<EntGroupSubListVo.GroupSubVO, SelectGroupSubAdapter.GroupSubViewHolder> {

    public SelectGroupSubAdapter(Context context) {
        super(context, R.layout.adapter_examine_select_group);
    }

    @Override
    public GroupSubViewHolder createViewHolder(View convertView) {
        return new GroupSubViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSubViewHolder holder, int position) {
        final int clickPosition = holder.getAdapterPosition();
        EntGroupSubListVo.GroupSubVO item = getDataByPosition(clickPosition);

        holder.nameText.setText(item.getEntName());

        // Set in both cases so that a recycled holder moving away from index 0 loses the divider;
        // with three items, only index 0 shows it.
        int topDividerVisible = (clickPosition == 0)? View.VISIBLE : View.GONE; //第一项显示上分割线
        holder.topDivider.setVisibility(topDividerVisible);

        // A new listener is set on each bind; its proxy is made on the first tap, and when
        // onClickProxy returns true the tap is dropped before it reaches the item listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/SelectGroupSubAdapter$1", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, clickPosition);
                }
            }
        });
    }

    /**
     * Holds the two views, looked up once per row view.
     */
    static class GroupSubViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        View topDivider;

        GroupSubViewHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.viewTopDivider);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
