/*
 * Lists the types a user can pick in the dialog for adding other contact information, with one row
 * per ContactsAddOtherInfoType showing its string value. A tapped row's position goes to the click
 * listener inherited from CustomAdapter. The row layout is handed to the parent in the
 * constructor, and rows are built through createViewHolder.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.ContactsAddOtherInfoType;

/**
 * 添加联系人 点击其他按钮 对话框 展示类型列表适配器
 */
public class CustomerContactsDialogOtherAdapter extends CustomAdapter<ContactsAddOtherInfoType, CustomerContactsDialogOtherAdapter.ViewHolder> {

    public CustomerContactsDialogOtherAdapter(Context context) {
        super(context, R.layout.adapter_contacts_other_type);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // The position is read from the holder and captured by the click listener below, so a tap
        // reports the row index that was bound here.
        final int adapterPosition = viewHolder.getAdapterPosition();

        ContactsAddOtherInfoType type = dataList.get(adapterPosition);
        viewHolder.typeNameView.setText(type.getStrValue());

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView typeNameView;                  //类型名称

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            typeNameView = itemView.findViewById(R.id.typeName);
        }
    }
}
