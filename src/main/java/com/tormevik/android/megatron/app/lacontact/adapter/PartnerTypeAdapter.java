/*
 * Shows partnership types (PartnerShip) as selectable chips in a RecyclerView built on
 * CustomAdapter, highlighting the one whose value equals selectedValue. A tap only reports the
 * item through OnSelectListener. The highlight moves only after the caller calls setSelectItem and
 * refreshes the list.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PartnerShip;

/**
 * 企业合作关系选择适配器
 *
 */
public class PartnerTypeAdapter extends CustomAdapter<PartnerShip, PartnerTypeAdapter.PartnerTypeViewHolder> {

    /** 当前选中的值 */
    private int selectedValue;

    private OnSelectListener onSelectListener;

    public OnSelectListener getOnSelectListener() {
        return onSelectListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public PartnerTypeAdapter(Context context) {
        super(context, R.layout.adapter_partner_type);
    }

    /**
     * 设置当前选择的枚举
     * @param selectItem 枚举值
     */
    public void setSelectItem(int selectItem) {
        // Stores the value only. Rows that are already bound keep their look until they are bound
        // again.
        this.selectedValue = selectItem;
    }

    /**
     * 创建ViewHolder
     *
     * @param convertView 复用的View
     */
    @Override
    public PartnerTypeViewHolder createViewHolder(View convertView) {
        return  new PartnerTypeViewHolder(convertView);
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder   ViewHolder
     * @param position 列表位置
     */
    @Override
    public void onBindViewHolder(@NonNull PartnerTypeViewHolder holder, int position) {
        // Reads the item at the holder's current adapter position, not at the position argument.
        final PartnerShip item = dataList.get(holder.getAdapterPosition());
        holder.textView.setText(item.getStrValue());
        // Selection is matched by value. If setSelectItem is never called the field stays 0, so an
        // item whose value is 0 is drawn as selected. Both branches set background and text colour
        // because holders are recycled.
        if (item.getValue() == selectedValue){
            holder.container.setBackgroundResource(R.drawable.btn_bg_primary_frame);
            holder.textView.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.container.setBackgroundResource(R.drawable.btn_bg_grey_d6d6d6_frame);
            holder.textView.setTextColor(context.getResources().getColor(R.color.text_black_color));
        }

        // Attached again on every bind so it captures this row's item. With no listener set, the
        // tap does nothing.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null){
                    onSelectListener.onSelect(item);
                }
            }
        });
    }

    // 自定义ViewHolder类
    class PartnerTypeViewHolder extends RecyclerView.ViewHolder{
        private TextView textView;
        private RelativeLayout container;
        public PartnerTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvPartnerTypeItem);
            container = itemView.findViewById(R.id.rltPartnerTypeItem);
        }
    }

    public interface OnSelectListener{
        void onSelect(PartnerShip item);
    }
}
