package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * Binds AreaInfo rows to adapter_area_address. Each branch sets both states, so a reused row never
 * keeps the previous item's visibility or icon.
 */
public class AreaAddressAdapter extends EasyAdapter<AreaInfo, AreaAddressAdapter.ViewHolder> {
    public AreaAddressAdapter(Context context) {
        super(context, R.layout.adapter_area_address);
    }

    @Override
    public void fillViewContent(AreaInfo entity, ViewHolder holder, int position) {
        holder.contactNameText.setText(entity.getContactName());
        holder.contactPhoneText.setText(entity.getContactPhone());
        holder.addressText.setText(entity.getAddress());
        // Company text is set only when it is non-empty. Otherwise the view is hidden.
        if(StringUtils.isNotEmpty(entity.getCompany())){
            holder.companyText.setVisibility(View.VISIBLE);
            holder.companyText.setText(entity.getCompany());
        }else{
            holder.companyText.setVisibility(View.GONE);
        }

        // contactsType 1 shows the send icon. Any other value, including 0, shows the receive
        // icon.
        if(entity.getContactsType() == 1){
            holder.typeImage.setBackgroundResource(R.drawable.icon_db_address_send);
        }else{
            holder.typeImage.setBackgroundResource(R.drawable.icon_db_address_receive);
        }

        // Only acquiesce 1 shows the default marker.
        if(entity.getAcquiesce() == 1){
            holder.defaultImage.setVisibility(View.VISIBLE);
        }else{
            holder.defaultImage.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public static class ViewHolder {
        View itemView;

        ImageView typeImage; // 类型

        TextView contactNameText; // 联系人

        TextView contactPhoneText; // 联系电话

        ImageView defaultImage; // 默认

        TextView companyText; // 公司名称

        TextView addressText; // 地址

        /**
         * Child views are looked up once per row view, not on every fill.
         */
        public ViewHolder(View itemView) {
            this.itemView = itemView;
            this.typeImage = itemView.findViewById(R.id.imvType);
            this.contactNameText = itemView.findViewById(R.id.tvContactName);
            this.contactPhoneText = itemView.findViewById(R.id.tvContactPhone);
            this.defaultImage = itemView.findViewById(R.id.imvDefault);
            this.companyText = itemView.findViewById(R.id.tvCompany);
            this.addressText = itemView.findViewById(R.id.tvAddress);
        }
    }
}
