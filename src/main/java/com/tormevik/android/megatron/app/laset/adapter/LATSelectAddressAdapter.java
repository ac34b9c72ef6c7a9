/*
 * Binds address entries of three kinds, map-derived, history and other saved addresses, to rows
 * with name, contact, phone and address. With showTitle on, the first bound row of each kind shows
 * a section header, found through three position fields that are set lazily while binding. Map and
 * history rows always hide the edit button. Other rows show it only when showEdit is set, and they
 * get a listener that passes through a click proxy and forwards the bound position to
 * OnItemViewClickListener.
 */
package com.tormevik.android.megatron.app.laset.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.resource.adapter.EasyAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.resources.R;

/**
 * 选择地址列表适配器
 *
 */
public class LATSelectAddressAdapter extends EasyAdapter<AreaInfo, LATSelectAddressAdapter.SelectAddressViewHolder> {

    private static final int NO_POSITION = -1;
    private boolean showEdit;
    private boolean showTitle = true;
    /**
     * -1 leaves the layout's own background in place.
     */
    private int itemBackgroundResource = -1;

    /**
     * Each field holds the first position bound for its kind, or NO_POSITION before one is seen;
     * no shown method resets them.
     */
    private int firstMapPosition = NO_POSITION;
    private int firstHistoryPosition = NO_POSITION;
    private int firstOtherPosition = NO_POSITION;

    /**
     * Called for the edit icon on rows that are neither map nor history entries.
     */
    public interface OnItemViewClickListener {
        void onEditClickListener(int position);
    }

    static class SelectAddressViewHolder {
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

    public LATSelectAddressAdapter(Context context) {
        super(context, R.layout.adapter_lat_select_address);
    }

    @Override
    public void fillViewContent(AreaInfo item, SelectAddressViewHolder viewHolder, final int position) {
        // The text is set before branching, so recycled rows always show the current item.
        viewHolder.contactNameText.setText(item.getContactName());
        viewHolder.contactPhoneText.setText(item.getContactPhone());
        viewHolder.positionNameText.setText(item.getName());
        viewHolder.addressText.setText(item.getAddress());

        // The map check runs first, so an item that reports both map and history is shown as a map
        // entry.
        if (item.isMapInfo()) {
            if (showTitle) {
                // With map rows at 0 and 1 and history at 2 to 4, positions 0 and 2 record their
                // kinds and show headers; every other row hides its header.
                if (firstMapPosition == NO_POSITION) {
                    firstMapPosition = position;
                }

                if (firstMapPosition == position) {
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleText.setText("相关地址");
                } else {
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.titleLayout.setVisibility(View.GONE);
            }

            // Map and history rows hide the edit button whatever showEdit says.
            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.leftIcon.setBackgroundResource(R.drawable.icon_location_big);
            viewHolder.addressText.setVisibility(View.VISIBLE);
        } else if (item.isHistory()) {
            if (showTitle) {
                if (firstHistoryPosition == NO_POSITION) {
                    firstHistoryPosition = position;
                }

                if (firstHistoryPosition == position) {
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleText.setText("历史记录");
                } else {
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.titleLayout.setVisibility(View.GONE);
            }

            viewHolder.editButton.setVisibility(View.GONE);
            viewHolder.leftIcon.setBackgroundResource(R.drawable.icon_history);
            // History rows hide the address line.
            viewHolder.addressText.setVisibility(View.GONE);
        } else {
            if (showTitle) {
                if (firstOtherPosition == NO_POSITION) {
                    firstOtherPosition = position;
                }

                if (firstOtherPosition == position) {
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleText.setText("常用地址");
                } else {
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.titleLayout.setVisibility(View.GONE);
            }

            // Unlike the other two kinds, the edit icon here follows showEdit.
            if (showEdit) {
                viewHolder.editButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.editButton.setVisibility(View.GONE);
            }
            // A new listener is made on every bind so it captures this row's position. When
            // onClickProxy returns true the click is dropped.
            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                private ClickMethodProxy clickMethodProxy;

                @Override
                public void onClick(View v) {
                    if (clickMethodProxy == null) {
                        clickMethodProxy = new ClickMethodProxy();
                    }

                    com.ixrafen.debounce.lib.MethodHookParam methodHookParam = com.ixrafen.debounce.lib.MethodHookParam.newInstance(
                            "com/tormevik/android/megatron/app/laset/adapter/LATSelectAddressAdapter$1",
                            "onClick",
                            new Object[]{v});
                    if (clickMethodProxy.onClickProxy(methodHookParam)) {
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



        // Applied only when set; at -1 the row keeps its existing background.
        if (itemBackgroundResource != -1) {
            viewHolder.layout.setBackgroundResource(itemBackgroundResource);
        }
    }

    @Override
    public SelectAddressViewHolder newViewHolder(View as) {
        SelectAddressViewHolder holder = new SelectAddressViewHolder();
        holder.layout = (LinearLayout) as.findViewById(R.id.lltSelectAddress);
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


    public boolean isShowTitle() {
        return showTitle;
    }

    /**
     * Read during binding, so visible rows change only when they are rebound.
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }
}
