/*
 * Binds rows of join and leave applications: an avatar, the name, a formatted phone number, an
 * organisation label, a coloured status, a tinted application type, and a date chosen by status.
 * onBindViewHolder reads the record at the holder's layout position minus one and delegates to
 * three private helpers. It then forwards clicks with that index to the listener held by
 * CustomAdapter. bindStatus maps the numeric status through AssociationApplyStatus, bindApplyType
 * picks the label and tint from the numeric type, and bindAssociationName adds a prefix to the
 * organisation name.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonApplyRecordVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EntPersonApplyListAdapter extends CustomAdapter<AssociationPersonApplyRecordVO, EntPersonApplyListAdapter.MyViewHolder> {
    public EntPersonApplyListAdapter(Context context) {
        super(context, R.layout.adapter_ent_person_apply_list);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // This index comes from getLayoutPosition. Layout position 1 maps to data index 0, and the
        // same value is later reported on click.
        int realPosition = holder.getLayoutPosition() - 1; //获取当前item的位置
        AssociationPersonApplyRecordVO item = getDataByPosition(realPosition);
        Glide.with(context).load(item.getIcon()).error(R.drawable.icon_default_primary_person).into(holder.icon);
        holder.name.setText(item.getName());
        holder.name.requestLayout();
        holder.phone.setText(StringUtils.handlePhoneSpaceDisplayText(item.getPhone()));
        bindAssociationName(holder, item);
        bindStatus(holder, item.getStatus());
        bindApplyType(holder.applyType, holder.typeColorView, item.getApplyType());
        //待申请时显示申请时间，否则显示完成时间
        if(item.getStatus() == AssociationApplyStatus.STATUS_WAIT_APPLY.getValue()){
            StringUtils.friendDate(holder.time, item.getApplyDate());
        }else {
            StringUtils.friendDate(holder.time, item.getFinishDate());
        }


        // The listener is rebuilt on every bind, so its proxy and its captured realPosition belong
        // to this binding only.
        View.OnClickListener clickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/EntPersonApplyListAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the click is ignored and the outer listener is not
                // called.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if(onItemViewClickListener != null){
                    //点击回调给外部判断（position为index序号，从0开始）
                    onItemViewClickListener.onItemViewClick(v, realPosition);
                }

            }
        };
        holder.itemView.setOnClickListener(clickListener);
    }


    /**
     * The label always comes from the enum's string value, and only the colour varies. The four
     * listed statuses each get their own colour resource, and any other constant shares
     * font_color_grey with STATUS_REVOKED.
     */
    private void bindStatus(MyViewHolder holder, int status) {
        AssociationApplyStatus statusEnum = AssociationApplyStatus.getEnumForId(status);
        holder.status.setText(statusEnum.getStrValue());
        switch (statusEnum){
            case STATUS_WAIT_APPLY://待申请
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_FFB13B));
                break;
            case STATUS_REVOKED://已撤销
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
            case STATUS_AGREED://已同意
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            case STATUS_REFUSED: //已驳回
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            default:
                holder.status.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        }
    }


    private void bindAssociationName(MyViewHolder holder, AssociationPersonApplyRecordVO item) {
        // A non-empty name is shown as "机构：" followed by the name. An empty name sets the text to
        // null, so a recycled row does not keep the previous organisation.
        if (StringUtils.isNotEmpty(item.getAssociationName())) {
            holder.entName.setText(String.format("机构：%s", item.getAssociationName()));
        } else {
            holder.entName.setText(null);
        }
    }


    /**
     * Only TYPE_JOIN's value gives "申请加入" with a font_color_3B9DFF tint. Every other value is
     * labelled "申请退出" with a colorPrimary tint. Both tints use 16% alpha.
     */
    private void bindApplyType(TextView textView, View typeColorView, int applyType) {
        if (applyType == AssociationApplyType.TYPE_JOIN.getValue()) {
            textView.setText("申请加入");
            typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_3B9DFF), 0.16f));
        } else {
            textView.setText("申请退出");
            typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.16f));
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        QMUIRadiusImageView2 icon;
        TextView name;
        TextView phone;
        TextView status;
        TextView entName;      //关联信息
        TextView applyType;     //申请类型
        View typeColorView;     //申请类型颜色
        TextView time;
        MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imvIcon);
            name = itemView.findViewById(R.id.tvName);
            phone = itemView.findViewById(R.id.tvPhone);
            entName = itemView.findViewById(R.id.tvEntName);
            status = itemView.findViewById(R.id.tvStatus);
            applyType = itemView.findViewById(R.id.tvApplyType);
            typeColorView = itemView.findViewById(R.id.viewTypeColor);
            time = itemView.findViewById(R.id.tvTime);
        }

        /**
         * Generic lookup under itemView; the constructor calls itemView.findViewById directly
         * instead.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
