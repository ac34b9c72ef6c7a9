/*
 * Shows a plain list of mini-app names, one text row each. Data comes in through setDataList, and
 * getItemCount treats a null list as empty. The setter does not notify the view, so the caller has
 * to trigger a refresh after replacing the list.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappNameVo;

import java.util.List;

public class MiniappNameAdapter extends RecyclerView.Adapter<MiniappNameAdapter.MiniappNameViewHolder> {
	private Context context;
	private List<MiniappNameVo> miniappList;

	public MiniappNameAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return miniappList == null?0:miniappList.size();
	}
	
	public void setDataList(List<MiniappNameVo> miniappList){
		this.miniappList = miniappList;
	}

	@Override
	public void onBindViewHolder(MiniappNameViewHolder holder, int position) {
		// Uses the position argument directly, since the list index is the row index.
		holder.nameView.setText(miniappList.get(position).getMiniappName());
	}

	@Override
	public MiniappNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MiniappNameViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_miniapp_name, parent, false));
	}

	class MiniappNameViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;
		public MiniappNameViewHolder(View rootView) {
			super(rootView);
			nameView = rootView.findViewById(R.id.tvMiniappName);
		}
	}

}
