package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * RecyclerView version of the adapter_area_address row. Item clicks are forwarded with the data
 * index.
 */
public class CommonAddressAdapter extends CustomAdapter<AreaInfo, CommonAddressAdapter.ViewHolder> {
    public CommonAddressAdapter(Context context){
        super(context, R.layout.adapter_area_address);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The adapter position is one ahead of the data index. For example, adapter position 3
        // reads data item 2.
        final int realPosition = holder.getAdapterPosition() - 1;

        AreaInfo item = getDataByPosition(realPosition);
        // An empty contact name hides the view. AreaAddressAdapter always shows it.
        if (StringUtils.isNotEmpty(item.getContactName())) {
            holder.contactNameText.setText(item.getContactName());
            holder.contactNameText.setVisibility(View.VISIBLE);
        } else {
            holder.contactNameText.setVisibility(View.GONE);
        }

        holder.contactPhoneText.setText(item.getContactPhone());
        holder.addressText.setText(item.getAddress());
        if(StringUtils.isNotEmpty(item.getCompany())){
            holder.companyText.setVisibility(View.VISIBLE);
            holder.companyText.setText(item.getCompany());
        }else{
            holder.companyText.setVisibility(View.GONE);
        }

        if(item.getContactsType() == 1){
            holder.typeImage.setBackgroundResource(R.drawable.icon_db_address_send);
        }else{
            holder.typeImage.setBackgroundResource(R.drawable.icon_db_address_receive);
        }

        if(item.getAcquiesce() == 1){
            holder.defaultImage.setVisibility(View.VISIBLE);
        }else{
            holder.defaultImage.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so the click reports the realPosition captured at
        // that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/adapter/CommonAddressAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // With no listener set, the click is consumed and does nothing.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, realPosition);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The field initializers below run after super(itemView), so itemView is already set when
         * they call this.
         */
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }

        private ImageView typeImage = findViewById(R.id.imvType); // 类型

        private TextView contactNameText = findViewById(R.id.tvContactName); // 联系人

        private TextView contactPhoneText = findViewById(R.id.tvContactPhone); // 联系电话

        private ImageView defaultImage = findViewById(R.id.imvDefault); // 默认

        private TextView companyText = findViewById(R.id.tvCompany); // 公司名称

        private TextView addressText = findViewById(R.id.tvAddress); // 地址
    }
}
