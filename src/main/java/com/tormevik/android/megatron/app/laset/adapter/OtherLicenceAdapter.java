/*
 * Shows licence entries, each as a picture with its name, and reports clicks on the picture or
 * delete view to a listener the host sets. An entry is drawn either from its original picture path
 * or from a local picture path, each with its own image-loading options. The click callback
 * receives the clicked view and the row position, so one listener can tell the two views apart.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.laset.info.LicenceInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class OtherLicenceAdapter extends EasyAdapter<LicenceInfo, OtherLicenceAdapter.OtherLicenceViewHolder> {
    private Context hostContext;
    private OnItemViewClickListener itemViewClickListener;

    public OtherLicenceAdapter(Context hostContext) {
        super(hostContext, R.layout.layout_verify_picture);
        this.hostContext = hostContext;
    }

    /**
     * The listener may be set at any time; a click while it is null is ignored.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener itemViewClickListener) {
        this.itemViewClickListener = itemViewClickListener;
    }

    @Override
    public void fillViewContent(LicenceInfo data, OtherLicenceViewHolder vh, final int position) {
        // One listener is shared by the picture and the delete view. It captures this row's
        // position, and the receiver tells the two views apart by the View it is passed.
        View.OnClickListener itemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(v, position);
                }
            }
        };


        // When the entry marks its picture as the original, the original path is loaded with the
        // general image options; otherwise the local path is loaded with the qualification
        // options.
        if (data.getIsOriginPic()) {
            ImageLoader.getInstance().displayImage(data.getOriginPicPath(), vh.picView, OptionsUtils.getImageLoadOptions());
        } else {
            ImageLoader.getInstance().displayImage(data.getLocalPicPath(), vh.picView, OptionsUtils.getEntQualificationOptions());
        }
        vh.licenceNameView.setText(data.getLicenceName());

        // The listeners are set again on every bind, so a reused row reports its current position
        // and not an earlier one.
        vh.picView.setOnClickListener(itemListener);
        vh.deleteView.setOnClickListener(itemListener);
    }

    @Override
    public OtherLicenceViewHolder newViewHolder(View rootView) {
        return new OtherLicenceViewHolder(rootView);
    }

    class OtherLicenceViewHolder {
        public View rootView;
        public TextView licenceNameView;
        public TextView deleteView;
        public ImageView picView;
        public TextView hintView;

        public OtherLicenceViewHolder(View rootView) {
            this.rootView = rootView;
            licenceNameView = (TextView) rootView.findViewById(R.id.tvLicenceName);
            deleteView = (TextView) rootView.findViewById(R.id.tvDelete);
            picView = (ImageView) rootView.findViewById(R.id.imvPic);
            hintView = (TextView) rootView.findViewById(R.id.tvHint);
        }
    }

    /**
     * item内部View的点击事件监听器
     *
     */
    public interface OnItemViewClickListener {

        /**
         * ItemView内部任何View被点击时触发事件
         *
         * @param v        被点击的View
         * @param position 当前ItemView的位置
         */
        void onItemViewClick(View v, int position);

    }

}
