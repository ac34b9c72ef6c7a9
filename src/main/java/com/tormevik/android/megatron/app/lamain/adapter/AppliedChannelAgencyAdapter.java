/*
 * Renders applied entries, each with a name, a colored state label and a divider. State 1 and
 * state 2 each set their own label text and color and hide the arrow. The divider appears under
 * every row but the last, where showBottomDivider decides.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.EntCanApplyListVO;

public class AppliedChannelAgencyAdapter extends CustomAdapter<EntCanApplyListVO, AppliedChannelAgencyAdapter.ViewHolder> {

    /**
     * Defaults to false, so the last row has no divider until this is set. A new value takes
     * effect only on later binds.
     */
    private boolean showBottomDivider;

    public void setShowBottomDivider(boolean showBottomDivider) {
        this.showBottomDivider = showBottomDivider;
    }

    public AppliedChannelAgencyAdapter(Context context) {
        super(context, R.layout.adapter_applied_channel_agency);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView nameView;
        TextView stateView;
        ImageView arrowView;
        View dividerView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            stateView = itemView.findViewById(R.id.tvState);
            arrowView = itemView.findViewById(R.id.imvArrow);
            dividerView = itemView.findViewById(R.id.viewDivider);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getBindingAdapterPosition gives the position within this adapter, which is what
        // getDataByPosition and getItemCount count against.
        int currentPosition = holder.getBindingAdapterPosition();
        EntCanApplyListVO applyListVO = getDataByPosition(currentPosition);

        holder.nameView.setText(applyListVO.getName());

        int state = applyListVO.getState();
        // State 1 gets an amber label and state 2 a green one; both hide the arrow.
        if(1 == state){
            holder.stateView.setText("审核中");
            holder.stateView.setTextColor(Color.parseColor("#FFB13B"));
            holder.arrowView.setVisibility(View.GONE);
        } else if(2 == applyListVO.getState()){
            holder.stateView.setText("已成为");
            holder.stateView.setTextColor(Color.parseColor("#33CC67"));
            holder.arrowView.setVisibility(View.GONE);
        }

        // For example, with 3 items, rows 0 and 1 always show the divider, and row 2 shows it only
        // when showBottomDivider is true.
        if(currentPosition != getItemCount() - 1){
            holder.dividerView.setVisibility(View.VISIBLE);
        }else {
            holder.dividerView.setVisibility(showBottomDivider ? View.VISIBLE : View.GONE);
        }
    }

}
