package com.tormevik.android.megatron.app.safe.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.model.UploadImageInfo;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 安全方案任务引用图片适配器
 */
public class SafePlanTaskQuoteImageAdapter extends CustomAdapter<UploadImageInfo, SafePlanTaskQuoteImageAdapter.QuoteImageViewHolder> {

    public SafePlanTaskQuoteImageAdapter(Context context) {
        super(context, R.layout.adapter_safe_plan_task_quote_image);
    }

    @Override
    public QuoteImageViewHolder createViewHolder(View itemView) {
        return new QuoteImageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull QuoteImageViewHolder holder, int index) {
        // No offset is applied, so adapter position 0 reads data item 0.
        final int position = holder.getAdapterPosition();
        UploadImageInfo uploadImageInfo = getDataByPosition(position);

        String url = "file://" + uploadImageInfo.getLocalFilePath();
        loadImage(holder.quoteImageView, url);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/safe/adapter/SafePlanTaskQuoteImageAdapter$1", "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) return;
                // The view handed on is the delete button itself, not the row.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, position);
                }
            }
        });;
    }

    private void loadImage(RoundedImageView authImage, String url) {
        // The tag holds the URL last requested for this view. An equal URL skips displayImage, so
        // rebinding the same row does not restart loading, while a recycled view with another URL
        // loads the new image and records it.
        String oldUrl = (String) authImage.getTag();
        if (oldUrl == null || !oldUrl.equals(url)) {
            ImageLoader.getInstance().displayImage(url, authImage, OptionsUtils.getImageLoadOptions());
            authImage.setTag(url);
        }
    }

    static class QuoteImageViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView quoteImageView;
        ImageView deleteButton;

        QuoteImageViewHolder(View itemView) {
            super(itemView);
            quoteImageView = itemView.findViewById(R.id.imvQuoteImage);
            deleteButton = itemView.findViewById(R.id.imvDelete);
        }
    }
}
