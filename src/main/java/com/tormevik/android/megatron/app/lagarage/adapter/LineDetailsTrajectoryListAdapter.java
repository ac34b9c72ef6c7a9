/*
 * Binds line trajectory records into RecyclerView rows that all use one item layout. Each row
 * shows the source label, the formatted distance, a fixed-line marker, and the creator's name,
 * phone and creation time. CustomAdapter supplies the data list, item inflation, getDataByPosition
 * and the shared onItemViewClickListener; this class only creates the holder and fills it. A row
 * tap first passes a ClickMethodProxy debounce and then reaches that listener with the row's data
 * index.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.TrajectorySource;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

public class LineDetailsTrajectoryListAdapter extends CustomAdapter<LineTrajectoryListVO,LineDetailsTrajectoryListAdapter.ViewHolder> {

    public LineDetailsTrajectoryListAdapter(Context context) {
        super(context, R.layout.adapter_line_details_trajectory_list);
    }


    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The passed position is replaced by the holder's binding-adapter position, so the index
        // used for the data lookup and for click reporting counts only this adapter's own items.
        position = holder.getBindingAdapterPosition();
        LineTrajectoryListVO vo = getDataByPosition(position);

        // The source id is mapped through TrajectorySource.getEnumForId and that enum's display
        // string is shown, so the label depends on the enum recognising the id.
        holder.sourceText.setText(TrajectorySource.getEnumForId(vo.getSource()).getStrValue());
        holder.distanceText.setText(LineSurveyUtil.formatTotalDistance(vo.getTranDistance()));
        // Only a fixed value of exactly 1 shows the marker; any other value hides it with GONE, so
        // it takes no space in the row.
        holder.fixedLine.setVisibility(vo.getFixed() == 1 ? View.VISIBLE : View.GONE);
        holder.createUserText.setText(vo.getCreateUser());
        // The phone number goes through a helper that adds display spacing before it is shown.
        holder.createUserPhoneText.setText(StringUtils.handlePhoneSpaceDisplayText(vo.getCreateUserPhone()));
        holder.createTimeText.setText(vo.getGmtcreated());

        // The position is copied into a final local so the anonymous listener captures the index
        // as it was at bind time.
        final int positionTemp = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Each listener instance gets its own proxy, created lazily on the first click, so
            // debounce state is kept per row binding.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/LineDetailsTrajectoryListAdapter$1",
                        "onClick", new Object[]{v});
                // When the proxy reports the click as a repeat, the click is dropped and the item
                // listener is not called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The click is forwarded only if a listener has been set on the base adapter;
                // otherwise it is ignored.
                if(onItemViewClickListener!=null){
                    onItemViewClickListener.onItemViewClick(v,positionTemp);
                }
            }
        });
    }

    /**
     * Caches the six child views, looked up once from the item layout, so binding does not search
     * the view tree on each bind.
     */
    public static class ViewHolder extends  RecyclerView.ViewHolder{
        private TextView sourceText;
        private TextView distanceText;
        private QMUILinearLayout fixedLine;
        private TextView createUserText;
        private TextView createUserPhoneText;
        private TextView createTimeText;

        public ViewHolder(View itemView){
            super(itemView);

            sourceText = itemView.findViewById(R.id.tvSource);
            distanceText = itemView.findViewById(R.id.tvDistance);
            fixedLine = itemView.findViewById(R.id.lltFixedLine);
            createUserText = itemView.findViewById(R.id.tvCreateUser);
            createUserPhoneText = itemView.findViewById(R.id.tvCreateUserPhone);
            createTimeText = itemView.findViewById(R.id.tvCreateTime);
        }
    }
}
