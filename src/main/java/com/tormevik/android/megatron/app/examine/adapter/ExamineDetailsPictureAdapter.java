/*
 * Shows pictures from a list of URL strings, one per row. A tap on a row goes to
 * AppRouterTool.goToShowBigImage with the whole list and that row's index. onBindViewHolder loads
 * the picture through a tag check that skips an unchanged URL, and it sets a new click listener on
 * each bind. Each listener builds its own ClickMethodProxy on its first click and asks it whether
 * to drop the tap before routing.
 */
package com.tormevik.android.megatron.app.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;

public class ExamineDetailsPictureAdapter extends CustomAdapter<String, ExamineDetailsPictureAdapter.ViewHolder>{

    public ExamineDetailsPictureAdapter(Context context) {
        super(context, R.layout.adapter_examine_details_picture);
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        int pos = holder.getAdapterPosition();
        String photoUrl = getDataByPosition(pos);

        loadPicture(holder.pictureImage, photoUrl);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // The proxy is held per listener, so the debounce state belongs to this bound row and
            // is dropped when the next bind replaces the listener.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // Debounce: ignore the click when the proxy reports a repeated tap
                MethodHookParam methodHookParam = MethodHookParam.newInstance("com/tormevik/android/megatron/app/examine/adapter/ExamineDetailsPictureAdapter$1","onClick",new Object[]{view});
                if (clickProxy.onClickProxy(methodHookParam)) {
                    return;
                }
                // pos is the adapter position read at bind time; the data list is cast to
                // ArrayList<String> to pass it on.
                AppRouterTool.goToShowBigImage(context, (ArrayList<String>) getDataList(), pos);
            }
        });
    }

    // The tag holds the url last shown, so an unchanged picture is not loaded again
    private void loadPicture(ImageView imageView, String imageUrl) {
        String url = (String)imageView.getTag();
        if(url == null || !url.equals(imageUrl)){
            // No display options are given here, unlike the person avatars, which use the
            // OptionsUtils defaults.
            ImageLoader.getInstance().displayImage(imageUrl, imageView);
            imageView.setTag(imageUrl);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView pictureImage = findViewById(R.id.imvPicture);

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public final <T extends View> T findViewById(int resId) {
            return itemView.findViewById(resId);
        }
    }
}
