/*
 * Lists role groups in a RecyclerView through CustomAdapter. Each row shows the group name, or the
 * fixed label "默认" when isDefault is 1. The state value sets both the status button's visibility
 * and the name colour. Tapping a row forwards the row view and its position to
 * onItemViewClickListener, unless the repeat-click proxy drops the tap.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.RoleGroupVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

public class RoleGroupSettingAdapter extends CustomAdapter<RoleGroupVO, RoleGroupSettingAdapter.InnerViewHolder> {

    public RoleGroupSettingAdapter(Context context) {
        super(context, R.layout.adapter_role_group_setting);
    }

    @Override
    public RoleGroupSettingAdapter.InnerViewHolder createViewHolder(View layoutView) {
        return new InnerViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerViewHolder holder, int position) {
        // Takes the position from the holder; the click listener below captures this value.
        final int finalPosition = holder.getAdapterPosition();
        RoleGroupVO roleGroupVO = dataList.get(finalPosition);

        // 显示名称
        String postName = roleGroupVO.getName();
        Integer isDefault = roleGroupVO.getIsDefault();
        Integer state = roleGroupVO.getState();

        // A null or 0 isDefault shows the name. Any value other than null, 0 and 1 leaves whatever
        // text the recycled holder last showed.
        if(isDefault == null){
            holder.postNameView.setText(postName);
        }else if(isDefault == 0){
            holder.postNameView.setText(postName);
        }else if(isDefault == 1){
            holder.postNameView.setText("默认");
        }

        // 状态
        if(state != null){
            // The status button is hidden for state 0 and
            // shown for any other state.
            int stvisibility = View.VISIBLE;
            if(state == 0){
                stvisibility = View.GONE;
            }else{
                stvisibility = View.VISIBLE;
            }
            holder.statusButton.setVisibility(stvisibility);

            // Only state 1 uses font_color_black; every other non-null state, 0 included, uses
            // text_black_color. With a null state the colour is left as last bound.
            int pNameColor = 0;
            if(1 == state){
                pNameColor = ContextCompat.getColor(context, R.color.font_color_black);
            }else{
                pNameColor = ContextCompat.getColor(context, R.color.text_black_color);
            }
            holder.postNameView.setTextColor(pNameColor);
        }else{
            holder.statusButton.setVisibility(View.GONE);
        }

        // Each bind installs a fresh listener on the row. Its proxy is created on the first click,
        // and a true result from onClickProxy drops the click as a repeat.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null){
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if(clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/RoleGroupSettingAdapter$1",
                        "onClick", new Object[]{v}))){
                    return;
                }
                if(onItemViewClickListener != null){
                    // Reports holder.itemView, the same view the listener is attached to, together
                    // with the bind-time position.
                    onItemViewClickListener.onItemViewClick(holder.itemView, finalPosition);
                }
            }
        });

    }

    /**
     * Looks up the row's views once per inflated layout, so binding only sets text, colour and
     * visibility.
     */
    public class InnerViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootLayout;
        private TextView postNameView;
        private QMUIRoundButton statusButton;

        public InnerViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cltRoot);
            postNameView = itemView.findViewById(R.id.tvPost);
            statusButton = itemView.findViewById(R.id.rbtStatus);
        }
    }
}
