/*
 * Lists the advanced custom field types that can be added to an approval form. Each row shows an
 * icon chosen from its type, plus its name and remark. Tapping a row reports the view and bound
 * position to onItemViewClickListener, which comes from CustomAdapter.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineAddAdvancedCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;

/**
 * 审批单高级自定义字段适配器
 *
 * 用于显示审批单中的高级自定义字段列表，包括：
 * 1. 团队成员
 * 2. 地址
 * 3. 合作伙伴
 * 4. 收发货地址
 * 5. 计算公式
 * 6. 关联审批
 *
 * 每个字段项显示图标、名称和说明信息，
 * 点击后通过列表项点击监听器回调。
 */
public class ExamineAddAdvancedCustomFieldAdapter extends CustomAdapter<ExamineAddAdvancedCustomFieldVO,
        ExamineAddAdvancedCustomFieldAdapter.FieldViewHolder> {

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public ExamineAddAdvancedCustomFieldAdapter(Context context) {
        super(context, R.layout.adapter_examine_add_advanced_custom_field);
    }

    /**
     * 根据字段类型设置图标
     *
     * @param imageView 图标ImageView
     * @param customFieldType 字段类型
     */
    private void setFieldIcon(ImageView imageView, int customFieldType) {
        int icon;
        // Case labels must be compile-time constants, so the ExamineModuleViewType TYPE_ values
        // are constant ints; a type matching none of them falls through to default.
        switch (customFieldType) {
            case ExamineModuleViewType.TYPE_TEAM_MEMBER:
                icon = R.drawable.icon_examine_field_team_member;
                break;
            case ExamineModuleViewType.TYPE_ADDRESS:
                icon = R.drawable.icon_examine_field_address;
                break;
            case ExamineModuleViewType.TYPE_PARTNER:
                icon = R.drawable.icon_examine_field_partner;
                break;
            case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
                icon = R.drawable.icon_examine_field_receive_send_address;
                break;
            case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
                icon = R.drawable.icon_examine_field_computational_formula;
                break;
            case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
                icon = R.drawable.icon_examine_field_relation_examine;
                break;
            default:
                // The fallback reuses the team-member icon, so any unrecognised type value looks
                // the same as TYPE_TEAM_MEMBER.
                icon = R.drawable.icon_examine_field_team_member;
                break;
        }
        imageView.setImageResource(icon);
    }

    @Override
    public FieldViewHolder createViewHolder(View itemView) {
        return new FieldViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FieldViewHolder holder, int position) {
        // The adapter position is captured for the click listener below, and the listener is
        // replaced on every bind.
        final int adapterPosition = holder.getAdapterPosition();
        ExamineAddAdvancedCustomFieldVO vo = getDataByPosition(adapterPosition);
        // 设置字段图标
        setFieldIcon(holder.iconView, vo.getType());
        // 设置字段名称
        holder.nameView.setText(vo.getName());
        // 设置字段说明
        holder.remarkView.setText(vo.getRemark());

        // 设置项点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * 字段项ViewHolder
     *
     * 持有字段项的三个视图组件：图标、名称和说明
     */
    static class FieldViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;      // 字段图标
        TextView nameView;       // 字段名称
        TextView remarkView;     // 字段说明

        FieldViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.imvFieldType);
            nameView = itemView.findViewById(R.id.tvFieldName);
            // The id is used exactly as declared in the layout, tvFiledRemark.
            remarkView = itemView.findViewById(R.id.tvFiledRemark);
        }
    }
}
