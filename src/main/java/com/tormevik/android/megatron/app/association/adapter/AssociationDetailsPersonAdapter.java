/*
 * Binds AssociationPersonListVO entries into rows showing an avatar loaded by Glide, a name and a
 * formatted phone number. The data index equals the adapter position, with no shift. Row clicks
 * pass a ClickMethodProxy check and then report that index to onItemViewClickListener.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 协会详情内责任人适配器
 */
public class AssociationDetailsPersonAdapter extends CustomAdapter<AssociationPersonListVO, AssociationDetailsPersonAdapter.PersonViewHolder>{
	
	/**
	 * The row layout id is handed to CustomAdapter, and createViewHolder wraps the view it is
	 * given.
	 */
	public AssociationDetailsPersonAdapter(Context context) {
		super(context, R.layout.adapter_association_details_person);
	}

	@Override
	public PersonViewHolder createViewHolder(View convertView) {
		return new PersonViewHolder(convertView);
	}

	@Override
	public void onBindViewHolder(@NonNull PersonViewHolder holder, int position) {

		// Adapter position 0 reads item 0. The value is final so the click listener reports the
		// index from this bind.
		final int modelPos = holder.getBindingAdapterPosition();
		AssociationPersonListVO model = getDataByPosition(modelPos);

		//让加载错误时显示指定的fallback图片
		Glide.with(context)
				.load(model.getIcon())
				.error(R.drawable.icon_default_primary_person)
				.into(holder.imvIcon);
		holder.tvName.setText(model.getName());
		// The raw phone string is passed through StringUtils.handlePhoneSpaceDisplayText before
		// display instead of being shown as stored.
		holder.tvPhone.setText(StringUtils.handlePhoneSpaceDisplayText(model.getPhone()));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept by this listener. A true result
                // from onClickProxy stops the click before onItemViewClickListener is called.
                if (clickProxy == null){ clickProxy = new ClickMethodProxy(); }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/AssociationDetailsPersonAdapter$1",
                        "onClick",new Object[]{v});
                if(clickProxy.onClickProxy(param)){return;}
                // With no item listener set, the click has no further effect.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, modelPos);
                }
            }
        };
        holder.itemView.setOnClickListener(onClickListener);

	}

	/**
	 * Finds the row's child views once, when the holder is created.
	 */
	static class PersonViewHolder extends RecyclerView.ViewHolder {
		QMUIRadiusImageView2 imvIcon;
        TextView tvName;
		TextView tvPhone;
        TextView tvEntName;
        TextView tvEntNum;

		PersonViewHolder(View convertView) {
			super(convertView);
			imvIcon = convertView.findViewById(R.id.imvIcon);
            tvName = convertView.findViewById(R.id.tvName);
			tvPhone = convertView.findViewById(R.id.tvPhone);
			tvEntName = convertView.findViewById(R.id.tvEntName);
			tvEntNum = convertView.findViewById(R.id.tvEntNum);
		}
	}
}
