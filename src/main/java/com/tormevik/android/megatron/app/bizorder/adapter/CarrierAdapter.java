package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorder.BizEntInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.tormevik.android.megatron.app.widget.TagCloudView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 *  承运方Adapter
 */
public class CarrierAdapter extends CustomAdapter<BizEntInfo, CarrierAdapter.CarrierViewHolder> {

	private boolean showGroup;
	private HashMap<String, Integer> isFirstPinYinMap = new HashMap<>();//存储每个首字母第一次出现的位置
	private String currentPinYin;
	DisplayImageOptions defaultOptions = OptionsUtils.getDefaultEntOptions();
	
	public CarrierAdapter(Context context) {
		super(context, R.layout.adapter_biz_coop_ent);
	}
	
	public void setShowGroup(boolean showGroup){
		this.showGroup = showGroup;
	}
	
	@Override
	public CarrierViewHolder createViewHolder(View rootView) {
		return new CarrierViewHolder(rootView);
	}

	@Override
	public void onBindViewHolder(CarrierViewHolder holder, int position) {
		// This is a shifted index, adapter position minus one, and it is also what the click
		// listener reports.
		final int index = holder.getAdapterPosition() -1;
		BizEntInfo entInfo = dataList.get(index);
		
		//设置分组
		if(showGroup){
			// Grouping keys on the upper-cased first character of the pinyin, and the earliest index
			// in the list for a letter claims the header. For example, with anhui, anshan and beijing
			// bound top-down, headers go over items 0 (A) and 2 (B), and none goes over item 1.
			currentPinYin = String.valueOf(StringUtils.filterFtirstChar(entInfo.getPinYin())).toUpperCase();
			// Entries persist across binds, so clearFirstPYMap must run before new data is loaded,
			// or stale indices keep claiming headers.
			if(!isFirstPinYinMap.containsKey(currentPinYin)){
				int firstIndex = StringUtils.firstIndexOfInitial(dataList, index, currentPinYin, BizEntInfo::getPinYin);
				isFirstPinYinMap.put(currentPinYin, firstIndex);
			}
			
			if(isFirstPinYinMap.get(currentPinYin) == index){
				holder.groupLayout.setVisibility(View.VISIBLE);
				holder.groupText.setText(currentPinYin);
			}else{
				holder.groupLayout.setVisibility(View.GONE);
			}
		}else{
			holder.groupLayout.setVisibility(View.GONE);
		}
		
		ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(entInfo.getLogo()), holder.entLogoImage, defaultOptions);

		holder.entNameText.setText(entInfo.getCoopEntName());
		holder.entNameText.requestLayout();

		List<String> tags = entInfo.getLabelDictName();
		if (tags != null && tags.size() > 0) {
			holder.tagCloudView.setVisibility(View.VISIBLE);
			holder.tagCloudView.setTags(tags);
		} else {
			holder.tagCloudView.setVisibility(View.GONE);
		}
		// Only audit status 2 gets the authenticated icon. Every other value shows the
		// unauthenticated one.
		if (entInfo.getAuditStatus() == 2) {
			holder.authenticationImage.setBackgroundResource(R.drawable.icon_team_ent_authentication);
		} else {
			holder.authenticationImage.setBackgroundResource(R.drawable.icon_team_unauthentication);
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onItemViewClickListener != null) {
					onItemViewClickListener.onItemViewClick(v, index);
				}
			}
		});
		
	}
	
	/**
	 * 清除存储首字母拼音的HashMap,下次装填之前调用
	 */
	public void clearFirstPYMap(){
		isFirstPinYinMap.clear();
	}
		
	class CarrierViewHolder extends RecyclerView.ViewHolder {
		
		public View itemView;
		public TextView groupText;
		public LinearLayout groupLayout;
		public RoundImageView entLogoImage;//企业Logo
		public TextView entNameText;//企业名称
		public ImageView authenticationImage;
		public TagCloudView tagCloudView;
		
		public CarrierViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			groupText = (TextView) itemView.findViewById(R.id.group_tev);
			groupLayout = (LinearLayout) itemView.findViewById(R.id.group_llt);
			entLogoImage = (RoundImageView) itemView.findViewById(R.id.imvEntLogo);
			entNameText = (TextView) itemView.findViewById(R.id.tvEntName);
			authenticationImage = (ImageView) itemView.findViewById(R.id.imvEntAuthentication);
			tagCloudView = (TagCloudView) itemView.findViewById(R.id.tagView);
		}
		
	}

}
