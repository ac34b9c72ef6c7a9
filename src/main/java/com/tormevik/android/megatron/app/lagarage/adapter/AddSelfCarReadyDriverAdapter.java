/*
 * Shows a friend-driver list in a RecyclerView, capped at five rows no matter how many items the
 * base adapter holds. Each bind picks a display name, preferring the remark over the nickname, and
 * shortens it to three characters plus "..." when longer. It loads the avatar through the shared
 * ImageLoader from a resized image URL, with the default person options. A click on a row is
 * passed to the inherited onItemViewClickListener with the row's adapter position.
 */
package com.tormevik.android.megatron.app.lagarage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddSelfCarReadyDriverAdapter extends CustomAdapter<FriendDriverInfo, AddSelfCarReadyDriverAdapter.DriverViewHolder> {

    /**
     * Upper bound on rows shown; getItemCount compares the base count against it.
     */
    private static final Integer SHOW_ITEM_COUNT=5;

    public AddSelfCarReadyDriverAdapter(Context context) {
        super(context, R.layout.adapter_add_self_car_ready_driver);
    }

    @Override
    public int getItemCount() {

        // Examples: 8 drivers gives 5 rows, 3 gives 3, 0 gives 0; data past the fifth item is
        // never bound.
        if (super.getItemCount() <= SHOW_ITEM_COUNT) {
            return super.getItemCount();
        } else {
            return SHOW_ITEM_COUNT;
        }
    }

    @Override
    public DriverViewHolder createViewHolder(View itemView) {
        return new DriverViewHolder(itemView);
    }

    /**
     * Caches the row's root, avatar and name views so onBindViewHolder skips findViewById on every
     * bind.
     */
    static class DriverViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private RoundImageView avatarView;
        private TextView nameView;

        DriverViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.imvLogo);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DriverViewHolder viewHolder, int position) {

        // The adapter position, not the position argument, is used both to fetch the data and to
        // report clicks, and the listener below captures it.
        final int realPosition = viewHolder.getAdapterPosition();

        FriendDriverInfo driverInfo = getDataByPosition(realPosition);

        String name;
        // An empty remark falls back to the nickname, so a driver with no remark still shows a
        // name.
        if (StringUtils.isEmpty(driverInfo.getNameRemark())) {
            name = driverInfo.getNiChen();
        } else {
            name = driverInfo.getNameRemark();
        }
        if (StringUtils.isNotEmpty(name)) {
            viewHolder.nameView.setText(name);
            // Example: "ABCDE" becomes "ABC...", while a name of exactly three characters such as
            // "ABC" is shown whole.
            if (name.length() > 3) {
                viewHolder.nameView.setText(String.format("%s...", name.substring(0, 3)));
            } else {
                viewHolder.nameView.setText(name);
            }
        } else {
            // Clears the text so a recycled holder does not keep the previous driver's name.
            viewHolder.nameView.setText("");
        }

        // 加载头像
        ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(driverInfo.getHDpic()), viewHolder.avatarView, OptionsUtils.getDefaultPersonOptions());

        // The listener is set again on each bind so it carries this row's position; the click
        // listener is read at click time, so one set after binding still receives clicks.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(view, realPosition);
                }
            }
        });
    }
}
