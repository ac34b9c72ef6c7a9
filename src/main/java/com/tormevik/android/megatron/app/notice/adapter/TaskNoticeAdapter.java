/*
 * Feeds an AdapterView with a list of task notices. getCount and getItem read the caller's list
 * directly. getView inflates adapter_task_notice only when it has no view to reuse, and caches the
 * row's two TextViews in a holder set as the view's tag. It then fills the content and time from
 * the notice at that position.
 */
package com.tormevik.android.megatron.app.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacommessage.info.TaskNotice;

import java.util.List;

/**
 * 任务提醒列表：每行显示提醒内容和提醒时间。The list is the caller's own, so rows follow it after
 * notifyDataSetChanged.
 */
public class TaskNoticeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference rather than copied, so changes the caller makes to the list show after
     * notifyDataSetChanged.
     */
    private List<TaskNotice> notices;

    public TaskNoticeAdapter(Context context, List<TaskNotice> notices) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.notices = notices;
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a notice only while the list
        // keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TaskNoticeViewHolder holder;
        // A recycled view brings its holder back through getTag, so findViewById runs once per row
        // view, not once per bind.
        if (convertView == null) {
            holder = new TaskNoticeViewHolder();
            view = inflater.inflate(R.layout.adapter_task_notice, parent, false);
            holder.contentText = view.findViewById(R.id.tvContent);
            holder.timeText = view.findViewById(R.id.tvTime);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TaskNoticeViewHolder) view.getTag();
        }

        TaskNotice notice = notices.get(position);
        holder.contentText.setText(notice.getNoticeContent());
        holder.timeText.setText(notice.getNoticeTime());
        return view;
    }

    static class TaskNoticeViewHolder {
        TextView contentText;
        TextView timeText;
    }
}
