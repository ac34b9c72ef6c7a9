/*
 * Fills the pages of a convenientbanner Holder: createView builds one stretched ImageView and
 * keeps it, then UpdateUI fills that view for the item at each position. Adverts load their
 * picture through the shared ImageLoader, and banner entries only set a background colour parsed
 * from their colour string.
 */
package com.tormevik.android.megatron.app.lamain.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.AdvertDetailsVO;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.BannerDetailsVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the home banners: an advert shows its picture, a banner entry its colour.
 */
public class BannerHolderView implements Holder<Object> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // UpdateUI writes into this field, so it relies on createView having run first for this
        // holder.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        if (data instanceof AdvertDetailsVO) {
            ImageLoader.getInstance().displayImage(((AdvertDetailsVO) data).getPicUrl(), imageView,
                    OptionsUtils.getImageLoadOptions());
        } else if (data instanceof BannerDetailsVO) {
            String colour = ((BannerDetailsVO) data).getBannerColour();
            if (StringUtils.isNotEmpty(colour)) {
                try {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException for anything else; the catch keeps a bad colour
                    // from crashing the banner and leaves the background unchanged.
                    imageView.setBackgroundColor(Color.parseColor(colour));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
