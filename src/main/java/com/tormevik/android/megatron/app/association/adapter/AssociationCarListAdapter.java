/*
 * Binds AssociationCarListVO records into rows showing the plate number, a type text, the first
 * linked organisation with a count, and an optional selection mark. Callers control two pieces of
 * state. setOffset decides whether the data index trails the adapter position by one, and
 * setSelectCarMap supplies the map, keyed by relation id, that marks selected rows. showSelect is
 * fixed at construction and controls both the selection icon and the divider's left indent. Clicks
 * pass a ClickMethodProxy check and then report the data index to onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationCarListVO;
import com.tormevik.android.megatron.app.bean.association.AssociationJoinEntVO;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 协会已绑定车辆列表适配器
 */
public class AssociationCarListAdapter extends CustomAdapter<AssociationCarListVO, AssociationCarListAdapter.MyViewHolder> {

    /**
     * This is fixed for the adapter's life. When true, every row shows the selection icon and gets
     * the wider divider indent.
     */
    private boolean showSelect;
    /**
     * Keys are relation ids. Only containsKey is used, and the values are never read here. Starts
     * as an empty map but can be replaced, or set to null, through setSelectCarMap.
     */
    private Map<String, AssociationCarListVO> selectCarMap = new HashMap<>();
    /**
     * False by default, so the data index equals the adapter position until setOffset(true) is
     * called.
     */
    private boolean offset;

    public AssociationCarListAdapter(Context context, boolean showSelect) {
        super(context, R.layout.adapter_association_car_list);
        this.showSelect = showSelect;
    }

    /**
     * Shows the first join entry's name, and when there is more than one entry the count label
     * shows the total. For example, three entries give the first name plus 3家企业 for supervisory
     * users, or 3家监管机构 for others. An empty list shows a placeholder for supervisory users and
     * blank text for others, and tvEntNum ends hidden in both cases.
     */
    private void bindEntInfo(AssociationCarListVO item, MyViewHolder holder) {
        List<AssociationJoinEntVO> joinList = item.getJoinList();

        if (PreferUtils.isSupervisoryOrganization()) {
            // Hidden up front so that the empty-list branch below also leaves the count hidden.
            holder.tvEntNum.setVisibility(View.GONE);
            if (ListUtil.isNotNullList(joinList)) {
                holder.tvEntName.setText(joinList.get(0).getName());
                if (joinList.size() > 1) {
                    holder.tvEntNum.setVisibility(View.VISIBLE);
                    holder.tvEntNum.setText(String.format("%s家企业", joinList.size()));
                } else {
                    holder.tvEntNum.setVisibility(View.GONE);
                }
            } else {
                holder.tvEntName.setText("暂无运营企业");
            }
        } else {
            if (ListUtil.isNotNullList(joinList)) {
                holder.tvEntName.setText(joinList.get(0).getName());
                if (joinList.size() > 1) {
                    holder.tvEntNum.setVisibility(View.VISIBLE);
                    holder.tvEntNum.setText(String.format("%s家监管机构", joinList.size()));
                } else {
                    holder.tvEntNum.setVisibility(View.GONE);
                }
            } else {
                holder.tvEntName.setText(null);
                holder.tvEntNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cast requires lineView's parent to be a LinearLayout. The divider starts 48dp in when
     * the select icon is shown and 16dp otherwise. Setting the params back applies the new margin.
     */
    private void setItemMargin(View lineView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
        if (showSelect) {
            layoutParams.leftMargin = DensityUtils.dip2px(context, 48);
        } else {
            layoutParams.leftMargin = DensityUtils.dip2px(context, 16);
        }
        lineView.setLayoutParams(layoutParams);
    }

    /**
     * With offset on, adapter position 3 gives data index 2. With it off, 3 stays 3.
     */
    private int getDataPosition(MyViewHolder holder) {
        int position = 0;
        if (offset) {
            position = holder.getBindingAdapterPosition() - 1;
        } else {
            position = holder.getBindingAdapterPosition();
        }
        return position;
    }

    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    /**
     * Stores the caller's map itself rather than a copy, so later changes to it take effect as
     * rows are rebound. Null is allowed and means no row shows as selected.
     */
    public void setSelectCarMap(Map<String, AssociationCarListVO> selectCarMap) {
        this.selectCarMap = selectCarMap;
    }

    @Override
    public MyViewHolder createViewHolder(View convertView) {
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so that the click listener reports the index computed for this bind.
        final int modelPos = getDataPosition(holder);
        AssociationCarListVO item = getDataByPosition(modelPos);

        holder.tvPlateNumber.setText(PlateColorUtil.getPlateNumberFrame(item.getCarBrand()));

        // Non-supervisory users see the plate-colour image and the car type. Supervisory users see
        // getTransportNameByAssociation() and no image. Both branches set visibility so recycled
        // rows stay consistent.
        if (!PreferUtils.isSupervisoryOrganization()) {
            holder.imvCarType.setVisibility(View.VISIBLE);
            PlateColorUtil.drawPlateColor(holder.imvCarType, item.getPlateColor());

            holder.tvType.setText(item.getCarType());
        } else {
            holder.tvType.setText(item.getTransportNameByAssociation());
            holder.imvCarType.setVisibility(View.GONE);
        }

        bindEntInfo(item, holder);

        // Applied on every bind, so any recycled holder gets the indent matching this adapter's
        // showSelect.
        setItemMargin(holder.lineView);

        if (showSelect) {
            holder.imvSelect.setVisibility(View.VISIBLE);
            // A row counts as selected only when its relation id is a key in the map. A null map
            // leaves every row unselected.
            if (selectCarMap != null && selectCarMap.containsKey(item.getRelationId())) {
                holder.imvSelect.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            } else {
                holder.imvSelect.setImageResource(R.drawable.icon_circle_unselect_grey);
            }
        } else {
            holder.imvSelect.setVisibility(View.GONE);
        }

        // The proxy is created lazily and kept per listener. A true result from onClickProxy
        // swallows the click before the item listener runs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if (clickProxy == null){ clickProxy = new ClickMethodProxy(); }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationCarListAdapter$1",
                        "onClick",new Object[]{v});
                if(clickProxy.onClickProxy(param)){return;}
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, modelPos);
                }
            }
        });
    }

    /**
     * Looks up the row's child views once per holder, so binds only set values on them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPlateNumber;
        TextView tvType;
        TextView tvEntName;
        TextView tvEntNum;
        ImageView imvCarType;
        ImageView imvSelect;
        View lineView;

        MyViewHolder(View convertView) {
            super(convertView);
            tvPlateNumber = itemView.findViewById(R.id.tvPlateNumber);
            tvType = itemView.findViewById(R.id.tvType);
            tvEntName = itemView.findViewById(R.id.tvEntName);
            tvEntNum = itemView.findViewById(R.id.tvEntNum);
            imvCarType = itemView.findViewById(R.id.imvCarType);
            imvSelect = itemView.findViewById(R.id.imvSelect);
            lineView = itemView.findViewById(R.id.lineView);
        }
    }

}
