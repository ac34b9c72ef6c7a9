/*
 * Renders dictionary entries as tag cells, highlighting those whose code is in the selected-codes
 * list, and forwards taps to the item click listener with the position. The selection is seeded
 * through initEntTagMap and read back through getSelectedBusinessLabel. The adapter itself never
 * changes the selection on a click.
 */
package com.tormevik.android.megatron.app.entindex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业标签Adapter
 */
public class EntTagAdapter extends CustomAdapter<DictInfo, EntTagAdapter.EntTagViewHolder> {

    //存放已选标签
    private List<String> selectedLabels = new ArrayList<>();

    public EntTagAdapter(Context context) {
        super(context, R.layout.item_dict_gridview);
    }

    /**
     * 获得已选标签
     */
    public List<String> getSelectedBusinessLabel(){
        // Returns the field's own list object, so changes the caller makes to it decide which tags
        // are highlighted on the next rebind.
        return selectedLabels;
    }

    /**
     * 根据已选标签code初始化已选列表
     */
    public void initEntTagMap(List<String> selectedCodes){
        // Replaces the whole selection, and a null argument leaves it empty. The full rebind
        // repaints every cell with its new highlight state.
        selectedLabels.clear();
        if(selectedCodes != null){
            selectedLabels.addAll(selectedCodes);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public EntTagViewHolder createViewHolder(View view) {
        return new EntTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EntTagViewHolder holder, int position) {
        final int finalPosition = holder.getAdapterPosition();
        String dictName = dataList.get(finalPosition).getName();
        String dictCode = dataList.get(finalPosition).getCode();

        // Matching is by code, not by name, with a linear search of the selected list.
        if (selectedLabels.contains(dictCode)){
            holder.dictNameView.setTextAppearance(context, R.style.gridview_item_yellow_style);
            holder.dictNameView.setBackgroundResource(R.drawable.gridview_item_back_yellow);
        }else{
            holder.dictNameView.setTextAppearance(context, R.style.gridview_item_grey_style);
            holder.dictNameView.setBackgroundResource(R.drawable.gridview_item_back_grey);
        }
        holder.dictNameView.setText(dictName);

        // The click only reports the position, so any toggle of selectedLabels and the refresh
        // that follows must be done by the listener.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemViewClickListener != null)
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
            }
        });
    }

    static class EntTagViewHolder extends RecyclerView.ViewHolder{

        public View itemContainer;
        public TextView dictNameView;

        public EntTagViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.itemView);
            dictNameView = itemView.findViewById(R.id.tvDictName);
        }
    }
}
