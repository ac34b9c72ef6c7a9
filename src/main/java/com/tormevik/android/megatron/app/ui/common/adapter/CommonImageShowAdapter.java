/*
 * Shows a list of image URLs as rounded pictures and opens the big-image viewer at the tapped
 * position. Corner radius and border are read when each ViewHolder is built, and loadImage uses
 * the view's tag to skip reloading a URL that the recycled view already shows.
 */
package com.tormevik.android.megatron.app.ui.common.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommonImageShowAdapter extends CustomAdapter<String, CommonImageShowAdapter.ViewHolder> {

    /**
     * Applied only when positive. It is read when a holder is built, so it must be set before
     * holders are created to affect them.
     */
    private int imageRadius;

    private int imageBorder;

    public CommonImageShowAdapter(Context context) {
        super(context, R.layout.adapter_common_image_show);
    }

    /**
     * The tag holds the last URL requested for this view. A recycled view bound to the same URL
     * skips displayImage, while a missing or different tag loads the new URL and records it.
     */
    private void loadImage(ImageView imvImage, String url) {
        String imgUrlTemp = (String) imvImage.getTag();
        if (imgUrlTemp == null || !imgUrlTemp.equals(url)) {
            ImageLoader.getInstance().displayImage(url, imvImage);
            imvImage.setTag(url);
        }
    }

    public void setImageBorder(int imageBorder) {
        this.imageBorder = imageBorder;
    }

    public void setImageRadius(int imageRadius) {
        this.imageRadius = imageRadius;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is captured at bind time, and a click opens the viewer at this index over
        // the whole list.
        final int adapterPos = holder.getAdapterPosition();
        String imageUrl = getDataByPosition(adapterPos);

        loadImage(holder.imageView, imageUrl);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's list to be an ArrayList.
                AppRouterTool.goToShowBigImage(context, (ArrayList<String>) getDataList(), adapterPos);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = findViewById(R.id.imvPicture);
            if (imageRadius > 0) {
                imageView.setCornerRadius(imageRadius);
            }

            // The border is made from top and left margins only. The cast requires the image's
            // parent to be a RelativeLayout.
            if (imageBorder > 0) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                params.topMargin = imageBorder;
                params.leftMargin = imageBorder;
                imageView.setLayoutParams(params);
            }
        }

        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(@IdRes int id) {
            return (T) itemView.findViewById(id);
        }

    }
}
