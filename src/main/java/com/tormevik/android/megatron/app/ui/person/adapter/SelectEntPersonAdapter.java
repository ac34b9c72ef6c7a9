/*
 * Binds enterprise personnel rows, each showing avatar, name, phone and a marker for people
 * without a real name, and renders selection in one of two ways chosen by checkType. With
 * checkType 1 the row whose data index equals selectedPosition is highlighted; the owner moves
 * that index with setSingleSelectPosition and clears it with resetSingleSelectPosition. With
 * checkType 2 a checkbox shows the state held in the CheckedEntPersonManager singleton. A click
 * only reports the row's data index through the base class's onItemViewClickListener, so the
 * adapter itself changes no selection state, and the owner must update that state and refresh.
 */
package com.tormevik.android.megatron.app.ui.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.CircleImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.person.EntPersonnelVo;
import com.tormevik.android.megatron.app.ui.person.util.CheckedEntPersonManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SelectEntPersonAdapter extends CustomAdapter<EntPersonnelVo, SelectEntPersonAdapter.ViewHolder> {

    /**
     * Value 1 turns on row highlighting by selectedPosition and value 2 turns on the checkbox; any
     * other value shows neither.
     */
    private int checkType;                      //选中类型
    /**
     * Holds a data index, already offset, not an adapter position; -1 matches no row, so nothing
     * is highlighted.
     */
    private int selectedPosition = -1;

    public SelectEntPersonAdapter(Context context, int checkType) {
        super(context, R.layout.adapter_select_ent_person);
        this.checkType = checkType;
    }

    public void resetSingleSelectPosition(){
        this.selectedPosition = -1;
    }

    public void setSingleSelectPosition(int position){
        this.selectedPosition = position;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Example: adapter position 2 becomes data index 0 and position 5 becomes 3. That same
        // index drives the data lookup, the highlight comparison and the click callback.
        position = holder.getAdapterPosition() - 2;      //减去列表前两项的偏移
        final int realPosition = position;

        EntPersonnelVo entPersonnelVo = getDataByPosition(position);
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(entPersonnelVo.getPersonLogo()),holder.logoView, OptionsUtils.getDefaultPersonOptions());
        holder.nameView.setText(entPersonnelVo.getPersonName());
        holder.phoneView.setText(entPersonnelVo.getPersonPhone());
        // The marker is hidden when a real name is present and shown when it is empty.
        holder.noRealNameView.setVisibility(StringUtils.isNotEmpty(entPersonnelVo.getRealName()) ? View.GONE : View.VISIBLE);
        updateItemColors(holder, position);
        updateCheckbox(holder.checkboxView, entPersonnelVo);

        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v,realPosition);
                }
            }
        });
    }

    /**
     * Every branch sets both text colors and the background, so a recycled row never keeps the
     * highlight of the person it showed before.
     */
    private void updateItemColors(ViewHolder holder, int position) {
        if(this.checkType == 1){
            if (position == selectedPosition) {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.phoneView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.layoutItem.setBackgroundResource(R.color.font_color_FFF3EE);
            } else {
                holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
                holder.phoneView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
                holder.layoutItem.setBackgroundResource(R.color.white);
            }
        }else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.phoneView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.layoutItem.setBackgroundResource(R.color.white);
        }
    }

    /**
     * The fixed set is checked before the ordinary checked map, so a person in both gets the
     * fixed-checked icon; with any checkType other than 2 the checkbox is hidden.
     */
    private void updateCheckbox(ImageView imvCheckbox, EntPersonnelVo entPersonnelVo) {
        if (checkType == 2) {
            imvCheckbox.setVisibility(View.VISIBLE);
            if(CheckedEntPersonManager.getInstance().isFixedCheckedEntPersonIdSetContainEntPerson(entPersonnelVo)){
                imvCheckbox.setImageResource(R.drawable.icon_more_checked_not_click);
            }else if (CheckedEntPersonManager.getInstance().isCheckedEntPersonMapContainEntPerson(entPersonnelVo)){
                imvCheckbox.setImageResource(R.drawable.icon_more_checked);
            }else {
                imvCheckbox.setImageResource(R.drawable.icon_more_no_checked);
            }
        }else{
            imvCheckbox.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutItem;
        ImageView checkboxView;
        CircleImageView logoView;
        TextView nameView;
        TextView phoneView;
        ImageView noRealNameView;

        ViewHolder(View itemView) {
            super(itemView);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.lltItemView);
            checkboxView = itemView.findViewById(R.id.imvCheckbox);
            logoView = itemView.findViewById(R.id.imvLogo);
            nameView = itemView.findViewById(R.id.tvName);
            phoneView = itemView.findViewById(R.id.tvMobile);
            noRealNameView = itemView.findViewById(R.id.imvNoRealName);
        }
    }
}
