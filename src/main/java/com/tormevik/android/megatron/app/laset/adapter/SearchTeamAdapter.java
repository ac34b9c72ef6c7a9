/*
 * Shows enterprise search results as rows with a name, a shortened city, a logo, an approval mark,
 * industry tags and a divider. onBindViewHolder reads each row's EnterpriseVO from dataList at the
 * adapter position minus one. It then uses that same index to hide the divider on the last item
 * and to report clicks. The tag cloud width is shared across rows: the first bind measures the
 * content layout after layout has run and stores it in itemWidth, and later binds reuse it through
 * applyTagLayout. applyTagLayout marks each tag view so its layout parameters are set only once,
 * while getIndustryNames and formatCityName supply the tags and the city text.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.bean.laset.info.EnterpriseVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.widget.TagCloudView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 搜索车队适配器
 */
public class SearchTeamAdapter extends CustomAdapter<EnterpriseVO, SearchTeamAdapter.TeamViewHolder> {

    /**
     * Width in pixels given to every tag cloud; 0 means not measured yet, which triggers the
     * deferred measurement in onBindViewHolder.
     */
    private int itemWidth;
    /**
     * Marker stored as a tag view's tag once its layout params have been applied.
     */
    private final String tagKey = "TAG";    //标签布局的tag
    private final int marginTop = 1;        //标签布局距顶部的边距
    /**
     * Both margins are in dp and converted to pixels in applyTagLayout; the negative left value
     * pulls the tag cloud 9dp to the left.
     */
    private final int marginLeft = -9;      //标签布局距左侧的边距

    public SearchTeamAdapter(Context context) {
        super(context,R.layout.adapter_search_join);
    }

    /**
     * Turns spaces into hyphens, splits on hyphens and keeps at most the first two parts, e.g.
     * "Guangdong Shenzhen Nanshan" gives "Guangdong-Shenzhen", while "Beijing" comes back
     * unchanged. It is only called after the city was checked as non-empty.
     */
    private String formatCityName(String city){
        String[] cityArr = city.replaceAll(" ", "-").split("-");
        StringBuilder formatCity = new StringBuilder();
        if(cityArr.length >= 2){
            formatCity.append(cityArr[0]);
            formatCity.append("-");
            formatCity.append(cityArr[1]);
        }else{
            formatCity.append(cityArr[0]);
        }
        return formatCity.toString();
    }

    /**
     * 获得企业的行业类型列表
     */
    private List<String> getIndustryNames(EnterpriseVO entInfo) {
        // Industry names take precedence over the enterprise type: "Logistics,Cold chain" yields
        // two tags, an empty industry with type "Fleet" yields one, and both empty yield an empty
        // list.
        List<String> industryNames = new ArrayList<>();
        if (StringUtils.isNotEmpty(entInfo.getIndustryName())) {
            industryNames.addAll(Arrays.asList(entInfo.getIndustryName().split(",")));
        } else if (StringUtils.isNotEmpty(entInfo.getEntTypeName())) {
            industryNames.add(entInfo.getEntTypeName());
        }
        return industryNames;
    }

    /**
     * 设置标签列表的布局
     */
    private void applyTagLayout(TagCloudView tagView){
        // A view already carrying tagKey keeps its params, so a later change to itemWidth never
        // reaches it.
        String tagValue = (String) tagView.getTag();
        if(!tagKey.equals(tagValue)){
            // The width comes from the measured itemWidth and the height wraps the tags.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ScreenUtils.dp2px(context, marginLeft), ScreenUtils.dp2px(context, marginTop), 0, 0);
            tagView.setLayoutParams(layoutParams);
            tagView.requestLayout();
            tagView.setTag(tagKey);
        }
    }

    @Override
    public TeamViewHolder createViewHolder(View convertView) {
        return new TeamViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull TeamViewHolder holder, int position) {
        // 单项点击事件
        final int itemPosition = holder.getAdapterPosition() - 1;
        // The adapter position is shifted down by one, so adapter position 1 reads dataList index
        // 0. This index, not the position argument, is captured for the divider check and the
        // click callback.
        EnterpriseVO entInfo = dataList.get(itemPosition);

        // 车队名称
        holder.nameText.setText(entInfo.getName());

        // 车队城市
        if (StringUtils.isNotEmpty(entInfo.getCityName())) {
            holder.cityText.setText(formatCityName(entInfo.getCityName()));
            holder.cityText.setVisibility(View.VISIBLE);
        } else {
            holder.cityText.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(entInfo.getLogo()),
                holder.logoImage, OptionsUtils.getDefaultEntOptions());

        // 设置标签列表的布局
        if(itemWidth == 0){
            // Before the first measurement the width is still 0, so reading it is deferred with
            // post until the content layout has been laid out. The stored width then serves every
            // later row without waiting.
            holder.contentLayout.post(new Runnable() {
                @Override
                public void run() {
                    itemWidth = holder.contentLayout.getWidth();
                    applyTagLayout(holder.tagView);
                }
            });
        }else {
            applyTagLayout(holder.tagView);
        }

        // 车队认证标志
        if (AuditStatus.Pass.getValue() == entInfo.getEntAuditStatus()) {
            // The mark shows only when entEuditStatus equals AuditStatus.Pass's value.
            holder.approveImage.setVisibility(View.VISIBLE);
        } else {
            holder.approveImage.setVisibility(View.GONE);
        }

        //最后一条时代号底部的线
        if (itemPosition == getDataList().size() - 1) {
            // Compares the data index with the last index of the list, e.g. with 5 items the line
            // is hidden only at index 4.
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // 行业类型标签
        holder.tagView.setTags(getIndustryNames(entInfo));

        // Reports itemPosition, the data index, not the adapter position; if onClickProxy returns
        // true the item listener is skipped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/SearchTeamAdapter$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {//空判断
                    onItemViewClickListener.onItemViewClick(v, itemPosition);
                }
            }
        });
    }

    static class TeamViewHolder extends RecyclerView.ViewHolder {

        View lineView;                  // 最后一条代号底部的线
        TextView nameText;              // 车队名称
        TextView cityText;              // 车队城市
        ImageView logoImage;            // 车队图标
        ImageView approveImage;         // 车队认证
        TagCloudView tagView;           // 车队标签
        LinearLayout contentLayout;     // 内容布局

        TeamViewHolder(View itemView) {
            super(itemView);
            lineView = itemView.findViewById(R.id.viewLine);
            nameText = itemView.findViewById(R.id.tvEntName);
            cityText = itemView.findViewById(R.id.tvCityName);
            logoImage = itemView.findViewById(R.id.imvEntLogo);
            approveImage = itemView.findViewById(R.id.imvEntApprove);
            tagView = itemView.findViewById(R.id.tagView);
            contentLayout = itemView.findViewById(R.id.lltContent);
        }
    }

}
