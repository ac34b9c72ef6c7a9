/*
 * Renders recorded route trajectories as selectable cards, each row showing source, formatted
 * total distance, creator, spaced phone number and creation time from a LineTrajectoryListVO. A
 * row whose fixed flag equals 1 gets a primary-colour border and a visible check mark, and any
 * other value clears both. There are two click targets, the trajectory icon and the whole card.
 * Each runs through its own ClickMethodProxy and then reports the same data index to
 * CustomAdapter's item-click listener, so the receiver tells them apart by the view argument.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.TrajectorySource;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * <p>Description:选择固定轨迹适配器 </p>
 */
public class SelectFixedTrajectoryAdapter extends CustomAdapter<LineTrajectoryListVO, SelectFixedTrajectoryAdapter.ViewHolder> {

    public SelectFixedTrajectoryAdapter(Context context) {
        super(context, R.layout.adapter_select_fixed_trajectory);
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // No offset is applied here: binding position 0 reads data item 0.
        int index = holder.getBindingAdapterPosition();
        LineTrajectoryListVO data = getDataByPosition(index);

        // The numeric source id is mapped through TrajectorySource to its display string.
        holder.sourceView.setText(TrajectorySource.getEnumForId(data.getSource()).getStrValue());
        holder.distanceView.setText(LineSurveyUtil.formatTotalDistance(data.getTranDistance()));
        holder.createUserView.setText(data.getCreateUser());
        holder.createUserPhoneView.setText(StringUtils.handlePhoneSpaceDisplayText(data.getCreateUserPhone()));
        holder.createTimeView.setText(data.getGmtcreated());

        // Both branches set border colour, border width and check visibility, so a recycled card
        // never keeps the highlight of a previous trajectory; a card bound with fixed 1 and then
        // rebound with fixed 0 ends with a white 0 px border and a hidden check.
        if(data.getFixed() == 1){
            holder.itemLayout.setBorderColor(context.getResources().getColor(R.color.colorPrimary));
            holder.itemLayout.setBorderWidth(DensityUtils.dip2px(context,1.0f));
            holder.selectedView.setVisibility(View.VISIBLE);
        }else{
            holder.itemLayout.setBorderColor(context.getResources().getColor(R.color.white));
            holder.itemLayout.setBorderWidth(DensityUtils.dip2px(context,0.0f));
            holder.selectedView.setVisibility(View.GONE);
        }

        // Icon taps are reported with the icon view itself, which lets the listener separate them
        // from whole-card taps, which carry itemView.
        holder.trajectoryIconView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SelectFixedTrajectoryAdapter$1",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view,index);
                }
            }
        });

        // A tap that lands on the icon is handled by the icon's listener instead of this one,
        // because a clickable child consumes the touch; taps elsewhere on the card report the
        // index captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/SelectFixedTrajectoryAdapter$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view,index);
                }
            }
        });
    }

    /**
     * Static holder that resolves all card views once per inflated row, so binding only sets their
     * content and appearance.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView sourceView;
        private TextView distanceView;
        private TextView createUserView;
        private TextView createUserPhoneView;
        private TextView createTimeView;
        private ImageView trajectoryIconView;
        private ImageView selectedView;
        private QMUILinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            sourceView = itemView.findViewById(R.id.tvSource);
            distanceView = itemView.findViewById(R.id.tvDistance);
            createUserView = itemView.findViewById(R.id.tvCreateUser);
            createUserPhoneView = itemView.findViewById(R.id.tvCreateUserPhone);
            createTimeView = itemView.findViewById(R.id.tvCreateTime);
            trajectoryIconView = itemView.findViewById(R.id.imvTrajectoryIcon);
            selectedView = itemView.findViewById(R.id.imvSelected);
            itemLayout = itemView.findViewById(R.id.lltItem);
        }
    }
}
