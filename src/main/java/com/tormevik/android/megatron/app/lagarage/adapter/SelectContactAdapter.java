/*
 * Shows phone contacts on EasyAdapter, with an optional selection marker and an alphabet header
 * over the first contact for each initial. For each row it reloads the contact from
 * PhoneContactDao by phone number and draws from that record, so the name, number, pinyin and
 * selected state come from the database rather than from the passed item. First positions for each
 * initial are cached across binds, so later rows only look up the cache.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.PhoneContact;
import com.tormevik.android.megatron.app.db.dao.PhoneContactDao;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.HashMap;

public class SelectContactAdapter extends EasyAdapter<PhoneContact, SelectContactAdapter.ContactViewHolder>{

	static class ContactViewHolder{
		ImageView selectImage;
		TextView nameText;
		TextView phoneText;
		LinearLayout groupLayout;
		TextView groupText;
	}

	// 是否多选
	private boolean isMoreSelect;
	/**
	 * Scratch value for the row being bound; it carries nothing from one bind to the next.
	 */
	private String currentPinYin;
	private PhoneContactDao contactDao;// 手机通讯录数据库操作类
	/**
	 * Maps each upper-cased initial to the earliest position in the list with it. Only that row
	 * shows the letter header. Call clearFirstPYMap whenever the data changes so the positions are worked
	 * out again.
	 */
	private HashMap<String, Integer> firstPYMap = new HashMap<>();

	public SelectContactAdapter(Context context) {
		super(context, R.layout.adapter_select_contact);
		this.contactDao = new PhoneContactDao(context);
	}

	public void clearFirstPYMap(){
		this.firstPYMap.clear();
	}

	public void setIsMoreSelect(boolean isMoreSelect){
		this.isMoreSelect = isMoreSelect;
	}

	@Override
	public void fillViewContent(PhoneContact data, ContactViewHolder vh, int position) {
		// Every bind runs one database query, keyed by the row's phone number.
		PhoneContact contact = contactDao.queryPhoneContactByPhoneNumber(data.getPhoneNumber());
		vh.nameText.setText(contact.getName());
		vh.nameText.requestLayout();
		vh.phoneText.setText(contact.getPhoneNumber());

		// In single-select mode the marker is GONE and takes no space.
		if (isMoreSelect) {
			vh.selectImage.setVisibility(View.VISIBLE);
			if (contact.getIsSelected()) {
				vh.selectImage.setImageResource(R.drawable.icon_circle_select);
			} else {
				vh.selectImage.setImageResource(R.drawable.icon_circle_unselect);
			}
		} else {
			// The selected state is read from the stored record, so a change shows only after the
			// database row is updated and the list is redrawn.
			vh.selectImage.setVisibility(View.GONE);
		}

		currentPinYin = String.valueOf(StringUtils.filterFtirstChar(contact.getPinYin())).toUpperCase();
		// A cached initial settles the header at once: with A→0 cached, row 0 shows header A, and
		// row 1, also A, hides it.
		if (firstPYMap.containsKey(currentPinYin)) {
			if (firstPYMap.get(currentPinYin) == position) {
				vh.groupLayout.setVisibility(View.VISIBLE);
				vh.groupText.setText(currentPinYin);
			} else {
				vh.groupLayout.setVisibility(View.GONE);
			}
		} else {
			// The listed rows are the same database records, so their pinyin is the one read above.
			int firstPosition = StringUtils.firstIndexOfInitial(dataList, position, currentPinYin, PhoneContact::getPinYin);
			// The index is cached, so later rows with this initial skip the search.
			firstPYMap.put(currentPinYin, firstPosition);

			vh.groupLayout.setVisibility(firstPosition == position ? View.VISIBLE : View.GONE);
			vh.groupText.setText(currentPinYin);
		}
	}

	@Override
	public ContactViewHolder newViewHolder(View convertView) {
		ContactViewHolder holder = new ContactViewHolder();
		holder.selectImage = (ImageView) convertView.findViewById(R.id.imvSelectContact);
		holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
		holder.phoneText = (TextView) convertView.findViewById(R.id.tvPhone);
		holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.lltGroup);
		holder.groupText = (TextView) convertView.findViewById(R.id.tvGroup);
		return holder;
	}
}
