/*
 * Binds client bank account rows by copying the account's name, bank name and account number into
 * three text views, with no formatting and no placeholder for empty values.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientAccountVO;

/**
 * 客户银行账户列表适配器
 *
 */
public class ClientBankAccountAdapter extends CustomAdapter<ClientAccountVO, ClientBankAccountAdapter.MyViewHolder> {


    public ClientBankAccountAdapter(Context context) {
        super(context, R.layout.adapter_client_bank_account);
    }

    /**
     * Holds the three text views, looked up once when a row is inflated so later binds skip the
     * lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        TextView bankNameView;

        TextView bankAccountView;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            bankNameView = itemView.findViewById(R.id.tvBankName);
            bankAccountView = itemView.findViewById(R.id.tvBankAccount);
        }

    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Looks the item up by the holder's adapter position rather than the position argument.
        final ClientAccountVO bankAccountVO = getDataByPosition(myViewHolder.getAdapterPosition());
        myViewHolder.nameView.setText(bankAccountVO.getName());
        myViewHolder.bankNameView.setText(bankAccountVO.getBankName());
        myViewHolder.bankAccountView.setText(bankAccountVO.getAccount());
    }

}
