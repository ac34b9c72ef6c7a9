package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 选择客户编码适配器
 */
public class LASelectCustomerCodeAdapter extends EasyAdapter<EntPartnersVO, LASelectCustomerCodeAdapter.CustomerCodeViewHolder> {

    public LASelectCustomerCodeAdapter(Context context) {
        super(context, R.layout.adapter_select_customer_code);
    }

    @Override
    public void fillViewContent(EntPartnersVO entity, CustomerCodeViewHolder holder, int position) {
        StringBuilder sb = new StringBuilder();

        if (StringUtils.isNotEmpty(entity.getCustomerCode())) {
            sb.append(entity.getCustomerCode());
        }

        // The two spaces are added only when a code is present. Code "A1" and name "X" give "A1
        // X". Only a name gives "X", and neither gives "".
        if (StringUtils.isNotEmpty(sb.toString())) {
            sb.append("  ");
        }

        if (StringUtils.isNotEmpty(entity.getName())) {
            sb.append(entity.getName());
        }

        // A blank string is set even when both fields are empty, so a reused row never keeps old
        // text.
        holder.customerCodeText.setText(sb.toString());
    }

    @Override
    public CustomerCodeViewHolder newViewHolder(View convertView) {
        return new CustomerCodeViewHolder(convertView);
    }

    static class CustomerCodeViewHolder {
        TextView customerCodeText; // 客户编码及名称

        public CustomerCodeViewHolder(View convertView) {
            this.customerCodeText = convertView.findViewById(R.id.tvCustomerCode);
        }
    }
}
