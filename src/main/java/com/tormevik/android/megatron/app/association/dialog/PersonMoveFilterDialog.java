/*
 * Shows a bottom sheet with two independent two-column grids, one for the move type and one for
 * the move state, and builds a PersonMoveFilterVO from one choice in each. The constructor
 * inflates the layout, creates and fills both adapters, marks the current values, and only then
 * wires the listeners, because those listeners are registered on the adapters. A tap in either
 * grid writes one field of the shared filter and calls refreshChecked, which redraws both grids.
 * Clear swaps in an empty filter, Confirm dismisses and reports the filter to the callback, and
 * Close dismisses without reporting.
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
import com.tormevik.android.megatron.app.bean.association.AssociationMoveStatus;
import com.tormevik.android.megatron.app.bean.association.AssociationPersonChangeRecordType;
import com.tormevik.android.megatron.app.bean.find.PersonMoveFilterVO;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员变动筛选弹窗
 */
public class PersonMoveFilterDialog extends CommonResourceDialog {

    private Context context;
    private ImageView closeImage;
    private RecyclerView moveTypeList;
    private RecyclerView moveStateList;
    private QMUIRoundButton clearButton;
    private QMUIRoundButton confirmButton;
    private DialogFilterCommonEnumAdapter typeAdapter;
    private DialogFilterCommonEnumAdapter stateAdapter;
    /**
     * Item taps write into the same object the caller passed in until Clear replaces it, and
     * Confirm reports whatever this field holds at that moment.
     */
    private PersonMoveFilterVO filter;

    /**
     * If no callback is set, Confirm only dismisses.
     */
    private OnSelectFilterCallBack callBack;

    public interface OnSelectFilterCallBack {
        void onSelect(@NonNull PersonMoveFilterVO filter);
    }

    public PersonMoveFilterDialog(Context context, @NonNull PersonMoveFilterVO filter) {
        super(context);
        this.context = context;
        this.filter = filter;
        findViews();
        initViews();
        // The order is required because initAdapters needs the RecyclerViews found in findViews,
        // and bindListeners needs the adapters created in initAdapters.
        bindListeners();
    }

    private void bindListeners() {
        typeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The cast holds because loadData puts only AssociationPersonChangeRecordType
                // values into typeAdapter; only the move type field changes, so a state chosen
                // earlier stays set.
                AssociationPersonChangeRecordType moveType = (AssociationPersonChangeRecordType) typeAdapter.getDataByPosition(position);
                filter.setMoveType(moveType.getValue());
                refreshChecked();
            }
        });

        stateAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // This mirrors the type listener for stateAdapter, which holds only
                // AssociationMoveStatus values, and changes only the move state field.
                AssociationMoveStatus moveStatus = (AssociationMoveStatus) stateAdapter.getDataByPosition(position);
                filter.setMoveState(moveStatus.getValue());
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
                // The proxy is created once per listener and reused; if onClickProxy returns true
                // for this class path, method name and view, the tap is ignored and the dialog
                // stays open.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/PersonMoveFilterDialog$3",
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/PersonMoveFilterDialog$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Both fields are cleared at once by using a new object, while the caller's
                // original instance keeps the values already written to it.
                filter = new PersonMoveFilterVO();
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
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/association/dialog/PersonMoveFilterDialog$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The dialog is dismissed first and then the callback runs, so the caller receives
                // the filter as it stood when Confirm was tapped.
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

    private void findViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_person_move_filter, null);
        closeImage = view.findViewById(R.id.imvClose);
        moveTypeList = view.findViewById(R.id.rcyMoveType);
        moveStateList = view.findViewById(R.id.rcyMoveState);
        clearButton = view.findViewById(R.id.btnClear);
        confirmButton = view.findViewById(R.id.btnOk);

        setDialogCustomView(view, true);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
    }

    /**
     * 刷新选中状态
     */
    private void refreshChecked() {
        if (filter != null) {
            // Both grids are refreshed even when only one changed, because each stored value has
            // to be mapped back to its enum before the adapter can mark the matching item and
            // clear the old mark.
            typeAdapter.setChecked(AssociationPersonChangeRecordType.getEnumForId(filter.getMoveType()));
            typeAdapter.notifyDataSetChanged();

            stateAdapter.setChecked(AssociationMoveStatus.getEnumForId(filter.getMoveState()));
            stateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each enum is listed in declaration order minus UNKNOWN, so neither grid can offer or store
     * the UNKNOWN entry.
     */
    private void loadData() {
        List<AssociationPersonChangeRecordType> moveEnumList = new ArrayList<>();
        for (AssociationPersonChangeRecordType type : AssociationPersonChangeRecordType.values()) {
            if (AssociationPersonChangeRecordType.UNKNOWN == type) {
                continue;
            }
            moveEnumList.add(type);
        }
        typeAdapter.setDataList(moveEnumList);
        typeAdapter.notifyDataSetChanged();

        List<AssociationMoveStatus> stateEnumList = new ArrayList<>();
        for (AssociationMoveStatus moveStatus : AssociationMoveStatus.values()) {
            if (AssociationMoveStatus.UNKNOWN == moveStatus) {
                continue;
            }
            stateEnumList.add(moveStatus);
        }
        stateAdapter.setDataList(stateEnumList);
        stateAdapter.notifyDataSetChanged();
    }

    private void initAdapters(){
        // The two grids use separate adapter instances with identical layout settings, each with
        // two columns and a 10 dp gap converted to pixels, so their checked states never
        // interfere.
        typeAdapter = new DialogFilterCommonEnumAdapter<AssociationPersonChangeRecordType>(context);
        moveTypeList.setAdapter(typeAdapter);
        moveTypeList.setLayoutManager(new GridLayoutManager(context, 2));
        moveTypeList.setNestedScrollingEnabled(false);
        moveTypeList.addItemDecoration(new DialogFilterCommonEnumAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));

        stateAdapter = new DialogFilterCommonEnumAdapter<AssociationMoveStatus>(context);
        moveStateList.setAdapter(stateAdapter);
        moveStateList.setLayoutManager(new GridLayoutManager(context, 2));
        moveStateList.setNestedScrollingEnabled(false);
        moveStateList.addItemDecoration(new DialogFilterCommonEnumAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));
    }

    private void initViews(){
        // A null argument is replaced with an empty PersonMoveFilterVO so refreshChecked and the
        // item listeners always have an object to read and write.
        if (filter == null) {
            filter = new PersonMoveFilterVO();
        }
        initAdapters();
        loadData();
        refreshChecked();
    }
}
