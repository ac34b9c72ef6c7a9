/*
 * Binds notice summaries: title, content, creator, cover image, send time and an optional "more"
 * button. Which creator name shows and whether the more button appears depend on four things.
 * These are the sendType fixed in the constructor, the association-enterprise flag from
 * PreferUtils, each item's notice type, and hasRevokeAuthority. The owner sets hasRevokeAuthority
 * later and must refresh the list for it to take effect. One click listener serves both the row
 * and the more button, so the receiver tells them apart by the clicked view's id.
 */
package com.tormevik.android.megatron.app.lanotice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.notice.NoticeListVO;
import com.tormevik.android.megatron.app.bean.notice.NoticeSendType;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.ixrafen.debounce.lib.MethodHookParam;

public class NoticeListAdapter extends CustomAdapter<NoticeListVO, NoticeListAdapter.ViewHolder> {

    /**
     * Compared with NoticeSendType.TIMING to switch rows into the timing form, which shows a
     * timing hint and never a more button.
     */
    private int sendType;
    /**
     * False until setHasRevokeAuthority is called; while it is false, no row shows the more
     * button.
     */
    private boolean hasRevokeAuthority;

    public NoticeListAdapter(Context context, int sendType) {
        super(context, R.layout.adapter_notice_list);
        this.sendType = sendType;
    }

    public void setHasRevokeAuthority(boolean hasRevokeAuthority) {
        this.hasRevokeAuthority = hasRevokeAuthority;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Subtracts one so that adapter position 1 maps to data index 0, which means one row is
        // expected before the data rows.
        final int holderPosition = holder.getAdapterPosition() - 1;
        NoticeListVO item = getDataByPosition(holderPosition);
        holder.titleView.setText(item.getNoticeTitle());
        holder.contentView.setText(item.getNoticeContent());
        String createName = "";
        // Outside an association enterprise, a notice of type 2 shows its enterprise name as the
        // creator; every other case shows createBy.
        if (!PreferUtils.isAssociationEnt() && item.getNoticeType() == 2) {
            createName = item.getEntName();
        } else {
            createName = item.getCreateBy();
        }
        holder.createNameView.setText(createName);
        // The cover image is loaded asynchronously by ImageLoader, using the notice rectangle
        // display options from OptionsUtils.
        ImageLoader.getInstance().displayImage(item.getCoverUrl(), holder.coverView, OptionsUtils.getDefaultNoticeRectOptions());
        // Shared by the row and the more button; the view passed on lets the receiver tell a more
        // tap (id imvMore) from a row tap. A true result from the proxy drops the click.
        View.OnClickListener moreClickListener = new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (this.clickMethodProxy == null) {
                    this.clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lanotice/adapter/NoticeListAdapter$1",
                        "onClick", new Object[]{v});
                boolean flag = this.clickMethodProxy.onClickProxy(param);
                if (flag) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v, holderPosition);
                }
            }
        };
        if(sendType == NoticeSendType.TIMING.getValue()){
            holder.moreView.setVisibility(View.GONE);
            holder.timingHintView.setVisibility(View.VISIBLE);
        }else {
            holder.timingHintView.setVisibility(View.GONE);
            // Same condition as for the creator name: such notices never get the more button,
            // whatever the authority.
            if (!PreferUtils.isAssociationEnt() && item.getNoticeType() == 2) {
                holder.moreView.setVisibility(View.GONE);
            } else {
                if (hasRevokeAuthority) {
                    holder.moreView.setVisibility(View.VISIBLE);
                    // The listener is attached only on this branch, where the button is actually
                    // shown.
                    holder.moreView.setOnClickListener(moreClickListener);
                } else {
                    holder.moreView.setVisibility(View.GONE);
                }
            }
        }
        holder.sendTimeView.setText(item.getSendTime());

        // Registered for every row, so a tap anywhere on the row reports the same data index the
        // more button would.
        holder.itemView.setOnClickListener(moreClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;
        ImageView moreView;
        TextView contentView;
        TextView createNameView;
        TextView timingHintView;
        TextView sendTimeView;
        QMUIRadiusImageView2 coverView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            moreView = itemView.findViewById(R.id.imvMore);
            contentView = itemView.findViewById(R.id.tvContent);
            createNameView = itemView.findViewById(R.id.tvCreateName);
            timingHintView = itemView.findViewById(R.id.tvTimingHint);
            sendTimeView = itemView.findViewById(R.id.tvSendTime);
            coverView = itemView.findViewById(R.id.imvCover);
        }
    }
}
