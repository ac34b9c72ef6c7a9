/*
 * Binds LineTrajectoryListVO rows in the select-fixed-trajectory dialog, showing each trajectory's
 * source, formatted distance, creator, spaced phone and creation time. A trajectory whose fixed
 * value is 1 is drawn as selected, with a primary-colour border and a check icon. The trajectory
 * icon and the whole row both report clicks with the same position to the listener held by
 * CustomAdapter. The receiver tells the two apart by the clicked view.
 */
package com.tormevik.android.megatron.app.ui.linemanage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.linemanage.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.bean.linemanage.TrajectorySource;
import com.tormevik.android.megatron.app.ui.linemanage.util.LineSurveyUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * <p>
 * 选择固定轨迹弹窗轨迹列表适配器
 * </p>
 */
public class SelectFixedTrajectoryAdapter extends CustomAdapter<LineTrajectoryListVO, SelectFixedTrajectoryAdapter.ViewHolder> {

    public SelectFixedTrajectoryAdapter(Context context) {
        super(context, R.layout.adapter_select_fixed_trajectory);
    }

    @Override
    public SelectFixedTrajectoryAdapter.ViewHolder createViewHolder(View view) {
        return new SelectFixedTrajectoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectFixedTrajectoryAdapter.ViewHolder holder, final int position) {
        // The binding position is captured once and used by both click callbacks below.
        int adapterPosition = holder.getBindingAdapterPosition();
        LineTrajectoryListVO item = getDataByPosition(adapterPosition);
        holder.source.setText(TrajectorySource.getEnumForId(item.getSource()).getStrValue());
        holder.distance.setText(LineSurveyUtil.formatTotalDistance(item.getTranDistance()));
        holder.createUser.setText(item.getCreateUser());
        holder.createUserPhone.setText(StringUtils.handlePhoneSpaceDisplayText(item.getCreateUserPhone()));
        holder.createTime.setText(item.getGmtcreated());
        // Each branch sets the border colour, border width and icon visibility together, because
        // recycled rows would otherwise keep the selected look of an earlier item. The 1dp width
        // is converted to pixels for the screen density. The other branch sets width 0, so no
        // border is drawn.
        if (item.getFixed() == 1) {
            holder.itemLayout.setBorderColor(context.getResources().getColor(R.color.colorPrimary));
            holder.itemLayout.setBorderWidth(DensityUtils.dip2px(context,1));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBorderColor(context.getResources().getColor(R.color.white));
            holder.itemLayout.setBorderWidth(DensityUtils.dip2px(context,0));
            holder.selectedIcon.setVisibility(View.GONE);
        }

        // The icon gets its own listener, and the view passed to the callback is the icon rather
        // than the row. This lets the receiver handle an icon tap differently from a row tap.
        holder.trajectoryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });

        // A row tap reports the same position as an icon tap. Nothing happens until a listener has
        // been set on the adapter.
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
     * Row views are found once by id at creation. itemLayout is the bordered container whose look
     * changes with the selection state.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView source;
        private TextView distance;
        private TextView createUser;
        private TextView createUserPhone;
        private TextView createTime;
        private ImageView trajectoryIcon;
        private ImageView selectedIcon;
        private QMUILinearLayout itemLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            this.source = itemView.findViewById(R.id.tvSource);
            this.distance = itemView.findViewById(R.id.tvDistance);
            this.createUser = itemView.findViewById(R.id.tvCreateUser);
            this.createUserPhone = itemView.findViewById(R.id.tvCreateUserPhone);
            this.createTime = itemView.findViewById(R.id.tvCreateTime);
            this.trajectoryIcon = itemView.findViewById(R.id.imvTrajectoryIcon);
            this.selectedIcon = itemView.findViewById(R.id.imvSelected);
            this.itemLayout = itemView.findViewById(R.id.lltItem);
        }
    }
}
