/*
 * Shows position groups, each a name above a three-column nested grid of positions drawn by its
 * own SelectEmployeePositionAdapter. Every grid receives the same position map. A tap on a
 * position adds or removes it in that map by code, redraws that grid, and then reports the group's
 * index through the inherited item listener. The map is the only selection state, so
 * setPositionMap must be called before any position is tapped.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo.PositionData;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 选择岗位组适配器
 */
public class SelectPositionGroupAdapter extends CustomAdapter<PositionInfo, SelectPositionGroupAdapter.PositionGroupViewHolder> {

    /**
     * Selected positions keyed by code; entries are toggled in place, so the caller's own map
     * reflects the selection directly.
     */
    private Map<String, PositionData> positionMap;

    public SelectPositionGroupAdapter(Context context) {
        super(context, R.layout.adapter_select_position_group);
    }

    /**
     * Runs on every bind, so each rebind gives the grid a new adapter, layout manager and
     * listener.
     */
    private void bindPositionList(RecyclerView positionList, List<PositionData> dataList, final int position) {
        //职位列表
        final SelectEmployeePositionAdapter positionAdapter = new SelectEmployeePositionAdapter(context);
        positionAdapter.setDataList(dataList);
        positionAdapter.setPositionMap(positionMap);
        positionList.setAdapter(positionAdapter);
        positionList.setLayoutManager(new GridLayoutManager(context, 3));
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        positionList.setNestedScrollingEnabled(false);
        positionAdapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int childPosition) {
                PositionData item = positionAdapter.getDataByPosition(childPosition);
                String code = item.getCode();
                // A position with an empty code is never added, but the grid is still redrawn and
                // the group click still reported; with code "A1", the first tap adds it and the
                // second removes it.
                if(StringUtils.isNotEmpty(code)){
                    if(positionMap.containsKey(code)){
                        positionMap.remove(code);
                    }else{
                        positionMap.put(code, item);
                    }
                }
                // Redraws only this group's grid; the outer list is not notified here.
                positionAdapter.notifyDataSetChanged();

                if (onItemViewClickListener != null) {
                    // Reports the outer index passed to this bind rather than the child index, so
                    // the receiver learns which group changed.
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    public void setPositionMap(Map<String, PositionData> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public PositionGroupViewHolder createViewHolder(View convertView) {
        return new PositionGroupViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull PositionGroupViewHolder holder, final int position) {
        final int clickPosition = holder.getAdapterPosition();
        // Reads the inherited dataList directly at the holder's adapter position.
        PositionInfo item = dataList.get(clickPosition);

        //岗位组名称
        holder.nameText.setText(item.getName());

        //职位列表
        bindPositionList(holder.positionList, item.getPlist(), position);
    }

    static class PositionGroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        RecyclerView positionList;

        PositionGroupViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvName);
            positionList = (RecyclerView) itemView.findViewById(R.id.rcyPosition);
        }
    }
}
