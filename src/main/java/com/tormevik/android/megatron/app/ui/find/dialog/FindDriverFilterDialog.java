/*
 * Builds a bottom-sheet dialog in which the user narrows a driver search by licence type, city,
 * vehicle model, sex, age band, driving-experience band and a yes/no free flag, then hands the
 * chosen criteria back through a callback. The constructor inflates the layout, creates four
 * two-column grid adapters and then wires the click handlers. Licence types and vehicle models
 * arrive asynchronously from a dictionary service, while the age and experience bands are built
 * locally. Every handler changes the shared filter object and then calls updateViews, which pushes
 * all of its fields back into the adapters, the city label and the button styles, so the filter
 * decides what appears selected. OK dismisses the dialog and passes the current filter to the
 * registered callback, and Clear swaps in a fresh empty filter.
 */
package com.tormevik.android.megatron.app.ui.find.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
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
import com.tormevik.android.common.resource.ui.dialog.CommonResourceDialog;
import com.tormevik.android.common.resource.ui.dialog.DialogUtil;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.cityselect.City;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.NewDictInfo;
import com.tormevik.android.megatron.app.bean.find.DictType;
import com.tormevik.android.megatron.app.bean.find.FilterAgeDrivingExpDTO;
import com.tormevik.android.megatron.app.bean.find.FindDriverFilterDTO;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.find.adapter.DriverFilterAgeDrivingExpAdapter;
import com.tormevik.android.megatron.app.ui.find.adapter.DriverFilterDictAdapter;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人筛选框
 *
 */
public class FindDriverFilterDialog extends CommonResourceDialog {

    /**
     * Used to inflate the layout, read colours and drawables, build the adapters and open the city
     * dialog. The failure toasts fire only when it is an Activity.
     */
    private Context context;
    /**
     * 筛选条件类
     */
    private FindDriverFilterDTO filter;

    private ImageView closeButton; //关闭对话框按钮

    /**
     * The tag of each expand label holds a Boolean expanded state, managed by
     * ExpandToggleListener.
     */
    private TextView expandDriverTypeView;//展开驾照类型
    private RecyclerView driverTypeRecycler;//驾照类型选项

    private TextView cityText; //所属城市展示区域
    private TextView citySelectView;//城市选择

    private TextView expandVehicleModelView;//展开车型选择
    private RecyclerView vehicleModelRecycler; //车型选择

    /**
     * These buttons map to sex values 1 and 2 in the filter; SexClickListener writes them and
     * updateSexState reads them back.
     */
    private QMUIRoundButton sexMaleButton;//性别 男
    private QMUIRoundButton sexFemaleButton;//性别 女

    private TextView expandAgeView;//展开年龄
    private RecyclerView ageRecycler;//年龄选择

    private TextView expandDrivingExpView;//展开驾龄
    private RecyclerView drivingExpRecycler;//驾龄选择

    /**
     * These buttons map to free-flag values 1 (yes) and 0 (no).
     */
    private QMUIRoundButton freeYesButton; //随到随走是
    private QMUIRoundButton freeNoButton;  //随到随走否


    private QMUIRoundButton clearButton;  //清除
    private QMUIRoundButton okButton;  //确定

    /**
     * Dictionary adapters receive the filter's selected code through setSelectedCode in
     * updateViews.
     */
    private DriverFilterDictAdapter driverTypeAdapter; //驾照类型
    private DriverFilterDictAdapter vehicleModelAdapter; //车型
    /**
     * Range adapters hold the locally built band lists, and their selection is set from the
     * filter's DTO in updateViews.
     */
    private DriverFilterAgeDrivingExpAdapter ageAdapter; //年龄
    private DriverFilterAgeDrivingExpAdapter drivingExpAdapter; //驾龄


    /**
     * Optional. When it is null, OK only dismisses the dialog and reports nothing.
     */
    private OnSelectFilterCallBack selectCallBack;


    /**
     * 对话框的筛选条件回调接口
     */
    public interface OnSelectFilterCallBack {
        /**
         * 确定筛选条件
         *
         * @param  filterDTO  选中的筛选条件
         */
        void onSelect(@NonNull FindDriverFilterDTO filterDTO);
    }

    /**
     * The given filter is kept by reference, so the handlers edit the caller's object directly
     * until Clear replaces it.
     */
    public FindDriverFilterDialog(Context context, @NonNull FindDriverFilterDTO ft) {

        super(context);
        this.context = context;
        this.filter = ft;
        // Order matters: initViews needs the recyclers found by findViews, and bindListeners needs
        // the adapters created in initViews. Any other order would hit null fields.
        findViews();
        initViews();
        bindListeners();
    }

    /**
     * Each selectable group follows the same toggle rule: tapping the selected option clears that
     * filter field, and tapping any other option replaces it. Every path ends in updateViews, so
     * the UI re-reads the filter.
     */
    private void bindListeners() {


        driverTypeAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The adapter's selected code reflects the filter as of the last updateViews, and
                // it is compared with the tapped item's code to choose between selecting and
                // deselecting. Example: with C1 selected, tapping C1 sets null and tapping C2 sets
                // C2.
                String selCode = driverTypeAdapter.getSelectedCode();
                String code = driverTypeAdapter.getDataList().get(position).getCode();
                // An empty or absent selection means nothing is chosen yet, so the tap simply
                // selects.
                if(StringUtils.isEmpty(selCode)){
                    filter.setDriverTypeCode(code);
                }else{
                    if(selCode.equals(code)){
                        filter.setDriverTypeCode(null);
                    }else{
                        filter.setDriverTypeCode(code);
                    }
                }
                updateViews();
            }
        });

        vehicleModelAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The same select/deselect rule as the licence-type grid, applied to the
                // vehicle-model code.
                String selCode = vehicleModelAdapter.getSelectedCode();
                String code = vehicleModelAdapter.getDataList().get(position).getCode();
                if(StringUtils.isEmpty(selCode)){
                    filter.setVehicleModelCode(code);
                }else{
                    if(selCode.equals(code)){
                        filter.setVehicleModelCode(null);
                    }else {
                        filter.setVehicleModelCode(code);
                    }
                }
                updateViews();
            }
        });

        // Each toggle owns its own label and grid, so the four sections expand and collapse
        // independently of one another.
        expandDriverTypeView.setOnClickListener(new ExpandToggleListener(expandDriverTypeView, driverTypeRecycler));
        expandVehicleModelView.setOnClickListener(new ExpandToggleListener(expandVehicleModelView, vehicleModelRecycler));
        expandAgeView.setOnClickListener(new ExpandToggleListener(expandAgeView, ageRecycler));
        expandDrivingExpView.setOnClickListener(new ExpandToggleListener(expandDrivingExpView, drivingExpRecycler));


        citySelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new address dialog is created on every tap. The picked city's code and display
                // name are both written, so the label shown by updateViews matches the code
                // carried in the filter.
                SelectWorkAddressDialog addressDialog = new SelectWorkAddressDialog(context);
                addressDialog.setOnSelectWorkCityCallBack(new SelectWorkAddressDialog.OnSelectWorkCityCallBack() {
                    @Override
                    public void onSelect(@NonNull City city) {
                        filter.setCityCode(city.getCode());
                        filter.setCityName(city.getRegName());
                        updateViews();
                    }
                });
                addressDialog.show();
            }
        });

        // The integer passed here is what lands in the filter's sex field, and updateSexState must
        // recognise the same values.
        sexMaleButton.setOnClickListener(new SexClickListener(1));
        sexFemaleButton.setOnClickListener(new SexClickListener(2));

        // 1 marks the yes button and 0 the no button; updateFreeFlagState maps them back the same
        // way.
        freeYesButton.setOnClickListener(new FreeFlagClickListener(1));
        freeNoButton.setOnClickListener(new FreeFlagClickListener(0));

        ageAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // Bands are matched by their text, not by reference, so a DTO that is a different
                // instance with the same text still counts as selected. A null selection means no
                // band has been chosen.
                FilterAgeDrivingExpDTO selAgeDTO = ageAdapter.getSelectedAgeDrivingExpDTO();
                FilterAgeDrivingExpDTO ageDTO = ageAdapter.getDataList().get(position);
                if(selAgeDTO == null){
                    filter.setAgeDTO(ageDTO);
                }else{
                    if(selAgeDTO.getText().equals(ageDTO.getText())){
                        filter.setAgeDTO(null);
                    }else{
                        filter.setAgeDTO(ageDTO);
                    }
                }
                updateViews();
            }
        });

        drivingExpAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                // The same rule for experience bands, again keyed on the display text.
                FilterAgeDrivingExpDTO selDrivingExpDTO = drivingExpAdapter.getSelectedAgeDrivingExpDTO();
                FilterAgeDrivingExpDTO DrivingExpDTO = drivingExpAdapter.getDataList().get(position);
                if(selDrivingExpDTO == null){
                    filter.setDrivingExpDTO(DrivingExpDTO);
                }else{
                    if(selDrivingExpDTO.getText().equals(DrivingExpDTO.getText())){
                        filter.setDrivingExpDTO(null);
                    }else{
                        filter.setDrivingExpDTO(DrivingExpDTO);
                    }
                }
                updateViews();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close dismisses without calling the callback, but any edits already made have
                // been applied to the filter object.
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new empty filter replaces the reference instead of resetting fields, so the
                // object passed to the constructor keeps its values. Only the OK callback receives
                // the cleared instance.
                filter = new FindDriverFilterDTO();
                updateViews();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before notifying. The callback gets the dialog's current
                // filter reference, which after Clear is the new instance.
                dismiss();
                if(selectCallBack !=null){
                    selectCallBack.onSelect(filter);
                }
            }
        });


    }

    private void findViews() {

        // Inflated without a parent because the view is handed to the dialog's custom-view slot
        // below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_find_driver_filter,
                null);
        closeButton=rootView.findViewById(R.id.imvClose);

        expandDriverTypeView=rootView.findViewById(R.id.tvExpandDriverType);
        driverTypeRecycler=rootView.findViewById(R.id.rcyDriverType);

        cityText=rootView.findViewById(R.id.tvCity);
        citySelectView=rootView.findViewById(R.id.tvCitySelect);

        expandVehicleModelView=rootView.findViewById(R.id.tvExpandVehicleModel);
        vehicleModelRecycler=rootView.findViewById(R.id.rcyVehicleModel);

        sexMaleButton=rootView.findViewById(R.id.btnSexMale);
        sexFemaleButton=rootView.findViewById(R.id.btnSexFemale);

        expandAgeView=rootView.findViewById(R.id.tvExpandAge);
        ageRecycler=rootView.findViewById(R.id.rcyAge);

        expandDrivingExpView=rootView.findViewById(R.id.tvExpandDrivingExperience);
        drivingExpRecycler=rootView.findViewById(R.id.rcyDrivingExperience);

        freeYesButton=rootView.findViewById(R.id.btnFreeYes);
        freeNoButton=rootView.findViewById(R.id.btnFreeNo);

        clearButton=rootView.findViewById(R.id.btnClear);
        okButton=rootView.findViewById(R.id.btnOk);

        // The rest configures the shared dialog base: custom content, hidden stock buttons, a
        // white background with rounded top corners, bottom placement and finally the window size.
        setDialogCustomView(rootView, true, -1);
        setBtnLayoutHide();
        setDialogBackgroundResource(com.tormevik.android.common.resource.R.drawable.bg_white_solid_top_radius_8dp);
        DialogUtil.setBottomDialog(this);
        adjustWindowSize();
    }

    private void initViews() {
        // The adapters must exist before updateViews pushes the filter into them. The two network
        // loads run afterwards, so their lists fill in later while the selected code set here
        // stays on the adapter.
        initAdapters();
        updateViews();

        //驾照类型
        loadDriverTypes();
        //车型
        loadVehicleModels();
    }

    /**
     * Selected buttons get an 8% alpha tint of the accent colour as background, accent text and
     * fake bold. Unselected buttons revert to the plain background, black text and normal weight.
     * Both branches set all three properties, so a button can switch either way.
     */
    private void setButtonStyle(QMUIRoundButton button,boolean isSelected){
        if(isSelected){
            button.setBgData(ColorStateList.valueOf(QMUIColorHelper.setColorAlpha(context.getResources().getColor(R.color.color_FF6D3B),0.08f)));
            button.setTextColor(context.getResources().getColor(R.color.color_FF6D3B));
            button.getPaint().setFakeBoldText(true);
        }else{
            button.setBgData(ColorStateList.valueOf(context.getResources().getColor(R.color.ym_background_color)));
            button.setTextColor(context.getResources().getColor(R.color.text_black_color));
            button.getPaint().setFakeBoldText(false);
        }
    }


    /**
     * Shows or hides a section's grid and flips its label text and arrow icon, keeping the state
     * as a Boolean in the label's tag.
     */
    private class ExpandToggleListener implements View.OnClickListener {
        TextView toggleView;
        RecyclerView contentRecycler;

        public ExpandToggleListener(@NonNull TextView toggle, @NonNull  RecyclerView content) {

            this.toggleView = toggle;
            this.contentRecycler = content;

        }

        @Override
        public void onClick(View v) {
            // 未设置标记时视为已展开，点击后收起
            if(toggleView.getTag()!=null && !(boolean) toggleView.getTag()) {
                // A false tag means collapsed, so this branch expands: the tag becomes true, the
                // label shows the collapse text with an up arrow, and the grid becomes visible.
                toggleView.setTag(true);
                toggleView.setText("收起");
                Drawable downDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_up_333333);
                // Bounds must be set explicitly because setCompoundDrawables, unlike the
                // intrinsic-bounds variant, draws nothing without them.
                downDrawable.setBounds(0,0,downDrawable.getMinimumWidth(),downDrawable.getMinimumHeight());

                toggleView.setCompoundDrawables(null, null, downDrawable, null);
                contentRecycler.setVisibility(View.VISIBLE);
            }else{
                // A null or true tag lands here and collapses the section: the tag becomes false,
                // a down arrow is shown, and the grid is set to GONE so it takes no layout space.
                toggleView.setTag(false);
                toggleView.setText("展开");
                Drawable downDrawable = context.getResources().getDrawable(R.drawable.icon_arrow_down_333333);
                downDrawable.setBounds(0,0,downDrawable.getMinimumWidth(),downDrawable.getMinimumHeight());

                toggleView.setCompoundDrawables(null, null, downDrawable, null);
                contentRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the filter's sex. The first tap on a button selects its value, a second tap on the
     * same button clears it, and a tap on the other button switches.
     */
    private class SexClickListener implements View.OnClickListener {

        private int sexValue;

        public SexClickListener(int sexValue){
            this.sexValue = sexValue;
        }

        @Override
        public void onClick(View v) {
            if(filter.getSex() ==null){
                filter.setSex(sexValue);
            }else{
                // getSex() returns an Integer, and comparing it with the int field unboxes it, so
                // this is a numeric comparison rather than a reference check. The null test above
                // keeps the unboxing from throwing.
                if(filter.getSex()  == sexValue){
                    filter.setSex(null);
                }else{
                    filter.setSex(sexValue);
                }
            }
            updateViews();
        }
    }

    /**
     * The same toggle rule as SexClickListener, applied to the free flag with values 1 and 0.
     */
    private class FreeFlagClickListener implements View.OnClickListener {

        private int freeFlagValue;

        public FreeFlagClickListener(int freeFlagValue){
            this.freeFlagValue = freeFlagValue;
        }

        @Override
        public void onClick(View v) {
            if(filter.getFreeFlag() ==null){
                filter.setFreeFlag(freeFlagValue);
            }else{
                if(filter.getFreeFlag()  == freeFlagValue){
                    filter.setFreeFlag(null);
                }else{
                    filter.setFreeFlag(freeFlagValue);
                }
            }
            updateViews();
        }
    }


    /**
     * Pushes every filter field back into the view: selected codes and DTOs into the four
     * adapters, each followed by a full refresh; the city name into its label; and button styles
     * for sex and the free flag. It is called after each change, so the UI follows the filter.
     */
    private void updateViews() {
        // With a null filter nothing is refreshed. The constructor parameter is declared non-null,
        // and Clear always assigns a new object.
        if (filter != null) {

            driverTypeAdapter.setSelectedCode(filter.getDriverTypeCode());
            driverTypeAdapter.notifyDataSetChanged();

            cityText.setText(filter.getCityName());

            vehicleModelAdapter.setSelectedCode(filter.getVehicleModelCode());
            vehicleModelAdapter.notifyDataSetChanged();
            updateSexState(filter.getSex());

            ageAdapter.setSelectedAgeDrivingExpDTO(filter.getAgeDTO());
            ageAdapter.notifyDataSetChanged();

            drivingExpAdapter.setSelectedAgeDrivingExpDTO(filter.getDrivingExpDTO());
            drivingExpAdapter.notifyDataSetChanged();

            updateFreeFlagState(filter.getFreeFlag());


        }

    }

    /**
     * Null, or any value other than 0 or 1, leaves both buttons unselected. Example: 0 highlights
     * only the no button.
     */
    private void updateFreeFlagState(Integer state) {
        if (state != null) {
            if (state == 0) {
                setButtonStyle(freeYesButton, false);
                setButtonStyle(freeNoButton, true);

            } else if (state == 1) {
                setButtonStyle(freeYesButton, true);
                setButtonStyle(freeNoButton, false);
            } else {

                setButtonStyle(freeYesButton, false);
                setButtonStyle(freeNoButton, false);
            }
        } else {
            setButtonStyle(freeYesButton, false);
            setButtonStyle(freeNoButton, false);
        }
    }

    /**
     * The same scheme for sex: 1 highlights male, 2 highlights female, and anything else
     * highlights neither.
     */
    private void updateSexState(Integer state) {

        if (state != null) {
            if (state == 1) {
                setButtonStyle(sexMaleButton, true);
                setButtonStyle(sexFemaleButton, false);

            } else if (state == 2) {
                setButtonStyle(sexMaleButton, false);
                setButtonStyle(sexFemaleButton, true);
            } else {

                setButtonStyle(sexMaleButton, false);
                setButtonStyle(sexFemaleButton, false);
            }
        } else {
            setButtonStyle(sexMaleButton, false);
            setButtonStyle(sexFemaleButton, false);
        }

    }

    /**
     * 初始化年龄选项列表
     */
    private List<FilterAgeDrivingExpDTO> createAgeList() {
        // Ten consecutive five-year bands from 18 to 70, where each band's end equals the next
        // band's start. The text is the key the click handler uses to tell bands apart, so the
        // texts must stay unique.
        List<FilterAgeDrivingExpDTO> ageList = new ArrayList<>();
        FilterAgeDrivingExpDTO ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("18-25");
        ageDTO.setStart(18);
        ageDTO.setEnd(25);
        ageList.add(ageDTO);

        ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("25-30");
        ageDTO.setStart(25);
        ageDTO.setEnd(30);
        ageList.add(ageDTO);

        ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("30-35");
        ageDTO.setStart(30);
        ageDTO.setEnd(35);
        ageList.add(ageDTO);

        ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("35-40");
        ageDTO.setStart(35);
        ageDTO.setEnd(40);
        ageList.add(ageDTO);

        ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("40-45");
        ageDTO.setStart(40);
        ageDTO.setEnd(45);
        ageList.add(ageDTO);

        ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("45-50");
        ageDTO.setStart(45);
        ageDTO.setEnd(50);
        ageList.add(ageDTO);


        ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("50-55");
        ageDTO.setStart(50);
        ageDTO.setEnd(55);
        ageList.add(ageDTO);


        ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("55-60");
        ageDTO.setStart(55);
        ageDTO.setEnd(60);
        ageList.add(ageDTO);


        ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("60-65");
        ageDTO.setStart(60);
        ageDTO.setEnd(65);
        ageList.add(ageDTO);


        ageDTO = new FilterAgeDrivingExpDTO();
        ageDTO.setText("65-70");
        ageDTO.setStart(65);
        ageDTO.setEnd(70);
        ageList.add(ageDTO);

        return ageList;
    }

    /**
     * 初始化驾龄选项列表
     */
    private List<FilterAgeDrivingExpDTO> createDrivingExpList() {

        // Five-year bands from 0 to 50, followed by an open-ended final band.
        List<FilterAgeDrivingExpDTO> drivingExpList = new ArrayList<>();
        FilterAgeDrivingExpDTO drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("0-5");
        drivingExpDTO.setStart(0);
        drivingExpDTO.setEnd(5);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("5-10");
        drivingExpDTO.setStart(5);
        drivingExpDTO.setEnd(10);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("10-15");
        drivingExpDTO.setStart(10);
        drivingExpDTO.setEnd(15);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("15-20");
        drivingExpDTO.setStart(15);
        drivingExpDTO.setEnd(20);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("20-25");
        drivingExpDTO.setStart(20);
        drivingExpDTO.setEnd(25);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("25-30");
        drivingExpDTO.setStart(25);
        drivingExpDTO.setEnd(30);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("30-35");
        drivingExpDTO.setStart(30);
        drivingExpDTO.setEnd(35);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("35-40");
        drivingExpDTO.setStart(35);
        drivingExpDTO.setEnd(40);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("40-45");
        drivingExpDTO.setStart(40);
        drivingExpDTO.setEnd(45);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("45-50");
        drivingExpDTO.setStart(45);
        drivingExpDTO.setEnd(50);
        drivingExpList.add(drivingExpDTO);

        drivingExpDTO = new FilterAgeDrivingExpDTO();
        drivingExpDTO.setText("50年以上");
        drivingExpDTO.setStart(50);
        // The final band stores an upper bound of 100 so that it still carries a numeric start and
        // end like the others.
        drivingExpDTO.setEnd(100);
        drivingExpList.add(drivingExpDTO);


        return drivingExpList;
    }


    /**
     * 初始化适配器
     */
    private void initAdapters() {


        // 驾照类型选择

        driverTypeAdapter = new DriverFilterDictAdapter(context);
        // A two-column grid. The list starts empty and is filled by loadDriverTypes.
        driverTypeRecycler.setAdapter(driverTypeAdapter);
        driverTypeRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        //设置是否允许滚动
        driverTypeRecycler.setNestedScrollingEnabled(false);
        // Item spacing of 10 dp is converted to pixels for the decoration. Nested scrolling is
        // turned off above so the grid does not drive scrolling of an enclosing scroll container.
        driverTypeRecycler.addItemDecoration(new DriverFilterDictAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));

        // 车型        车型，从服务端取

        vehicleModelAdapter = new DriverFilterDictAdapter(context);
        vehicleModelRecycler.setAdapter(vehicleModelAdapter);
        vehicleModelRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        //设置是否允许滚动
        vehicleModelRecycler.setNestedScrollingEnabled(false);
        vehicleModelRecycler.addItemDecoration(new DriverFilterDictAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));


        // 年龄

        ageAdapter = new DriverFilterAgeDrivingExpAdapter(context);
        // The age and experience lists are fixed and are set before attaching, unlike the two
        // dictionary grids whose data comes from the service.
        ageAdapter.setDataList(createAgeList());
        ageRecycler.setAdapter(ageAdapter);
        ageRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        //设置是否允许滚动
        ageRecycler.setNestedScrollingEnabled(false);
        ageRecycler.addItemDecoration(new DriverFilterAgeDrivingExpAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));

        // 驾龄

        drivingExpAdapter = new DriverFilterAgeDrivingExpAdapter(context);
        drivingExpAdapter.setDataList(createDrivingExpList());
        drivingExpRecycler.setAdapter(drivingExpAdapter);
        drivingExpRecycler.setLayoutManager(new GridLayoutManager(context, 2));
        //设置是否允许滚动
        drivingExpRecycler.setNestedScrollingEnabled(false);
        drivingExpRecycler.addItemDecoration(new DriverFilterAgeDrivingExpAdapter.SpaceItemDecoration(DensityUtils.dip2px(context, 10)));


    }

    private void loadDriverTypes(){

        // The dictionary type's numeric value is turned into a string for the request. The call is
        // asynchronous, so the grid stays empty until onSuccess.
        RetrofitManager.createUnicronService().getDictByType(DictType.DrivingClass.getValue()+"")
                .enqueue(new MegatronCallback<List<NewDictInfo>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> response) {
                // The returned list replaces the adapter data wholesale, and the previously set
                // selected code is left untouched.
                List<NewDictInfo> result = response.getData();
                driverTypeAdapter.setDataList(result);
                driverTypeAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> response) {
                // The failure toast is shown only when the context is an Activity; otherwise the
                // error is dropped without a message.
                if (context instanceof Activity) {
                    String msg = response.getMessage();
                    ToastUtil.showCustomShortToast(context, msg);
                }
            }
        });

    }

    private void loadVehicleModels() {

        // The same request pattern with the vehicle-model dictionary type, filling the
        // vehicle-model grid.
        RetrofitManager.createUnicronService().getDictByType(DictType.CarMode.getValue()+"")
                .enqueue(new MegatronCallback<List<NewDictInfo>>(context) {
            @Override
            public void onSuccess(TormevikBase<List<NewDictInfo>> response) {
                List<NewDictInfo> result = response.getData();
                vehicleModelAdapter.setDataList(result);
                vehicleModelAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(TormevikBase<List<NewDictInfo>> response) {
                if (context instanceof Activity) {
                    String msg = response.getMessage();
                    ToastUtil.showCustomShortToast(context, msg);
                }
            }
        });

    }

    /**
     * Reads the dialog window's layout attributes and writes a height of 90% of the screen height
     * and a width that matches the parent. Example: a 2000 px tall screen gives a height of 1800
     * px.
     */
    private void adjustWindowSize() {
        Window dialogWindow = getWindow();
        WindowManager windowManager = dialogWindow.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = (int) (DensityUtils.getScreenH(context) * 0.9f);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    }



    /**
     * Only one callback is kept, so a later registration replaces the earlier one. It must be set
     * before the user presses OK.
     */
    public void setOnSelectFilterCallBack(OnSelectFilterCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }
}
