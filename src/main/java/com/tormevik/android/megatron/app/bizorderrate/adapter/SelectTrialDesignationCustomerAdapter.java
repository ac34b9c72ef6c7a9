/*
 * Lists partner customers (EntPartnersVO) in a RecyclerView, each with a checkbox. The checked
 * state comes from the RateSelectedCustomerManager singleton, keyed by customer id. Each bind
 * loads the logo, shows either a person's name and mobile or an enterprise name, and decides
 * whether the bottom divider shows. Clicks on the checkbox or the row are only forwarded with the
 * data index; this adapter never changes the selection itself.
 */
package com.tormevik.android.megatron.app.bizorderrate.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bizorderrate.util.RateSelectedCustomerManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 添加指定客户界面的指定客户列表
 */
public class SelectTrialDesignationCustomerAdapter extends CustomAdapter<EntPartnersVO, SelectTrialDesignationCustomerAdapter.SelectViewHolder> {

    public SelectTrialDesignationCustomerAdapter(Context context){
        super(context,R.layout.adapter_select_trial_designation_customer);
    }

    @Override
    public SelectViewHolder createViewHolder(View view) {
        return new SelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        // The adapter position is one ahead of the data index, so adapter position 1 reads
        // dataList.get(0).
        int adapterPosition = holder.getAdapterPosition() - 1;
        final EntPartnersVO item = dataList.get(adapterPosition);

        // The logo URL passes through OSSImageUrlUtil.getResizeUrl before ImageLoader loads it
        // into the holder's image with the default enterprise display options.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(item.getLogo()), holder.logoImage, OptionsUtils.getDefaultEntOptions());

        // Individual clients show their name and mobile in their own layout; every other customer
        // type shows the enterprise name. Both branches set both visibilities because holders are
        // recycled.
        if(item.getCustomerType() == AddPartnerRoleType.CLIENT_INDIVIDUAL.getId()){//个人客户
            holder.entNameText.setVisibility(View.GONE);
            holder.individualClientLayout.setVisibility(View.VISIBLE);
            holder.personNameText.setText(item.getCoopName());
            holder.personMobileText.setText(item.getCooperMobile());
        }else {
            holder.entNameText.setVisibility(View.VISIBLE);
            holder.individualClientLayout.setVisibility(View.GONE);
            holder.entNameText.setText(item.getName());
        }

        //底部分割线
        if(adapterPosition == getItemCount() - 1){
            holder.bottomDivider.setVisibility(View.GONE);
        }else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        //是否是选中的
        holder.selectCheckBox.setChecked(RateSelectedCustomerManager.getInstance().isSelectedCustomer(item.getId()));

        // The checkbox and the row share one listener. A CheckBox toggles its own checked state
        // before its click listener runs, so the callback sees the box already toggled.
        final SelectClickListener listener = new SelectClickListener(adapterPosition);
        holder.selectCheckBox.setOnClickListener(listener);
        holder.itemView.setOnClickListener(listener);
    }

    private class SelectClickListener implements View.OnClickListener{

        private int position;

        SelectClickListener(int pos){
            position = pos;
        }

        @Override
        public void onClick(View v) {
            if (onItemViewClickListener != null) {
                onItemViewClickListener.onItemViewClick(v, position);
            }
        }
    }

    /**
     * Like the rate-set holder, its itemView field hides the base ViewHolder.itemView and refers
     * to the lltItemView layout.
     */
    static class SelectViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemView;
        CheckBox selectCheckBox;//选中与否
        ImageView logoImage;
        TextView entNameText;//企业客户
        LinearLayout individualClientLayout;//个人客户部分
        TextView personNameText;
        TextView personMobileText;
        View bottomDivider;//底部线

        public SelectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView.findViewById(R.id.lltItemView);
            selectCheckBox = itemView.findViewById(R.id.cbSelect);
            logoImage = itemView.findViewById(R.id.imvLogo);
            entNameText = itemView.findViewById(R.id.tvEntName);
            individualClientLayout = itemView.findViewById(R.id.lltIndividualClient);
            personNameText = itemView.findViewById(R.id.tvPersonName);
            personMobileText = itemView.findViewById(R.id.tvPersonMobile);
            bottomDivider = itemView.findViewById(R.id.viewBottomDivider);
        }
    }
}
