/*
 * Fills feed rows with a cover image, a title, a relative creation time and a like state with its
 * count, and passes row taps to the listener held by CustomAdapter. Cover binding waits until the
 * first picture view has a measured width. That width is kept in imageWidth for every later row,
 * so picture URLs can be asked for at display size. Each picture view's tag holds the URL last
 * loaded into it, so rebinding a row with the same URL does not start another load.
 * SpaceItemDecoration adds a top and right gap around every item.
 */
package com.tormevik.android.megatron.app.ui.find.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.util.DateUtil;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;

import java.util.List;

public class AssociationEntMainDynamicAdapter extends CustomAdapter<DynamicListVO, AssociationEntMainDynamicAdapter.DynamicViewHolder> {

    /**
     * The measured width in pixels of the cover view, shared by all rows. It stays 0 until the
     * first cover is laid out, and bindCoverAfterLayout checks for 0 to decide whether to wait.
     */
    private int imageWidth;

    public AssociationEntMainDynamicAdapter(Context context) {
        super(context, R.layout.adapter_association_ent_main_dynamic);
    }

    /**
     * Type 200 takes its cover from the first entry of the JSON picture list. When that list is
     * null or empty, it shows a placeholder with the title text over it. Every other type loads
     * getPicUrl with a video fallback image.
     */
    private void bindCover(DynamicListVO item, ImageView imageView, TextView pictureTitleView) {
        // 200: picture-text dynamic
        if (200 == item.getDynamicType()) {
            List<DynamicPictextInfoVO> pictextInfoList = getDynamicPictextInfoList(item.getPictextInfo());
            if (ListUtil.isNullList(pictextInfoList)) {
                imageView.setImageResource(R.drawable.imv_find_dynamic_no_picture);
                // Clearing the tag stops a later loadImage call from skipping a URL that this view
                // showed before the placeholder replaced it.
                imageView.setTag(null);
                pictureTitleView.setVisibility(View.VISIBLE);
                // An empty title falls back to the content text, which is the same rule
                // onBindViewHolder uses for the row title.
                String titleContent = StringUtils.isNotEmpty(item.getTitle()) ? item.getTitle() : item.getContent();
                pictureTitleView.setText(titleContent);
            } else {
                String imageUrl = resizeImageUrl(pictextInfoList.get(0));
                loadImage(imageView, imageUrl, com.tormevik.android.common.resource.R.drawable.image_load_default);
                pictureTitleView.setVisibility(View.GONE);
            }
        } else {
            loadImage(imageView, item.getPicUrl(), com.tormevik.android.common.resource.R.drawable.icon_default_video_pic);
            pictureTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a Glide load only when the URL differs from the one stored in the view's tag, and
     * then stores the new URL. A null tag always causes a load.
     */
    private void loadImage(ImageView imageView, String imageUrl, int errorImage) {
        String tag = (String) imageView.getTag();
        if (tag == null || !tag.equals(imageUrl)) {
            GlideUtil.loadUnknownImage(context, imageView, imageUrl, errorImage);
            imageView.setTag(imageUrl);
        }
    }

    /**
     * Asks for a scaled-down URL only when the picture is wider than the cover view and both
     * stored dimensions are non-zero. Otherwise the original URL is returned.
     */
    private String resizeImageUrl(DynamicPictextInfoVO pictextInfo) {
        String result = pictextInfo.getUrl();
        if (pictextInfo.getWidth() != 0 && pictextInfo.getHeight() != 0 &&
                pictextInfo.getWidth() > imageWidth) {
            // Keeps the aspect ratio with integer division. For example, a 1200x900 picture in a
            // 400-pixel view gives 900*400/1200 = 300, so the URL asks for 400x300.
            int height = pictextInfo.getHeight() * imageWidth / pictextInfo.getWidth();
            result = OSSImageUrlUtil.getResizeUrl(result, imageWidth, height);
        }
        return result;
    }

    private void bindCoverAfterLayout(DynamicListVO item, ImageView imageView, TextView pictureTitleView) {
        if (imageWidth == 0) {
            // post runs after the view has gone through layout, so getWidth returns the measured
            // width. Every row bound before that schedules its own runnable, and each runnable
            // writes imageWidth again.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    imageWidth = imageView.getWidth();
                    bindCover(item, imageView, pictureTitleView);
                }
            });
        } else {
            bindCover(item, imageView, pictureTitleView);
        }
    }

    /**
     * Parses the JSON array of picture entries. It returns null when the JSON is malformed, and
     * bindCover then treats the result like an empty list.
     */
    public List<DynamicPictextInfoVO> getDynamicPictextInfoList(String pictextInfo) {
        List<DynamicPictextInfoVO> result = null;
        Gson gson = new Gson();
        try {
            result = gson.fromJson(pictextInfo, new TypeToken<List<DynamicPictextInfoVO>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public DynamicViewHolder createViewHolder(View view) {
        return new DynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicViewHolder holder, int position) {
        // The click handler below captures this layout position, so a tap reports where the row
        // sat when it was bound.
        int adapterPosition = holder.getLayoutPosition();
        DynamicListVO item = getDataByPosition(adapterPosition);

        bindCoverAfterLayout(item, holder.pictureView, holder.pictureTitleView);

        if (200 == item.getDynamicType()) {
            String titleContent = StringUtils.isNotEmpty(item.getTitle()) ? item.getTitle() : item.getContent();
            holder.titleView.setText(titleContent);
        } else {
            holder.titleView.setText(item.getTitle());
        }
        // createTime must match the pattern yyyy-MM-dd HH:mm:ss for DateUtil to turn it into a
        // relative time.
        String timeAgo = DateUtil.getTimeAgoForCurrent(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        holder.timeAgoView.setText(timeAgo);
        // islikes of 0 shows the grey not-liked icon. Any other value shows the liked icon tinted
        // red.
        if (item.getIslikes() == 0) {
            holder.likeIcon.setImageResource(R.drawable.icon_dynamic_no_like);
            holder.likeIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_grey)));
        } else {
            holder.likeIcon.setImageResource(R.drawable.icon_video_like);
            holder.likeIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FF3B3B)));
        }
        holder.likeCountView.setText(String.valueOf(item.getTotalLikes()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, adapterPosition);
                }
            }
        });
    }

    /**
     * Holds the six views of one feed row, looked up once when the row is inflated.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {

        private ImageView pictureView;
        private TextView titleView;
        private TextView timeAgoView;
        private ImageView likeIcon;
        private TextView likeCountView;
        private TextView pictureTitleView;

        public DynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.imvPicture);
            titleView = itemView.findViewById(R.id.tvTitleContent);
            timeAgoView = itemView.findViewById(R.id.tvTimeAgo);
            likeIcon = itemView.findViewById(R.id.imvLike);
            likeCountView = itemView.findViewById(R.id.tvLikeNum);
            pictureTitleView = itemView.findViewById(R.id.tvPictureTitleContent);
        }
    }

    /**
     * Gives every item the same top and right offset and no left or bottom offset, whatever its
     * position.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int topSpace;
        private int rightSpace;

        public SpaceItemDecoration(int topSpace, int rightSpace) {
            this.topSpace = topSpace;
            this.rightSpace = rightSpace;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // set replaces whatever the superclass call wrote into outRect.
            outRect.set(0, topSpace, rightSpace, 0);
        }
    }

}
