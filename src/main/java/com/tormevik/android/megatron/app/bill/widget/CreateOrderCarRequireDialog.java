/*
 * Bottom-sheet dialog that lets the user pick at most one car type and at most one car length from
 * two four-column grids, starting from the codes already held in a CreateOrderCarRequire. The
 * constructor copies the option lists, builds the views, creates the adapters with the preset
 * codes and then attaches listeners. A grid tap only changes that adapter's selected code. Nothing
 * is written to the require object until OK, when submit maps each selected code back to its
 * DictInfo entry, stores name and code, hands the object to the callback and closes. Cancel only
 * dismisses, so the object is left as it was.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderCarRequire;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.bill.adapter.CreateOrderCarLengthAdapter;
import com.tormevik.android.megatron.app.bill.adapter.CreateOrderCarTypeAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建运单-车辆要求选择弹框
 */
public class CreateOrderCarRequireDialog extends CommonDialog {

    private Context context;
    private View contentView;

    private RecyclerView carTypeRecycler;
    private RecyclerView carLengthRecycler;
    private Button cancelButton;
    private Button okButton;

    private CreateOrderCarTypeAdapter carTypeAdapter;
    private CreateOrderCarLengthAdapter carLengthAdapter;

    /**
     * Edited in place by submit; when the caller passed a non-null object, the callback receives
     * that same instance.
     */
    private CreateOrderCarRequire require;
    /**
     * Copies of the caller's lists, made with addAll, so later changes to the caller's lists
     * cannot shift the positions the click listeners index with; a null list leaves the grid
     * empty.
     */
    private List<DictInfo> carTypes = new ArrayList<>();
    private List<DictInfo> carLengths = new ArrayList<>();

    /**
     * Optional; when it is null, OK still updates the require object and dismisses, but no one is
     * told.
     */
    private CallBack callBack;

    public interface CallBack {
        void callBack(CreateOrderCarRequire carRequire);
    }

    public CreateOrderCarRequireDialog(Context context, CreateOrderCarRequire carRequire, List<DictInfo> carTypes, List<DictInfo> carLengths) {
        super(context);
        this.context = context;
        // A null input is replaced by an empty object so initAdapters and submit can read and
        // write it without null checks.
        this.require = carRequire == null ? new CreateOrderCarRequire() : carRequire;

        if(carTypes != null){
            this.carTypes.addAll(carTypes);
        }

        if(carLengths != null){
            this.carLengths.addAll(carLengths);
        }
        // Order matters: findViews creates the recyclers that initViews fills, and initViews
        // creates the adapters that bindListeners attaches to; swapping either pair leaves fields
        // null when they are used.
        findViews();
        initViews();

        bindListeners();
    }

    private void bindListeners() {
        carTypeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Single-choice toggle: tapping the currently selected type clears it, and any
                // other tap selects that item. For example, selected "A" plus a tap on "A" gives
                // null, and selected "A" plus a tap on "B" gives "B". An empty code counts as no
                // selection.
                DictInfo selectedInfo = carTypes.get(position);
                String selectedCarTypeCode = carTypeAdapter.getSelectedTypeCode();
                String itemCode = selectedInfo.getCode();
                if(StringUtils.isNotEmpty(selectedCarTypeCode)){
                    if(selectedCarTypeCode.equals(itemCode)){
                        carTypeAdapter.setSelectedTypeCode(null);
                    }else{
                        carTypeAdapter.setSelectedTypeCode(itemCode);
                    }
                }else{
                    carTypeAdapter.setSelectedTypeCode(itemCode);
                }
                // Redraws every item so both the old and the new selection state show.
                carTypeAdapter.notifyDataSetChanged();
            }
        });

        carLengthAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View itemView, int position) {
                // Same toggle rule as the car type grid, applied to the length code.
                DictInfo selectedInfo = carLengths.get(position);
                String selectedCarLengthCode = carLengthAdapter.getSelectedLengthCode();
                String itemCode = selectedInfo.getCode();
                if(StringUtils.isNotEmpty(selectedCarLengthCode)){
                    if(selectedCarLengthCode.equals(itemCode)){
                        carLengthAdapter.setSelectedLengthCode(null);
                    }else{
                        carLengthAdapter.setSelectedLengthCode(itemCode);
                    }
                }else{
                    carLengthAdapter.setSelectedLengthCode(itemCode);
                }
                carLengthAdapter.notifyDataSetChanged();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and reused on later clicks of this
                // button.
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderCarRequireDialog$3",
                        "onClick", new Object[]{v});
                // When the proxy reports true, the click is swallowed and the dialog stays open.
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderCarRequireDialog$4",
                        "onClick", new Object[]{v});
                if(clickProxy.onClickProxy(param)){
                    return;
                }
                submit();
            }
        });
    }

    private void findViews() {
        // Inflated with a null parent; setDialogContentView then installs it as the dialog body.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_create_order_car_require, null);
        carTypeRecycler = contentView.findViewById(R.id.rcyCarType);
        carLengthRecycler = contentView.findViewById(R.id.rcyCarLength);
        cancelButton = contentView.findViewById(R.id.btnCancel);
        okButton = contentView.findViewById(R.id.btnOk);

        setDialogContentView(contentView);
    }

    private void initAdapters(){
        carTypeAdapter = new CreateOrderCarTypeAdapter(context);
        carTypeAdapter.setDataList(carTypes);
        String carTypeCode = require.getCarTypeCode();
        // The preset code is not checked against carTypes here; submit later drops it if no entry
        // matches.
        carTypeAdapter.setSelectedTypeCode(carTypeCode);
        carTypeRecycler.setAdapter(carTypeAdapter);
        // Four columns per row, and nested scrolling is turned off for the grid.
        carTypeRecycler.setLayoutManager(new GridLayoutManager(context,4));
        carTypeRecycler.setNestedScrollingEnabled(false);

        carLengthAdapter = new CreateOrderCarLengthAdapter(context);
        carLengthAdapter.setDataList(carLengths);
        String carLengthCode = require.getCarLengthCode();
        carLengthAdapter.setSelectedLengthCode(carLengthCode);
        carLengthRecycler.setAdapter(carLengthAdapter);
        carLengthRecycler.setLayoutManager(new GridLayoutManager(context,4));
        carLengthRecycler.setNestedScrollingEnabled(false);
    }

    private void submit() {
        // Resolves the selected code to its DictInfo by linear search so that the display name can
        // be stored with the code; the first entry with an equal code wins.
        String selectedCarTypeCode = carTypeAdapter.getSelectedTypeCode();
        DictInfo selectedCarType = null;
        if(StringUtils.isNotEmpty(selectedCarTypeCode)){
            for (DictInfo carType : carTypes) {
                if(selectedCarTypeCode.equals(carType.getCode())){
                    selectedCarType = carType;
                    break;
                }
            }
        }

        // No selection, or a code not found in carTypes, clears both name and code, so a stale
        // preset code is removed on OK.
        if(selectedCarType != null){
            require.setCarType(selectedCarType.getName());
            require.setCarTypeCode(selectedCarType.getCode());
        }else{
            require.setCarType(null);
            require.setCarTypeCode(null);
        }

        // Same lookup and clearing rule for car length.
        String selectedCarLengthCode = carLengthAdapter.getSelectedLengthCode();
        DictInfo selectedCarLength = null;
        if(StringUtils.isNotEmpty(selectedCarLengthCode)){
            for (DictInfo carLength : carLengths) {
                if(selectedCarLengthCode.equals(carLength.getCode())){
                    selectedCarLength = carLength;
                    break;
                }
            }
        }

        if(selectedCarLength != null){
            require.setCarLength(selectedCarLength.getName());
            require.setCarLengthCode(selectedCarLength.getCode());
        }else{
            require.setCarLength(null);
            require.setCarLengthCode(null);
        }

        // The callback runs before dismiss, with the require object already updated.
        if(callBack != null){
            callBack.callBack(require);
        }
        dismiss();
    }

    private void initViews() {
        initAdapters();
        // Hides CommonDialog's own button row because this layout supplies its own Cancel and OK
        // buttons.
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(this);

        // Caps the dialog at 90% of screen height, truncated to an int; for example, a 2340 px
        // tall screen gives 2106 px.
        int maxDialogHeight = (int) (DensityUtils.getScreenH(context) * 0.9);
        DialogUtil.setDialogMaxHeight(contentView, this, maxDialogHeight);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
