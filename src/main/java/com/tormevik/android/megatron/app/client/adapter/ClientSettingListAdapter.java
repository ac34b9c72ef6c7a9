/*
 * Fills the rows of a customer-type settings list. Each bind reads one ClientSettingListVO from
 * dataList, one row behind the adapter position, and fills the type, source, classification,
 * associated fields and customer count. Whether the edit/delete bar appears depends on the
 * record's source and on the buttonVO given to setButtonVO. Edit and delete share one click
 * listener. A click first passes through a ClickMethodProxy, then the clicked view and the data
 * index go to onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.client.AssociatedFieldsType;
import com.tormevik.android.megatron.app.bean.client.ClientSettingButtonVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingListVO;
import com.tormevik.android.megatron.app.bean.client.ClientSettingType;
import com.tormevik.android.megatron.app.bean.client.CustomerClassificationType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 客户设置-列表数据适配器
 *
 */
public class ClientSettingListAdapter extends CustomAdapter<ClientSettingListVO, ClientSettingListAdapter.MyViewHolder> {

    /**
     * Flags and labels for the row actions. It stays null until setButtonVO is called, and while
     * it is null every non-system row hides its action bar.
     */
    private ClientSettingButtonVO buttonVO;

    public ClientSettingListAdapter(Context context) {
        super(context, R.layout.adapter_client_setting_list);
    }

    /**
     * 绘制关联字段
     */
    private void drawAssociatedFields(TextView textView, List<String> fieldsList) {
        StringBuilder fieldsNames = new StringBuilder();
        if (ListUtil.isNotNullList(fieldsList)) {
            // The constants are copied so the first one can be dropped, and only the rest are
            // matched, in declaration order. The output therefore follows enum order, not the
            // order of fieldsList, and a code repeated in fieldsList still appears once.
            List<AssociatedFieldsType> enumList = new ArrayList<>(Arrays.asList(AssociatedFieldsType.values()));
            enumList.remove(0);
            for (AssociatedFieldsType fieldsType : enumList) {
                if (fieldsList.contains(fieldsType.getCode())) {
                    // Each match is prefixed with a comma, so matching constants named B and D
                    // builds ",B,D".
                    fieldsNames.append(",").append(fieldsType.getName());
                }
            }
        }
        // replaceFirst strips only the leading comma, turning ",B,D" into "B,D". With no matches,
        // an empty string is handed to drawEmptyText.
        StringUtils.drawEmptyText(textView, fieldsNames.toString().replaceFirst(",", ""));
    }

    /**
     * Affects only rows bound after this call; rows already drawn keep their buttons until they
     * are bound again.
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
        // The adapter position is one ahead of the data index, so position 1 reads
        // dataList.get(0). The index is computed once here and is also captured by the click
        // listener below.
        int dataPosition = holder.getAdapterPosition() - 1;
        ClientSettingListVO listVO = dataList.get(dataPosition);
        holder.customerType.setText(listVO.getCustomerType());
        ClientSettingType settingType = ClientSettingType.getEnumForId(listVO.getSource());
        if (settingType == ClientSettingType.TYPE_SYSTEM) {// 系统客户类型
            // Rows from the system source never show edit or delete, whatever buttonVO allows.
            holder.bottomOperate.setVisibility(View.GONE);
        } else {
            if (buttonVO != null) {
                //绘制编辑按钮
                holder.editButton.setVisibility(buttonVO.isEdit() ? View.VISIBLE : View.GONE);
                holder.editButton.setText(buttonVO.getEditText());
                //绘制删除按钮
                holder.deleteButton.setVisibility(buttonVO.isDelete() ? View.VISIBLE : View.GONE);
                holder.deleteButton.setText(buttonVO.getDeleteText());
                //绘制底部布局
                ViewUtil.drawLltButtonListVisible(holder.bottomOperate);
            }else {
                holder.bottomOperate.setVisibility(View.GONE);
            }
        }
        // The source label is drawn in every branch, including for system rows.
        holder.source.setText(settingType.getStrValue());
        CustomerClassificationType classificationType = CustomerClassificationType.getEnumForId(listVO.getCustomerClassification());
        // An unmatched classification id resolves to null and shows a dash instead.
        if (classificationType != null) {
            holder.customerClassification.setText(classificationType.getName());
        } else {
            holder.customerClassification.setText("--");
        }
        drawAssociatedFields(holder.associatedFields, listVO.getAssociatedFields());
        // String.valueOf turns the count into text, because passing an int straight to setText
        // would be read as a string resource id.
        holder.customerNumber.setText(String.valueOf(listVO.getCustomerNumber()));

        // A new listener is built on every bind so that it captures this row's dataPosition.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // Created on first click and then reused, and because both buttons share this
                // listener they share one proxy.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/client/adapter/ClientSettingListAdapter$1",
                        "onClick",
                        new Object[]{v});

                // When the proxy returns true the click is dropped and the item listener is not
                // called.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Both buttons report the same position, so the receiver tells edit from
                    // delete by the view passed in.
                    onItemViewClickListener.onItemViewClick(v,dataPosition);
                }
            }
        };
        holder.editButton.setOnClickListener(onClickListener);
        holder.deleteButton.setOnClickListener(onClickListener);
    }

    /**
     * Looks up the row's views once per inflated item so that binds do not repeat findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView customerType;
        TextView source;
        TextView customerClassification;
        TextView associatedFields;
        TextView customerNumber;
        QMUIRoundButton editButton;
        QMUIRoundButton deleteButton;
        LinearLayout bottomOperate;

        MyViewHolder(View itemView) {
            super(itemView);
            customerType = itemView.findViewById(R.id.tvCustomerType);
            source = itemView.findViewById(R.id.tvSource);
            customerClassification = itemView.findViewById(R.id.tvCustomerClassification);
            associatedFields = itemView.findViewById(R.id.tvAssociatedFields);
            customerNumber = itemView.findViewById(R.id.tvCustomerNumber);
            editButton = itemView.findViewById(R.id.btnEdit);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            bottomOperate = itemView.findViewById(R.id.lltBottomOperate);
        }
    }
}
