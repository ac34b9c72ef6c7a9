/*
 * Creates or edits an enterprise-owned vehicle. onCreate binds the views, reads the intent's
 * action and optional carInfo to choose add or update mode, and fills the form when editing. Each
 * picker (plate number, plate color, car type, length, department, drivers) writes into shared
 * fields such as carTypeDict, carLengthDict, selectedOrg, selectedPlateColor and readyDrivers. It
 * then calls updateSaveButton, which reruns validateInput silently to restyle the save button.
 * Saving validates again with a toast, then either posts an AddCarDTO to addCar and attaches the
 * chosen drivers through a second request, or posts the edited fields to updateCar; a finished
 * save posts an UpdateCarEvent on EventBus and closes the screen.
 */
package com.tormevik.android.megatron.app.lagarage;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.model.PlateColor;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.SelectPlateColorDialog;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.PlateColorUtil;
import com.tormevik.android.common.resource.util.SystemTool;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.FriendDriverInfo;
import com.tormevik.android.megatron.app.bean.lacontact.info.PersonOrganizationVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddCarDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddCarVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddReadyDriverDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarBaseInfoVo;
import com.tormevik.android.megatron.app.bean.lagarage.info.CarListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarEvent;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.CoopType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.DictType;
import com.tormevik.android.megatron.app.bean.lainfo.enumdata.UpdateCarScope;
import com.tormevik.android.megatron.app.bean.lainfo.infodata.DictInfo;
import com.tormevik.android.megatron.app.lagarage.adapter.AddSelfCarReadyDriverAdapter;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.addcarnumber.CarNumberDialog;
import com.tormevik.android.megatron.app.util.DictDataStorage;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.ArraySelectDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加/修改企业自有车辆
 * 默认添加车辆，如果要修改需传入action和carInfo
 */
public class LAAddSelfCar extends CommonFragmentActivity {
    //添加车辆
    public static final int ACTION_ADD_CAR = 1;
    //修改车辆
    public static final int ACTION_UPDATE_CAR = 2;
    //载重最大值
    private static final int MAX_RATED_LOAD = 300;
    //容积最大值
    private static final int MAX_RATED_VOLUME = 300;
    /**
     * Compared with the errCode of a failed addCar response; on a match a notice naming the plate
     * follows the server's message toast.
     */
    private static final String ERROR_CODE_PLATE_EXISTS = "001"; // 车牌号已存在
    private TextView titleText;
    private NestedScrollView scrollView;
    private TextView carNumberText;
    private EditText ratedLoadEdit;
    private EditText ratedVolumeEdit;
    private TextView carTypeText;
    private TextView organizationText;
    private TextView carLengthText;
    private Button saveButton;
    private TextView plateColorView;// 车牌颜色
    private TextView carNumberHintText;
    private EditText licenseNumberEdit;// 行驶证号
    private LinearLayout plateColorLayout; // 选择车牌颜色
    private TextView plateColorHintText; // 车牌颜色提示
    private TextView plateColorArrowText; // 车牌颜色箭头
    private TextView plateNumberArrowText; // 车牌号输入箭头
    private LinearLayout driverLayout; // 驾驶员
    private RecyclerView readyDriverList; // 准驾驶员列表
    private AddSelfCarReadyDriverAdapter readyDriverAdapter;
    private LinearLayout addReadyDriverLayout; // 添加准驾驶员
    private LinearLayout removeReadyDriverLayout; // 移除准驾驶员
    private TextView driverCountText; // 驾驶员人数
    private LinearLayout driverInfoLayout; // 驾驶员信息
    private LinearLayout firstAddDriverLayout; // 首次添加准驾驶员

    /**
     * Read once from the "action" extra in initViews, defaulting to ACTION_ADD_CAR; it decides
     * which fields are editable, which checks validateInput runs and whether save calls addCar or
     * updateCar.
     */
    private int actionType; // 当前操作类型
    /**
     * Created lazily on the first plate-number tap and reused afterwards, so its select listener
     * is attached only once.
     */
    CarNumberDialog carNumberDialog; // 车牌输入弹窗
    /**
     * Starts as an empty DictInfo, so validateInput rejects it until a length is picked;
     * fillCarInfo may set it to null when its lookup finds nothing, which is why readers check for
     * null.
     */
    private DictInfo carLengthDict = new DictInfo();//全局变量车长字典
    /**
     * Same lifecycle as carLengthDict, filled by showCarTypeDialog or by the code lookup in
     * fillCarInfo.
     */
    private DictInfo carTypeDict = new DictInfo();//全局变量车型字典
    /**
     * Null until a department is picked or fillCarInfo rebuilds one from the stored orgId and
     * orgName; validateInput blocks saving while it is null.
     */
    private PersonOrganizationVo selectedOrg = null; //所属部门
    /**
     * Shared by both dictionary pickers; each open overwrites it, and the selection callbacks
     * dismiss through it.
     */
    ArraySelectDialog dictSelectDialog; // 字典选择弹窗
    /**
     * One list instance for the whole screen: handed to the adapter in initDriverList, passed to
     * both driver pickers, refilled in place by setReadyDrivers and read by buildReadyDriverDTO.
     */
    private ArrayList<FriendDriverInfo> readyDrivers = new ArrayList<>(); // 准驾驶员列表
    /**
     * Only set in update mode; its base info supplies the entCarId that updateCar sends.
     */
    private CarListVO editingCar; // 编辑的车辆
    /**
     * Only chosen in add mode; addCar reads its value without a null check because validateInput
     * requires it when adding.
     */
    private PlateColor selectedPlateColor; // 选择的车牌颜色

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_self_car);
        // Views must be bound before initViews reads them, and initViews must run before
        // bindListener because initDriverList creates readyDriverAdapter, which bindListener
        // attaches an item listener to.
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        scrollView = findViewById(R.id.scroll);
        carNumberText = findViewById(R.id.tvCarNumber);
        ratedLoadEdit = findViewById(R.id.edtRatedLoad);
        ratedVolumeEdit = findViewById(R.id.edtRatedVolume);
        carTypeText = findViewById(R.id.tvCarType);
        organizationText = findViewById(R.id.tvOrganization);
        carLengthText = findViewById(R.id.tvCarLength);
        saveButton = findViewById(R.id.btnSave);

        plateColorView = findViewById(R.id.tvPlateColor);
        carNumberHintText = findViewById(R.id.tvCarNumberHint);
        licenseNumberEdit = findViewById(R.id.edtLicenseNumber);
        plateColorLayout = findViewById(R.id.lltSelectPlateColor);
        plateColorHintText = findViewById(R.id.tvPlateColorHint);
        plateColorArrowText = findViewById(R.id.tvPlateColorArrow);
        plateNumberArrowText = findViewById(R.id.tvPlateNumberArrow);
        driverLayout = findViewById(R.id.lltDriver);
        readyDriverList = findViewById(R.id.rcyReadyDriver);
        addReadyDriverLayout = findViewById(R.id.lltAddReadyDriver);
        removeReadyDriverLayout = findViewById(R.id.lltRemoveReadyDriver);
        driverCountText = findViewById(R.id.tvDriverNum);
        driverInfoLayout = findViewById(R.id.lltDriverInfo);
        firstAddDriverLayout = findViewById(R.id.lltFirstAddReadyDriver);
    }

    private void initViews() {
        // Any action value other than ACTION_ADD_CAR takes the update branch below, not only
        // ACTION_UPDATE_CAR.
        actionType = getIntent().getIntExtra("action", ACTION_ADD_CAR);
        // Add mode shows the plate number and color hints and arrows plus the driver section;
        // update mode hides them because the plate cannot be changed and drivers are not edited
        // here.
        if(actionType == ACTION_ADD_CAR){
            titleText.setText("添加企业车辆");
            carNumberHintText.setVisibility(View.VISIBLE);
            plateColorView.setVisibility(View.GONE);
            plateColorHintText.setVisibility(View.VISIBLE);
            plateColorArrowText.setVisibility(View.VISIBLE);
            plateNumberArrowText.setVisibility(View.VISIBLE);
            driverLayout.setVisibility(View.VISIBLE);
        }else{
            titleText.setText("修改企业车辆");
            carNumberHintText.setVisibility(View.GONE);
            plateColorView.setVisibility(View.VISIBLE);
            plateColorHintText.setVisibility(View.GONE);
            plateColorArrowText.setVisibility(View.INVISIBLE);
            plateNumberArrowText.setVisibility(View.INVISIBLE);
            driverLayout.setVisibility(View.GONE);
            // If carInfo is absent in update mode, the form stays empty. updateCar then sends a
            // null entCarId.
            editingCar = (CarListVO) getIntent().getSerializableExtra("carInfo");
            if(editingCar != null){
                fillCarInfo(editingCar);
            }
        }

        // Load and volume filters are built with MAX_RATED_LOAD and MAX_RATED_VOLUME, both 300;
        // setFilters replaces any filters the edits already had.
        ratedLoadEdit.setFilters(new InputFilter[]{new MaxValueFilter(MAX_RATED_LOAD)});
        ratedVolumeEdit.setFilters(new InputFilter[]{new MaxValueFilter(MAX_RATED_VOLUME)});
        // The license number edit gets the limit 20 through EditTextUtils.
        EditTextUtils.setFilterListeners(licenseNumberEdit,20);
        // Runs after fillCarInfo, so an edit screen with complete stored data starts with the
        // active button style.
        updateSaveButton();
        initDriverList();
    }

    private void bindListener() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard is hidden on scroll-view touches only when the window's soft input
                // mode is SOFT_INPUT_STATE_UNSPECIFIED; returning false leaves the touch for the
                // scroll view itself.
                if (getWindow().getAttributes().softInputMode ==
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
                    SystemTool.hideKeyBoard(LAAddSelfCar.this);
                }
                return false;
            }
        });

        carNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In update mode the plate number is read-only, so taps are ignored.
                if(actionType == ACTION_UPDATE_CAR){
                    return;
                }
                if (carNumberDialog == null) {
                    carNumberDialog = new CarNumberDialog(LAAddSelfCar.this);
                    carNumberDialog.setOnCarNumberSelectListener(new CarNumberDialog.OnCarNumberSelectListener() {
                        @Override
                        public void onCarNumberSelect(String carNumber) {
                            carNumberText.setText(carNumber);
                            updateSaveButton();
                        }
                    });
                }
                // The province handed to the dialog is the same fixed value on every open, and the
                // current text is passed to show so an entered number can be edited.
                String code = "浙";
                carNumberDialog.setProvince(code);
                carNumberDialog.show(carNumberText.getText().toString());
            }
        });

        plateColorLayout.setOnClickListener(v -> {
            // Plate color can only be picked when adding; in update mode fillCarInfo draws the
            // stored color and taps do nothing.
            if(actionType == ACTION_ADD_CAR){
                SelectPlateColorDialog.newInstance(activity)
                        .setOnResultListener(new SelectPlateColorDialog.OnResultListener() {
                            @Override
                            public void onResult(PlateColor plateColor) {
                                selectedPlateColor = plateColor;
                                // The color view replaces the hint once a color is chosen, drawn
                                // from the same value addCar later sends as plateColor.
                                plateColorView.setVisibility(View.VISIBLE);
                                plateColorHintText.setVisibility(View.GONE);
                                PlateColorUtil.drawPlateColor(plateColorView,plateColor.getValue());
                                updateSaveButton();
                            }
                        })
                        .show();
            }

        });

        carLengthText.setOnClickListener(v -> showCarLengthDialog(carLengthText));

        organizationText.setOnClickListener(v -> selectOrganization());

        carTypeText.setOnClickListener(v -> showCarTypeDialog(carTypeText));

        saveButton.setOnClickListener(v -> {
            // Passing true shows a toast for the first failing check; the click still arrives when
            // the button looks inactive, since updateSaveButton only restyles it.
            if (!validateInput(true)) {
                return;
            }
            if(actionType == ACTION_ADD_CAR){
                addCar();
            }else{
                updateCar();
            }
        });

        // 首次添加准驾驶员
        firstAddDriverLayout.setOnClickListener(v -> selectReadyDrivers());
        // Each of these entry points opens the same multi-select picker, preloaded with the
        // current list.
        addReadyDriverLayout.setOnClickListener(v -> selectReadyDrivers());
        driverCountText.setOnClickListener(v -> selectReadyDrivers());
        // 移除准驾驶员
        removeReadyDriverLayout.setOnClickListener(v -> {
            // The confirm screen gets the current drivers and returns the remaining list under
            // "OBJECT", which replaces readyDrivers wholesale; a null result Intent leaves the
            // list unchanged.
            AppRouterTool.goToRemoveDriverConfirmActivity(activity, readyDrivers, new ActivityResultCallback() {
                @Override
                public void onResultOk(Intent data) {
                    if(data != null){
                        ArrayList<FriendDriverInfo> serializableExtra = (ArrayList<FriendDriverInfo>) data.getSerializableExtra("OBJECT");
                        setReadyDrivers(serializableExtra);
                    }
                }
            });
        });

        // Tapping any driver chip reopens the picker; the tapped position is not used.
        readyDriverAdapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                selectReadyDrivers();
            }
        });
    }

    /**
     * 选择准驾驶员
     */
    private void selectReadyDrivers() {
        // The picker receives the current readyDrivers and returns the full new selection under
        // "OBJECT"; setReadyDrivers replaces the list with it, and a null Intent keeps the old
        // selection.
        AppRouterTool.goToMoreSelectDriver(activity, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                if(data != null){
                    ArrayList<FriendDriverInfo> serializableExtra = (ArrayList<FriendDriverInfo>) data.getSerializableExtra("OBJECT");
                    setReadyDrivers(serializableExtra);
                }
            }
        },"添加准驾司机",null, readyDrivers);
    }

    public void btnBarBack_Click(View v){
        // Same keyboard rule as the scroll-view touch listener, applied before the screen closes.
        if (getWindow().getAttributes().softInputMode ==
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
            SystemTool.hideKeyBoard(LAAddSelfCar.this);
        }
        finish();
    }

    /**
     * 车长选择弹窗
     *
     * @param carLengthText 展示的车长TextView
     */
    private void showCarLengthDialog(final TextView carLengthText) {
        // The GUID of the current choice is passed to the dialog; carLengthDict can be null after
        // fillCarInfo, hence the guard, and the empty string is passed in that case.
        List<DictInfo> carLengthList = DictDataStorage.getDictInfo(getApplicationContext(), DictType.CarLength);
        String selectedGuid = "";
        if(carLengthDict != null){
            selectedGuid = carLengthDict.getGUID();
        }
        dictSelectDialog = new ArraySelectDialog(this, "车长", carLengthList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object obj) {
                // Dismissed through the shared field, which holds the dialog built just above,
                // before the chosen DictInfo replaces carLengthDict.
                dictSelectDialog.dismiss();
                carLengthDict = (DictInfo) obj;
                // Only the label goes through formatCarLength; addCar and updateCar send the
                // dictionary's own code and value.
                carLengthText.setText(formatCarLength(carLengthDict.getName()));
                updateSaveButton();
            }
        }, selectedGuid);
        dictSelectDialog.show();
    }

    /**
     * 车型选择弹窗
     * @param carTypeText 展示的车型TextView
     */
    private void showCarTypeDialog(final TextView carTypeText) {
        // Same flow as showCarLengthDialog, but over DictType.CompartmentType and showing the raw
        // name, which addCar and updateCar later send as carTypeValue.
        List<DictInfo> carTypeList = DictDataStorage.getDictInfo(getApplicationContext(), DictType.CompartmentType);
        String selectedGuid = "";
        if(carTypeDict != null){
            selectedGuid = carTypeDict.getGUID();
        }
        dictSelectDialog = new ArraySelectDialog(this, "车型", carTypeList, new ArraySelectDialog.DialogSelectListener() {
            @Override
            public void backSelect(Object obj) {
                dictSelectDialog.dismiss();
                carTypeDict = (DictInfo) obj;
                carTypeText.setText(carTypeDict.getName());
                updateSaveButton();
            }
        }, selectedGuid);
        dictSelectDialog.show();
    }

    /**
     * 选择所属部门
     */
    private void selectOrganization() {
        AppRouterTool.gotoSingleSelectOrg(LAAddSelfCar.this, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent data) {
                // The picked department arrives under the "data" extra and replaces selectedOrg;
                // refreshOrganizationText blanks the label if it is null.
                selectedOrg = (PersonOrganizationVo) data.getSerializableExtra("data");
                refreshOrganizationText();
                updateSaveButton();
            }
        });
    }

    /**
     * 校验输入
     */
    private boolean validateInput(boolean showToast) {
        // Checks run in a fixed order and each later check is skipped once one fails, so only the
        // first problem is reported; e.g. adding with no plate and no car type sets msg to the
        // plate prompt and the car-type check never runs.
        boolean result = true;
        String msg = "";
        
        // 添加车辆时验证车牌号
        if(actionType == ACTION_ADD_CAR){
            if (StringUtils.isEmpty(carNumberText.getText().toString())) {
                result = false;
                msg = "请输入车牌号";
            }
            
            // 验证车牌颜色
            if(result && selectedPlateColor == null){
                result = false;
                msg = "请选择对应的车牌类型";
            }
        }

        //验证车型
        if(result && (carTypeDict == null || StringUtils.isEmpty(carTypeDict.getCode()))){
            result = false;
            msg = "请选择车型";
        }
        //验证所属车组织
        if (result && selectedOrg == null) {
            result = false;
            msg = "请选择所属部门";
        }
        //验证车长
        if (result && (carLengthDict == null || StringUtils.isEmpty(carLengthDict.getCode()))) {
            result = false;
            msg = "请选择车长";
        }

        // With showToast false, as updateSaveButton calls it, the result is computed without any
        // message.
        if(!result && showToast && StringUtils.isNotEmpty(msg)){
            this.showMessage(msg);
        }
        
        return result;
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveButton() {
        // Only the look changes; the button stays clickable, and the click handler repeats
        // validation with a toast.
        if(validateInput(false)){
            saveButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 填充车辆信息
     * @param carInfo 车辆信息
     */
    private void fillCarInfo(CarListVO carInfo){
        // A car without base info leaves every field blank and the dictionaries at their empty
        // defaults.
        CarBaseInfoVo carBaseInfoVo = carInfo.getCarBaseInfoVo();
        if(carBaseInfoVo != null){
            PlateColorUtil.drawPlateColor(plateColorView,carBaseInfoVo.getPlateColorCode());
            carNumberText.setText(carBaseInfoVo.getPlateNumber());

            // Type and length are resolved from their stored codes; a null lookup leaves the label
            // blank and makes validateInput fail until the user picks again.
            carTypeDict = DictDataStorage.getDictInfoByCode(activity,carBaseInfoVo.getCarTypeCode());
            if(carTypeDict != null){
                carTypeText.setText(carTypeDict.getName());
            }

            // Only id and name are restored, which covers the label and the orgGuid that updateCar
            // sends.
            if(carBaseInfoVo.getOrgId() != null){
                selectedOrg = new PersonOrganizationVo();
                selectedOrg.setGuid(carBaseInfoVo.getOrgId());
                selectedOrg.setName(carBaseInfoVo.getOrgName());
                refreshOrganizationText();
            }

            carLengthDict = DictDataStorage.getDictInfoByCode(activity,carBaseInfoVo.getCarLengthCode());
            if(carLengthDict != null){
                carLengthText.setText(formatCarLength(carLengthDict.getName()));
            }

            // Zero is shown as an empty field and an empty field is parsed back to 0 on save, so
            // values round-trip: ratedLoad 0 shows "" and is sent as 0, while 12 shows "12" and is
            // sent as 12.
            ratedLoadEdit.setText(carBaseInfoVo.getRatedLoad() == 0 ? "" : carBaseInfoVo.getRatedLoad() + "");
            ratedVolumeEdit.setText(carBaseInfoVo.getRatedVolume() == 0 ? "" : carBaseInfoVo.getRatedVolume() + "");
            licenseNumberEdit.setText(carBaseInfoVo.getLicenseNumber());
        }
    }

    /**
     * 设置准驾驶员
     * @param drivers 准驾驶员列表
     */
    private void setReadyDrivers(ArrayList<FriendDriverInfo> drivers) {
        // Cleared and refilled rather than reassigned, keeping the instance handed to the adapter
        // in initDriverList; a null argument leaves it empty.
        readyDrivers.clear();
        if(drivers != null){
            readyDrivers.addAll(drivers);
        }
        readyDriverAdapter.notifyDataSetChanged();
        // With drivers, the count label and chip row replace the first-add entry, e.g. three
        // drivers show "3人"; with none, only the first-add entry shows.
        if (readyDrivers.size() > 0) {
            driverCountText.setVisibility(View.VISIBLE);
            driverInfoLayout.setVisibility(View.VISIBLE);
            firstAddDriverLayout.setVisibility(View.GONE);
            driverCountText.setText(String.format("%s人", readyDrivers.size()));
        } else {
            driverCountText.setVisibility(View.GONE);
            driverInfoLayout.setVisibility(View.GONE);
            firstAddDriverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示所属部门
     */
    private void refreshOrganizationText() {
        // A null selection blanks the label so no stale department name remains.
        if(selectedOrg != null){
            organizationText.setText(selectedOrg.getName());
        }else{
            organizationText.setText("");
        }
    }

    private String formatCarLength(String carLength) {
        // Strips the 米 unit and, when the rest is numeric, passes it through subZeroAndDot; e.g.
        // "9.6米" becomes "9.6" before that call. Non-numeric text is returned without the unit,
        // and null or empty input comes back as given.
        if(StringUtils.isNotEmpty(carLength)){
            if(carLength.contains("米")){
                carLength = carLength.replace("米", "");
            }
            if(StringUtils.isNumber(carLength)){
                carLength = StringUtils.subZeroAndDot(carLength);
            }
        }
        return carLength;
    }

    /**
     * 构建准驾驶员DTO
     * @param addCarVO 添加车辆返回的车辆信息
     * @return 准驾驶员DTO
     */
    private AddReadyDriverDTO buildReadyDriverDTO(AddCarVO addCarVO) {
        AddReadyDriverDTO dto = new AddReadyDriverDTO();
        // Links the drivers to the car just created, using the id and plate number from the addCar
        // response.
        dto.setCarId(addCarVO.getCarId());
        dto.setPlateNumber(addCarVO.getPlateNumber());
        // addReadyDrivers only calls this with a non-empty list, so personList is set on every
        // path that reaches the server.
        if (readyDrivers.size() > 0) {
            List<AddReadyDriverDTO.PersonListVO> personList = new ArrayList<>();
            for (FriendDriverInfo readyDriver : readyDrivers) {
                AddReadyDriverDTO.PersonListVO personListVO = new AddReadyDriverDTO.PersonListVO();
                personListVO.setPersonId(readyDriver.getPersonID());
                // The remark name wins when present, otherwise the nickname is used; e.g. an empty
                // remark with nickname "A" sends "A".
                String name = StringUtils.isEmpty(readyDriver.getNameRemark())?readyDriver.getNiChen():readyDriver.getNameRemark();
                personListVO.setName(name);
                personListVO.setMobile(readyDriver.getMobile());
                // Every driver is sent with the same onDuty value, 2.
                personListVO.setOnDuty(2);
                personList.add(personListVO);
            }
            dto.setPersonList(personList);
        }
        return dto;
    }

    /**
     * 初始化准驾驶员列表
     */
    private void initDriverList() {
        readyDriverAdapter = new AddSelfCarReadyDriverAdapter(activity);
        // The adapter gets readyDrivers itself, and setReadyDrivers calls notifyDataSetChanged
        // after changing that list.
        readyDriverAdapter.setDataList(readyDrivers);
        readyDriverList.setAdapter(readyDriverAdapter);

        LinearLayoutManager llm = new LinearLayoutManager(activity);
        // Drivers scroll sideways in one row, and nested scrolling is off so the row does not pass
        // its scrolls to the outer NestedScrollView.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        readyDriverList.setLayoutManager(llm);
        readyDriverList.setNestedScrollingEnabled(false);
    }

    private void addCar(){
        // The plate color and both dictionaries are read without null checks; this relies on
        // validateInput(true) having passed in the save handler, the only caller.
        String plateColor = selectedPlateColor.getValue();

        String carLengthCode = carLengthDict.getCode();
        String carLengthValue = carLengthDict.getValue();

        String carTypeCode = carTypeDict.getCode();
        String carTypeValue = carTypeDict.getName();

        final String plateNumber = carNumberText.getText().toString();

        // An empty field is sent as 0, otherwise the text is parsed as an int, e.g. "25" sends 25.
        int ratedLoad = StringUtils.isNotEmpty(ratedLoadEdit.getText().toString()) ?
                Integer.valueOf(ratedLoadEdit.getText().toString()):0;

        int ratedVolume = StringUtils.isNotEmpty(ratedVolumeEdit.getText().toString()) ?
                Integer.valueOf(ratedVolumeEdit.getText().toString()):0;

        // The "0" fallback is not reached from the save button, since validateInput requires
        // selectedOrg.
        String organizationGuid = selectedOrg != null ? selectedOrg.getGuid() : "0";

        String licenseNumber = licenseNumberEdit.getText().toString();
        AddCarDTO addCarDTO = new AddCarDTO();
        // Enterprise and person ids come from PreferUtils, and coopType is taken from
        // CoopType.SelfCar.
        addCarDTO.setEntId(PreferUtils.getEntId(activity));
        addCarDTO.setPersonId(PreferUtils.getPersonID(activity));
        addCarDTO.setCoopType(CoopType.SelfCar.getValue());
        addCarDTO.setClientType(HeaderMsgUtil.clientSystem);//客户端来源
        addCarDTO.setPlateColor(plateColor);
        addCarDTO.setCarLengthCode(carLengthCode);
        addCarDTO.setCarLengthValue(carLengthValue);
        addCarDTO.setCarTypeCode(carTypeCode);
        addCarDTO.setCarTypeValue(carTypeValue);
        addCarDTO.setPlateNumber(plateNumber);
        addCarDTO.setRatedLoad(ratedLoad);
        addCarDTO.setRatedVolume(ratedVolume);
        addCarDTO.setOrgGuid(organizationGuid);
        addCarDTO.setLicenseNumber(licenseNumber);

        // On success the loading dialog stays up while addReadyDrivers runs and is dismissed
        // there; on failure it is dismissed in onFailure.
        getLoadDialog().show();
        RetrofitManager.createCarService().addCar(addCarDTO)
                .enqueue(new MegatronCallback<AddCarVO>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<AddCarVO> retMsgInfo) {
                        showMessage("车辆添加成功！");
                        addReadyDrivers(retMsgInfo.getData());
                    }

                    @Override
                    public void onFailure(TormevikBase<AddCarVO> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                        // The server message is toasted first; when errCode matches
                        // ERROR_CODE_PLATE_EXISTS a dialog naming the plate follows, and the user
                        // stays on the form.
                        if(retMsgInfo.getErrCode().equals(ERROR_CODE_PLATE_EXISTS)){
                            showPlateExistsDialog(plateNumber);
                        }
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 显示车牌已存在弹窗
     * @param plateNumber 车牌号
     */
    private void showPlateExistsDialog(String plateNumber){
        CommonDialog dialog = new CommonDialog(activity);
        String msg = "本企业车库中已存在车辆【"+plateNumber+"】，请确认后再操作";
        dialog.setContentText(msg);
        // Cancel is removed and the OK handler is empty, so the dialog only informs.
        dialog.removeCancelBtn();
        dialog.setOkBtnTextAndListener("我知道了", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.show();
    }

    /**
     * 添加准驾驶员
     */
    private void addReadyDrivers(AddCarVO addCarVO) {
        // 这里判断选中准驾驶员的数量,如果为0则将刷新数据和关闭当前页面
        if (addCarVO == null || readyDrivers.size() == 0) {
            // With nothing to attach, the garage list is told to refresh, the screen closes, and
            // the loading dialog left open by addCar is dismissed.
            EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.GARAGE));
            finish();
            getLoadDialog().dismiss();
            return;
        }

        // The car already exists at this point, so both outcomes post the GARAGE refresh and close
        // the screen; a failure only adds the server message as a toast.
        RetrofitManager.createCarService().addReadyDriver(buildReadyDriverDTO(addCarVO))
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> retMsgInfo) {
                        EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.GARAGE));
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> retMsgInfo) {
                        showMessage(retMsgInfo.getMessage());
                        EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.GARAGE));
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the loading dialog that addCar opened, after either outcome.
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * This relies on the same validation as addCar, apart from the plate checks, which apply only
     * when adding.
     */
    private void updateCar(){
        // As in addCar, the dictionaries are read without null checks because validateInput(true)
        // ran first; plate number and color are not part of the update.
        String carLengthCode = carLengthDict.getCode();
        String carLengthValue = carLengthDict.getValue();

        String carTypeCode = carTypeDict.getCode();
        String carTypeValue = carTypeDict.getName();

        int ratedLoad = StringUtils.isNotEmpty(ratedLoadEdit.getText().toString()) ?
                Integer.valueOf(ratedLoadEdit.getText().toString()):0;

        int ratedVolume = StringUtils.isNotEmpty(ratedVolumeEdit.getText().toString()) ?
                Integer.valueOf(ratedVolumeEdit.getText().toString()):0;

        String organizationGuid = selectedOrg != null ? selectedOrg.getGuid() : "0";
        String entCarId = editingCar != null && editingCar.getCarBaseInfoVo() != null?
                editingCar.getCarBaseInfoVo().getEntCarId():null;
        String licenseNumber = licenseNumberEdit.getText().toString();
        // Unlike addCar, no entId or coopType is set; the car is identified by entCarId.
        AddCarDTO addCarDTO = new AddCarDTO();
        addCarDTO.setPersonId(PreferUtils.getPersonID(activity));
        addCarDTO.setClientType(HeaderMsgUtil.clientSystem);//客户端来源
        addCarDTO.setEntCarId(entCarId);
        addCarDTO.setCarLengthCode(carLengthCode);
        addCarDTO.setCarLengthValue(carLengthValue);
        addCarDTO.setCarTypeCode(carTypeCode);
        addCarDTO.setCarTypeValue(carTypeValue);
        addCarDTO.setRatedLoad(ratedLoad);
        addCarDTO.setRatedVolume(ratedVolume);
        addCarDTO.setOrgGuid(organizationGuid);
        addCarDTO.setLicenseNumber(licenseNumber);


        getLoadDialog().show();
        RetrofitManager.createCarService().updateCar(addCarDTO)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> retMsgInfo) {
                        showMessage("车辆修改成功！");
                        // Success refreshes with scope All rather than GARAGE, then closes the
                        // screen.
                        EventBus.getDefault().post(new UpdateCarEvent(UpdateCarScope.All));
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> retMsgInfo) {
                        // Failure keeps the screen open with the edited values so the user can
                        // retry; onFinish clears the loading dialog either way.
                        showMessage(retMsgInfo.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }
}
