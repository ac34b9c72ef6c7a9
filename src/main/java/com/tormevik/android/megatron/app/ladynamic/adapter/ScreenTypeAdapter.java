/*
 * Lists CommonEnum options in item_screen_type rows. The option passed to setCurrent gets yellow
 * text and a visible tick, and every other row gets dark text and no tick. The first row hides its
 * divider line.
 */
package com.tormevik.android.megatron.app.ladynamic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ladynamic.CommonEnum;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ScreenTypeAdapter<T extends CommonEnum> extends EasyAdapter<T, ScreenTypeAdapter.ScreenTypeViewHolder> {

	/**
	 * Compared by identity in fillViewContent, so only the very object passed to setCurrent is
	 * highlighted.
	 */
	private T current;
	private Context context;
	private DisplayImageOptions displayOptions;

	public ScreenTypeAdapter(Context context) {
		super(context, R.layout.item_screen_type);
		this.context = context;
		displayOptions = OptionsUtils.getDefaultEntOptions();
	}

	/**
	 * Only stores the choice; rows show it when they are next filled.
	 */
	public void setCurrent(T current){
		this.current = current;
	}

	@Override
	public void fillViewContent(T data, ScreenTypeViewHolder holder, int position) {
		// Row 0 has nothing above it, so its divider is hidden; the visibility is set both ways
		// because row views are recycled.
		if(position == 0){
			holder.lineView.setVisibility(View.GONE);
		}else{
			holder.lineView.setVisibility(View.VISIBLE);
		}
		if (current == data) {
			holder.contentView.setTextColor(context.getResources().getColor(R.color.font_color_yellow));
			holder.tickView.setVisibility(View.VISIBLE);
		} else {
			holder.contentView.setTextColor(context.getResources().getColor(R.color.font_color_darkblack));
			holder.tickView.setVisibility(View.GONE);
		}
		holder.contentView.setText(data.getStrValue());

	}

	@Override
	public T getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public ScreenTypeViewHolder newViewHolder(View mView) {
		ScreenTypeViewHolder holder = new ScreenTypeViewHolder();
		holder.lineView = mView.findViewById(R.id.lineView);
		holder.contentView = (TextView) mView.findViewById(R.id.tvContent);
		holder.tickView = (ImageView) mView.findViewById(R.id.imvTick);
		return holder;
	}
	
	static class ScreenTypeViewHolder {
		View lineView;
		TextView contentView;
		ImageView tickView;
		
	}
}
