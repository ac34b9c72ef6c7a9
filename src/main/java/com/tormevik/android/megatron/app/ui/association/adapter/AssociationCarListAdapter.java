/*
 * Binds car rows showing plate number, type, related organisations and an optional selection mark.
 * The role from PreferUtils decides which texts appear: supervisory organisations see transport
 * names and operating enterprises, while other users see the plate colour, car type and
 * supervisory organisations. When offset is set, adapter positions are shifted down by one to find
 * the data item, and that shifted index is also what click listeners receive. Selection state
 * lives in selectCarMap, keyed by relationId, and the caller supplies it.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.util.PreferUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssociationCarListAdapter extends CustomAdapter<AssociationCarListVO, AssociationCarListAdapter.MyViewHolder> {

    /**
     * Multi-select mode: shows the selection icon and indents the divider further.
     */
    private boolean showSelect;
    /**
     * When true, data index = adapter position - 1, so data is read starting from adapter position
     * 1.
     */
    private boolean offset;//是否需要偏移
    /**
     * Only key membership is used, and the caller may replace or null this map through
     * setSelectCarMap.
     */
    private Map<String, AssociationCarListVO> selectCarMap = new HashMap<>();

    public AssociationCarListAdapter(Context context, boolean showSelect) {
        super(context, R.layout.adapter_association_car_list);
        this.showSelect = showSelect;
    }

    /**
     * Example for a supervisory user with three joined entries: the first name is shown with the
     * count text "3家企业". With one entry the count is hidden. With none, a placeholder name is
     * shown. For other users, an empty list clears the name and hides the count.
     */
    private void bindJoinInfo(AssociationCarListVO bean, MyViewHolder holder) {
        List<AssociationJoinEntVO> joinList = bean.getJoinList();

        if (PreferUtils.isSupervisoryOrganization()) {
            //为监管机构时，展示运营企业
            holder.entNumView.setVisibility(View.GONE);
            if (ListUtil.isNotNullList(joinList)) {
                holder.entNameView.setText(joinList.get(0).getName());
                if (joinList.size() > 1) {
                    holder.entNumView.setVisibility(View.VISIBLE);
                    holder.entNumView.setText(String.format("%s家企业", joinList.size()));
                } else {
                    holder.entNumView.setVisibility(View.GONE);
                }
            } else {
                holder.entNameView.setText("暂无运营企业");
            }
        } else {
            //为普通企业时，展示监管机构
            if (ListUtil.isNotNullList(joinList)) {
                holder.entNameView.setText(joinList.get(0).getName());
                if (joinList.size() > 1) {
                    holder.entNumView.setVisibility(View.VISIBLE);
                    holder.entNumView.setText(String.format("%s家监管机构", joinList.size()));
                } else {
                    holder.entNumView.setVisibility(View.GONE);
                }
            } else {
                holder.entNameView.setText(null);
                holder.entNumView.setVisibility(View.GONE);
            }
        }

    }

    private void setItemMargin(View view) {
        // The cast requires lineView's parent to be a LinearLayout.
        LinearLayout.LayoutParams itemParam = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (showSelect) {//多选
            // Multi-select rows indent the divider 48dp to leave room for the icon, while
            // single-select rows use 16dp; the value is converted to pixels for the current
            // density.
            itemParam.leftMargin = DensityUtils.dip2px(context, 48f);
        } else {//单选
            itemParam.leftMargin = DensityUtils.dip2px(context, 16f);
        }
        view.setLayoutParams(itemParam);
    }

    /**
     * Example: with offset true, binding position 3 maps to data index 2.
     */
    private int getItemPosition(MyViewHolder holder) {
        if (offset) {
            return holder.getBindingAdapterPosition() - 1;
        } else {
            return holder.getBindingAdapterPosition();
        }
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    /**
     * Keeps the caller's map object, so changes the caller makes show after the next refresh; a
     * null map is allowed and treated as nothing selected.
     */
    public void setSelectCarMap(Map<String, AssociationCarListVO> selectCarMap) {
        this.selectCarMap = selectCarMap;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final int position = getItemPosition(holder);
        AssociationCarListVO carInfo = getDataByPosition(position);

        //车牌号码
        holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(carInfo.getCarBrand()));

        // Every bind sets both the icon visibility and the type text, so recycled rows never keep
        // the other role's content.
        if (!PreferUtils.isSupervisoryOrganization()) {
            holder.carTypeIcon.setVisibility(View.VISIBLE);
            PlateColorUtil.drawPlateColor(holder.carTypeIcon, carInfo.getPlateColor());
            holder.typeView.setText(carInfo.getCarType());
        } else {
            holder.typeView.setText(carInfo.getTransportNameByAssociation());
            holder.carTypeIcon.setVisibility(View.GONE);
        }

        bindJoinInfo(carInfo, holder);
        // Reapplied on every bind because the mode decides the margin and holders are reused.
        setItemMargin(holder.lineView);
        if (showSelect) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            // Both images are set explicitly so a recycled holder does not keep the previous row's
            // mark.
            if (selectCarMap != null && selectCarMap.containsKey(carInfo.getRelationId())) {
                holder.selectIcon.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            } else {
                holder.selectIcon.setImageResource(R.drawable.icon_circle_unselect_grey);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        // The listener receives the data index, already shifted by offset, not the adapter
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView plateNumberView;
        TextView typeView;
        TextView entNameView;
        TextView entNumView;
        ImageView carTypeIcon;
        ImageView selectIcon;
        View lineView;

        MyViewHolder(View itemView) {
            super(itemView);
            plateNumberView = itemView.findViewById(R.id.tvPlateNumber);
            typeView = itemView.findViewById(R.id.tvType);
            entNameView = itemView.findViewById(R.id.tvEntName);
            entNumView = itemView.findViewById(R.id.tvEntNum);
            carTypeIcon = itemView.findViewById(R.id.imvCarType);
            selectIcon = itemView.findViewById(R.id.imvSelect);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }
}
