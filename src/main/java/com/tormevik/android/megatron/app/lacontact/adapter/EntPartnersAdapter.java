/*
 * Fills list rows for partner customers through EasyAdapter and groups them under an
 * initial-letter header when showGroup is on. Each fill decides the header, then sets the name and
 * authentication badge. It then picks an individual layout (cooperation name, mobile, person logo,
 * no badge) or an enterprise layout (entity name, enterprise logo, badge). Header positions are
 * cached in pinYinPositions and reset only by clearFirstPYMap, so callers that replace the list
 * should clear the map before rows are filled again.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.EntOauthType;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * 企业客户列表的Adapter
 * 
 */
public class EntPartnersAdapter extends EasyAdapter<EntPartnersVO, EntPartnersAdapter.ViewHolder>{	
	/**
	 * Maps each upper-cased initial to the earliest position in the list with it. Only that row
	 * shows the group header.
	 */
	private HashMap<String, Integer> pinYinPositions = new HashMap<String, Integer>();
	/**
	 * Letter of the most recently filled row; it is read only within fillViewContent.
	 */
	private String  currentPinYin;
	private boolean showGroup;//是否显示首字母组
	
	/**
	 * Display options fetched once per adapter and reused for every row's logo load.
	 */
	DisplayImageOptions personOptions = OptionsUtils.getDefaultPersonOptions();
	DisplayImageOptions entOptions = OptionsUtils.getDefaultEntRectOptions();	
	
	/**
	 * 清除首字母组位置Map
	 */
	public void clearFirstPYMap(){
		pinYinPositions.clear();
	}
	
	/**
	 * 设置是否显示首字母组
	 * 
	 * @param showGroup 是否显示
	 */
	public void setShowGroup(boolean showGroup) {
		this.showGroup = showGroup;
	}

	
	public EntPartnersAdapter(Context context) {
		super(context, R.layout.item_ent_partners);
	}

	@Override
	public ViewHolder newViewHolder(View convertView) {
		return new ViewHolder(convertView);
	}

	@Override
	public void fillViewContent(EntPartnersVO dataInfo, ViewHolder viewHolder, int position) {
		if(showGroup){
			// For example, a pinyin starting with 'z' is keyed as "Z".
			currentPinYin = String.valueOf(StringUtils.filterFtirstChar(dataInfo.getPinYin())).toUpperCase();
			// The earliest position in the list for a letter claims it, and later rows with that
			// letter hide the header.
			if(!pinYinPositions.containsKey(currentPinYin)){
				// The list, the current position, the letter and the pinyin getter are handed to
				// StringUtils.firstIndexOfInitial to find the row that claims the letter.
				int firstPosition = StringUtils.firstIndexOfInitial(dataList, position, currentPinYin, EntPartnersVO::getPinYin);
				pinYinPositions.put(currentPinYin, firstPosition);
			}
			// The Integer from the map unboxes to int, so this is a numeric comparison.
			if(pinYinPositions.get(currentPinYin) == position){
				viewHolder.group_llt.setVisibility(View.VISIBLE);
				viewHolder.group_tev.setText(currentPinYin);
			}else{
				viewHolder.group_llt.setVisibility(View.GONE);
			}
		}else{
			viewHolder.group_llt.setVisibility(View.GONE);
		}
		// The enterprise name is set for every row, and the individual branch below overwrites it
		// with the cooperation name.
		viewHolder.tvEntName.setText(dataInfo.getName());
		//重新请求布局
		viewHolder.tvEntName.requestLayout();
		EntOauthType entType = EntOauthType.getEnumForId(dataInfo.getOauthType());
		// ENT and PERSON each get their own badge icon, and any other oauth type gets the
		// unauthenticated one. The individual branch below hides the badge anyway.
		switch (entType) {
		case ENT:
			viewHolder.imvEntAuthentication.setBackgroundResource(R.drawable.icon_team_ent_authentication);
			break;
		case PERSON:
			viewHolder.imvEntAuthentication.setBackgroundResource(R.drawable.icon_team_person_authentication);
			break;
		default:
			viewHolder.imvEntAuthentication.setBackgroundResource(R.drawable.icon_team_unauthentication);
			break;
		}
		
		// Customer type is compared with the CLIENT_INDIVIDUAL id, and every other type takes the
		// enterprise layout.
		if (dataInfo.getCustomerType() == AddPartnerRoleType.CLIENT_INDIVIDUAL.getId()) {
			viewHolder.tvEntName.setText(dataInfo.getCoopName());
			viewHolder.tvMobile.setText(dataInfo.getCooperMobile());
			
			viewHolder.tvMobile.setVisibility(View.VISIBLE);
			viewHolder.imvEntLogo.setVisibility(View.GONE);
			viewHolder.imvPersonLogo.setVisibility(View.VISIBLE);
			
			ImageLoader.getInstance().displayImage(dataInfo.getLogo(), viewHolder.imvPersonLogo,
					personOptions);
			viewHolder.imvEntAuthentication.setVisibility(View.GONE);
		} else {
			viewHolder.tvMobile.setVisibility(View.GONE);
			viewHolder.imvEntLogo.setVisibility(View.VISIBLE);
			viewHolder.imvPersonLogo.setVisibility(View.GONE);
			
			ImageLoader.getInstance().displayImage(dataInfo.getLogo(), viewHolder.imvEntLogo,
					entOptions);
			viewHolder.imvEntAuthentication.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A public holder whose constructor looks up every row view once; rootView keeps the inflated
	 * row itself.
	 */
	public static class ViewHolder{
		
		public View rootView;
		
		public LinearLayout group_llt;
		public TextView group_tev;

		public RoundedImageView imvEntLogo;
		public RoundImageView imvPersonLogo;
		public TextView tvEntName;
		public TextView tvMobile;
		public ImageView imvEntAuthentication;		
		
		public ViewHolder(View convertView){
			rootView = convertView;
			group_tev = (TextView) convertView.findViewById(R.id.group_tev);
			group_llt = (LinearLayout) convertView.findViewById(R.id.group_llt);	
			imvEntLogo = (RoundedImageView) convertView.findViewById(R.id.imvEntLogo);	
			imvPersonLogo = (RoundImageView) convertView.findViewById(R.id.imvPersonLogo);	
			tvEntName = (TextView) convertView.findViewById(R.id.tvEntName);
			tvMobile = (TextView) convertView.findViewById(R.id.tvMobile);
			imvEntAuthentication = (ImageView) convertView.findViewById(R.id.imvEntAuthentication);
		}
	}
}
