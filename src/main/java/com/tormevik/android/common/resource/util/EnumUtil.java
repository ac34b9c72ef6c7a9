/*
 * Builds bottom-sheet picker dialogs for a list of enum constants or a list of strings. Each show
 * method inflates a layout and fills its RecyclerView through SelectEnumAdapter or
 * SelectNormalAdapter. It wires an item click that reports the picked value to the caller's
 * listener and then dismisses the dialog, plus a cancel or close control that dismisses without
 * reporting anything. All three then run the same sequence on CommonResourceDialog: set the custom
 * view, hide its button row, set a top-rounded background, place it at the bottom through
 * DialogUtil, cap its height at two thirds of the screen, and show it.
 */
package com.tormevik.android.common.resource.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.adapter.SelectEnumAdapter;
import com.tormevik.android.common.resource.adapter.SelectNormalAdapter;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;

import java.util.List;

public class EnumUtil {

    public interface OnSelectEnumListener<T extends Enum<T>>{
        void onSelect(T value);
    }

    /**
     * position is the adapter position of the tapped row, given alongside the string it holds.
     */
    public interface OnSelectNormalListener{
        void onSelect(String value, int position);
    }

    /**
     * Compares elements to target by identity, which is enough because each enum constant is a
     * single instance, and returns the first match. For [A, B, C] with target C it returns 2. A
     * null or empty list, or a target not in the list, yields 0, so the caller scrolls to the top.
     */
    private static <T extends Enum<T>> int indexOf(List<T> list, T target){
        int index = 0;

        if (ListUtil.isNotNullList(list)) {
            for(int i = 0; i < list.size(); i++){
                if(list.get(i) == target){
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * 显示可选择枚举对话框
     * @param context 上下文
     * @param dataList 数据列表
     * @param selectListener 选中值监听器
     * @param <T> 泛型限制，必须为枚举子类
     */
    public static <T extends Enum<T>> void showSelectEnumDialog(Context context, List<T> dataList, OnSelectEnumListener selectListener){

        // A new dialog, view and adapter are built on every call, so nothing is shared between
        // pickers or between calls.
        CommonResourceDialog dialog = new CommonResourceDialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_enum, null);
        RecyclerView rcyGroup = (RecyclerView) dialogView.findViewById(R.id.rcyGroup);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

        // This picker takes no title parameter, so the title is always this default text.
        tvTitle.setText("请选择");
        SelectEnumAdapter<T> adapter = new SelectEnumAdapter<>(context);
        adapter.setDataList(dataList);
        rcyGroup.setAdapter(adapter);
        rcyGroup.setLayoutManager(new LinearLayoutManager(context));
        // The listener runs before dismiss, and a null listener still lets a tap close the dialog.
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                T enumData = adapter.getDataByPosition(position);
                if(selectListener != null){
                    selectListener.onSelect(enumData);
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setDialogCustomView(dialogView, true);
        dialog.setBtnLayoutHide();
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(dialog);
        // The height cap uses integer math with the multiply first: a 1920 px screen gives
        // 1920*2/3 = 1280, and a 1000 px screen gives 2000/3 = 666.
        DialogUtil.setDialogMaxHeight(dialogView, dialog, DensityUtils.getScreenH(context) * 2 / 3);
        dialog.show();
    }

    /**
     * 显示可选择枚举对话框
     * @param context 上下文
     * @param dataList 数据列表
     * @param defaultValue 默认选中值
     * @param title 标题，为空时显示“请选择”
     * @param selectListener 选中值监听器
     * @param <T> 泛型限制，必须为枚举子类
     */
    public static <T extends Enum<T>> void showSelectEnumOnCheckedDialog(Context context, List<T> dataList, T defaultValue, String title, OnSelectEnumListener selectListener){
        
        CommonResourceDialog dialog = new CommonResourceDialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_on_checked, null);
        RecyclerView rcyGroup = dialogView.findViewById(R.id.rcyList);
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        ImageView imvClose = dialogView.findViewById(R.id.imvClose);

        // A null or empty title falls back to the default text.
        if(com.blankj.utilcode.util.StringUtils.isEmpty(title)){
            tvTitle.setText("请选择");
        } else {
            tvTitle.setText(title);
        }

        SelectEnumAdapter<T> adapter = new SelectEnumAdapter<>(context);
        // The bold-on-checked option and the pre-checked value are set on the adapter before the
        // list is attached.
        adapter.setOnlyCheckBold(true);
        adapter.setDataList(dataList);
        adapter.setChecked(defaultValue);
        rcyGroup.setAdapter(adapter);
        rcyGroup.setLayoutManager(new LinearLayoutManager(context));
        // The cast holds because the manager set on the previous line is a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rcyGroup.getLayoutManager();
        // Puts the default item at the top with zero offset; if it is not in the list, indexOf
        // gives 0 and the list stays at its start.
        layoutManager.scrollToPositionWithOffset(indexOf(dataList, defaultValue), 0);
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                T enumData = adapter.getDataByPosition(position);
                // The tapped value is first marked checked in the adapter, then handed to the
                // listener, and then the dialog closes.
                adapter.setChecked(enumData);
                if(selectListener != null){
                    selectListener.onSelect(enumData);
                }
                dialog.dismiss();
            }
        });

        // The close icon only dismisses; selectListener is not called, so a caller gets no event
        // when the user backs out.
        imvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setDialogCustomView(dialogView, true);
        dialog.setBtnLayoutHide();
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(dialog);
        DialogUtil.setDialogMaxHeight(dialogView, dialog, DensityUtils.getScreenH(context) * 2 / 3);
        dialog.show();
    }


    /**
     * 显示可选择对话框
     *
     * @param context        上下文
     * @param dataList       数据列表
     * @param tips           标题，为空时显示“请选择”
     * @param selectListener 选中值监听器
     */
    public static void showSelectNormalDialog(Context context, List<String> dataList, String tips, OnSelectNormalListener selectListener) {

        // Reuses the enum picker's layout and view ids, with strings in place of constants.
        CommonResourceDialog dialog = new CommonResourceDialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_enum, null);
        RecyclerView rcyGroup = (RecyclerView) dialogView.findViewById(R.id.rcyGroup);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

        if (com.blankj.utilcode.util.StringUtils.isEmpty(tips)) {
            tvTitle.setText("请选择");
        } else {
            tvTitle.setText(tips);
        }
        SelectNormalAdapter adapter = new SelectNormalAdapter(context);
        adapter.setDataList(dataList);
        rcyGroup.setAdapter(adapter);
        rcyGroup.setLayoutManager(new LinearLayoutManager(context));
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View v, int position) {
                String data = adapter.getDataByPosition(position);
                if (selectListener != null) {
                    // Passing the position as well as the text lets callers tell apart rows whose
                    // strings are equal.
                    selectListener.onSelect(data, position);
                }
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Same styling and sizing sequence as the enum pickers, ending with show().
        dialog.setDialogCustomView(dialogView, true);
        dialog.setBtnLayoutHide();
        dialog.setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(dialog);
        DialogUtil.setDialogMaxHeight(dialogView, dialog, DensityUtils.getScreenH(context) * 2 / 3);
        dialog.show();
    }
}
