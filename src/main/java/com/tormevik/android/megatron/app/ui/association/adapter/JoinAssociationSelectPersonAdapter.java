/*
 * Lists people who can be chosen to join an association, loading each avatar with Glide and
 * showing the name when present, a formatted phone and a select marker. updateSelectState decides
 * whether a row is blocked, selected or unselected. Its rule depends on the vehicle type set
 * through setType, and selected rows are those whose person id is a key of the caller's map. As in
 * the car list, setOffset shifts positions by one when a header precedes the data, and clicks
 * report the shifted index.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.bean.common.AuditStatus;

import java.util.HashMap;
import java.util.Map;

public class JoinAssociationSelectPersonAdapter extends CustomAdapter<JoinAssociationSelectPersonVO, JoinAssociationSelectPersonAdapter.MyViewHolder> {
    /**
     * Keys are person ids; a null map shows every eligible person as unselected.
     */
    private Map<String, JoinAssociationSelectPersonVO> selectCarMap = new HashMap<>();

    // 是否有头view
    private boolean offset;
    /**
     * Only compared with the NON_MOTOR value; any other value applies the stricter rule that also
     * checks the driving licence.
     */
    private int type;

    public JoinAssociationSelectPersonAdapter(Context context) {
        super(context, R.layout.adapter_join_association_select_person);
    }

    /**
     * With offset true, binding position 1 reads data index 0; with offset false it reads index 1.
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

    public void setSelectCarMap(Map<String, JoinAssociationSelectPersonVO> selectCarMap) {
        this.selectCarMap = selectCarMap;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public MyViewHolder createViewHolder(View contentView) {
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int ignoredPosition) {
        final int position = getAdjustedPosition(holder);
        JoinAssociationSelectPersonVO data = getDataByPosition(position);
        // Both the placeholder and the error image are the default person icon, so a failed load
        // looks the same as one still loading.
        Glide.with(context)
                .load(OSSImageUrlUtil.getResizeUrl(data.getIcon())) // 资源加载路径
                .error(R.drawable.icon_default_primary_person) // 加载失败用户图
                .placeholder(R.drawable.icon_default_primary_person) // 图片未加载出来时用户图
                .into(holder.logoImage); // 目标控件
        // An empty name hides the view with GONE, and the VISIBLE branch restores it on recycled
        // rows.
        if (StringUtils.isNotEmpty(data.getName())){
            holder.nameText.setText(data.getName());
            holder.nameText.setVisibility(View.VISIBLE);
        }else{
            holder.nameText.setVisibility(View.GONE);
        }
        holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(data.getPhone()));
        holder.selectImage.setVisibility(View.VISIBLE);
        updateSelectState(holder, data);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    private void updateSelectState(@NonNull MyViewHolder holder, JoinAssociationSelectPersonVO data) {
        AuditStatus personStatus = AuditStatus.getEnumForId(data.getVerifiedStatus());
        // For the non-motor type a person is blocked when already joined or when their
        // verification is not Pass; otherwise the map decides the icon.
        if (type == MotorVehicleType.NON_MOTOR.getValue()) {
            if (data.isJion() || (personStatus != AuditStatus.Pass)) {
                holder.selectImage.setImageResource(R.drawable.icon_unchecked_fixed_48_48);
                // Returning here keeps the map lookup below from overriding the blocked icon.
                return;
            }

            if (this.selectCarMap != null && this.selectCarMap.containsKey(data.getPersonId())) {
                holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            } else {
                holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            }
        } else {
            // For other types the driving licence audit must also be Pass, so a person who is
            // verified but whose licence is not Pass shows the fixed unchecked icon.
            AuditStatus driverStatus = AuditStatus.getEnumForId(data.getDrivingLicenseAuditStatus());
            if (data.isJion() || personStatus != AuditStatus.Pass || driverStatus != AuditStatus.Pass) {
                holder.selectImage.setImageResource(R.drawable.icon_unchecked_fixed_48_48);
                return;
            }

            if (this.selectCarMap != null && this.selectCarMap.containsKey(data.getPersonId())) {
                holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            } else {
                holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            }
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView phoneText;
        ImageView logoImage;
        ImageView selectImage;

        MyViewHolder(View contentView) {
            super(contentView);
            nameText = itemView.findViewById(R.id.tvName);
            phoneText = itemView.findViewById(R.id.tvPhone);
            logoImage = itemView.findViewById(R.id.imvLogo);
            selectImage = itemView.findViewById(R.id.imvSelect);
        }
    }
}
