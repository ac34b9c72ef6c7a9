/*
 * Lists vehicles as rows with a logo, a plate number and a combined type/length label, and adapts
 * each row to one of three modes set from outside. In mode 1 the row's selected state mirrors
 * whether the car is selected as a driver in InquiryPriceSelectedObjectManager. In mode 2 a
 * positive quoted price is appended to the label. The hasHeader flag decides how far the adapter
 * position is shifted to reach the data index, and clicks pass a ClickMethodProxy check before the
 * shared item click listener receives that index.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bizorderinquiry.util.InquiryPriceSelectedObjectManager;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 车辆管理的适配器
 *
 */
public class CarManageAdapter extends CustomAdapter<CarListVO, CarManageAdapter.ManageViewHolder> {

	/**
	 * True by default. When true, two leading adapter positions are skipped before the data
	 * starts; when false, one.
	 */
	private boolean hasHeader = true;

	/**
	 * 列表模式：0 车辆管理（默认），1 询价选择司机（选中的行标为选中状态），2 询价报价（车型后显示报价）
	 */
	private int mode = 0;

	public CarManageAdapter(Context context){
		super(context, R.layout.adapter_car_manage);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	class ManageViewHolder extends RecyclerView.ViewHolder{
		
		View itemLayout;
		TextView plateNumberView;
		QMUIRadiusImageView2 logoView;
		TextView carTypeView;
		View lineView;
		
		public ManageViewHolder(View v) {
			super(v);
			itemLayout = v.findViewById(R.id.lltItemView);
			plateNumberView = v.findViewById(R.id.tvPlateNumber);
			logoView = v.findViewById(R.id.imvCarLogo);
			carTypeView = v.findViewById(R.id.tvCarType);
			lineView = v.findViewById(R.id.lineView);
		}
	}

	/**
	 * For adapter position 5 this gives data index 3 with a header and 4 without.
	 */
	private int getDataPosition(ManageViewHolder holder) {
		if (hasHeader) {
			return holder.getAdapterPosition() - 2;
		} else {
			return holder.getAdapterPosition() - 1;
		}

	}

	public void setHasHeader(boolean hasHeader) {
		this.hasHeader = hasHeader;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public ManageViewHolder createViewHolder(View v) {
		return new ManageViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ManageViewHolder holder, int position) {

		final int finalPosition = getDataPosition(holder);
	    final CarListVO carListVO = getDataList().get(finalPosition);
		CarBaseInfoVo carBaseInfoVo = carListVO.getCarBaseInfoVo();

		// Without base info, the row's plate, logo and type views are cleared.
		if(carBaseInfoVo!=null){
			// Each present part is prefixed with a slash and the first slash is removed
			// afterwards. So type Van with length 4.2 gives Van/4.2米, length alone gives 4.2米, and
			// neither gives an empty label.
			StringBuilder stringBuilder = new StringBuilder();

			if(StringUtils.isNotEmpty(carBaseInfoVo.getCarTypeValue())){
				stringBuilder.append("/").append(carBaseInfoVo.getCarTypeValue());
			}

			String carLength = StringUtils.isNotEmpty(carBaseInfoVo.getCarLengthValue()) ? carBaseInfoVo.getCarLengthValue() + "米" : null;
			if (StringUtils.isNotEmpty(carLength)) {
				stringBuilder.append("/").append(carLength);
			}

			String carType = stringBuilder.toString().replaceFirst("/", "");

			ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(carBaseInfoVo.getCarLogo()), holder.logoView,
					OptionsUtils.getDefaultCarRectOptions());
			holder.plateNumberView.setText(PlateColorUtil.getPlateNumberFrame(carBaseInfoVo.getPlateNumber()));
			// A price of zero or less adds nothing, so unquoted cars show the bare label even in
			// mode 2.
			if (mode == 2 && carListVO.getQuotedPrice() > 0) {
				carType = carType + "  报价：" + carListVO.getQuotedPrice() + "元";
			}
			holder.carTypeView.setText(carType);
			if (mode == 1) {
				holder.itemLayout.setSelected(InquiryPriceSelectedObjectManager.getInstance().isSelectedDriver(carBaseInfoVo.getCarId()));
			}
		} else {
			// All row views are reset here because a recycled holder may still show another car's
			// logo, plate and selection.
			ImageLoader.getInstance().displayImage(null, holder.logoView, OptionsUtils.getDefaultCarRectOptions());
			holder.plateNumberView.setText("");
			holder.carTypeView.setText("");
			if (mode == 1) {
				holder.itemLayout.setSelected(false);
			}
		}
		
		// The shifted data index is compared against getItemCount() - 1, so the divider is hidden
		// only on that one row.
		holder.lineView.setVisibility(finalPosition == getItemCount() - 1 ? View.GONE : View.VISIBLE);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View view) {
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// 防重复点击
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/CarManageAdapter$1",
						"onClick", new Object[]{view});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(view, finalPosition);
				}
			}
		});
	}
}
