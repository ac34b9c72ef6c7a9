/*
 * Binds each enterprise summary to one list row on the quit screen. A row shows the logo, the
 * name, a pending-audit badge, the first product version's name, the person's name and job, and
 * either a super-admin label or a quit action. The constructor supplies the row layout,
 * createViewHolder wraps each inflated row in a ViewHolder that looks up its children once, and
 * onBindViewHolder fills them for each position. Clicks on the QR code, the quit text and the
 * whole row all go through one listener, which passes the clicked view and the bound position to
 * onItemViewClickListener.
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
import com.tormevik.android.megatron.app.bean.lacontact.info.ProductVersionInfo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 退出车队适配器
 */
public class QuitEntAdapter extends CustomAdapter<EntShortInfoVo, QuitEntAdapter.ViewHolder> {

    /**
     * Passes the row layout to CustomAdapter, which later hands each inflated row to
     * createViewHolder.
     */
    public QuitEntAdapter(Context context) {
        super(context, R.layout.adapter_quit_ent);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Looks up the row's child views once, when the holder is created, so binding does not search
     * the view tree each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        QMUIRadiusImageView2 logoImage;
        TextView nameText;
        QMUIRoundButton auditButton;
        QMUIRoundButton versionsButton;
        TextView personInfoText;
        ImageView qrCodeImage;
        TextView quitText;
        TextView superAdminText;
        LinearLayout entInfoLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoImage       = findViewById(R.id.imvEntLogo);
            nameText        = findViewById(R.id.tvEntName);
            auditButton     = findViewById(R.id.btnEntAudit);
            versionsButton  = findViewById(R.id.btnEntVersions);
            personInfoText  = findViewById(R.id.tvPersonInfo);
            qrCodeImage     = findViewById(R.id.imvQRCode);
            quitText        = findViewById(R.id.tvQuitEnt);
            superAdminText  = findViewById(R.id.tvSuperAdmin);
            entInfoLayout   = findViewById(R.id.lltEntInfo);
        }

        /**
         * Searches only inside this row's itemView, so each holder resolves its own children; the
         * return type is inferred from the field it is assigned to.
         */
        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    /**
     * Holders are reused, so every branch below sets visibility in both directions; a row that
     * showed the badge or the version button keeps it unless this bind hides it. The position used
     * is getBindingAdapterPosition rather than the position argument, and it is captured once, so
     * a click reports the position at bind time.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 单项点击事件
        final int bindingPosition = holder.getBindingAdapterPosition();
        //每项Item的数据加载
        EntShortInfoVo entShortInfoVo = getDataByPosition(bindingPosition);

        // 车队Logo
        Glide.with(context).load(entShortInfoVo.getImgPath()).placeholder(R.drawable.icon_default_primary_ent).into(holder.logoImage);
        // 车队名称
        holder.nameText.setText(entShortInfoVo.getName());

        // 待审核
        if (entShortInfoVo.getAuditStatus() == AuditStatus.No.getValue()) {
            // The badge appears only when the audit status equals AuditStatus.No's value; any
            // other status hides it.
            holder.auditButton.setVisibility(View.VISIBLE);
        } else {
            holder.auditButton.setVisibility(View.GONE);
        }

        // 车队版本信息
        if (ListUtil.isNotNullList(entShortInfoVo.getProductVersionVos())) {
            // Only the first version is read, so the button stays hidden when that entry's product
            // name is empty, even if later entries have names.
            ProductVersionInfo productVersionInfo = entShortInfoVo.getProductVersionVos().get(0);
            String versionName = productVersionInfo.getProductName();
            if(StringUtils.isNotEmpty(versionName)){
                holder.versionsButton.setVisibility(View.VISIBLE);
                holder.versionsButton.setText(versionName);
            }else {
                holder.versionsButton.setVisibility(View.GONE);
            }
        } else {
            holder.versionsButton.setVisibility(View.GONE);
        }

        // Item点击范围
        ViewUtil.drawLltButtonListVisible(holder.entInfoLayout);

        // 身份信息
        String personInfo = String.format("%s  %s", StringUtils.isEmptyByString(entShortInfoVo.getPersonName())
                , StringUtils.isEmptyByString(entShortInfoVo.getJobPositionName()));
        // The two values are joined by two spaces, e.g. person "Li" with position "Driver" gives
        // "Li  Driver".
        holder.personInfoText.setText(personInfo);

        // 身份和操作
        if (entShortInfoVo.getPersonType() == 0) {
            // Person type 0 shows the super-admin label and hides the quit text, so that row has
            // no visible quit action; any other type shows quit instead.
            holder.superAdminText.setVisibility(View.VISIBLE);
            holder.quitText.setVisibility(View.GONE);
        } else {
            holder.superAdminText.setVisibility(View.GONE);
            holder.quitText.setVisibility(View.VISIBLE);
        }

        // One listener instance serves three views, and the clicked View v is forwarded so the
        // receiver can tell the QR code, quit text and row apart. Its proxy is created on the
        // first click and kept for later clicks on the same listener.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When onClickProxy returns true the click stops here and the item listener is not
                // called.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/laset/adapter/QuitEntAdapter$1",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {//空判断
                    onItemViewClickListener.onItemViewClick(v, bindingPosition);
                }
            }
        };

        holder.qrCodeImage.setOnClickListener(onClickListener);
        holder.quitText.setOnClickListener(onClickListener);
        holder.itemView.setOnClickListener(onClickListener);
    }

}
