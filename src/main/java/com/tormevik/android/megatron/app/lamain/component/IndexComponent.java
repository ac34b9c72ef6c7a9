/*
 * Supplies one guide image for the guide library as a Component. getView wraps the image resource
 * in a vertical LinearLayout and stretches it to the full screen width. Both guide utilities
 * create one of these per step and pass an x offset in dp, computed from where the highlighted
 * target sits. The anchor, fit position and y offset are the same fixed values for every step.
 */
package com.tormevik.android.megatron.app.lamain.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.tormevik.android.common.resource.util.DensityUtils;

public class IndexComponent implements Component {

    /**
     * 图片资源id
     */
    private int imageResId;
    /**
     * 控件x坐标的偏移量
     */
    private int xOffset;

    /**
     * @param imageSrcId 引导图资源ID
     * @param xOffsetDp  控件x坐标的偏移量，
     */
    public IndexComponent(int imageSrcId, int xOffsetDp) {
        this.imageResId = imageSrcId;
        xOffset = xOffsetDp;
    }

    @Override
    public int getAnchor() {
        return 2;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        // The vertical offset is the same for every step; only the x offset differs between
        // targets.
        return -20;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout ll = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(lp);

        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(imageResId);
        ll.addView(imageView);
        // addView gives the image default layout params, so getLayoutParams returns non-null only
        // after that call; this line must stay after addView. The width is then overridden while
        // the height keeps its default.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // 引导图宽度铺满屏幕
        params.width = DensityUtils.getScreenW(inflater.getContext());
        imageView.setLayoutParams(params);

        return ll;
    }
}
