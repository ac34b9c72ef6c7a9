/*
 * Lists label records as tappable rows, showing each record's name and passing taps on a row to an
 * optional listener with the row's position. The list is handed in through setDataList and is
 * treated as empty until then. Each row's click first goes through a ClickMethodProxy, which can
 * swallow the click before the listener is reached.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.FindLabelVO;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class FindMoreLabelAdapter extends RecyclerView.Adapter<FindMoreLabelAdapter.MoreLabelViewHolder> {
    private Context                 context;
    private OnItemViewClickListener listener;
    /**
     * Null until setDataList is called; getItemCount reports 0 in that case.
     */
    private List<FindLabelVO>       labels;

    public FindMoreLabelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MoreLabelViewHolder holder, final int position) {
        // The position is captured when the row is bound, and clicks report that captured value,
        // so it stays correct only until the row is rebound.
        final int adapterPosition = holder.getAdapterPosition();
        FindLabelVO labelVO = labels.get(adapterPosition);
        holder.labelName.setText(labelVO.getLabelName());
        final View.OnClickListener listener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // One proxy per listener instance, created lazily on the first click.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When the proxy returns true the click is dropped and the outer listener is not
                // called.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/find/adapter/FindMoreLabelAdapter$1",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                if (FindMoreLabelAdapter.this.listener != null) {
                    FindMoreLabelAdapter.this.listener.onItemViewClick(view, adapterPosition);
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public MoreLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreLabelViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.adapter_find_more_label, parent, false));
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView; the caller has to trigger
     * a refresh.
     */
    public void setDataList(List<FindLabelVO> labels) {
        this.labels = labels;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    class MoreLabelViewHolder extends RecyclerView.ViewHolder {
        public TextView  labelName;
        /**
         * Looked up here but never touched by onBindViewHolder.
         */
        public ImageView addIcon;

        public MoreLabelViewHolder(View inflate) {
            super(inflate);
            labelName = (TextView) inflate.findViewById(R.id.tvLabelName);
            addIcon = (ImageView) inflate.findViewById(R.id.imvAddLabel);
        }
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }
}
