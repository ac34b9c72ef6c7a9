/*
 * Shows partner companies with logo, name, tags and an authentication icon, and can group rows
 * under the upper-cased first letter of each company's pinyin. The holder position is shifted down
 * by one to index the data list, so adapter position 1 binds data index 0. With grouping on, a map
 * keeps the first data index bound for each letter and only that row shows the letter header;
 * clearFirstPYMap empties the map. Taps on a row go to the inherited item click listener with the
 * shifted index.
 */
package com.tormevik.android.megatron.app.ui.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.widget.RoundImageView;
import com.tormevik.android.common.resource.widget.TagCloudView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 企业列表适配器类
 */
public class SelectCarrierEntAdapter extends CustomAdapter<EntPartnersVO, SelectCarrierEntAdapter.CarrierEntViewHolder> {

    /**
     * Holds the letter for the row being bound; each bind rewrites it and reads it only within
     * that bind.
     */
    private String firstLetter;
    /**
     * Maps a letter to the data index that shows its header; entries stay until clearFirstPYMap is
     * called, so the map has to be cleared when the data list changes or old indexes keep deciding
     * which row gets the header.
     */
    private HashMap<String, Integer> firstLetterPositions = new HashMap<>();
    private boolean showGroup;

    /**
     * One set of display options is reused for every logo load.
     */
    DisplayImageOptions displayOptions = OptionsUtils.getDefaultEntOptions();


    public SelectCarrierEntAdapter(Context context) {
        super(context, R.layout.adapter_select_carrier_ent);
    }

    public void clearFirstPYMap() {
        firstLetterPositions.clear();
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    @Override
    public CarrierEntViewHolder createViewHolder(View view) {
        return new CarrierEntViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarrierEntViewHolder holder, int position) {
        // Subtracting one maps adapter position 1 to data index 0, so position 0 must not reach
        // this method, as it would read index -1.
        final int adapterPosition = holder.getAdapterPosition() - 1;
        EntPartnersVO entPartnersVO = getDataList().get(adapterPosition);

        //抬头信息
        if (showGroup) {
            firstLetter = String.valueOf(StringUtils.filterFtirstChar(entPartnersVO.getPinYin())).toUpperCase();
            // Only the first index bound for a letter is stored. Example: two names whose pinyin
            // starts with "b" at indexes 4 and 5; binding 4 first stores B to 4, so row 4 shows
            // "B" and row 5 finds 4, not 5, and hides its header.
            if (!firstLetterPositions.containsKey(firstLetter)) {
                firstLetterPositions.put(firstLetter, adapterPosition);
            }

            int letterPosition = firstLetterPositions.get(firstLetter);
            if (letterPosition == adapterPosition) {
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.groupText.setText(firstLetter);
            } else {
                holder.groupLayout.setVisibility(View.GONE);
            }
        } else {
            holder.groupLayout.setVisibility(View.GONE);
        }

        //加载头像
        String logoUrl = OSSImageUrlUtil.getResizeUrl(entPartnersVO.getLogo());
        ImageLoader.getInstance().displayImage(logoUrl, holder.logoImage, displayOptions);
        holder.entNameText.setText(entPartnersVO.getName());

        holder.entNameText.requestLayout();

        List<String> tagList = entPartnersVO.getLabelDictName();
        // A null or empty tag list hides the tag cloud instead of showing an empty one.
        if (tagList != null && tagList.size() > 0) {
            holder.tagCloud.setVisibility(View.VISIBLE);
            holder.tagCloud.setTags(tagList);
        } else {
            holder.tagCloud.setVisibility(View.GONE);
        }

        // Only audit status 2 gets the authenticated icon; every other value gets the
        // unauthenticated one.
        if (entPartnersVO.getEntAuditStatus() == 2) {//已认证
            holder.authenticationImage.setBackgroundResource(R.drawable.icon_team_ent_authentication);
        } else {
            holder.authenticationImage.setBackgroundResource(R.drawable.icon_team_unauthentication);
        }

        // The whole row is the click target, and the listener receives the shifted data index, not
        // the holder position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

    }

    class CarrierEntViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView groupText;
        public LinearLayout groupLayout;
        public RoundImageView logoImage;
        public TextView entNameText;
        public ImageView authenticationImage;
        public TagCloudView tagCloud;

        public CarrierEntViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            groupText = itemView.findViewById(R.id.group_tev);
            groupLayout = rootView.findViewById(R.id.group_llt);
            logoImage = rootView.findViewById(R.id.imvEntLogo);
            entNameText = rootView.findViewById(R.id.tvEntName);
            authenticationImage = rootView.findViewById(R.id.imvEntAuthentication);
            tagCloud = rootView.findViewById(R.id.tagView);

        }
    }
}
