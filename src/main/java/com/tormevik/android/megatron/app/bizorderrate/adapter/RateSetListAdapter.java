/*
 * Binds each RateSetListVO to a RecyclerView card. The card shows product name, a price type
 * badge, a visibility marker, a discount flag, the business type, trial customers, lines and up to
 * four action buttons. Adapter positions are one greater than dataList indices, so each bind
 * converts the holder position before reading data. One RateSetClickListener per bind is shared by
 * the card, the visibility text and every action button. It forwards the clicked view and the data
 * index to the base adapter's listener, which tells the actions apart by the view.
 */
package com.tormevik.android.megatron.app.bizorderrate.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.CompatUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateBusinessType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RatePriceType;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateSetListVO;
import com.tormevik.android.megatron.app.bean.bizorderrate.RateTrialCustomerType;

/**
 * 费率套列表的适配器
 */
public class RateSetListAdapter extends CustomAdapter<RateSetListVO, RateSetListAdapter.RateSetViewHolder> {

    public RateSetListAdapter(Context context) {
        super(context, R.layout.adapter_rate_set_list);
    }

    @Override
    public RateSetViewHolder createViewHolder(View view) {
        return new RateSetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RateSetViewHolder holder, int position) {
        // The adapter position is one ahead of the data index, so adapter position 3 reads
        // dataList.get(2).
        int mPosition = holder.getAdapterPosition() - 1;
        RateSetListVO item = dataList.get(mPosition);


        holder.productNameText.setText(item.getProductName());

        // The price type id is mapped to its enum, whose text fills the badge. Normal rates get
        // the blue style; every other type gets the orange one.
        RatePriceType ratePriceType = RatePriceType.getEnumForId(item.getPriceType());
        holder.priceTypeText.setText(ratePriceType.getStrValue());
        if(ratePriceType == RatePriceType.NORMAL_RATE){//如果是普通费率
            holder.priceTypeText.setBackgroundResource(R.drawable.bg_white_blue_round);
            holder.priceTypeText.setTextColor(CompatUtil.getResourcesColor(context, R.color.font_color_blue));
        }else{//其它
            holder.priceTypeText.setBackgroundResource(R.drawable.bg_white_orange_round);
            holder.priceTypeText.setTextColor(CompatUtil.getResourcesColor(context, R.color.font_color_orange));
        }

        //能见范围
        if(item.getCustomerType() == RateTrialCustomerType.FULL_RANGE.getValue()){//如果是全部市场可见，显示能见不能见的图标
            holder.visibleOutsideText.setVisibility(View.VISIBLE);
            holder.visibleOutsideLine.setVisibility(View.VISIBLE);
            // setCompoundDrawables draws with the drawable's bounds, so the bounds are first set
            // to its intrinsic size. An isShow of 1 picks the selected circle; any other value
            // picks the unselected one.
            if(item.getIsShow() == 1){
                Drawable drawable= context.getResources().getDrawable(R.drawable.icon_circle_small_select);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.visibleOutsideText.setCompoundDrawables(drawable,null,null,null);
            }else{
                Drawable drawable= context.getResources().getDrawable(R.drawable.icon_circle_small_unselect);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.visibleOutsideText.setCompoundDrawables(drawable,null,null,null);
            }
        }else{
            // Outside the full-range case, both the marker text and its divider are hidden, so a
            // recycled holder does not keep them.
            holder.visibleOutsideText.setVisibility(View.GONE);
            holder.visibleOutsideLine.setVisibility(View.GONE);
        }
        //是否有优惠
        holder.isDiscountText.setVisibility(item.getIsDiscount() == 1 ? View.VISIBLE : View.GONE);
        //运输类型
        holder.businessTypeText.setText(RateBusinessType.getEnumForId(item.getBusinessType()).getStrValue());

        holder.trialCustomerText.setText(item.getTrialCustomerTxt());
        holder.linesText.setText(item.getLines());

        // A new listener per bind captures this bind's data index, so recycled views report the
        // item they currently show.
        final RateSetClickListener clickListener = new RateSetClickListener(mPosition);

        bindActionButtons(holder, item, clickListener);
        holder.itemView.setOnClickListener(clickListener);
        holder.visibleOutsideText.setOnClickListener(clickListener);
    }

    /**
     * 绑定按钮
     */
    private void bindActionButtons(RateSetViewHolder holder, RateSetListVO rateSetListVO, RateSetClickListener clickListener) {

        // Each button shows only when its flag on the item is set. Listeners are attached
        // regardless, but GONE buttons cannot be clicked.
        holder.updateButton.setVisibility(rateSetListVO.isUpdBtn() ? View.VISIBLE : View.GONE);
        holder.stopButton.setVisibility(rateSetListVO.isStopBtn() ? View.VISIBLE : View.GONE);
        holder.startButton.setVisibility(rateSetListVO.isStartBtn() ? View.VISIBLE : View.GONE);
        holder.deleteButton.setVisibility(rateSetListVO.isDelBtn() ? View.VISIBLE : View.GONE);

        holder.updateButton.setOnClickListener(clickListener);
        holder.stopButton.setOnClickListener(clickListener);
        holder.startButton.setOnClickListener(clickListener);
        holder.deleteButton.setOnClickListener(clickListener);
    }

    /**
     * Forwards clicks with the data index fixed at bind time, and does nothing while no listener
     * is set.
     */
    class RateSetClickListener implements View.OnClickListener {
        private int position;

        RateSetClickListener(int pos) {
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
     * The itemView field hides RecyclerView.ViewHolder.itemView. Here it is the LinearLayout
     * lltItemView found inside the inflated root, and onBindViewHolder puts the card click
     * listener on it.
     */
    static class RateSetViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemView;
        TextView productNameText;
        TextView priceTypeText;
        TextView isDiscountText;
        TextView businessTypeText;
        TextView trialCustomerText;
        TextView linesText;
        Button updateButton;
        Button stopButton;
        Button startButton;
        Button deleteButton;
        TextView visibleOutsideText;//能见范围
        View visibleOutsideLine;//能见范围下的线

        RateSetViewHolder(View view) {
            super(view);
            itemView = view.findViewById(R.id.lltItemView);
            productNameText = view.findViewById(R.id.tvProductName);
            priceTypeText = view.findViewById(R.id.tvPriceType);
            isDiscountText = view.findViewById(R.id.tvIsDiscount);
            businessTypeText = view.findViewById(R.id.tvBusinessType);
            trialCustomerText = view.findViewById(R.id.tvTrialCustomer);
            linesText = view.findViewById(R.id.tvLines);
            updateButton = view.findViewById(R.id.btnUpdate);
            stopButton = view.findViewById(R.id.btnStop);
            startButton = view.findViewById(R.id.btnStart);
            deleteButton = view.findViewById(R.id.btnDelete);
            visibleOutsideText = view.findViewById(R.id.tvVisibleOutSide);
            visibleOutsideLine = view.findViewById(R.id.vVisibleOutsideLine);
        }
    }
}
