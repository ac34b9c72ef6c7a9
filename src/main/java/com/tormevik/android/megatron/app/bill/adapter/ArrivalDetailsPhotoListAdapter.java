/*
 * Displays arrival photos from path strings, loading each into a square image view through the
 * Universal Image Loader singleton, using the shared display options from OptionsUtils. A tap on a
 * photo first passes a debounce proxy owned by that row's listener. Only then are the view and its
 * list position reported to the item click listener inherited from CustomAdapter, if one is
 * registered.
 */
package com.tormevik.android.megatron.app.bill.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.widget.SquareImageView;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ArrivalDetailsPhotoListAdapter extends CustomAdapter<String,ArrivalDetailsPhotoListAdapter.PhotoViewHolder> {

    public ArrivalDetailsPhotoListAdapter(Context context) {
        super(context, R.layout.adapter_arrival_details_photo_list);
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder{
        SquareImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            photoView = itemView.findViewById(R.id.imvPhoto);
        }
    }

    @Override
    public PhotoViewHolder createViewHolder(View itemView) {
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // The holder's adapter position serves both as the data index and as the index later
        // reported on click.
        final int clickPosition = holder.getAdapterPosition();

        String photoPath = getDataByPosition(clickPosition);

        // Loading is handed to the shared ImageLoader instance, which puts the image into this
        // holder's view using the common load options.
        ImageLoader.getInstance().displayImage(photoPath, holder.photoView, OptionsUtils.getImageLoadOptions());

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click and kept for the life of this listener. Each bind
            // creates a new listener, so debounce state belongs to one binding of one row.
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // skip repeated clicks
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/adapter/ArrivalDetailsPhotoListAdapter$1",
                        "onClick", new Object[]{view});
                // A true result means the proxy has judged this click a repeat. Returning here
                // keeps it from reaching the item listener.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The listener is optional. With none registered, a tap does nothing beyond the
                // debounce check.
                if(onItemViewClickListener != null){
                    onItemViewClickListener.onItemViewClick(view,clickPosition);
                }
            }
        });
    }
}
