/*
 * Binds rows of a list of association join and exit applications and forwards row taps to the
 * inherited item click listener. Before reading data it shifts the adapter row index down by one.
 * The name and logo come from either the enterprise fields or the association fields, depending on
 * PreferUtils.isSupervisoryOrganization(). Two private helpers fill in the application type and
 * status views. MyViewHolder looks up its child views once when it is created, so binding only
 * sets values.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationEntApplyListVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 加入/退出协会的申请列表
 */
public class AssociationEntApplyListAdapter extends CustomAdapter<AssociationEntApplyListVO, AssociationEntApplyListAdapter.MyViewHolder> {

    public AssociationEntApplyListAdapter(Context context) {
        super(context, R.layout.adapter_association_ent_apply_list);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        // Reads the holder's current binding position instead of the pos argument, then subtracts
        // one: adapter row 1 reads data index 0, and row 5 reads index 4.
        int position = holder.getBindingAdapterPosition();
        position -= 1;
        // Effectively final copy so the anonymous listener can capture it; a tap reports the index
        // computed at this bind, not one recomputed at click time.
        int finalPosition = position;
        AssociationEntApplyListVO vo = getDataByPosition(position);

        // Supervisory-organization users see the enterprise name and icon; other users see the
        // association's name and icon instead.
        if (PreferUtils.isSupervisoryOrganization()) {
            GlideUtil.loadEntImage(context, holder.logo, vo.getIcon());
            holder.entName.setText(vo.getEntName());
        } else {
            GlideUtil.loadEntImage(context, holder.logo, vo.getAssociationIcon());
            holder.entName.setText(vo.getAssociationName());
        }

        bindApplyType(holder.applyType, holder.typeColor, vo.getApplyType());
        bindStatus(holder, vo.getStatus());

        // 待申请状态显示申请时间，否则显示完成时间
        if (vo.getStatus() == AssociationApplyStatus.STATUS_WAIT_APPLY.getValue()) {
            StringUtils.friendDate(holder.time, vo.getApplyDate());
        } else {
            StringUtils.friendDate(holder.time, vo.getFinishDate());
        }

        // A new listener is set on every bind, replacing the one left by the holder's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;
            @Override
            public void onClick(View v) {
                // The proxy is created on the first tap and kept in this listener, so it sees
                // later taps on the same bound row; a rebind brings a fresh listener and proxy.
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationEntApplyListAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the tap is dropped and the item listener is not
                // called.
                if (proxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    /**
     * 绑定状态显示
     */
    private void bindStatus(MyViewHolder holder, int status) {
        // The status text comes straight from the enum; the switch below only picks the text
        // color.
        AssociationApplyStatus applyStatus = AssociationApplyStatus.getEnumForId(status);
        holder.status.setText(applyStatus.getStrValue());
        switch (applyStatus) {
            // 通过
            case STATUS_AGREED:
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            // 撤销
            case STATUS_REVOKED:
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
            case STATUS_REFUSED:
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case STATUS_WAIT_APPLY:
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_FFB13B));
                break;
            // Any status without its own case uses the same grey resource as a revoked one.
            default:
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    /**
     * 绑定申请类型
     */
    private void bindApplyType(TextView applyTypeTextView, View typeColor, int applyType) {
        // Only the join type gets the join label; every other value, including unknown ones, is
        // shown as an exit application.
        if (applyType == AssociationApplyType.TYPE_JOIN.getValue()) {
            applyTypeTextView.setText("申请加入");
            // The color strip gets the join color resource with its alpha set to 0.16 through
            // QMUIColorHelper.setColorAlpha, so it shows as a light tint.
            typeColor.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_3B9DFF), 0.16f));
        } else {
            applyTypeTextView.setText("申请退出");
            typeColor.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.16f));
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        View typeColor;
        TextView entName;
        TextView status;
        TextView applyType;
        TextView time;

        MyViewHolder(View itemView) {
            super(itemView);
            logo = findViewById(R.id.imvLogo);
            typeColor = findViewById(R.id.viewTypeColor);
            entName = findViewById(R.id.tvEntName);
            status = findViewById(R.id.tvStatus);
            applyType = findViewById(R.id.tvApplyType);
            time = findViewById(R.id.tvTime);
        }

        /**
         * Generic helper that lets the constructor assign child views to their field types without
         * casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
