/*
 * Binds driver rows for a RecyclerView. Each bind maps the adapter position to a data position,
 * then fills the optional initial-letter group header, the avatar, name, mobile and unregistered
 * mark. It then applies the single-select colour style and the multi-select check icon. Header and
 * selection behaviour depend on setIsRecyclerViewHaveHeader, setIsShowGroup and
 * setSingleSelectPosition, which affect only rows bound after the call. Multi-select state is read
 * from the CheckedDriverManager singleton rather than held here. Row clicks are debounced and then
 * passed to onItemViewClickListener with the data position.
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
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.lacontact.util.CheckedDriverManager;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 驾驶员管理列表的 RecyclerView 的适配器
 *
 */
public class DriverManageAdapter extends CustomAdapter<FriendDriverInfo, DriverManageAdapter.DriverManageViewHolder> {

    /**
     * Maps each upper-cased initial to the data position that last showed its group header. A
     * row shows the header when it is the first row or the row above has another initial.
     */
    private Map<String, Integer> pinYinPositions = new HashMap<String, Integer>();
    /**
     * When false, every row hides its group header whatever the data holds.
     */
    private boolean showGroup;
    /**
     * Chooses whether getDataPosition subtracts two or one from the adapter position.
     */
    private boolean hasHeader;
    /**
     * Compared with data positions, not adapter positions, so callers must pass an index into the
     * data list.
     */
    private int singleSelectPosition = -1;  // 单选时选择的Position（-1代表未选择）
    /**
     * Any value other than 2 or 3 gives every row the default colours and hides the check icon.
     */
    private int mode;   // 选择模式，2-单选，3-多选


    public DriverManageAdapter(Context context, int mode) {
        super(context, R.layout.adapter_driver_manage);
        this.mode = mode;
    }

    @Override
    public DriverManageAdapter.DriverManageViewHolder createViewHolder(View view) {
        return new DriverManageAdapter.DriverManageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DriverManageViewHolder holder, int position) {
        // The data position comes from the holder so the header offset is applied. The click
        // listener below captures this same value, so a click reports the position from the row's
        // most recent bind.
        int dataPosition = getDataPosition(holder);
        FriendDriverInfo item = getDataByPosition(dataPosition);

        bindGroupHeader(holder, item, dataPosition);
        // The HD picture URL is passed through OSSImageUrlUtil.getResizeUrl before ImageLoader
        // loads it into the round avatar view.
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(item.getHDpic()), holder.logoImage, OptionsUtils.getDefaultPersonOptions());
        // The remark takes priority over the nickname; a remark that StringUtils.isEmpty reports
        // as empty falls back to the nickname.
        holder.nameText.setText(StringUtils.isEmpty(item.getNameRemark()) ? item.getNiChen() : item.getNameRemark());
        holder.mobileText.setText(item.getMobile());
        // The unregistered mark shows only for drivers whose isIsReg is false.
        holder.noRegImage.setVisibility(item.isIsReg() ? View.GONE : View.VISIBLE);
        // Both style and check binding set every view they touch in each branch, so a recycled row
        // carries no colour or icon over from its previous item.
        bindItemStyle(holder, dataPosition);
        bindCheckState(holder.checkImage, item);

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            // A new listener is installed on each bind, so this debounce proxy is created lazily
            // per listener and starts fresh after rebinding.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防抖处理，重复点击时直接返回
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/DriverManageAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, dataPosition);
                }
            }
        });

    }

    /**
     * 绑定分组栏样式
     */
    private void bindGroupHeader(DriverManageAdapter.DriverManageViewHolder holder, FriendDriverInfo FriendDriverInfo, int dataPosition) {
        if (showGroup) {
            String pinYin = getGroupKey(FriendDriverInfo);
            // The first row of a group is decided from the current data, so replaced or
            // refreshed data never relies on positions recorded earlier.
            if (dataPosition == 0 || !pinYin.equals(getGroupKey(getDataByPosition(dataPosition - 1)))) {
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.groupText.setText(pinYin);
                pinYinPositions.put(pinYin, dataPosition);
            } else {
                holder.groupLayout.setVisibility(View.GONE);
            }
        } else {
            holder.groupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the key from the first character StringUtils.filterFtirstChar takes from the pinyin,
     * turned into a string and upper-cased, so 'a' and 'A' fall in one group.
     */
    private String getGroupKey(FriendDriverInfo info) {
        return String.valueOf(StringUtils.filterFtirstChar(info.getPinYin())).toUpperCase();
    }

    /**
     * 绑定选择状态
     */
    private void bindCheckState(ImageView checkImage, FriendDriverInfo item) {
        if (mode == 3) {
            checkImage.setVisibility(View.VISIBLE);
            if (CheckedDriverManager.getInstance().isFixedCheckedDriverIdSetContainDriver(item)) {
                checkImage.setImageResource(R.drawable.icon_more_checked_not_click);
            } else {
                if (CheckedDriverManager.getInstance().isCheckedDriverMapContainDriver(item)) {
                    checkImage.setImageResource(R.drawable.icon_more_checked);
                } else {
                    checkImage.setImageResource(R.drawable.icon_more_no_checked);
                }
            }
        } else {
            checkImage.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定样式
     */
    private void bindItemStyle(DriverManageAdapter.DriverManageViewHolder holder, int dataPosition) {
        if (mode == 2) {
            if (dataPosition == singleSelectPosition) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.mobileText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.itemLayout.setBackgroundResource(R.color.font_color_FFF3EE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
                holder.mobileText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
                holder.itemLayout.setBackgroundResource(R.color.white);
            }
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.mobileText.setTextColor(context.getResources().getColor(R.color.font_color_1E0B02));
            holder.itemLayout.setBackgroundResource(R.color.white);
        }
    }

    /**
     * 获取实际数据的 Position（即去掉 RecyclerView 头部占用的 Position）
     *
     * @param holder ViewHolder
     */
    private int getDataPosition(DriverManageAdapter.DriverManageViewHolder holder) {
        return hasHeader ? holder.getAdapterPosition() - 2 : holder.getAdapterPosition() - 1;
    }

    /**
     * 重置选择的驾驶员position
     */
    public void resetSingleSelectPosition() {
        this.singleSelectPosition = -1;
    }

    /**
     * RecyclerView 是否有 Header 布局
     *
     * @param hasHeader 是否有 Header 布局
     */
    public void setIsRecyclerViewHaveHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    /**
     * 是否显示 Group 布局
     *
     * @param showGroup 是否显示
     */
    public void setIsShowGroup(boolean showGroup) {
        this.showGroup = showGroup;
    }

    /**
     * 设置单选时，选择的驾驶员 Position
     *
     * @param singleSelectPosition Position
     */
    public void setSingleSelectPosition(int singleSelectPosition) {
        this.singleSelectPosition = singleSelectPosition;
    }

    /**
     * Looks up every row view once when the holder is created, so binds avoid repeated
     * findViewById calls.
     */
    static class DriverManageViewHolder extends RecyclerView.ViewHolder {

        LinearLayout groupLayout;
        TextView groupText;
        LinearLayout itemLayout;
        ImageView checkImage;
        CircleImageView logoImage;
        TextView nameText;
        TextView mobileText;
        ImageView noRegImage;

        DriverManageViewHolder(View itemView) {
            super(itemView);
            groupLayout = itemView.findViewById(R.id.lltGroup);
            groupText = itemView.findViewById(R.id.tvGroup);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            checkImage = itemView.findViewById(R.id.imvCheckbox);
            logoImage = itemView.findViewById(R.id.imvLogo);
            nameText = itemView.findViewById(R.id.tvName);
            mobileText = itemView.findViewById(R.id.tvMobile);
            noRegImage = itemView.findViewById(R.id.imvNoReg);
        }
    }
}
