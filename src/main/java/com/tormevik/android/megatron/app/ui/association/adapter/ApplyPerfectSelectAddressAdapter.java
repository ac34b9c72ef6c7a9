/*
 * Binds address search results to rows that show a name and an address, colouring every match of
 * searchText in both. Row clicks are passed to the shared item click listener with the row
 * position. The search text is read at bind time, so callers set it with setSearchText and then
 * refresh the list to recolour the rows.
 */
package com.tormevik.android.megatron.app.ui.association.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;

import java.util.List;

public class ApplyPerfectSelectAddressAdapter extends CustomAdapter<ApplyPerfectSelectAddressInfo, ApplyPerfectSelectAddressAdapter.ViewHolder> {

    /**
     * Read at bind time; its length sets how many characters each highlight covers.
     */
    private String searchText;

    public ApplyPerfectSelectAddressAdapter(Context context) {
        super(context, R.layout.adapter_apply_perfect_select_address);
    }

    /**
     * Each index from childStrMathIndex is used as a start offset. A match at 3 with a
     * two-character search colours characters 3 and 4, because the span ends before index +
     * length.
     */
    private void highlightAddress(TextView addressView, String address) {
        List<Integer> indexList = StringUtils.childStrMathIndex(address, searchText);
        if (ListUtil.isNotNullList(indexList)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(address);
            for (Integer index : indexList) {
                // A new span is made for each match, because setting the same span object again
                // only moves it and would leave just the last match coloured.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_FF8549));
                builder.setSpan(foregroundColorSpan, index, index + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置局部颜色
            }
            addressView.setText(builder);
        } else {
            // With no matches the plain string is set, which also clears spans left from a
            // recycled row.
            addressView.setText(address);
        }
    }

    /**
     * Follows the same steps as highlightAddress, applied to the item name.
     */
    private void highlightName(TextView nameView, String name) {
        List<Integer> indexList = StringUtils.childStrMathIndex(name, searchText);
        if (ListUtil.isNotNullList(indexList)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            for (Integer index : indexList) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_FF8549));
                builder.setSpan(foregroundColorSpan, index, index + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置局部颜色
            }
            nameView.setText(builder);
        } else {
            nameView.setText(name);
        }
    }

    /**
     * Does not refresh the list itself; rows already on screen keep their old highlights until
     * they are bound again.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The position is read once at bind time and captured by the click listener below.
        final int position = holder.getLayoutPosition();
        ApplyPerfectSelectAddressInfo selectItem = getDataByPosition(position);

        highlightName(holder.nameView, selectItem.getName());
        highlightAddress(holder.addressView, selectItem.getAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            addressView = itemView.findViewById(R.id.tvAddress);
        }
    }
}
