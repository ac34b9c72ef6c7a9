/*
 * Lists the people who have read a notice, showing each person's avatar and name. Avatars are
 * loaded by ImageLoader with the default person display options. Rows have no click handling.
 */
package com.tormevik.android.megatron.app.lanotice.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lanotice.info.NoticeReadVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NoticeReadPersonAdapter extends CustomAdapter<NoticeReadVO, NoticeReadPersonAdapter.ReadPersonViewHolder> {

    public NoticeReadPersonAdapter(Context context) {
        super(context, R.layout.adapter_notice_read);
    }

    @Override
    public ReadPersonViewHolder createViewHolder(View convertView) {
        return new ReadPersonViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull ReadPersonViewHolder holder, int position) {
        // The minus one maps adapter position 1 to data index 0, so one row is expected before the
        // people.
        final int holderPosition = holder.getAdapterPosition() - 1;
        NoticeReadVO readVO = getDataByPosition(holderPosition);

        ImageLoader.getInstance().displayImage(readVO.getHdpic(), holder.logoView, OptionsUtils.getDefaultPersonOptions());
        holder.nameView.setText(readVO.getPersonName());
    }

    /**
     * Holds the avatar and name views, looked up once when the row view is created and reused on
     * every rebind.
     */
    static class ReadPersonViewHolder extends RecyclerView.ViewHolder {

        ImageView logoView;
        TextView nameView;

        public ReadPersonViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.imvLogo);
            nameView = itemView.findViewById(R.id.tvName);
        }
    }
}
