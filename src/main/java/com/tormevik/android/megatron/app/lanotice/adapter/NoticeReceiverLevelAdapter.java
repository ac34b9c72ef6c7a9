/*
 * Draws a row of level names in sequence: every entry except the last is orange and followed by an
 * arrow, and the last is grey with no arrow. Tapping a name reports its position through
 * OnItemViewClickListener, and what happens to the levels list after that is left to the caller.
 */
package com.tormevik.android.megatron.app.lanotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReceiverLevel;

import java.util.List;

public class NoticeReceiverLevelAdapter extends RecyclerView.Adapter<NoticeReceiverLevelAdapter.LevelViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    private List<NoticeReceiverLevel> levels;

    private OnItemViewClickListener itemViewClickListener;

    public NoticeReceiverLevelAdapter(Context context, List<NoticeReceiverLevel> receiverLevelList) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.levels = receiverLevelList;
    }

    @Override
    public int getItemCount() {
        if (levels == null) {
            return 0;
        }
        return levels.size();
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the RecyclerView's layout params without
        // attaching the view, since the RecyclerView adds it itself.
        View view = inflater.inflate(R.layout.adapter_notice_receiver_level, parent, false);
        return new LevelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, final int position) {
        NoticeReceiverLevel level = levels.get(position);

        holder.nameText.setText(level.getName());

        // With a single item, position 0 is also the last one, so it gets the grey, arrowless
        // style.
        if (position == getItemCount() - 1) {
            holder.arrowImage.setVisibility(View.GONE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        } else {
            holder.arrowImage.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.font_color_orange));
        }

        // Only the ends get 20dp of outer padding: the first on its left, the last on its right.
        // With one item the first branch wins, so it gets left padding only. Middle items are set
        // to zero because a recycled holder may still carry end padding.
        if (position == 0) {
            holder.nameText.setPadding(DensityUtils.dip2px(context, 20), 0, 0, 0);
        } else if (position == getItemCount() - 1) {
            holder.nameText.setPadding(0, 0, DensityUtils.dip2px(context, 20), 0);
        } else {
            holder.nameText.setPadding(0, 0, 0, 0);
        }

        // The listener captures the position at bind time and is replaced on every rebind of this
        // holder.
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onLevelNameClick(position);
                }
            }
        });
    }


    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    static class LevelViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView arrowImage;

        public LevelViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.tvName);
            this.arrowImage = itemView.findViewById(R.id.imvRightArrow);
        }
    }

    public interface OnItemViewClickListener {
        void onLevelNameClick(int position);
    }
}
