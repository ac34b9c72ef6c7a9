/*
 * Binds partner contacts (CoopContactVO) into RecyclerView rows through CustomAdapter, which
 * provides the context, dataList, the row layout and onItemViewClickListener. For each row,
 * onBindViewHolder fills the avatar, name, optional text fields and sex icon.
 * updateDetailLayoutMargin then adjusts spacing from whatever ended up visible, and
 * updateActionButtons decides which action buttons appear. partnerType, set through
 * setPartnerType, is state read by both binding steps: only the value 1 shows role badges and the
 * per-contact admin buttons. Every clickable view passes the clicked View and the row position to
 * onItemViewClickListener after a repeat-click check, so the receiver tells the actions apart by
 * the view.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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

public class PartnerDetailMyManagerAdapter extends CustomAdapter<CoopContactVO, PartnerDetailMyManagerAdapter.PartnerDetailViewHolder> {

    /**
     * Mode flag applied to every row. The value 1 enables role badges and the per-contact buttons.
     * Any other value, including the default 0, hides them and leaves only the edit button.
     */
    private int partnerType;

    public PartnerDetailMyManagerAdapter(Context context) {
        super(context, R.layout.adapter_partner_detail_my_manager);
    }

    /**
     * Only stores the value; rows that are already bound keep their old look until the caller
     * makes the list rebind them.
     */
    public void setPartnerType(int partnerType) {
        this.partnerType = partnerType;
    }

    /**
     * 创建ViewHolder
     *
     * @param layoutView
     * @return
     */
    @Override
    public PartnerDetailViewHolder createViewHolder(View layoutView) {
        return new PartnerDetailViewHolder(layoutView);
    }

    /**
     * 创建页面UI内容信息
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull PartnerDetailViewHolder holder, int position) {
        // Reads the position from the holder rather than the parameter. Both click listeners
        // capture this value, so a click reports the position as it was at this bind.
        final int finalPosition = holder.getAdapterPosition();
        final CoopContactVO item = dataList.get(finalPosition);

        // Loads the logo into the round avatar with Universal Image Loader, using the app's
        // default person display options.
        ImageLoader.getInstance().displayImage(item.getLogo(), holder.logoView, OptionsUtils.getDefaultPersonOptions());
        // The name goes through shortenText, so it is cut to five characters plus "..." and a null
        // name shows as empty.
        holder.nameView.setText(shortenText(item.getName()));

        // Each optional field sets visibility in both branches because holders are recycled;
        // otherwise a row could keep the previous contact's value or state.
        if (StringUtils.isNotEmpty(item.getPosition())) {
            holder.positionView.setVisibility(View.VISIBLE);
            holder.positionView.setText(shortenText(item.getPosition()));
        } else {
            holder.positionView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(item.getMobile())) {
            holder.mobileView.setVisibility(View.VISIBLE);
            holder.mobileView.setText(item.getMobile());
        } else {
            holder.mobileView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(item.getEntName())) {
            holder.entNameView.setVisibility(View.VISIBLE);
            holder.entNameView.setText(item.getEntName());
        } else {
            holder.entNameView.setVisibility(View.GONE);
        }

        // Calling equals on the constant's id lets a null sex fall through to the hidden branch
        // instead of throwing.
        if (SexType.MALE.getTypeId().equals(item.getSex())) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setImageResource(R.drawable.icon_sex_male);
        } else if (SexType.FEMALE.getTypeId().equals(item.getSex())) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setImageResource(R.drawable.icon_sex_female);
        } else {
            //其他类型不显示
            holder.sexView.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(item.getEmail())) {
            // Email and address toggle their enclosing LinearLayout, not just the TextView, so the
            // whole row for that field disappears.
            holder.emailLayout.setVisibility(View.VISIBLE);
            holder.emailView.setText(item.getEmail());
        }else{
            holder.emailLayout.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(item.getAddress())) {
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.addressView.setText(item.getAddress());
        } else {
            holder.addressLayout.setVisibility(View.GONE);
        }
        // Must run after every visibility update above, so the visible-child count it takes
        // describes this contact and not the recycled holder's last one.
        updateDetailLayoutMargin(holder);

        // The role badge appears only in partnerType 1: the MANAGER and COOPERATE role ids each
        // get their own icon, and any other role id hides it.
        if (partnerType == 1) {
            if (item.getRoleType() == CoopContactRoleType.MANAGER.getId()) {
                holder.roleTypeView.setImageResource(R.drawable.icon_role_type_manager);
                holder.roleTypeView.setVisibility(View.VISIBLE);
            } else if (item.getRoleType() == CoopContactRoleType.COOPERATE.getId()) {
                holder.roleTypeView.setImageResource(R.drawable.icon_role_type_cooperate);
                holder.roleTypeView.setVisibility(View.VISIBLE);
            } else {
                holder.roleTypeView.setVisibility(View.GONE);
            }
        } else {
            holder.roleTypeView.setVisibility(View.GONE);
        }

        // Passes finalPosition so the action buttons report the same position as the message and
        // phone icons.
        updateActionButtons(item, holder, finalPosition);

        // One listener serves both the message and phone icons, and the receiver tells them apart
        // by the view argument. A new listener is built on every bind and replaces the one on the
        // recycled views.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and lives as long as this listener. When
                // onClickProxy returns true, the click is treated as a repeat and dropped.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/PartnerDetailMyManagerAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        };
        holder.messageView.setOnClickListener(onClickListener);
        holder.phoneView.setOnClickListener(onClickListener);
    }

    /**
     * 根据联系人信息，判断按钮显示情况
     *
     * @param coopContactVO
     */
    private void updateActionButtons(CoopContactVO coopContactVO, PartnerDetailViewHolder holder, final int position) {
        // In partnerType 1, each button's visibility follows the matching flag on the contact. In
        // any other mode all admin buttons are hidden and edit is always shown.
        if (partnerType == 1) {
            //我的管理员
            holder.setLeaderView.setVisibility(coopContactVO.isSetLeaderButton() ? View.VISIBLE : View.GONE);
            holder.transferLeaderView.setVisibility(coopContactVO.isTransferLeaderButton() ? View.VISIBLE : View.GONE);
            holder.cancelSubsidiaryView.setVisibility(coopContactVO.isCancelSubsidiaryButton() ? View.VISIBLE : View.GONE);
            holder.setSubsidiaryView.setVisibility(coopContactVO.isSetSubsidiaryButton() ? View.VISIBLE : View.GONE);
            holder.editView.setVisibility(coopContactVO.isEditButton() ? View.VISIBLE : View.GONE);
        } else {
            holder.setLeaderView.setVisibility(View.GONE);
            holder.transferLeaderView.setVisibility(View.GONE);
            holder.cancelSubsidiaryView.setVisibility(View.GONE);
            holder.setSubsidiaryView.setVisibility(View.GONE);
            holder.editView.setVisibility(View.VISIBLE);
        }

        // Uses the same forwarding pattern as the message/phone listener, shared by all five
        // buttons, with the position fixed at bind time.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/PartnerDetailMyManagerAdapter$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        };
        holder.setLeaderView.setOnClickListener(onClickListener);
        holder.transferLeaderView.setOnClickListener(onClickListener);
        holder.cancelSubsidiaryView.setOnClickListener(onClickListener);
        holder.setSubsidiaryView.setOnClickListener(onClickListener);
        holder.editView.setOnClickListener(onClickListener);
    }

    /**
     * Caps display text at five characters. "Sales Director" (14 characters) becomes "Sales...",
     * "Alice" (5) is returned unchanged, and null or empty returns "", so setText never receives
     * null.
     */
    private String shortenText(String text) {
        if (StringUtils.isNotEmpty(text)) {
            if (text.length() > 5) {
                return text.substring(0, 5) + "...";
            } else {
                return text;
            }

        } else {
            return "";
        }
    }

    /**
     * 刷新详细布局的外边距
     *
     * @param holder
     */
    private void updateDetailLayoutMargin(PartnerDetailViewHolder holder) {
        // 详细信息有那几项能够显示
        LinearLayout contentLayout = holder.contentLayout;
        // Counts only direct children of contentLayout whose visibility is VISIBLE; INVISIBLE and
        // GONE children both count as hidden.
        View detailInfoLayout = holder.detailInfoLayout;

        int visibleCount = 0;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View view = contentLayout.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                visibleCount++;
            }
        }


        // The cast requires detailInfoLayout to sit in a LinearLayout; any other parent type
        // throws ClassCastException here. For example, three visible children give a 16dp bottom
        // margin converted to pixels, while one or none give 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailInfoLayout.getLayoutParams();
        if (visibleCount > 1) {
            params.bottomMargin = DensityUtils.dip2px(context, 16);
        } else {
            params.bottomMargin = 0;
        }
        // Setting the params again requests a new layout, so the changed margin takes effect on a
        // reused row.
        detailInfoLayout.setLayoutParams(params);
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    static class PartnerDetailViewHolder extends RecyclerView.ViewHolder {

        CircleImageView logoView;
        TextView nameView;
        TextView positionView;
        TextView mobileView;
        TextView entNameView;
        ImageView sexView;
        TextView emailView;
        TextView addressView;
        ImageView messageView;
        ImageView phoneView;
        LinearLayout emailLayout;
        LinearLayout addressLayout;
        LinearLayout contentLayout;
        LinearLayout detailInfoLayout;// 详细信息布局
        LinearLayout otherInfoLayout;
        TextView editView;
        TextView setLeaderView;
        TextView transferLeaderView;
        TextView cancelSubsidiaryView;
        TextView setSubsidiaryView;
        ImageView roleTypeView;

        /**
         * Each id has to exist in the row layout; a lookup that finds nothing leaves the field
         * null, and the first bind that uses it fails.
         */
        PartnerDetailViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.imvLogo);
            nameView = itemView.findViewById(R.id.tvName);
            positionView = itemView.findViewById(R.id.tvPosition);
            mobileView = itemView.findViewById(R.id.tvMobile);
            entNameView = itemView.findViewById(R.id.tvEntName);
            sexView = itemView.findViewById(R.id.imvSex);
            emailView = itemView.findViewById(R.id.tvEmail);
            addressView = itemView.findViewById(R.id.tvAddress);
            messageView = itemView.findViewById(R.id.imvMessage);
            phoneView = itemView.findViewById(R.id.imvPhone);
            emailLayout = itemView.findViewById(R.id.lltEmail);
            addressLayout = itemView.findViewById(R.id.lltAddress);
            contentLayout = itemView.findViewById(R.id.lltContent);
            detailInfoLayout = itemView.findViewById(R.id.lltDetailInfo);
            otherInfoLayout = itemView.findViewById(R.id.lltOtherInfo);

            editView = itemView.findViewById(R.id.tvEdit);
            setLeaderView = itemView.findViewById(R.id.tvSetLeader);
            transferLeaderView = itemView.findViewById(R.id.tvTransferLeader);
            cancelSubsidiaryView = itemView.findViewById(R.id.tvCancelSubsidiary);
            setSubsidiaryView = itemView.findViewById(R.id.tvSetSubsidiary);

            roleTypeView = itemView.findViewById(R.id.imvRoleType);
        }
    }
}
