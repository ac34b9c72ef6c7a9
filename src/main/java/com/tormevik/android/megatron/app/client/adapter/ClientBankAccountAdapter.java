/*
 * Binds each client bank account to a row showing the account name, bank name and account number,
 * read by the holder's adapter position straight from the item.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientAccountVO;

/**
 * 客户详情-银行卡号Adapter
 */
public class ClientBankAccountAdapter extends CustomAdapter<ClientAccountVO, ClientBankAccountAdapter.MyViewHolder> {

    public ClientBankAccountAdapter(Context context) {
        super(context, R.layout.adapter_client_bank_account);
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Reads the item by the holder's current adapter position rather than the position
        // argument. The values are set exactly as returned, without the drawEmptyText handling the
        // address adapter uses.
        ClientAccountVO accountVO = getDataByPosition(holder.getAdapterPosition());
        holder.name.setText(accountVO.getName());
        holder.bankName.setText(accountVO.getBankName());
        holder.bankAccount.setText(accountVO.getAccount());
    }

    /**
     * Holds the three text views, looked up once per inflated row so that each bind only sets
     * text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;          // 开户名
        TextView bankName;      // 开户行
        TextView bankAccount;   // 卡号

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvName);
            bankName = itemView.findViewById(R.id.tvBankName);
            bankAccount = itemView.findViewById(R.id.tvBankAccount);
        }
    }
}
