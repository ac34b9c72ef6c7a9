/*
 * Shows position groups, each with a title and a nested three-column grid built from
 * SelectEmployeePositionAdapter. One map of selected positions keyed by code, supplied through
 * setPositionMap, is shared by reference with every nested grid, so all of them read the same
 * selection. Tapping a chip toggles its code in that map, repaints that grid, and then tells the
 * owner which group changed through the base class's onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.ui.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.PositionInfo;

import java.util.List;
import java.util.Map;

public class SelectPositionGroupAdapter extends CustomAdapter<PositionInfo, SelectPositionGroupAdapter.ViewHolder> {

    /**
     * Must be set to a non-null map before any chip with a non-empty code is tapped, since the
     * toggle reads and writes it directly.
     */
    private Map<String, PositionInfo.PositionData> positionMap;

    public SelectPositionGroupAdapter(Context context) {
        super(context, R.layout.adapter_select_position_group);
    }

    public void setPositionMap(Map<String, PositionInfo.PositionData> positionMap) {
        this.positionMap = positionMap;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int mapPosition = holder.getAdapterPosition();
        PositionInfo positionInfo = dataList.get(mapPosition);
        holder.nameView.setText(positionInfo.getName());
        // A new nested adapter is built on every bind, so a recycled row never shows the previous
        // group's chips.
        bindEmployeeList(holder.employeeRecyclerView, positionInfo.getPlist(), position);
    }

    private void bindEmployeeList(RecyclerView recyclerView, final List<PositionInfo.PositionData> positionList, final int position) {
        final SelectEmployeePositionAdapter adapter = new SelectEmployeePositionAdapter(context);
        adapter.setDataList(positionList);
        adapter.setPositionMap(positionMap);
        recyclerView.setAdapter(adapter);
        // Fixes the grid at three columns, and turning off nested scrolling lets the grid scroll
        // with the outer list.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemViewClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int pos) {
                // Toggle example: tapping a chip whose code is absent from the map adds it, and
                // tapping it again removes it. A chip with an empty code changes nothing but still
                // causes the repaint and the callback.
                PositionInfo.PositionData positionData = adapter.getDataByPosition(pos);
                String code = positionData.getCode();
                if (StringUtils.isNotEmpty(code)) {
                    if (positionMap.containsKey(code)) {
                        positionMap.remove(code);
                    } else {
                        positionMap.put(code, positionData);
                    }
                }
                adapter.notifyDataSetChanged();

                if (onItemViewClickListener != null) {
                    // The owner receives the group's bind position, not the index of the tapped
                    // chip.
                    onItemViewClickListener.onItemViewClick(v, position);
                }
                }
       });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RecyclerView employeeRecyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            employeeRecyclerView = itemView.findViewById(R.id.rcyPosition);
        }
    }

}
