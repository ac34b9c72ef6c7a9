/*
 * Lists the basic field types offered when adding an examine; each row shows a type icon and a
 * name. Binding looks up the icon by type. Taps pass a ClickMethodProxy check before the inherited
 * onItemViewClickListener is called with the position captured at bind time.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineAddBaseCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 新增考核-基础字段
 * 
 */
public class ExamineAddBaseCustomFieldAdapter extends CustomAdapter<ExamineAddBaseCustomFieldVO,ExamineAddBaseCustomFieldAdapter.BaseCustomFieldViewHolder>{

	public ExamineAddBaseCustomFieldAdapter(Context context) {
		super(context, R.layout.adapter_examine_add_base_custom_field);
	}

	@Override
	public BaseCustomFieldViewHolder createViewHolder(View itemView) {
		return new BaseCustomFieldViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull BaseCustomFieldViewHolder holder, int position) {
		// Final so the click listener below can capture it.
		final int p = holder.getAdapterPosition();
		ExamineAddBaseCustomFieldVO vo = getDataByPosition(p);
		
		// Reset on every bind, since a recycled row may still hold another type's icon.
		setTypeIcon(holder.typeIcon, vo.getType());
		holder.fieldName.setText(vo.getName());
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			private ClickMethodProxy clickProxy ;
			
			@Override
			public void onClick(View v) {
				// Created on the first tap and reused by this listener for later taps.
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineAddBaseCustomFieldAdapter$1","onClick",new Object[]{v});
				// When the proxy returns true, the tap is dropped without reaching the item
				// listener.
				if(clickProxy.onClickProxy(param))return;
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(v, p);
				}
			}
		});
	}
	
	/**
	 * Holds the icon and name views, looked up once per inflated item.
	 */
	static class BaseCustomFieldViewHolder extends RecyclerView.ViewHolder{

		ImageView typeIcon;
		TextView fieldName;

		BaseCustomFieldViewHolder(View itemView) {
			super(itemView);
			
			typeIcon = itemView.findViewById(R.id.imvFieldType);
			fieldName = itemView.findViewById(R.id.tvFieldName);
		}
	}
	
	/**
	 * 根据类型设置字段类型图标，默认为文本输入
	 */
	private void setTypeIcon(ImageView imageView,int type){
		// For example, TYPE_DATE switches to the date icon, while any value not listed below stays
		// on this one.
		int iconResId = R.drawable.icon_examine_field_text_input;
		
		switch (type) {
		// 数字输入
		case ExamineModuleViewType.TYPE_NUMBER_INPUT:
			iconResId = R.drawable.icon_examine_field_number_input;
			break;
		// 单选
		case ExamineModuleViewType.TYPE_RADIO:
			iconResId = R.drawable.icon_examine_field_radio;
			break;
		// 图片上传
		case ExamineModuleViewType.TYPE_PICTURE:
			iconResId = R.drawable.icon_examine_field_picture;
			break;
		// 日期
		case ExamineModuleViewType.TYPE_DATE:
			iconResId = R.drawable.icon_examine_field_date;
			break;
		// 说明
		case ExamineModuleViewType.TYPE_INSTRUCTIONS:
			iconResId = R.drawable.icon_examine_field_instructions;
			break;
		}
		
		// Applied unconditionally, so each bind replaces the previous row's icon.
		imageView.setImageResource(iconResId);
	}
}
