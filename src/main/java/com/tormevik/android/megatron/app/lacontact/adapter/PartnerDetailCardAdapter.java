/*
 * Binds a list of CoopContactVO records into contact cards for a RecyclerView, one card per record
 * in the base adapter's dataList. onBindViewHolder fills each CardViewHolder field by field and
 * hides any view whose value is empty or unrecognised. It then calls updateDetailInfoMargin, which
 * reads those visibility results to choose a bottom margin. Callers set titleName and partnerType
 * before binding: titleName appears only above the first card, and partnerType decides whether
 * role icons show. Taps on the message and phone buttons first pass a ClickMethodProxy check, then
 * go to the base adapter's onItemViewClickListener with the card's position.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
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
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactRoleType;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.bean.laset.info.SexType;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class PartnerDetailCardAdapter extends CustomAdapter<CoopContactVO, PartnerDetailCardAdapter.CardViewHolder> {

    /**
     * Heading text shown only above the card at position 0. It stays null until setTitleName is
     * called.
     */
    private String titleName;
    /**
     * Only the value 2 lets onBindViewHolder show the role-type icon. The field defaults to 0, so
     * without a call to setPartnerType every card hides that icon.
     */
    private int partnerType; // 合作伙伴类型

    /**
     * Passes the card layout id to CustomAdapter; createViewHolder then wraps each item view it
     * receives.
     */
    public PartnerDetailCardAdapter(Context context) {
        super(context, R.layout.adapter_partner_detail_card);
    }

    /**
     * Both setters only store a value, which onBindViewHolder reads. Cards already bound keep the
     * old value until they are bound again.
     */
    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public CardViewHolder createViewHolder(View itemView) {
        return new CardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        // Reads the holder's own adapter position instead of the position parameter. The same
        // value selects the record and is captured by the click listener below, so a click reports
        // the position as it was at bind time.
        final int adapterPos = holder.getAdapterPosition();

        CoopContactVO contactVO = dataList.get(adapterPos);
        // Loads the logo URL into the circular image view, using the default person display
        // options from OptionsUtils.
        ImageLoader.getInstance().displayImage(contactVO.getLogo(), holder.logo, OptionsUtils.getDefaultPersonOptions());
        // Name and position are cut to five characters by abbreviate. A null or empty name shows
        // as an empty string rather than hiding the view.
        holder.name.setText(abbreviate(contactVO.getName()));
        // Each optional field sets both VISIBLE and GONE explicitly because holders are recycled.
        // Otherwise a view hidden for an earlier record would stay hidden for this one, and the
        // reverse.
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

        // Sex is matched by calling equals on each SexType id, so a null or unknown value falls
        // through to hiding the icon instead of throwing.
        if (SexType.MALE.getTypeId().equals(contactVO.getSex())){
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setImageResource(R.drawable.icon_sex_male);
        } else if (SexType.FEMALE.getTypeId().equals(contactVO.getSex())){
            holder.sex.setVisibility(View.VISIBLE);
            holder.sex.setImageResource(R.drawable.icon_sex_female);
        } else {
            holder.sex.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(contactVO.getEmail())){
            holder.email.setVisibility(View.VISIBLE);
            // Only the email gets a label prefix in its text; mobile, company and address are
            // shown as stored.
            holder.email.setText(String.format("邮箱: %s", contactVO.getEmail()));
        } else {
            holder.email.setVisibility(View.GONE);
        }

        // For the address, the whole row layout is hidden, not just the text view, so the entire
        // row collapses when there is no address.
        if (StringUtils.isNotEmpty(contactVO.getAddress())){
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.address.setText(contactVO.getAddress());
        } else {
            holder.addressLayout.setVisibility(View.GONE);
        }

        // Only the first card shows the heading, which makes titleName a single section title over
        // the whole list.
        if (adapterPos == 0){
            holder.titleNameView.setVisibility(View.VISIBLE);
            holder.titleNameView.setText(this.titleName);
        } else {
            holder.titleNameView.setVisibility(View.GONE);
        }
        // Must run after every visibility change above, because it counts which views ended up
        // VISIBLE.
        updateDetailInfoMargin(holder);
        // Role icons apply only for partner type 2. For that type, role types other than MANAGER
        // and COOPERATE hide the icon, and every other partner type hides it as well.
        if(partnerType == 2) {
            if (contactVO.getRoleType() == CoopContactRoleType.MANAGER.getId()) {
                holder.roleTypeIcon.setImageResource(R.drawable.icon_role_type_manager);
                holder.roleTypeIcon.setVisibility(View.VISIBLE);
            } else if (contactVO.getRoleType() == CoopContactRoleType.COOPERATE.getId()) {
                holder.roleTypeIcon.setImageResource(R.drawable.icon_role_type_cooperate);
                holder.roleTypeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.roleTypeIcon.setVisibility(View.GONE);
            }
        }else{
            holder.roleTypeIcon.setVisibility(View.GONE);
        }

        // A new listener is built on each bind, so each bind gets its own ClickMethodProxy,
        // created lazily on the first tap.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖：拦截重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/PartnerDetailCardAdapter$1",
                        "onClick", new Object[]{view});
                // When the proxy returns true, the tap is dropped and never reaches
                // onItemViewClickListener.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The listener may be null, in which case the tap has no effect. Both buttons
                // share this listener, so the receiver tells them apart by the view it is passed.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, adapterPos);
                }
            }
        };

        holder.messageButton.setOnClickListener(onClickListener);
        holder.phoneButton.setOnClickListener(onClickListener);
    }

    /**
     * Keeps the first five characters and appends "...". For example, "ABCDEFGH" (8 characters)
     * becomes "ABCDE...", while "ABCDE" stays as it is. Null or empty input returns an empty
     * string.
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
     * @param holder CardViewHolder
     */
    private void updateDetailInfoMargin(CardViewHolder holder) {
        LinearLayout lltExpand = holder.contentLayout;
        LinearLayout lltMain = holder.detailInfoLayout;

        int visibleChildCount = 0;

        for (int i = 0; i < lltExpand.getChildCount(); i++) {
            View child = lltExpand.getChildAt(i);

            if(child.getVisibility() == View.VISIBLE){
                visibleChildCount++;
            }
        }

        // The cast requires detailInfoLayout to sit in a LinearLayout parent. The setLayoutParams
        // call at the end makes the changed margin take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lltMain.getLayoutParams();
        // Example: two visible children of contentLayout give a count of 2, so the margin becomes
        // 16dp converted to pixels by DensityUtils. One or no visible children give 0. Both
        // branches write the value, so a recycled holder never keeps the previous card's margin.
        if(visibleChildCount > 1){
            params.bottomMargin = DensityUtils.dip2px(context, 16f);
        }else{
            params.bottomMargin = 0;
        }
        lltMain.setLayoutParams(params);
    }

    /**
     * Looks up each child view once per holder, so later binds reuse these references instead of
     * searching the view tree again.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder {

        CircleImageView logo;
        TextView name;
        TextView position;
        TextView mobile;
        TextView entName;
        ImageView sex;
        TextView email;
        TextView address;
        TextView titleNameView;
        ImageView messageButton;
        ImageView phoneButton;
        LinearLayout addressLayout;
        LinearLayout contentLayout;
        LinearLayout detailInfoLayout;
        ImageView roleTypeIcon;

        CardViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.imvLogo);
            name = itemView.findViewById(R.id.tvName);
            position = itemView.findViewById(R.id.tvPosition);
            mobile = itemView.findViewById(R.id.tvMobile);
            entName = itemView.findViewById(R.id.tvEntName);
            sex = itemView.findViewById(R.id.imvSex);
            email = itemView.findViewById(R.id.tvEmail);
            address = itemView.findViewById(R.id.tvAddress);
            titleNameView = itemView.findViewById(R.id.tvTitleName);
            messageButton = itemView.findViewById(R.id.imvMessage);
            phoneButton = itemView.findViewById(R.id.imvPhone);
            addressLayout = itemView.findViewById(R.id.lltAddress);
            contentLayout = itemView.findViewById(R.id.lltContent);
            detailInfoLayout = itemView.findViewById(R.id.lltDetailInfo);
            roleTypeIcon = itemView.findViewById(R.id.imvRoleType);
        }
    }
}
