/*
 * Binds a list of DynamicCar records to ListView rows inflated from item_car_dynamic_list, one row
 * per element. getView reuses a recycled row through the CarViewHolder kept in its tag, then fills
 * in the time, driver name, event status text and dot, refuel line, exception block, photos, voice
 * clips and address from the record at that position. Each optional part is either filled and
 * shown or set to GONE, so a recycled row never keeps content from the item it showed before.
 * Tapping the address row opens the map activity with that record's coordinates and address, after
 * a debounce check.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.DynamicCar;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.ladynamic.util.GridViewShowUtil;
import com.tormevik.android.megatron.app.ladynamic.util.VoicePlayingListUtil;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class CarDynamicListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied: getCount and getView read it on every call, so changes the
	 * caller makes to this list appear once the adapter is notified.
	 */
	private ArrayList<DynamicCar> dynamicList;
	
	/**
	 * Shared field that getView overwrites on each call; it points only at the holder of the row
	 * being bound at that moment.
	 */
	CarViewHolder holder;  
	public CarDynamicListAdapter(Context context, ArrayList<DynamicCar> dynamicList){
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
		// The position doubles as the id, so an item's id changes when earlier items are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// children are looked up once into the tag; otherwise the saved holder is reused. Passing
		// false for attachToRoot leaves attaching the row to the ListView.
		if (convertView == null) {  
			holder = new CarViewHolder();  
			convertView= inflater.inflate(R.layout.item_car_dynamic_list, parent,false);
			holder.statusPointView = (ImageView) convertView.findViewById(R.id.imvStatusPoint);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			holder.locationView = (TextView) convertView.findViewById(R.id.tvLocation);
			holder.topView = (TextView) convertView.findViewById(R.id.tvTop);
			holder.pictureGrid = (MyGridView) convertView.findViewById(R.id.gridView);
			holder.driverNameView = (TextView) convertView.findViewById(R.id.tvDriverName);
			holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.lltLocation);
			holder.exceptionLayout = (LinearLayout) convertView.findViewById(R.id.lltException);
			holder.refuelView = (TextView) convertView.findViewById(R.id.tvRefuel);
			holder.errorReasonView = (TextView) convertView.findViewById(R.id.tvErrorReason);
			holder.remarkView = (TextView) convertView.findViewById(R.id.tvRemark);
			holder.voiceListView = (RecyclerView) convertView.findViewById(R.id.rcyVoiceList);
			convertView.setTag(holder);
		}else{
			holder = (CarViewHolder) convertView.getTag();  
		}
		final DynamicCar dynamicCar = dynamicList.get(position);
		holder.timeView.setText(DateUtil.convertDateFormat(dynamicCar.getDateTime(), "MM/dd HH:mm"));
		holder.driverNameView.setText(dynamicCar.getDriverName());
		// The status label and the status dot both come from the same event action value.
		DynamicUtil.setDynamicEventStatus(context, holder.topView, dynamicCar.getEventAction());
		DynamicUtil.setDynamicEventImage(holder.statusPointView, dynamicCar.getEventAction());
		// The refuel line is hidden only when volume and money are both empty. Otherwise the text
		// holds whichever is present: volume 30 with no money gives the volume label, 30 and a
		// trailing space; money 200 alone gives only the money label and 200.
		if(!StringUtils.isNotEmpty(dynamicCar.getVolume()) && !StringUtils.isNotEmpty(dynamicCar.getMoney())){
            holder.refuelView.setVisibility(View.GONE);
        }else{
            holder.refuelView.setVisibility(View.VISIBLE);
            String content = "";
            if (StringUtils.isNotEmpty(dynamicCar.getVolume())) {
                content = "加油量：" + dynamicCar.getVolume() + " ";
            }

            if (StringUtils.isNotEmpty(dynamicCar.getMoney())) {
                content = content + "加油金额：" + dynamicCar.getMoney();
            }

            holder.refuelView.setText(content);
        }

        // Only the value 1 shows the exception block; any other value hides it.
        if (dynamicCar.getIsException() == 1) {
            holder.exceptionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.exceptionLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(dynamicCar.getExceptionReason())) {
            // The label prefix is five characters, four plus a full-width colon, so spans over
            // indexes 0 to 5 bold and darken just the label and leave the reason text in the
            // default style.
            SpannableString spannableString = new SpannableString("异常原因：" + dynamicCar.getExceptionReason());
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.errorReasonView.setVisibility(View.VISIBLE);
            holder.errorReasonView.setText(spannableString);
        } else {
            holder.errorReasonView.setVisibility(View.GONE);
        }

        // Shown whenever the remark is non-empty, decided by the remark alone rather than by the
        // exception flag checked above.
        if (!StringUtils.isEmpty(dynamicCar.getRemark())) {
            SpannableString spannableString = new SpannableString("异常描述：" + dynamicCar.getRemark());
            spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_darkgrey)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(spannableString);
        } else {
            holder.remarkView.setVisibility(View.GONE);
        }

		// A null or empty picture list hides the grid; otherwise the helper redraws it for this
		// record, with 3 as its last argument.
		if(dynamicCar.getPics()!=null && dynamicCar.getPics().size() > 0){
			holder.pictureGrid.setVisibility(View.VISIBLE);
			GridViewShowUtil.drawPictureList(context, holder.pictureGrid, dynamicCar.getPics(), 3);
		}else{
			holder.pictureGrid.setVisibility(View.GONE);
		}

        if(dynamicCar.getVoiceList()!=null && dynamicCar.getVoiceList().size() > 0){
            holder.voiceListView.setVisibility(View.VISIBLE);
            VoicePlayingListUtil.addVoiceList(context, holder.voiceListView, dynamicCar.getVoiceList());
        }else{
            holder.voiceListView.setVisibility(View.GONE);
        }

		if(!StringUtils.isEmpty(dynamicCar.getAddress())){
			holder.locationLayout.setVisibility(View.VISIBLE);
			holder.locationView.setText(dynamicCar.getAddress());
		}else{
			holder.locationLayout.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, replacing the one from the row's previous
		// item, so a click always uses the dynamicCar captured for this position.
		holder.locationLayout.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickMethodProxy;

			@Override
			public void onClick(View v) {
				// The proxy is created on the first click and then kept by this listener, so its
				// state carries across repeated clicks on the same bound row; a true result from
				// onClickProxy drops the click.
				if (clickMethodProxy == null) {
					clickMethodProxy = new ClickMethodProxy();
				}
				// debounce repeated clicks
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/ladynamic/adapter/CarDynamicListAdapter$1",
						"onClick", new Object[]{v});
				if (clickMethodProxy.onClickProxy(param)) {
					return;
				}
				Intent intent = new Intent(ActivityAction.LAAMapActivity);
				intent.putExtra("latitude", dynamicCar.getLat());
				intent.putExtra("longitude", dynamicCar.getLng());
				intent.putExtra("address", dynamicCar.getAddress());
				// The held Context need not be an Activity, and starting an activity from a
				// non-Activity context requires NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row instead of on every
	 * bind.
	 */
	private class CarViewHolder{
		ImageView statusPointView;
		TextView timeView;
		TextView contentView;
		TextView extraTextView;
		ImageView statusIconView;
		TextView topView;
		MyGridView pictureGrid;
		TextView driverNameView;
		LinearLayout locationLayout;
		TextView locationView;
        private LinearLayout exceptionLayout;
        private TextView refuelView;
        private TextView errorReasonView;
        private TextView remarkView;
        private RecyclerView voiceListView;
	}
}
