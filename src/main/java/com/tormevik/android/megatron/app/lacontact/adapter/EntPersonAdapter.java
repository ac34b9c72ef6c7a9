/*
 * Binds staff entries into a RecyclerView row layout showing avatar, name, phone, an activation
 * label, a badge driven by getIsHoncho() and a role badge. The adapter position is shifted back by
 * one or two rows to reach the data index, depending on the hasHeader flag the caller sets. Each
 * row click first goes through a ClickMethodProxy, which can swallow the click. Otherwise the
 * click is forwarded, with the data index, to the onItemViewClickListener inherited from
 * CustomAdapter.
 */
package com.tormevik.android.megatron.app.lacontact.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntStaffVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

public class EntPersonAdapter extends CustomAdapter<EntStaffVO, EntPersonAdapter.ViewHolder> {

    /**
     * When true, two rows sit in front of the data rows; when false, one does. It is read on every
     * bind by getDataPosition.
     */
    private boolean hasHeader;

    public EntPersonAdapter(Context context) {
        super(context, R.layout.item_ent_person);
    }

    /**
     * Nothing is refreshed here, so the new value only affects rows bound after the call; set it
     * before the list is first populated.
     */
    public void setIsRecyclerViewHaveHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * 绑定身份类型
     *
     * @param btnView
     */
    private void bindPersonType(QMUIRoundButton btnView, EntStaffVO staffVO) {
        // Type 0 and type 1 each get a coloured badge; any other value hides the badge entirely.
        if (staffVO.getPersonType() == 0) {
            btnView.setVisibility(View.VISIBLE);
            btnView.setText("超管");
            btnView.setTextColor(context.getResources().getColor(R.color.font_color_E6A23C));
            // The background is the same colour as the text at 10% alpha, wrapped as a
            // single-state ColorStateList.
            btnView.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_E6A23C), 0.1f)));
        } else if (1 == staffVO.getPersonType()) {
            btnView.setVisibility(View.VISIBLE);
            btnView.setText("普管");
            btnView.setTextColor(context.getResources().getColor(R.color.font_color_5094F3));
            btnView.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.font_color_5094F3), 0.1f)));
        } else {
            // Hiding must be explicit because a recycled holder may still show the badge from the
            // row it was last bound to.
            btnView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The index is computed once and captured by the click listener, so a click reports the
        // index this row had when it was bound.
        final int dataPos = getDataPosition(holder);
        EntStaffVO data = getDataByPosition(dataPos);
        // The avatar URL is passed through OSSImageUrlUtil.getResizeUrl before loading, with the
        // shared default person display options.
        ImageLoader.getInstance().displayImage(
                OSSImageUrlUtil.getResizeUrl(data.getHdpic()),
                holder.icon, OptionsUtils.getDefaultPersonOptions());
        holder.name.setText(StringUtils.isEmptyByString(data.getName()));
        //请求布局后才更改
        holder.name.requestLayout();
        holder.mobile.setText(StringUtils.isEmptyByString(data.getPhone()));
        // The activation label appears only for staff whose getIsActivate() is false.
        holder.activateStatus.setVisibility(data.getIsActivate() ? View.GONE : View.VISIBLE);
        // Only a value of exactly 1 shows the badge; every other value hides it.
        holder.honchoButton.setVisibility(data.getIsHoncho() == 1 ? View.VISIBLE : View.GONE);
        bindPersonType(holder.manageButton, data);
        // A fresh listener is set on every bind, replacing the one left from this holder's
        // previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created lazily on first click and then kept by this listener, so
                // repeated clicks on the same bound row share one proxy.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lacontact/adapter/EntPersonAdapter$1",
                        "onClick", new Object[]{v});
                // A true result means the proxy consumed this click, so the item listener is not
                // called.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, dataPos);
                }
            }
        });
    }

    /**
     * Example: with a header, adapter position 2 maps to data index 0; without one, adapter
     * position 1 maps to data index 0.
     */
    private int getDataPosition(ViewHolder holder) {
        if (hasHeader) {
            return holder.getAdapterPosition() - 2;
        } else {
            return holder.getAdapterPosition() - 1;
        }
    }

    /**
     * Looks up the row's child views once so each bind only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView icon;
        private TextView name;
        private QMUIRoundButton honchoButton;
        private QMUIRoundButton manageButton;
        private TextView mobile;
        private TextView activateStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (RoundImageView) itemView.findViewById(R.id.imvPersonIcon);
            name = (TextView) itemView.findViewById(R.id.tvPersonName);
            honchoButton = (QMUIRoundButton) itemView.findViewById(R.id.btnHonchoType);
            manageButton = (QMUIRoundButton) itemView.findViewById(R.id.btnManageType);
            mobile = (TextView) itemView.findViewById(R.id.tvPersonMobile);
            activateStatus = (TextView) itemView.findViewById(R.id.tvIsActivate);
        }
    }
}
