/*
 * Binds search results of three kinds, map-derived addresses, history entries and other networks,
 * to rows showing name, contact, phone and address. Each kind gets its own icon. With showTitle
 * on, a section header appears above the first row of each kind, tracked by three position fields
 * that are set the first time a row of that kind is bound. Only network rows get an edit click
 * listener, which passes through a click proxy and forwards the bound position to
 * OnItemViewClickListener. The final visibility of the edit button is decided by showEdit for
 * every kind.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.bean.laset.info.Network;
import com.tormevik.android.megatron.app.resources.R;

/**
 * 编辑搜索网点列表适配器
 *
 */
public class LASearchPointAdapter extends EasyAdapter<Network, LASearchPointAdapter.SearchPointViewHolder> {

    private boolean showEdit;
    private boolean showTitle = true;
    /**
     * -1 leaves the layout's own background in place.
     */
    private int itemBackgroundResource = -1;
    private static final int NO_POSITION = -1;

    /**
     * Each field holds the position of the first bound row of its kind, or NO_POSITION until such
     * a row appears. No shown method resets these fields, so from then on only that position shows
     * the header.
     */
    private int firstMapPosition = NO_POSITION;
    private int firstHistoryPosition = NO_POSITION;
    private int firstOtherPosition = NO_POSITION;

    /**
     *列表单项内的布局监听事件接口
     */
    public interface OnItemViewClickListener{
        /**
         * Receives the position captured when a network row was bound.
         */
        void onEditClickListener(int position);
    }

    static class SearchPointViewHolder{
        LinearLayout layout;
        ImageView leftIcon;
        ImageView editButton;

        TextView positionNameText;
        TextView contactNameText;
        TextView contactPhoneText;
        TextView addressText;

        TextView titleText;
        View titleLayout;
    }

    /**
     * Every row inflates adapter_la_search_network.
     */
    public LASearchPointAdapter(Context context) {
        super(context, R.layout.adapter_la_search_network);
    }

    @Override
    public void fillViewContent(Network item, SearchPointViewHolder viewHolder, final int position) {
        // The text fields are set for every kind before branching, so a recycled row never keeps
        // the previous item's text.
        viewHolder.contactNameText.setText(item.getContactName());
        viewHolder.contactPhoneText.setText(item.getContactPhone());
        viewHolder.positionNameText.setText(item.getName());
        viewHolder.addressText.setText(item.getAddress());

        // Map entries are checked first, so an item flagged as both map and history is shown as a
        // map entry.
        if(item.isMapInfo()){
            if(showTitle){
                // Headers assume each kind forms one contiguous run. With map rows at 0 to 2 and
                // history at 3 to 5, positions 0 and 3 show headers and every other row hides its
                // header.
                if(firstMapPosition == NO_POSITION){
                    firstMapPosition = position;
                }

                if(firstMapPosition == position){
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleText.setText("相关地址");
                }else{
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }
            }else{
                viewHolder.titleLayout.setVisibility(View.GONE);
            }

            // Map and history rows clear the listener, since a recycled view may still carry one
            // set for a network row.
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.editButton.setOnClickListener(null);
            viewHolder.leftIcon.setBackgroundResource(R.drawable.icon_location_big);
            viewHolder.addressText.setVisibility(View.VISIBLE);
        }else if(item.isHistory()){
            if(showTitle) {
                if (firstHistoryPosition == NO_POSITION) {
                    firstHistoryPosition = position;
                }

                if (firstHistoryPosition == position) {
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleText.setText("历史记录");
                } else {
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }
            }else{
                viewHolder.titleLayout.setVisibility(View.GONE);
            }

            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.editButton.setOnClickListener(null);
            viewHolder.leftIcon.setBackgroundResource(R.drawable.icon_history);
            // History rows hide the address line.
            viewHolder.addressText.setVisibility(View.GONE);
        }else{
            if(showTitle) {
                if (firstOtherPosition == NO_POSITION) {
                    firstOtherPosition = position;
                }

                if (firstOtherPosition == position) {
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleText.setText("网点");
                } else {
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }
            }else{
                viewHolder.titleLayout.setVisibility(View.GONE);
            }

            viewHolder.editButton.setVisibility(View.VISIBLE);
            // A new listener is made on every bind so it captures this row's position. The proxy
            // drops the click when onClickProxy returns true.
            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if(clickMethodProxy == null){
                        clickMethodProxy = new ClickMethodProxy();
                    }

                    com.ixrafen.debounce.lib.MethodHookParam methodHookParam = com.ixrafen.debounce.lib.MethodHookParam.newInstance(
                            "com/tormevik/android/megatron/app/laset/adapter/LASearchPointAdapter$1",
                            "onClick",
                            new Object[]{v});
                    if(clickMethodProxy.onClickProxy(methodHookParam)){
                        return;
                    }

                    if (onItemViewClickListener != null) {
                        onItemViewClickListener.onEditClickListener(position);
                    }
                }
            });

            viewHolder.leftIcon.setBackgroundResource(R.drawable.icon_building);
            viewHolder.addressText.setVisibility(View.VISIBLE);
        }

        // This overrides the visibility set in each branch. When showEdit is true the icon shows
        // on map and history rows too, though only network rows have a listener.
        if (showEdit) {
            viewHolder.editButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.editButton.setVisibility(View.GONE);
        }

        if (itemBackgroundResource != -1) {
            viewHolder.layout.setBackgroundResource(itemBackgroundResource);
        }
    }

    @Override
    public SearchPointViewHolder newViewHolder(View as) {
        SearchPointViewHolder holder = new SearchPointViewHolder();
        holder.layout = (LinearLayout) as.findViewById(R.id.lltSearchNetwork);
        holder.leftIcon = (ImageView) as.findViewById(R.id.imgLeft);
        holder.editButton = (ImageView) as.findViewById(R.id.imgEdit);
        holder.positionNameText = (TextView) as.findViewById(R.id.tevPositionName);
        holder.contactNameText = (TextView) as.findViewById(R.id.tevContactName);
        holder.contactPhoneText = (TextView) as.findViewById(R.id.tevContactPhone);
        holder.addressText = (TextView) as.findViewById(R.id.tevAddress);
        holder.titleText = (TextView) as.findViewById(R.id.tevTitle);
        holder.titleLayout = as.findViewById(R.id.lltTitle);

        return holder;
    }

    public OnItemViewClickListener getOnItemViewClickListener() {
        return onItemViewClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    private OnItemViewClickListener onItemViewClickListener;

    public void setShowEdit(boolean showEdit) {
        this.showEdit = showEdit;
    }

    public void setItemBackgroundResource(int itemBackgroundResource) {
        this.itemBackgroundResource = itemBackgroundResource;
    }

    public boolean isShowEdit() {
        return showEdit;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    /**
     * Read during binding, so rows already on screen keep their header until they are rebound.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
