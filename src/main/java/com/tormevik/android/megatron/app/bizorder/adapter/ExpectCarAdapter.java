package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;

import java.util.List;

/**
 * 期望车型RecyclerView的Adapter
 */
public class ExpectCarAdapter extends RecyclerView.Adapter<ExpectCarAdapter.ExpectCarViewHolder> {

	/**
	 * This is the index of the highlighted item and defaults to the first. Setting it does not
	 * refresh rows, so the caller must notify the adapter.
	 */
	private int selectedPosition = 0;
	private boolean usualType = false;//为true时最后一项显示图标
	private Context context;
	private LayoutInflater inflater;
	private List<String> items;
	private OnItemViewClickListener itemViewClickListener;
	
	public ExpectCarAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		
	}
	
	public void setDataList(List<String> itemList){
		this.items = itemList;
	}
	
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}
	
	public int getSelectedPosition(){
		return selectedPosition;
	}
	
	public void setIsUsualType(boolean flag){
		usualType = flag; 
	}


	public boolean isUsualType(){
		return usualType;
	}
	
	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public ExpectCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.adapter_expect_car, parent,false);
		return new ExpectCarViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ExpectCarViewHolder holder, int position) {
		// Here the raw adapter position is the list index, with no offset.
		final int index = holder.getAdapterPosition();
		holder.nameText.setText(items.get(index));
		if(index == selectedPosition){
			holder.nameLayout.setBackgroundResource(R.drawable.gridview_item_back_yellow);
		}else{
			holder.nameLayout.setBackgroundResource(R.drawable.gridview_item_back_grey);
		}
		
		// The trailing icon appears only on the last item, and only when usualType is on. Other
		// rows clear it because holders are recycled.
		if(usualType && index == items.size()-1){
			Drawable drawable = context.getResources().getDrawable(R.drawable.btn_bottomitem);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			holder.nameText.setCompoundDrawables(null, null, drawable, null);
		}else{
			holder.nameText.setCompoundDrawables(null, null, null, null);
		}
		
		holder.nameLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemViewClickListener != null){
					itemViewClickListener.onItemViewClick(v, index);
				}
			}
		});
	}
	
	public interface OnItemViewClickListener{
		void onItemViewClick(View view,int position);
	}
	
	public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener){
		this.itemViewClickListener = itemViewClickListener;
	}
	
	class ExpectCarViewHolder extends RecyclerView.ViewHolder{
		
		LinearLayout nameLayout;
		TextView nameText;
		
		ExpectCarViewHolder(View itemView) {
			super(itemView);
			nameLayout = (LinearLayout) itemView.findViewById(R.id.lltName);
			nameText = (TextView) itemView.findViewById(R.id.tvName);
		}
		
	}
	
}
