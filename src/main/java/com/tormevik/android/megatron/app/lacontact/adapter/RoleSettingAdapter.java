/*
 * Renders RoleItemVO entries as adapter_post_setting rows, each showing a role name and a status
 * button, and forwards row taps to the inherited item-view listener. onBindViewHolder reads the
 * item through the holder's current adapter position and styles the row from the item's state. It
 * then installs a debounced click listener on the whole row. InnerViewHolder caches the three
 * child views found in the inflated layout.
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
import com.tormevik.android.megatron.app.bean.constant.RoleItemVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 职位设置列表
 *
 */
public class RoleSettingAdapter extends CustomAdapter<RoleItemVO, RoleSettingAdapter.InnerViewHolder>{

    public RoleSettingAdapter(Context context) {
        super(context, R.layout.adapter_post_setting);
    }

    @Override
    public InnerViewHolder createViewHolder(View view) {
        return new InnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final InnerViewHolder holder, final int position) {
        // The index comes from the holder rather than the position argument, and the click
        // listener below reports this same captured index.
        final int dataIndex = holder.getAdapterPosition();
        RoleItemVO data = dataList.get(dataIndex);
        Integer state = data.getState();

        holder.roleNameText.setText(data.getRoleName());

        // A null state resets only the status button; the name colour is left as the recycled
        // holder last had it.
        if(state != null){
            // Any non-zero state shows the button: state 1 or 2 shows it, state 0 hides it.
            holder.statusButton.setVisibility(state != 0 ? View.VISIBLE : View.GONE);

            int fontColor;
            // State 1 picks font_color_black; every other non-null state, 0 included, picks
            // text_black_color.
            if (1 == state) {
                fontColor = ContextCompat.getColor(context, R.color.font_color_black);
            }else{
                fontColor = ContextCompat.getColor(context, R.color.text_black_color);
            }
            holder.roleNameText.setTextColor(fontColor);
        }else {
            holder.statusButton.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // repeated clicks are swallowed by the proxy
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/RoleSettingAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // The whole row view is passed as the clicked view, together with the index
                    // captured at bind time.
                    onItemViewClickListener.onItemViewClick(holder.itemView, dataIndex);
                }
            }
        });
    }

    public class InnerViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout rootLayout;
        private TextView roleNameText;
        private QMUIRoundButton statusButton;


        /**
         * Looks up the root layout, the role name text and the status button once for each
         * inflated row.
         */
        public InnerViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.cltRoot);
            roleNameText = itemView.findViewById(R.id.tvPost);
            statusButton = itemView.findViewById(R.id.rbtStatus);
        }
    }
}
