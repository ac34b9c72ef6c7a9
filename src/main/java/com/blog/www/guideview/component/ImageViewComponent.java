/*
 * Supplies a guide overlay component that shows a single drawable image at its natural size and
 * reports where it should sit relative to the highlighted target. The anchor and pixel offsets
 * come from the constructor arguments, while the fit position is fixed.
 */
package com.blog.www.guideview.component;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blog.www.guideview.Component;

public class ImageViewComponent implements Component {
    private int resId;
    // anchored below the target by default
    private int anchor = 4;
    /**
     * Both offsets stay 0 unless the four-argument constructor sets them.
     */
    private int xOffset;
    private int yOffset;

    public ImageViewComponent(int resId) {
        this.resId = resId;
    }

    public ImageViewComponent(int resId,int anchor) {
        this.resId = resId;
        this.anchor = anchor;
    }

    public ImageViewComponent(int resId,int anchor,int xOffset, int yOffset) {
        this.resId = resId;
        this.anchor = anchor;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }


    @Override
    public View getView(LayoutInflater inflater) {
        // A new ImageView is built on every call using the inflater's context only; nothing is
        // inflated from layout XML.
        ImageView mImageView = new ImageView(inflater.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mImageView.setLayoutParams(lp);
        mImageView.setImageResource(resId);
        return mImageView;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        // Always TOP, whatever anchor was given; no constructor can change it.
        return Gravity.TOP;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
