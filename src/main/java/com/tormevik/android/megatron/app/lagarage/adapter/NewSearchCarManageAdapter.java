/*
 * Binds each car search result to a row showing the car logo, framed plate number, plate color,
 * car type, optional age and a capacity tag. Row clicks go to the item listener inherited from
 * CustomAdapter. The base adapter inflates the given layout and hands the view to
 * createViewHolder. onBindViewHolder then reads the car from the data list at the adapter position
 * minus one. Each click first passes through a ClickMethodProxy, and only then is the listener
 * told the data index.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarExtendVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 新版搜索车辆adapter
 */
public class NewSearchCarManageAdapter extends CustomAdapter<CarListVO, NewSearchCarManageAdapter.NewSearchCarViewHolder> {

    /**
     * Also sets the inherited context field, which the bind step uses for Glide and for resource
     * colors.
     */
    public NewSearchCarManageAdapter(Context context) {
        super(context, R.layout.adapter_new_car_manage);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public NewSearchCarViewHolder createViewHolder(View view) {
        return new NewSearchCarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewSearchCarViewHolder holder, int position) {
        // The adapter position is shifted down by one to index the data list, so the row at
        // adapter position 1 shows data item 0. This value is captured for the click listener
        // below.
        final int dataPosition = holder.getAdapterPosition() - 1;
        CarListVO carListVO = getDataList().get(dataPosition);
        CarBaseInfoVo baseInfoVo = carListVO.getCarBaseInfoVo();
        // Every view update depends on base info. When it is null, none of the row's views are
        // rewritten.
        if (baseInfoVo != null) {
            // The logo URL is first passed through OSSImageUrlUtil.getResizeUrl. The default car
            // icon shows both while loading and when loading fails.
            Glide.with(context)
                    .load(OSSImageUrlUtil.getResizeUrl(baseInfoVo.getCarLogo()))
                    .error(R.drawable.icon_default_primary_car)
                    .placeholder(R.drawable.icon_default_primary_car)
                    .into(holder.carLogoView);
            holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(baseInfoVo.getPlateNumber()));
            PlateColorUtil.drawPlateColor(holder.plateColorView, baseInfoVo.getPlateColorCode());
            holder.carTypeView.setText(baseInfoVo.getCarTypeValue());
            CarExtendVO carExtendVO = carListVO.getCarExtendVo();
            // Age is shown only when extended info exists and its age string is non-empty, e.g.
            // "3" becomes "3年". Otherwise the view is GONE and takes no space.
            if (carExtendVO != null && StringUtils.isNotEmpty(carExtendVO.getCarAge())) {
                holder.carAgeView.setVisibility(View.VISIBLE);
                holder.carAgeView.setText(String.format("%s年", carExtendVO.getCarAge()));
            } else {
                holder.carAgeView.setVisibility(View.GONE);
            }
            // The SelfCar coop type is tagged as own capacity (自有运力) in blue. Every other coop
            // type is tagged as outsourced (外协运力) in orange. Each tag's background is its text
            // color at 10% alpha.
            if (baseInfoVo.getCoopType() == CoopType.SelfCar.getValue()) {
                holder.capacityTypeView.setText("自有运力");
                holder.capacityTypeView.setTextColor(context.getResources().getColor(R.color.font_color_3B9DFF));
                holder.capacityTypeView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_3B9DFF), .1f));
            } else {
                holder.capacityTypeView.setText("外协运力");
                holder.capacityTypeView.setTextColor(context.getResources().getColor(R.color.font_color_FFB13B));
                holder.capacityTypeView.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_FFB13B), .1f));
            }
        }

        // A new listener is set on every bind, replacing the one left from the row's previous
        // data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // The proxy is created lazily, once per listener instance.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/NewSearchCarManageAdapter$1",
                        "onClick", new Object[]{view});
                // When the proxy returns true, the click is dropped before it reaches the item
                // listener.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    // Reports the data index, already offset by one, not the adapter position.
                    onItemViewClickListener.onItemViewClick(view, dataPosition);
                }
            }
        });
    }

    /**
     * Caches the row's child views, which are looked up once per inflated row.
     */
    class NewSearchCarViewHolder extends RecyclerView.ViewHolder {
        View itemContainer;
        TextView plateNumberView;
        ImageView plateColorView;
        RoundImageView carLogoView;
        QMUIAlphaTextView capacityTypeView;
        TextView carTypeView;
        TextView carAgeView;

        public NewSearchCarViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.lltItemView);
            plateNumberView = itemView.findViewById(R.id.tvPlateNumber);
            plateColorView = itemView.findViewById(R.id.imvPlateColor);
            carLogoView = itemView.findViewById(R.id.imvCarLogo);
            capacityTypeView = itemView.findViewById(R.id.tvCapacityType);
            carTypeView = itemView.findViewById(R.id.tvCarType);
            carAgeView = itemView.findViewById(R.id.tvCarAge);
        }
    }

}
