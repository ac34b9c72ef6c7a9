/*
 * Fills each row of a driver safety-index ranking with one DriverSafetyIndexRankVO.
 * onBindViewHolder reads the item for the holder's binding position and passes its fields to the
 * helpers. The first three positions get a medal and background, a bold 16sp name and a
 * highlighted score; later rows get a numeric rank and plain styling. License type and driving
 * experience are optional and are hidden when empty. A row click passes a ClickMethodProxy check
 * and then reaches onItemViewClickListener with the captured position.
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
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.safe.DriverSafetyIndexRankVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 驾驶员安全达人列表适配器
 *
 */
public class DriverSafetyIndexRankAdapter extends CustomAdapter<DriverSafetyIndexRankVO, DriverSafetyIndexRankAdapter.DriverRankViewHolder> {

    public DriverSafetyIndexRankAdapter(Context context) {
        super(context, R.layout.adapter_driver_safety_index_rank);
    }

    /**
     * Caches every row view at creation. The license field is a QMUIAlphaTextView, but only
     * TextView methods are used on it here.
     */
    static class DriverRankViewHolder extends RecyclerView.ViewHolder {

        ImageView rankImage;
        TextView rankText;
        ImageView rankBackground;
        TextView driverNameText;
        QMUIAlphaTextView licenseTypeText;
        TextView driverExperienceText;
        TextView safetyIndexText;

        DriverRankViewHolder(View itemView) {
            super(itemView);
            rankImage = itemView.findViewById(R.id.imvRank);
            rankText = itemView.findViewById(R.id.tvRank);
            rankBackground = itemView.findViewById(R.id.imvBgRank);
            driverNameText = itemView.findViewById(R.id.tvDriverName);
            licenseTypeText = itemView.findViewById(R.id.tvLicenseType);
            driverExperienceText = itemView.findViewById(R.id.tvDriverExperence);
            safetyIndexText = itemView.findViewById(R.id.tvSafetyIndex);
        }
    }

    @Override
    public DriverRankViewHolder createViewHolder(View itemView) {
        return new DriverRankViewHolder(itemView);
    }

    /**
     * Positions 0 to 2 get a medal image over a colored background and later rows a plain number.
     * Both branches set the visibility of all three views, so a reused holder is fully reset.
     */
    private void bindRank(DriverRankViewHolder holder, int position){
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
            // The displayed rank is the position plus one, so position 7 shows "8".
            holder.rankText.setText(position + 1 + "");
            // Clears the medal background so a recycled top-three holder does not keep it while
            // hidden.
            holder.rankBackground.setImageResource(0);
        }
    }

    /**
     * Top-three names are bold at 16sp and the rest normal at 14sp; both branches set typeface and
     * size because holders are reused.
     */
    private void bindDriverName(TextView driverNameText, String driverName, int position){
        driverNameText.setText(driverName);
        if(position < 3){
            driverNameText.setTypeface(null, Typeface.BOLD);
            driverNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }else{
            driverNameText.setTypeface(null, Typeface.NORMAL);
            driverNameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }

    /**
     * Hides the field when StringUtils.isNotEmpty rejects the value. The value "新手" is shown as it
     * is; any other value gets "驾龄" appended, so "3年" becomes "3年驾龄".
     */
    private void bindDriverExperience(TextView driverExperienceText, String experience){
        if(StringUtils.isNotEmpty(experience)){
            if("新手".equals(experience)){
                driverExperienceText.setText(experience);
            }else{
                driverExperienceText.setText(experience + "驾龄");
            }
            driverExperienceText.setVisibility(View.VISIBLE);
        }else{
            driverExperienceText.setVisibility(View.GONE);
        }
    }

    /**
     * Rounds the score to the nearest whole number (92.5 shows 93). The top three are bold in the
     * highlight color and later rows are normal in the plain text color.
     */
    private void bindSafetyIndex(TextView safetyIndexText, double safetyIndex, int position){
        safetyIndexText.setText(String.valueOf(Math.round(safetyIndex)));
        if(position < 3){
            safetyIndexText.setTypeface(null, Typeface.BOLD);
            safetyIndexText.setTextColor(this.context.getResources().getColor(R.color.font_color_FF6D3B));
        }else{
            safetyIndexText.setTypeface(null, Typeface.NORMAL);
            safetyIndexText.setTextColor(this.context.getResources().getColor(R.color.text_black_color));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DriverRankViewHolder holder, int position) {
        // Uses the binding position, not the position argument; the final copy is what the click
        // listener reports later.
        final int tmpPosition = holder.getBindingAdapterPosition();
        DriverSafetyIndexRankVO rankVO = getDataByPosition(tmpPosition);

        bindRank(holder, tmpPosition);
        bindDriverName(holder.driverNameText, rankVO.getDriverName(), tmpPosition);

        // The license type is shown only when present, with every comma stripped, so "A1,B2"
        // displays as "A1B2"; otherwise the view is hidden so a reused holder shows nothing stale.
        if (StringUtils.isNotEmpty(rankVO.getLicenseType())) {
            holder.licenseTypeText.setText(rankVO.getLicenseType().replaceAll(",", ""));
            holder.licenseTypeText.setVisibility(View.VISIBLE);
        } else {
            holder.licenseTypeText.setVisibility(View.GONE);
        }

        bindDriverExperience(holder.driverExperienceText, rankVO.getDriverExperence());
        bindSafetyIndex(holder.safetyIndexText, rankVO.getSafetyIndex(), tmpPosition);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                // The proxy is created lazily, once per listener, and kept for later clicks.
                if (clickMethodProxy == null) clickMethodProxy = new ClickMethodProxy();
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/DriverSafetyIndexRankAdapter$1", "onClick", new Object[]{v});
                // A true result from the proxy drops the click before the item listener runs.
                if (clickMethodProxy.onClickProxy(param)) return;
                if(DriverSafetyIndexRankAdapter.this.onItemViewClickListener != null){
                    DriverSafetyIndexRankAdapter.this.onItemViewClickListener.onItemViewClick(v, tmpPosition);
                }

            }
        });
    }
}
