/*
 * Connects a PopupButton to a single-choice list inflated from pop_upcoming_common. Each variant
 * fills a RecyclerView through an adapter, marks the initial choice, sets the vertical offset and
 * then hands the view to the button, which opens it on click. Choosing a row dismisses the popup,
 * moves the highlight to that row and then reports the value and its position to the optional
 * callback.
 */
package com.tormevik.android.common.resource.ui.popupbuttonlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.adapter.CustomAdapter;

import java.util.List;

public class PopupButtonUtil {

    /**
     * 显示枚举下拉框
     */
    public static <T extends Enum<T>> void showCommonEnumPopupButton(Context context, PopupButton popupButton, int popButtonTopY, List<T> list, T selectedItem, OnEnumSelectedCallback<T> selectedCallback){
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_upcoming_common,null,false);
        RecyclerView rcyList = popView.findViewById(R.id.rcyList);
        // Enum rows are matched to selectedItem by identity, so a null selectedItem leaves every
        // row unhighlighted.
        final UpcomingCommonEnumAdapter<T> commonAdapter = new UpcomingCommonEnumAdapter<>(context);
        commonAdapter.setDataList(list);
        rcyList.setAdapter(commonAdapter);
        rcyList.setLayoutManager(new LinearLayoutManager(context));
        commonAdapter.setChecked(selectedItem);
        commonAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Dismissing first runs the button's onDismiss, so the normal look and any onHide
                // call happen before the callback below.
                popupButton.hidePopup();
                T value = commonAdapter.getDataByPosition(position);
                commonAdapter.setChecked(value);
                if(selectedCallback != null){
                    selectedCallback.onSelected(value,position);
                }
            }
        });
        // The offset must be set before setPopupView because the window height is fixed when the
        // window is first built; on a button that already has a window, neither call changes it.
        popupButton.setShowY(popButtonTopY);
        popupButton.setPopupView(popView);
    }

    /**
     * 显示通用下拉框
     */
    public static void showCommonPopupButton(Context context, PopupButton popupButton, int popButtonTopY,
                                             List<String> list, int selection, OnSelectedCallback onSelectedCallback){
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_upcoming_common,null,false);
        RecyclerView rcyList = popView.findViewById(R.id.rcyList);
        final UpcomingCommonAdapter commonAdapter = new UpcomingCommonAdapter(context);
        commonAdapter.setDataList(list);
        rcyList.setAdapter(commonAdapter);
        rcyList.setLayoutManager(new LinearLayoutManager(context));
        // selection is a list index; an index outside the list, such as -1, highlights no row.
        commonAdapter.setSelection(selection);
        commonAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                popupButton.hidePopup();
                commonAdapter.setSelection(position);
                if(onSelectedCallback != null){
                    // The value is read back from the adapter by position, so it is the string
                    // shown in the tapped row.
                    onSelectedCallback.onSelected(commonAdapter.getDataByPosition(position),position);
                }
            }
        });
        popupButton.setShowY(popButtonTopY);
        popupButton.setPopupView(popView);
    }

    public interface OnEnumSelectedCallback<T extends Enum<T>>{
        void onSelected(T value,int position);
    }

    public interface OnSelectedCallback{
        void onSelected(String value, int position);
    }
}
