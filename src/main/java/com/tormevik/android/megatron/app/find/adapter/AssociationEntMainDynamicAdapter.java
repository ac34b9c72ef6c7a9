/*
 * Binds each dynamic item for the association home page into a card with a cover image, a title, a
 * relative time and its like state and count. Items of type 200 take their cover from the first
 * picture in the JSON held in pictextInfo. That picture is shrunk to the card width through an OSS
 * resize URL, and a text title is shown instead when the item has no pictures. Other types load
 * picUrl. The card width is read once from the first picture view after layout and kept in
 * cardWidth for all rows, so cover binding waits for it. Each image view's tag remembers the URL
 * it last loaded, so a recycled row with the same URL is not reloaded. Clicks go through
 * ClickMethodProxy before reaching the base adapter's item listener.
 */
package com.tormevik.android.megatron.app.find.adapter;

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
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.GlideUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 协会主页-动态
 *
 */
public class AssociationEntMainDynamicAdapter extends CustomAdapter<DynamicListVO, AssociationEntMainDynamicAdapter.DynamicViewHolder> {

    /**
     * Width in pixels of a card's picture view, shared by all rows. It stays 0 until
     * bindWhenWidthReady reads it after layout, and getResizedImageUrl scales pictures to it.
     */
    private int cardWidth;

    public AssociationEntMainDynamicAdapter(Context context) {
        super(context, R.layout.adapter_association_ent_main_dynamic);
    }

    /**
     * Chooses the cover by dynamic type. Type 200 uses the parsed picture list: with no pictures
     * it shows a local drawable and puts the title, or the content when the title is empty, over
     * it. Otherwise it loads the first picture. Every other type loads picUrl with the video
     * placeholder.
     */
    private void bindCoverAndTitle(DynamicListVO vo, ImageView pictureView, TextView pictureTitleView) {
        if (200 == vo.getDynamicType()) {
            List<DynamicPictextInfoVO> dynamicPictextInfoList = getDynamicPictextInfoList(vo.getPictextInfo());

            if (ListUtil.isNullList(dynamicPictextInfoList)) {
                pictureView.setImageResource(R.drawable.imv_find_dynamic_no_picture);
                // Clears the cached URL, so a later bind of this recycled view with a real URL is
                // not skipped by loadImageIfChanged.
                pictureView.setTag(null);
                pictureTitleView.setVisibility(View.VISIBLE);
                String content;

                if (StringUtils.isNotEmpty(vo.getTitle())) {
                    content = vo.getTitle();
                } else {
                    content = vo.getContent();
                }
                pictureTitleView.setText(content);
            } else {
                String imageUrl = getResizedImageUrl(dynamicPictextInfoList.get(0));

                loadImageIfChanged(pictureView, imageUrl, R.drawable.image_load_default);
                pictureTitleView.setVisibility(View.GONE);
            }
        } else {
            loadImageIfChanged(pictureView, vo.getPicUrl(), R.drawable.icon_default_video_pic);
            pictureTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads only when the URL differs from the one stored in the view's tag. For example, with tag
     * "a.jpg" and URL "a.jpg" nothing happens, while URL "b.jpg" loads and stores "b.jpg". A null
     * URL always loads, because a null tag never counts as a match.
     */
    private void loadImageIfChanged(ImageView imageView, String imageUrl, int placeholderId) {
        String currentImageUrl = (String) imageView.getTag();
        if (currentImageUrl == null || !currentImageUrl.equals(imageUrl)) {
            GlideUtil.loadUnknownImage(context, imageView, imageUrl, placeholderId);
            imageView.setTag(imageUrl);
        }
    }

    /**
     * 通过OSS在线缩略图按卡片宽度缩小原图，仅针对200动态
     *
     * @param pictureInfo 图片信息
     * @return 原图，或者经处理过的缩略图URL
     */
    private String getResizedImageUrl(DynamicPictextInfoVO pictureInfo) {
        String originUrl = pictureInfo.getUrl();

        // A zero width or height means the size is unknown, and returning here also avoids
        // dividing by zero below.
        if (pictureInfo.getWidth() == 0 || pictureInfo.getHeight() == 0) {
            return originUrl;
        }

        // Only pictures wider than the card are shrunk, and the aspect ratio is kept. With
        // cardWidth 300 and a 1200x900 picture, newHeight is 300*900/1200 = 225. Integer division
        // truncates the result, and multiplying before dividing keeps the precision.
        if (pictureInfo.getWidth() > cardWidth) {
            int newHeight = cardWidth * pictureInfo.getHeight() / pictureInfo.getWidth();

            return OSSImageUrlUtil.getResizeUrl(originUrl, cardWidth, newHeight);
        }
        return originUrl;
    }

    /**
     * When cardWidth is still 0, binding is posted to the picture view's queue so it runs after
     * layout, when getWidth gives the real width. The first row to run stores that width for every
     * later bind.
     */
    private void bindWhenWidthReady(final DynamicListVO vo, final ImageView pictureView, final TextView pictureTitleView) {
        if (cardWidth == 0) {
            pictureView.post(new Runnable() {
                @Override
                public void run() {
                    cardWidth = pictureView.getWidth();

                    bindCoverAndTitle(vo, pictureView, pictureTitleView);
                }
            });
        } else {
            bindCoverAndTitle(vo, pictureView, pictureTitleView);
        }
    }

    // 解析图文信息JSON列表，解析失败返回null
    public List<DynamicPictextInfoVO> getDynamicPictextInfoList(String json) {
        List<DynamicPictextInfoVO> pictextInfoList;
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<DynamicPictextInfoVO>>() {
            }.getType();
            pictextInfoList = gson.fromJson(json,listType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            pictextInfoList = null;
        }
        return pictextInfoList;
    }

    @Override
    public DynamicViewHolder createViewHolder(View convertView) {
        return new DynamicViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicViewHolder holder, int position) {
        // The position is captured at bind time, and the click listener below reports this
        // captured value.
        final int pos = holder.getLayoutPosition();
        DynamicListVO vo = getDataByPosition(pos);

        bindWhenWidthReady(vo, holder.pictureView, holder.pictureTitleView);

        // Type 200 falls back to the content when the title is empty, matching the text drawn over
        // a picture-less cover. Other types show the title as is.
        if (200 == vo.getDynamicType()) {
            String title;

            if (StringUtils.isNotEmpty(vo.getTitle())) {
                title = vo.getTitle();
            } else {
                title = vo.getContent();
            }
            holder.titleView.setText(title);
        } else {
            holder.titleView.setText(vo.getTitle());
        }
        // Passes createTime together with this date pattern to DateUtil to get the relative time
        // text.
        holder.timeView.setText(DateUtil.getTimeAgoForCurrent(vo.getCreateTime()
                , "yyyy-MM-dd HH:mm:ss"));

        // An islikes value of 0 gives the grey not-liked icon. Any other value gives the liked
        // icon tinted red.
        if (vo.getIslikes() == 0) {
            holder.likeIcon.setImageResource(R.drawable.icon_dynamic_no_like);
            holder.likeIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_grey)));
        } else {
            holder.likeIcon.setImageResource(R.drawable.icon_video_like);
            holder.likeIcon.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FF3B3B)));
        }
        holder.likeCountView.setText(String.valueOf(vo.getTotalLikes()));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;
            @Override
            public void onClick(View v) {
                if(clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // If the proxy returns true, the click stops here and the item listener is not
                // called.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/AssociationEntMainDynamicAdapter$1", "onClick", new Object[]{v}))) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(v, pos);
                }
            }
        });
    }

    /**
     * Looks up the card's child views once per holder, so binding does not search the layout
     * again.
     */
    class DynamicViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;
        private TextView titleView;
        private TextView timeView;
        private ImageView likeIcon;
        private TextView likeCountView;
        private TextView pictureTitleView;

        public DynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.imvPicture);
            titleView = itemView.findViewById(R.id.tvTitleContent);
            timeView = itemView.findViewById(R.id.tvTimeAgo);
            likeIcon = itemView.findViewById(R.id.imvLike);
            likeCountView = itemView.findViewById(R.id.tvLikeNum);
            pictureTitleView = itemView.findViewById(R.id.tvPictureTitleContent);
        }
    }

    /**
     * Adds the same spacing around every item: top and right by the given amounts, and nothing on
     * the left or bottom.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int topSpacing;
        private int rightSpacing;

        public SpaceItemDecoration(int topSpacing, int rightSpacing) {
            this.topSpacing = topSpacing;
            this.rightSpacing = rightSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Replaces whatever the super call set. For example, topSpacing 10 and rightSpacing 8
            // give the offsets (0, 10, 8, 0).
            outRect.set(0, topSpacing, rightSpacing, 0);
        }
    }
}
