/*
 * Lists cooperating companies for sharing, each row with a logo, a name, an optional profile, an
 * audit badge, a selection marker and an alphabet header over the first company for each initial.
 * getView binds rows from the list passed to the constructor. It decides selection by matching
 * company IDs against a separate selected list that the caller supplies. First positions for each
 * initial are cached across getView calls, so only the first lookup for an initial searches the
 * list.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntCoopInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareFirmAdapter extends BaseAdapter {
	/**
	 * The caller's list as given; it must not be null, since getCount calls size on it.
	 */
	private ArrayList<EntCoopInfo> dataList;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Starts empty, so no row is checked until the caller supplies a list.
	 */
	private ArrayList<EntCoopInfo> selectedCoopEntList = new ArrayList<>();// 当前选中的合作公司列表
	/**
	 * Maps each upper-cased initial to the earliest position in the list with it. Only that row
	 * shows the letter header. Call clearFirstPYMap whenever the data changes.
	 */
	private HashMap<String, Integer> firstPYMap = new HashMap<>();
	/**
	 * Shared by all getView calls and reassigned at the start of each one, so it is valid only
	 * within the call that set it.
	 */
	FirmViewHolder viewHolder;
	private String currentPinYin;

	public ShareFirmAdapter(Context context, ArrayList<EntCoopInfo> listdata) {
		this.context = context;
		this.dataList = listdata;
		this.inflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return dataList.size();
	}

	public EntCoopInfo getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new FirmViewHolder();
			// Inflated without a parent, and the holder is stored as the tag so later calls can
			// reuse it.
			convertView = inflater.inflate(R.layout.adapter_share_firm, null);
			viewHolder.headImage = (RoundImageView) convertView
					.findViewById(R.id.firmhead_imv);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.firmname_tev);
			viewHolder.profileText = (TextView) convertView.findViewById(R.id.firmmsg_tev);
			viewHolder.authImage = (ImageView) convertView
					.findViewById(R.id.renztype_imv);
			viewHolder.selectImage = (ImageView) convertView
					.findViewById(R.id.imvSelectOrg);
			viewHolder.groupLayout = (LinearLayout) convertView
					.findViewById(R.id.group_llt);
			viewHolder.groupText = (TextView) convertView
					.findViewById(R.id.group_tev);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FirmViewHolder) convertView.getTag();
		}
		EntCoopInfo info = dataList.get(position);
		ImageLoader.getInstance().displayImage(info.getLogo(),
				viewHolder.headImage, OptionsUtils.getDefaultEntOptions());
		viewHolder.nameText.setText(StringUtils.isEmptyByString(info.getName()));

		// An empty profile hides the view entirely instead of leaving a blank line.
		if (!StringUtils.isEmpty(info.getProfile())) {
			viewHolder.profileText.setVisibility(View.VISIBLE);
			viewHolder.profileText.setText(info.getProfile());
		} else {
			viewHolder.profileText.setVisibility(View.GONE);
		}

		if (isCoopEntSelected(info)) {
			viewHolder.selectImage.setImageResource(R.drawable.icon_circle_select);
		} else {
			viewHolder.selectImage.setImageResource(R.drawable.icon_circle_unselect);
		}

		// With B→2 cached, row 2 shows header B, and row 3, also B, hides it.
		currentPinYin = String.valueOf(StringUtils.filterFtirstChar(info.getPinYin())).toUpperCase();
		if (firstPYMap.containsKey(currentPinYin)) {
			if (firstPYMap.get(currentPinYin) == position) {
				viewHolder.groupLayout.setVisibility(View.VISIBLE);
				viewHolder.groupText.setText(currentPinYin);
			} else {
				viewHolder.groupLayout.setVisibility(View.GONE);
			}
		} else {
			// The list, the current position, the initial and the pinyin getter go to
			// firstIndexOfInitial, and its result becomes the cached first position.
			int firstPosition = StringUtils.firstIndexOfInitial(dataList, position, currentPinYin, EntCoopInfo::getPinYin);
			firstPYMap.put(currentPinYin, firstPosition);

			viewHolder.groupLayout.setVisibility(firstPosition == position ? View.VISIBLE : View.GONE);
			viewHolder.groupText.setText(currentPinYin);
		}

		// The badge shows only when getEntAuditStatus returns 2.
		if (info.getEntAuditStatus() == 2) {
			viewHolder.authImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.authImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class FirmViewHolder {
		RoundImageView headImage;// 公司logo
		TextView nameText;// 公司名称
		TextView profileText;// 公司简介
		ImageView authImage;// 物流认证
		ImageView selectImage;// 是否选中
		LinearLayout groupLayout;
		TextView groupText;

	}

	public void clearFirstPYMap(){
		this.firstPYMap.clear();
	}

	/**
	 * 判断CoopEnt是否已经选中
	 */
	private boolean isCoopEntSelected(EntCoopInfo coopEntInfo) {
		// Each bound row scans the whole selected list; entries with a null or empty ID never
		// match, and a row whose own ID is null matches nothing.
		for (EntCoopInfo entCoopInfo : selectedCoopEntList) {
			String entId = entCoopInfo.getID();
			if (StringUtils.isNotEmpty(entId)) {
				if (entId.equals(coopEntInfo.getID())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Stores the reference; rows reflect it only after the caller notifies the adapter.
	 */
	public void setSelectedCoopEntList(ArrayList<EntCoopInfo> selectedCoopEntList) {
		this.selectedCoopEntList = selectedCoopEntList;
	}
}
