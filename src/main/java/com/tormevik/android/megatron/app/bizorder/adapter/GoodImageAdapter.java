package com.tormevik.android.megatron.app.bizorder.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GoodImageAdapter extends CustomAdapter<String, GoodImageAdapter.ViewHolder>{
    /**
     * At most this many images are shown, and a longer list gets one extra cell.
     */
    private int maxCount = 5;

    public GoodImageAdapter(Context context) {
        super(context, R.layout.adapter_good_image);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public ViewHolder createViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        // With maxCount 5, three images give three cells and eight images give six, where the
        // sixth cell replaces image six with a fixed drawable.
        if (dataList.size() <= maxCount)
            return dataList.size();
        else {
            return maxCount + 1;
        }
    }

    @Override
    public void onBindViewHolder(GoodImageAdapter.ViewHolder holder, int position) {
        final int index = holder.getAdapterPosition();
        String goodsImage = dataList.get(index);

        // The extra cell at position maxCount shows a local drawable, centred, instead of that
        // image. A tap there still opens the viewer at that index.
        if (index == maxCount) {
            ImageLoader.getInstance().displayImage("drawable://2131231690", holder.imvGoodImage);
            holder.imvGoodImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            ImageLoader.getInstance().displayImage(OSSImageUrlUtil.getResizeUrl(goodsImage), holder.imvGoodImage);
            holder.imvGoodImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        //显示大图
        holder.imvGoodImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer gets the whole list, including images beyond maxCount. The cast
                // requires dataList to be an ArrayList.
                AppRouterTool.goToShowBigImage(context, (ArrayList<String>) dataList, index);
            }
        });

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        public View rootView;
        public ImageView imvGoodImage;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imvGoodImage = (ImageView) itemView.findViewById(R.id.imvGoodImage);

        }
    }
}
