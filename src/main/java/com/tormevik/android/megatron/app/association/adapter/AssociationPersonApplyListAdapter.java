/*
 * Binds people's applications to join or leave an association into RecyclerView rows.
 * onBindViewHolder reads the record at the holder's layout position minus one and loads the avatar
 * with Glide. It then hands off to three helpers for enterprise, status and apply type, and picks
 * which date to show from the status. The status text colour and the apply-type tint are chosen
 * per value from app colour resources. Clicks are debounced by a ClickMethodProxy kept in each
 * listener and forwarded with the index captured at bind time.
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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonApplyRecordVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 协会个人申请列表适配器
 */
public class AssociationPersonApplyListAdapter extends CustomAdapter<AssociationPersonApplyRecordVO, AssociationPersonApplyListAdapter.MyViewHolder> {


    public AssociationPersonApplyListAdapter(Context context) {
        super(context, R.layout.adapter_association_person_apply_list);
    }

    /**
     * Shows the first enterprise's name and, only when there are two or more enterprises, a count.
     * For example, three enterprises give "企业：" followed by the first name, plus "3家企业". A blank
     * first name and a list that ListUtil.isNotNullList rejects both fall back to "暂无入职企业". The
     * count view is hidden whenever there is no second entry.
     */
    private void bindEnterprise(MyViewHolder holder, AssociationPersonApplyRecordVO apply) {
        List<AssociationPersonApplyRecordVO.RelationEntListV0> entList = apply.getRelationEntList();
        if (ListUtil.isNotNullList(entList)) {

            String entName = entList.get(0).getName();
            if (StringUtils.isNotEmpty(entName)) {
                holder.entNameText.setText(String.format("企业：%s", entName));
            } else {
                holder.entNameText.setText("暂无入职企业");
            }

            if (entList.size() > 1) {
                holder.entNumText.setVisibility(View.VISIBLE);
                holder.entNumText.setText(String.format("%s家企业", entList.size()));
            } else {
                holder.entNumText.setVisibility(View.GONE);
            }

        } else {
            holder.entNameText.setText("暂无入职企业");
            holder.entNumText.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定申请状态
     *
     * @param holder 要显示申请状态的ViewHolder
     * @param status 申请状态值
     */
    private void bindStatus(MyViewHolder holder, int status) {
        // The text always comes from the enum's string value, and the switch only chooses the
        // colour. Revoked and any unmatched status share the grey colour, so those rows differ
        // only by their text.
        AssociationApplyStatus applyStatus = AssociationApplyStatus.getEnumForId(status);
        holder.statusText.setText(applyStatus.getStrValue());

        switch (applyStatus) {
            case STATUS_WAIT_APPLY:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font_color_FFB13B));
                break;
            case STATUS_REVOKED:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
            case STATUS_AGREED:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            case STATUS_REFUSED:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            default:
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }
    }


    /**
     * Only a value equal to TYPE_JOIN shows "申请加入" with font_color_3B9DFF. Every other value,
     * including ones outside AssociationApplyType, shows "申请退出" with colorPrimary. Both tints use
     * alpha 0.16, so the colour view gets a faint wash rather than a solid fill.
     */
    private void bindApplyType(TextView typeText, View typeColorView, int applyType) {
        if (applyType == AssociationApplyType.TYPE_JOIN.getValue()) {
            typeText.setText("申请加入");
            typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_3B9DFF), 0.16f));
        } else {
            typeText.setText("申请退出");
            typeColorView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.16f));
        }
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // This adapter uses the layout position rather than the adapter position, minus one, so
        // layout position 1 reads data index 0.
        final int realPos = holder.getLayoutPosition() - 1;

        AssociationPersonApplyRecordVO apply = getDataByPosition(realPos);

        // The default person drawable is shown when the avatar fails to load.
        Glide.with(context).load(apply.getIcon()).error(R.drawable.icon_default_primary_person).into(holder.iconView);

        holder.nameText.setText(apply.getName());
        holder.nameText.requestLayout();
        holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(apply.getPhone()));

        bindEnterprise(holder, apply);
        bindStatus(holder, apply.getStatus());
        bindApplyType(holder.applyTypeText, holder.typeColorView, apply.getApplyType());

        // Pending applications show when they were submitted, and every other status shows the
        // finish date. Both are formatted by StringUtils.friendDate.
        if (apply.getStatus() == AssociationApplyStatus.STATUS_WAIT_APPLY.getValue()) {
            StringUtils.friendDate(holder.timeText, apply.getApplyDate());
        } else {
            StringUtils.friendDate(holder.timeText, apply.getFinishDate());
        }

        // realPos is fixed when the row is bound. The proxy is created on the first click and kept
        // in this listener, and a true result from onClickProxy drops the click before the item
        // listener runs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防抖：重复点击时直接返回
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationPersonApplyListAdapter$1",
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
        TextView entNameText;
        TextView entNumText;
        TextView statusText;
        TextView applyTypeText;
        View typeColorView;
        TextView timeText;

        MyViewHolder(View itemView) {
            super(itemView);

            iconView = findViewById(R.id.imvIcon);
            nameText = findViewById(R.id.tvName);
            phoneText = findViewById(R.id.tvPhone);
            entNameText = findViewById(R.id.tvEntName);
            entNumText = findViewById(R.id.tvEntNum);
            statusText = findViewById(R.id.tvStatus);
            applyTypeText = findViewById(R.id.tvApplyType);
            typeColorView = findViewById(R.id.viewTypeColor);
            timeText = findViewById(R.id.tvTime);

        }

        /**
         * This generic helper lets each field take its lookup result without a cast, because the
         * type is inferred from the assignment target. A mismatched view type therefore fails only
         * at runtime, with a ClassCastException.
         */
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }
}
