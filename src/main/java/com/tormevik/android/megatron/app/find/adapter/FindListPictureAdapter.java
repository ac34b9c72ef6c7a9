/*
 * Binds a list of picture records into grid cells: each bind computes the cell width once, builds
 * a size-limited image URL from the record's stored dimensions, and loads it into the cell with
 * Glide. A URL kept in the image view's tag stops the same image from being requested again when a
 * recycled cell is rebound to the same picture. The bind step also rounds the corners of the cell
 * container depending on where the cell sits in the list.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * 功能：展示列表图片Adapter
 * <p>
 */
public class FindListPictureAdapter extends CustomAdapter<DynamicPictextInfoVO, FindListPictureAdapter.PictureViewHolder> {

    /**
     * Cell width in pixels; 0 means it has not been computed yet, and once set it is never
     * recomputed.
     */
    private int itemWidth;
    /**
     * Only used for the gap term in updateItemWidth; the width is always divided by 3 whatever
     * this holds, and a value set after the first bind has no effect.
     */
    private int spanCount = 3;

    public FindListPictureAdapter(Context context) {
        super(context, R.layout.adapter_find_list_picture);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public PictureViewHolder createViewHolder(View itemView) {
        return new PictureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        final int adapterPosition = holder.getLayoutPosition();
        final DynamicPictextInfoVO vo = getDataByPosition(adapterPosition);
        // Must run before getResizedUrl, which compares the picture width against itemWidth.
        updateItemWidth();
        loadImage(holder.imageView, getResizedUrl(vo), R.drawable.image_load_default);
        final int roundRadius = DensityUtils.dip2px(context, 4);
        // Positions 0 and 2 and the last cell get a 4dp radius with different side codes passed to
        // setRadius; every other cell resets to zero because holders are recycled and may still
        // carry a radius from an earlier position.
        if (adapterPosition == 0) {
            holder.itemLayout.setRadius(roundRadius, 2);
        } else if (adapterPosition == 2) {
            holder.itemLayout.setRadius(roundRadius, 4);
        } else if (adapterPosition == (getItemCount() - 1)) {
            holder.itemLayout.setRadius(roundRadius, 4);
        } else {
            holder.itemLayout.setRadius(0, 0);
        }
    }

    private void loadImage(ImageView view, String url, int defaultResId) {
        // The tag is null on a freshly inflated view, so the first bind always loads.
        String lastEndTag = (String) view.getTag();
        if (lastEndTag == null || !lastEndTag.equals(url)) {
            Glide.with(context).load(url)
                    .placeholder(defaultResId)
                    .error(defaultResId)
                    .into(view);
            view.setTag(url);
        }
    }

    /**
     * Downsizes only when both dimensions are known and the picture is wider than a cell, keeping
     * the aspect ratio with integer division: 1080x720 with itemWidth 300 gives 300x200.
     */
    private String getResizedUrl(DynamicPictextInfoVO vo) {
        String url = vo.getUrl();
        if (vo.getWidth() != 0 && vo.getHeight() != 0 &&
                vo.getWidth() > itemWidth) {
            int resizeHeight = itemWidth * vo.getHeight() / vo.getWidth();
            return OSSImageUrlUtil.getResizeUrl(url, itemWidth, resizeHeight);
        }
        return url;
    }

    private void updateItemWidth() {
        if (itemWidth == 0) {//动态更新宽度
            // With density 1, a 1000px dialog width and spanCount 3: (1000 - 32 - 10) / 3 = 319.
            itemWidth = (DensityUtils.getDialogW(context) - DensityUtils.dip2px(context, 32) -
                    DensityUtils.dip2px(context, 5 * (spanCount - 1))) / 3;
        }
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {

        private QMUILinearLayout itemLayout;
        private ImageView imageView;

        public PictureViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.lltItemView);
            imageView = itemView.findViewById(R.id.imv);
        }
    }
}
