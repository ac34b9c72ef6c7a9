/*
 * Binds car list entries into RecyclerView rows that show the car logo, plate number, plate
 * colour, car type, age in years, and a capacity-type badge. The list sits behind two header rows,
 * so the adapter position minus two is the data index. That index is used both to read
 * getDataList() and to report clicks. The displayed fields come from the entry's base info and
 * extend info; when base info is null, none of these views are touched. Row taps are debounced by
 * a ClickMethodProxy and then forwarded to the inherited onItemViewClickListener.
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

public class NewCarManageAdapter extends CustomAdapter<CarListVO,NewCarManageAdapter.CarViewHolder> {

    public NewCarManageAdapter(Context context) {
        super(context, R.layout.adapter_new_car_manage);

        // Assigns the inherited context and inflater fields; the bind code uses context for Glide
        // loading and for colour lookups.
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CarViewHolder createViewHolder(View view) {
        return new CarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarViewHolder holder, int position) {
        // Example: the first car is at adapter position 2 and maps to data index 0. The value is
        // final so the click listener reports the same index.
        final int paramPosition = holder.getAdapterPosition() - 2; //头部存在header 无法直接获取position
        final CarListVO vo = getDataList().get(paramPosition);

        // All display fields are read from the base info, and the age comes from the separate
        // extend info checked below.
        CarBaseInfoVo carBaseInfoVo = vo.getCarBaseInfoVo();
        if(carBaseInfoVo != null){
            // The logo URL goes through the OSS resize helper. The default car icon shows while
            // the image loads and stays if the load fails.
            Glide.with(context).load(OSSImageUrlUtil.getResizeUrl(carBaseInfoVo.getCarLogo()))
                    .error(R.drawable.icon_default_primary_car)
                    .placeholder(R.drawable.icon_default_primary_car)
                    .into(holder.carLogoImage);
            // The plate number is shown after the PlateColorUtil framing helper formats it, and
            // the same utility draws the plate colour code into its image view.
            holder.plateNumberText.setText(PlateColorUtil.getPlateNumberFrame(carBaseInfoVo.getPlateNumber()));
            PlateColorUtil.drawPlateColor(holder.plateColorImage, carBaseInfoVo.getPlateColorCode());
            holder.carTypeText.setText(carBaseInfoVo.getCarTypeValue());

            CarExtendVO carExtendVo = vo.getCarExtendVo();
            // The age is shown as the value followed by 年 only when extend info exists and its age
            // text is non-empty; otherwise the view is hidden with GONE.
            if(carExtendVo!= null && StringUtils.isNotEmpty(carExtendVo.getCarAge())){
                holder.carAgeText.setVisibility(View.VISIBLE);
                holder.carAgeText.setText(String.format("%s年",carExtendVo.getCarAge()));
            }else{
                holder.carAgeText.setVisibility(View.GONE);
            }

            // Self and affiliated types each get their own label and colour, and any other coop
            // value falls into the last branch. In every branch the badge background is the text
            // colour at 10% alpha.
            if(carBaseInfoVo.getCoopType() == CoopType.SelfCar.getValue()){
                holder.capacityTypeText.setText("自有运力");
                holder.capacityTypeText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.capacityTypeText.setBackgroundColor(QMUIColorHelper.setColorAlpha(
                        context.getResources().getColor(R.color.colorPrimary),0.1f));
            } else if(carBaseInfoVo.getCoopType() == CoopType.AffiliationCar.getValue()){
                holder.capacityTypeText.setText("挂靠运力");
                holder.capacityTypeText.setTextColor(context.getResources().getColor(R.color.font_color_3B9DFF));
                holder.capacityTypeText.setBackgroundColor(QMUIColorHelper.setColorAlpha(
                        context.getResources().getColor(R.color.font_color_3B9DFF),0.1f));
            } else{
                holder.capacityTypeText.setText("外协运力");
                holder.capacityTypeText.setTextColor(context.getResources().getColor(R.color.font_color_66CCAA));
                holder.capacityTypeText.setBackgroundColor(QMUIColorHelper.setColorAlpha(
                        context.getResources().getColor(R.color.font_color_66CCAA),0.1f));
            }
        }

        // The whole row is clickable, and each listener instance creates its own debounce proxy on
        // the first click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/NewCarManageAdapter$1",
                        "onClick", new Object[]{v});
                // A click the proxy treats as a repeat returns early and is not forwarded.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener!=null){
                    onItemViewClickListener.onItemViewClick(v,paramPosition);
                }
            }
        });
    }

    /**
     * Inner holder that caches the row's child views, looked up once from the item layout.
     */
    class CarViewHolder extends RecyclerView.ViewHolder{

        View itemLayout;
        TextView plateNumberText;
        ImageView plateColorImage;
        RoundImageView carLogoImage;
        QMUIAlphaTextView capacityTypeText;
        TextView carTypeText;
        TextView carAgeText;

        public CarViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.lltItemView);
            plateNumberText = itemView.findViewById(R.id.tvPlateNumber);
            plateColorImage = itemView.findViewById(R.id.imvPlateColor);
            carLogoImage = itemView.findViewById(R.id.imvCarLogo);
            capacityTypeText = itemView.findViewById(R.id.tvCapacityType);
            carTypeText = itemView.findViewById(R.id.tvCarType);
            carAgeText = itemView.findViewById(R.id.tvCarAge);
        }
    }
}
