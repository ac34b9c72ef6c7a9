/*
 * Renders each client-setting item as a list row showing its customer type, source label,
 * classification name, a comma-joined list of associated field names and its customer count. Edit
 * and delete buttons are considered only for rows whose source is not the system type, and only
 * once a button configuration has been supplied through setButtonVO. Both buttons share one
 * listener that reports the row's data index to the inherited onItemViewClickListener. The data
 * index is the holder's adapter position minus one.
 */
package com.tormevik.android.megatron.app.ui.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.AssociatedFieldsType;
import com.tormevik.android.megatron.app.bean.client.ClientSettingButtonVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingListVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingType;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户设置项管理界面的列表项适配器类
 */
public class ClientSettingListAdapter extends CustomAdapter<ClientSettingListVO, ClientSettingListAdapter.MyViewHolder> {

    /**
     * Button configuration for non-system rows; while it is null those rows hide their operate
     * bar.
     */
    private ClientSettingButtonVO buttonVO;

    public ClientSettingListAdapter(Context context) {
        super(context, R.layout.adapter_client_setting_list);
    }

    /**
     * Only stores the value and does not notify the adapter, so rows already on screen keep their
     * old buttons until they are rebound.
     */
    public void setButtonVO(ClientSettingButtonVO buttonVO) {
        this.buttonVO = buttonVO;
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Adapter position 3 maps to dataList index 2; pos is captured here, so the click listener
        // reports the index as of this bind.
        final int pos = holder.getAdapterPosition() - 1;
        final ClientSettingListVO itemBean = dataList.get(pos);

        holder.customerTypeText.setText(itemBean.getCustomerType());

        ClientSettingType settingType = ClientSettingType.getEnumForId(itemBean.getSource());
        // System-sourced rows hide the whole operate bar whatever buttonVO allows.
        if(settingType == ClientSettingType.TYPE_SYSTEM){// 来源是系统的 不显示操作按钮
            holder.bottomOperateLayout.setVisibility(View.GONE);
        }else{
            if(buttonVO != null) {
                // Each button's visibility follows its own flag, and its text is set even when it
                // is hidden.
                holder.editButton.setVisibility(buttonVO.isEdit() ? View.VISIBLE : View.GONE);
                holder.editButton.setText(buttonVO.getEditText());
                holder.deleteButton.setVisibility(buttonVO.isDelete() ? View.VISIBLE : View.GONE);
                holder.deleteButton.setText(buttonVO.getDeleteText());
                // Called after both buttons' visibility is set, so it works from their final
                // states.
                ViewUtil.drawLltButtonListVisible(holder.bottomOperateLayout);
            }else{
                // Set explicitly because a recycled holder may still show the bar from an earlier
                // row.
                holder.bottomOperateLayout.setVisibility(View.GONE);
            }
        }

        holder.sourceText.setText(settingType.getStrValue());

        CustomerClassificationType classificationType = CustomerClassificationType.getEnumForId(itemBean.getCustomerClassification());
        // An unknown classification id shows "--" instead of leaving stale text from a recycled
        // row.
        if(classificationType != null) {
            holder.classificationText.setText(classificationType.getName());
        }else{
            holder.classificationText.setText("--");
        }

        showAssociatedFields(holder.associatedFieldsText,itemBean.getAssociatedFields());

        holder.customerNumberText.setText(String.valueOf(itemBean.getCustomerNumber()));

        // One listener serves both buttons, so the receiver tells edit from delete by the view
        // passed in.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v,pos);
                }
            }
        };
        holder.editButton.setOnClickListener(onClickListener);
        holder.deleteButton.setOnClickListener(onClickListener);
    }

    /**
     * 绘制关联字段
     * @param dataList 关联字段编码集合
     */
    private void showAssociatedFields(TextView textView,List<String> dataList){
        // Walks the enum in declaration order, skipping its first constant, and appends ",name"
        // for each constant whose code is in dataList. With enum order X, A, B and dataList
        // ["B","A"] this builds ",A,B". Codes that match no constant, or match the skipped one,
        // are ignored, and duplicate codes still add a name only once.
        StringBuilder builder = new StringBuilder();
        if (ListUtil.isNotNullList(dataList)) {
            List<AssociatedFieldsType> typeList = new ArrayList<>(Arrays.asList(AssociatedFieldsType.values()));
            typeList.remove(0); // 跳过第一个类型
            for (AssociatedFieldsType item : typeList) {
                if(!dataList.contains(item.getCode()))
                    continue;
                // 按枚举定义的关联字段顺序遍历 保证顺序不变
                builder.append(",");
                builder.append(item.getName());
            }
        }

        // Strips only the leading separator: ",A,B" becomes "A,B". A null or empty list gives "".
        String showText = builder.toString().replaceFirst(",","");
        StringUtils.drawEmptyText(textView,showText);
    }

    /**
     * The field initializers run after super(itemView) has set itemView, so each lookup resolves
     * against the inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView   customerTypeText           = itemView.findViewById(R.id.tvCustomerType);           //客户类型文字
        TextView   sourceText                 = itemView.findViewById(R.id.tvSource);                 //来源文字
        TextView   classificationText         = itemView.findViewById(R.id.tvCustomerClassification);    //客户分类文字
        TextView   associatedFieldsText       = itemView.findViewById(R.id.tvAssociatedFields);       //关联字段文字
        TextView   customerNumberText         = itemView.findViewById(R.id.tvCustomerNumber);    //客户数文字
        QMUIRoundButton editButton              = itemView.findViewById(R.id.btnEdit);                       //编辑按钮
        QMUIRoundButton deleteButton            = itemView.findViewById(R.id.btnDelete);                       //删除按钮

        LinearLayout    bottomOperateLayout     = itemView.findViewById(R.id.lltBottomOperate);

        MyViewHolder(View itemView) {
            super(itemView);
        }
    }


}
