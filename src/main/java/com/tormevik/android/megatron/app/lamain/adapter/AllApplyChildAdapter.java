/*
 * Renders the menu entries of one app as rows with a name, logo and an add button whose text and
 * color show whether the entry is added. The adapter does no adding itself. An add tap on an entry
 * not yet added is passed, with its position, to the onItemViewClickListener inherited from
 * CustomAdapter. AllApplyAdapter sets that listener to add the entry and redraw the row.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyChildVO;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

public class AllApplyChildAdapter extends CustomAdapter<AllApplyChildVO, AllApplyChildAdapter.ViewHolder> {

    public AllApplyChildAdapter(Context context) {
        super(context, R.layout.adapter_all_apply_child);
    }

    /**
     * Holds the name, logo and button views from adapter_all_apply_child.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        QMUIRadiusImageView2 logoView;
        QMUIRoundButton addButton;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            logoView = itemView.findViewById(R.id.imvLogo);
            addButton = itemView.findViewById(R.id.btnAdd);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured by the click listener, so the reported position is the one this row was bound
        // at.
        final int currentPosition = holder.getAdapterPosition();
        final AllApplyChildVO childVO = getDataByPosition(currentPosition);

        holder.nameView.setText(childVO.getName());
        Glide.with(context).load(childVO.getLogo())
                .placeholder(R.drawable.icon_default_app).into(holder.logoView);

        // Only the text color and label change here; the button background stays as the layout
        // defines it.
        if(childVO.getIsOpen() == 1){// 已添加
            holder.addButton.setTextColor(context.getResources().getColor(R.color.font_color_CCCCCC));
            holder.addButton.setText("已添加");
        }else {// 未添加
            holder.addButton.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.addButton.setText("添加");
        }

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance( "com/tormevik/android/megatron/app/lamain/adapter/AllApplyChildAdapter$1", "onClick" , new Object[]{v});
                // A true result from the click proxy drops the tap.
                if(clickProxy.onClickProxy(methodHookParam)) return;

                // Added entries report nothing, so the parent never gets a second add for them.
                if(childVO.getIsOpen() == 1) return;// 已添加

                // With no listener set, the tap does nothing.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, currentPosition);
                }
            }
        });
    }
}
