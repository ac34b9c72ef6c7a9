/*
 * Fills rows of a cooperating-enterprise list from BizEntInfo items: logo, name, tag cloud and an
 * authentication icon, optionally under letter group headers. With grouping on, a header shows the
 * upper-cased first character of the item's pinyin only at the first position recorded for that
 * character in firstPinyinCounts, which persists across binds until clearFirstPYMap empties it.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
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

public class BizCoopEntAdapter extends EasyAdapter<BizEntInfo, BizCoopEntAdapter.ViewHolder>{

	/**
	 * Maps each group letter to the first position bound for it; despite the name it holds
	 * positions, not counts.
	 */
	private HashMap<String, Integer> firstPinyinCounts = new HashMap<String, Integer>();
	
	private boolean showGroup;
	
	private String currentGroupKey;
	
	public BizCoopEntAdapter(Context context) {
		super(context, R.layout.adapter_biz_coop_ent);
	}
	
	public void setShowGroup(boolean showGroup) {
		this.showGroup = showGroup;
	}

	@Override
	public void fillViewContent(BizEntInfo item, ViewHolder holder, int position) {
		// Example: items at 0 and 1 both starting with "a" record A to 0, so position 0 shows
		// header A and position 1 hides it. If the data changes without clearFirstPYMap, old
		// positions stay in the map and headers appear where the letter used to start.
		if (showGroup) {
			currentGroupKey = String.valueOf(StringUtils.filterFtirstChar(item.getPinYin())).toUpperCase();
			if(!firstPinyinCounts.containsKey(currentGroupKey)){
				firstPinyinCounts.put(currentGroupKey, position);
			}
			
			if (firstPinyinCounts.get(currentGroupKey) == position) {
				holder.group_llt.setVisibility(View.VISIBLE);
				holder.group_tev.setText(currentGroupKey);
			}else {
				holder.group_llt.setVisibility(View.GONE);
			}
		} else {
			holder.group_llt.setVisibility(View.GONE);
		}

		// Loads the resized logo asynchronously with the default enterprise image options held in
		// displayOptions.
		ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(item.getLogo()),
				holder.imvEntLogo, displayOptions);
		
		holder.tvEntName.setText(item.getCoopEntName());
		holder.tvEntName.requestLayout();

		// A null or empty label list hides the tag cloud rather than leaving an empty area.
		List<String> tagNames = item.getLabelDictName();
		if (tagNames != null && tagNames.size() > 0){
			holder.tagView.setVisibility(View.VISIBLE);
			holder.tagView.setTags(tagNames);
		}else{
			holder.tagView.setVisibility(View.GONE);
		}

		// An audit status of 2 selects the authenticated icon; every other value shows the
		// unauthenticated one.
		if (item.getAuditStatus() == 2){
			holder.imvEntAuthentication.setBackgroundResource(R.drawable.icon_team_ent_authentication);
		}else {
			holder.imvEntAuthentication.setBackgroundResource(R.drawable.icon_team_unauthentication);
		}
	}

	/**
	 * Call before replacing the data so group headers are worked out again for the new positions.
	 */
	public void clearFirstPYMap(){
		firstPinyinCounts.clear();
	}

	@Override
	public ViewHolder newViewHolder(View view) {
		return new ViewHolder(view);
	}
	
	public static class ViewHolder {
		
		public View rootView;
		public TextView group_tev;
		public LinearLayout group_llt;
		public RoundImageView imvEntLogo;
		public TextView tvEntName;
		public ImageView imvEntAuthentication;
		public TagCloudView tagView;
		
		public ViewHolder(View view) {
			rootView = view;
			group_tev = (TextView) rootView.findViewById(R.id.group_tev);
			group_llt = (LinearLayout) rootView.findViewById(R.id.group_llt);
			imvEntLogo = (RoundImageView) rootView.findViewById(R.id.imvEntLogo);
			tvEntName = (TextView) rootView.findViewById(R.id.tvEntName);
			imvEntAuthentication = (ImageView) rootView.findViewById(R.id.imvEntAuthentication);
			tagView = (TagCloudView) rootView.findViewById(R.id.tagView);
		}
	}

	DisplayImageOptions displayOptions = OptionsUtils.getDefaultEntOptions();
}
