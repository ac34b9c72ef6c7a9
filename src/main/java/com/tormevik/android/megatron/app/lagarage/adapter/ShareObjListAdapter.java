/*
 * Binds each share record to a list row, and the record's share type decides what the row shows.
 * Enterprise shares load the logo with the enterprise image options and hide the phone. Person
 * shares load it with the person options and show the phone in brackets. Both kinds show the name,
 * plus either the formatted end hour or a permanent-share label. newViewHolder finds the row's
 * four child views, fillViewContent writes into them, and taps on the name go to an optional
 * listener with the row position.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarShareListVo;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.ShareCarType;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShareObjListAdapter extends EasyAdapter<CarShareListVo, ShareObjListAdapter.ShareObjHolder> {

    /**
     * Optional; when null, name taps do nothing. It is read at click time, so it can be set or
     * replaced after rows are bound.
     */
    private OnItemViewClickListener itemViewClickListener;

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    public ShareObjListAdapter(Context context) {
        super(context, R.layout.adapter_share_obj_list);
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.itemViewClickListener = onItemViewClickListener;
    }

    @Override
    public void fillViewContent(CarShareListVo carShareVo, ShareObjHolder holder, final int position) {
        // Turns the record's numeric share type into the enum that picks the branch below.
        ShareCarType shareCarType = ShareCarType.getEnumForId(carShareVo.getShareType());
        switch (shareCarType) {
            case EntShare:
                ImageLoader.getInstance().displayImage(carShareVo.getLogo(), holder.avatarView, OptionsUtils.getDefaultEntOptions());
                // Phone visibility is set in both branches, so a row's phone state never depends
                // on what that view showed before.
                holder.phoneView.setVisibility(View.GONE);
                holder.nameView.setText(carShareVo.getName());
                if(StringUtils.isNotEmpty(carShareVo.getEndTime())) {
                    // A non-empty end time is shown as month-day and hour followed by a marker
                    // meaning "until". An empty one means the share has no end, so the
                    // permanent-share label is shown instead.
                    holder.endTimeView.setText(DateUtil.convertDateFormat(carShareVo.getEndTime(), "MM-dd HH") + "时止");
                }else{
                    holder.endTimeView.setText("永久分享");
                }
                break;
            case PersonShare:
                ImageLoader.getInstance().displayImage(carShareVo.getLogo(), holder.avatarView, OptionsUtils.getDefaultPersonOptions());
                holder.nameView.setText(carShareVo.getName());
                if(StringUtils.isNotEmpty(carShareVo.getEndTime())) {
                    holder.endTimeView.setText(DateUtil.convertDateFormat(carShareVo.getEndTime(), "MM-dd HH") + "时止");
                }else{
                    holder.endTimeView.setText("永久分享");
                }
                holder.phoneView.setVisibility(View.VISIBLE);
                // The phone number is wrapped in full-width brackets.
                holder.phoneView.setText("【" + carShareVo.getPhone() + "】");
                break;
        }

        holder.nameView.requestLayout();

        // A new listener is attached on every fill and replaces the previous one, so the position
        // it reports comes from the latest bind.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemViewClickListener != null) {
                    itemViewClickListener.onItemViewClick(view, position);
                }
            }
        });
    }

    @Override
    public ShareObjHolder newViewHolder(View view) {
        ShareObjHolder holder = new ShareObjHolder();
        holder.avatarView = (RoundImageView) view.findViewById(R.id.imvShareIcon);
        holder.nameView = (TextView) view.findViewById(R.id.tvShareName);
        holder.phoneView = (TextView) view.findViewById(R.id.tvSharePhone);
        holder.endTimeView = (TextView) view.findViewById(R.id.tvShareEndTime);
        return holder;
    }

    static class ShareObjHolder {
        RoundImageView avatarView;
        TextView nameView;
        TextView phoneView;
        TextView endTimeView;
    }
}
