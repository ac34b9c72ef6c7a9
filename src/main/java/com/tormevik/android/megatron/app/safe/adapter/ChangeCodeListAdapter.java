/*
 * Binds rows of a code-color change list. Each ChangeCodeListVO supplies a time, a reason (shown
 * in the location field) and a numeric color. bindStatusColor turns that number into a
 * SafeCodeColorType and shows its label in a matching text color. onBindViewHolder hides the
 * divider under the last row only.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.ChangeCodeListVO;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeColorType;

/**
 * 转码记录标签adapter
 *
 */

public class ChangeCodeListAdapter extends CustomAdapter<ChangeCodeListVO, ChangeCodeListAdapter.ViewHolder> {

    public ChangeCodeListAdapter(Context context) {
        super(context, R.layout.adapter_change_code_list);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView timeText;
        TextView colorText;
        TextView sourceLocationText;
        View lineView;

        public ViewHolder(View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.tvTime);
            colorText = itemView.findViewById(R.id.tvColor);
            sourceLocationText = itemView.findViewById(R.id.tvSourceLocation);
            lineView = itemView.findViewById(R.id.lineView);
        }

    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Maps the int through SafeCodeColorType.getEnumForId and shows that enum's text. RED, YELLOW
     * and GREEN each get their own color, and any other enum value falls back to grey.
     */
    private void bindStatusColor(TextView statusColorText, int updateColor){
        SafeCodeColorType colorType = SafeCodeColorType.getEnumForId(updateColor);
        statusColorText.setText(colorType.getStrValue());
        switch (colorType){
            case RED:
                statusColorText.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case YELLOW:
                statusColorText.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                break;
            case GREEN:
                statusColorText.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            default:
                statusColorText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
                break;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The data index is the holder's binding position; the same value decides below whether
        // this is the last row.
        final int tmpPosition = holder.getBindingAdapterPosition();
        ChangeCodeListVO vo = getDataByPosition(tmpPosition);

        holder.timeText.setText(vo.getUpdateTime());
        holder.sourceLocationText.setText(vo.getUpdateReason());
        bindStatusColor(holder.colorText,vo.getUpdateColor());
        // Only the final row hides its divider: with 5 items, position 4 hides it and positions 0
        // to 3 show it. The VISIBLE branch is needed because a holder that was last may be reused
        // for a middle row.
        if (tmpPosition == getItemCount() - 1){
            holder.lineView.setVisibility(View.GONE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);

        }
    }
}
