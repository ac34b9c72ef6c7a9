/*
 * Binds a list of DynamicDriver records to ListView rows inflated from item_driver_dynamic_list.
 * getView either inflates a new row and stores a DriverViewHolder in its tag, or takes that holder
 * back from a recycled row, then fills it from the record at the position. The time, event status
 * text and dot, refuel line, exception block, photos, voice clips and address are each filled and
 * shown, or hidden with GONE, so a recycled row does not show the previous item's data. A
 * debounced tap on the address row starts the map activity with the record's latitude, longitude
 * and address.
 */
package com.tormevik.android.megatron.app.ladynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.ActivityAction;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.DynamicDriver;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.ladynamic.util.GridViewShowUtil;
import com.tormevik.android.megatron.app.ladynamic.util.VoicePlayingListUtil;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class DriverDynamicListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference from the constructor; the adapter reads it live and never changes it.
	 */
	private ArrayList<DynamicDriver> dynamicList;
	
	/**
	 * Overwritten on each getView call; it refers only to the row currently being bound.
	 */
	DriverViewHolder holder;
	public DriverDynamicListAdapter(Context context, ArrayList<DynamicDriver> dynamicList){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.dynamicList = dynamicList;
	}

	@Override
	public int getCount() {
		return dynamicList.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions and are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and view lookup happen only for rows that have not been created yet; a
		// recycled row brings its holder back through getTag.
		if (convertView == null) { 
			holder = new DriverViewHolder();
			convertView= inflater.inflate(R.layout.item_driver_dynamic_list, parent,false);
			holder.statusPointView = (ImageView) convertView.findViewById(R.id.imvStatusPoint);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
			holder.locationView = (TextView) convertView.findViewById(R.id.tvLocation);
			holder.topView = (TextView) convertView.findViewById(R.id.tvTop);
			holder.pictureGrid = (MyGridView) convertView.findViewById(R.id.gridView);
			holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.lltLocation);
			holder.exceptionLayout = (LinearLayout) convertView.findViewById(R.id.lltException);
			holder.refuelView = (TextView) convertView.findViewById(R.id.tvRefuel);
			holder.errorReasonView = (TextView) convertView.findViewById(R.id.tvErrorReason);
			holder.remarkView = (TextView) convertView.findViewById(R.id.tvRemark);
			holder.voiceListView = (RecyclerView) convertView.findViewById(R.id.rcyVoiceList);
			convertView.setTag(holder);  
		}else{
			holder = (DriverViewHolder) convertView.getTag();  
		}
		final DynamicDriver dynamicDriver = dynamicList.get(position);
		// The output pattern gives month/day hour:minute, for example 03/07 14:05.
		holder.timeView.setText(DateUtil.convertDateFormat(dynamicDriver.getDateTime(), "MM/dd HH:mm"));
		DynamicUtil.setDynamicEventStatus(context, holder.topView, dynamicDriver.getEventAction());
		DynamicUtil.setDynamicEventImage(holder.statusPointView, dynamicDriver.getEventAction());
		// Both empty hides the refuel line; otherwise each value present adds its label, and
		// volume is followed by a space to separate it from the money part when both exist.
		if(!StringUtils.isNotEmpty(dynamicDriver.getVolume()) && !StringUtils.isNotEmpty(dynamicDriver.getMoney())){
			holder.refuelView.setVisibility(View.GONE);
		}else{
			holder.refuelView.setVisibility(View.VISIBLE);
			String content = "";
			if (StringUtils.isNotEmpty(dynamicDriver.getVolume())) {
				content = "加油量：" + dynamicDriver.getVolume() + " ";
			}

			if (StringUtils.isNotEmpty(dynamicDriver.getMoney())) {
				content = content + "加油金额：" + dynamicDriver.getMoney();
			}

			holder.refuelView.setText(content);
		}

        // Any value other than 1 hides the exception block, including when the flag is unset.
        if (dynamicDriver.getIsException() == 1) {
			holder.exceptionLayout.setVisibility(View.VISIBLE);
        } else {
        	holder.exceptionLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(dynamicDriver.getExceptionReason())) {
            // Indexes 0 to 5 cover exactly the label prefix, four characters and a full-width
            // colon, so only the label is bold and dark grey.
            SpannableString spannableString = new SpannableString("异常原因：" + dynamicDriver.getExceptionReason());
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.errorReasonView.setVisibility(View.VISIBLE);
			holder.errorReasonView.setText(spannableString);
        } else {
        	holder.errorReasonView.setVisibility(View.GONE);
        }

        // The remark line depends only on its own text, not on the exception flag.
        if (!StringUtils.isEmpty(dynamicDriver.getRemark())) {
            SpannableString spannableString = new SpannableString("异常描述：" + dynamicDriver.getRemark());
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.remarkView.setVisibility(View.VISIBLE);
			holder.remarkView.setText(spannableString);
        } else {
			holder.remarkView.setVisibility(View.GONE);
        }

		// Both the null check and the size check are needed: a null or empty list hides the grid
		// instead of drawing nothing into it.
		if(dynamicDriver.getPics()!=null && dynamicDriver.getPics().size() > 0){
			holder.pictureGrid.setVisibility(View.VISIBLE);
			GridViewShowUtil.drawPictureList(context, holder.pictureGrid, dynamicDriver.getPics(), 3);
		}else{
			holder.pictureGrid.setVisibility(View.GONE);
		}

        // The voice RecyclerView is filled only when at least one clip exists; otherwise it is
        // hidden so a recycled row's clips do not remain visible.
        if(dynamicDriver.getVoiceList()!=null && dynamicDriver.getVoiceList().size() > 0){
            holder.voiceListView.setVisibility(View.VISIBLE);
            VoicePlayingListUtil.addVoiceList(context, holder.voiceListView, dynamicDriver.getVoiceList());
        }else{
            holder.voiceListView.setVisibility(View.GONE);
        }

		// When the address is empty the whole location row is hidden, which also makes its click
		// listener unreachable.
		if(!StringUtils.isEmpty(dynamicDriver.getAddress())){
			holder.locationLayout.setVisibility(View.VISIBLE);
			holder.locationView.setText(dynamicDriver.getAddress());
		}else{
			holder.locationLayout.setVisibility(View.GONE);
		}

		// Reattached on each bind so the listener captures this position's dynamicDriver rather
		// than the record the recycled row held before.
		holder.locationLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// The lazily created proxy belongs to this listener instance; when onClickProxy
				// returns true the click is treated as a repeat and ignored.
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// debounce repeated clicks
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/adapter/DriverDynamicListAdapter$1",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				Intent intent = new Intent(ActivityAction.LAAMapActivity);
				intent.putExtra("latitude", dynamicDriver.getLat());
				intent.putExtra("longitude", dynamicDriver.getLng());
				intent.putExtra("address", dynamicDriver.getAddress());
				// NEW_TASK lets startActivity succeed even when the stored Context is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Filled once per inflated row and reused through the row's tag on later binds.
	 */
	private class DriverViewHolder{
		ImageView statusPointView;
		TextView timeView;
		TextView contentView;
		TextView locationView;
		TextView topView;
		MyGridView pictureGrid;
		LinearLayout locationLayout;
		private LinearLayout exceptionLayout;
		private TextView refuelView;
		private TextView errorReasonView;
		private TextView remarkView;
        private RecyclerView voiceListView;
	}
}
