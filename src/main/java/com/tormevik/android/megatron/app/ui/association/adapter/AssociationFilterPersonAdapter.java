/*
 * Binds selectable person rows with an avatar, a name, a formatted phone, the first joined
 * enterprise and an enterprise count. Whether a row is selected depends only on whether its person
 * id is a key in the map the caller supplies. The adapter reads that map but never changes it. A
 * click passes the data index to the base adapter's item click listener, so the caller updates the
 * map and refreshes the list. When setOffset(true) is used because one extra row comes before the
 * data, each holder position is reduced by one before the data lookup.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.CircleImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.AssociationFilingPersonVO;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonJoinListVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商会-筛选人员列表适配器
 * 
 */
public class AssociationFilterPersonAdapter extends CustomAdapter<AssociationFilingPersonVO, AssociationFilterPersonAdapter.MyViewHolder> {

	/**
	 * Selected persons keyed by person id. setSelectCarMap replaces this reference instead of
	 * copying the map, so later changes the caller makes show up on the next bind. A null map is
	 * allowed, and then every row shows as unselected.
	 */
	private       Map<String, AssociationFilingPersonVO> selectCarMap = new HashMap<>();
	/**
	 * True when one row comes before the data rows, so every holder position is one higher than
	 * its data index.
	 */
	private       boolean                                offset;


	public void setOffset(boolean offset) {
		this.offset = offset;
	}

	/**
	 * Converts a holder position to a data index. For example, with offset true, holder position 3
	 * reads data index 2; with offset false it reads index 3.
	 */
	private int getAdjustedPosition(MyViewHolder holder) {
		return  offset ? holder.getBindingAdapterPosition() - 1: holder.getBindingAdapterPosition() ;
	}

	public void setSelectCarMap(Map<String, AssociationFilingPersonVO> selectCarMap) {
		this.selectCarMap = selectCarMap;
	}

	/**
     * 创建ViewHolder子类对象
     * 
     * @param itemView 子项视图对象
     * @return ViewHolder子类对象
     */
	@Override
	public MyViewHolder createViewHolder(View itemView) {

		return new MyViewHolder(itemView);

	}

	public AssociationFilterPersonAdapter(Context context) {

		super(context, R.layout.adapter_association_filter_person);

	}

	/**
	 * 每个Item子项数据改变事件。当每个Item中的数据变化时，会激发该方法。
	 */
	@Override
	public void onBindViewHolder(@NonNull MyViewHolder holder, int arg1) {
		// The index comes from the holder rather than the position parameter. The click listener
		// below captures it at bind time.
		int position=getAdjustedPosition(holder);
		AssociationFilingPersonVO item = getDataByPosition(position);

		// The avatar URL goes through OSSImageUrlUtil.getResizeUrl. The same default person
		// drawable is used while loading and when loading fails.
		Glide.with(context).load(OSSImageUrlUtil.getResizeUrl(item.getIcon()))
				.error(com.tormevik.android.common.resource.R.drawable.icon_default_primary_person)
				.placeholder(com.tormevik.android.common.resource.R.drawable.icon_default_primary_person)
				.into(holder.logoImage);
		// An empty name hides the name view, so the row shows only the phone and enterprise lines.
		if (StringUtils.isNotEmpty(item.getName())) {
			holder.nameText.setText(item.getName());
			holder.nameText.setVisibility(View.VISIBLE);
			holder.nameText.requestLayout();
		} else {
			holder.nameText.setVisibility(View.GONE);
		}
		holder.phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(item.getPhone()));
		// Both branches below set an image, so a recycled holder never keeps the previous row's
		// selection icon.
		holder.selectIcon.setVisibility(View.VISIBLE);
		if(selectCarMap!=null && selectCarMap.containsKey(item.getPersonId())){
			holder.selectIcon.setImageResource(R.drawable.icon_circle_select_gradient_orange);
		}else{
			holder.selectIcon.setImageResource(R.drawable.icon_circle_unselect_grey);
		}
		bindJoinEnterprises(holder,item.getJoinList());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(arg0, position);
				}
			}
		});
	}

	/**
	 * Shows the first joined enterprise's name. The count label appears only for two or more
	 * entries; for example, three entries show the first name plus "3家企业". A null or empty list
	 * shows "暂无入职企业" in a highlight color. Text color and count visibility are set in every branch
	 * because holders are recycled.
	 */
	private void bindJoinEnterprises(MyViewHolder holder, List<AssociationPersonJoinListVO> itemList) {
		if(itemList!=null && itemList.size()>0){
			holder.entNameText.setText(itemList.get(0).getName());
			holder.entNameText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
			if(itemList.size() > 1){
				holder.entNumText.setVisibility(View.VISIBLE);
				holder.entNumText.setText(String.format("%s家企业",itemList.size()));
			}else{
				holder.entNumText.setVisibility(View.GONE);
			}
		}else{
			holder.entNameText.setText("暂无入职企业");
			holder.entNameText.setTextColor(context.getResources().getColor(R.color.font_color_FF6D3B));
			holder.entNumText.setVisibility(View.GONE);
		}
	}

	/**
	 * The field initializers run after super(itemView) has set itemView, so the lookups below find
	 * the views of the inflated row.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		private LinearLayout     itemLayout  = findViewById(R.id.lltItemView);
		private ImageView        selectIcon = findViewById(R.id.imvSelect);
		private CircleImageView  logoImage  = findViewById(R.id.imvLogo);
		private TextView         nameText   = findViewById(R.id.tvName);
		private TextView         phoneText  = findViewById(R.id.tvPhone);
		private TextView         entNameText  = findViewById(R.id.tvEntName);
		private TextView         entNumText  = findViewById(R.id.tvEntNum);

		MyViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * The result is cast unchecked to the type of the receiving field. If the layout has a
		 * view of another type under that id, a ClassCastException is thrown when the field is
		 * assigned.
		 */
		@SuppressWarnings("unchecked")
		public final <T extends View> T findViewById(int id) {
			return (T) itemView.findViewById(id);
		}

	}

}
