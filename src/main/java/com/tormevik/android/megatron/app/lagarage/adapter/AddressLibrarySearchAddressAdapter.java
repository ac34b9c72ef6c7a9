/*
 * Shows address-library search results in a list, drawing each entry's name and address detail and
 * tinting every place where the current search text occurs in them. The search text is set from
 * outside through setSearchText and read at bind time by the two highlight helpers. Those helpers
 * ask StringUtils.childStrMathIndex for match offsets and build coloured spans over them. Each row
 * click goes through a ClickMethodProxy check first and, if not swallowed, reaches the shared item
 * click listener with the row's layout position.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 地址库搜索地址的适配器
 *
 */
public class AddressLibrarySearchAddressAdapter extends CustomAdapter<AddressLibraryAddressInfo, AddressLibrarySearchAddressAdapter.AddressViewHolder> {

    /**
     * Read on every bind. Changing it only affects rows bound afterwards, since setSearchText only
     * assigns the field and does not ask the list to redraw.
     */
    private String searchText;

    public AddressLibrarySearchAddressAdapter(Context context) {
        super(context, R.layout.adapter_address_library_search_address);
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;

        public AddressViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.tvName);
            addressView = v.findViewById(R.id.tvAddressDetail);
        }
    }

    public void setSearchText(String searchText){
        this.searchText = searchText;
    }

    @Override
    public AddressViewHolder createViewHolder(View v) {
        return new AddressViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // The layout position is used directly as the data index, with no offset, and is captured
        // for the click callback below.
        final int finalPosition = holder.getLayoutPosition();
        AddressLibraryAddressInfo addressInfo = getDataByPosition(finalPosition);

        highlightName(holder.nameView, addressInfo.getName());

        highlightAddress(holder.addressView, addressInfo.getAddressDetail());

        // A new listener, and with it a fresh lazily created proxy, is attached on every bind, so
        // a recycled row always reports the position of its latest binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lagarage/adapter/AddressLibrarySearchAddressAdapter$1",
                        "onClick", new Object[]{view});
                // When the proxy returns true the click is dropped and the item listener is not
                // called.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, finalPosition);
                }
            }
        });
    }

    /**
     * Each returned offset is taken as the start of a match as long as searchText; for offset 6
     * and a 4-character search text the span covers characters 6 to 9, with end index 10
     * exclusive. With no matches the plain name is set, which replaces any spans left from an
     * earlier binding of this recycled view.
     */
    private void highlightName(TextView nameView, String name) {
        List<Integer> indexList = StringUtils.childStrMathIndex(name, searchText);
        if (ListUtil.isNotNullList(indexList)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
            for (Integer index : indexList) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_FF8549));
                spannableStringBuilder.setSpan(foregroundColorSpan, index, index + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nameView.setText(spannableStringBuilder);
        } else {
            nameView.setText(name);
        }
    }

    /**
     * Same span logic as highlightName, applied to the address detail view.
     */
    private void highlightAddress(TextView addressView, String address) {
        List<Integer> indexList = StringUtils.childStrMathIndex(address, searchText);
        if (ListUtil.isNotNullList(indexList)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(address);
            for (Integer index : indexList) {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_FF8549));
                spannableStringBuilder.setSpan(foregroundColorSpan, index, index + searchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            addressView.setText(spannableStringBuilder);
        } else {
            addressView.setText(address);
        }
    }
}
