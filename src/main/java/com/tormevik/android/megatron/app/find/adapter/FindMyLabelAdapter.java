/*
 * Shows the user's own labels as draggable rows: an item-touch helper calls onItemMove while a row
 * is dragged, which reorders the backing list in place and refreshes the rows. Labels whose code
 * matches the follow or recommend type are styled in the primary colour, in bold, with no remove
 * icon, while the rest get the normal style. Taps go through a ClickMethodProxy and then to an
 * optional listener with the position captured at bind time. The view holder changes the row
 * background while a drag is in progress and sets it back when the drag ends.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.recyclerview.drag.ItemTouchHelperAdapter;
import com.tormevik.android.common.resource.ui.recyclerview.drag.ItemTouchHelperViewHolder;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.FindLabelVO;
import com.tormevik.android.megatron.app.bean.find.LabelCodeType;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Collections;
import java.util.List;

public class FindMyLabelAdapter extends RecyclerView.Adapter<FindMyLabelAdapter.MyLabelViewHolder>
        implements ItemTouchHelperAdapter {
    private Context                 context;
    private OnItemViewClickListener listener;
    private List<FindLabelVO>       labels;
    private LayoutInflater          inflater;

    public FindMyLabelAdapter(Context context, List<FindLabelVO> labels) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
    }

    /**
     * Moves the element at fromIndex to targetIndex by swapping adjacent pairs, shifting the items
     * in between by one: moving index 1 to 4 in [a,b,c,d,e] gives [a,c,d,e,b]. Equal indices
     * change nothing; a null list throws IllegalStateException, and an index outside the list
     * fails in Collections.swap.
     */
    public static <T> void swap(List<T> datas, int fromIndex, int targetIndex) {
        if (datas == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        //向下交换
        if (fromIndex < targetIndex) {
            for (int i = fromIndex; i < targetIndex; i++) {
                Collections.swap(datas, i, i + 1);
            }
        }

        //向上交换
        if (fromIndex > targetIndex) {
            for (int i = fromIndex; i > targetIndex; i--) {
                Collections.swap(datas, i, i - 1);
            }
        }
    }

    @Override
    public MyLabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyLabelViewHolder(
                inflater.inflate(R.layout.adapter_find_my_label, parent, false));
    }

    @Override
    public void onBindViewHolder(MyLabelViewHolder holder, final int position) {
        final int adapterPosition = holder.getAdapterPosition();
        FindLabelVO labelVO = labels.get(adapterPosition);
        holder.labelName.setText(labelVO.getLabelName());
        // Both branches set all four properties because holders are recycled; skipping a reset in
        // the else branch would leave the bold primary style on an ordinary label.
        if (StringUtils.equals(labelVO.getLabelCode(),
                LabelCodeType.TYPE_FOLLOW.getLabelCode()) || StringUtils.equals(
                labelVO.getLabelCode(), LabelCodeType.TYPE_RECOMMEND.getLabelCode())) {
            holder.removeIcon.setVisibility(View.GONE);
            holder.labelName.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            holder.labelName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The background is the primary colour at 10% alpha.
            holder.itemView.setBackgroundColor(QMUIColorHelper.setColorAlpha(
                    context.getResources().getColor(R.color.colorPrimary), 0.1f));
        } else {
            holder.removeIcon.setVisibility(View.VISIBLE);
            holder.labelName.setTextColor(
                    context.getResources().getColor(R.color.text_black_color));
            holder.labelName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.itemView.setBackgroundColor(
                    context.getResources().getColor(R.color.ym_background_color));
        }
        // The listener captures adapterPosition, so it reports the right index only while the row
        // stays bound at that spot; onItemMove rebinds every row to keep it current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/find/adapter/FindMyLabelAdapter$1",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                if (FindMyLabelAdapter.this.listener != null) {
                    FindMyLabelAdapter.this.listener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever it is moved.
        return position;
    }

    /**
     * Mutates the shared labels list directly, so whoever passed it to the constructor sees the
     * new order. The range refresh after notifyItemMoved rebinds all rows so that their click
     * listeners capture their new positions.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //交换数据位置
        swap(labels, fromPosition, toPosition);
        //刷新位置交换
        notifyItemMoved(fromPosition, toPosition);
        //通知数据刷新
        notifyItemRangeChanged(0, getItemCount());

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    class MyLabelViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView  labelName;
        ImageView removeIcon;

        public MyLabelViewHolder(View inflate) {
            super(inflate);
            labelName = (TextView) inflate.findViewById(R.id.tvLabelName);
            removeIcon = (ImageView) inflate.findViewById(R.id.imvRemoveLabel);
        }

        /**
         * Called while a row is being dragged; the grey background marks the row that is held.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(
                    context.getResources().getColor(R.color.font_color_D8D8D8));
        }

        @Override
        public void onItemClear() {
            // Sets the plain background colour whatever the label type, so a follow or recommend
            // row shows it until it is bound again.
            itemView.setBackgroundColor(
                    context.getResources().getColor(R.color.ym_background_color));
        }
    }
}
