/*
 * Fills a PopupButton with a one-column list of choices, either strings or enum constants, and
 * routes item clicks to a callback. Each method inflates the same list layout, sets the starting
 * selection, and passes the view and a vertical offset to the PopupButton; neither method opens
 * the popup itself. On a click the popup is hidden, the adapter's selection moves to the clicked
 * row, and the callback, if there is one, receives the item and its position.
 */
package com.tormevik.android.megatron.app.association.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.UpcomingCommonAdapter;
import com.tormevik.android.megatron.app.association.adapter.UpcomingCommonEnumAdapter;
import com.tormevik.android.megatron.app.lamain.widget.popupbuttonlibrary.PopupButton;

import java.util.List;

/**
 * popupButton工具类
 */
public class PopupButtonUtil {

    /**
     * 显示普通的popupButton
     */
    public static void showCommonPopupButton(Context context, final PopupButton popupButton, int showY, List<String> dataList, int selectedIndex, final OnSelectedCallback selectedCallback) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_upcoming_common, null);
        RecyclerView rcyList = popupView.findViewById(R.id.rcyList);
        final UpcomingCommonAdapter adapter = new UpcomingCommonAdapter(context);
        adapter.setDataList(dataList);
        rcyList.setAdapter(adapter);
        rcyList.setLayoutManager(new LinearLayoutManager(context));
        // The selection is an index into dataList and is set before any click, so the current
        // choice is marked when the list first shows.
        adapter.setSelection(selectedIndex);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The popup is hidden before the selection moves and before the callback runs.
                popupButton.hidePopup();
                adapter.setSelection(position);
                if(selectedCallback != null){
                    // Passes the string the adapter holds at the clicked position, together with
                    // that position.
                    selectedCallback.onSelected(adapter.getDataByPosition(position), position);
                }
            }
        });

        // Each call builds a new view and a new adapter, so calling again with another list
        // rebuilds the choices.
        popupButton.setShowY(showY);
        popupButton.setPopupView(popupView);
    }

    /**
     * 显示枚举选项的popupButton
     */
    public static <T extends Enum<T>> void showCommonEnumPopupButton(Context context, final PopupButton popupButton, int showY, List<T> enumList, T selectedEnum, final OnEnumSelectedCallback selectedCallback) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_upcoming_common, null);
        RecyclerView rcyList = popupView.findViewById(R.id.rcyList);
        final UpcomingCommonEnumAdapter adapter = new UpcomingCommonEnumAdapter(context);
        adapter.setDataList(enumList);
        rcyList.setAdapter(adapter);
        rcyList.setLayoutManager(new LinearLayoutManager(context));
        // The selection is set by enum value rather than by index, so it does not depend on where
        // that constant sits in enumList.
        adapter.setChecked(selectedEnum);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                popupButton.hidePopup();
                // The item is cast to T to match the type of enumList, and the check mark then
                // moves to the chosen constant.
                T chooseEnum = (T) adapter.getDataByPosition(position);
                adapter.setChecked(chooseEnum);
                if(selectedCallback != null){
                    selectedCallback.onSelected(chooseEnum, position);
                }
            }
        });

        popupButton.setShowY(showY);
        popupButton.setPopupView(popupView);
    }

    /**
     * Receives the chosen constant and its row index.
     */
    public interface OnEnumSelectedCallback<T extends Enum<T>> {
        void onSelected(T selectItem, int position);
    }

    /**
     * Receives the chosen string and its row index.
     */
    public interface OnSelectedCallback {
        void onSelected(String selectItem, int position);
    }
}
