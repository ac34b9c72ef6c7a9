/*
 * Feeds a RecyclerView of dynamic posts, giving each item one of four row layouts: video, single
 * picture, multiple pictures, or an entry with no post that shows only the service header.
 * getItemViewType classifies each item from its dynamicId, its dynamicType and the JSON picture
 * list in pictextInfo. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts
 * the holder and hands it to bindVideo, bindSinglePicture or bindMultiplePicture before it binds
 * the shared divider, header and click listeners. Clicks reach the host through
 * onItemViewClickListener with the row position. Title width and single-image width are measured
 * once and kept in adapter fields for all rows, and wrapped multi-picture titles are stored on
 * each DynamicListVO.
 */
package com.tormevik.android.megatron.app.find.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.DynamicListVO;
import com.tormevik.android.megatron.app.bean.find.DynamicPictextInfoVO;
import com.tormevik.android.megatron.app.find.util.FindUtil;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.volc.util.SafeStudyVideoUtil;
import com.tormevik.android.megatron.app.widget.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIPriorityLinearLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Items are DynamicListVO objects kept by CustomAdapter. Every holder is a BaseDynamicViewHolder
 * subclass, so one type parameter covers all four layouts, and the subclass is chosen by view
 * type.
 */
public class FindListNewAdapter extends CustomAdapter<DynamicListVO, FindListNewAdapter.BaseDynamicViewHolder> {

    /**
     * 标题宽度
     */
    private int titleWidth;
    /**
     * 单个图片宽度
     */
    private int imageWidth;
    /**
     * 按下状态X
     */
    private float downX;
    /**
     * 按下状态Y
     */
    private float downY;

    public FindListNewAdapter(Context context) {
        // Rows are inflated by the overriding onCreateViewHolder, which picks a layout for each
        // view type whatever layout is passed here.
        super(context, R.layout.adapter_find_list_video);
    }

    /**
     * 测量title宽度并进行换行处理
     */
    private void measureTitleThenWrap(MultiplePictureViewHolder holder, DynamicListVO vo, String title) {
        // titleWidth stays 0 until the first multi-picture title has been laid out. Before layout
        // getWidth returns 0, so the width is read in a posted Runnable. After that the cached
        // width is used for every later row, so all title views are taken to have the same width.
        TextView titleText = holder.titleText;
        if (titleWidth == 0) {
            titleText.post(new Runnable() {
                @Override
                public void run() {
                    titleWidth = titleText.getWidth();
                    wrapTitle(holder, vo, titleWidth ,title);
                }
            });
        } else {
            wrapTitle(holder, vo, titleWidth ,title);
        }
    }

    private void measureImageWidth(SinglePictureViewHolder holder) {
        // Measuring with spec 0 (unspecified mode, size 0) gives the image view's own desired
        // width without waiting for layout. The result is cached once and used for every
        // single-picture row for the life of the adapter.
        if (imageWidth == 0) {
            holder.picImage.measure(0, 0);
            imageWidth = holder.picImage.getMeasuredWidth();
        }
    }

    public static void drawPictureList(Context context, RecyclerView pictureList, String pictextInfo, List<DynamicPictextInfoVO> pictextInfoList){
        // The RecyclerView's tag holds the pictextInfo JSON it last showed, so rebinding the same
        // item keeps the existing adapter, and only a changed string builds a new one. At most the
        // first three pictures are shown, in a three-column grid: a post with five pictures shows
        // pictures one to three. pictextInfoList must not be null.
        String lastDynamicId = (String) pictureList.getTag();
        if (lastDynamicId == null || !lastDynamicId.equals(pictextInfo)) {
            FindListPictureAdapter pictureAdapter = new FindListPictureAdapter(context);
            if(pictextInfoList.size() > 3){
                pictureAdapter.setDataList(pictextInfoList.subList(0, 3));
            } else {
                pictureAdapter.setDataList(pictextInfoList);
            }
            pictureAdapter.setSpanCount(3);
            pictureList.setAdapter(pictureAdapter);
            pictureList.setLayoutManager(new GridLayoutManager(context, 3));
            pictureList.setTag(pictextInfo);
        }
    }

    private void bindEntInfo(BaseDynamicViewHolder holder, DynamicListVO vo){
        // The header is made visible again here because onBindViewHolder hides it for some items
        // and holders are recycled. The resized logo uses the default enterprise icon as both
        // placeholder and error image.
        holder.entInfoLayout.setVisibility(View.VISIBLE);
        loadImage(holder.logoImage, OSSImageUrlUtil.getResizeUrl(vo.getServiceLogo()), R.drawable.icon_default_primary_ent);
        holder.entNameText.setText(vo.getServiceName());
        bindFollowButton(holder, vo);
    }

    private void bindFollowButton(BaseDynamicViewHolder holder, DynamicListVO vo){
        // An isfollow of 0 means not followed and shows the black follow label; any other value
        // shows the followed label in grey.
        if (vo.getIsfollow() == 0) {
            holder.followText.setText("关注");
            holder.followText.setTextColor(context.getResources().getColor(R.color.text_black_color));
        } else {
            holder.followText.setText("已关注");
            holder.followText.setTextColor(context.getResources().getColor(R.color.font_color_grey));
        }
    }

    private void bindMultiplePicture(MultiplePictureViewHolder holder, DynamicListVO vo, int position) {

        // Binds the title, a grid of up to three pictures, the time label, and either the like and
        // collect counters or the liked-info line. position is captured by the listeners, so it is
        // the position at bind time.
        bindTitle(holder, vo);

        List<DynamicPictextInfoVO> pictextInfoList = getDynamicPictextInfoList(vo.getPictextInfo());
        if (ListUtil.isNotNullList(pictextInfoList)) {
            holder.pictureList.setVisibility(View.VISIBLE);
            drawPictureList(context, holder.pictureList, vo.getPictextInfo(), pictextInfoList);
            // Nested scrolling is turned off so that the picture grid does not take scroll
            // gestures away from the outer list.
            holder.pictureList.setNestedScrollingEnabled(false);
            // A tap on the picture grid is detected by hand. The press point is stored on
            // ACTION_DOWN, and on ACTION_UP a movement of at most 5 pixels on both axes counts as
            // a click, reported with the grid view and the row position. Returning false leaves
            // the grid's own touch handling in place. downX and downY are adapter fields shared by
            // every row.
            holder.pictureList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // A grid view whose id is 0 never reports a click.
                        if (view.getId() == 0) {
                            return false;
                        }

                        if (Math.abs(downX - motionEvent.getX()) <= 5 &&
                                Math.abs(downY - motionEvent.getY()) <= 5) {
                            if (onItemViewClickListener != null) {
                                onItemViewClickListener.onItemViewClick(view, position);
                            }
                        }
                    }
                    return false;
                }
            });
        }else {
            holder.pictureList.setVisibility(View.GONE);
        }

        // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and shown as time elapsed
        // until now.
        holder.timeAgoText.setText(DateUtil.getTimeAgoForCurrent(vo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        // When isInitIsfollow is set, the like and collect controls give way to a line with the
        // service name and time. Otherwise the counters and the like and collect icons are drawn
        // from the item's state.
        if(vo.isInitIsfollow()){
            holder.likeAndCollectLayout.setVisibility(View.GONE);
            holder.likedInfoLayout.setVisibility(View.VISIBLE);

            holder.likedEntNameText.setText(vo.getServiceName());
            holder.likedTimeAgoText.setText(DateUtil.getTimeAgoForCurrent(vo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }else{
            holder.likeAndCollectLayout.setVisibility(View.VISIBLE);
            holder.likedInfoLayout.setVisibility(View.GONE);

            FindUtil.drawTvLikeNum(holder.likeNumText, vo.getTotalLikes());
            FindUtil.drawTvCollectNum(holder.collectNumText, vo.getTotalCollects());
            // 是否点赞
            if (vo.getIslikes() == 0) {
                // An islikes of 0 shows the empty like icon tinted grey; any other value shows the
                // filled icon with the font_color_FF3B3B tint.
                holder.likeIcon.setImageResource(R.drawable.icon_dynamic_no_like);
                holder.likeIcon.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_grey)));
            } else {
                holder.likeIcon.setImageResource(R.drawable.icon_video_like);
                holder.likeIcon.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FF3B3B)));
            }

            // 是否收藏
            if (vo.getIscollects() == 0) {
                // An iscollects of 0 shows the empty collect icon in grey; any other value shows
                // the filled icon with the font_color_FFB13B tint.
                holder.collectIcon.setImageResource(R.drawable.icon_dynamic_no_collect);
                holder.collectIcon.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_grey)));
            } else {
                holder.collectIcon.setImageResource(R.drawable.icon_video_collect);
                holder.collectIcon.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FFB13B)));
            }
        }

        // One listener serves both the like and collect areas, and the host tells them apart by
        // the view passed to onItemViewClick. The proxy is created on the first click and kept by
        // this listener. When onClickProxy returns true, the click stops there and never reaches
        // onItemViewClickListener.
        View.OnClickListener clickListener = new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/FindListNewAdapter$4",
                                "onClick", new Object[]{view}))) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        };

        holder.likeLayout.setOnClickListener(clickListener);
        holder.collectLayout.setOnClickListener(clickListener);
    }

    /**
     * 绑定标题文字
     */
    private void bindTitle(MultiplePictureViewHolder holder, DynamicListVO vo) {
        // The text comes from title, or from content when title is empty. A non-empty display text
        // stored on the item means wrapping has already run, so it is applied directly. Otherwise
        // measureTitleThenWrap computes it and calls back into this method, which then takes the
        // stored branch.
        TextView titleView = holder.titleText;
        String title = StringUtils.isNotEmpty(vo.getTitle())?vo.getTitle():vo.getContent();

        if(StringUtils.isEmpty(title)) {
            titleView.setText(title);
            holder.fullTextView.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotEmpty(vo.getMultiplePictureDisplayText())) {
                holder.titleText.setText(vo.getMultiplePictureDisplayText());
                if (vo.isShowFullText()) {
                    holder.fullTextView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.fullTextView.getLayoutParams();
                    layoutParams.leftMargin = vo.getFullTextStartPosition();
                    holder.fullTextView.setLayoutParams(layoutParams);
                }else {
                    holder.fullTextView.setVisibility(View.GONE);
                }

            } else {
                measureTitleThenWrap(holder, vo, title);
            }
        }
    }

    private void loadImage(ImageView imageView, String url, int placeHolder){
        // The image view's tag holds the URL last requested, so rebinding with the same URL skips
        // Glide and keeps the current image. The tag is set after the request so that the next
        // bind can compare against it.
        String lastPicUrl = (String)imageView.getTag();
        if (lastPicUrl == null || !lastPicUrl.equals(url)) {
            Glide.with(context)
                    .load(url)
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .into(imageView);
            imageView.setTag(url);
        }
    }

    private void bindSinglePicture(SinglePictureViewHolder holder, DynamicListVO vo) {

        // Only the first picture of the list is shown, sized to the cached image width. When the
        // JSON yields no pictures, the default image is set directly instead of going through
        // Glide.
        String title = StringUtils.isNotEmpty(vo.getTitle())?vo.getTitle():vo.getContent();
        holder.titleText.setText(title);

        List<DynamicPictextInfoVO> pictextInfoList = getDynamicPictextInfoList(vo.getPictextInfo());
        if (ListUtil.isNotNullList(pictextInfoList)) {
            measureImageWidth(holder);
            loadImage(holder.picImage, getResizedPictureUrl(pictextInfoList.get(0), imageWidth), R.drawable.image_load_default);
        } else {
            holder.picImage.setImageResource(R.drawable.image_load_default);
        }

        if(vo.isInitIsfollow()){
            // The service name line shows only when isInitIsfollow is set.
            holder.likedEntNameText.setVisibility(View.VISIBLE);
            holder.likedEntNameText.setText(vo.getServiceName());
        }else{
            holder.likedEntNameText.setVisibility(View.GONE);
        }

        holder.timeAgoText.setText(DateUtil.getTimeAgoForCurrent(vo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
    }

    private void bindVideo(VideoViewHolder holder, DynamicListVO vo, int position){

        // Uses the same like, collect and liked-info handling as the multi-picture row, plus a
        // cover image and a duration label that is hidden when the duration is 0 or less.
        holder.titleText.setText(vo.getTitle());
        loadImage(holder.videoPicImage, vo.getPicUrl(), R.drawable.icon_default_video_pic);
        holder.timeAgoText.setText(DateUtil.getTimeAgoForCurrent(vo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        if(vo.getDuration() > 0){
            holder.durationText.setVisibility(View.VISIBLE);
            // The value passed is the duration cast to int and multiplied by 1000, so the duration
            // is treated as seconds: 75 becomes 75000.
            holder.durationText.setText(SafeStudyVideoUtil.formatPlayTime((int)vo.getDuration() * 1000));
        }else{
            holder.durationText.setVisibility(View.GONE);
        }

        if(vo.isInitIsfollow()){
            holder.likeAndCollectLayout.setVisibility(View.GONE);
            holder.likedInfoLayout.setVisibility(View.VISIBLE);

            holder.likedEntNameText.setText(vo.getServiceName());
            holder.likedTimeAgoText.setText(DateUtil.getTimeAgoForCurrent(vo.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        }else{
            holder.likeAndCollectLayout.setVisibility(View.VISIBLE);
            holder.likedInfoLayout.setVisibility(View.GONE);

            FindUtil.drawTvLikeNum(holder.likeNumText, vo.getTotalLikes());
            FindUtil.drawTvCollectNum(holder.collectNumText, vo.getTotalCollects());
            // 是否点赞
            if (vo.getIslikes() == 0) {
                holder.likeIcon.setImageResource(R.drawable.icon_dynamic_no_like);
                holder.likeIcon.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_grey)));
            } else {
                holder.likeIcon.setImageResource(R.drawable.icon_video_like);
                holder.likeIcon.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FF3B3B)));
            }

            // 是否收藏
            if (vo.getIscollects() == 0) {
                holder.collectIcon.setImageResource(R.drawable.icon_dynamic_no_collect);
                holder.collectIcon.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_grey)));
            } else {
                holder.collectIcon.setImageResource(R.drawable.icon_video_collect);
                holder.collectIcon.setImageTintList(
                        ColorStateList.valueOf(context.getResources().getColor(R.color.font_color_FFB13B)));
            }
        }

        // Shared by the like and collect areas as in bindMultiplePicture. The proxy can stop a
        // click before the host listener is called.
        View.OnClickListener clickListener = new View.OnClickListener() {
            ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/FindListNewAdapter$2",
                                "onClick", new Object[]{view}))) {
                    return;
                }

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, position);
                }
            }
        };

        holder.likeLayout.setOnClickListener(clickListener);
        holder.collectLayout.setOnClickListener(clickListener);
    }

    private List<String> splitTextLines(String text, int count, Paint paint){
        // Breaks text into display lines no wider than the titleWidth field, not a parameter. The
        // text is first split at each newline after carriage returns are removed, then each part
        // is split by measuring ever longer prefixes with the given paint. Collection stops at
        // count + 1 lines, so count 3 yields at most 4 lines: enough for the caller to see that
        // the text overflows without wrapping all of it.
        String[] lines = text.replaceAll("\r","").split("\n");

        List<String> resultLines = new ArrayList<>();
        for (String line : lines) {
            if (resultLines.size() == (count + 1)) {
                break;
            }
            // A line that is too wide is cut before the first character whose inclusion exceeds
            // the width. The prefix becomes one line and the remainder is measured again.
            while (paint.measureText(line) > titleWidth && resultLines.size() != (count + 1)) {
                for (int i = 0; i != line.length(); i++) {
                    if (paint.measureText(line.substring(0, i + 1)) > titleWidth) {
                        resultLines.add(line.substring(0, i));

                        if (resultLines.size() == (count + 1)) {
                            break;
                        }

                        line = line.substring(i, line.length());
                        break;
                    }
                }
            }

            if (resultLines.size() == (count + 1)) {
                break;
            }

            // Empty parts from consecutive newlines are kept as empty entries, so blank lines
            // count toward the line limit.
            if (!TextUtils.isEmpty(line)) {
                resultLines.add(line);
            } else {
                resultLines.add("");
            }
        }

        return resultLines;
    }

    private String getResizedPictureUrl(DynamicPictextInfoVO vo, int width){
        // Only pictures wider than the target are resized, keeping the aspect ratio with integer
        // arithmetic: 1080 by 720 at width 360 asks for 360 by 240. A zero width or height skips
        // resizing, which also avoids dividing by zero, and the original URL is returned.
        String resultUrl = vo.getUrl();
        // 图片过宽时按宽度等比缩放
        if (vo.getWidth() != 0 && vo.getHeight() != 0) {
            if (vo.getWidth() > width) {
                resultUrl = OSSImageUrlUtil.getResizeUrl(resultUrl, width,
                        width * vo.getHeight() / vo.getWidth());
            }
        }
        return resultUrl;
    }

    private String ellipsizeLine(List<String> lines, int lineIndex, Paint paint, int expectLineWidth){
        // lineIndex is 1-based. The line is cut to the longest prefix no wider than
        // expectLineWidth and " ..." is appended. A line that is already short enough keeps all
        // its text and still gets the suffix, so the result can end up a little wider than
        // expectLineWidth.
        String line = lines.get(lineIndex - 1);
        if (paint.measureText(line) > expectLineWidth) {
            for (int i = 0; i != line.length(); i++) {
                if (paint.measureText(line.substring(0, i + 1)) > expectLineWidth) {
                    return line.substring(0, i) + " ...";
                }
            }
        }
        return line + " ...";
    }

    /**
     * 标题合并处理
     */
    private void wrapTitle(MultiplePictureViewHolder holder, DynamicListVO vo, int width, String title) {
        // Builds at most three display lines, with the third shortened to half the title width.
        // More than three wrapped lines always shows the full-text marker. With a width of 600,
        // expectLineWidth is 300, so a 450-pixel third line is cut near 300. The result is stored
        // on the item, and bindTitle is called again to show it.
        TextView titleView = holder.titleText;
        Paint staticPaint = titleView.getPaint();

        int maxLines = 3;
        List<String> lines = splitTextLines(title,maxLines,staticPaint);

        List<String> resultLines = new ArrayList<>();
        boolean showFullText = false;
        int startPosition = 0;
        int expectLineWidth = width / 2;
        if(lines.size() > maxLines){
            // 大于等于4行，直接省略第三行
            resultLines.addAll(lines.subList(0, maxLines - 1));
            String lastLineResult = ellipsizeLine(lines, maxLines, staticPaint, expectLineWidth);
            resultLines.add(lastLineResult);
            // startPosition is the width of the shortened last line, later used as the full-text
            // marker's left margin.
            startPosition = (int) staticPaint.measureText(lastLineResult);
            showFullText = true;
        }else if(lines.size() == maxLines) {
            // 等于3行
            resultLines.addAll(lines.subList(0, maxLines - 1));
            String lastLineResult = ellipsizeLine(lines, maxLines, staticPaint, expectLineWidth);
            resultLines.add(lastLineResult);
            startPosition = (int) staticPaint.measureText(lastLineResult);
            // 第三行是否超过一半宽度
            float thirdLineTextSize = staticPaint.measureText(lines.get(maxLines - 1));
            // With exactly three lines the third line is always shortened, but the marker shows
            // only if the original third line was wider than half the width.
            if(thirdLineTextSize > expectLineWidth){
                showFullText = true;
            }
        }else{
            resultLines.addAll(lines);
        }

        // 构建最终要显示的文字
        StringBuilder displayText = new StringBuilder();
        // Lines are joined with newlines, with no trailing newline.
        int lineSize = resultLines.size();
        for (int i = 0; i < lineSize; i++) {
            displayText.append(resultLines.get(i));
            if (i != (lineSize - 1)) {
                displayText.append("\n");
            }
        }
        // These values stay on the item, and bindTitle reuses them on every later bind of it,
        // skipping measurement.
        vo.setMultiplePictureDisplayText(displayText.toString());
        vo.setShowFullText(showFullText);
        vo.setFullTextStartPosition(startPosition);
        bindTitle(holder, vo);
    }

    public List<DynamicPictextInfoVO> getDynamicPictextInfoList(String pictextInfo) {
        // Parses pictextInfo as a JSON array of DynamicPictextInfoVO with Gson. Malformed JSON is
        // logged and yields null, so callers check the result with ListUtil.isNotNullList. The
        // string is parsed again on every call, including each call from getItemViewType.
        List<DynamicPictextInfoVO> pictextInfos = null;
        try {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<DynamicPictextInfoVO>>() {
            }.getType();
            pictextInfos = gson.fromJson(pictextInfo, listType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return pictextInfos;
    }

    @Override
    public int getItemViewType(int position) {

        // View types: 1 is a video (dynamicType 100), 2 has exactly one picture, 3 has several
        // pictures or none parsed, and 4 is an item without a dynamicId. onCreateViewHolder and
        // onBindViewHolder depend on these numbers. With an empty data list the superclass
        // decides.
        if(ListUtil.isNotNullList(getDataList())){
            DynamicListVO vo = getDataList().get(position);
            if (StringUtils.isNotEmpty(vo.getDynamicId())) {
                if (100 == vo.getDynamicType()) {
                    // 视频
                    return 1;
                } else {
                    // 图文
                    List<DynamicPictextInfoVO> pictextInfoList = getDynamicPictextInfoList(vo.getPictextInfo());
                    // A post with no parsed pictures still uses the multi-picture layout, whose
                    // bind hides the grid.
                    if (ListUtil.isNotNullList(pictextInfoList)) {
                        if (pictextInfoList.size() == 1) {
                            // 单张图片
                            return 2;
                        } else {
                            // 多图
                            return 3;
                        }
                    } else {
                        // 多图
                        return 3;
                    }
                }
            } else {
                // 无动态
                return 4;
            }
        }

        return super.getItemViewType(position);
    }

    /**
     * 单张图片布局
     */
    static class SinglePictureViewHolder extends BaseDynamicViewHolder {

        /**
         * Field initializers run after the base constructor has stored itemView, so views can be
         * looked up here. An id missing from the inflated layout leaves its field null.
         */
        private TextView titleText = (TextView) findViewById(R.id.tvTitleContent);
        private TextView likedEntNameText = (TextView) findViewById(R.id.tvLikedEntName);
        private TextView timeAgoText = (TextView) findViewById(R.id.tvTimeAgo);

        private ImageView picImage = (ImageView) findViewById(R.id.imvPic);

        public SinglePictureViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 无动态ViewHolder
     */
    static class NoneDynamicViewHolder extends BaseDynamicViewHolder {

        /**
         * Uses only the base divider and header views; onBindViewHolder has no type-specific bind
         * for this holder.
         */
        public NoneDynamicViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public BaseDynamicViewHolder createViewHolder(View view) {
        // Returns a base holder with only the shared views. The casts in onBindViewHolder expect
        // the typed holders built by onCreateViewHolder.
        return new BaseDynamicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseDynamicViewHolder holder, int position) {
        // The position comes from the holder's layout position rather than the position argument,
        // and the click listener below captures this value.
        int layoutPosition = holder.getLayoutPosition();
        DynamicListVO vo = getDataByPosition(layoutPosition);
        int viewType = getItemViewType(layoutPosition);
        // Each cast assumes the holder was created for the same view type. Type 4 has no case here
        // and only gets the divider and header bound below.
        switch (viewType) {
            case 1:
                bindVideo((VideoViewHolder) holder, vo, layoutPosition);
                break;
            case 2:
                bindSinglePicture((SinglePictureViewHolder) holder, vo);
                break;
            case 3:
                bindMultiplePicture((MultiplePictureViewHolder) holder, vo, layoutPosition);
                break;
        }
        // The first row hides its divider line.
        if (layoutPosition == 0) {
            holder.dividerLine.setVisibility(View.GONE);
        } else {
            holder.dividerLine.setVisibility(View.VISIBLE);
        }

        // Items without a post always show the service header. A post hides it when isInitIsfollow
        // is set, since its liked-info line already shows the service name.
        if(viewType == 4){
            // 无动态
            bindEntInfo(holder, vo);
        }else{
            // 有动态
            if(vo.isInitIsfollow()){
                holder.entInfoLayout.setVisibility(View.GONE);
            }else{
                bindEntInfo(holder, vo);
            }
        }

        // One listener covers the header, the follow button and the whole row, and the host tells
        // them apart by the view passed to onItemViewClick. The listener is rebuilt on every bind,
        // so the position it reports is the one from the latest bind.
        View.OnClickListener clickListener = new View.OnClickListener() {

            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {

                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                if (clickProxy.onClickProxy(
                        MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/adapter/FindListNewAdapter$1",
                                "onClick", new Object[]{view}))) {
                    return;
                }
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view, layoutPosition);
                }
            }
        };
        holder.entInfoLayout.setOnClickListener(clickListener);
        holder.followLayout.setOnClickListener(clickListener);
        holder.itemView.setOnClickListener(clickListener);
    }

    @NonNull
    @Override
    public BaseDynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // Each view type gets its own layout and holder class; an unknown type returns null.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.adapter_find_list_video, parent,
                        false);
                return new VideoViewHolder(view);
            case 2:
                view = inflater.inflate(R.layout.adapter_find_list_single_picture, parent,
                        false);
                return new SinglePictureViewHolder(view);
            case 3:
                view = inflater.inflate(R.layout.adapter_find_list_multiple_picture, parent,
                        false);
                return new MultiplePictureViewHolder(view);
            case 4:
                view = inflater.inflate(R.layout.adapter_find_list_none_dynamic, parent,
                        false);
                return new NoneDynamicViewHolder(view);
            default:
                return null;
        }
    }

    /**
     * 基础Item ViewHolder
     */
    static class BaseDynamicViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the views that every layout shares: the divider, the service header with logo and
         * name, and the follow button. They are looked up once when the holder is built.
         */
        private View dividerLine = findViewById(R.id.viewLine);
        private LinearLayout entInfoLayout = (LinearLayout) findViewById(R.id.lltEntInfo);
        private CircleImageView logoImage = (CircleImageView) findViewById(R.id.imvLogo);
        private TextView entNameText = (TextView) findViewById(R.id.tvEntName);
        private QMUILinearLayout followLayout = (QMUILinearLayout) findViewById(R.id.lltFollow);
        private TextView followText = (TextView) findViewById(R.id.tvFollow);

        public BaseDynamicViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * A generic lookup on itemView with an unchecked cast, so asking for the wrong view type
         * fails with a ClassCastException where the result is assigned.
         */
        public <T extends View> T findViewById(int id) {
            return (T) itemView.findViewById(id);
        }
    }

    /**
     * 视频ViewHolder
     */
    static class VideoViewHolder extends BaseDynamicViewHolder {

        /**
         * Video rows hold the cover, duration, like and collect controls and the liked-info line,
         * all filled in by bindVideo.
         */
        private TextView titleText = (TextView) findViewById(R.id.tvDynamicTitle);
        private RoundedImageView videoPicImage = (RoundedImageView) findViewById(R.id.imvVideoPic);
        private LinearLayout likeAndCollectLayout = (LinearLayout) findViewById(R.id.lltLikeAndCollect);
        private TextView timeAgoText = (TextView) findViewById(R.id.tvTimeAgo);
        private LinearLayout likeLayout = (LinearLayout) findViewById(R.id.lltLike);
        private ImageView likeIcon = (ImageView) findViewById(R.id.imvLike);
        private TextView likeNumText = (TextView) findViewById(R.id.tvLikeNum);
        private LinearLayout collectLayout = (LinearLayout) findViewById(R.id.lltCollect);
        private ImageView collectIcon = (ImageView) findViewById(R.id.imvCollect);
        private TextView collectNumText = (TextView) findViewById(R.id.tvCollectNum);

        private QMUIPriorityLinearLayout likedInfoLayout = (QMUIPriorityLinearLayout) findViewById(R.id.lltLikedInfo);
        private TextView likedEntNameText = (TextView) findViewById(R.id.tvLikedEntName);
        private TextView likedTimeAgoText = (TextView) findViewById(R.id.tvLinkedTimeAgo);
        private TextView durationText = (TextView) findViewById(R.id.tvDuration);

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 多张图片布局
     */
    static class MultiplePictureViewHolder extends BaseDynamicViewHolder {

        /**
         * Holds the same controls as the video row, plus the picture grid and the fullTextView
         * marker that bindTitle positions.
         */
        private TextView titleText = (TextView) findViewById(R.id.tvTitleContent);
        private RecyclerView pictureList = (RecyclerView) findViewById(R.id.rcyPictureList);
        private LinearLayout likeAndCollectLayout = (LinearLayout) findViewById(R.id.lltLikeAndCollect);
        private TextView timeAgoText = (TextView) findViewById(R.id.tvTimeAgo);
        private LinearLayout likeLayout = (LinearLayout) findViewById(R.id.lltLike);
        private ImageView likeIcon = (ImageView) findViewById(R.id.imvLike);
        private TextView likeNumText = (TextView) findViewById(R.id.tvLikeNum);
        private LinearLayout collectLayout = (LinearLayout) findViewById(R.id.lltCollect);
        private ImageView collectIcon = (ImageView) findViewById(R.id.imvCollect);
        private TextView collectNumText = (TextView) findViewById(R.id.tvCollectNum);

        private QMUIPriorityLinearLayout likedInfoLayout = (QMUIPriorityLinearLayout) findViewById(R.id.lltLikedInfo);
        private TextView likedEntNameText = (TextView) findViewById(R.id.tvLikedEntName);
        private TextView likedTimeAgoText = (TextView) findViewById(R.id.tvLinkedTimeAgo);
        private TextView fullTextView = (TextView) findViewById(R.id.tvFullText);

        public MultiplePictureViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
