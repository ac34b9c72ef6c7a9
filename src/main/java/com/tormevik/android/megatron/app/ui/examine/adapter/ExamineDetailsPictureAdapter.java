/*
 * Shows approval pictures from a list of URL strings. Each bind loads its image only when the URL
 * differs from the one cached in the view's tag. Tapping a picture opens the full-size viewer with
 * the whole list and the tapped index.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.widget.SquareImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 查看审批大图
 *
 */
public class ExamineDetailsPictureAdapter extends CustomAdapter<String, ExamineDetailsPictureAdapter.ViewHolder> {

    public ExamineDetailsPictureAdapter(Context context) {
        super(context, R.layout.adapter_examine_details_picture);
    }

    @Override
    public ExamineDetailsPictureAdapter.ViewHolder createViewHolder(View itemView) {
        return new ExamineDetailsPictureAdapter.ViewHolder(itemView);
    }

    /**
     * The view's tag holds the last URL loaded into it. The same URL skips the reload, and a new
     * or missing tag loads the image and stores the new URL.
     */
    private void loadImage(ImageView imv, String url) {
        String oldUrl = (String) imv.getTag();
        if (oldUrl == null || !oldUrl.equals(url)) {
            ImageLoader.getInstance().displayImage(url,imv);
            imv.setTag(url);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The index is captured so the viewer opens on the tapped picture.
        final int index = holder.getAdapterPosition();
        final String picture = getDataByPosition(index);

        loadImage(holder.picture,picture);

        // The data list is cast to ArrayList for the router call, so it must actually be an
        // ArrayList or the tap throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去展示大图
                AppRouterTool.goToShowBigImage(context, (ArrayList<String>) getDataList(), index);
            }
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Resolved once when the holder is built, from the picture layout's image id.
         */
        private SquareImageView picture = findViewById(R.id.imvPicture);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }
}
