/*
 * A ViewGroup that shows a list of strings as tag TextViews inflated from a layout resource,
 * either wrapped over several rows or in one row ending with an "end text" view and a right image.
 * setTags and its variants rebuild the children and give each one the TAG_MARKER view tag.
 * onMeasure measures the children, re-creates the untagged decoration views in single-line mode,
 * then positions every child by calling layout on it directly, which is why onLayout is empty.
 * Clicking a tag reports its list index to OnTagClickListener, and clicking the end text reports
 * UNUSED_NEGATIVE.
 */
package com.tormevik.android.common.resource.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;

import java.util.HashMap;
import java.util.List;

public class TagCloudView extends ViewGroup {
    private static final String logTag = "TagCloudView";
    /**
     * Read in pixels. The default of 10 passed to getDimensionPixelSize is also a raw pixel value,
     * as are the other numeric defaults below.
     */
    private float textSize;            //标签字号
    private int textColor;            //标签字体颜色
    private int selectTextColor;            //标签字体选择颜色
    private int tagBackgroundRes;    //标签背景
    private int selectBackgroundRes;    //标签选择背景
    /**
     * Used both as the gap after each tag and as the outer margin around the content.
     */
    private int borderSpacing;        //边框宽度
    private int itemSpacingHorizontal;    //水平间隔
    /**
     * Also used as a horizontal offset when tags and the end text are placed in layoutSingleLine.
     */
    private int itemSpacingVertical;    //垂直间隔
    private boolean canTagClick;    //标签是否可点击
    private int rightResId;    //右边图标
    private boolean singleLine; //标签是否单行
    private boolean showEndText; //是否显示尾端
    private boolean showRightImage; //状态控制右侧图标
    private int tagResId;     //私定义标签

    private LayoutInflater inflater;    //布局加载器
    private OnTagClickListener tagClickListener;        //标签点击事件
    private List<String> tags;            //标签列表
    /**
     * Every tag view carries this as its view tag. Children with no tag are the single-line
     * decorations, which addDecorations removes and re-adds.
     */
    private static final int TAG_MARKER = 1;    //标签标记
    /**
     * Position passed to the listener when the end text is clicked.
     */
    private static final int UNUSED_NEGATIVE = -1;
    /**
     * viewWidth and viewHeight are overwritten from the measure specs on every onMeasure.
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * Updated from each new right image measurement; they stay 0 until a right image is first
     * measured.
     */
    private int rightImageWidth;
    private int rightImageHeight;
    private ImageView rightImage = null;
    /**
     * Reset to 0 by layoutSingleLine when all tags fit, which shuts the end text out of the fit
     * test.
     */
    private int endTextWidth = 0;
    private int endTextHeight = 0;
    /**
     * A null or empty value makes the end text show DEFAULT_END_TEXT instead.
     */
    private String endTextValue; //尾端文本值
    private TextView endText = null;
    private TextView unusedTextView = null;

    private static final int DEFAULT_TEXT_SIZE = 10;
    private static final int DEFAULT_BORDER = 6;
    private static final int DEFAULT_ITEM_BORDER_HORIZONTAL = 8;
    private static final int DEFAULT_ITEM_BORDER_VERTICAL = 5;
    private static final boolean DEFAULT_SINGLE_LINE = false;
    private static final boolean DEFAULT_CAN_TAG_CLICK = true;
    private static final boolean DEFAULT_SHOW_RIGHT_IMAGE = true;
    /**
     * A horizontal ellipsis with a space on each side.
     */
    private static final String DEFAULT_END_TEXT = " \u2026 ";
    private static final boolean DEFAULT_SHOW_END_TEXT = true;
    private static final int DEFAULT_SELECT_TEXT_COLOR = R.color.colorPrimary; //标签字体选择颜色
    private static final int DEFAULT_TAG_BACKGROUND = R.drawable.tag_background;
    private static final int DEFAULT_TAG_LAYOUT = R.layout.item_tag;
    private static final int DEFAULT_RIGHT_IMAGE = R.drawable.arrow_right;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflater = LayoutInflater.from(context);

        // defStyle is passed as both the default style attribute and the default style resource.
        // The array is recycled once every attribute has been read.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagCloudView, defStyle, defStyle);
        textSize = ta.getDimensionPixelSize(R.styleable.TagCloudView_tcvTextSize, DEFAULT_TEXT_SIZE);
        textColor = ta.getColor(R.styleable.TagCloudView_tcvTextColor, Color.WHITE);
        selectTextColor = ta.getColor(R.styleable.TagCloudView_tcvSeclecTextColor, getResources().getColor(DEFAULT_SELECT_TEXT_COLOR));
        tagBackgroundRes = ta.getResourceId(R.styleable.TagCloudView_tcvBackground, DEFAULT_TAG_BACKGROUND);
        selectBackgroundRes = ta.getResourceId(R.styleable.TagCloudView_tcvSelectBackground, R.drawable.background_tag_primary);
        borderSpacing = ta.getDimensionPixelSize(R.styleable.TagCloudView_tcvBorder, DEFAULT_BORDER);
        itemSpacingHorizontal = ta.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderHorizontal, DEFAULT_ITEM_BORDER_HORIZONTAL);
        itemSpacingVertical = ta.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderVertical, DEFAULT_ITEM_BORDER_VERTICAL);
        canTagClick = ta.getBoolean(R.styleable.TagCloudView_tcvCanTagClick, DEFAULT_CAN_TAG_CLICK);
        rightResId = ta.getResourceId(R.styleable.TagCloudView_tcvRightResId, DEFAULT_RIGHT_IMAGE);
        singleLine = ta.getBoolean(R.styleable.TagCloudView_tcvSingleLine, DEFAULT_SINGLE_LINE);
        showRightImage = ta.getBoolean(R.styleable.TagCloudView_tcvShowRightImg, DEFAULT_SHOW_RIGHT_IMAGE);
        showEndText = ta.getBoolean(R.styleable.TagCloudView_tcvShowEndText, DEFAULT_SHOW_END_TEXT);
        endTextValue = ta.getString(R.styleable.TagCloudView_tcvEndText);
        tagResId = ta.getResourceId(R.styleable.TagCloudView_tcvTagResId, DEFAULT_TAG_LAYOUT);
        ta.recycle();
    }

    /**
     * Runs only in single-line mode. On every call it removes the untagged views an earlier call
     * added, then creates and appends new ones after the tags, measured with the parent's specs.
     */
    private void addDecorations(int widthMeasureSpec, int heightMeasureSpec) {
        if (singleLine) {
            // Walks backward so each removal cannot shift the children still to be visited.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i).getTag() == null) removeViewAt(i);
            }
            if (showRightImage) {
                rightImage = new ImageView(getContext());
                rightImage.setImageResource(rightResId);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rightImage.setLayoutParams(lp);
                rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Measured before addView so its width and height are ready for layoutSingleLine
                // in the same onMeasure.
                measureChild(rightImage, widthMeasureSpec, heightMeasureSpec);
                rightImageWidth = rightImage.getMeasuredWidth();
                rightImageHeight = rightImage.getMeasuredHeight();
                addView(rightImage);
            }
            if (showEndText) {
                endText = (TextView) inflater.inflate(tagResId, null);
                // Styling is applied only to the default tag layout; a custom tagResId keeps the
                // look of its own layout, which must have a TextView at its root.
                if (tagResId == DEFAULT_TAG_LAYOUT) {
                    endText.setBackgroundResource(tagBackgroundRes);
                    endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    endText.setTextColor(textColor);
                }
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                endText.setLayoutParams(lp);
                endText.setText(null != endTextValue && !endTextValue.equals("") ? endTextValue : DEFAULT_END_TEXT);
                measureChild(endText, widthMeasureSpec, heightMeasureSpec);
                endTextHeight = endText.getMeasuredHeight();
                endTextWidth = endText.getMeasuredWidth();
                addView(endText);
                endText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagClickListener != null) {
                            tagClickListener.onTagClick(UNUSED_NEGATIVE);
                        }
                    }
                });
            }
        }
    }

    private int getTextTotalWidth() {
        int textWidth = 0;
        // With no children this returns 0, not the 2 * itemSpacingHorizontal that the loop would
        // otherwise add.
        if (0 == getChildCount()) return textWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() != null && ((Integer) child.getTag()) == TAG_MARKER) {
                // Example: three 40px tags with borderSpacing 6 and itemSpacingHorizontal 8 give 3
                // * 46 + 16 = 154.
                textWidth += (child.getMeasuredWidth() + borderSpacing);
            }
        }
        return textWidth + itemSpacingHorizontal * 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /**
         * 标签不可点击并且为单行时，拦截子控件的事件
         */
        return !canTagClick && singleLine || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        /**
         * 通知所有的子标签测量各自布局的宽高
         */
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Decorations are appended after the tags, so in child order they always come after every
        // tag.
        addDecorations(widthMeasureSpec, heightMeasureSpec); //添加尾端、右边的布局
        int paddingTop = itemSpacingVertical; //所有内容距顶部
        // Children are positioned here, during measurement, starting at x 0 and top
        // itemSpacingVertical.
        int contentHeight = singleLine ? layoutSingleLine(0, paddingTop) : layoutMultiLine(0, paddingTop); //单行与多行布局
        // The width is always the spec size, whatever the width mode.
        int width = viewWidth;
        // Only an EXACTLY height uses the spec; AT_MOST and UNSPECIFIED both take the content
        // height.
        int height = heightMode == MeasureSpec.EXACTLY ? viewHeight : contentHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * 多行布局
     */
    private int layoutMultiLine(int paddingLeft, int paddingTop) {
        int childCount = getChildCount();
        /**
         * 判断是否换行
         */
        boolean newLine = false;
        /**
         * 已占宽度与高度
         */
        int usedWidth = paddingLeft;
        int usedHeight = paddingTop;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            usedWidth += childWidth + borderSpacing;
            if (!newLine && i == 0) {
                // For the first child the row bottom becomes its height plus borderSpacing, which
                // replaces the starting paddingTop.
                usedHeight = childHeight + borderSpacing;
            }
            /**
             * 右右边框+控件间距大于父view则换行取最大宽度
             */
            newLine = usedWidth + itemSpacingHorizontal + borderSpacing > viewWidth;
            /**
             * 处理换行
             */
            if (newLine) {
                // Each new row's bottom is the previous bottom plus the wrapping child's height
                // plus itemSpacingVertical. Every child in a row is bottom-aligned to usedHeight.
                usedHeight += childHeight + itemSpacingVertical;
                /**
                 * 换行后的宽度
                 */
                usedWidth = childWidth + borderSpacing;
                // A wrapped child starts at borderSpacing + itemSpacingHorizontal, the same left
                // edge the first child of the first row gets.
                child.layout(borderSpacing + itemSpacingHorizontal, usedHeight - childHeight,
                        childWidth + borderSpacing + itemSpacingHorizontal, usedHeight);
            } else {
                // The right edge is the running width shifted by itemSpacingHorizontal, so tags in
                // a row are separated by borderSpacing.
                child.layout(usedWidth - childWidth + itemSpacingHorizontal,
                        usedHeight - childHeight, usedWidth + itemSpacingHorizontal,
                        usedHeight);
            }

        }
        // Adds a bottom margin to the last row before returning the content height.
        usedHeight += borderSpacing;
        return usedHeight;
    }

    /**
     * 单行布局
     */
    private int layoutSingleLine(int paddingLeft, int paddingTop) {
        int usedWidth = paddingLeft + borderSpacing;
        int usedHeight = paddingTop;
        int textTotalWidth = getTextTotalWidth();
        // Space left for tags once the right image is taken out; it is 0-width-reduced when no
        // image was measured.
        int rightTotalWidth = viewWidth - rightImageWidth;
        /**
         * 总的控件宽度小于父容器？尾端不显示已可容纳所有tag?
         */
        if (textTotalWidth < rightTotalWidth) {
            /**
             * 不显示尾部，其宽高为0
             */
            endText = null;
            endTextWidth = 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (i == 0) {
                usedWidth += childWidth;
                // The row bottom comes from the first child's height plus borderSpacing.
                usedHeight = childHeight + borderSpacing;
            } else {
                usedWidth = usedWidth + childWidth + itemSpacingHorizontal;
            }
            // Untagged decorations are skipped for placement, but their width has already been
            // added to usedWidth.
            if (child.getTag() == null || (Integer) child.getTag() != TAG_MARKER) { //没有标记
                continue;
            }
            // A tag is placed only while its right edge plus itemSpacingHorizontal, two borders,
            // the end text width and the image width stay below viewWidth.
            boolean showNextLine = usedWidth + itemSpacingHorizontal + borderSpacing + borderSpacing + endTextWidth + rightImageWidth >= viewWidth;
            if (!showNextLine) {
                child.layout(usedWidth - childWidth + itemSpacingVertical, usedHeight - childHeight, usedWidth + itemSpacingVertical, usedHeight);
            } else {
                /**
                 * 需要显示下一行
                 */
                usedWidth = usedWidth - (childWidth + borderSpacing);
                break;
            }
        }
        if (null != endText) { //显示尾部
            // The end text sits just after the last placed tag, bottom-aligned with the row.
            endText.layout(usedWidth + borderSpacing + itemSpacingVertical, usedHeight - endTextHeight, usedWidth + borderSpacing + itemSpacingVertical + endTextWidth, usedHeight);
        }
        //布局右边
        usedHeight += borderSpacing;
        if (null != rightImage) {
            int leftRight = viewWidth - rightImageWidth - borderSpacing;
            // Right-aligned with a borderSpacing margin and centered vertically in 0..usedHeight.
            // Example: usedHeight 40 and a 20px image give top 10 and bottom 30.
            rightImage.layout(leftRight, (usedHeight - rightImageHeight) / 2, viewWidth - borderSpacing, (usedHeight - rightImageHeight) / 2 + rightImageHeight);
        }
        return usedHeight;
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    /**
     * 标签点击接口
     */
    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        // Also drops any decorations; they come back at the next single-line measure.
        removeAllViews();
        // A null or empty list leaves the view with no children.
        if (null != this.tags && this.tags.size() > 0) {
            for (int i = 0; i < this.tags.size(); i++) {
                // Inflated with no parent, so layout params are set explicitly below. The layout's
                // root must be a TextView for the cast to hold.
                TextView child = (TextView) inflater.inflate(tagResId, null);
                if (tagResId == DEFAULT_TAG_LAYOUT) {
                    child.setBackgroundResource(tagBackgroundRes);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    child.setTextColor(textColor);
                }
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                child.setLayoutParams(lp);
                child.setText(this.tags.get(i));
                child.setTag(TAG_MARKER);
                // The index is copied into a final local so each click listener reports its own
                // position.
                final int position = i;
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tagClickListener != null) {
                            tagClickListener.onTagClick(position);
                        }
                    }
                });
                addView(child);
            }
        }
        postInvalidate();
    }

    /**
     * 按照长短设置标签颜色
     */
    public void setTagsByLength(int length, List<String> tags) {
        this.tags = tags;
        removeAllViews();
        if (null != this.tags && this.tags.size() > 0) {
            for (int i = 0; i < this.tags.size(); i++) {

                TextView child = (TextView) inflater.inflate(tagResId, null);
                if (tagResId == DEFAULT_TAG_LAYOUT) {
                    child.setBackgroundResource(tagBackgroundRes);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    // Example: length 2 with five tags colors indices 0 and 1 with selectTextColor
                    // and the rest with textColor. This applies only with the default tag layout.
                    if (i >= length) {
                        child.setTextColor(textColor);
                    } else {
                        child.setTextColor(selectTextColor);
                    }
                }
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                child.setLayoutParams(lp);
                child.setText(this.tags.get(i));
                child.setTag(TAG_MARKER);
                final int position = i;
                child.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (tagClickListener != null) {
                            tagClickListener.onTagClick(position);
                        }
                    }
                });
                addView(child);
            }
        }
        postInvalidate();
    }

    /**
     * 按照点击按钮设置成相对颜色
     */
    public void setTagsByPosition(HashMap<Integer, Boolean> customHashMap, List<String> tags) {
        this.tags = tags;
        removeAllViews();
        if (null != this.tags && this.tags.size() > 0) {
            for (int i = 0; i < this.tags.size(); i++) {
                TextView child = (TextView) inflater.inflate(tagResId, null);
                if (tagResId == DEFAULT_TAG_LAYOUT) {
                    child.setBackgroundResource(tagBackgroundRes);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    // A missing or false entry for an index gives the normal look. The map must be
                    // non-null when the default tag layout is in use.
                    if (customHashMap.get(i) != null && customHashMap.get(i)) {
                        child.setTextColor(selectTextColor);
                        child.setBackgroundResource(selectBackgroundRes);
                    } else {
                        child.setTextColor(textColor);
                        child.setBackgroundResource(tagBackgroundRes);
                    }
                }
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                child.setLayoutParams(lp);
                child.setText(this.tags.get(i));
                child.setTag(TAG_MARKER);
                final int position = i;
                child.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (tagClickListener != null) {
                            tagClickListener.onTagClick(position);
                        }

                    }
                });
                addView(child);
            }
        }
        postInvalidate();
    }

    /**
     * 设置单行显示状态
     *
     * @param singleLine true为单行显示，false为多行显示
     */
    public void singleLine(boolean singleLine) {
        this.singleLine = singleLine;
        // Rebuilds through setTags, so colors set by setTagsByLength or setTagsByPosition go back
        // to the plain textColor and background.
        setTags(tags);
    }
}
