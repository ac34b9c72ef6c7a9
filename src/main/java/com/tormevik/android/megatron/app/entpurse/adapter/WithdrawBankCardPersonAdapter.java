/*
 * Shows personal withdrawal cards, each with a bank icon, a bank name line drawn by PurseUtil from
 * name and card number, and the maximum withdrawable amount. The card whose number equals
 * selectedCard's number is drawn selected, with a check mark; all others are drawn unselected.
 * Records are read from getDataList() at the adapter position with no offset. Taps only forward
 * that position. Moving the highlight needs setSelectedCard followed by a list refresh.
 */
package com.tormevik.android.megatron.app.entpurse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.WithdrawBankCardInfo;
import com.tormevik.android.megatron.app.entpurse.util.PurseUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 个人提现选择银行卡列表适配器
 *
 */
public class WithdrawBankCardPersonAdapter extends CustomAdapter<WithdrawBankCardInfo,WithdrawBankCardPersonAdapter.WithdrawBankCardPersonViewHolder> {

    /**
     * An inner holder that caches the card container, check mark, bank icon, bank name and amount
     * views.
     */
    class WithdrawBankCardPersonViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout cardLayout;
        private ImageView selectedImage;
        private ImageView bankIconImage;
        private TextView bankNameText;
        private TextView balanceText;

        public WithdrawBankCardPersonViewHolder(@NonNull View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.rltBankCard);
            selectedImage = itemView.findViewById(R.id.imvBankCardSelected);
            bankIconImage = itemView.findViewById(R.id.imvBankIcon);
            bankNameText = itemView.findViewById(R.id.tvBankName);
            balanceText = itemView.findViewById(R.id.tvWithdrawBalance);
        }
    }

    // 当前选中的卡
    private WithdrawBankCardInfo selectedCard;

    public WithdrawBankCardPersonAdapter(Context context) {
        super(context, R.layout.adapter_withdraw_bank_card_person);
    }

    /**
     * Null until setSelectedCard is called.
     */
    public WithdrawBankCardInfo getSelectedCard() {
        return selectedCard;
    }

    /**
     * Stores the selection only; rows restyle themselves when next bound.
     */
    public void setSelectedCard(WithdrawBankCardInfo selectedCard) {
        this.selectedCard = selectedCard;
    }

    @Override
    public WithdrawBankCardPersonViewHolder createViewHolder(View itemView){
        return new WithdrawBankCardPersonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawBankCardPersonViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();
        // The adapter position is used as the data index unchanged.
        WithdrawBankCardInfo bankCardInfo = getDataList().get(adapterPosition);

        if (selectedCard != null) {
            // Selection is decided by equal card numbers, not by object identity.
            if(selectedCard.getBankCardNo().equals(bankCardInfo.getBankCardNo())){
                holder.cardLayout.setBackgroundResource(R.drawable.bg_bank_card_selected);
                holder.selectedImage.setVisibility(View.VISIBLE);
            }else{
                holder.cardLayout.setBackgroundResource(R.drawable.bg_bank_card_unselected);
                holder.selectedImage.setVisibility(View.GONE);
            }
        } else {
            // With no selection, each card is drawn unselected, which resets recycled views.
            holder.cardLayout.setBackgroundResource(R.drawable.bg_bank_card_unselected);
            holder.selectedImage.setVisibility(View.GONE);
        }

        // 图标
        ImageLoader.getInstance().displayImage(bankCardInfo.getBankIconURL(), holder.bankIconImage, OptionsUtils.getDefaultBankOptions());

        // Bank name and card number go to PurseUtil, which draws them into the name view.
        PurseUtil.drawBankName(holder.bankNameText, bankCardInfo.getBankName(), bankCardInfo.getBankCardNo());

        double maxWithdrawAmount = StringUtils.toDouble(bankCardInfo.getMaxWithdrawAmount());
        holder.balanceText.setText(DoubleUtil.moneyToFormatDisplayText(maxWithdrawAmount));

        // The whole card is the tap target, and its listener is replaced at each bind.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/adapter/WithdrawBankCardPersonAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the tap stops here.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Passes the bind-time adapter position, which matches the card's index in
                    // getDataList().
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }
}
