/*
 * Lists the review comments in an approval's detail view, each with an avatar, a name, a formatted
 * time and the content. A revoke area appears only on comments written by the current user, and
 * clicks on it go to the item click listener with the position. When the adapter is told this is
 * the last review node, the connecting line and spacer are hidden on the final row.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.examine.ExamineReviewMessageVO;
import com.tormevik.android.megatron.app.examine.util.ExamineUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 *
 *  审批详情：审批其他人的审批意见列表
 *
 */
public class ExamineDetailsReviewMessageAdapter extends CustomAdapter<ExamineReviewMessageVO, ExamineDetailsReviewMessageAdapter.ViewHolder> {
    // 是否为最后一个审批节点
    private boolean isLastNodeReview;

    public ExamineDetailsReviewMessageAdapter(Context context) {
        super(context, R.layout.adapter_examine_details_review_message);
    }

    /**
     * The flag is read only while binding, so it must be set before the rows are bound, or be
     * followed by a refresh, for the last row to change.
     */
    public void setLastNodeReview(boolean lastNodeReview) {
        isLastNodeReview = lastNodeReview;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        final int finalPosition = holder.getAdapterPosition();
        ExamineReviewMessageVO examineReviewMessageVO = getDataList().get(finalPosition);
        // The creation time is reformatted as month.day hour:minute, for example 03.14 09:05.
        holder.timeView.setText(DateUtil.convertDateFormat(examineReviewMessageVO.getCtDateTime(), "MM.dd HH:mm"));
        ExamineUtil.drawPersonNameByCurrentPerson(holder.nameView, examineReviewMessageVO.getReviewPersonId(), examineReviewMessageVO.getReviewPersonName());
        // The avatar is requested on every bind, with no tag check like the one in the other
        // person adapters.
        ImageLoader.getInstance().displayImage(examineReviewMessageVO.getPersonLogo(), holder.iconView, OptionsUtils.getDefaultPersonAngleOptions());
        holder.contentView.setText(examineReviewMessageVO.getReviewContent());

        // Compares the stored current person ID with the reviewer's ID, so revoke is offered only
        // on the user's own comments.
        if (PreferUtils.getPersonId().equals(examineReviewMessageVO.getReviewPersonId())){
            holder.revokeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.revokeLayout.setVisibility(View.GONE);
        }

        // Take three comments. When isLastNodeReview is true, row 2 hides its line and space. When
        // it is false, every row, row 2 included, shows them.
        if (isLastNodeReview && finalPosition == getItemCount() - 1) {
            holder.lineView.setVisibility(View.GONE);
            holder.spaceView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.spaceView.setVisibility(View.VISIBLE);
        }

        // The listener is set on every bind, but it only takes effect where revokeLayout is
        // visible.
        holder.revokeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, finalPosition);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView iconView;
        private View lineView;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        private LinearLayout revokeLayout;
        private Space spaceView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = findViewById(R.id.imvIcon);
            lineView = findViewById(R.id.line);
            nameView = findViewById(R.id.tvName);
            timeView = findViewById(R.id.tvTime);
            contentView = findViewById(R.id.tvReviewContent);
            revokeLayout = findViewById(R.id.lltRevoke);
            spaceView = findViewById(R.id.space);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
