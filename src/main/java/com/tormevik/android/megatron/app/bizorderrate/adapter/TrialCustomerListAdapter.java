/*
 * Fills a simple list of trial customers with one name per row. Enterprise customers show their
 * enterprise name, and every other customer type shows the getLineman() value.
 */
package com.tormevik.android.megatron.app.bizorderrate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.TrialCustomerVO;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;

/**
 * 指定试算的客户列表的适配器
 */
public class TrialCustomerListAdapter extends EasyAdapter<TrialCustomerVO, TrialCustomerListAdapter.TrialCustomerViewHolder> {

    public TrialCustomerListAdapter(Context context) {
        super(context, R.layout.adapter_trial_customer_list);
    }

    @Override
    public TrialCustomerViewHolder newViewHolder(View view) {
        return new TrialCustomerViewHolder(view);
    }

    /**
     * The check compares only against CLIENT_ENTREPRENEUR's id, so any other or unknown type is
     * treated as an individual and shows getLineman().
     */
    @Override
    public void fillViewContent(TrialCustomerVO rateInfoVO, TrialCustomerViewHolder viewHolder, int position) {
        //如果是企业
        if(rateInfoVO.getCustomerType() == AddPartnerRoleType.CLIENT_ENTREPRENEUR.getId()){
            viewHolder.nameText.setText(rateInfoVO.getEntName());
        }else{//个人
            viewHolder.nameText.setText(rateInfoVO.getLineman());
        }
    }

    /**
     * Holds only the name text, found once when the row view is created.
     */
    static class TrialCustomerViewHolder {
        TextView nameText;

        public TrialCustomerViewHolder(View itemView) {
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
