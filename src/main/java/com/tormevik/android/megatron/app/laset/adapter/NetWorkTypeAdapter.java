/*
 * Shows a list of plain strings as selectable chips. Every entry equal to selectItem gets the
 * primary background with white text, and the rest get a grey frame with black text. A tap goes
 * through a ClickMethodProxy and reports the tapped string to OnSelectListener. The adapter never
 * changes selectItem itself, so the caller must call setSelectItem and rebind for the highlight to
 * move; a null selectItem highlights nothing.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 网点信息中适用的线路类型
 *
 */
public class NetWorkTypeAdapter extends CustomAdapter<String, NetWorkTypeAdapter.NetWorkTypeViewHolder> {

    /**
     * Compared with equals, so if the list holds the same string twice, both copies are
     * highlighted.
     */
    private String selectItem;       //选中项的value


    private OnSelectListener selectListener;

    public NetWorkTypeAdapter(Context context) {
        super(context, R.layout.adapter_line_style_type);
    }

    public OnSelectListener getOnSelectListener() {
        return selectListener;
    }

    public String getSelectItem() {
        return selectItem;
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The value is only stored, so visible chips keep their old highlight until they are bound
     * again.
     */
    public void setSelectItem(String selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public NetWorkTypeAdapter.NetWorkTypeViewHolder createViewHolder(View view) {
        return new NetWorkTypeAdapter.NetWorkTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NetWorkTypeAdapter.NetWorkTypeViewHolder holder, int position) {
        // No offset here: the adapter position indexes dataList directly, so position 0 binds the
        // first string.
        int currentPosition = holder.getAdapterPosition();
        final String item = this.dataList.get(currentPosition);

        holder.itemTextView.setText(item);

        // Both branches set the background and the text color so a recycled chip drops any earlier
        // highlight.
        if (item.equals(selectItem)) {
            holder.itemLayout.setBackgroundResource(R.drawable.btn_bg_primary_style);
            holder.itemTextView.setTextColor(this.context.getResources().getColor(R.color.white));
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.btn_bg_grey_d6d6d6_frame);
            holder.itemTextView.setTextColor(this.context.getResources().getColor(R.color.text_black_color));
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // A true result from the proxy drops the tap, so the listener is not told.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/NetWorkTypeAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (selectListener != null) {
                    selectListener.onSelect(item);
                }
            }
        });
    }

    class NetWorkTypeViewHolder extends RecyclerView.ViewHolder {

        private TextView itemTextView;

        private RelativeLayout itemLayout;

        public NetWorkTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTextView = itemView.findViewById(R.id.tevLineStyleTypeItem);
            itemLayout = itemView.findViewById(R.id.rltLineStyleTypeItem);
        }
    }

    public interface OnSelectListener {
        void onSelect(String value);
    }

}
