/*
 * Binds a list of photo strings to a GridView through a new DynamicGridviewAdapter. The last bound
 * list is kept in the view's tag, so repeated calls with an equal list leave the existing adapter
 * in place.
 */
package com.tormevik.android.megatron.app.ladynamic.util;

import android.content.Context;
import android.widget.GridView;

import com.tormevik.android.megatron.app.adapter.DynamicGridviewAdapter;

import java.util.List;

/**
 * GridView展示工具类
 */
public class GridViewShowUtil {
    /**
     * 绘制照片列表
     * @param context
     * @param gridView
     * @param photoList
     * @param columnCount
     */
    public static void drawPictureList(Context context, GridView gridView, List<String> photoList, int columnCount) {
        @SuppressWarnings("unchecked")
        List<String> preList = (List<String>) gridView.getTag();
        // List.equals compares elements in order. A new list instance holding the same strings in
        // the same order therefore counts as unchanged, and the column count is also applied only
        // when the list changes.
        if (preList == null || !preList.equals(photoList)) {
            gridView.setNumColumns(columnCount);
            DynamicGridviewAdapter dgAdapter = new DynamicGridviewAdapter(context, photoList);
            gridView.setAdapter(dgAdapter);
            gridView.setTag(photoList);
        }
    }
}
