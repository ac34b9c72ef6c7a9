/*
 * Renders a row of group titles and marks as selected the one whose position matches currentIndex.
 * Tapping a title does not change the selection here. A tap only reports its position to the
 * inherited onItemViewClickListener. The highlight moves only when setCurrentIndex is called and
 * the rows are rebound.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lamain.AllApplyGroupVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

public class AllApplyGroupTitleAdapter extends CustomAdapter<AllApplyGroupVO, AllApplyGroupTitleAdapter.ViewHolder> {

    /**
     * Position of the highlighted title. It starts at 0, so the first title is selected until
     * another index is set.
     */
    private int currentIndex;

    public AllApplyGroupTitleAdapter(Context context) {
        super(context, R.layout.adapter_add_apply_title);
    }

    /**
     * Only stores the index. Rows keep their old look until the adapter is notified and rebinds
     * them.
     */
    public void setCurrentIndex(int currentIndex){
        this.currentIndex = currentIndex;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        QMUIRoundLinearLayout indicatorLayout;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            indicatorLayout = itemView.findViewById(R.id.lltIndicator);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int currentPosition = holder.getAdapterPosition();
        AllApplyGroupVO groupVO = getDataByPosition(currentPosition);

        holder.nameView.setText(groupVO.getName());

        // For example, with currentIndex 2, only the third row shows the indicator with
        // primary-colored bold text; every other row gets black normal text.
        if(currentIndex == currentPosition){
            holder.indicatorLayout.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected
            // rows keep the same layout.
            holder.indicatorLayout.setVisibility(View.INVISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.text_black_color));
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                if(clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam methodHookParam = MethodHookParam.newInstance( "com/tormevik/android/megatron/app/lamain/adapter/AllApplyGroupTitleAdapter$1", "onClick" , new Object[]{v});
                // A true result from the click proxy drops the tap.
                if(clickProxy.onClickProxy(methodHookParam)) return;

                // With no listener set, the tap does nothing.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, currentPosition);
                }
            }
        });
    }
}
