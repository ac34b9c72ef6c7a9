/*
 * Binds MiniappInfo items to grid cells: newViewHolder caches each cell's icon, name and badge
 * views, and fillViewContent fills them for a position. Only the item with code "6" can show a
 * badge, driven by the stored new-dynamic and new-feedback counts. The item with code "689527"
 * gets a local "more" drawable instead of a downloaded logo.
 */
package com.tormevik.android.megatron.app.adhibition.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.MiniappInfo;
import com.tormevik.android.megatron.app.util.IndexActivityPrefenceUtil;
import com.tormevik.android.megatron.app.util.OptionsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 应用列表适配器
 */
public class AppListAdapter extends EasyAdapter<MiniappInfo, AppListAdapter.ViewHolder> {

    private ImageLoader imageLoader;//图片加载对象
	private DisplayImageOptions displayOptions;

	public AppListAdapter(Context context) {
		super(context, R.layout.grv_item_mode);

        imageLoader = ImageLoader.getInstance();

        displayOptions = OptionsUtils.getDefaultAppOptions();
	}

	@Override
	public void fillViewContent(MiniappInfo data, ViewHolder vh, int position) {

		// 加载应用列表图标
        loadAppIcon(vh.iconView, data);

		// 加载应用列表名称
		vh.nameView.setText(data.getName());

		// 加载动态消息标签
		if ("6".equals(data.getCode())) {
			int msgDynamicCount = IndexActivityPrefenceUtil.getNewDynamicCount(context);
			int msgFeedBackCount = IndexActivityPrefenceUtil.getNewFeedBackCount(context);

			// If both counts are zero the badge is hidden. A nonzero feedback count is shown as a
			// number at 16dp; a dynamic count alone shows an empty 10dp dot. Example: feedback 3
			// and dynamic 5 shows "3" at 16dp.
			if (msgDynamicCount == 0 && msgFeedBackCount == 0) {
				vh.badgeView.setVisibility(View.GONE);
			} else {
				vh.badgeView.setVisibility(View.VISIBLE);

				// 动态反馈栏目下右上角显示数字
				if (msgFeedBackCount != 0) {
                    vh.badgeView.setText(msgFeedBackCount + "");
					vh.badgeView.setWidth(SystemTool.pixelsFromDP(context, 16));
					vh.badgeView.setHeight(SystemTool.pixelsFromDP(context, 16));
				} else {
                    vh.badgeView.setText("");
                    vh.badgeView.setWidth(SystemTool.pixelsFromDP(context, 10));
                    vh.badgeView.setHeight(SystemTool.pixelsFromDP(context, 10));
				}
			}
		} else {
            // The badge is hidden explicitly because a recycled cell may still show a badge from
            // an earlier code "6" item.
            vh.badgeView.setVisibility(View.GONE);
		}
	}

	@Override
    public ViewHolder newViewHolder(View convertView) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.iconView = convertView.findViewById(R.id.imvModePic);
        viewHolder.nameView = convertView.findViewById(R.id.tvModeStr);
        viewHolder.badgeView = convertView.findViewById(R.id.tvNewDynamicCount);

        return viewHolder;
    }

    /**
     * 加载应用列表图标
     * @param imvModePic 图标放置地
     * @param data 数据
     */
    private void loadAppIcon(ImageView imvModePic, MiniappInfo data) {
        //特殊处理更多
        if("689527".equals(data.getCode())){
            imvModePic.setImageResource(R.drawable.icon_index_more);
            // Clearing the tag makes sure the check below cannot match when this view is reused
            // for an ordinary item, so that item's logo is loaded.
            imvModePic.setTag(null);//先空掉
        }else{
            String tag = (String) imvModePic.getTag();
            // The view's tag holds the last logo URL requested for it, so rebinding the same item
            // skips a reload and the icon does not flicker.
            if(tag == null || !tag.equals(data.getLogo())) {//图片地址不一致才重新加载
                imageLoader.displayImage(data.getLogo(), imvModePic, displayOptions);
                imvModePic.setTag(data.getLogo());
            }
        }
    }

    static class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView badgeView;
    }

}
