/*
 * Lists a user's cars for choosing which ones join an association, marking each row as already
 * present, selected or unselected. Selection is held in selectCarMap, keyed by car id and supplied
 * by the caller. The adapter only reads that map and a row click only forwards a position, so
 * icons change only after the caller updates the map and the rows are bound again. When offset is
 * set, binding positions are shifted down by one before data lookup and click reporting.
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
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectCarVO;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 选择入会车辆
 */
public class JoinAssociationSelectCarAdapter extends CustomAdapter<JoinAssociationSelectCarVO,JoinAssociationSelectCarAdapter.MyViewHolder> {

    /**
     * When true, the data index is the binding position minus one.
     */
    private boolean offset;
    /**
     * Starts as an empty map so binding works before setSelectCarMap is called; setSelectCarMap
     * stores the passed map itself and may set null, which binding tolerates.
     */
    private Map<String,JoinAssociationSelectCarVO> selectCarMap = new HashMap<>();

    public JoinAssociationSelectCarAdapter(Context context) {
        super(context, R.layout.adapter_join_association_select_car);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView plateNumberText;
        TextView typeText;
        ImageView carTypeImage;
        ImageView selectImage;

        MyViewHolder(View itemView){
            super(itemView);

            plateNumberText = itemView.findViewById(R.id.tvPlateNumber);
            typeText = itemView.findViewById(R.id.tvType);
            carTypeImage = itemView.findViewById(R.id.imvCarType);
            selectImage = itemView.findViewById(R.id.imvSelect);
        }
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    public void setSelectCarMap(Map<String, JoinAssociationSelectCarVO> selectCarMap) {
        this.selectCarMap = selectCarMap;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    /**
     * With offset true, a holder at binding position 3 reads item 2; binding position 0 maps to
     * -1, which is passed on unchanged.
     */
    private int getAdjustedPosition(MyViewHolder viewHolder) {
        if (offset) {
            return viewHolder.getBindingAdapterPosition() - 1;
        } else {
            return viewHolder.getBindingAdapterPosition();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int viewType) {
        final int position = getAdjustedPosition(viewHolder);
        JoinAssociationSelectCarVO item = getDataByPosition(position);

        viewHolder.plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(item.getCarBrand()));
        viewHolder.typeText.setText(item.getCarType());
        PlateColorUtil.drawPlateColor(viewHolder.carTypeImage, item.getPlateColor());

        // Made visible on every bind, whatever the layout's initial visibility.
        viewHolder.selectImage.setVisibility(View.VISIBLE);
        // A checkExist of 1 takes precedence over the map: such a car shows the fixed unchecked
        // icon even if its id is in selectCarMap.
        if (item.getCheckExist() == 1) {
            viewHolder.selectImage.setImageResource(R.drawable.icon_unchecked_fixed_48_48);
        } else {
            // Membership is checked by getCarId(); a null map counts as nothing selected.
            if (selectCarMap != null && selectCarMap.containsKey(item.getCarId())) {
                viewHolder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            } else {
                viewHolder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/JoinAssociationSelectCarAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The reported position is the adjusted data index, not the raw binding position.
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }
}
