package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * Address rows with an optional edit icon. Edit taps are reported by list position.
 */
public class DBAddressAdapter extends EasyAdapter<AreaInfo, DBAddressAdapter.DBAddressViewHolder> {
    /**
     * A single listener. While it is null, edit taps are ignored.
     */
    private OnItemViewClickListener itemClickListener;

    public interface OnItemViewClickListener {
        // 点击编辑回调
        void onEditClickListener(int position);
    }

    // 是否展示编辑按钮
    private boolean showEdit;

    public DBAddressAdapter(Context context) {
        super(context, R.layout.adapter_db_address);
    }

    public OnItemViewClickListener getOnItemViewClickListener(){
        return itemClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Read in fillViewContent, so the change shows only when rows are next bound.
     */
    public void setShowEdit(boolean isShowEdit){
        this.showEdit = isShowEdit;
    }

    @Override
    public void fillViewContent(AreaInfo entity, DBAddressViewHolder holder, final int position) {
        holder.contactNameText.setText(entity.getContactName());
        holder.contactPhoneText.setText(entity.getContactPhone());
        holder.addressText.setText(entity.getAddress());
        if (StringUtils.isNotEmpty(entity.getCompany())) {
            holder.companyText.setVisibility(View.VISIBLE);
            holder.companyText.setText(entity.getCompany());
        } else {
            holder.companyText.setVisibility(View.GONE);
        }

        if (entity.getContactsType() == 1) {
            holder.typeImage.setBackgroundResource(R.drawable.icon_db_address_send); // 发货
        } else {
            holder.typeImage.setBackgroundResource(R.drawable.icon_db_address_receive); // 收货
        }

        if (entity.getAcquiesce() == 1) {
            // 是否默认
            holder.defaultImage.setVisibility(View.VISIBLE);
        } else {
            holder.defaultImage.setVisibility(View.GONE);
        }

        // Set in both branches because row views are reused.
        if (showEdit) {
            holder.editImage.setVisibility(View.VISIBLE);
        } else {
            holder.editImage.setVisibility(View.GONE);
        }

        // The position is captured at bind time, so the callback receives the position of the row
        // as last filled.
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/latask/adapter/DBAddressAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onEditClickListener(position);
                }
            }
        });

        // The address is made visible on every bind, whatever the row showed before.
        holder.addressText.setVisibility(View.VISIBLE);
    }

    @Override
    public DBAddressViewHolder newViewHolder(View itemView) {
        return new DBAddressViewHolder(itemView);
    }

    class DBAddressViewHolder {
        public View itemView;

        public TextView contactNameText; // 联系人

        public TextView contactPhoneText; // 联系电话

        public TextView companyText; // 公司名

        public TextView addressText; // 地址

        public ImageView typeImage; // 类型

        public ImageView defaultImage; // 默认

        public ImageView editImage; // 编辑

        public DBAddressViewHolder(View itemView) {
            this.itemView = itemView;
            this.contactNameText = itemView.findViewById(R.id.tvContactName);
            this.contactPhoneText = itemView.findViewById(R.id.tvContactPhone);
            this.companyText = itemView.findViewById(R.id.tvCompany);
            // This layout uses id tevAddress, not the tvAddress used by adapter_area_address.
            this.addressText = itemView.findViewById(R.id.tevAddress);
            this.typeImage = itemView.findViewById(R.id.imvType);
            this.defaultImage = itemView.findViewById(R.id.imvDefault);
            this.editImage = itemView.findViewById(R.id.imvEdit);
        }
    }
}
