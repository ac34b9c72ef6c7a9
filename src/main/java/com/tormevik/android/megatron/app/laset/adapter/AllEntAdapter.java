/*
 * Binds enterprise cards showing the logo, the name, an audit button, the first product name as a
 * version badge, and the person and job names. The QR code, the change text, the manage row and
 * the whole card all share one click listener that reports the bound position. The receiver
 * therefore has to tell these taps apart by the view it is given. haveEntManage is set from
 * outside and only affects cards whose getIsMeEnt is true; it shows up when rows are next bound.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ViewUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

public class AllEntAdapter extends CustomAdapter<EntShortInfoVo, AllEntAdapter.ViewHolder> {

    /**
     * Defaults to false, so the manage row stays hidden until setHaveEntManage(true) is called and
     * rows are rebound.
     */
    private boolean haveEntManage;//是否拥有企业管理权限

    public AllEntAdapter(Context context) {
        super(context, R.layout.adapter_all_ent);
    }

    public void setHaveEntManage(boolean haveEntManage) {
        this.haveEntManage = haveEntManage;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is read from the holder and kept final because the click listener below
        // captures it.
        final int p = holder.getBindingAdapterPosition();

        EntShortInfoVo item = getDataByPosition(p);
        // The default enterprise icon is shown while the logo loads and when it has no image.
        Glide.with(context).load(item.getImgPath()).placeholder(R.drawable.icon_default_primary_ent).into(holder.logoImage);
        holder.nameText.setText(item.getName());

        // The audit button shows only for status AuditStatus.No; every other status hides it, so
        // recycled rows never keep a stale button.
        if (item.getAuditStatus() == AuditStatus.No.getValue()) {
            holder.auditButton.setVisibility(View.VISIBLE);
        } else {
            holder.auditButton.setVisibility(View.GONE);
        }

        // Only the first product version is used; a null or empty list, or an empty product name,
        // hides the badge.
        if (ListUtil.isNotNullList(item.getProductVersionVos())) {
            String ver = item.getProductVersionVos().get(0).getProductName();
            if ((StringUtils.isNotEmpty(ver))) {
                holder.versionButton.setVisibility(View.VISIBLE);
                holder.versionButton.setText(ver);
            } else {
                holder.versionButton.setVisibility(View.GONE);
            }
        } else {
            holder.versionButton.setVisibility(View.GONE);
        }

        ViewUtil.drawLltButtonListVisible(holder.entInfoLayout);
        // The person name and job name share one line, separated by two spaces.
        holder.personInfoText.setText(String.format("%s  %s",
                StringUtils.isEmptyByString(item.getPersonName()),
                StringUtils.isEmptyByString(item.getJobPositionName())));

        // The manage row needs both conditions: the enterprise is the user's own and haveEntManage
        // is true.
        if (item.getIsMeEnt()) {
            holder.entManageLayout.setVisibility(haveEntManage ? View.VISIBLE : View.GONE);
        } else {
            holder.entManageLayout.setVisibility(View.GONE);
        }

        // A new listener is built on each bind and set on four views, so each tap reports this
        // row's position p.
        View.OnClickListener clickListener = new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam mhp = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/laset/adapter/AllEntAdapter$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(mhp)) {
                    return;
                }
                // Without a registered listener the tap is swallowed after the proxy check.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, p);
                }
            }
        };

        holder.qrCodeImage.setOnClickListener(clickListener);
        holder.changeText.setOnClickListener(clickListener);
        holder.entManageLayout.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        QMUIRadiusImageView2 logoImage;
        TextView nameText;
        QMUIRoundButton auditButton;
        QMUIRoundButton versionButton;
        TextView personInfoText;
        ImageView qrCodeImage;
        TextView changeText;
        LinearLayout entManageLayout;
        LinearLayout entInfoLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoImage = findViewById(R.id.imvEntLogo);
            nameText = findViewById(R.id.tvEntName);
            auditButton = findViewById(R.id.btnEntAudit);
            versionButton = findViewById(R.id.btnEntVersions);
            personInfoText = findViewById(R.id.tvPersonInfo);
            qrCodeImage = findViewById(R.id.imvQRCode);
            changeText = findViewById(R.id.tvChange);
            entManageLayout = findViewById(R.id.lltEntManage);
            entInfoLayout = findViewById(R.id.lltEntInfo);
        }

        /**
         * Generic helper so the constructor can assign typed views found in itemView without
         * casts.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
