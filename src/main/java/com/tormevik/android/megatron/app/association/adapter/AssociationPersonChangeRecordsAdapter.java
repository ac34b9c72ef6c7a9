/*
 * Binds association personnel change records into RecyclerView rows: avatar, name, phone, move
 * status, change time, related enterprises and a tinted change-type label. The record index is the
 * holder's binding-adapter position minus one, and the same index is handed to the item click
 * listener after ClickMethodProxy debouncing. Enterprise and change-type binding live in two
 * helpers. Both set every view they touch in all branches, so recycled rows carry no stale values.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordType;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordVO;
import com.tormevik.android.megatron.app.bean.association.AssociationRelationEntVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;
import java.util.Locale;

/**
 * 协会人员变更记录适配器
 */
public class AssociationPersonChangeRecordsAdapter extends CustomAdapter<AssociationPersonChangeRecordVO, AssociationPersonChangeRecordsAdapter.MyViewHolder> {


    public AssociationPersonChangeRecordsAdapter(Context context) {
        super(context, R.layout.adapter_association_person_change_records);
    }

    /**
     * The count appears only for two or more enterprises; for example, four give "4家企业", formatted
     * with the default locale. The name line always shows the first entry. When
     * ListUtil.isNotNullList rejects the list, the name is cleared to null and the count is
     * hidden, with no fallback text as in the apply-list adapter.
     */
    private void bindEnterprises(List<AssociationRelationEntVO> entList, MyViewHolder holder) {
        if (ListUtil.isNotNullList(entList)) {
            if (entList.size() > 1) {
                holder.entNumText.setVisibility(View.VISIBLE);
                holder.entNumText.setText(String.format(Locale.getDefault(),
                        "%d家企业", entList.size()));
            } else {
                holder.entNumText.setVisibility(View.GONE);
            }
            holder.entNameText.setText(String.format("企业：%s", entList.get(0).getName()));
        } else {
            holder.entNameText.setText(null);
            holder.entNumText.setVisibility(View.GONE);
        }
    }

    private void bindChangeType(TextView changeTypeText, View changeTypeColorView, int changeType) {
        // The label text is the enum's string value for every type. Person deletion gets
        // font_color_FF3B3B and relationship deletion gets font_color_FFB13B, both at alpha 0.16.
        // Any other type uses alpha 0, a fully transparent background, which is still set so that
        // a recycled row loses any earlier tint.
        AssociationPersonChangeRecordType recordType = AssociationPersonChangeRecordType.getEnumForId(changeType);
        changeTypeText.setText(recordType.getStrValue());

        switch (recordType) {
            case PERSON_DELETE_TYPE:
                changeTypeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources()
                        .getColor(R.color.font_color_FF3B3B), 0.16f));
                break;
            case RELATED_RELATIONSHIPS_DELETE_TYPE:
                changeTypeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources()
                        .getColor(R.color.font_color_FFB13B), 0.16f));
                break;
            default:
                changeTypeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources()
                        .getColor(R.color.font_color_FFB13B), 0));
                break;
        }
    }


    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // getBindingAdapterPosition gives the position within this adapter. After subtracting one,
        // binding position 1 reads data index 0.
        final int realPos = holder.getBindingAdapterPosition() - 1;

        AssociationPersonChangeRecordVO changeRecord = getDataByPosition(realPos);
        Glide.with(context).load(changeRecord.getIcon()).error(R.drawable.icon_default_primary_person).into(holder.iconView);
        holder.nameText.setText(changeRecord.getName());
        holder.nameText.requestLayout();

        holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(changeRecord.getPhone()));

        // A status that resolves to UNKNOWN clears the text instead of showing that constant's
        // label. Setting null also removes a recycled row's old status.
        AssociationMoveStatus moveStatus = AssociationMoveStatus.getEnumForId(changeRecord.getChangeStatus());
        if (moveStatus != AssociationMoveStatus.UNKNOWN) {
            holder.statusText.setText(moveStatus.getStrValue());
        } else {
            holder.statusText.setText(null);
        }

        // The removal date is the time shown for every record, whatever its move status.
        StringUtils.friendDate(holder.timeText,changeRecord.getRemoveDate());

        bindEnterprises(changeRecord.getRelationEntList(), holder);

        bindChangeType(holder.changeTypeText, holder.typeColorView, changeRecord.getChangeType());

        // realPos is captured at bind time. The proxy is created on the first click and kept in
        // this listener, and a true result from onClickProxy drops the click before the item
        // listener runs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防抖：重复点击时直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationPersonChangeRecordsAdapter$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, realPos);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        QMUIRadiusImageView2 iconView;
        TextView nameText;
        TextView phoneText;
        TextView statusText;
        TextView entNameText;
        TextView entNumText;
        LinearLayout entLayout;
        TextView changeTypeText;
        View typeColorView;
        TextView timeText;

        MyViewHolder(View itemView) {
            super(itemView);

            iconView = findViewById(R.id.imvIcon);
            nameText = findViewById(R.id.tvName);
            phoneText = findViewById(R.id.tvPhone);
            statusText = findViewById(R.id.tvStatus);
            entNameText = findViewById(R.id.tvEntName);
            entNumText = findViewById(R.id.tvEntNum);
            entLayout = findViewById(R.id.lltEnt);
            changeTypeText = findViewById(R.id.tvChangeType);
            typeColorView = findViewById(R.id.viewTypeColor);
            timeText = findViewById(R.id.tvTime);

        }

        /**
         * The return type is inferred from the field being assigned, so the lookups need no casts,
         * but a mismatched view type throws ClassCastException at runtime.
         */
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }
}
