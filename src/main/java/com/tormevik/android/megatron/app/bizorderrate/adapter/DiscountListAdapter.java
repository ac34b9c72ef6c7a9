/*
 * Shows a read-only summary row for each DiscountCustomerVO: the customer name and up to three
 * discount lines. Discounts that are set fill the first text views in the fixed order transport,
 * collect, service, and the views left over are hidden.
 */
package com.tormevik.android.megatron.app.bizorderrate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.DiscountCustomerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;

import java.util.ArrayList;
import java.util.List;

public class DiscountListAdapter extends EasyAdapter<DiscountCustomerVO, DiscountListAdapter.DiscountItemViewHolder> {

    public DiscountListAdapter(Context context) {
        super(context, R.layout.adapter_discount_list);
    }

    @Override
    public DiscountItemViewHolder newViewHolder(View view) {
        return new DiscountItemViewHolder(view);
    }

    @Override
    public void fillViewContent(DiscountCustomerVO t, DiscountItemViewHolder holder, int position) {
        // Enterprise clients show entName; every other type shows lineman.
        if (t.getCustomerType() == AddPartnerRoleType.CLIENT_ENTREPRENEUR.getId()) {
            holder.nameView.setText(t.getEntName());
        } else {
            holder.nameView.setText(t.getLineman());
        }

        // Only non-null discounts get a line, so gaps close up. With only collect 90 and service
        // 80 set, tvNum1 shows 揽收折扣: 90%, tvNum2 shows 服务折扣: 80%, and tvNum3 is hidden.
        List<String> numText = new ArrayList<>();
        if (t.getTransportNum() != null) {
            numText.add("运输折扣: " + t.getTransportNum() + "%");
        }
        if (t.getCollectNum() != null) {
            numText.add("揽收折扣: " + t.getCollectNum() + "%");
        }
        if (t.getServiceNum() != null) {
            numText.add("服务折扣: " + t.getServiceNum() + "%");
        }

        if (numText.size() > 0) {
            holder.num1View.setVisibility(View.VISIBLE);
            holder.num1View.setText(numText.get(0));
        } else {
            // INVISIBLE, rather than GONE, keeps the slot's space, so every row keeps the same
            // layout whatever number of discounts it has.
            holder.num1View.setVisibility(View.INVISIBLE);
        }
        if (numText.size() > 1) {
            holder.num2View.setVisibility(View.VISIBLE);
            holder.num2View.setText(numText.get(1));
        } else {
            holder.num2View.setVisibility(View.INVISIBLE);
        }
        if (numText.size() > 2) {
            holder.num3View.setVisibility(View.VISIBLE);
            holder.num3View.setText(numText.get(2));
        } else {
            holder.num3View.setVisibility(View.INVISIBLE);
        }
    }

    static class DiscountItemViewHolder {
        TextView nameView; // 客户名称
        TextView num1View; // 折扣行1
        TextView num2View; // 折扣行2
        TextView num3View; // 折扣行3

        public DiscountItemViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tvName);
            num1View = (TextView) view.findViewById(R.id.tvNum1);
            num2View = (TextView) view.findViewById(R.id.tvNum2);
            num3View = (TextView) view.findViewById(R.id.tvNum3);
        }
    }
}
