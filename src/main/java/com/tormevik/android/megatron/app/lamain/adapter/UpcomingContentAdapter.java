/*
 * Lists plain strings as tappable text rows, one level below a category list. Each bind writes the
 * text, showing an empty label when the string is not reported as non-empty. It also gives the
 * text view a click listener that first consults a ClickMethodProxy and then, if the proxy lets
 * the tap through, calls the inherited onItemViewClickListener with the row's bound position.
 */
package com.tormevik.android.megatron.app.lamain.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 待办分类二级适配器
 *
 */
public class UpcomingContentAdapter extends CustomAdapter<String, UpcomingContentAdapter.ContentViewHolder> {

    public UpcomingContentAdapter(Context context) {
        super(context, R.layout.adapter_upcoming_content);
    }

    @Override
    public ContentViewHolder createViewHolder(View v) {
        return new ContentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        final int adapterPosition = holder.getAdapterPosition();
        String content = getDataByPosition(adapterPosition);
        // Any string that StringUtils does not report as non-empty is shown as an empty label.
        holder.contentView.setText(StringUtils.isNotEmpty(content) ? content : "");

        // Only the text view is clickable here, not the whole item view, so taps outside the text
        // view's bounds are not reported.
        holder.contentView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lamain/adapter/UpcomingContentAdapter$1",
                        "onClick",
                        new Object[]{view});
                // A true result from the proxy means this tap is swallowed.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, adapterPosition);
                }
            }
        });
    }

    /**
     * Holds the single text view that the adapter fills.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;

        public ContentViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.tvContent);
        }
    }

}
