/*
 * Backs the address-library list, showing each entry's name and detail with matches of the current
 * search text coloured. Data indices are the row's layout position minus one, so the data list is
 * offset by one row from the adapter's layout. A click on either the whole row or its location
 * area passes through a ClickMethodProxy check and then reports that index to the item click
 * listener inherited from CustomAdapter.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AddressLibraryListVO;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class AddressLibraryListAdapter extends CustomAdapter<AddressLibraryListVO, AddressLibraryListViewHolder> {

    /**
     * Set through setSearchText and read on every bind; its length sets the width of each
     * highlight span.
     */
    private String searchText;

    public AddressLibraryListAdapter(Context context) {
        super(context, R.layout.adapter_address_library_list);
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public AddressLibraryListViewHolder createViewHolder(View view) {
        return new AddressLibraryListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressLibraryListViewHolder holder, int position) {
        // Layout row 1 maps to data item 0, row 2 to item 1, and so on; this shifted index is also
        // what the click listener reports.
        final int clickPosition = holder.getLayoutPosition() - 1;

        AddressLibraryListVO addressLibraryListVO = getDataByPosition(clickPosition);
        highlightName(holder.getNameView(), addressLibraryListVO.getName());
        highlightAddress(holder.getAddressDetailView(), addressLibraryListVO.getAddressDetail());
        // One listener instance, with one shared proxy, is attached to both the location area and
        // the whole row, so clicks on either follow the same path.
        View.OnClickListener clickListener = new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/AddressLibraryListAdapter$1",
                        "onClick", new Object[]{v});
                // A true result from the proxy drops the click before the item listener is called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, clickPosition);
                }
            }
        };
        holder.getLocationLayout().setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    private void highlightName(TextView textView, String text) {
        // Each index starts a span of searchText.length() characters; with search "ab" and an
        // index of 3, characters 3 and 4 are coloured.
        List<Integer> indexList = StringUtils.childStrMathIndex(text, searchText);
        if (ListUtil.isNotNullList(indexList)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan highlightSpan;
            // A fresh span is made for each match, because attaching one span object again moves
            // it instead of adding another highlight.
            for (Integer index : indexList) {
                highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_FF8549));
                spannableStringBuilder.setSpan(highlightSpan, index, index + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Same steps as highlightName, applied to the address detail text.
     */
    private void highlightAddress(TextView textView, String text) {
        List<Integer> indexList = StringUtils.childStrMathIndex(text, searchText);

        if (ListUtil.isNotNullList(indexList)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan highlightSpan;
            for (Integer index : indexList) {
                highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_FF8549));
                spannableStringBuilder.setSpan(highlightSpan, index, index + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableStringBuilder);
        } else {
            textView.setText(text);
        }
    }
}
