/*
 * Renders one contact detail per row in the contact screen: a type label, the value and an action
 * icon. The integer type is resolved through ClientLinkmanInfoType. That type decides whether the
 * value is space-formatted, which icon and tint appear, and whether tapping opens the dialer or
 * copies to the clipboard. The label is visible only on entries that ClientLinkmanAdapter marked
 * as first of their kind.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientLinkmanInfoType;
import com.tormevik.android.megatron.app.bean.client.ClientLinkmanInfoVO;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;

/**
 * 客户联系人联系信息适配器
 *
 */
public class ClientLinkmanPhoneAdapter extends CustomAdapter<ClientLinkmanInfoVO, ClientLinkmanPhoneAdapter.MyViewHolder> {


    public ClientLinkmanPhoneAdapter(Context context) {
        super(context, R.layout.adapter_client_linkman_phone);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        QMUIPriorityLinearLayout phoneLayout;

        TextView phoneView;

        ImageView iconView;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvPhoneName);
            phoneLayout = itemView.findViewById(R.id.lltPhone);
            phoneView = itemView.findViewById(R.id.tvPhone);
            iconView = itemView.findViewById(R.id.imvPhone);
        }

    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        ClientLinkmanInfoVO linkmanInfoVO =
                getDataByPosition(myViewHolder.getBindingAdapterPosition());
        ClientLinkmanInfoType linkmanType = ClientLinkmanInfoType.getEnumForId(
                linkmanInfoVO.getLinkmanType());
        myViewHolder.nameView.setText(linkmanType.getStrValue());

        // Only mobile numbers get spaced display text; office phones, faxes and emails appear
        // exactly as stored.
        if (linkmanType == ClientLinkmanInfoType.MOBILE_PHONE) {
            myViewHolder.phoneView.setText(
                    StringUtils.handlePhoneSpaceDisplayText(linkmanInfoVO.getLinkmanInfo()));
        } else {
            myViewHolder.phoneView.setText(linkmanInfoVO.getLinkmanInfo());
        }

        myViewHolder.phoneView.requestLayout();

        // Office and mobile phones get the call icon in the primary color; fax and email get the
        // grey copy icon. Icon and tint are set on every bind because a reused holder may have
        // shown another type.
        if (linkmanType == ClientLinkmanInfoType.OFFICE_PHONE
                || linkmanType == ClientLinkmanInfoType.MOBILE_PHONE) {
            myViewHolder.iconView.setImageResource(R.drawable.icon_call_phone);
            myViewHolder.iconView.setImageTintList(
                    ColorStateList.valueOf(
                            context.getResources().getColor(R.color.colorPrimary)));
        } else {
            myViewHolder.iconView.setImageResource(R.drawable.icon_img_copy);
            myViewHolder.iconView.setImageTintList(
                    ColorStateList.valueOf(
                            context.getResources().getColor(R.color.font_color_grey)));
        }

        // INVISIBLE, unlike GONE, keeps the label's space, so later entries of a kind keep the
        // same offset as the first.
        if (linkmanInfoVO.isFirst()) {
            myViewHolder.nameView.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.nameView.setVisibility(View.INVISIBLE);
        }

        // The listener sits on the value layout, not the whole row, and captures the type and item
        // from this bind.
        myViewHolder.phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkmanType == ClientLinkmanInfoType.OFFICE_PHONE
                        || linkmanType == ClientLinkmanInfoType.MOBILE_PHONE) {
                    // Dialing and copying both use the stored value, not the spaced display text.
                    SystemTool.goToDialingInterface(context, linkmanInfoVO.getLinkmanInfo());
                } else {
                    ClipboardUtils.copyText(linkmanInfoVO.getLinkmanInfo());
                }

            }
        });

    }

}
