/*
 * Fills each row of a vehicle safety-index ranking with one CarSafetyIndexRankVO. onBindViewHolder
 * reads the row's item through getDataByPosition and passes its fields to the bind helpers. The
 * helpers give the first three positions a different look from the rest: a medal image and
 * background, a bold, larger plate number and a highlighted score. Holders are reused, so every
 * helper sets each styled property in both branches. A row click passes a ClickMethodProxy check
 * and then reaches the base adapter's onItemViewClickListener with the row's data position.
 */
package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.CarSafetyIndexRankVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 安全达人列表适配器
 */
public class CarSafetyIndexRankAdapter extends CustomAdapter<CarSafetyIndexRankVO, CarSafetyIndexRankAdapter.RankViewHolder> {

    public CarSafetyIndexRankAdapter(Context context) {
        super(context, R.layout.adapter_car_safety_index_rank);
    }

    /**
     * Looks up every row view once, when the holder is created, so each bind only sets values;
     * each id must exist in the row layout or the field stays null.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {

        ImageView rankImage;
        TextView rankText;
        ImageView rankBackground;
        TextView plateNumberText;
        ImageView plateColorView;
        TextView driverNameText;
        TextView safetyIndexText;

        RankViewHolder(View itemView) {
            super(itemView);
            rankImage = itemView.findViewById(R.id.imvRank);
            rankText = itemView.findViewById(R.id.tvRank);
            rankBackground = itemView.findViewById(R.id.imvBgRank);
            plateNumberText = itemView.findViewById(R.id.tvPlateNumber);
            plateColorView = itemView.findViewById(R.id.imvPlateColor);
            driverNameText = itemView.findViewById(R.id.tvDriverName);
            safetyIndexText = itemView.findViewById(R.id.tvSafetyIndex);
        }
    }

    @Override
    public CarSafetyIndexRankAdapter.RankViewHolder createViewHolder(View itemView) {
        return new RankViewHolder(itemView);
    }

    /**
     * Positions 0 to 2 get a medal image over a colored background and later rows get a plain rank
     * number. Both branches set the visibility of all three views, so a reused holder never keeps
     * the look of the other branch.
     */
    void bindRank(RankViewHolder holder, int position){
        if(position < 3){
            holder.rankImage.setVisibility(View.VISIBLE);
            holder.rankText.setVisibility(View.GONE);
            holder.rankBackground.setVisibility(View.VISIBLE);

            if(position == 0){
                holder.rankImage.setImageResource(R.drawable.icon_rank_first);
            }else if(position == 1){
                holder.rankImage.setImageResource(R.drawable.icon_rank_second);
            }else if(position == 2){
                holder.rankImage.setImageResource(R.drawable.icon_rank_third);
            }

            if(position == 0){
                holder.rankBackground.setImageResource(R.drawable.bg_rank_first);
            }else if(position == 1){
                holder.rankBackground.setImageResource(R.drawable.bg_rank_second);
            }else if(position == 2){
                holder.rankBackground.setImageResource(R.drawable.bg_rank_third);
            }
        }else{
            holder.rankImage.setVisibility(View.GONE);
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankBackground.setVisibility(View.GONE);
            // Ranks are shown 1-based, so position 3 shows "4"; adding the empty string turns the
            // int sum into text.
            holder.rankText.setText(position + 1 + "");
            // Also drops the top-three background drawable, which a recycled holder would
            // otherwise still carry while hidden.
            holder.rankBackground.setImageResource(0);
        }
    }

    /**
     * Plate text comes from PlateColorUtil.getPlateNumberFrame. The top three are bold at 16sp and
     * later rows are normal at 14sp; sizes are in sp, so they follow the user's font scale.
     */
    void bindPlateNumber(TextView plateNumberText, String plateNumber, int position){
        plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(plateNumber));
        if(position < 3){
            plateNumberText.setTypeface(null, Typeface.BOLD);
            plateNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }else{
            plateNumberText.setTypeface(null, Typeface.NORMAL);
            plateNumberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    void bindSafetyIndex(TextView safetyIndexText, double safetyIndex, int position){
        // The score is rounded with Math.round, so 87.5 shows as 88 and 87.4 as 87.
        safetyIndexText.setText(String.valueOf(Math.round(safetyIndex)));
        // Top-three scores use the highlight color and later rows the normal text color; both are
        // set on every bind because the holder may be reused.
        if(position < 3){
            safetyIndexText.setTypeface(null, Typeface.BOLD);
            safetyIndexText.setTextColor(this.context.getResources().getColor(R.color.font_color_FF6D3B));
        }else{
            safetyIndexText.setTypeface(null, Typeface.NORMAL);
            safetyIndexText.setTextColor(this.context.getResources().getColor(R.color.text_black_color));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RankViewHolder holder, int position) {
        // Uses the holder's binding position instead of the position argument. The final copy is
        // captured by the click listener below, so a click reports the index the row had when it
        // was bound.
        final int tmpPosition = holder.getBindingAdapterPosition();
        CarSafetyIndexRankVO rankVO = getDataByPosition(tmpPosition);

        bindRank(holder, tmpPosition);
        bindPlateNumber(holder.plateNumberText, rankVO.getPlateNumber(), tmpPosition);
        PlateColorUtil.drawPlateColor(holder.plateColorView, rankVO.getPlateColor());
        holder.driverNameText.setText(rankVO.getDriverName());
        bindSafetyIndex(holder.safetyIndexText, rankVO.getSafetyIndex(), tmpPosition);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                // Each listener creates its own proxy on its first click and reuses it after that.
                if (clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/CarSafetyIndexRankAdapter$1", "onClick", new Object[]{v});
                // When the proxy returns true, the click ends here and the item listener is not
                // called.
                if (clickMethodProxy.onClickProxy(param)) return;
                if(CarSafetyIndexRankAdapter.this.onItemViewClickListener != null){
                    CarSafetyIndexRankAdapter.this.onItemViewClickListener.onItemViewClick(v, tmpPosition);
                }

            }
        });
    }
}
