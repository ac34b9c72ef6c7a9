/*
 * Lists notice classifications by name so the user can pick one, reusing the examine select-group
 * row layout. Only the first row shows the top divider. A tap is reported to
 * onItemViewClickListener with the row's data index, unless ClickMethodProxy consumes it.
 */
package com.tormevik.android.megatron.app.lanotice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.notice.NoticeClassifyVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 公告选择分类Adapter
 */
public class NoticeSelectClassifyAdapter extends CustomAdapter<NoticeClassifyVO, NoticeSelectClassifyAdapter.ClassifyViewHolder> {

    public NoticeSelectClassifyAdapter(Context context) {
        super(context, R.layout.adapter_examine_select_group);
    }

    @Override
    public ClassifyViewHolder createViewHolder(View convertView) {
        return new ClassifyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyViewHolder holder, int position) {
        // No offset is applied: adapter position equals data index, so position 0 is the first
        // classification.
        final int holderPosition = holder.getAdapterPosition();
        NoticeClassifyVO classifyVO = getDataByPosition(holderPosition);
        holder.nameView.setText(classifyVO.getClassifyName());
        // Only the first row shows the divider. Setting GONE on the others also removes its space,
        // and it must be set on every bind because holders are reused for other positions.
        holder.dividerView.setVisibility(holderPosition == 0 ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (this.clickMethodProxy == null) {
                    this.clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/adapter/NoticeSelectClassifyAdapter$1",
                        "onClick", new Object[]{v});
                // True means the click is dropped and no item listener is called.
                boolean flag = this.clickMethodProxy.onClickProxy(param);
                if (flag) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The index was captured at bind time and is passed unchanged to the listener.
                    onItemViewClickListener.onItemViewClick(v, holderPosition);
                }
            }
        });
    }

    static class ClassifyViewHolder extends RecyclerView.ViewHolder {

        View dividerView;
        TextView nameView;

        ClassifyViewHolder(View itemView) {
            super(itemView);
            dividerView = itemView.findViewById(R.id.viewTopDivider);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
