/*
 * Binds terminal-vehicle task records to list rows. onBindViewHolder turns the holder's adapter
 * position into a data index, which is one less when offset is set. It fills the row's text views
 * from the TerminalTaskListVO, then updateButtons picks the button group for the task state and
 * wires clicks. Clicks on the address, task-complete and track views all reach the adapter's
 * onItemViewClickListener with that data index, and the receiver tells them apart by the clicked
 * view.
 */
package com.tormevik.android.megatron.app.terminal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarGpsInfo;
import com.tormevik.android.megatron.app.bean.terminal.TerminaTaskState;
import com.tormevik.android.megatron.app.bean.terminal.TerminalTaskListVO;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 终端车-任务列表适配器
 */
public class TerminalTaskListAdapter extends CustomAdapter<TerminalTaskListVO,TerminalTaskListAdapter.ViewHolder> {

    // 为true时数据位置比适配器位置少1
    private boolean offset;

    /**
     * Changing this does not rebind rows already on screen. Their click listeners keep the indices
     * captured when they were bound.
     */
    public void setOffset(boolean offset) {
        this.offset = offset;
    }

    public TerminalTaskListAdapter(Context context) {
        super(context, R.layout.adapter_terminal_task_list);
    }

    @Override
    public TerminalTaskListAdapter.ViewHolder createViewHolder(View itemView) {
        return new TerminalTaskListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TerminalTaskListAdapter.ViewHolder holder, int position) {
        // The index into getDataList() comes from the holder, not the position argument. With
        // offset true, adapter position 3 reads data item 2.
        int dataPosition = getDataPosition(holder);
        TerminalTaskListVO taskInfo = getDataList().get(dataPosition);

        holder.originAddressView.setText(taskInfo.getOriginAddress());
        holder.destinationAddressView.setText(taskInfo.getDestinationAddress());
        holder.entView.setText(taskInfo.getAcceptEntName());
        holder.goodsView.setText(taskInfo.getGoods());
        holder.carNumberView.setText(taskInfo.getPlateNumber());
        holder.timeView.setText(taskInfo.getAddTime());

        // Each branch sets the text, so a recycled row never keeps a previous row's order number.
        // An empty or missing number shows "--".
        if (StringUtils.isNotEmpty(taskInfo.getOrderNumber())){
            holder.orderNumberView.setText(taskInfo.getOrderNumber());
        }else{
            holder.orderNumberView.setText("--");
        }

        // Without GPS info the address view is hidden. With GPS info but no location text it shows
        // the 点击查看 prompt. It stays clickable either way, because updateButtons attaches the
        // listener regardless.
        CarGpsInfo carGpsInfo = taskInfo.getCarGpsInfo();
        if (carGpsInfo != null){
            holder.addressView.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(carGpsInfo.getLocationInfo())){
                holder.addressView.setText(carGpsInfo.getLocationInfo());
            }else{
                holder.addressView.setText("点击查看");
            }
        }else{
            holder.addressView.setVisibility(View.GONE);
        }

        // Passes the data index, not the adapter position, so click handlers can index the data
        // list directly.
        updateButtons(holder, dataPosition, taskInfo);
    }

    /**
     * Turns the holder's current adapter position into an index for getDataList(), subtracting one
     * only when offset is set.
     */
    private int getDataPosition(TerminalTaskListAdapter.ViewHolder holder){
        if (offset ){
            return holder.getAdapterPosition() -1;
        }else{
            return holder.getAdapterPosition();
        }
    }

    private void updateButtons(TerminalTaskListAdapter.ViewHolder holder, final int position, TerminalTaskListVO taskInfo){
        // Only IN_EXECUTION shows the in-execution group, and every other state value shows the
        // finish group. Both branches set both groups, so a recycled row cannot keep a stale group
        // visible.
        if (taskInfo.getTaskState() == TerminaTaskState.IN_EXECUTION.getValue()){
            holder.inExecutionButtons.setVisibility(View.VISIBLE);
            holder.finishButtons.setVisibility(View.GONE);
        }else{
            holder.inExecutionButtons.setVisibility(View.GONE);
            holder.finishButtons.setVisibility(View.VISIBLE);
        }

        // A new listener on each bind captures this row's data index. A null
        // onItemViewClickListener at click time makes the click do nothing.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v,position);
                }
            }
        };
        // The three views share one listener, and the receiver distinguishes them by the View
        // passed in.
        holder.addressView.setOnClickListener(onClickListener);
        holder.showTaskCompleteButton.setOnClickListener(onClickListener);
        holder.showTrackButton.setOnClickListener(onClickListener);
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets text,
     * visibility and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView originAddressView;
        private TextView destinationAddressView;
        private TextView entView;
        private TextView goodsView;
        private TextView carNumberView;
        private TextView timeView;
        private TextView addressView;
        private Button showTaskCompleteButton;
        private LinearLayout inExecutionButtons;
        private Button showTrackButton;
        private LinearLayout finishButtons;
        private TextView orderNumberView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            originAddressView = findViewById(R.id.tvOriginAddress);
            destinationAddressView = findViewById(R.id.tvDestinationAddress);
            entView = findViewById(R.id.tvEnt);
            goodsView = findViewById(R.id.tvGoods);
            carNumberView = findViewById(R.id.tvCarNumber);
            timeView = findViewById(R.id.tvTime);
            addressView = findViewById(R.id.tvAddress);
            showTaskCompleteButton = findViewById(R.id.btnShowTaskComplete);
            inExecutionButtons = findViewById(R.id.lltInExecutionButton);
            showTrackButton = findViewById(R.id.btnShowTrack);
            finishButtons = findViewById(R.id.lltFinishButton);
            orderNumberView = findViewById(R.id.tvOrderNumber);
        }

        /**
         * The return type is inferred from the assignment. If the layout holds a view of another
         * type, the assignment throws ClassCastException.
         */
        public final <T extends View> T findViewById(int resId){
            return itemView.findViewById(resId);
        }
    }
}
