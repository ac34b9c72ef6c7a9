/*
 * Binds cooperating-contact records to contact cards in a RecyclerView. Each bind fills the
 * avatar, name, position, mobile, company, sex icon, email and address from one CoopContactVO. The
 * optional fields are shown or hidden on every bind because views are reused between rows. Name
 * and position are cut to five characters plus "..." by shortenText.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.CoopContactVO;
import com.tormevik.android.megatron.app.bean.laset.info.SexType;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomerCarrierCardAdapter extends CustomAdapter<CoopContactVO, CustomerCarrierCardAdapter.CustomerCarrierCardViewHolder> {

    public CustomerCarrierCardAdapter(Context context) {
        super(context, R.layout.adapter_customer_carrier_card);
    }

    /**
     * 缩短文本长度
     */
    private String shortenText(String text){
        String result = "";
        if (StringUtils.isNotEmpty(text)){
            result = text;
            if (result.length()>5){
                result = result.substring(0,5) + "...";
            }
        }
        return result;
    }

    @Override
    public CustomerCarrierCardViewHolder createViewHolder(View rootView) {
        return new CustomerCarrierCardViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerCarrierCardViewHolder holder, int itemPosition) {
        // The row is read from holder.getAdapterPosition() rather than the itemPosition argument,
        // and that index is used on dataList.
        int position = holder.getAdapterPosition();

        CoopContactVO contactVO = dataList.get(position);
        ImageLoader.getInstance().displayImage(contactVO.getLogo(), holder.avatarView, OptionsUtils.getDefaultPersonOptions());// 头像

        holder.nameView.setText(shortenText(contactVO.getName()));// 姓名

        // Each optional field is set to VISIBLE as well as GONE, so a recycled card that hid a
        // field for one contact shows it again for the next.
        if (StringUtils.isNotEmpty(contactVO.getPosition())) {// 职务
            holder.positionView.setVisibility(View.VISIBLE);
            holder.positionView.setText(shortenText(contactVO.getPosition()));
        } else {
            holder.positionView.setVisibility(View.GONE);
        }

        // 手机号码
        if (StringUtils.isNotEmpty(contactVO.getMobile())) {
            holder.mobileView.setVisibility(View.VISIBLE);
            holder.mobileView.setText(contactVO.getMobile());
        } else {
            holder.mobileView.setVisibility(View.GONE);
        }

        // 单位名称
        if (StringUtils.isNotEmpty(contactVO.getEntName())) {
            holder.entNameView.setVisibility(View.VISIBLE);
            holder.entNameView.setText(contactVO.getEntName());
        } else {
            holder.entNameView.setVisibility(View.GONE);
        }

        // 性别
        if (SexType.MALE.getTypeId().equals(contactVO.getSex())) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setImageResource(R.drawable.icon_sex_male);
        } else if (SexType.FEMALE.getTypeId().equals(contactVO.getSex())) {
            holder.sexView.setVisibility(View.VISIBLE);
            holder.sexView.setImageResource(R.drawable.icon_sex_female);
        } else {
            holder.sexView.setVisibility(View.GONE);
        }

        // The email line is always visible. A missing email leaves only the label with an empty
        // value.
        holder.emailView.setText(String.format("邮箱: %s", StringUtils.isNotEmpty(contactVO.getEmail()) ? contactVO.getEmail() : ""));

        // The address is set directly, with no empty check or hiding.
        holder.addressView.setText(contactVO.getAddress());
    }

    /**
     * Holds the card's views once per row so each bind does not look them up again.
     */
    static class CustomerCarrierCardViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatarView;
        private TextView nameView;
        private TextView positionView;
        private TextView mobileView;
        private TextView entNameView;
        ImageView sexView;
        TextView emailView;
        TextView addressView;

        CustomerCarrierCardViewHolder(View rootView) {
            super(rootView);
            avatarView = rootView.findViewById(R.id.imvLogo);
            nameView = rootView.findViewById(R.id.tvName);
            positionView = rootView.findViewById(R.id.tvPosition);
            mobileView = rootView.findViewById(R.id.tvMobile);
            entNameView = rootView.findViewById(R.id.tvEntName);
            sexView = rootView.findViewById(R.id.imvSex);
            emailView = rootView.findViewById(R.id.tvEmail);
            addressView = rootView.findViewById(R.id.tvAddress);
        }
    }
}
