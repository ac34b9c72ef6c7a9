/*
 * Fills the rows of a node track list through EasyAdapter, which provides the row layout and calls
 * newViewHolder and fillViewContent for each row. Row 0 is styled apart from the rest: it gets
 * bold text, the newest-node icon, the track and driver-position buttons gated by two flags, and a
 * grid of sign photos. Every other row hides those extras. All rows show the node text and a
 * formatted time. Both buttons report clicks through one OnItemViewClickListener, together with
 * the row position.
 */
package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.adapter.DynamicGridviewAdapter;
import com.tormevik.android.megatron.app.bean.bizorder.BizOrderNodeTrack;
import com.tormevik.android.megatron.app.ui.cityselect.MyGridView;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;

import java.util.Date;

/**
 * 当前订单的轨迹查询Adapter
 */
public class BizOrderNodeTrackAdapter extends EasyAdapter<BizOrderNodeTrack, BizOrderNodeTrackAdapter.NodeTrackViewHolder> {
    /**
     * Read only for row 0; every other row hides the track button regardless. Set it before the
     * rows are bound.
     */
    private boolean showTrack = false;  //是否显示轨迹按钮
    /**
     * Like showTrack, this only affects row 0 and starts false.
     */
    private boolean driverPositionShown;  //是否显示运力端车辆位置按钮
    private OnItemViewClickListener onItemViewClickListener;

    public BizOrderNodeTrackAdapter(Context context) {
        super(context, R.layout.adapter_biz_order_node_track);
        // inflater is a field inherited from EasyAdapter; it is assigned here from the same
        // context.
        inflater = LayoutInflater.from(context);
    }

    public void setShowTrack(boolean showTrack) {
        this.showTrack = showTrack;
    }

    public void setShowDriverPosition(boolean showDriverPosition) {
        this.driverPositionShown = showDriverPosition;
    }

    @Override
    public void fillViewContent(BizOrderNodeTrack item, NodeTrackViewHolder holder, final int position) {
        // Each visual property is set in both branches because a reused row view keeps the icon,
        // bold flag, visibility and tag left by whichever row it showed before.
        if (position == 0) { //第一条
            holder.line1.setVisibility(View.INVISIBLE);
            holder.circleImage.setImageResource(R.drawable.icon_node_newest);
            //加粗
            holder.contentText.getPaint().setFakeBoldText(true);

            if (showTrack) {
                holder.trackButton.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so row 0 keeps the same
                // layout whether or not the button shows.
                holder.trackButton.setVisibility(View.INVISIBLE);
            }

            if (driverPositionShown) {
                holder.driverPositionButton.setVisibility(View.VISIBLE);
            } else {
                holder.driverPositionButton.setVisibility(View.INVISIBLE);
            }
            if (StringUtils.isNotEmpty(item.getSignPhoto())) {
                // The grid's tag records the photo string its adapter was built from. While it
                // matches, the adapter is not rebuilt, so rebinding row 0 keeps the existing grid.
                // Other rows set it to false, so a view that later shows row 0 loads the photos
                // again.
                Object tag = holder.signPhotoGrid.getTag();
                if (!item.getSignPhoto().equals(tag)) {
                    // The photo string is comma-separated: "a,b,c" gives three grid entries.
                    // String.split drops trailing empty pieces but keeps empty pieces between two
                    // commas.
                    String[] signPhotoList = item.getSignPhoto().split(",");
                    holder.signPhotoGrid.setAdapter(new DynamicGridviewAdapter(context, signPhotoList));
                    holder.signPhotoGrid.setTag(item.getSignPhoto());
                }

                holder.signPhotoGrid.setVisibility(View.VISIBLE);
            } else {
                holder.signPhotoGrid.setTag(false);
                holder.signPhotoGrid.setVisibility(View.GONE);
            }
        } else {
            holder.line1.setVisibility(View.VISIBLE);
            holder.circleImage.setImageResource(R.drawable.icon_node_history);
            //取消加粗
            holder.contentText.getPaint().setFakeBoldText(false);

            holder.trackButton.setVisibility(View.INVISIBLE);
            holder.driverPositionButton.setVisibility(View.INVISIBLE);

            holder.signPhotoGrid.setTag(false);
            holder.signPhotoGrid.setVisibility(View.GONE);
        }


        holder.contentText.setText(item.getNodeContent());

        // The null check shows that DateUtil.strToDate can return null. In that case the time view
        // is hidden, so it does not show stale text from an earlier row.
        Date time = DateUtil.strToDate(item.getCreateTime());
        if (time != null) {
            // Shows the time as month-day and 24-hour hour:minute, with no year.
            holder.timeText.setText(DateUtil.convertDateFormat(time, "MM-dd HH:mm"));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so that the captured position matches the row now
        // shown. Buttons on rows other than 0 are always invisible and so receive no clicks.
        holder.trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        });

        // This shares the callback with the track button; the receiver tells the two apart by the
        // view it is passed, for example by its id.
        holder.driverPositionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    @Override
    public NodeTrackViewHolder newViewHolder(View convertView) {
        return new NodeTrackViewHolder(convertView);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    /**
     * view is the clicked button and position is the row index captured when that row was last
     * bound.
     */
    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    /**
     * A plain holder, not a RecyclerView.ViewHolder; EasyAdapter builds it through newViewHolder.
     * All views are looked up once from the row layout.
     */
    class NodeTrackViewHolder {
        View line1;    //上面的线
        ImageView circleImage; //圆圈图标
        View line2;    //下面的线
        TextView contentText;  //内容文字
        TextView timeText; //时间文字
        Button trackButton; //轨迹按钮
        Button driverPositionButton; //运力端车辆位置按钮
        MyGridView signPhotoGrid;   //签收照片

        NodeTrackViewHolder(View view) {
            line1 = view.findViewById(R.id.viewLine1);
            circleImage = view.findViewById(R.id.imgCircle);
            line2 = view.findViewById(R.id.viewLine2);
            contentText = view.findViewById(R.id.tvNodeContent);
            timeText = view.findViewById(R.id.tvNodeTime);
            trackButton = view.findViewById(R.id.btnTrack);
            driverPositionButton = view.findViewById(R.id.btnDriverPosition);
            signPhotoGrid = view.findViewById(R.id.gvSignPhoto);
        }
    }
}
