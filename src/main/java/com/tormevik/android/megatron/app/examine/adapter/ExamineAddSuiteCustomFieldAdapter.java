/*
 * Lists the custom fields available inside suites when adding an examine; each row shows an icon,
 * a name and a remark. Unlike the other field lists, the icon comes from the suite type rather
 * than the field type. Taps are screened by a ClickMethodProxy and then forwarded with the bound
 * position to the inherited onItemViewClickListener.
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
import com.tormevik.android.megatron.app.bean.examine.ExamineAddSuiteCustomFieldVO;
import com.tormevik.android.megatron.app.bean.examine.ExamineModuleSuiteViewType;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 新增考核-套件中的自定义字段
 * 
 */
public class ExamineAddSuiteCustomFieldAdapter extends CustomAdapter<ExamineAddSuiteCustomFieldVO,ExamineAddSuiteCustomFieldAdapter.SuiteCustomFieldViewHolder>{

	public ExamineAddSuiteCustomFieldAdapter(Context context) {
		super(context, R.layout.adapter_examine_add_suite_custom_field);
	}

	@Override
	public SuiteCustomFieldViewHolder createViewHolder(View itemView) {
		return new SuiteCustomFieldViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(@NonNull SuiteCustomFieldViewHolder holder, int position) {
		// Final so the click listener can capture it; a tap reports this bound position.
		final int p = holder.getAdapterPosition();
		ExamineAddSuiteCustomFieldVO vo = getDataByPosition(p);
		
		// Passes getSuiteType, which is matched against the ExamineModuleSuiteViewType constants.
		setTypeIcon(holder.typeIcon, vo.getSuiteType());
		holder.fieldName.setText(vo.getName());
		holder.fieldRemark.setText(vo.getRemark());
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			private ClickMethodProxy clickProxy ;
			
			@Override
			public void onClick(View v) {
				// Created lazily per listener; rebinding installs a new listener and therefore a
				// fresh proxy.
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineAddSuiteCustomFieldAdapter$1","onClick",new Object[]{v});
				// A true result ends the click here.
				if(clickProxy.onClickProxy(param))return;
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(v, p);
				}
			}
		});
	}
	
	/**
	 * Holds the row views, looked up once per inflated item.
	 */
	static class SuiteCustomFieldViewHolder extends RecyclerView.ViewHolder{

		ImageView typeIcon;
		TextView fieldName;
		TextView fieldRemark;

		SuiteCustomFieldViewHolder(View itemView) {
			super(itemView);
			
			typeIcon = itemView.findViewById(R.id.imvFieldType);
			fieldName = itemView.findViewById(R.id.tvFieldName);
			fieldRemark = itemView.findViewById(R.id.tvFiledRemark);
		}
	}
	
	/**
	 * 根据类型设置字段类型图标
	 */
	private void setTypeIcon(ImageView imageView,int suiteType){
		// This is the same icon as the TYPE_CREATE_ORDER case, so create-order and any unlisted
		// suite type look alike; for example, TYPE_REIMBURSEMENT shows the reimbursement icon
		// instead.
		int iconResId = R.drawable.icon_examine_field_suite_create_order;
		
		switch (suiteType) {
		// 套件
		case ExamineModuleSuiteViewType.TYPE_CREATE_ORDER:
			iconResId = R.drawable.icon_examine_field_suite_create_order;
			break;
		// 套件_提报
		case ExamineModuleSuiteViewType.TYPE_REPAIR_REQUEST:
			iconResId = R.drawable.icon_examine_field_suite_repair_request;
			break;
		// 套件_报销
		case ExamineModuleSuiteViewType.TYPE_REIMBURSEMENT:
			iconResId = R.drawable.icon_examine_field_suite_reimbursement;
			break;
		}
		
		// Always called, so a recycled row shows this row's icon.
		imageView.setImageResource(iconResId);
	}
}
