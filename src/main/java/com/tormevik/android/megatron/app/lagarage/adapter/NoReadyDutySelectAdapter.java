/*
 * Lists duty drivers with name, mobile and avatar, and lets one row be selected and highlighted in
 * orange. The selected row is held in clickIndex as an adapter position. A row click stores it,
 * tells the item listener, then calls notifyDataSetChanged so every row rebinds and only the new
 * selection keeps the highlight. clearClickIndex resets the selection but leaves the refresh to
 * the caller.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.ReadyDutyVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class NoReadyDutySelectAdapter extends CustomAdapter<ReadyDutyVO, NoReadyDutySelectAdapter.DutySelectViewHolder> {

    /**
     * 点击的坐标
     */
    private int clickIndex = -1;

    public NoReadyDutySelectAdapter(Context context) {
        super(context, R.layout.adapter_no_ready_duty_select);
    }

    /**
     * Only resets the field. Rows keep their colors until the list is rebound.
     */
    public void clearClickIndex() {
        this.clickIndex = -1;
    }

    @Override
    public DutySelectViewHolder createViewHolder(View view) {
        return new DutySelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DutySelectViewHolder holder, int position) {
        // The adapter position is used directly as the data index, with no offset, and is captured
        // for the click handler.
        final int index = holder.getAdapterPosition();
        ReadyDutyVO dutyVO = getDataByPosition(index);

        holder.nameView.setText(dutyVO.getDutyDriverName());
        // Asks the name view to lay out again now that its text has changed.
        holder.nameView.requestLayout();
        holder.mobileView.setText(dutyVO.getDutyDriverMobile());
        // The avatar URL is resized and then loaded through Universal Image Loader with the
        // default person display options.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(dutyVO.getLogo()), holder.logoView, OptionsUtils.getDefaultPersonOptions());

        // The type icon is hidden only when isVisible equals 1. Any other value shows it.
        if (dutyVO.getIsVisible() == 1) {
            holder.typeView.setVisibility(View.GONE);
        } else {
            holder.typeView.setVisibility(View.VISIBLE);
        }

        // Both branches set text colors and background, so a recycled row never keeps the look of
        // an earlier selection.
        if (clickIndex == index) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_F66E2C));
            holder.mobileView.setTextColor(context.getResources().getColor(R.color.font_color_F66E2C));
            holder.backgroundLayout.setBackgroundResource(R.color.font_color_FFF3EE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.mobileView.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.backgroundLayout.setBackgroundResource(R.color.white);
        }

        holder.backgroundLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/NoReadyDutySelectAdapter$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Stored before the refresh below, so the rebind highlights this row and clears
                // the old one.
                clickIndex = index;
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, index);
                }
                // Rebinds all rows. A full refresh is needed because the previously selected row,
                // wherever it is, must lose its highlight.
                notifyDataSetChanged();
            }
        });
    }

    static class DutySelectViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView mobileView;
        private ImageView typeView;
        private ImageView logoView;
        private LinearLayout backgroundLayout;

        public DutySelectViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tvName);
            this.mobileView = (TextView) itemView.findViewById(R.id.tvMobile);
            this.typeView = (ImageView) itemView.findViewById(R.id.imvType);
            this.backgroundLayout = (LinearLayout) itemView.findViewById(R.id.lltBg);
            this.logoView = (ImageView) itemView.findViewById(R.id.imvLogo);
        }
    }
}
