/*
 * Shows a list of ExamineAddSuiteCustomFieldVO entries. Each row has an icon chosen from its suite
 * type, a name and a remark. A click on a row is reported to the inherited item-click listener
 * with that row's position.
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
import com.tormevik.android.megatron.app.bean.examine.ExamineAddSuiteCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleSuiteViewType;

/**
 * 自定义字段配置列表适配器类
 *
 */
public class ExamineAddSuiteCustomFieldAdapter extends CustomAdapter<ExamineAddSuiteCustomFieldVO, ExamineAddSuiteCustomFieldAdapter.ViewHolder> {

    public ExamineAddSuiteCustomFieldAdapter(Context context) {
        super(context, R.layout.adapter_examine_add_suite_custom_field);
    }

    /**
     * Maps a suite type to its icon. TYPE_CREATE_ORDER shares the default branch, so any unlisted
     * suite type shows the create-order icon.
     */
    private void updateTypeIcon(ImageView typeIcon, int type) {
        int drawableResId;
        switch (type) {
            case ExamineModuleSuiteViewType.TYPE_CREATE_ORDER:
            default:
                drawableResId = R.drawable.icon_examine_field_suite_create_order;
                break;
            case ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT:
                drawableResId = R.drawable.icon_examine_field_suite_reimbursement;
                break;
            case ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST:
                drawableResId = R.drawable.icon_examine_field_suite_repair_request;
                break;
        }

        typeIcon.setImageResource(drawableResId);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the position from the holder rather than from the parameter, and uses it both to
        // fetch the item and in the click listener.
        final int pos = holder.getAdapterPosition();
        ExamineAddSuiteCustomFieldVO itemData = getDataByPosition(pos);

        updateTypeIcon(holder.typeIcon, itemData.getSuiteType());
        holder.nameText.setText(itemData.getName());
        holder.remarkText.setText(itemData.getRemark());

        // Reports the position captured at bind time, not one looked up when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, pos);
                }
            }
        });
    }

    /**
     * Caches the icon, name and remark views, looked up once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIcon;
        TextView nameText;
        TextView remarkText;

        ViewHolder(View view) {
            super(view);
            typeIcon = view.findViewById(R.id.imvFieldType);
            nameText = view.findViewById(R.id.tvFieldName);
            remarkText = view.findViewById(R.id.tvFiledRemark);
        }
    }
}
