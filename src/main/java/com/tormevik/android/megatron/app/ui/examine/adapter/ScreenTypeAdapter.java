/*
 * Lists CommonEnum values as text rows for a filter choice. The value passed to setCurrent is
 * drawn in the primary color with a tick; the others are grey without one. EasyAdapter calls
 * newViewHolder to look up the row's three views, then fillViewContent to fill them for each
 * position.
 */
package com.tormevik.android.megatron.app.ui.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.ladynamic.CommonEnum;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ScreenTypeAdapter<T extends CommonEnum> extends EasyAdapter<T, ScreenTypeAdapter.ScreenTypeViewHolder> {

    /**
     * Matched by reference, so it must be the same instance as the one in the data list. When it
     * is null, no row is highlighted.
     */
    private T currentItem;
    private Context hostContext;
    private DisplayImageOptions imageOptions;

    public ScreenTypeAdapter(Context context) {
        super(context, R.layout.item_screen_type);
        this.hostContext = context;
        imageOptions = OptionsUtils.getDefaultEntOptions();
    }

    public void setCurrent(T currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public void fillViewContent(T item, ScreenTypeViewHolder mViewHolder, int position) {
        // The separator line is hidden only on the first row, so lines appear between rows and
        // never above the list.
        if (position == 0) {
            mViewHolder.lineView.setVisibility(View.GONE);
        } else {
            mViewHolder.lineView.setVisibility(View.VISIBLE);
        }

        // Uses == rather than equals, so an equal but separate instance is not highlighted.
        if (currentItem == item) {
            mViewHolder.contentText.setTextColor(hostContext.getResources().getColor(R.color.colorPrimary));
            mViewHolder.tickImage.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.contentText.setTextColor(hostContext.getResources().getColor(R.color.font_color_darkgrey));
            mViewHolder.tickImage.setVisibility(View.GONE);
        }

        mViewHolder.contentText.setText(item.getStrValue());
    }

    @Override
    public T getItem(int position) {
        // Narrows the inherited item to T with an unchecked cast.
        return (T) super.getItem(position);
    }

    @Override
    public ScreenTypeViewHolder newViewHolder(View convertView) {
        ScreenTypeViewHolder holder = new ScreenTypeViewHolder();
        holder.lineView = convertView.findViewById(R.id.lineView);
        holder.contentText = convertView.findViewById(R.id.tvContent);
        holder.tickImage = convertView.findViewById(R.id.imvTick);
        return holder;
    }

    static class ScreenTypeViewHolder {
        View lineView;
        TextView contentText;
        ImageView tickImage;
    }

}
