/*
 * Binds AssociationMemberLinkmanVO contacts to rows that show name, position, phone and an
 * optional delete label. One click listener is shared by the delete label and the whole row, and
 * both report the same index to onItemViewClickListener; the View argument is what tells the two
 * apart. showDeleteBtn starts as true and only controls whether the label is visible.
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
import com.tormevik.android.megatron.app.bean.association.AssociationMemberLinkmanVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 会员联系人Adapter
 */
public class AssociationMemberLinkmanAdapter extends CustomAdapter<AssociationMemberLinkmanVO, AssociationMemberLinkmanAdapter.MyViewHolder> {

    /**
     * 是否显示删除按钮
     */
    private boolean showDeleteBtn = true;

    /**
     * 构造方法
     *
     * @param context Context对象
     */
    public AssociationMemberLinkmanAdapter(Context context) {
        super(context, R.layout.adapter_association_member_linkman);
    }

    /**
     * Read during each bind, so a change shows only on rows bound after it.
     */
    public void setShowDeleteBtn(boolean showDeleteBtn) {
        this.showDeleteBtn = showDeleteBtn;
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // No offset: list row and data index match, and the position argument is not used.
        int adapterPosition = holder.getAdapterPosition();
        AssociationMemberLinkmanVO linkmanInfo = getDataByPosition(adapterPosition);

        holder.nameText.setText(linkmanInfo.getName());
        holder.nameText.requestLayout();
        holder.identityText.setText(linkmanInfo.getPositionName());
        holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(linkmanInfo.getPhone()));

        // Both branches set visibility so that a recycled row does not keep the previous setting.
        if (showDeleteBtn) {
            holder.deleteText.setVisibility(View.VISIBLE);
        } else {
            holder.deleteText.setVisibility(View.GONE);
        }

        // Built once per bind and given to both views, so either tap goes through the same
        // ClickMethodProxy, which is created on the first click.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationMemberLinkmanAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    // The listener receives the clicked view, so comparing v with the delete label
                    // tells a delete tap from a tap on the row.
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        };
        holder.deleteText.setOnClickListener(onClickListener);
        holder.itemView.setOnClickListener(onClickListener);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 姓名
         */
        TextView nameText;

        /**
         * 电话
         */
        TextView phoneText;

        /**
         * 职务/身份信息
         */
        TextView identityText;

        /**
         * 删除文本
         */
        TextView deleteText;

        MyViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvName);
            phoneText = itemView.findViewById(R.id.tvPhone);
            identityText = itemView.findViewById(R.id.tvIdentity);
            deleteText = itemView.findViewById(R.id.tvDelete);
        }
    }
}
