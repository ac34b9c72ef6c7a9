/*
 * Binds each AssociationCarApplyListVO record into one row of a RecyclerView list, showing plate
 * number and colour, car type, the first linked organisation, apply type, status and a time.
 * onBindViewHolder reads the item one step behind the holder's adapter position and passes pieces
 * to the bind helpers. Each helper sets its views on every path, so a recycled row keeps nothing
 * from its previous item. PreferUtils.isSupervisoryOrganization() decides which name prefix is
 * used and whether the plate-colour image shows. Row clicks go through a ClickMethodProxy check
 * before reaching onItemViewClickListener with the data index.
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
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.association.AssociationCarApplyListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 协会绑定车辆记录列表适配器
 */
public class AssociationCarApplyListAdapter extends CustomAdapter<AssociationCarApplyListVO, AssociationCarApplyListAdapter.MyViewHolder> {

    /**
     * The row layout id goes to CustomAdapter, and createViewHolder wraps the view it is given.
     */
    public AssociationCarApplyListAdapter(Context context) {
        super(context, R.layout.adapter_association_car_apply_list);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    /**
     * Supervisory-organisation users never see the plate-colour image. For everyone else it is
     * made visible again before drawing, because a recycled row may have been hidden by an earlier
     * bind.
     */
    private void bindPlateColor(ImageView imageView, String plateColorStyle) {
        if (PreferUtils.isSupervisoryOrganization()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            PlateColorUtil.drawPlateColor(imageView, plateColorStyle);
        }
    }

    /**
     * Only the first entry of joinList is shown. For supervisory users it is prefixed with 企业：,
     * and an empty or null list shows a fixed placeholder. For other users it is prefixed with
     * 机构：, and an empty list clears the text so the previous row's name does not remain.
     */
    private void bindEntName(MyViewHolder holder, AssociationCarApplyListVO item) {
        List<AssociationJoinEntVO> joinList = item.getJoinList();

        if (PreferUtils.isSupervisoryOrganization()) {
            if (ListUtil.isNotNullList(joinList)) {
                holder.tvEntName.setText(String.format("企业：%s", joinList.get(0).getName()));
            } else {
                holder.tvEntName.setText("暂无运营企业");
            }
        } else {
            if (ListUtil.isNotNullList(joinList)) {
                holder.tvEntName.setText(String.format("机构：%s", joinList.get(0).getName()));
            } else {
                holder.tvEntName.setText(null);
            }
        }
    }

    /**
     * The numeric status is mapped to AssociationApplyStatus, and its getStrValue() becomes the
     * label. Waiting, agreed and refused each get their own font colour. Revoked shares the grey
     * colour with any status not listed.
     */
    private void bindStatus(MyViewHolder holder, int status) {
        AssociationApplyStatus applyStatus = AssociationApplyStatus.getEnumForId(status);
        holder.tvStatus.setText(applyStatus.getStrValue());

        switch (applyStatus) {
            case STATUS_WAIT_APPLY:
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_color_FFB13B));
                break;
            case STATUS_AGREED:
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            case STATUS_REFUSED:
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case STATUS_REVOKED:
            default:
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    /**
     * Only the value of TYPE_JOIN gives the join label. Every other int, including unknown ones,
     * is shown as an exit request. The side strip takes the chosen colour at alpha 0.16f, which is
     * 16% opacity.
     */
    private void bindApplyType(TextView tvApplyType, View viewTypeColor, int applyType) {
        if (applyType == AssociationApplyType.TYPE_JOIN.getValue()) {
            tvApplyType.setText("申请加入");
            viewTypeColor.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_3B9DFF), 0.16f));
        } else {
            tvApplyType.setText("申请退出");
            viewTypeColor.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.16f));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The data list is read one step behind the adapter, so adapter position 1 reads item 0.
        // The value is final so the click listener below reports this bind's index.
        final int modelPos = holder.getBindingAdapterPosition() - 1;
        AssociationCarApplyListVO item = getDataByPosition(modelPos);

        holder.tvCarBrand.setText(PlateColorUtil.getPlateNumberFrame(item.getCarBrand()));
        bindPlateColor(holder.imvPlateColor, item.getPlateColor());

        holder.tvCarType.setText(item.getCarType());

        bindEntName(holder, item);
        bindApplyType(holder.tvApplyType, holder.viewTypeColor, item.getApplyType());
        bindStatus(holder, item.getStatus());

        // A pending application shows when it was applied, and any other status shows its finish
        // date instead.
        if (item.getStatus() == AssociationApplyStatus.STATUS_WAIT_APPLY.getValue()) {
            StringUtils.friendDate(holder.tvTime, item.getApplyDate());
        } else {
            StringUtils.friendDate(holder.tvTime, item.getFinishDate());
        }

        // A new listener is made on every bind, so it always carries the modelPos computed just
        // above.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in this listener, so later
                // clicks on the row share it. When onClickProxy returns true, the click stops here
                // and the outer listener is not called.
                if (clickProxy == null){ clickProxy = new ClickMethodProxy(); }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationCarApplyListAdapter$1",
                        "onClick",new Object[]{v});
                if(clickProxy.onClickProxy(param)){return;}
                // The item listener is optional. With none set, the click is simply dropped.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, modelPos);
                }
            }
         };
        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * Looks up the row's child views once when the holder is created, so binds never search the
     * view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCarBrand;
        ImageView imvPlateColor;
        TextView tvCarType;
        TextView tvStatus;
        TextView tvEntName;
        TextView tvApplyType;
        View viewTypeColor;
        TextView tvTime;

        MyViewHolder(View convertView) {
            super(convertView);
            tvCarBrand = findViewById(R.id.tvCarBrand);
            imvPlateColor = findViewById(R.id.imvPlateColor);
            tvCarType = findViewById(R.id.tvCarType);
            tvStatus = findViewById(R.id.tvStatus);
            tvEntName = findViewById(R.id.tvEntName);
            tvApplyType = findViewById(R.id.tvApplyType);
            viewTypeColor = findViewById(R.id.viewTypeColor);
            tvTime = findViewById(R.id.tvTime);
        }

        /**
         * Generic so that each field assignment in the constructor needs no cast, since the return
         * type is inferred from the target field.
         */
        public final <T extends View> T findViewById(int viewId){
            return itemView.findViewById(viewId);
        }
    }

}
