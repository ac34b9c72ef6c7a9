/*
 * Binds the picture cells of a feed item in one of three modes. With a single picture it sizes a
 * frame half the screen wide, minus 32dp, with its aspect ratio clamped between portrait and
 * landscape limits. In detail mode it loads the full URL into a square view. Otherwise it loads a
 * resized image into a grid cell and puts a "+N" badge on the third cell when there are more than
 * three pictures. Each mode shows one image view and hides the others, so a recycled holder never
 * shows two modes at once. setPictureNum, setSpanCount and setTrendsDetails must be called before
 * binding, because the mode is chosen from them.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.widget.SquareImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 功能：动态列表图片Adapter
 * <p>
 */
public class FindTrendsPictureAdapter extends CustomAdapter<DynamicPictextInfoVO, FindTrendsPictureAdapter.TrendsPictureViewHolder> {
    /**
     * Width-to-height bounds for the single picture frame: no wider than 1.33 and no narrower than
     * 0.75.
     */
    private static final float RATIO_LANDSCAPE = 1.33f; //横向宫格比例（宽:高）
    private static final float RATIO_PORTRAIT = 0.75f; //竖向宫格比例（宽:高）
    private boolean trendsDetails; //是否为动态详情
    private int pictureNum; //图片数量
    /**
     * Stays 0 unless setSpanCount is called; it is read only the first time itemWidth is computed.
     */
    private int spanCount;  //行展示列数
    private int itemWidth; //单张图片宽度

    public FindTrendsPictureAdapter(Context context) {
        super(context, R.layout.adapter_find_trends_picture);
    }

    public void setPictureNum(int pictureNum) {
        this.pictureNum = pictureNum;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setTrendsDetails(boolean trendsDetails) {
        this.trendsDetails = trendsDetails;
    }

    @Override
    public TrendsPictureViewHolder createViewHolder(View itemView) {
        return new TrendsPictureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TrendsPictureViewHolder holder, int position) {
        final int bindingAdapterPosition = holder.getBindingAdapterPosition();
        DynamicPictextInfoVO vo = getDataList().get(bindingAdapterPosition);
        if (this.pictureNum == 1) {
            final int maxFrameWidth = ScreenUtils.getScreenW(context) / 2 - DensityUtils.dip2px(context, 32);
            // A zero height gives Infinity (clamped to 1.33) or, when the width is also zero, NaN;
            // the negated comparison is true for NaN, so that case falls back to 0.75.
            float ratio = (float) vo.getWidth() / (float) vo.getHeight();
            if (ratio > RATIO_LANDSCAPE) {
                ratio = RATIO_LANDSCAPE;
            } else if (!(ratio >= RATIO_PORTRAIT)) {
                ratio = RATIO_PORTRAIT;
            }
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.singlePictureView.getLayoutParams();
            layoutParams.width = maxFrameWidth;
            // With maxFrameWidth 400 and a 1000x500 picture, the ratio 2 is clamped to 1.33 and
            // the height is 400 / 1.33 = 300.
            layoutParams.height = (int) (maxFrameWidth / ratio);
            holder.singlePictureView.setLayoutParams(layoutParams);
            String resizedUrl = getResizedUrl(vo, maxFrameWidth);
            Glide.with(context).load(resizedUrl).placeholder(R.drawable.image_load_default)
                    .error(R.drawable.image_load_default).into(holder.singlePictureView);

            holder.singlePictureView.setVisibility(View.VISIBLE);
            holder.pictureView.setVisibility(View.GONE);
            holder.allPicturesView.setVisibility(View.GONE);
            holder.pictureNumLayout.setVisibility(View.GONE);
        } else {
            if (trendsDetails) {
                // The detail mode uses the URL without resizing, and an empty string when the
                // record is null.
                Glide.with(context).load(vo != null ? vo.getUrl() : "")
                        .placeholder(R.drawable.image_load_default)
                        .error(R.drawable.image_load_default)
                        .into(holder.allPicturesView);

                holder.allPicturesView.setVisibility(View.VISIBLE);
                holder.singlePictureView.setVisibility(View.GONE);
                holder.pictureView.setVisibility(View.GONE);
                holder.pictureNumLayout.setVisibility(View.GONE);
            } else {
                // The grid mode uses the lazily computed cell width both to resize and to pick the
                // image view.
                updateItemWidth();
                String resizedUrl = getResizedUrl(vo, itemWidth);
                Glide.with(context).load(resizedUrl).placeholder(R.drawable.image_load_default)
                        .error(R.drawable.image_load_default).into(holder.pictureView);

                holder.pictureView.setVisibility(View.VISIBLE);
                holder.singlePictureView.setVisibility(View.GONE);
                holder.allPicturesView.setVisibility(View.GONE);
                // Only the third cell (index 2) shows the badge, with the count beyond three:
                // seven pictures give "+4".
                if (pictureNum > 3 && bindingAdapterPosition == 2) {
                    holder.pictureNumText.setText(String.format("+%s", pictureNum - 3));
                    holder.pictureNumLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.pictureNumLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Downsizes only when both stored dimensions are known and the picture is wider than the
     * target, keeping the ratio: 1200x900 to 400 gives 400x300.
     */
    private String getResizedUrl(DynamicPictextInfoVO vo, int maxFrameWidth) {
        String url = vo.getUrl();
        if (vo.getWidth() != 0 && vo.getHeight() != 0 &&
                vo.getWidth() > maxFrameWidth) {
            int resizeHeight = maxFrameWidth * vo.getHeight() / vo.getWidth();
            return OSSImageUrlUtil.getResizeUrl(url, maxFrameWidth, resizeHeight);
        }
        return url;
    }

    private void updateItemWidth() {
        if (itemWidth == 0) {//动态更新宽度
            // Cells are separated by 8dp gaps and the result is always divided by 3; it is
            // computed once and kept afterwards.
            itemWidth = (DensityUtils.getDialogW(context) - DensityUtils.dip2px(context, 32) -
                    DensityUtils.dip2px(context, 8 * (spanCount - 1))) / 3;
        }
    }

    static class TrendsPictureViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(itemView) has set itemView, so the lookups through
         * the helper below find the views in the inflated layout.
         */
        ImageView pictureView = findViewById(R.id.imvPicture);
        SquareImageView allPicturesView = findViewById(R.id.imvAllPicture);
        ImageView singlePictureView = findViewById(R.id.imvSinglePicture);
        QMUIRoundLinearLayout pictureNumLayout = findViewById(R.id.lltPictureNum);
        TextView pictureNumText = findViewById(R.id.tvPictureNum);

        public TrendsPictureViewHolder(View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
