/*
 * Binds AssociationCarMoveListVO removal records into rows showing plate number and colour image,
 * car type, the first linked organisation, removal status and removal time. onBindViewHolder reads
 * the item one step behind the adapter position. It uses two helpers that switch on
 * PreferUtils.isSupervisoryOrganization() in the same way as the apply-list adapter. Row clicks
 * pass a ClickMethodProxy check before reaching onItemViewClickListener with the data index.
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
import com.tormevik.android.megatron.app.bean.association.AssociationCarMoveListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.bean.association.AssociationMoveStatus;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 协会车辆移除记录列表适配器
 */
public class AssociationCarMoveListAdapter extends CustomAdapter<AssociationCarMoveListVO, AssociationCarMoveListAdapter.MyViewHolder> {

    public AssociationCarMoveListAdapter(Context context) {
        super(context, R.layout.adapter_association_car_move_list);
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    /**
     * Hidden for supervisory users. Otherwise it is made visible again before drawing, since a
     * recycled row may have been hidden earlier.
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
     * Uses only joinList's first entry, with a 企业： prefix for supervisory users and a 机构： prefix
     * for others. An empty or null list gives a placeholder for supervisory users and clears the
     * text for others.
     */
    private void bindEntName(MyViewHolder holder, AssociationCarMoveListVO item) {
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

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Adapter position 1 reads data item 0. The value is final so the click listener below
        // reports this same index.
        final int modelPos = holder.getBindingAdapterPosition() - 1;
        AssociationCarMoveListVO item = getDataByPosition(modelPos);

        holder.tvCarBrand.setText(PlateColorUtil.getPlateNumberFrame(item.getCarBrand()));
        bindPlateColor(holder.imvPlateColor, item.getPlateColor());

        holder.tvCarType.setText(item.getCarType());

        bindEntName(holder, item);

        // An unrecognised changeStatus maps to UNKNOWN, and the label is cleared rather than left
        // from the row's previous item.
        AssociationMoveStatus status = AssociationMoveStatus.getEnumForId(item.getChangeStatus());
        if (status != AssociationMoveStatus.UNKNOWN) {
            holder.tvStatus.setText(status.getStrValue());
        } else {
            holder.tvStatus.setText(null);
        }

        // Every status shows the removal date, unlike the apply list, which switches between two
        // dates.
        StringUtils.friendDate(holder.tvTime, item.getRemoveDate());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // The proxy is built on the first click and reused by this listener. A true result
                // from onClickProxy ends the click before the item listener runs.
                if (clickProxy == null){ clickProxy = new ClickMethodProxy(); }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationCarMoveListAdapter$1",
                        "onClick",new Object[]{v});
                if(clickProxy.onClickProxy(param)){return;}
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, modelPos);
                }
            }
        };
        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * Looks up the row's child views once at creation through the generic helper below.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCarBrand;
        ImageView imvPlateColor;
        TextView tvCarType;
        TextView tvEntName;
        TextView tvTime;
        TextView tvStatus;

        MyViewHolder(View convertView) {
            super(convertView);
            tvCarBrand = findViewById(R.id.tvCarBrand);
            imvPlateColor = findViewById(R.id.imvPlateColor);
            tvCarType = findViewById(R.id.tvCarType);
            tvEntName = findViewById(R.id.tvEntName);
            tvTime = findViewById(R.id.tvTime);
            tvStatus = findViewById(R.id.tvStatus);
        }

        /**
         * The return type is inferred from the assigned field, so no casts are needed.
         */
        public final <T extends View> T findViewById(int viewId){
            return itemView.findViewById(viewId);
        }
    }

}
