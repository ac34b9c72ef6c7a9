/*
 * Binds friend-driver entries into a RecyclerView that has two rows in front of the data, so data
 * index = adapter position − 2. Each row shows a Glide-loaded avatar, a display name, mobile, an
 * unregistered label and a self-or-external driver tag. In batch-delete mode a select icon is
 * shown, checked when the caller's set of person IDs holds the driver. longClickPosition
 * highlights one data index. Clicks pass through a ClickMethodProxy before reaching the item
 * listener, while long clicks go straight to the long-click listener; both report the data index.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashSet;
import java.util.Set;

/**
 * 车队管理：司机list的适配器
 *
 */
public class NewDriverManageAdapter extends CustomAdapter<FriendDriverInfo, NewDriverManageAdapter.DriverViewHolder> {

    /**
     * When true, every row shows its select icon; it is read at bind time, so the caller must
     * refresh the list after changing it.
     */
    private boolean batchDeleteStatus = false;
    /**
     * Holds person IDs, not positions, so a selection stays with its driver if the list order
     * changes.
     */
    private Set<String> batchSelectedDriverSet = new HashSet<>();
    /**
     * Compared against the data index, not the adapter position, so the header offset must already
     * be removed from any value stored here.
     */
    private int longClickPosition = -1;//被长按的item位置，-1表示无选中

    /**
     * After a reset, no row is highlighted, because every bound data index is compared against -1.
     */
    public void resetLongClickPosition() {
        this.longClickPosition = -1;
    }

    public void setLongClickPosition(int longClickPosition) {
        this.longClickPosition = longClickPosition;
    }

    /**
     * The context and inflater are assigned again here after the super constructor.
     */
    public NewDriverManageAdapter(Context context) {
        super(context, R.layout.adapter_new_driver_manage);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIsBatchDeleteStatus(boolean batchDeleteStatus) {
        this.batchDeleteStatus = batchDeleteStatus;
    }

    /**
     * The set reference is stored rather than copied, so later changes the caller makes to that
     * set show up on the next bind; null is accepted and treated as an empty selection.
     */
    public void setBatchSelectedDriverSet(Set<String> driverSet) {
        batchSelectedDriverSet = driverSet;
    }

    @Override
    public DriverViewHolder createViewHolder(View view) {
        return new DriverViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DriverViewHolder holder, final int position) {
        // Example: adapter position 2 is data index 0. The index is read straight from
        // getDataList(), so it must fall inside the list.
        final int dataPos = holder.getAdapterPosition() - 2;//列表位置减2得到数据位置
        final FriendDriverInfo info = getDataList().get(dataPos);

        //load avatar for driver
        Glide.with(context).load(OSSImageUrlUtil.getResizeUrl(info.getHDpic()))
                .error(R.drawable.icon_default_primary_person)
                .placeholder(R.drawable.icon_default_primary_person)
                .into(holder.avatar);
        // A non-empty name remark is preferred; otherwise the nickname is shown.
        holder.name.setText(StringUtils.isEmpty(info.getNameRemark()) ? info.getNiChen()
                : info.getNameRemark());
        /*
        请求布局后才更改
         */
        holder.name.requestLayout();
        holder.mobile.setText(info.getMobile());
        // The unregistered label shows only when isIsReg() is false.
        holder.noRegText.setVisibility(info.isIsReg() ? View.GONE : View.VISIBLE);

        //自有司机、外协司机 类型
        if (info.getCoopType() == CoopType.SelfDriver.getValue()) {
            // Only the SelfDriver co-op type gets this tag; every other value falls into the
            // external-driver branch. Each tag's background is its text colour at 10% alpha.
            holder.capacityType.setText("自有司机");
            holder.capacityType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.capacityType.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.colorPrimary), 0.1f));
        } else {
            holder.capacityType.setText("外协司机");
            holder.capacityType.setTextColor(context.getResources().getColor(R.color.font_color_66CCAA));
            holder.capacityType.setBackgroundColor(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_66CCAA), 0.1f));
        }
        /*
         * 批量删除状态下显示选择框
         */
        holder.selectIcon.setVisibility(batchDeleteStatus ? View.VISIBLE : View.GONE);
        // The icon is set even when batch mode hides it, so it already shows the right state when
        // the mode is switched on. A null set leaves every row unchecked.
        if (batchSelectedDriverSet != null && batchSelectedDriverSet.contains(info.getPersonID())) {
            holder.selectIcon.setImageResource(R.drawable.icon_checked_orange_48_48);
        } else {
            holder.selectIcon.setImageResource(R.drawable.icon_unchecked_48_48);
        }


        // Only the row whose data index equals longClickPosition gets the highlight background;
        // the others are reset to white so recycled holders lose an old highlight.
        if (dataPos == longClickPosition) {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.ym_background_color));
        } else {
            holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // This listener goes on the whole item view, while the long-click listener below goes on
        // the inner layout.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/NewDriverManageAdapter$1",
                        "onClick", new Object[]{v});
                // A true result means the proxy consumed the click, so the item listener is not
                // called.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, dataPos);
                }
            }
        });

        // Long clicks bypass the proxy and are reported through onItemViewLongClickListener, with
        // the same data index as clicks.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemViewLongClickListener != null) {
                    onItemViewLongClickListener.onItemViewClick(v, dataPos);
                }
                // Returning false tells the framework the long press was not consumed.
                return false;
            }
        });
    }

    /**
     * Looks up the row's views once by id; binding only changes their content.
     */
    class DriverViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private RoundImageView avatar;
        private TextView name;
        private QMUIAlphaTextView capacityType;
        private TextView mobile;
        private TextView noRegText;
        private View lineView;
        private ImageView selectIcon;

        public DriverViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.lltItemView);
            avatar = (RoundImageView) itemView.findViewById(R.id.imvDriverLogo);
            name = (TextView) itemView.findViewById(R.id.tvName);
            capacityType = (QMUIAlphaTextView) itemView.findViewById(R.id.tvCapacityType);
            mobile = (TextView) itemView.findViewById(R.id.tvMobile);
            noRegText = (TextView) itemView.findViewById(R.id.tvNoReg);
            lineView = itemView.findViewById(R.id.lineView);
            selectIcon = (ImageView) itemView.findViewById(R.id.imvSelect);
        }
    }
}
