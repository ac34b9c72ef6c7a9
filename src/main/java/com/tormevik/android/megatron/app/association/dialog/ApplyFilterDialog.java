/*
 * Shows a bottom sheet where the user picks one apply type from a two-column grid, then hands the
 * resulting ApplyFilterVO back through OnSelectFilterCallBack. The constructor inflates the
 * layout, builds and fills the adapter, marks the current choice, and then wires the clicks. Item
 * taps and Clear change the shared filter field and call refreshChecked to redraw the marks. Only
 * Confirm passes the filter to the callback; Close just dismisses.
 */
package com.tormevik.android.megatron.app.association.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.association.adapter.DialogFilterCommonEnumAdapter;
import com.tormevik.android.megatron.app.bean.association.AssociationApplyType;
import com.tormevik.android.megatron.app.bean.find.ApplyFilterVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请筛选弹窗
 */
public class ApplyFilterDialog extends CommonResourceDialog {

    private Context context;
    private ImageView closeImage;
    private RecyclerView typeList;
    private QMUIRoundButton clearButton;
    private QMUIRoundButton confirmButton;
    private DialogFilterCommonEnumAdapter adapter;
    /**
     * Starts as the object the caller passed in, so item taps write into the caller's instance
     * until Clear swaps in a fresh ApplyFilterVO; whatever it holds when Confirm is tapped is what
     * the callback receives.
     */
    private ApplyFilterVO filter;

    private OnSelectFilterCallBack callBack;

    public interface OnSelectFilterCallBack {
        void onSelect(@NonNull ApplyFilterVO filter);
    }

    public ApplyFilterDialog(Context context, @NonNull ApplyFilterVO filter) {
        super(context);
        this.context = context;
        this.filter = filter;
        // findViews must run first because initAdapter attaches to typeList, and initViews must
        // run before bindListeners because the listeners are registered on the adapter it creates.
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The cast holds because loadData fills this adapter only with
                // AssociationApplyType values; the enum's value, not the enum, is stored, so
                // refreshChecked maps it back with getEnumForId.
                AssociationApplyType applyType = (AssociationApplyType) adapter.getDataByPosition(position);
                filter.setApplyType(applyType.getValue());
                refreshChecked();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Each listener builds its proxy once and keeps it in a field, so its state
                // carries across taps; when onClickProxy returns true for this class path, method
                // name and view, the tap is dropped.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/ApplyFilterDialog$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/ApplyFilterDialog$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // This replaces the object rather than resetting it, so the caller's instance
                // keeps its last selection while the dialog now holds an empty filter.
                filter = new ApplyFilterVO();
                refreshChecked();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/ApplyFilterDialog$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The dialog is dismissed before the callback runs, and the callback gets the
                // current field, which may be the fresh object created by Clear.
                dismiss();
                if (callBack != null) {
                    callBack.onSelect(filter);
                }
            }
        });
    }

    public void setOnSelectFilterCallBack(OnSelectFilterCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 刷新选中状态
     */
    private void refreshChecked() {
        if (filter != null) {
            // The whole list is redrawn because the item that was checked before must also lose
            // its mark.
            adapter.setChecked(AssociationApplyType.getEnumForId(filter.getApplyType()));
            adapter.notifyDataSetChanged();
        }
    }

    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apply_filter, null);
        closeImage = view.findViewById(R.id.imvClose);
        typeList = view.findViewById(R.id.rcyApplyType);
        clearButton = view.findViewById(R.id.btnClear);
        confirmButton = view.findViewById(R.id.btnOk);

        setDialogCustomView(view, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    private void loadData() {
        List<AssociationApplyType> enumList = new ArrayList<>();
        for (AssociationApplyType applyType : AssociationApplyType.values()) {
            // UNKNOWN is left out, so it is never offered and an item tap always stores a real
            // apply type.
            if (AssociationApplyType.UNKNOWN == applyType) {
                continue;
            }
            enumList.add(applyType);
        }
        adapter.setDataList(enumList);
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new DialogFilterCommonEnumAdapter<AssociationApplyType>(context);
        typeList.setAdapter(adapter);
        // Two columns with a 10 dp gap converted to pixels, and nested scrolling is turned off for
        // the grid.
        typeList.setLayoutManager(new GridLayoutManager(context, 2));
        typeList.setNestedScrollingEnabled(false);
        typeList.addItemDecoration(new DialogFilterCommonEnumAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));
    }

    private void initViews() {
        // A null filter, despite the @NonNull mark, is replaced with an empty ApplyFilterVO so
        // later steps and refreshChecked can rely on it.
        if (filter == null) {
            filter = new ApplyFilterVO();
        }
        initAdapter();
        loadData();
        refreshChecked();
    }
}
