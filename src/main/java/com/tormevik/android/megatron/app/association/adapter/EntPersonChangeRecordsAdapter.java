/*
 * Binds rows of personnel change records: an avatar loaded through GlideUtil, the name, a
 * formatted phone number, a status label, the organisation, a tinted change type and the removal
 * date. onBindViewHolder reads the record at binding position minus one and uses two helpers, one
 * for the organisation label and one for the change type and its tint. Clicks are forwarded with
 * the same data index to the listener held by CustomAdapter. Numeric status and type values are
 * translated through AssociationMoveStatus and AssociationPersonChangeRecordType before display.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordType;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EntPersonChangeRecordsAdapter extends CustomAdapter<AssociationPersonChangeRecordVO, EntPersonChangeRecordsAdapter.MyViewHolder> {
    public EntPersonChangeRecordsAdapter(Context context) {
        super(context, R.layout.adapter_ent_person_change_records);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Binding position 1 maps to data index 0. The value is fixed at bind time and captured by
        // the click listener below.
        int realPosition = holder.getBindingAdapterPosition()-1;
        AssociationPersonChangeRecordVO item = getDataByPosition(realPosition);
        GlideUtil.loadPersonImage(context,holder.icon,item.getIcon());
        holder.name.setText(item.getName());
        holder.name.requestLayout();
        holder.phone.setText(StringUtils.handlePhoneSpaceDisplayText(item.getPhone()));
        // An UNKNOWN status clears the label instead of showing the enum's own text, which also
        // removes any status left from a recycled row.
        AssociationMoveStatus statusEnum = AssociationMoveStatus.getEnumForId(item.getChangeStatus());
        if(statusEnum != AssociationMoveStatus.UNKNOWN){
            holder.status.setText(statusEnum.getStrValue());
        }else {
            holder.status.setText(null);
        }
        // The date always comes from getRemoveDate, whatever the change status.
        StringUtils.friendDate(holder.time, item.getRemoveDate());
        bindAssociationName(holder,item);
        bindChangeType(holder.changeType, holder.typeColorView, item.getChangeType());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // Each bind creates a new listener, so the proxy is built lazily on that
                // listener's first click.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/EntPersonChangeRecordsAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops the click before the outer listener is
                // reached.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if(onItemViewClickListener != null){
                    //点击回调给外部判断（position为index序号，从0开始）
                    onItemViewClickListener.onItemViewClick(v, realPosition);
                }

            }
        });
    }

    /**
     * Adds the "机构：" prefix to a non-empty name. An empty name sets the text to null, which clears
     * stale text on recycled rows.
     */
    private void bindAssociationName(MyViewHolder holder, AssociationPersonChangeRecordVO item){
        if(StringUtils.isNotEmpty(item.getAssociationName())){
            holder.entName.setText(String.format("机构：%s", item.getAssociationName()));
        }else {
            holder.entName.setText(null);
        }
    }

    /**
     * The label text always comes from the enum's string value. PERSON_DELETE_TYPE is tinted with
     * font_color_FF3B3B and RELATED_RELATIONSHIPS_DELETE_TYPE with font_color_FFB13B, both at 16%
     * alpha. Any other type gets font_color_FFB13B at alpha 0, so the colour view shows no tint
     * while still replacing a recycled row's colour.
     */
    private void bindChangeType(TextView textView, View typeColorView, int changeType){
        AssociationPersonChangeRecordType changeTypeEnum = AssociationPersonChangeRecordType.getEnumForId(changeType);
        textView.setText(changeTypeEnum.getStrValue());

        switch (changeTypeEnum){
            case PERSON_DELETE_TYPE: //人员删除
                typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_FF3B3B), 0.16f));
                break;
            case RELATED_RELATIONSHIPS_DELETE_TYPE: //关联关系删除
                typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_FFB13B), 0.16f));
                break;
            default:
                typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_FFB13B), 0));
        }
    }

    /**
     * Holds the row views looked up once when the holder is created. Fields with no comment are
     * the avatar, name, phone, the type's tint view, and the time view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        QMUIRadiusImageView2 icon;
        TextView name;
        TextView phone;
        TextView status;    //变更状态
        TextView entName;   //关联机构
        TextView changeType;    //变更类型
        View typeColorView;
        TextView time;      //变更时间

        MyViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imvIcon);
            name = itemView.findViewById(R.id.tvName);
            phone = itemView.findViewById(R.id.tvPhone);
            status = itemView.findViewById(R.id.tvStatus);
            entName = itemView.findViewById(R.id.tvEntName);
            changeType = itemView.findViewById(R.id.tvChangeType);
            typeColorView = itemView.findViewById(R.id.viewTypeColor);
            time = itemView.findViewById(R.id.tvTime);
        }

        /**
         * Generic lookup under itemView; the constructor uses itemView.findViewById directly
         * instead.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
