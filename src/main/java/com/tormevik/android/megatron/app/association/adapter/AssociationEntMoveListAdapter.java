/*
 * Binds a list of association leave and add applications and forwards row taps to the inherited
 * item listener. It shifts the adapter position down by one before reading data. It picks the
 * enterprise or the association name and icon based on the user role. The status text comes from
 * AssociationMoveStatus, and the time shown is the removal date.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationEntMoveListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveStatus;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 离开与新增的申请列表
 */
public class AssociationEntMoveListAdapter extends CustomAdapter<AssociationEntMoveListVO, AssociationEntMoveListAdapter.MyViewHolder> {

    public AssociationEntMoveListAdapter(Context context) {
        super(context, R.layout.adapter_association_ent_move_list);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        // Binding position 1 reads data index 0; a tap also reports this shifted value.
        int position = holder.getBindingAdapterPosition();
        position -= 1;
        int finalPosition = position;
        AssociationEntMoveListVO vo = getDataByPosition(position);

        if (PreferUtils.isSupervisoryOrganization()) {
            holder.entName.setText(vo.getEntName());
            // Glide shows the default enterprise drawable as a placeholder while the icon loads.
            Glide.with(context).load(vo.getIcon()).placeholder(R.drawable.icon_default_primary_ent).into(holder.logo);
        } else {
            holder.entName.setText(vo.getAssociationName());
            Glide.with(context).load(vo.getAssociationIcon()).placeholder(R.drawable.icon_default_primary_ent).into(holder.logo);
        }

        AssociationMoveStatus moveStatus = AssociationMoveStatus.getEnumForId(vo.getChangeStatus());
        // An UNKNOWN status clears the text instead of showing the enum's label, so a recycled row
        // never keeps the previous item's status.
        if (moveStatus != AssociationMoveStatus.UNKNOWN) {
            holder.status.setText(moveStatus.getStrValue());
        } else {
            holder.status.setText(null);
        }
        StringUtils.friendDate(holder.time, vo.getRemoveDate());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;
            @Override
            public void onClick(View v) {
                // The proxy is built on the first tap and reused; a true result from onClickProxy
                // stops the tap before the item listener.
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationEntMoveListAdapter$1",
                        "onClick", new Object[]{v});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView entName;
        TextView time;
        TextView status;

        MyViewHolder(View itemView) {
            super(itemView);
            logo = findViewById(R.id.imvLogo);
            entName = findViewById(R.id.tvEntName);
            time = findViewById(R.id.tvTime);
            status = findViewById(R.id.tvStatus);
        }

        /**
         * Generic lookup that assigns each child view to its field type without a cast.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
