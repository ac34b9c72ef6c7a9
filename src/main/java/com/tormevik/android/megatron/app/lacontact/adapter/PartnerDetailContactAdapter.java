/*
 * Binds CoopContactVO records from the base adapter's dataList into editable contact rows for a
 * RecyclerView. onBindViewHolder fills a ContactViewHolder: name, position, mobile, company and
 * sex appear when present, while email, address and remark follow the record's own show flags.
 * addOtherInfoViews then rebuilds a block of extra labelled entries from the record's remark list.
 * After that, updateDetailInfoMargin picks a bottom margin from the resulting visibility. A title
 * set through setTitleName heads the first row, and the edit, message and phone buttons report
 * taps to onItemViewClickListener after a ClickMethodProxy check.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.constant.ContactsAddOtherInfoType;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactRemarkVO;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.bean.laset.info.SexType;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class PartnerDetailContactAdapter extends CustomAdapter<CoopContactVO, PartnerDetailContactAdapter.ContactViewHolder> {

    /**
     * Heading shown only on the row at position 0. It is null until setTitleName is called and is
     * read again on every bind.
     */
    private String titleName;

    /**
     * Passes the contact row layout id to CustomAdapter; createViewHolder wraps each item view it
     * receives.
     */
    public PartnerDetailContactAdapter(Context context) {
        super(context, R.layout.adapter_partner_detail_contact);
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public ContactViewHolder createViewHolder(View itemView) {
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        // Uses the holder's adapter position both to look up the record and in the listener below,
        // so clicks report the position captured at this bind.
        final int adapterPos = holder.getAdapterPosition();

        CoopContactVO contactVO = dataList.get(adapterPos);
        ImageLoader.getInstance().displayImage(contactVO.getLogo(), holder.logo, OptionsUtils.getDefaultPersonOptions());
        // abbreviate cuts name and position to five characters plus "...". A null or empty name
        // becomes an empty string.
        holder.name.setText(abbreviate(contactVO.getName()));
        // Every branch sets visibility both ways because holders are recycled and would otherwise
        // keep an earlier row's state.
        if (StringUtils.isNotEmpty(contactVO.getPosition())){
            holder.position.setVisibility(View.VISIBLE);
            holder.position.setText(abbreviate(contactVO.getPosition()));
        } else {
            holder.position.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(contactVO.getMobile())){
            holder.mobile.setVisibility(View.VISIBLE);
            holder.mobile.setText(contactVO.getMobile());
        } else {
            holder.mobile.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(contactVO.getEntName())){
            holder.entName.setVisibility(View.VISIBLE);
            holder.entName.setText(contactVO.getEntName());
        } else {
            holder.entName.setVisibility(View.GONE);
        }

        // Comparing with equals on the SexType id means a null or unknown sex value simply hides
        // the icon.
        if (SexType.MALE.getTypeId().equals(contactVO.getSex())){
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setImageResource(R.drawable.icon_sex_male);
        } else if (SexType.FEMALE.getTypeId().equals(contactVO.getSex())){
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setImageResource(R.drawable.icon_sex_female);
        } else {
            holder.sex.setVisibility(View.GONE);
        }

        // Email, address and remark depend on a flag equal to 1, not on whether the value is
        // empty. The text is set as given, so a flagged but empty value still shows its row.
        if (contactVO.getEmailIsShow() == 1){
            holder.emailLayout.setVisibility(View.VISIBLE);
            holder.email.setText(contactVO.getEmail());
        } else {
            holder.emailLayout.setVisibility(View.GONE);
        }

        if (contactVO.getAddressIsShow() == 1){
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.address.setText(contactVO.getAddress());
        } else {
            holder.addressLayout.setVisibility(View.GONE);
        }

        if (contactVO.getRemarkIsShow() == 1){
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.remark.setText(contactVO.getRemark());
        } else {
            holder.remarkLayout.setVisibility(View.GONE);
        }



        // Only the first row shows the heading, which makes titleName a single title over the
        // list.
        if (adapterPos == 0){
            holder.titleNameView.setVisibility(View.VISIBLE);
            holder.titleNameView.setText(this.titleName);
        } else {
            holder.titleNameView.setVisibility(View.GONE);
        }

        // Runs before updateDetailInfoMargin so that the extra-info block's visibility is settled
        // before views are counted.
        addOtherInfoViews(holder,contactVO);

        // Counts the visible children of contentLayout after all the visibility changes above.
        updateDetailInfoMargin(holder);


        // A new listener is created on each bind; its ClickMethodProxy is built lazily on the
        // first tap.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：拦截重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/PartnerDetailContactAdapter$1",
                        "onClick", new Object[]{view});
                // A true result from the proxy drops the tap before it reaches
                // onItemViewClickListener.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The listener may be null. The edit, message and phone buttons share this
                // listener, so the receiver tells them apart by the view passed in.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, adapterPos);
                }
            }
        };

        holder.editButton.setOnClickListener(onClickListener);
        holder.messageButton.setOnClickListener(onClickListener);
        holder.phoneButton.setOnClickListener(onClickListener);
    }

    /**
     * Example: "Director" (8 characters) becomes "Direc...", and "Sales" (5 characters) is
     * returned unchanged. Null or empty input yields an empty string.
     */
    private String abbreviate(String str){
        String result = "";
        if (StringUtils.isNotEmpty(str)){
            if (str.length() > 5){
                result = str.substring(0, 5) + "...";
            } else {
                result = str;
            }
        }
        return result;
    }

    /**
     * 根据LinearLayout中可见的子View的多少，动态更换底部的margin值
     *
     * @param holder ContactViewHolder
     */
    private void updateDetailInfoMargin(ContactViewHolder holder) {
        LinearLayout lltExpand = holder.contentLayout;
        LinearLayout lltMain = holder.detailInfoLayout;

        int visibleChildCount = 0;

        for (int i = 0; i < lltExpand.getChildCount(); i++) {
            View child = lltExpand.getChildAt(i);

            if(child.getVisibility() == View.VISIBLE){
                visibleChildCount++;
            }
        }

        // The cast requires a LinearLayout parent. For example, three visible children give a 16dp
        // margin converted to pixels by DensityUtils, and one visible child gives 0. Both values
        // are written so a recycled holder drops the previous row's margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lltMain.getLayoutParams();
        if(visibleChildCount > 1){
            params.bottomMargin = DensityUtils.dip2px(context, 16f);
        }else{
            params.bottomMargin = 0;
        }
        lltMain.setLayoutParams(params);
    }

    /**
     * Rebuilds the extra-info block from the record's remark list, adding one inflated row per
     * visible entry.
     */
    private void addOtherInfoViews(ContactViewHolder holder,CoopContactVO coopContactVO){
        List<CoopContactRemarkVO> contactsRemarkList = coopContactVO.getContactsRemarkList();
        // A null or empty list hides the container. A list in which no entry has visible equal to
        // 1 leaves the container visible but empty.
        if (contactsRemarkList!=null && contactsRemarkList.size()>0){
            holder.otherInfoLayout.setVisibility(View.VISIBLE);
            // Clears old rows first because the holder is recycled; without this, rows from
            // earlier binds would pile up.
            holder.otherInfoLayout.removeAllViews();
            for (int i = 0; i < contactsRemarkList.size(); i++) {
                CoopContactRemarkVO remarkVO = contactsRemarkList.get(i);
                // Only entries whose visible value is 1 get a row; all other values are skipped.
                if (remarkVO.getVisible() == 1){
                    // Inflating with a null root means the XML root layout parameters of the row
                    // are not applied. addView then gives the row the container's default
                    // parameters.
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_partner_detail_contact_other_info, null);
                    TextView tvType = view.findViewById(R.id.tvType);
                    TextView tvValue = view.findViewById(R.id.tvValue);
                    // The label is the display string that ContactsAddOtherInfoType returns for
                    // the entry's type id, followed by ": "; the value is shown as stored.
                    tvType.setText(ContactsAddOtherInfoType.getEnumForId(remarkVO.getType()).getStrValue() + ": ");
                    tvValue.setText(remarkVO.getValue());
                    holder.otherInfoLayout.addView(view);
                }

            }
        }else{
            holder.otherInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Holds references to every child view the bind touches, looked up once when the holder is
     * created.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {

        CircleImageView logo;
        TextView name;
        TextView position;
        TextView mobile;
        TextView entName;
        ImageView sex;
        LinearLayout emailLayout;
        TextView email;
        TextView address;
        TextView titleNameView;
        TextView editButton;
        ImageView messageButton;
        ImageView phoneButton;
        LinearLayout addressLayout;
        LinearLayout contentLayout;
        LinearLayout detailInfoLayout;
        LinearLayout otherInfoLayout;
        LinearLayout remarkLayout;
        TextView remark;

        ContactViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imvLogo);
            name = itemView.findViewById(R.id.tvName);
            position = itemView.findViewById(R.id.tvPosition);
            mobile = itemView.findViewById(R.id.tvMobile);
            entName = itemView.findViewById(R.id.tvEntName);
            sex = itemView.findViewById(R.id.imvSex);
            emailLayout = itemView.findViewById(R.id.lltEmail);
            email = itemView.findViewById(R.id.tvEmail);
            address = itemView.findViewById(R.id.tvAddress);
            titleNameView = itemView.findViewById(R.id.tvTitleName);
            editButton = itemView.findViewById(R.id.tvEdit);
            messageButton = itemView.findViewById(R.id.imvMessage);
            phoneButton = itemView.findViewById(R.id.imvPhone);
            addressLayout = itemView.findViewById(R.id.lltAddress);
            contentLayout = itemView.findViewById(R.id.lltContent);
            detailInfoLayout = itemView.findViewById(R.id.lltDetailInfo);
            otherInfoLayout = itemView.findViewById(R.id.lltOtherInfo);
            remarkLayout = itemView.findViewById(R.id.lltRemark);
            remark = itemView.findViewById(R.id.tvRemark);
        }
    }
}
