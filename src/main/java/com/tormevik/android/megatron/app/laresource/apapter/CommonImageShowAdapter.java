/*
 * Shows a list of image URLs in a RecyclerView, one rounded picture per row, and opens a full-size
 * viewer when a row is tapped. Each bind loads the row's URL into the picture, then sets a click
 * listener that passes the whole URL list and the tapped position to AppRouterTool. The corner
 * radius and border are read once, when each ViewHolder is built, so the setters must be called
 * before the list creates its holders.
 */
package com.tormevik.android.megatron.app.laresource.apapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class CommonImageShowAdapter extends CustomAdapter<String, CommonImageShowAdapter.ViewHolder> {

    //圆角
    private int imageRadius;
    /**
     * Used as both the top and the left margin of the picture; zero or less leaves the layout's
     * own margins unchanged.
     */
    private int imageBorder;

    public CommonImageShowAdapter(Context context) {
        super(context, R.layout.adapter_common_image_show);
    }

    /**
     * 加载图片
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        //item被复用时，用tag记录已加载的图片地址，相同则不重复加载
        String tag = (String) imageView.getTag();
        // The view's tag must hold a String or null. For example, rebinding a recycled row that
        // shows URL A to URL A again makes no loader call, while binding it to URL B loads B and
        // sets B as the tag.
        if (tag == null || !tag.equals(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView);
            imageView.setTag(imageUrl);
        }
    }

    public void setImageBorder(int border){
        imageBorder = border;
    }

    public void setImageRadius(int radius) {
        this.imageRadius = radius;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final int realPosition = holder.getAdapterPosition();
        final String item = getDataByPosition(realPosition);

        loadImage(holder.picture, item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                Object[] args = new Object[]{view};
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/laresource/apapter/CommonImageShowAdapter$1", "onClick", args);
                // When the proxy returns true, the click is dropped; the same proxy instance is
                // reused for every click on this listener.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }

                // The list itself is passed, so getDataList must return an ArrayList or the cast
                // throws ClassCastException; the viewer opens at the position captured when the
                // row was bound.
                AppRouterTool.goToShowBigImage(context, (ArrayList<String>) getDataList(), realPosition);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView picture;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = findViewById(R.id.imvPicture);

            if (imageRadius > 0) {
                picture.setCornerRadius(imageRadius);
            }

            if (imageBorder > 0){
                // The cast requires the picture to sit directly inside a RelativeLayout in the
                // item layout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)picture.getLayoutParams();
                layoutParams.topMargin = imageBorder;
                layoutParams.leftMargin = imageBorder;
                picture.setLayoutParams(layoutParams);
            }
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }

    }
}
