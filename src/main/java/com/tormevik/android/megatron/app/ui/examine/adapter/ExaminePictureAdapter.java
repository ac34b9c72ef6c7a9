/*
 * Shows picked local images as a list of picture tiles and passes taps upward. Each bind loads the
 * image from its local file path. A small cache on the image view skips reloading when the row
 * already shows that file. Taps on the clear icon and on the whole tile both go to the shared
 * item-view click listener with the same position. The receiver can tell them apart only by the
 * view it gets.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.bean.UploadImageInfo;
import com.tormevik.android.common.resource.widget.SquareImageView;
import com.tormevik.android.megatron.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 考核图片列表适配器
 */
public class ExaminePictureAdapter extends
        CustomAdapter<UploadImageInfo, ExaminePictureAdapter.ViewHolder> {

    public ExaminePictureAdapter(Context context) {
        super(context, R.layout.adapter_examine_picture);
    }

    /**
     * The last URL loaded is stored as the view's tag. A rebind with the same URL, such as after a
     * notify on an unchanged list, then makes no new ImageLoader request. A null tag, as on a new
     * holder, always loads.
     */
    private void loadImage(ImageView imageView, String url) {
        String oldUrl = (String) imageView.getTag();
        if (oldUrl == null || !oldUrl.equals(url)) {
            ImageLoader.getInstance().displayImage(url, imageView);
            imageView.setTag(url);
        }
    }

    @Override
    public ExaminePictureAdapter.ViewHolder createViewHolder(View itemView) {
        return new ExaminePictureAdapter.ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These initializers run after super(itemView) returns, so itemView is already set when
         * findViewById is called.
         */
        private SquareImageView pictureView = findViewById(R.id.imvPicture);
        private ImageView clearView = findViewById(R.id.imvClear);
        private RelativeLayout itemLayout = findViewById(R.id.rltItemView);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public final <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ExaminePictureAdapter.ViewHolder holder, int position) {
        // The position is read once at bind time and captured by both listeners. A later move of
        // the row without a rebind would report the old position.
        final int adapterPosition = holder.getAdapterPosition();
        final UploadImageInfo info = getDataByPosition(adapterPosition);
        // Prefixing the stored path with the file scheme makes ImageLoader read it from local
        // storage.
        loadImage(holder.pictureView, "file://" + info.getLocalFilePath());
        holder.clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }
}
