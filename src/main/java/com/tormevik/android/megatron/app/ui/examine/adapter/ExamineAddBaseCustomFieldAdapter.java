/*
 * Shows a list of ExamineAddBaseCustomFieldVO entries, each with an icon chosen from its field
 * type and its name. A click on a row is reported to the inherited item-click listener with that
 * row's position.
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
import com.tormevik.android.megatron.app.bean.examine.ExamineAddBaseCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;

/**
 * 自定义字段配置列表适配器类
 *
 */
public class ExamineAddBaseCustomFieldAdapter extends CustomAdapter<ExamineAddBaseCustomFieldVO, ExamineAddBaseCustomFieldAdapter.ViewHolder> {

    public ExamineAddBaseCustomFieldAdapter(Context context) {
        super(context, R.layout.adapter_examine_add_base_custom_field);
    }

    /**
     * Maps a field type to its icon. TYPE_TEXT_INPUT shares the default branch, so any type not
     * listed, for example TYPE_ADDRESS, also shows the text-input icon. Because every path assigns
     * drawableResId, it is always set before use.
     */
    private void updateTypeIcon(ImageView typeIcon, int type) {
        int drawableResId;
        switch (type) {
            case ExamineModuleViewType.TYPE_TEXT_INPUT:
            default:
                drawableResId = R.drawable.icon_examine_field_text_input;
                break;
            case ExamineModuleViewType.TYPE_RADIO:
                drawableResId = R.drawable.icon_examine_field_radio;
                break;
            case ExamineModuleViewType.TYPE_PICTURE:
                drawableResId = R.drawable.icon_examine_field_picture;
                break;
            case ExamineModuleViewType.TYPE_INSTRUCTIONS:
                drawableResId = R.drawable.icon_examine_field_instructions;
                break;
            case ExamineModuleViewType.TYPE_NUMBER_INPUT:
                drawableResId = R.drawable.icon_examine_field_number_input;
                break;
            case ExamineModuleViewType.TYPE_DATE:
                drawableResId = R.drawable.icon_examine_field_date;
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
        // Reads the position from the holder rather than from the position parameter.
        final int pos = holder.getAdapterPosition();
        ExamineAddBaseCustomFieldVO itemData = getDataByPosition(pos);

        updateTypeIcon(holder.typeIcon, itemData.getType());
        holder.nameText.setText(itemData.getName());

        // The listener reports pos as captured at this bind, not a position looked up at click
        // time.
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
     * Holds the icon and name views, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView typeIcon;
        TextView nameText;

        ViewHolder(View view) {
            super(view);
            typeIcon = view.findViewById(R.id.imvFieldType);
            nameText = view.findViewById(R.id.tvFieldName);
        }
    }
}
