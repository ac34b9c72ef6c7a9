/*
 * Backs a list of line addresses, showing each item's name and detail text with every match of the
 * current search text coloured. The search text is stored by setSearchText and read at bind time,
 * so it should be set before the list is refreshed. Each row click goes through a ClickMethodProxy
 * check and then reports the row's layout position to the item click listener inherited from
 * CustomAdapter.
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
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class AddLineSelectAddressAdapter extends CustomAdapter<LineAddressInfo, AddLineSelectAddressViewHolder> {

    /**
     * Read by both highlight methods on every bind; its length sets how many characters each
     * highlight span covers.
     */
    private String searchText;

    public AddLineSelectAddressAdapter(Context context) {
        super(context, R.layout.adapter_add_line_select_address);
    }

    public void setSearchText(String searchText)
    {
        this.searchText = searchText;
    }

    @Override
    public AddLineSelectAddressViewHolder createViewHolder(View view) {
        return new AddLineSelectAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddLineSelectAddressViewHolder holder, int position) {
        // The layout position, not the position argument, is used as the data index and is fixed
        // at bind time, so the listener reports the index the row had when it was last bound.
        final int clickPosition = holder.getLayoutPosition();

        LineAddressInfo addressInfo = getDataByPosition(clickPosition);
        highlightName(holder.nameView, addressInfo.getName());
        highlightAddress(holder.addressDetailView, addressInfo.getAddressDetail());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/AddLineSelectAddressAdapter$1",
                        "onClick", new Object[]{v});
                // If the proxy returns true the click is swallowed and the item listener is not
                // called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The listener is optional; with none set, a click does nothing after the proxy
                // check.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, clickPosition);
                }
            }
        });
    }

    private void highlightName(TextView textView, String text) {
        // Each returned index is treated as the start of a match, and a span covers
        // searchText.length() characters from it, so with search "ab" an index of 3 colours
        // characters 3 and 4.
        List<Integer> indexList = StringUtils.childStrMathIndex(text, searchText);
        if (ListUtil.isNotNullList(indexList)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            ForegroundColorSpan highlightSpan;
            // A new span object is made for each match, because setting the same span object again
            // would move it rather than add a second highlight.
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
     * Same highlighting steps as highlightName, applied to the address detail text.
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
