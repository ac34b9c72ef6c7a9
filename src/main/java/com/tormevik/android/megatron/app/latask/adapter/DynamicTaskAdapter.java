/*
 * Plain BaseAdapter for a task's dynamic entries. getView inflates adapter_dynamic_task once per
 * row view, keeps its child views in a ViewHolder tag, and rebinds the time, event status and
 * pictures for the position. Pictures show either as one large image through the shared
 * ImageLoader or as a grid drawn by GridViewShowUtil. Taps on the location block, the single image
 * or any grid cell all reach one DynamicTaskItemClickListener with the row position. setDataList
 * swaps the list without notifying the list view, so the caller notifies it afterwards.
 */
package com.tormevik.android.megatron.app.latask.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.latask.info.DynamicTaskInfoVo;
import com.tormevik.android.megatron.app.ladynamic.util.DynamicUtil;
import com.tormevik.android.megatron.app.ladynamic.util.GridViewShowUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务动态节点列表：时间、事件、位置和配图。点击位置或配图时回调所在行。
 */
public class DynamicTaskAdapter extends BaseAdapter {

    /** A tap on a row's location (lltLocation) or its pictures (gridview / imgSingle). */
    public interface DynamicTaskItemClickListener {
        void onItemViewClick(View view, int position);
    }

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * One ImageLoader instance and one set of picture options serve all rows.
     */
    private final ImageLoader imageLoader = ImageLoader.getInstance();
    private final DisplayImageOptions imageOptions = ImageOptions.picOptions();
    /**
     * Never null: setDataList replaces null with an empty list, so getCount returns 0 instead of
     * failing.
     */
    private List<DynamicTaskInfoVo> dataList = new ArrayList<>();
    private DynamicTaskItemClickListener itemClickListener;

    public DynamicTaskAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setDataList(List<DynamicTaskInfoVo> dataList) {
        // The given list is kept by reference. Later changes made by the caller appear after the
        // next notify.
        this.dataList = dataList == null ? new ArrayList<DynamicTaskInfoVo>() : dataList;
    }

    public void setDynamicTaskItemClickListener(DynamicTaskItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Typed access for click handlers. Like getItem, it throws IndexOutOfBoundsException for a
     * position outside the list.
     */
    public DynamicTaskInfoVo getTaskInfo(int position) {
        return dataList.get(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not follow an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse. The layout is inflated against the
        // parent for its layout params but not attached, because the list view adds the row
        // itself. A reused view carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_dynamic_task, parent, false);
            holder = new ViewHolder();
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.eventView = (TextView) convertView.findViewById(R.id.tvTop);
            holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.lltLocation);
            holder.gridView = (GridView) convertView.findViewById(R.id.gridview);
            holder.singleImage = (ImageView) convertView.findViewById(R.id.imgSingle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DynamicTaskInfoVo info = dataList.get(position);
        // The time is shown without a year, in the MM/dd HH:mm form.
        holder.timeView.setText(DateUtil.format(info.getDateTime(), "MM/dd HH:mm"));
        DynamicUtil.setDynamicEventStatus(context, holder.eventView, info.getEventAction());

        // One picture shows large; several show as a grid. Both views are set every time, since
        // the row view may be reused.
        List<String> pics = info.getPics();
        if (pics == null || pics.isEmpty()) {
            holder.singleImage.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
        } else if (pics.size() == 1) {
            holder.gridView.setVisibility(View.GONE);
            holder.singleImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(pics.get(0), holder.singleImage, imageOptions);
        } else {
            holder.singleImage.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.VISIBLE);
            GridViewShowUtil.drawPictureList(context, holder.gridView, pics, 3);
        }

        // One listener is created per bind and captures this position, so a reused row reports the
        // row it now shows. The view passed on tells the receiver which part was tapped.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(v, position);
                }
            }
        };
        holder.locationLayout.setOnClickListener(clickListener);
        holder.singleImage.setOnClickListener(clickListener);
        final GridView gridView = holder.gridView;
        // A cell tap reports the GridView itself, not the tapped cell, and the cell index is
        // dropped. The receiver learns only the row position.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onItemViewClick(gridView, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView timeView;
        TextView eventView;
        LinearLayout locationLayout;
        GridView gridView;
        ImageView singleImage;
    }
}
