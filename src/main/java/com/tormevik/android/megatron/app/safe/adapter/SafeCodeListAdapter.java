/*
 * Lists people with their safe code status. Each bind reads the record one row below the adapter
 * position and shows the name and phone text. bindStatus then turns the record's current colour id
 * into a SafeCodeColorType, whose string becomes the status text and whose constant picks the text
 * colour. Row clicks go through a ClickMethodProxy check and then to onItemViewClickListener with
 * the shifted position.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeColorType;
import com.tormevik.android.megatron.app.bean.safe.SafeCodeListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 安全码列表适配器
 */
public class SafeCodeListAdapter extends CustomAdapter<SafeCodeListVO, SafeCodeListAdapter.ViewHolder> {

    public SafeCodeListAdapter(Context context) {
        super(context, R.layout.adapter_safe_code_list);
    }

    //按安全码颜色显示文字和字体颜色
    private void bindStatus(TextView statusView, int colorId) {
        // getEnumForId decides what an unknown id maps to; whatever constant it returns, anything
        // other than RED, YELLOW or GREEN is drawn in the grey font colour.
        SafeCodeColorType colorType = SafeCodeColorType.getEnumForId(colorId);
        statusView.setText(colorType.getStrValue());
        switch (colorType) {
            case RED:
                statusView.setTextColor(context.getResources().getColor(R.color.font_color_FF3B3B));
                break;
            case YELLOW:
                statusView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
                break;
            case GREEN:
                statusView.setTextColor(context.getResources().getColor(R.color.font_color_33CC67));
                break;
            default:
                statusView.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int index) {
        // Adapter position 1 maps to data item 0, and this shifted value, not the raw adapter
        // position, is what the click listener reports.
        final int position = holder.getBindingAdapterPosition() - 1;
        SafeCodeListVO safeCodeListVO = getDataByPosition(position);
        holder.nameView.setText(safeCodeListVO.getPersonName());
        holder.nameView.requestLayout();
        holder.phoneView.setText(StringUtils.handlePhoneSpaceDisplayText(safeCodeListVO.getPhoneNumber()));
        int colorId = safeCodeListVO.getCurrentColor();
        bindStatus(holder.codeColorView, colorId);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept only for this listener; a true
                // result from onClickProxy ends the click before onItemViewClickListener is
                // reached.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/SafeCodeListAdapter$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) return;
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView phoneView;
        TextView codeColorView;

        /**
         * The three views are looked up once here and reused for every later bind of this holder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            phoneView = itemView.findViewById(R.id.tvPhone);
            codeColorView = itemView.findViewById(R.id.tvCodeColor);
        }
    }
}
