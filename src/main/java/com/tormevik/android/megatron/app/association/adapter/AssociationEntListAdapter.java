/*
 * Binds a list of supervised enterprises whose rows can carry a selection mark. The selectable
 * flag, fixed at construction, decides whether the select icon is shown and how far the divider is
 * indented. The offset flag decides whether adapter rows are shifted by one before reading data.
 * Selection state lives in a caller-supplied map keyed by relation id, and binding only reads it,
 * so the caller updates the map and triggers a rebind to change the marks. Taps forward the data
 * index to the inherited item listener.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.SupervisionEntListVO;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 监管企业列表，可选择
 */
public class AssociationEntListAdapter extends CustomAdapter<SupervisionEntListVO, AssociationEntListAdapter.EntViewHolder> {

    private boolean selectable;
    private boolean offset;
    /**
     * Starts empty, so nothing is marked until setSelectEntMap supplies a map.
     */
    private Map<String, SupervisionEntListVO> selectedEnts = new HashMap<>();

    public AssociationEntListAdapter(Context context, boolean selectable) {
        super(context, R.layout.adapter_association_ent_list);
        this.selectable = selectable;
    }

    @Override
    public EntViewHolder createViewHolder(View view) {
        return new EntViewHolder(view);
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their old data index
     * until they are rebound.
     */
    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    /**
     * 设置缩进
     */
    private void setIndent(View view) {
        // The cast requires the divider's parent to be a LinearLayout; any other parent makes it
        // throw ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (selectable) {
            // The margin is 48dp when rows are selectable and 16dp otherwise, converted to pixels
            // for the screen density.
            params.leftMargin = DensityUtils.dip2px(context, 48.0f);
        } else {
            params.leftMargin = DensityUtils.dip2px(context, 16.0f);
        }
        view.setLayoutParams(params);
    }


    /**
     * Stores the caller's map itself rather than a copy, so later changes to it show on the next
     * bind; null is allowed and marks nothing.
     */
    public void setSelectEntMap(Map<String, SupervisionEntListVO> selectedEnts) {
        this.selectedEnts = selectedEnts;
    }

    @Override
    public void onBindViewHolder(@NonNull EntViewHolder holder, int pos) {
        int position = getPosition(holder);
        SupervisionEntListVO item = getDataByPosition(position);

        Glide.with(context).load(item.getIcon()).error(R.drawable.icon_default_primary_ent).into(holder.avatar);
        holder.entName.setText(item.getEntName());
        // Counts are formatted with the default locale and a unit suffix; a count of 12, for
        // example, becomes 12人.
        holder.personNum.setText(String.format(Locale.getDefault(), "%d人", item.getCount()));
        holder.carNum.setText(String.format(Locale.getDefault(), "%d辆", item.getCarCount()));

        setIndent(holder.divider);

        if (selectable) {
            // Visibility and the icon are both reset on every bind because holders are recycled
            // between selected and unselected items.
            holder.selectImage.setVisibility(View.VISIBLE);

            // 渐进橙色为选中
            if (selectedEnts != null && selectedEnts.containsKey(item.getRelationId())) {
                holder.selectImage.setImageResource(R.drawable.icon_circle_select_gradient_orange);
            } else {
                holder.selectImage.setImageResource(R.drawable.icon_circle_unselect_grey);
            }
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy proxy;
            @Override
            public void onClick(View v) {
                if (proxy == null) {
                    proxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationEntListAdapter$1",
                        "onClick", new Object[]{v});
                if (proxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    /**
     * With offset set, binding position 4 reads data index 3; without it, position 4 reads index
     * 4.
     */
    private int getPosition(EntViewHolder holder) {
        int position;
        if (offset) {
            position = holder.getBindingAdapterPosition() - 1;
        } else {
            position = holder.getBindingAdapterPosition();
        }
        return position;
    }

    static class EntViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView entName;
        private TextView personNum;
        private TextView carNum;
        ImageView selectImage;
        View divider;

        EntViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.imvIcon);
            entName = itemView.findViewById(R.id.tvEntName);
            personNum = itemView.findViewById(R.id.tvPersonNum);
            carNum = itemView.findViewById(R.id.tvCarNum);
            selectImage = itemView.findViewById(R.id.imvSelect);
            divider = itemView.findViewById(R.id.lineView);
        }
    }
}
