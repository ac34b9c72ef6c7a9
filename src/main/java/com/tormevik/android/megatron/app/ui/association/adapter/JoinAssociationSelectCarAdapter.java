/*
 * Lists cars for joining an association, each with its framed plate number, car type, a
 * plate-color icon and a select marker. Selection state is owned by the caller. The map passed to
 * setSelectCarMap, keyed by car id, decides which rows show the selected icon, and clicks only
 * report the data index through the shared listener. setOffset tells the adapter whether a header
 * sits before the data so positions are shifted by one.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;

import java.util.HashMap;
import java.util.Map;

public class JoinAssociationSelectCarAdapter extends CustomAdapter<JoinAssociationSelectCarVO, JoinAssociationSelectCarAdapter.MyViewHolder> {
    /**
     * Keyed by car id; a null map is tolerated and shows every selectable car as unselected.
     */
    private Map<String, JoinAssociationSelectCarVO> selectCarMap = new HashMap<>();

    // 是否有头view
    private boolean offset;

    public JoinAssociationSelectCarAdapter(Context context) {
        super(context, R.layout.adapter_join_association_select_car);
    }

    /**
     * With offset true, binding position 3 reads data index 2; with offset false it reads index 3.
     */
    private int getAdjustedPosition(MyViewHolder holder) {
        final int position;
        if (offset) {
            position = holder.getBindingAdapterPosition() - 1;
        } else {
            position = holder.getBindingAdapterPosition();
        }
        return position;
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    public void setSelectCarMap(Map<String, JoinAssociationSelectCarVO> selectCarMap) {
        // Keeps the caller's map reference, so later changes to that map appear on the next bind.
        this.selectCarMap = selectCarMap;
    }

    @Override
    public MyViewHolder createViewHolder(View contentView) {
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int ignoredPosition) {
        final int position = getAdjustedPosition(holder);
        JoinAssociationSelectCarVO data = getDataByPosition(position);

        holder.plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(data.getCarBrand()));

        holder.typeText.setText(data.getCarType());

        // 显示车牌颜色对应的车辆图标
        PlateColorUtil.drawPlateColor(holder.carTypeImage, data.getPlateColor());

        holder.selectImage.setVisibility(View.VISIBLE);
        // 为1时不能选中
        if (data.getCheckExist() == 1){
            holder.selectImage.setImageResource(R.drawable.icon_unchecked_fixed_48_48);
        }else{
            if (selectCarMap != null && selectCarMap.containsKey(data.getCarId())) {
                holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            } else {
                holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    // The click only reports the index; adding or removing the car from the map
                    // and refreshing the row is left to the listener.
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView plateNumberText;
        TextView typeText;
        ImageView carTypeImage;
        ImageView selectImage;

        MyViewHolder(View contentView) {
            super(contentView);
            plateNumberText = itemView.findViewById(R.id.tvPlateNumber);
            typeText = itemView.findViewById(R.id.tvType);
            carTypeImage = itemView.findViewById(R.id.imvCarType);
            selectImage = itemView.findViewById(R.id.imvSelect);
        }
    }
}
