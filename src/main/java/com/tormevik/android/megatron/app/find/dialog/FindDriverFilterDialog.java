/*
 * Shows a bottom-sheet filter dialog for searching drivers and edits one FindDriverFilterDTO as
 * the user taps options. Driver type and vehicle model options come from two dictionary requests,
 * while age and driving-experience brackets are built locally. Sex and availability use pairs of
 * round buttons, and city comes from a separate city-picker dialog. Each tap changes the DTO first
 * and then calls refreshViews, which repaints every section from the DTO, so the DTO is the single
 * source of what is selected. The OK button closes the dialog and passes the DTO to the registered
 * callback.
 */
package com.tormevik.android.megatron.app.find.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.find.FilterAgeDrivingExpDTO;
import com.tormevik.android.megatron.app.bean.find.FindDriverFilterDTO;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.find.adapter.DriverFilterAgeDrivingExpAdapter;
import com.tormevik.android.megatron.app.find.adapter.DriverFilterDictAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Every control here works as a toggle: tapping the selected option clears that field to null, and
 * tapping a different option replaces it. Any field left null means that criterion is not set.
 */
public class FindDriverFilterDialog extends CommonResourceDialog {

    private ImageView closeImage;
    private TextView expandDriverTypeText;
    private RecyclerView driverTypeList;

    private TextView cityText;
    private TextView citySelectText;

    private TextView expandVehicleModelText;
    private RecyclerView vehicleModelList;

    private QMUIRoundButton maleButton;
    private QMUIRoundButton femaleButton;

    private TextView expandAgeText;
    private RecyclerView ageList;

    private TextView expandDrivingExpText;
    private RecyclerView drivingExpList;

    private QMUIRoundButton freeYesButton;
    private QMUIRoundButton freeNoButton;
    private QMUIRoundButton clearButton;
    private QMUIRoundButton okButton;

    private Context context;
    /**
     * Starts as the caller's object and is changed in place until Clear swaps in a fresh instance.
     * After that, further edits and the OK result use the new object, and the caller's original
     * keeps its last values.
     */
    private FindDriverFilterDTO filterDto;
    private DriverFilterDictAdapter driverTypeAdapter;
    private DriverFilterDictAdapter vehicleModelAdapter;
    private DriverFilterAgeDrivingExpAdapter ageAdapter;
    private DriverFilterAgeDrivingExpAdapter drivingExpAdapter;

    /**
     * Stays null until setOnSelectFilterCallBack is called; OK still closes the dialog without it.
     */
    private OnSelectFilterCallBack selectCallBack;

    /**
     * The three steps must run in this order. initViews needs the RecyclerViews that findViews
     * looks up, and bindListeners sets listeners on adapters that only initViews creates. Calling
     * them in another order would hit null fields.
     */
    public FindDriverFilterDialog(Context context, @NonNull FindDriverFilterDTO filterDto) {
        super(context);
        this.context = context;
        this.filterDto = filterDto;
        findViews();
        initViews();
        bindListeners();
    }

    /**
     * Ties every control to filterDto and ends each handler with refreshViews, so the screen
     * always shows what the DTO holds.
     */
    private void bindListeners() {
        driverTypeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The selected code is read from the adapter, which refreshViews keeps in step
                // with filterDto. Example: if "A" is selected, tapping "A" sets the code to null
                // and tapping "B" sets it to "B". An empty or null old code counts as nothing
                // selected.
                String oldCode = driverTypeAdapter.getSelectedCode();
                String newCode = driverTypeAdapter.getDataList().get(position).getCode();
                if (StringUtils.isEmpty(oldCode)) {
                    filterDto.setDriverTypeCode(newCode);
                } else {
                    if (oldCode.equals(newCode)) {
                        filterDto.setDriverTypeCode(null);
                    } else {
                        filterDto.setDriverTypeCode(newCode);
                    }
                }
                refreshViews();
            }
        });

        vehicleModelAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Uses the same toggle as driver type, applied to the vehicle model code.
                // Selection is matched by dictionary code, not by list position.
                String oldCode = vehicleModelAdapter.getSelectedCode();
                String newCode = vehicleModelAdapter.getDataList().get(position).getCode();
                if (StringUtils.isEmpty(oldCode)) {
                    filterDto.setVehicleModelCode(newCode);
                } else {
                    if (oldCode.equals(newCode)) {
                        filterDto.setVehicleModelCode(null);
                    } else {
                        filterDto.setVehicleModelCode(newCode);
                    }
                }
                refreshViews();
            }
        });

        // Each expand label gets its own listener that holds its label and list, so the four
        // sections fold and unfold independently.
        expandDriverTypeText.setOnClickListener(new OnRecyclerViewExpandListener(expandDriverTypeText, driverTypeList));
        expandVehicleModelText.setOnClickListener(new OnRecyclerViewExpandListener(expandVehicleModelText, vehicleModelList));
        expandAgeText.setOnClickListener(new OnRecyclerViewExpandListener(expandAgeText, ageList));
        expandDrivingExpText.setOnClickListener(new OnRecyclerViewExpandListener(expandDrivingExpText, drivingExpList));

        citySelectText.setOnClickListener(new OnCitySelectListener());
        // The sex values 1 and 2 must match the checks in updateSexState, otherwise neither button
        // would show as checked.
        maleButton.setOnClickListener(new OnBtnSexListener(1));
        femaleButton.setOnClickListener(new OnBtnSexListener(2));
        // Availability uses 1 for the yes button and 0 for the no button, the same values that
        // updateFreeState checks.
        freeYesButton.setOnClickListener(new OnBtnFreeListener(1));
        freeNoButton.setOnClickListener(new OnBtnFreeListener(0));

        ageAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Age brackets are matched by display text rather than by object identity. An old
                // selection still counts as the same bracket after the list objects are rebuilt,
                // as long as the text matches.
                FilterAgeDrivingExpDTO oldData = ageAdapter.getSelectedAgeDrivingExpDTO();
                FilterAgeDrivingExpDTO newData = ageAdapter.getDataList().get(position);
                if (oldData == null) {
                    filterDto.setAgeDTO(newData);
                } else {
                    // Example: if "25-30" is selected, tapping "25-30" clears the age filter and
                    // tapping "30-35" replaces it.
                    if (oldData.getText().equals(newData.getText())) {
                        filterDto.setAgeDTO(null);
                    } else {
                        filterDto.setAgeDTO(newData);
                    }
                }
                refreshViews();
            }
        });

        drivingExpAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Uses the same text-based toggle as the age list, applied to the
                // driving-experience bracket.
                FilterAgeDrivingExpDTO oldData = drivingExpAdapter.getSelectedAgeDrivingExpDTO();
                FilterAgeDrivingExpDTO newData = drivingExpAdapter.getDataList().get(position);
                if (oldData == null) {
                    filterDto.setDrivingExpDTO(newData);
                } else {
                    if (oldData.getText().equals(newData.getText())) {
                        filterDto.setDrivingExpDTO(null);
                    } else {
                        filterDto.setDrivingExpDTO(newData);
                    }
                }
                refreshViews();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            
            // Created on the first click and then reused for later clicks on this one listener.
            private ClickMethodProxy clickProxy;
            
            @Override
            public void onClick(View v) {
                
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                
                // When onClickProxy returns true the click is dropped and nothing else in the
                // handler runs. The same guard opens each click handler below.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/FindDriverFilterDialog$6", "onClick", new Object[] {v}))) {
                    return;
                }
                
                // Closing with this button never calls the callback, so the caller gets no filter
                // result.
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            
            private ClickMethodProxy clickProxy;
            
            @Override
            public void onClick(View v) {
                
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/FindDriverFilterDialog$7", "onClick", new Object[] {v}))) {
                    return;
                }
                
                // Resets every criterion to its default value on a fresh DTO and repaints from it.
                // The dialog stays open, so the user can keep choosing or confirm the empty
                // filter.
                filterDto = new FindDriverFilterDTO();
                refreshViews();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            
            private ClickMethodProxy clickProxy;
            
            @Override
            public void onClick(View v) {
                
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/FindDriverFilterDialog$8", "onClick", new Object[] {v}))) {
                    return;
                }
                
                // The dialog is dismissed first and the callback runs afterwards, receiving the
                // current filterDto. After Clear that is the fresh object, not the one passed to
                // the constructor.
                dismiss();
                if (selectCallBack != null) {
                    selectCallBack.onSelect(filterDto);
                }
            }
        });
    }

    private void findViews() {
        // Inflated without a parent because the view is handed to setDialogCustomView next, which
        // places it in the dialog.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_find_driver_filter, null);
        closeImage = contentView.findViewById(R.id.imvClose);
        expandDriverTypeText = contentView.findViewById(R.id.tvExpandDriverType);
        driverTypeList = contentView.findViewById(R.id.rcyDriverType);
        cityText = contentView.findViewById(R.id.tvCity);
        citySelectText = contentView.findViewById(R.id.tvCitySelect);
        expandVehicleModelText = contentView.findViewById(R.id.tvExpandVehicleModel);
        vehicleModelList = contentView.findViewById(R.id.rcyVehicleModel);
        maleButton = contentView.findViewById(R.id.btnSexMale);
        femaleButton = contentView.findViewById(R.id.btnSexFemale);
        expandAgeText = contentView.findViewById(R.id.tvExpandAge);
        ageList = contentView.findViewById(R.id.rcyAge);
        expandDrivingExpText = contentView.findViewById(R.id.tvExpandDrivingExperience);
        drivingExpList = contentView.findViewById(R.id.rcyDrivingExperience);
        freeYesButton = contentView.findViewById(R.id.btnFreeYes);
        freeNoButton = contentView.findViewById(R.id.btnFreeNo);
        clearButton = contentView.findViewById(R.id.btnClear);
        okButton = contentView.findViewById(R.id.btnOk);

        // Once the content is attached, this turns off the base dialog's own button bar, sets a
        // background with rounded top corners and anchors the dialog to the bottom of the screen.
        setDialogCustomView(contentView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
        // Runs last so it works on the window after the bottom-dialog setup has been applied.
        adjustWindowSize();
    }

    /**
     * refreshViews runs before the dictionary data arrives. The selected codes are therefore
     * already set on the adapters when the requests later fill them and call notifyDataSetChanged.
     */
    private void initViews() {
        initAdapters();
        refreshViews();
        loadDriverTypes();
        loadVehicleModels();
    }

    /**
     * Checked buttons use the accent color for text and the same color at 8% alpha for the
     * background, with fake bold text. Unchecked buttons go back to the default background, black
     * text and normal weight.
     */
    private void updateButtonState(QMUIRoundButton button, boolean isChecked) {
        if (isChecked) {
            button.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.color_FF6D3B), 0.08f)));
            button.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
            button.getPaint().setFakeBoldText(true);
        } else {
            button.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.ym_background_color)));
            button.setTextColor(context.getResources().getColor(R.color.text_black_color));
            button.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Pushes every field of filterDto into its view: the selected code or bracket into each
     * adapter, which is then refreshed, plus the city text and the two button pairs. Nothing is
     * repainted when filterDto is null.
     */
    private void refreshViews() {
        if (filterDto != null) {
            driverTypeAdapter.setSelectedCode(filterDto.getDriverTypeCode());
            driverTypeAdapter.notifyDataSetChanged();

            cityText.setText(filterDto.getCityName());

            vehicleModelAdapter.setSelectedCode(filterDto.getVehicleModelCode());
            vehicleModelAdapter.notifyDataSetChanged();

            updateSexState(filterDto.getSex());

            ageAdapter.setSelectedAgeDrivingExpDTO(filterDto.getAgeDTO());
            ageAdapter.notifyDataSetChanged();

            drivingExpAdapter.setSelectedAgeDrivingExpDTO(filterDto.getDrivingExpDTO());
            drivingExpAdapter.notifyDataSetChanged();

            updateFreeState(filterDto.getFreeFlag());
        }
    }

    /**
     * Value 0 checks the no button and 1 checks the yes button. A null value leaves both of them
     * unchecked.
     */
    private void updateFreeState(Integer freeFlag) {
        if (freeFlag != null) {
            if (freeFlag == 0) {
                updateButtonState(freeYesButton, false);
                updateButtonState(freeNoButton, true);
            } else if (freeFlag == 1) {
                updateButtonState(freeYesButton, true);
                updateButtonState(freeNoButton, false);
            } else {
                updateButtonState(maleButton, false);
                updateButtonState(femaleButton, false);
            }
        } else {
            updateButtonState(freeYesButton, false);
            updateButtonState(freeNoButton, false);
        }
    }

    /**
     * Value 1 checks the male button and 2 checks the female button. Null or any other value
     * leaves both unchecked.
     */
    private void updateSexState(Integer sex) {
        if (sex != null) {
            if (sex == 1) {
                updateButtonState(maleButton, true);
                updateButtonState(femaleButton, false);
            } else if (sex == 2) {
                updateButtonState(maleButton, false);
                updateButtonState(femaleButton, true);
            } else {
                updateButtonState(maleButton, false);
                updateButtonState(femaleButton, false);
            }
        } else {
            updateButtonState(maleButton, false);
            updateButtonState(femaleButton, false);
        }
    }

    /**
     * Builds ten age brackets from 18 to 70 in steps of five. Neighbouring brackets share a
     * boundary, so 25 is the end of "18-25" and the start of "25-30". The text must stay unique,
     * because selection is matched by text.
     */
    private List<FilterAgeDrivingExpDTO> createAgeList() {
        List<FilterAgeDrivingExpDTO> list = new ArrayList<>();
        FilterAgeDrivingExpDTO dto18 = new FilterAgeDrivingExpDTO();
        dto18.setText("18-25");
        dto18.setStart(18);
        dto18.setEnd(25);
        list.add(dto18);

        FilterAgeDrivingExpDTO dto25 = new FilterAgeDrivingExpDTO();
        dto25.setText("25-30");
        dto25.setStart(25);
        dto25.setEnd(30);
        list.add(dto25);

        FilterAgeDrivingExpDTO dto30 = new FilterAgeDrivingExpDTO();
        dto30.setText("30-35");
        dto30.setStart(30);
        dto30.setEnd(35);
        list.add(dto30);

        FilterAgeDrivingExpDTO dto35 = new FilterAgeDrivingExpDTO();
        dto35.setText("35-40");
        dto35.setStart(35);
        dto35.setEnd(40);
        list.add(dto35);

        FilterAgeDrivingExpDTO dto40 = new FilterAgeDrivingExpDTO();
        dto40.setText("40-45");
        dto40.setStart(40);
        dto40.setEnd(45);
        list.add(dto40);

        FilterAgeDrivingExpDTO dto45 = new FilterAgeDrivingExpDTO();
        dto45.setText("45-50");
        dto45.setStart(45);
        dto45.setEnd(50);
        list.add(dto45);

        FilterAgeDrivingExpDTO dto50 = new FilterAgeDrivingExpDTO();
        dto50.setText("50-55");
        dto50.setStart(50);
        dto50.setEnd(55);
        list.add(dto50);

        FilterAgeDrivingExpDTO dto55 = new FilterAgeDrivingExpDTO();
        dto55.setText("55-60");
        dto55.setStart(55);
        dto55.setEnd(60);
        list.add(dto55);

        FilterAgeDrivingExpDTO dto60 = new FilterAgeDrivingExpDTO();
        dto60.setText("60-65");
        dto60.setStart(60);
        dto60.setEnd(65);
        list.add(dto60);

        FilterAgeDrivingExpDTO dto65 = new FilterAgeDrivingExpDTO();
        dto65.setText("65-70");
        dto65.setStart(65);
        dto65.setEnd(70);
        list.add(dto65);
        return list;
    }

    /**
     * Builds eleven driving-experience brackets: ten five-year steps from 0 to 50, then one last
     * bracket from 50 to 100. As with ages, neighbouring brackets share a boundary value.
     */
    private List<FilterAgeDrivingExpDTO> createDrivingExpList() {
        List<FilterAgeDrivingExpDTO> list = new ArrayList<>();
        FilterAgeDrivingExpDTO dto0 = new FilterAgeDrivingExpDTO();
        dto0.setText("0-5");
        dto0.setStart(0);
        dto0.setEnd(5);
        list.add(dto0);

        FilterAgeDrivingExpDTO dto5 = new FilterAgeDrivingExpDTO();
        dto5.setText("5-10");
        dto5.setStart(5);
        dto5.setEnd(10);
        list.add(dto5);

        FilterAgeDrivingExpDTO dto10 = new FilterAgeDrivingExpDTO();
        dto10.setText("10-15");
        dto10.setStart(10);
        dto10.setEnd(15);
        list.add(dto10);

        FilterAgeDrivingExpDTO dto15 = new FilterAgeDrivingExpDTO();
        dto15.setText("15-20");
        dto15.setStart(15);
        dto15.setEnd(20);
        list.add(dto15);

        FilterAgeDrivingExpDTO dto20 = new FilterAgeDrivingExpDTO();
        dto20.setText("20-25");
        dto20.setStart(20);
        dto20.setEnd(25);
        list.add(dto20);

        FilterAgeDrivingExpDTO dto25 = new FilterAgeDrivingExpDTO();
        dto25.setText("25-30");
        dto25.setStart(25);
        dto25.setEnd(30);
        list.add(dto25);

        FilterAgeDrivingExpDTO dto30 = new FilterAgeDrivingExpDTO();
        dto30.setText("30-35");
        dto30.setStart(30);
        dto30.setEnd(35);
        list.add(dto30);

        FilterAgeDrivingExpDTO dto35 = new FilterAgeDrivingExpDTO();
        dto35.setText("35-40");
        dto35.setStart(35);
        dto35.setEnd(40);
        list.add(dto35);

        FilterAgeDrivingExpDTO dto40 = new FilterAgeDrivingExpDTO();
        dto40.setText("40-45");
        dto40.setStart(40);
        dto40.setEnd(45);
        list.add(dto40);

        FilterAgeDrivingExpDTO dto45 = new FilterAgeDrivingExpDTO();
        dto45.setText("45-50");
        dto45.setStart(45);
        dto45.setEnd(50);
        list.add(dto45);

        FilterAgeDrivingExpDTO dto50 = new FilterAgeDrivingExpDTO();
        // The last bracket stops at 100 rather than 55, so every experience of 50 or more falls
        // inside it.
        dto50.setText("50年以上");
        dto50.setStart(50);
        dto50.setEnd(100);
        list.add(dto50);

        return list;
    }

    /**
     * All four lists use a two-column grid with 10dp spacing converted to pixels. Nested scrolling
     * is turned off so the lists do not scroll on their own inside the dialog. The two bracket
     * adapters get their data here, while the two dictionary adapters stay empty until their
     * requests return.
     */
    private void initAdapters() {
        driverTypeAdapter = new DriverFilterDictAdapter(context);
        driverTypeList.setAdapter(driverTypeAdapter);
        driverTypeList.setLayoutManager(new GridLayoutManager(context, 2));
        driverTypeList.setNestedScrollingEnabled(false);
        driverTypeList.addItemDecoration(new DriverFilterDictAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));

        vehicleModelAdapter = new DriverFilterDictAdapter(context);
        vehicleModelList.setAdapter(vehicleModelAdapter);
        vehicleModelList.setLayoutManager(new GridLayoutManager(context, 2));
        vehicleModelList.setNestedScrollingEnabled(false);
        vehicleModelList.addItemDecoration(new DriverFilterDictAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));

        ageAdapter = new DriverFilterAgeDrivingExpAdapter(context);
        ageAdapter.setDataList(createAgeList());
        ageList.setAdapter(ageAdapter);
        ageList.setLayoutManager(new GridLayoutManager(context, 2));
        ageList.setNestedScrollingEnabled(false);
        ageList.addItemDecoration(new DriverFilterAgeDrivingExpAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));

        drivingExpAdapter = new DriverFilterAgeDrivingExpAdapter(context);
        drivingExpAdapter.setDataList(createDrivingExpList());
        drivingExpList.setAdapter(drivingExpAdapter);
        drivingExpList.setLayoutManager(new GridLayoutManager(context, 2));
        drivingExpList.setNestedScrollingEnabled(false);
        drivingExpList.addItemDecoration(new DriverFilterAgeDrivingExpAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));
    }


    /**
     * Asks the dictionary service for the entries of the DrivingClass type, passing the type value
     * as a string. The result fills the driver type grid.
     */
    private void loadDriverTypes(){
        RetrofitManager.createUnicronService().getDictByType(DictType.DrivingClass.getValue()+"")
                .enqueue(new MegatronCallback<List<NewDictInfo>>(context) {
                    @Override
                    public void onSuccess(TormevikBase<List<NewDictInfo>> tormevik) {
                        // Replaces the whole adapter list with the response data, and the selected
                        // code set earlier is kept.
                        List<NewDictInfo> data = tormevik.getData();
                        driverTypeAdapter.setDataList(data);
                        driverTypeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(TormevikBase<List<NewDictInfo>> tormevik) {
                        // The error message is only shown when the dialog was built with an
                        // Activity context, because the toast helper needs an Activity. With any
                        // other context the failure passes silently and the grid stays empty.
                        if (context instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) context, tormevik.getMessage());
                        }
                    }
                });
    }

    /**
     * Does the same as loadDriverTypes, but for the CarMode dictionary type and the vehicle model
     * grid.
     */
    private void loadVehicleModels() {
        RetrofitManager.createUnicronService().getDictByType(DictType.CarMode.getValue()+"").enqueue(new MegatronCallback<List<NewDictInfo>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> tormevik) {
                List<NewDictInfo> data = tormevik.getData();
                vehicleModelAdapter.setDataList(data);
                vehicleModelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> tormevik) {
                if (context instanceof Activity) {
                    ToastUtil.tosatMessage((Activity) context, tormevik.getMessage());
                }
            }
        });
    }

    /**
     * Reads the default display metrics and the window's current layout parameters, then sets a
     * full-width size that is 90% of the screen height.
     */
    private void adjustWindowSize(){
        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值

        // Example: a screen 2000 pixels high gives a height of (int) (2000 * 0.9) = 1800. The cast
        // drops any fraction.
        lp.height = (int) (DensityUtils.getScreenH(context)*0.9f); // 高度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
    }

    /**
     * Only one callback is kept, so a second call replaces the first. The callback runs only when
     * OK is pressed.
     */
    public void setOnSelectFilterCallBack(OnSelectFilterCallBack callBack) {
        this.selectCallBack = callBack;
    }

    /**
     * Tracks each section's expanded state in its title view's tag as a Boolean. The label text,
     * the arrow icon and the list's visibility are all switched together.
     */
    private class OnRecyclerViewExpandListener implements View.OnClickListener {


        TextView titleView;
        RecyclerView listView;

        private ClickMethodProxy clickProxy;
        
        
        public OnRecyclerViewExpandListener(@NonNull TextView titleView, @NonNull RecyclerView listView) {
            this.titleView = titleView;
            this.listView = listView;
        }

        @Override
        public void onClick(View v) {
            
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            
            if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/FindDriverFilterDialog$OnRecyclerViewExpandListener", "onClick", new Object[] {v}))) {
                return;
            }
            
            // Expands only when collapsed before; a missing tag counts as expanded
            if (titleView.getTag() != null && !(boolean) titleView.getTag()) {
                // Stores true so that the next click on this title takes the collapse branch.
                titleView.setTag(true);
                titleView.setText("收起");

                Drawable drawable= context.getResources().getDrawable(R.drawable.icon_arrow_up_333333);
                // Bounds must be set explicitly because setCompoundDrawables draws nothing for a
                // drawable without bounds. Here they match the icon's own minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, drawable, null);
                listView.setVisibility(View.VISIBLE);
            }
            else {
                // Stores false, which the next click reads as collapsed and then expands the
                // section.
                titleView.setTag(false);
                titleView.setText("展开");

                Drawable drawable= context.getResources().getDrawable(R.drawable.icon_arrow_down_333333);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, drawable, null);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the city picker. The chosen city is only written to filterDto when the picker calls
     * back, so closing the picker without a choice leaves the current city as it was.
     */
    private class OnCitySelectListener implements View.OnClickListener {
        
        private ClickMethodProxy clickProxy;
        
        public OnCitySelectListener() {
        }

        @Override
        public void onClick(View v) {
            
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            
            if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/FindDriverFilterDialog$3", "onClick", new Object[] {v}))) {
                return;
            }

            // A new picker is created on each click, so it starts without any memory of the
            // previous pick.
            SelectWorkAddressDialog selectWorkAddressDialog = new SelectWorkAddressDialog(context);
            selectWorkAddressDialog.setOnSelectWorkCityCallBack(new SelectWorkAddressDialog.OnSelectWorkCityCallBack() {
                @Override
                public void onSelect(@NonNull City city) {
                    // Code and name are stored together. The code is what the filter carries, and
                    // refreshViews shows the name in the city text.
                    filterDto.setCityCode(city.getCode());
                    filterDto.setCityName(city.getRegName());
                    refreshViews();
                }
            });
            selectWorkAddressDialog.show();
        }
    }

    /**
     * Stores the sex value this button represents and applies the same toggle used for the
     * dictionary lists.
     */
    private class OnBtnSexListener implements View.OnClickListener {
        private int sexValue;
        
        private ClickMethodProxy clickProxy;
        
        public OnBtnSexListener(int sexValue) {
            this.sexValue = sexValue;
        }

        @Override
        public void onClick(View v) {
            
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            
            if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/FindDriverFilterDialog$OnBtnSexListener", "onClick", new Object[] {v}))) {
                return;
            }
            
            // The null check comes first because comparing the Integer with an int unboxes it.
            // Example: with 1 stored, the male button sets null and the female button sets 2.
            if (filterDto.getSex() == null) {
                filterDto.setSex(sexValue);
            } else {
                if (filterDto.getSex() == sexValue) {
                    filterDto.setSex(null);
                } else {
                    filterDto.setSex(sexValue);
                }
            }
            refreshViews();
        }
    }

    /**
     * Works like the sex buttons but for the free flag, with 1 for yes and 0 for no.
     */
    private class OnBtnFreeListener implements View.OnClickListener {
        private int freeValue;
        
        private ClickMethodProxy clickProxy;
        
        public OnBtnFreeListener(int freeValue) {
            this.freeValue = freeValue;
        }

        @Override
        public void onClick(View v) {
            
            if (clickProxy == null) {
                clickProxy = new ClickMethodProxy();
            }
            
            if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/find/dialog/FindDriverFilterDialog$OnBtnFreeListener", "onClick", new Object[] {v}))) {
                return;
            }
            
            // Example: with 0 stored, tapping no clears the flag to null and tapping yes sets it
            // to 1. A null flag is set straight to the tapped value.
            if (filterDto.getFreeFlag() == null) {
                filterDto.setFreeFlag(freeValue);
            } else {
                if (filterDto.getFreeFlag() == freeValue) {
                    filterDto.setFreeFlag(null);
                } else {
                    filterDto.setFreeFlag(freeValue);
                }
            }
            refreshViews();
        }
    }

    /**
     * Receives the final filter when OK is pressed. Fields still null mean those criteria were
     * left unset.
     */
    public interface OnSelectFilterCallBack {
        void onSelect(@NonNull FindDriverFilterDTO dto);
    }

}
