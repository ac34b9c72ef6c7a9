/*
 * Binds organization rows for supervision, showing the name, the icon and a certified tag that
 * appears only when the audit status equals Pass. The binding position is used as the data index
 * with no shift. Row clicks are debounced and forwarded with that index.
 */
package com.tormevik.android.megatron.app.association.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.association.SupervisionAddEntListVO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.AuditStatus;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 监管加入
 */
public class SupervisionAddEntAdapter extends CustomAdapter<SupervisionAddEntListVO, SupervisionAddEntAdapter.ViewHolder> {


    public SupervisionAddEntAdapter(Context context) {
        super(context, R.layout.adapter_supervision_add_ent);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Despite its name, no offset is applied, so a header row would misalign the data and the
        // indexes reported on click.
        int adjustedPosition = holder.getBindingAdapterPosition();
        SupervisionAddEntListVO data = getDataByPosition(adjustedPosition);

        holder.entNameView.setText(data.getEntName());
        Glide.with(this.context)
                .load(data.getIcon())
                .placeholder(R.drawable.icon_default_primary_ent)
                .into(holder.logoView);

        // The raw status int is compared with Pass's value. Any other status hides the tag, which
        // also resets it on recycled rows.
        if (AuditStatus.Pass.getValue() == data.getAuditStatus()){
            holder.certifiedView.setVisibility(View.VISIBLE);
        }else {
            holder.certifiedView.setVisibility(View.GONE);
        }

        // The listener keeps its own lazily created debounce proxy, and a new listener replaces
        // the old one on each bind.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防止重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/adapter/SupervisionAddEntAdapter$1",
                        "onClick", new Object[]{v});
                // A true result marks the click as a repeat, so the item listener is skipped.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adjustedPosition);
                }
            }
        };

        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * Holds the logo, name and certified-tag views, each found once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        QMUIRadiusImageView2 logoView;
        TextView entNameView;
        QMUIAlphaTextView certifiedView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.imvLogo);
            entNameView = itemView.findViewById(R.id.tvEntName);
            certifiedView = itemView.findViewById(R.id.tvCertified);
        }
    }
}
