/*
 * Binds address entries to the rows of a RecyclerView list, showing each entry's name and address
 * with matches of the current search text coloured. setSearchText stores the keyword that every
 * row shares. onBindViewHolder fills both TextViews through the two highlight helpers. A row click
 * first passes a ClickMethodProxy check and only then reaches the item click listener with the row
 * position.
 */
package com.tormevik.android.megatron.app.flutter.recordmanage.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.flutter.ApplyPerfectSelectAddressInfo;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

/**
 * 申请补录信息 -- 选择地址列表适配器
 */
public class ApplyPerfectSelectAddressAdapter extends CustomAdapter<ApplyPerfectSelectAddressInfo,
        ApplyPerfectSelectAddressAdapter.AddressViewHolder> {

    /**
     * Keyword shared by every row; both highlight helpers read it at bind time.
     */
    private String searchText;

    public ApplyPerfectSelectAddressAdapter(Context context) {
        super(context, R.layout.adapter_apply_perfect_select_address);
    }

    /**
     * 地址关键字高亮
     * @param textView 目标 {@link TextView}
     * @param text 文本
     */
    private void highlightAddress(TextView textView, String text){
        // Each index returned by StringUtils.childStrMathIndex is taken as the start of a match as
        // long as searchText, so a returned index 2 with a three-character keyword colours
        // characters 2 to 4. With no matches the plain text is set, which also drops spans left on
        // a recycled TextView.
        List<Integer> list = StringUtils.childStrMathIndex(text,searchText);
        if(ListUtil.isNotNullList(list)){
            SpannableStringBuilder spannableString= new SpannableStringBuilder(text);
            for (Integer index : list) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                // either edge of the match.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_FF8549)),
                        index,index + searchText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * 名称关键字高亮
     * @param textView 目标 {@link TextView}
     * @param text 文本
     */
    private void highlightName(TextView textView, String text){
        // Same steps as highlightAddress, applied to the name text.
        List<Integer> list = StringUtils.childStrMathIndex(text,searchText);
        if(ListUtil.isNotNullList(list)){
            SpannableStringBuilder spannableString= new SpannableStringBuilder(text);
            for (Integer index : list) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_FF8549)),
                        index,index + searchText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spannableString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Only stores the keyword; rows already bound keep their old colouring until the adapter binds
     * them again.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public AddressViewHolder createViewHolder(View itemView) {
        return new AddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // The position is captured once at bind time and used later by the click listener, so it
        // reflects where the row stood when it was last bound.
        final int index = holder.getLayoutPosition();
        ApplyPerfectSelectAddressInfo info = getDataByPosition(index);

        //设置名称：关键字高亮
        highlightName(holder.nameView, info.getName());

        //设置地址：关键字高亮
        highlightAddress(holder.addressView, info.getAddress());

        //设置点击效果
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View v) {
                // The proxy is created lazily, once per listener; when onClickProxy returns true
                // the click is dropped before any listener runs.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam m = MethodHookParam.newInstance("com/tormevik/android/megatron/app/flutter/recordmanage/adapter/ApplyPerfectSelectAddressAdapter$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(m)) {
                    return;
                }
                // With no item click listener set, a click on a row has no effect.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(v,index);
                }
            }
        });
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            addressView = itemView.findViewById(R.id.tvAddress);
        }
    }
}
