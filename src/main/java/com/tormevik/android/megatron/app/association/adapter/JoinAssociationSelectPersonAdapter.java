/*
 * Binds person rows for choosing who joins an association, each with an avatar, a name, a
 * formatted phone number and a select icon. When offset is set, every position is shifted down by
 * one so that a header row at position 0 doesn't map onto data. The select icon depends on the
 * type, the person's join flag, their verification and driving-license audit results, and whether
 * their person id is a key in the selection map. Row clicks are debounced through ClickMethodProxy
 * and passed to onItemViewClickListener with the shifted index. The setters only store values and
 * trigger no rebind, so callers set offset, type and the map before the rows are bound or
 * refreshed.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.JoinAssociationSelectPersonVO;
import com.tormevik.android.megatron.app.bean.association.MotorVehicleType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 加入协会选择人
 */
public class JoinAssociationSelectPersonAdapter extends CustomAdapter<JoinAssociationSelectPersonVO, JoinAssociationSelectPersonAdapter.MyViewHolder> {

    //是否偏移 有头布局
    private boolean offset;

    /**
     * Compared with MotorVehicleType.NON_MOTOR's value in updateSelectIcon. Any other value,
     * including the default 0 before setType is called, takes the stricter branch that also
     * requires the driving-license audit to pass.
     */
    private int type;

    public JoinAssociationSelectPersonAdapter(Context context) {
        super(context, R.layout.adapter_join_association_select_person);
    }

    /**
     * Keyed by person id, and only containsKey is read here. The setter swaps in the caller's map
     * reference, so later binds read whatever that map holds, and a null map is tolerated by the
     * checks.
     */
    private Map<String, JoinAssociationSelectPersonVO> selectCarMap = new HashMap<>();

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    /**
     * Example: with offset true, binding position 3 reads data index 2 and binding position 0
     * gives -1. With offset false the two are equal.
     */
    private int getAdjustedPosition(MyViewHolder holder) {
        return offset ? holder.getBindingAdapterPosition() - 1 : holder.getBindingAdapterPosition();
    }

    public void setSelectCarMap(Map<String, JoinAssociationSelectPersonVO> selectCarMap) {
        this.selectCarMap = selectCarMap;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Computed once per bind and captured by the click listener below, so a click reports the
        // index this row had when it was last bound.
        int adjustedPosition = getAdjustedPosition(holder);
        JoinAssociationSelectPersonVO data = getDataByPosition(adjustedPosition);

        // The icon URL is passed through getResizeUrl before loading, and the default person
        // drawable is shown both while loading and on error.
        Glide.with(context)
                .load(OSSImageUrlUtil.getResizeUrl(data.getIcon()))
                .error(R.drawable.icon_default_primary_person)
                .placeholder(R.drawable.icon_default_primary_person)
                .into(holder.logoView);

        if (StringUtils.isNotEmpty(data.getName())) {
            holder.nameView.setText(data.getName());
            holder.nameView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.GONE);
        }
        holder.phoneView.setText(StringUtils.handlePhoneSpaceDisplayText(data.getPhone()));
        // Forced visible on every bind because holders are recycled and nothing else in this
        // adapter changes its visibility.
        holder.selectView.setVisibility(View.VISIBLE);
        updateSelectIcon(holder, data);

        // A new listener, with its own lazily created debounce proxy, replaces the previous one on
        // each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/JoinAssociationSelectPersonAdapter$1",
                        "onClick", new Object[]{v});
                // A true result means the proxy treats this as a repeated click, so the click is
                // dropped and the listener is not called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adjustedPosition);
                }
            }
        });
    }

    /**
     * The checks run in a fixed order: a person who has already joined or has failed audit gets
     * the fixed unchecked icon, even if they are in the map. Example: with type NON_MOTOR, isJion
     * false, verified status Pass and the id in the map, the orange selected icon is shown. The
     * same person under any other type, with a license status that is not Pass, gets the fixed
     * unchecked icon.
     */
    private void updateSelectIcon(@NonNull MyViewHolder holder, JoinAssociationSelectPersonVO data){
        AuditStatus verifiedStatus = AuditStatus.getEnumForId(data.getVerifiedStatus());
        if (type == MotorVehicleType.NON_MOTOR.getValue()){
            if (data.isJion() || verifiedStatus != AuditStatus.Pass){
                holder.selectView.setImageResource(R.drawable.icon_unchecked_fixed_48_48);
            }else if (selectCarMap != null && selectCarMap.containsKey(data.getPersonId())){
                holder.selectView.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            }else{
                holder.selectView.setImageResource(R.drawable.icon_circle_unselect_grey);
            }
        }else {
            AuditStatus licenseAuditStatus = AuditStatus.getEnumForId(data.getDrivingLicenseAuditStatus());
            if (data.isJion() || verifiedStatus != AuditStatus.Pass || licenseAuditStatus != AuditStatus.Pass){
                holder.selectView.setImageResource(R.drawable.icon_unchecked_fixed_48_48);
            }else if (selectCarMap != null && selectCarMap.containsKey(data.getPersonId())){
                holder.selectView.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            }else{
                holder.selectView.setImageResource(R.drawable.icon_circle_unselect_grey);
            }
        }
    }

    /**
     * Looks up the four child views once per inflated row, so binds only set their contents.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView phoneView;
        ImageView logoView;
        ImageView selectView;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            phoneView = itemView.findViewById(R.id.tvPhone);
            logoView = itemView.findViewById(R.id.imvLogo);
            selectView = itemView.findViewById(R.id.imvSelect);
        }
    }
}
