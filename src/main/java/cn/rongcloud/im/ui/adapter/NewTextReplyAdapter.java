/*
 * Shows a list of UserInfo objects as item_reply rows, each with the user's name and portrait.
 * getView inflates a new row only when it has no reusable view carrying a holder tag. It caches
 * the name and image views in a ViewHolder stored as that tag, then fills them from the user at
 * the given position. The constructor stores the caller's list itself rather than a copy, so the
 * count and rows always reflect that list's current contents.
 */
package cn.rongcloud.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rongcloud.im.R;
import cn.rongcloud.im.utils.Resource;

import io.rong.imkit.widget.AsyncImageView;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class NewTextReplyAdapter extends BaseAdapter {

    private LayoutInflater mLayoutInflater;
    private List<UserInfo> mNumberList;
    private Context mContext;

    public NewTextReplyAdapter(Context context, List<UserInfo> numberList) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mNumberList = numberList;
    }

    @Override
    public int getCount() {
        return mNumberList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNumberList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids shift whenever entries are inserted or
        // removed ahead of an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Resource resource = new Resource(mNumberList.get(position).getPortraitUri());

        ViewHolder holder = null;
        // A recycled view without a tag is treated like a missing one and replaced, so the cast in
        // the else branch only ever sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_reply, parent, false);
            holder = new ViewHolder();
            holder.mUserName = (TextView) convertView.findViewById(R.id.text1);
            holder.mImageView = (AsyncImageView) convertView.findViewById(R.id.reply1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // Both getName() and getPortraitUri() have toString() called on them, so every
            // UserInfo in the list needs a non-null name and portrait URI.
            holder.mUserName.setText(mNumberList.get(position).getName().toString());
            holder.mImageView.setResource(mNumberList.get(position).getPortraitUri().toString(), R.drawable.de_default_portrait);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mUserName;
        AsyncImageView mImageView;
    }

}
