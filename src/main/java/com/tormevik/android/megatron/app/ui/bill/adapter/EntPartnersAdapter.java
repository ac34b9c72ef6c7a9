/*
 * Lists partner entries with a logo, a name and an authentication badge, optionally under
 * alphabetical section headers. When showGroup is on, each bind takes the uppercased first
 * character of the item's pinyin. It records in firstPinYinMap the position of the first bound
 * item with that initial, and only the item at that recorded position shows the header. Individual
 * clients switch to a person name, a mobile number and a round avatar. Other types show the
 * enterprise logo and badge. Images load through the universal image loader singleton, using the
 * two option sets built in the constructor.
 */
package com.tormevik.android.megatron.app.ui.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RoundImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AddPartnerRoleType;
import com.tormevik.android.megatron.app.bean.bill.EntOauthType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 *
 * 点对点的商user适配器
 */
public class EntPartnersAdapter extends EasyAdapter<EntPartnersVO,EntPartnersAdapter.ViewHolder>{

    DisplayImageOptions defaultPersonOptions;

    DisplayImageOptions defaultEntOptions;

    /**
     * Entries are added only as rows bind, and they stay until clearFirstPYMap is called.
     */
    private HashMap<String, Integer> firstPinYinMap = new HashMap<>();// 用来记录快速滑动显示的首字母所在数据索引的位置

    /**
     * Used only within fillViewContent, where it is overwritten at the start of every bind while
     * grouping is on.
     */
    private String currentPinYin;// 当前数据的拼音

    private boolean  showGroup;//是否显示分组


    public EntPartnersAdapter(Context context) {
        super(context, R.layout.item_ent_partners);
        defaultPersonOptions = OptionsUtils.getDefaultPersonOptions();
        defaultEntOptions = OptionsUtils.getDefaultEntRectOptions();
    }


    @Override
    public void fillViewContent(EntPartnersVO item, ViewHolder holder, int position) {

        if(showGroup){//默认为false
            currentPinYin = String.valueOf(StringUtils.filterFtirstChar(item.getPinYin())).toUpperCase();

            if(!firstPinYinMap.containsKey(currentPinYin)){
                firstPinYinMap.put(currentPinYin, position);
            }

            // For example, with pinyin "zhang" bound at 3 and "zhao" at 4, both give "Z" and the
            // map records 3. Row 3 shows header Z and row 4 hides it.
            if (firstPinYinMap.get(currentPinYin) == position) {
                holder.group_llt.setVisibility(View.VISIBLE);
                holder.group_tev.setText(currentPinYin);
            } else {
                holder.group_llt.setVisibility(View.GONE);
            }
        }else{
            // The header is hidden when grouping is off, so a recycled row does not keep a header
            // from an earlier bind.
            holder.group_llt.setVisibility(View.GONE);
        }

        holder.tvEntName.setText(item.getName());
        holder.tvEntName.requestLayout();
        EntOauthType oauthType= EntOauthType.getEnumForId(item.getOauthType());
        // Any oauth type other than ENT or PERSON gets the unauthenticated icon.
        switch (oauthType){
            case ENT://企业认证
                holder.imvEntAuthentication.setBackgroundResource(R.drawable.icon_team_ent_authentication);
                break;
            case PERSON://个人认证
                holder.imvEntAuthentication.setBackgroundResource(R.drawable.icon_team_person_authentication);
                break;
            default:
                holder.imvEntAuthentication.setBackgroundResource(R.drawable.icon_team_unauthentication);
                break;
        }
        //如果是个人客户类型
        if ( item.getCustomerType() == AddPartnerRoleType.CLIENT_INDIVIDUAL.getId()) {
            holder.tvEntName.setText(item.getCoopName());
            holder.tvMobile.setText(item.getCooperMobile());
            holder.tvMobile.setVisibility(View.VISIBLE);
            holder.imvEntLogo.setVisibility(View.GONE);
            holder.imvPersonLogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getLogo(), holder.imvPersonLogo, defaultPersonOptions);
            holder.imvEntAuthentication.setVisibility(View.GONE);
        } else {
            holder.tvMobile.setVisibility(View.GONE);
            holder.imvEntLogo.setVisibility(View.VISIBLE);
            holder.imvPersonLogo.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(item.getLogo(),holder.imvEntLogo, defaultEntOptions);
            holder.imvEntAuthentication.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 清空索引Map
     */
    public void clearFirstPYMap() {
        // Clearing the map lets the following binds record header positions afresh; otherwise,
        // positions recorded for earlier items keep deciding which rows show headers.
        firstPinYinMap.clear();
    }

    @Override
    public ViewHolder newViewHolder(View v) {
        return new ViewHolder(v);
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    public static class ViewHolder{
        public TextView group_tev;//分组
        public LinearLayout group_llt;
        public RoundedImageView imvEntLogo;
        public RoundImageView imvPersonLogo;
        public TextView tvEntName;
        public TextView tvMobile;
        public ImageView imvEntAuthentication;

        public View rootView;

        public ViewHolder(View rootView){
            this.rootView = rootView;
            this.group_tev = (TextView) rootView.findViewById(R.id.group_tev);
            this.group_llt = (LinearLayout) rootView.findViewById(R.id.group_llt);
            this.imvEntLogo = (RoundedImageView) rootView.findViewById(R.id.imvEntLogo);
            this.imvPersonLogo = (RoundImageView) rootView.findViewById(R.id.imvPersonLogo);
            this.tvEntName = (TextView) rootView.findViewById(R.id.tvEntName);
            this.tvMobile = (TextView) rootView.findViewById(R.id.tvMobile);
            this.imvEntAuthentication = (ImageView) rootView.findViewById(R.id.imvEntAuthentication);
        }
    }
}
