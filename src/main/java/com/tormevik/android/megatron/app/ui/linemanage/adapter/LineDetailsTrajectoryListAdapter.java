/*
 * Binds each LineTrajectoryListVO in a line's details to one row of
 * adapter_line_details_trajectory_list. Each row shows the source label, the formatted distance,
 * the creator, the spaced phone and the creation time, plus a fixed-line tag. The ViewHolder finds
 * its views once. onBindViewHolder fills them and attaches a click listener that reports the bound
 * position to the listener held by CustomAdapter.
 */
package com.tormevik.android.megatron.app.ui.linemanage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.linemanage.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.bean.linemanage.TrajectorySource;
import com.tormevik.android.megatron.app.ui.linemanage.util.LineSurveyUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * <p>
 * 线路详情-轨迹列表适配器
 * </p>
 */
public class LineDetailsTrajectoryListAdapter extends CustomAdapter<LineTrajectoryListVO, LineDetailsTrajectoryListAdapter.ViewHolder> {

    public LineDetailsTrajectoryListAdapter(Context context) {
        super(context, R.layout.adapter_line_details_trajectory_list);
    }

    @Override
    public LineDetailsTrajectoryListAdapter.ViewHolder createViewHolder(View view) {
        return new LineDetailsTrajectoryListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineDetailsTrajectoryListAdapter.ViewHolder holder, final int position) {
        // The item is looked up by the holder's binding position rather than by the position
        // argument. That same value is captured for the click callback, so a click reports the
        // position as it was at bind time.
        int adapterPosition = holder.getBindingAdapterPosition();
        LineTrajectoryListVO item = getDataByPosition(adapterPosition);
        holder.source.setText(TrajectorySource.getEnumForId(item.getSource()).getStrValue());
        holder.distance.setText(LineSurveyUtil.formatTotalDistance(item.getTranDistance()));
        // Only a fixed value of exactly 1 shows the tag. Setting GONE in every other case matters
        // because rows are recycled and would otherwise keep the tag from an earlier item.
        holder.fixedLayout.setVisibility(item.getFixed() == 1 ? View.VISIBLE : View.GONE);
        holder.createUser.setText(item.getCreateUser());
        holder.createUserPhone.setText(StringUtils.handlePhoneSpaceDisplayText(item.getCreateUserPhone()));
        holder.createTime.setText(item.getGmtcreated());

        // Each bind sets a new listener in place of the old one. A click does nothing until a
        // listener has been set on the adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Holds the row's views, found by id once when the holder is created, so binding does no
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView source;
        private TextView distance;
        private QMUILinearLayout fixedLayout;
        private TextView createUser;
        private TextView createUserPhone;
        private TextView createTime;

        public ViewHolder(View itemView) {
            super(itemView);
            this.source = itemView.findViewById(R.id.tvSource);
            this.distance = itemView.findViewById(R.id.tvDistance);
            this.fixedLayout = itemView.findViewById(R.id.lltFixedLine);
            this.createUser = itemView.findViewById(R.id.tvCreateUser);
            this.createUserPhone = itemView.findViewById(R.id.tvCreateUserPhone);
            this.createTime = itemView.findViewById(R.id.tvCreateTime);
        }
    }
}
