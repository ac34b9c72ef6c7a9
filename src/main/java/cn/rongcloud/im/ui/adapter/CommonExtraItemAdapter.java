/*
 * Base adapter for one column of label/value rows. It keeps its own list of the items and creates
 * a plain text view per row in code, with no layout file. Subclasses supply only the text of an
 * item and the column's colour, so two adapters fed the same list produce the same number of rows
 * in the same order.
 */
package cn.rongcloud.im.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.im.im.model.CommonExtraItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of an image-text message's label/value rows: one text line per item.
 */
abstract class CommonExtraItemAdapter extends RecyclerView.Adapter<CommonExtraItemAdapter.ViewHolder> {
    private final Context context;
    private final List<CommonExtraItem> dataList = new ArrayList<>();

    CommonExtraItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the passed list don't
     * show until the next call; null empties the column.
     */
    public void setDataList(List<CommonExtraItem> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The text this column shows for an item. */
    protected abstract String textOf(CommonExtraItem item);

    /** The text colour of this column. */
    protected abstract int textColor();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(textColor());
        // 2dp above and below, turned into pixels for this screen; for example, at density 2.0
        // that is 4px, and the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        textView.setPadding(0, padding, 0, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String text = textOf(dataList.get(position));
        // A null text is shown as empty.
        holder.textView.setText(text == null ? "" : text);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
