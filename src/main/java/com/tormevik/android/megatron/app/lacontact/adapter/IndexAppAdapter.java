/*
 * Drives a draggable list of mini apps backed by the list passed to the constructor. The adapter
 * keeps that same list object, so reordering here is visible to the caller. Binding depends on the
 * edit flag: in edit mode, empty placeholder slots show only a placeholder background and real
 * apps show a remove button, while outside edit mode every app shows its logo and name. The drag
 * helper calls onItemMove, which shifts the item with swap and then rebinds. Row taps and remove
 * taps reach the same listener with the same position, so the listener tells them apart by the
 * view it gets.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.ui.recyclerview.drag.ItemTouchHelperAdapter;
import com.tormevik.android.common.resource.ui.recyclerview.drag.ItemTouchHelperViewHolder;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public class IndexAppAdapter extends RecyclerView.Adapter<IndexAppAdapter.AppViewHolder> implements ItemTouchHelperAdapter {

	private boolean isEditMiniapp = false;
	private Context context;
	private LayoutInflater inflater;
	private List<MiniappInfo> appList;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private OnItemViewClickListener itemViewClickListener;

	/**
	 * Loads the logo only when its URL differs from the one stored in the image view's tag, so
	 * rebinding the same row does not reload the image. The tag is then set to the new URL.
	 */
	private void bindItem(MiniappInfo miniappInfo, AppViewHolder holder) {
		String oldLogo = (String) holder.logoView.getTag();
		if(oldLogo == null || !oldLogo.equals(miniappInfo.getLogo())) {
			imageLoader.displayImage(miniappInfo.getLogo(), holder.logoView, displayOptions);
			holder.logoView.setTag(miniappInfo.getLogo());
		}
		
		holder.nameView.setText(miniappInfo.getName());
	}

	/**
	 * Moves the element at pos1 to pos2 by swapping neighbours one step at a time, so the items in
	 * between shift by one instead of trading places. For example, moving 0 to 2 in [A,B,C] swaps
	 * 0-1 and then 1-2, giving [B,C,A]. Equal positions leave the list unchanged.
	 */
	public static <T> void swap(List<T> list, int pos1, int pos2) {
		if (list == null) {
			throw new IllegalStateException("The list can not be empty...");
		}
		if (pos1 < pos2) {
			for (int i = pos1; i < pos2; i++) {
				Collections.swap(list, i, i + 1);
			}
		}
		if (pos1 > pos2) {
			for (int i = pos1; i > pos2; i--) {
				Collections.swap(list, i, i - 1);
			}
		}
	}

	class AppViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {  
        View itemRootView;
		ImageView logoView;
		TextView nameView;
		ImageView removeView; // 删除按钮
        public AppViewHolder(View view){  
            super(view);  
            itemRootView = view.findViewById(R.id.lltMiniapp);
			logoView =  view.findViewById(R.id.imvMiniappLogo);
            nameView = view.findViewById(R.id.tvMiniappName);
            removeView = view.findViewById(R.id.imvRemoveMiniapp);
        }  
          
        @Override  
        public void onItemSelected() {
            // This is the background while the row is being dragged; onItemClear restores the
            // edit-mode background used for non-empty apps.
            itemView.setBackgroundColor(Color.parseColor("#d8d8d8"));  
        }  
  
        @Override  
        public void onItemClear() {
            itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));  
        }  
  
    }  
  
	public IndexAppAdapter(Context context,List<MiniappInfo> miniappList) {
        this.context = context;
		inflater = LayoutInflater.from(context);
		this.appList = miniappList;
		imageLoader = ImageLoader.getInstance();
		displayOptions = OptionsUtils.getDefaultAppOptions();
	}

	@Override
	public int getItemCount() {
		return appList == null?0:appList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new AppViewHolder(inflater.inflate(R.layout.adapter_index_app, parent, false));
	}

	@Override
	public void onBindViewHolder(final AppViewHolder holder, int position) {
		// Both click listeners below capture this position, so a tap reports the position the row
		// had when it was bound.
		final int adapterPosition = holder.getAdapterPosition();
		MiniappInfo miniappInfo = appList.get(adapterPosition);
		
		if(isEditMiniapp){
			if(miniappInfo.getIsEmptyMiniapp()){
				holder.removeView.setVisibility(View.GONE);
				holder.itemView.setBackgroundResource(R.drawable.icon_empty_position);
				holder.itemRootView.setVisibility(View.GONE);
			}else{
				// 编辑态下,非空应用
				holder.removeView.setVisibility(View.VISIBLE);
				holder.itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));
				holder.itemRootView.setVisibility(View.VISIBLE);
				bindItem(miniappInfo,holder);
			}
		}else{
			holder.removeView.setVisibility(View.GONE);
			holder.itemView.setBackgroundResource(R.drawable.item_common_selector);
			holder.itemRootView.setVisibility(View.VISIBLE);
			bindItem(miniappInfo,holder);
		}
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemViewClickListener != null){
					itemViewClickListener.onItemViewClick(v, adapterPosition);
				}
			}
		});
		
		holder.removeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemViewClickListener != null){
					itemViewClickListener.onItemViewClick(v, adapterPosition);
				}
			}
		});
	}

	@Override
	public boolean onItemMove(int fromPosition, int toPosition) {
        swap(appList,fromPosition,toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // After a move, every row from 0 to the end is rebound, because swap shifts every item
        // between the two positions and each click listener holds a captured position.
        notifyItemRangeChanged(0, getItemCount());
        return true;
	}

	@Override
	public void onItemDismiss(int position) {
		
	}
	
	public void setIsEditMiniapp(boolean isEdit){
		this.isEditMiniapp = isEdit;
	}
	
	public void setOnItemViewClickListener(OnItemViewClickListener listener){
		itemViewClickListener = listener;
	}
	
	public interface OnItemViewClickListener{
		void onItemViewClick(View view,int position);
	}
}
