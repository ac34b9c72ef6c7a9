/*
 * Lists cars for sharing, each row with a plate number, a selection marker and dividers chosen by
 * the row's place in the list. Each bind reloads the car from CarShareDao by its id, so the plate
 * and the selected state come from the stored record rather than from the passed item.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareVo;
import com.tormevik.android.megatron.app.db.dao.CarShareDao;

public class ShareCarAdapter extends EasyAdapter<CarShareVo, ShareCarAdapter.ShareCarViewHolder> {

	static class ShareCarViewHolder{
		View topDivider;
		ImageView selectImage;
		TextView plateText;
		View divider;
		View bottomDivider;
	}

	private CarShareDao carShareDao;// 车辆数据库操作类

	public ShareCarAdapter(Context context) {
		super(context, R.layout.adapter_car_share);
		carShareDao = new CarShareDao(context);
	}

	@Override
	public void fillViewContent(CarShareVo data, ShareCarViewHolder vh, final int position)  {
		CarShareVo car = carShareDao.queryCarByCarId(data.getCarID());
		vh.plateText.setText(car.getPlateNumber());

		// Dividers depend on the count and the position: with 3 rows, row 0 shows the top and
		// normal dividers, row 1 the normal one and row 2 the bottom one; a single row shows only
		// the top and bottom dividers.
		if (this.getCount() == 1) {// 如果只有一项 显示顶部和底部分割线
			vh.topDivider.setVisibility(View.VISIBLE);
			vh.divider.setVisibility(View.GONE);
			vh.bottomDivider.setVisibility(View.VISIBLE);
		} else if (position == 0) {// 如果是第一项 显示顶部和普通分割线
			vh.topDivider.setVisibility(View.VISIBLE);
			vh.divider.setVisibility(View.VISIBLE);
			vh.bottomDivider.setVisibility(View.GONE);
		} else {// 非第一项隐藏顶部分割线
			vh.topDivider.setVisibility(View.GONE);

			if (position == this.getCount() - 1) {// 如果是最后一项 显示底部分割线
				vh.divider.setVisibility(View.GONE);
				vh.bottomDivider.setVisibility(View.VISIBLE);
			} else {// 如果是中间项 显示普通分割线
				vh.divider.setVisibility(View.VISIBLE);
				vh.bottomDivider.setVisibility(View.GONE);
			}
		}

		// Selection comes from the database record, so a change must be saved through the DAO
		// before a redraw shows it.
		if (car.getIsSelected()) {
			vh.selectImage.setImageResource(R.drawable.icon_circle_select);
		} else {
			vh.selectImage.setImageResource(R.drawable.icon_circle_unselect);
		}
	}

	@Override
	public ShareCarViewHolder newViewHolder(View convertView) {
		ShareCarViewHolder holder = new ShareCarViewHolder();
		holder.topDivider =  convertView.findViewById(R.id.viewTopDivider);
		holder.selectImage = (ImageView) convertView.findViewById(R.id.imvSelectOrg);
		holder.plateText = (TextView) convertView.findViewById(R.id.tvPlateNumber);
		holder.divider = convertView.findViewById(R.id.viewDivider);
		holder.bottomDivider =  convertView.findViewById(R.id.viewBottomDivider);
		return holder;
	}
}
