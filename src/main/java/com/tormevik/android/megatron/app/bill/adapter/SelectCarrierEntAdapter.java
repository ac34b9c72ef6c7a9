/*
 * Lists partner companies with logo, name, tags and an audit-status icon, optionally grouped under
 * uppercase initials. When showGroup is on, each bind takes the item's initial and looks up the
 * data index of the earliest item with that initial, computing and caching it on first use. The
 * group header shows only when the current row is at that index. Binding never clears the cache in
 * firstPinyinMap, so clearFirstPYMap must be called whenever the list contents or order change. A
 * tap reports the data index, which is the adapter position minus one.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.tormevik.android.megatron.app.widget.TagCloudView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.List;

/**
 * 选择承运方列表Adapter
 */
public class SelectCarrierEntAdapter extends CustomAdapter<EntPartnersVO, SelectCarrierEntAdapter.CarrierEntViewHolder> {

    /**
     * A scratch value overwritten at the start of every grouped bind; it carries no meaning
     * between binds.
     */
    private String currentInitial;
    /**
     * Maps each uppercase initial to the data index of the earliest item in the list with that
     * initial. A group header is shown only at that index.
     */
    private HashMap<String, Integer> firstPinyinMap = new HashMap<>();
    private boolean showGroup;
    /**
     * Display options for the logo loader, created once per adapter.
     */
    DisplayImageOptions entLogoOptions = OptionsUtils.getDefaultEntOptions();

    public SelectCarrierEntAdapter(Context context) {
        super(context, R.layout.adapter_select_carrier_ent);
    }

    @Override
    public CarrierEntViewHolder createViewHolder(View rootView) {
        return new CarrierEntViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CarrierEntViewHolder holder, int position) {
        // Adapter position 1 maps to data index 0; the listener below captures this index at bind
        // time.
        int currClickPosition = holder.getAdapterPosition() - 1;
        EntPartnersVO entity = getDataList().get(currClickPosition);

        // 如果显示分组栏
        if (showGroup) {
            // The first character is turned into a String and uppercased, so lowercase and
            // uppercase first letters give the same map key.
            currentInitial = (String.valueOf(StringUtils.filterFtirstChar(entity.getPinYin()))).toUpperCase();

            // 该字母尚未记录时，记录列表中该字母最早的下标
            if (!firstPinyinMap.containsKey(currentInitial)) {
                // The helper receives the list, the current index, the initial and the pinyin
                // getter; its result is cached so later rows with the same initial skip the
                // search.
                int firstIndex = StringUtils.firstIndexOfInitial(getDataList(), currClickPosition, currentInitial, EntPartnersVO::getPinYin);
                firstPinyinMap.put(currentInitial, firstIndex);
            }

            // 当前下标与该字母记录的下标相同：显示字母
            if (firstPinyinMap.get(currentInitial) == currClickPosition) {
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.groupText.setText(currentInitial);
            } else {
                // 不是该字母记录的条目，就隐藏
                holder.groupLayout.setVisibility(View.GONE);
            }
        } else {
            // With grouping off no header shows, and the cache is neither read nor filled.
            holder.groupLayout.setVisibility(View.GONE);
        }

        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(entity.getLogo()), holder.logoImage,
                entLogoOptions);
        holder.nameText.setText(entity.getName());
        holder.nameText.requestLayout();

        List<String> tagList = entity.getLabelDictName();
        // 有标签数据时显示标签
        if (tagList != null && tagList.size() > 0) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setTags(tagList);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        // A status of 2 selects the authenticated icon; every other value shows the
        // unauthenticated one.
        if (entity.getEntAuditStatus() == 2) {
            holder.authenticationIcon.setBackgroundResource(R.drawable.icon_team_ent_authentication);
        } else {
            holder.authenticationIcon.setBackgroundResource(R.drawable.icon_team_unauthentication);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/SelectCarrierEntAdapter$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, currClickPosition);
                }
            }
        });
    }

    /**
     * Needed after the data changes, because the cached indexes refer to positions in the old
     * list.
     */
    public void clearFirstPYMap() {
        firstPinyinMap.clear();
    }

    public void setShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    /**
     * ViewHolder
     */
    class CarrierEntViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView groupText;
        public LinearLayout groupLayout;
        public RoundImageView logoImage;
        public TextView nameText;
        public ImageView authenticationIcon;
        public TagCloudView tagView;

        public CarrierEntViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            groupText = itemView.findViewById(R.id.group_tev);
            groupLayout = itemView.findViewById(R.id.group_llt);
            logoImage = itemView.findViewById(R.id.imvEntLogo);
            nameText = itemView.findViewById(R.id.tvEntName);
            authenticationIcon = itemView.findViewById(R.id.imvEntAuthentication);
            tagView = itemView.findViewById(R.id.tagView);
        }
    }
}
