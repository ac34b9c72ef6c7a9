/*
 * Shows the pictures of a detail page one under another, each scaled to fit a maximum width of
 * screen width minus 32dp of margins. On each bind the maximum width is computed once, a resized
 * URL is built from the record's stored dimensions, Glide loads it, and the image view's layout
 * size is set to match. Taps on a picture go through a ClickMethodProxy and then to the inherited
 * item-click listener with the bound position.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 功能：动态详情页图片Adapter
 */
public class FindTrendsDetailsPictureAdapter extends CustomAdapter<DynamicPictextInfoVO, FindTrendsDetailsPictureAdapter.TrendsDetailsPictureViewHolder> {

    /**
     * Maximum picture width in pixels; 0 until initMaxWidth runs on the first bind.
     */
    private int maxWidth;

    public FindTrendsDetailsPictureAdapter(Context context) {
        super(context, R.layout.adapter_find_trends_details_picture);
    }

    @Override
    public TrendsDetailsPictureViewHolder createViewHolder(View itemView) {
        return new TrendsDetailsPictureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final TrendsDetailsPictureViewHolder holder, int position) {
        final int adapterPosition = holder.getAbsoluteAdapterPosition();
        DynamicPictextInfoVO vo = getDataByPosition(adapterPosition);
        // Must come before both getResizedUrl and applyLayoutParams, which read maxWidth.
        initMaxWidth();
        String resizedUrl = getResizedUrl(vo);
        Glide.with(context).load(resizedUrl).placeholder(R.drawable.image_load_default)
                .error(R.drawable.image_load_default).into(holder.pictureView);
        //设置图片view的宽高，只根据原始宽高设置（其中一个宽/高=0，则宽高自适应；若宽/高都不为0且宽 > 最大宽度，则宽=最大宽度，高按比例设置）
        this.applyLayoutParams(holder.pictureView, vo);

        holder.pictureView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/find/adapter/FindTrendsDetailsPictureAdapter$1", "onClick",
                        new Object[]{v}))) {
                    return;
                }
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * 设置图片的宽高
     *
     * @param imageView 图片View
     * @param vo        图片对象
     */
    private void applyLayoutParams(ImageView imageView, DynamicPictextInfoVO vo) {
        // The cast requires the image view's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (vo.getWidth() == 0 || vo.getHeight() == 0) {
            imageViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imageViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (vo.getWidth() <= maxWidth) {
            imageViewParams.width = vo.getWidth();
            imageViewParams.height = vo.getHeight();
        } else {
            imageViewParams.width = maxWidth;
            // Keeps the aspect ratio: a 2000x1000 picture with maxWidth 1000 becomes 1000x500.
            imageViewParams.height = maxWidth * vo.getHeight() / vo.getWidth();
        }
        imageView.setLayoutParams(imageViewParams);
    }

    private String getResizedUrl(DynamicPictextInfoVO vo) {
        String url = vo.getUrl();
        // Uses the same rule as applyLayoutParams, so the requested image size matches the view
        // size set for it.
        if (vo.getWidth() != 0 && vo.getHeight() != 0) {
            if (vo.getWidth() > maxWidth) {
                int resizeHeight = maxWidth * vo.getHeight() / vo.getWidth();
                return OSSImageUrlUtil.getResizeUrl(url, maxWidth, resizeHeight);
            }
        }
        return url;
    }

    private void initMaxWidth() {
        if (maxWidth == 0) {
            // Uses the full screen width here, not the dialog width that the grid adapters use.
            int screenWidth = DensityUtils.getScreenW(context);//屏幕宽
            int marginLR = DensityUtils.dip2px(context, 16 * 2);//左右边距
            maxWidth = screenWidth - marginLR;
        }
    }

    static class TrendsDetailsPictureViewHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;


        TrendsDetailsPictureViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.imv);
        }
    }
}
