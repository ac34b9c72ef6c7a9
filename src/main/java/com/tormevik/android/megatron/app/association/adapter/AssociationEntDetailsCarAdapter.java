/*
 * Binds the vehicle rows shown inside an enterprise's details and forwards row taps to the
 * inherited item listener. Each row shows the framed plate number and the vehicle type. The small
 * plate-color image is shown or hidden according to the user role read from PreferUtils.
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
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 企业详情里了车辆列表adapter
 */
public class AssociationEntDetailsCarAdapter extends CustomAdapter<AssociationCarListVO, AssociationEntDetailsCarAdapter.MyViewHolder> {

    public AssociationEntDetailsCarAdapter(Context context) {
        super(context, R.layout.adapter_association_ent_details_car);
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {
        // No offset here: the binding position is used directly as the data index, and a tap
        // reports the same value.
        int position = holder.getBindingAdapterPosition();
        AssociationCarListVO vo = getDataByPosition(position);
        holder.plateNumber.setText(PlateColorUtil.getPlateNumberFrame(vo.getCarBrand()));
        holder.type.setText(vo.getCarType());
        //协会端则隐藏车牌类型的小车标
        if (PreferUtils.isAssociationEnt()) {
            holder.typeImage.setVisibility(View.GONE);
        }else {
            // Visibility is set in both branches because a recycled holder may still carry GONE
            // from an association-side bind.
            holder.typeImage.setVisibility(View.VISIBLE);
            PlateColorUtil.drawPlateColor(holder.typeImage, vo.getPlateColor());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy ;
            @Override
            public void onClick(View v) {
                // Created on the first tap and kept for this listener's lifetime; if onClickProxy
                // returns true, the tap stops before the item listener.
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationEntDetailsCarAdapter$1",
                        "onClick", new Object[]{v});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView plateNumber;
        TextView type;
        TextView entName;

        ImageView typeImage;

        /**
         * Child views are resolved once per holder, so each bind only updates their content.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            plateNumber = itemView.findViewById(R.id.tvPlateNumber);
            type = itemView.findViewById(R.id.tvType);
            entName = itemView.findViewById(R.id.tvEntName);
            typeImage = itemView.findViewById(R.id.imvCarType);
        }
    }
}
