/*
 * Renders one contact detail per row: a type label, the value and an action icon. Office and
 * mobile phone rows get a call icon tinted with the primary color and open the dialer on tap.
 * Every other type gets a grey copy icon and copies the value to the clipboard through
 * ClipboardUtils. The type label is visible only on the row marked first of its type, so
 * consecutive items of one type share one label.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClipboardUtils;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.ClientLinkmanInfoType;
import com.tormevik.android.megatron.app.bean.client.ClientLinkmanInfoVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 客户详情-联系人列表Adapter-电话列表
 */
public class ClientLinkmanPhoneAdapter extends CustomAdapter<ClientLinkmanInfoVO, ClientLinkmanPhoneAdapter.MyViewHolder> {

    public ClientLinkmanPhoneAdapter(Context context) {
        super(context, R.layout.adapter_client_linkman_phone);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position within this adapter's own list of details.
        int adapterPos = holder.getBindingAdapterPosition();
        ClientLinkmanInfoVO infoVO = getDataByPosition(adapterPos);
        // The stored numeric type is turned back into ClientLinkmanInfoType. Its getStrValue
        // supplies the label text and it decides the icon and the tap action.
        ClientLinkmanInfoType infoType = ClientLinkmanInfoType.getEnumForId(infoVO.getLinkmanType());
        holder.phoneName.setText(infoType.getStrValue());

        // Only mobile numbers get the spaced display format. Office phone, fax and email are shown
        // as stored, and the tap handler always uses the raw value.
        if(infoType == ClientLinkmanInfoType.MOBILE_PHONE){
            holder.phone.setText(StringUtils.handlePhoneSpaceDisplayText(infoVO.getLinkmanInfo()));
        } else {
            holder.phone.setText(infoVO.getLinkmanInfo());
        }
        holder.phone.requestLayout();

        // 图标
        if (infoType == ClientLinkmanInfoType.OFFICE_PHONE || infoType == ClientLinkmanInfoType.MOBILE_PHONE){
            holder.actionIcon.setImageResource(R.drawable.icon_call_phone);
            holder.actionIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        } else {
            holder.actionIcon.setImageResource(R.drawable.icon_img_copy);
            holder.actionIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_grey)));
        }

        // A non-first item uses INVISIBLE rather than GONE, so the label still takes its space in
        // the layout while its text is hidden.
        if(infoVO.isFirst()) holder.phoneName.setVisibility(View.VISIBLE);
        else holder.phoneName.setVisibility(View.INVISIBLE);


        // The listener is set on phoneLayout, not the whole row. infoType and infoVO are captured
        // from this bind.
        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/client/adapter/ClientLinkmanPhoneAdapter$1",
                        "onClick", new Object[]{v});
                // Clicks the proxy flags as repeats are dropped before any dial or copy.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (infoType == ClientLinkmanInfoType.OFFICE_PHONE || infoType == ClientLinkmanInfoType.MOBILE_PHONE){
                    SystemTool.goToDialingInterface(context, infoVO.getLinkmanInfo());
                } else {
                    ClipboardUtils.copyText(infoVO.getLinkmanInfo());
                }
            }
        });
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView phoneName;          // 电话类型名称
        QMUIPriorityLinearLayout phoneLayout;
        TextView phone; // 电话号码
        ImageView actionIcon; // 功能按钮


        MyViewHolder(View itemView) {
            super(itemView);
            phoneName = itemView.findViewById(R.id.tvPhoneName);
            phoneLayout = itemView.findViewById(R.id.lltPhone);
            phone = itemView.findViewById(R.id.tvPhone);
            actionIcon = itemView.findViewById(R.id.imvPhone);
        }
    }
}
