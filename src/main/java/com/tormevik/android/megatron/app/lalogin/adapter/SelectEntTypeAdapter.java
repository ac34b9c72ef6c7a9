/*
 * Fills rows of an enterprise type list from EntTypeVO items through the EasyAdapter base.
 * newViewHolder collects a row's views, and fillViewContent sets the resized type image, the name,
 * an optional remark and the divider visibility. Rows from adapter_select_ent_type carry two
 * dividers, and the row position decides which one is visible.
 */
package com.tormevik.android.megatron.app.lalogin.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.aliyunoss.OSSImageUrlUtil;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.EntTypeVO;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 选择企业类型列表适配器
 *
 */
public class SelectEntTypeAdapter extends EasyAdapter<EntTypeVO, SelectEntTypeAdapter.SelectEntTypeViewHolder> {


    public SelectEntTypeAdapter(Context context) {
        super(context,R.layout.adapter_select_ent_type);
    }

    @Override
    public void fillViewContent(EntTypeVO data, SelectEntTypeViewHolder viewHolder, int position) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        //根据缩略图大小重新拼接URL
        String resizeUrl = OSSImageUrlUtil.getResizeUrl(data.getPicUrl());
        // Loads the rewritten URL from OSSImageUrlUtil, not the raw picUrl, with the default
        // enterprise type display options.
        imageLoader.displayImage(resizeUrl, viewHolder.typeImage, OptionsUtils.getDefaultEntTypeOptions());

        viewHolder.nameText.setText(data.getName());

        // A remark is shown only when StringUtils.isNotEmpty passes; otherwise the view is GONE so
        // it takes no space.
        if(StringUtils.isNotEmpty(data.getRemark())){
            viewHolder.remarkText.setText(data.getRemark());
            viewHolder.remarkText.setVisibility(View.VISIBLE);
        }else{
            viewHolder.remarkText.setVisibility(View.GONE);
        }

        // Exactly one divider is visible per row: position 0 shows only the top divider, and for
        // example position 3 shows only the middle one, so the list gets a top edge once and
        // separators between later rows.
        if(position == 0){
            viewHolder.topDivider.setVisibility(View.VISIBLE);
            viewHolder.middleDivider.setVisibility(View.GONE);
        }else{
            viewHolder.topDivider.setVisibility(View.GONE);
            viewHolder.middleDivider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public SelectEntTypeViewHolder newViewHolder(View convertView) {
        SelectEntTypeViewHolder viewHolder = new SelectEntTypeViewHolder();
        viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.imvEntType);
        viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
        viewHolder.remarkText = (TextView) convertView.findViewById(R.id.tvRemark);
        viewHolder.topDivider = convertView.findViewById(R.id.viewTopDivider);
        viewHolder.middleDivider = convertView.findViewById(R.id.viewMiddleDivider);
        return viewHolder;
    }

    static class SelectEntTypeViewHolder{
        ImageView typeImage;
        TextView nameText;
        TextView remarkText;
        View topDivider,middleDivider;
    }
}
