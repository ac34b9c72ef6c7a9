/*
 * Shows a list of image urls as ImageViews in a grid of four per row with a 4 dp gap, or as one
 * half-width square when there is a single image. setPicUrls rebuilds the children and starts each
 * image load, onMeasure sizes the height from the row count, and onLayout places each child at
 * computed bounds. Clicks pass through a click proxy and then reach the listener with the position
 * and url read back from the view's tag.
 */
package com.tormevik.android.common.resource.ui.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

public class ImageGridLayout extends ViewGroup implements View.OnClickListener {
    private static final int SPACE_BETWEEN_IMAGE_DP = 4;
    private static final int IMAGE_COUNT_ROW = 4;
    /**
     * Gaps in one row, one fewer than the images.
     */
    private static final int SPACE_COUNT_ROW = IMAGE_COUNT_ROW - 1;
    private List<String> picUrls;
    private OnImageClickListener onImageClickListener;
    /**
     * Shared loader instance; loads start in setPicUrls.
     */
    private ImageLoader loader = ImageLoader.getInstance();
    private ClickMethodProxy clickProxy;

    public ImageGridLayout(Context context) {
        super(context);
    }

    public OnImageClickListener getOnImageClickListener() {
        return onImageClickListener;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    @Override
    public void onClick(View v) {
        if (clickProxy == null) {
            clickProxy = new ClickMethodProxy();
        }

        MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/common/resource/ui/layout/ImageGridLayout",
                "onClick", new Object[]{v});
        // When the proxy reports the click as handled, the listener is not called.
        boolean isProcess = clickProxy.onClickProxy(methodHookParam);
        if (isProcess) {
            return;
        }

        if (onImageClickListener != null) {
            // The tag is "position_url", as set in setPicUrls; the first part is parsed as the
            // position, and the rest, underscores included, is the url.
            String[] tags = ((String) v.getTag()).split("_", 2);
            onImageClickListener.onImageClick(Integer.parseInt(tags[0]), (ImageView) v, tags[1]);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // The 4 dp gap converted to pixels for the screen density.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACE_BETWEEN_IMAGE_DP,
                this.getResources().getDisplayMetrics());
        // Side of each square cell; integer division drops the remainder, so the last cell may end
        // a few pixels before the right edge.
        int imageWidth = (width - SPACE_COUNT_ROW * space) / IMAGE_COUNT_ROW;
        int x = 0;
        int y = 0;
        int childCount = this.getChildCount();
        // One image takes a square half the width at the top left, matching the height set in
        // onMeasure.
        if (childCount == 1) {
            View childAt = getChildAt(0);
            int imageWidthResetSize = width / 2;
            childAt.layout(0, 0, imageWidthResetSize, imageWidthResetSize);
        } else {
            for (int i = 0; i < childCount; i++) {
                View childAt = this.getChildAt(i);
                // x is the right edge of the current cell: a row's first cell adds only a width,
                // later ones a gap and a width.
                if (i % IMAGE_COUNT_ROW == 0) {
                    x += imageWidth;
                } else {
                    x += imageWidth + space;
                }
                // With width 400 and a 4 px gap, cells are 97: the fourth cell ends at 400, which
                // still fits, and the fifth reaches 497, so it wraps to row 1 with its right edge
                // at 97.
                if (x > width) {
                    y++;
                    x = imageWidth;
                }
                // The bottom edge is (row + 1) cell sides plus one gap per row above; the fifth
                // cell in that example gets top 101 and bottom 198.
                int imageHeightLayoutSize = y * imageWidth + imageWidth;
                int widthSpaces = y * space;
                childAt.layout(x - imageWidth, imageHeightLayoutSize + widthSpaces - imageWidth, x, imageHeightLayoutSize + widthSpaces);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACE_BETWEEN_IMAGE_DP,
                this.getResources().getDisplayMetrics());
        // Same cell side as onLayout, so the measured height and the laid-out rows agree.
        int imageWidth = (widthSize - SPACE_COUNT_ROW * space) / IMAGE_COUNT_ROW;
        int x = 0;
        int y = 0;
        int count = 0;
        int childCount = this.getChildCount();
        if (childCount == 1) {
            count = widthSize / 2;
        } else {
            for (int i = 0; i < childCount; i++) {
                x += imageWidth;
                count = y * imageWidth + imageWidth;
                // Wraps when the cells alone pass the width less the gaps; with width 400, gap 4
                // and cells of 97 the limit is 388, so four cells fit and the fifth starts row 1.
                if (x > widthSize - SPACE_COUNT_ROW * space) {
                    y++;
                    count = y * imageWidth + imageWidth;
                    x = imageWidth;
                }
            }
            // One gap per row after the first; five images give 194 + 4 = 198.
            count += y * space;
        }
        // With no children the loop never runs and the height is 0.
        this.setMeasuredDimension(widthSize, count);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
        // The views of an earlier call go first; a null or empty list then adds no views.
        removeAllViews();
        if (picUrls != null && picUrls.size() > 0) {
            String url;
            for (int i = 0; i < picUrls.size(); i++) {
                url = picUrls.get(i);
                ImageView imageView = new ImageView(getContext());
                // These params do not set the size: onLayout gives each child explicit bounds.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                // CENTER shows the image centred and unscaled within its cell.
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                // The tag "position_url" is read back by onClick to report which image was tapped.
                imageView.setTag(i + "_" + url);
                addView(imageView);
                imageView.setOnClickListener(this);
                loader.displayImage(url, imageView);
            }
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position, ImageView imageView, String url);
    }
}
