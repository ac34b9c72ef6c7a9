/*
 * Renders user search results as item_search_friend rows through EasyAdapter. EasyAdapter calls
 * newViewHolder to cache the avatar and name views, and fillViewContent to bind one result to
 * them. The avatar comes from the result's portrait URL when it has one. Otherwise the shared
 * ImageLoader is given a default avatar generated from the nickname and id, and both cases use the
 * App-wide display options.
 */
package cn.rongcloud.im.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.im.App;
import cn.rongcloud.im.R;
import cn.rongcloud.im.server.response.GetUserInfoByKeywordResponse;
import cn.rongcloud.im.server.utils.RongGenerate;
import cn.rongcloud.im.server.widget.SelectableRoundedImageView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 添加好友模糊搜索Adapter
 */
public class SearchFriendAdapter extends EasyAdapter<GetUserInfoByKeywordResponse.ResultEntity, SearchFriendAdapter.ViewHolder> {
    
    public SearchFriendAdapter(Context context) {
        super(context, R.layout.item_search_friend);
    }

    @Override
    public void fillViewContent(GetUserInfoByKeywordResponse.ResultEntity entity, ViewHolder holder,
            int position) {
        // TextUtils.isEmpty is true for both null and "", so either form of missing URL takes the
        // generated-avatar branch.
        if (TextUtils.isEmpty(entity.getPortraitUrl())) {
            ImageLoader.getInstance().displayImage(RongGenerate.generateDefaultAvatar(entity.getNickname(), entity.getId()), holder.searchImage, App.getOptions());
        } else {
            ImageLoader.getInstance().displayImage(entity.getPortraitUrl(), holder.searchImage, App.getOptions());
        }
        holder.searchName.setText(entity.getNickname());
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        // Only the two views bound in fillViewContent are looked up, once per inflated row.
        ViewHolder holder = new ViewHolder();
        holder.searchImage = (SelectableRoundedImageView) view
                .findViewById(R.id.search_header);
        holder.searchName = (TextView) view.findViewById(R.id.search_name);
        return holder;
    }

    static class ViewHolder {
        SelectableRoundedImageView searchImage;
        TextView searchName;
    }
}
