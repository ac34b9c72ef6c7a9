/*
 * Shows a fixed row of ten single-character cells for entering a code, filled from orderNo. Each
 * cell shows the character of orderNo at its position, or is blank past the end. The cell whose
 * index equals the current length is drawn orange to mark where the next character goes, and the
 * rest are grey. A click on any cell is passed to the registered listener with that cell's
 * position. setOrderNo only stores the string, so the caller must refresh the adapter for the
 * cells to redraw.
 */
package com.tormevik.android.megatron.app.lamuck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;

/**
 * 进入任务单转写码
 */
public class EnterTaskOrderNoAdapter extends RecyclerView.Adapter<EnterTaskOrderNoAdapter.TaskOrderNoViewHolder>
        implements View.OnClickListener {

    private LayoutInflater inflater;

    /**
     * 转写码
     */
    private String orderNo;

    private OnItemClickListener onItemClickListener;

    public EnterTaskOrderNoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag holds the Integer position written in onBindViewHolder, so this cast unboxes
            // it back to the cell index.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskOrderNoViewHolder holder, final int position) {
        // Only the first ten characters can appear, because getItemCount is fixed at ten.
        if (StringUtils.isNotEmpty(orderNo) && position < orderNo.length()) {
            holder.digitView.setText(orderNo.charAt(position) + "");
        } else {
            holder.digitView.setText("");
        }
        // A null code counts as length 0, so cell 0 is orange. For "123", cells 0–2 show 1, 2 and
        // 3, and cell 3 is orange. Once the length reaches 10, no cell index matches and no cell
        // is orange.
        int length = orderNo == null ? 0 : orderNo.length();
        if (length == position) {
            holder.digitView.setBackgroundResource(R.drawable.bg_ent_task_no_radius_orange);
        } else {
            holder.digitView.setBackgroundResource(R.drawable.bg_ent_task_no_radius_grey);
        }
        holder.digitView.setOnClickListener(this);
        // The tag is rewritten on every bind because recycled holders move between positions.
        holder.digitView.setTag(position);
    }

    @NonNull
    @Override
    public TaskOrderNoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_enter_task_order_no, parent, false);
        return new TaskOrderNoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return 10;
    }

    class TaskOrderNoViewHolder extends RecyclerView.ViewHolder {

        TextView digitView;

        public TaskOrderNoViewHolder(@NonNull View itemView) {
            super(itemView);

            digitView = itemView.findViewById(R.id.tvTaskOrderNo);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
