/*
 * Lists the advanced custom fields that can be added to an examine; each row shows a type icon, a
 * name and a remark. Binding picks the icon from the field's type. Taps go through a
 * ClickMethodProxy before reaching the inherited onItemViewClickListener with the bound position.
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
import com.tormevik.android.megatron.app.bean.examine.ExamineAddAdvancedCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleViewType;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 新增考核-自定义字段
 * 
 */
public class ExamineAddAdvancedCustomFieldAdapter extends CustomAdapter<ExamineAddAdvancedCustomFieldVO,ExamineAddAdvancedCustomFieldAdapter.AdvancedCustomFieldViewHolder>{

	public ExamineAddAdvancedCustomFieldAdapter(Context context) {
		super(context, R.layout.adapter_examine_add_advanced_custom_field);
	}

	@Override
	public AdvancedCustomFieldViewHolder createViewHolder(View itemView) {
		return new AdvancedCustomFieldViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull AdvancedCustomFieldViewHolder holder, int position) {
		// Final so the anonymous click listener can capture it; a tap reports the position held at
		// bind time.
		final int p = holder.getAdapterPosition();
		ExamineAddAdvancedCustomFieldVO vo = getDataByPosition(p);
		
		// Set on every bind, because the view may be recycled from a row of another type.
		setTypeIcon(holder.typeIcon, vo.getType());
		holder.fieldName.setText(vo.getName());
		holder.fieldRemark.setText(vo.getRemark());
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			private ClickMethodProxy clickProxy ;
			
			@Override
			public void onClick(View v) {
				// Made on the first tap and kept by this listener; each bind creates a new
				// listener and so a new proxy.
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineAddAdvancedCustomFieldAdapter$1","onClick",new Object[]{v});
				// A true result drops the tap before the item listener sees it.
				if(clickProxy.onClickProxy(param))return;
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(v, p);
				}
			}
		});
	}
	
	/**
	 * Looks up the three row views once per inflated item.
	 */
	static class AdvancedCustomFieldViewHolder extends RecyclerView.ViewHolder{

		ImageView typeIcon;
		TextView fieldName;
		TextView fieldRemark;

		AdvancedCustomFieldViewHolder(View itemView) {
			super(itemView);
			
			typeIcon = itemView.findViewById(R.id.imvFieldType);
			fieldName = itemView.findViewById(R.id.tvFieldName);
			fieldRemark = itemView.findViewById(R.id.tvFiledRemark);
		}
	}
	
	/**
	 * 根据类型设置字段类型图标
	 */
	private void setTypeIcon(ImageView imageView, int type) {
		// Fallback icon for any type not listed in the cases below.
		int iconResId = R.drawable.icon_examine_field_team_member;

		// The case labels must be compile-time constants; for example, TYPE_PARTNER yields the
		// partner icon, while an unlisted type keeps the team-member icon.
		switch (type) {
		// 地址
		case ExamineModuleViewType.TYPE_ADDRESS:
			iconResId = R.drawable.icon_examine_field_address;
			break;
		// 公式计算
		case ExamineModuleViewType.TYPE_COMPUTATIONAL_FORMULA:
			iconResId = R.drawable.icon_examine_field_computational_formula;
			break;
		// 合作伙伴
		case ExamineModuleViewType.TYPE_PARTNER:
			iconResId = R.drawable.icon_examine_field_partner;
			break;
		// 发收货地址
		case ExamineModuleViewType.TYPE_RECEIVE_SEND_ADDRESS:
			iconResId = R.drawable.icon_examine_field_receive_send_address;
			break;
		// 关联考核
		case ExamineModuleViewType.TYPE_RELATION_EXAMINE:
			iconResId = R.drawable.icon_examine_field_relation_examine;
			break;
		}

		// An icon is always set, so a recycled row never keeps a stale one.
		imageView.setImageResource(iconResId);
	}
}
