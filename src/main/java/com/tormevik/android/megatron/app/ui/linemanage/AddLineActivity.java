/*
 * Screen for creating a vehicle line or editing an existing one; a line has a name, an origin, a
 * destination, a standard mileage and, when editing, a fixed trajectory. onCreate binds the views,
 * reads the "action" extra to pick add or edit mode, and in edit mode loads the saved line and
 * fills the form. Picking an origin or destination opens an address-library page; the returned
 * JSON becomes a LineAddressInfo, and once both ends have coordinates a driving-route query fills
 * in the mileage. Every input change re-runs checkParams(false) to colour the submit buttons.
 * Saving either posts an add request (optionally followed by creating a survey and opening the
 * trajectory page) or an update request; success posts an UpdateLineEvent on EventBus.
 */
package com.tormevik.android.megatron.app.ui.linemanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.CommonCacheInfoUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.addresslibrary.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bean.linemanage.AddCarLineDTO;
import com.tormevik.android.megatron.app.bean.linemanage.AddOrUpdateCarLineSurveyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.bean.linemanage.LineDetailsVO;
import com.tormevik.android.megatron.app.bean.linemanage.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.bean.linemanage.TrajectorySource;
import com.tormevik.android.megatron.app.bean.linemanage.UpdateCarLineDTO;
import com.tormevik.android.megatron.app.bean.linemanage.UpdateLineEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.common.CommonActivity;
import com.tormevik.android.megatron.app.ui.linemanage.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加线路界面
 */
public class AddLineActivity extends CommonActivity {

    private Button        backButton;
    private TextView      titleView;
    private EditText      lineNameEdit;
    private LinearLayout  sendAddressLayout;
    private TextView      sendAddressNameView;
    private TextView      sendAddressView;
    private TextView      sendAddressHintView;
    private LinearLayout  arriveAddressLayout;
    private TextView      arriveAddressNameView;
    private TextView      arriveAddressView;
    private TextView      arriveAddressHintView;
    private EditText      distanceEdit;
    private LinearLayout  trajectoryLayout;
    private TextView      trajectoryView;
    private QMUIRoundButton saveAndAddButton;
    private QMUIRoundButton saveButton;
    private ImageView     sendAddressArrow;
    private ImageView     arriveAddressArrow;

    /**
     * Value of the "action" intent extra; any value other than ACTION_ADD takes the edit branch in
     * initByAction.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;

    /**
     * Set once in initByAction; it decides the title, whether the address rows can be changed,
     * which checks checkParams runs, and whether save adds or updates.
     */
    private int action;
    /**
     * Only set in edit mode, from the "carLineId" extra, and sent as the target id in
     * UpdateCarLineDTO; addCarLineSurvey uses its own parameter instead.
     */
    private String carLineId;
    /**
     * Null until the user picks an origin or the line details arrive; in add mode checkParams
     * rejects null, and buildAddCarLineDTO dereferences it, so that builder is only reached after
     * checkParams(true) passes.
     */
    private LineAddressInfo sendAddressInfo;
    private LineAddressInfo arriveAddressInfo;
    /**
     * Comes from the line details or from the trajectory picker; the entry with fixed == 1 is
     * shown and sent as trajectoryId, and if several are flagged the last one wins.
     */
    private List<LineTrajectoryListVO> trajectoryList;

    /**
     * Upper bound handed to MaxValueFilter on the distance field, which is also limited to two
     * decimals by DecimalFilter.
     */
    public static final double DISTANCE_MAX_COUNT = 9.99999999E7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findViews, or every findViewById returns null.
        setContentView(R.layout.activity_add_line);

        // initByAction needs the views bound first, and it runs before listeners are attached; its
        // own updateSubmitButtons call gives the buttons their starting look.
        findViews();
        initByAction();
        bindListener();
    }

    private void initByAction() {
        // A missing extra defaults to add mode.
        action = getIntent().getIntExtra("action", ACTION_ADD);

        if (action == ACTION_ADD) {
            // Add mode enables both address rows, uses black text, shows the arrows and shows the
            // save-and-add button.
            AppMenuNameUtil.drawAppMenuName(activity, "y29a1", titleView);

            sendAddressLayout.setEnabled(true);
            arriveAddressLayout.setEnabled(true);
            sendAddressNameView.setTextColor(getResources().getColor(R.color.text_black_color));
            sendAddressView.setTextColor(getResources().getColor(R.color.text_black_color));
            arriveAddressNameView.setTextColor(getResources().getColor(R.color.text_black_color));
            arriveAddressView.setTextColor(getResources().getColor(R.color.text_black_color));
            saveAndAddButton.setVisibility(View.VISIBLE);
            sendAddressArrow.setVisibility(View.VISIBLE);
            arriveAddressArrow.setVisibility(View.VISIBLE);
        } else {
            AppMenuNameUtil.drawAppMenuName(activity, "y29a3", titleView);

            // Edit mode locks origin and destination: rows disabled and greyed, arrows INVISIBLE
            // (space kept), and save-and-add GONE, so only the plain save, which updates, remains.
            sendAddressLayout.setEnabled(false);
            arriveAddressLayout.setEnabled(false);
            sendAddressNameView.setTextColor(getResources().getColor(R.color.font_color_grey));
            sendAddressView.setTextColor(getResources().getColor(R.color.font_color_grey));
            arriveAddressNameView.setTextColor(getResources().getColor(R.color.font_color_grey));
            arriveAddressView.setTextColor(getResources().getColor(R.color.font_color_grey));
            saveAndAddButton.setVisibility(View.GONE);
            sendAddressArrow.setVisibility(View.INVISIBLE);
            arriveAddressArrow.setVisibility(View.INVISIBLE);
            carLineId = getIntent().getStringExtra("carLineId");
            // Passing false makes the response fill the form rather than finish the screen; the
            // request is asynchronous, so the fields stay empty until it returns.
            loadCarLineInfo(carLineId, false);
        }

        // The name field goes through EditTextUtils.emojiFilter with 200, and the distance field
        // accepts at most two decimals and nothing above DISTANCE_MAX_COUNT.
        EditTextUtils.emojiFilter(lineNameEdit, 200);
        distanceEdit.setFilters(new InputFilter[]{new DecimalFilter(2), new MaxValueFilter(DISTANCE_MAX_COUNT)});
        // At this point the fields are empty, so checkParams(false) fails and both buttons get the
        // grey style; the colour is only visual, because each click still re-runs
        // checkParams(true).
        updateSubmitButtons();
    }

    private void findViews() {
        backButton = findViewById(R.id.btnBarBack);
        titleView = findViewById(R.id.tvTitle);
        lineNameEdit = findViewById(R.id.edtLineName);
        sendAddressNameView = findViewById(R.id.tvSendAddressName);
        sendAddressView = findViewById(R.id.tvSendAddress);
        sendAddressHintView = findViewById(R.id.tvSendAddressHint);
        sendAddressArrow = findViewById(R.id.imvArrowSendAddress);
        sendAddressLayout = findViewById(R.id.lltSendAddress);
        arriveAddressNameView = findViewById(R.id.tvArriveAddressName);
        arriveAddressView = findViewById(R.id.tvArriveAddress);
        arriveAddressHintView = findViewById(R.id.tvArriveAddressHint);
        arriveAddressArrow = findViewById(R.id.imvArrowArriveAddress);
        arriveAddressLayout = findViewById(R.id.lltArriveAddress);
        distanceEdit = findViewById(R.id.edtDistance);
        trajectoryLayout = findViewById(R.id.lltTrajectory);
        trajectoryView = findViewById(R.id.tvTrajectory);
        saveAndAddButton = findViewById(R.id.btnSaveAndAdd);
        saveButton = findViewById(R.id.btnSave);
    }

    private void bindListener() {
        backButton.setOnClickListener(view -> finish());

        lineNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Newlines that arrive without a key event, such as a paste, are stripped here;
                // setText fires onTextChanged again with the cleaned text, which has no newline,
                // so the re-entry stops after one pass.
                if (s.toString().contains("\n")) {
                    lineNameEdit.setText(s.toString().replaceAll("\n", ""));
                }

                // Runs on every change, including the re-entrant one triggered by the setText
                // above.
                updateSubmitButtons();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        //禁止输入换行
        lineNameEdit.setOnKeyListener((view, keyCode, keyEvent) -> {
            // Returning true consumes Enter so it never reaches the field; returning false lets
            // all other keys through.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });

        sendAddressLayout.setOnClickListener(view -> selectSendAddress());

        arriveAddressLayout.setOnClickListener(view -> selectArriveAddress());

        distanceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires when showDistance or fillLineDetails writes the field, so a route
                // result or loaded details refresh the buttons too.
                updateSubmitButtons();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        trajectoryLayout.setOnClickListener(view -> {
            // In add mode the picker gets no list and no callback, so its result does not change
            // trajectoryList; in edit mode the current list is passed and replaced by the "OBJECT"
            // list returned.
            if (action == ACTION_ADD) {
                AppRouterTool.goToSelectFixedTrajectoryActivity(activity, null, null);
            } else {
                AppRouterTool.goToSelectFixedTrajectoryActivity(activity, trajectoryList, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent intent) {
                        // Unchecked cast; the result extra is expected to be an ArrayList of
                        // LineTrajectoryListVO.
                        trajectoryList = (ArrayList<LineTrajectoryListVO>) intent.getSerializableExtra("OBJECT");
                        showTrajectory();
                    }
                });
            }
        });

        saveAndAddButton.setOnClickListener(view -> {
            // Only visible in add mode; after validation it refuses to start while LineSurveyUtil
            // reports a survey record, and otherwise adds the line and then creates a survey.
            if (checkParams(true)) {
                if (LineSurveyUtil.havenLineSurveyRecord()) {
                    showMessage(getResources().getString(R.string.hint_line_survey_doing));
                } else {
                    addCarLine(true);
                }
            }
        });

        saveButton.setOnClickListener(view -> {
            if (checkParams(true)) {
                // The same button adds in add mode and updates in edit mode.
                if (action == ACTION_ADD) {
                    addCarLine(false);
                } else {
                    updateCarLine();
                }
            }
        });
    }

    /**
     * 校验参数
     *
     * @param showError 是否显示提示
     * @return 是否通过校验
     */
    private boolean checkParams(boolean showError) {
        // Only the first failing rule is kept: each later check runs only while checkMessage is
        // still empty, so this order decides which message the user sees.
        String checkMessage = null;

        if (StringUtils.isEmpty(lineNameEdit.getText().toString())) {
            checkMessage = "请输入线路名称";
        }

        // Address checks run only in add mode, because edit mode cannot change the addresses.
        if (action == ACTION_ADD) {
            if (StringUtils.isEmpty(checkMessage) && sendAddressInfo == null) {
                checkMessage = "请选择始发地";
            }
            if (StringUtils.isEmpty(checkMessage) && arriveAddressInfo == null) {
                checkMessage = "请选择目的地";
            }
            if (StringUtils.isEmpty(checkMessage) && sendAddressInfo != null && arriveAddressInfo != null) {
                // Picking the same library address for both ends gives equal addressIds and is
                // rejected.
                if (StringUtils.equals(sendAddressInfo.getAddressId(), arriveAddressInfo.getAddressId())) {
                    checkMessage = "始发地和目的地不能重复";
                }
            }
        }

        if (StringUtils.isEmpty(checkMessage)) {
            // An empty field gives the "enter mileage" message; a value that parses to 0, such as
            // "0" or "0.00", gives the "must be greater than 0" message, while "0.01" passes.
            String tempDistance = distanceEdit.getText().toString();
            if (StringUtils.isEmpty(distanceEdit.getText().toString())) {
                checkMessage = "请输入标准里程";
            } else if (StringUtils.toFloat(tempDistance) == 0) {
                checkMessage = "标准里程必须大于0";
            }
        }

        // With showError false the result is returned silently, which is how updateSubmitButtons
        // uses it while the user types.
        if (StringUtils.isNotEmpty(checkMessage)) {
            if (showError) {
                showMessage(checkMessage);
            }
            return false;
        }

        return true;
    }

    /**
     * 以下状态下不能提交：
     * <p>1、线路名称为空</p>
     * <p>2、未选择始发地</p>
     * <p>3、未选择目的地</p>
     * <p>4、未填写标准路程</p>
     * <p>5、标准路程为0</p>
     * <p>6、始发地和目的地相同</p>
     */
    private void updateSubmitButtons() {
        // Uses the same rules as the save click, without a toast, so buttons look active exactly
        // when a click would pass validation.
        if (checkParams(false)) {
            saveAndAddButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            saveAndAddButton.setTextColor(getResources().getColor(R.color.white));
            saveButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveAndAddButton.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            saveAndAddButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            saveButton.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 查询规划路径距离
     */
    private void searchRouteDistance() {
        // Called after each address pick; the first pick returns here and the second one starts
        // the query.
        if (sendAddressInfo == null || arriveAddressInfo == null) {
            return;
        }

        LatLonPoint startLatLng = null;
        LatLonPoint endLatLng = null;

        // A latitude or longitude of exactly 0 is treated as missing; then no query runs and the
        // mileage stays as typed.
        if (sendAddressInfo.getLat() != 0 && sendAddressInfo.getLng() != 0) {
            startLatLng = new LatLonPoint(sendAddressInfo.getLat(), sendAddressInfo.getLng());
        }

        if (arriveAddressInfo.getLat() != 0 && arriveAddressInfo.getLng() != 0) {
            endLatLng = new LatLonPoint(arriveAddressInfo.getLat(), arriveAddressInfo.getLng());
        }

        if (startLatLng != null && endLatLng != null) {
            requestDriveDistance(startLatLng, endLatLng);
        }
    }

    /**
     * 显示出发地
     */
    private void showSendAddress() {
        // The name is shown whenever an address is set, the detail line only when it is non-empty,
        // and the hint only when no address is set.
        if (sendAddressInfo != null) {
            sendAddressNameView.setText(sendAddressInfo.getName());
            sendAddressNameView.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(sendAddressInfo.getAddressDetail())) {
                sendAddressView.setText(sendAddressInfo.getAddressDetail());
                sendAddressView.setVisibility(View.VISIBLE);
            } else {
                sendAddressView.setVisibility(View.GONE);
            }

            sendAddressHintView.setVisibility(View.GONE);
        } else {
            sendAddressNameView.setVisibility(View.GONE);
            sendAddressView.setVisibility(View.GONE);
            sendAddressHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择出发地
     */
    private void selectSendAddress() {
        HashMap<String, Object> paramMap = new HashMap<>();
        // The address-library page receives lookType 1 and returns its choice through the callback
        // below.
        paramMap.put("lookType", 1);

        AppRouterTool.goToSingleFlutterActivity(activity, "/AddressLibraryListPage", paramMap, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                Object addressObj = null;
                // The result is expected as a HashMap under "OBJECT" whose "addressVO" entry is a
                // JSON string; a missing map or a non-string value is ignored and the previous
                // choice stays.
                HashMap<String, Object> resultMap = (HashMap<String, Object>) intent.getSerializableExtra("OBJECT");
                if (resultMap != null) {
                    addressObj = resultMap.get("addressVO");
                }
                if (addressObj instanceof String) {
                    AddressLibraryAddressInfo sendAddress = new Gson().fromJson((String) addressObj, AddressLibraryAddressInfo.class);
                    // After storing the choice, the row is redrawn, the route query may start, and
                    // the buttons are refreshed; the route result arrives later and refreshes them
                    // again through the distance watcher.
                    sendAddressInfo = toLineAddress(sendAddress);
                    showSendAddress();
                    searchRouteDistance();
                    updateSubmitButtons();
                }
            }
        });
    }

    /**
     * 显示目的地
     */
    private void showArriveAddress() {
        // Same display rules as showSendAddress, applied to the destination views.
        if (arriveAddressInfo != null) {
            arriveAddressNameView.setText(arriveAddressInfo.getName());
            arriveAddressNameView.setVisibility(View.VISIBLE);

            if (StringUtils.isNotEmpty(arriveAddressInfo.getAddressDetail())) {
                arriveAddressView.setText(arriveAddressInfo.getAddressDetail());
                arriveAddressView.setVisibility(View.VISIBLE);
            } else {
                arriveAddressView.setVisibility(View.GONE);
            }

            arriveAddressHintView.setVisibility(View.GONE);
        } else {
            arriveAddressNameView.setVisibility(View.GONE);
            arriveAddressView.setVisibility(View.GONE);
            arriveAddressHintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选择目的地
     */
    private void selectArriveAddress() {
        HashMap<String, Object> paramMap = new HashMap<>();
        // Same page and parameters as the origin picker; only the field that receives the result
        // differs.
        paramMap.put("lookType", 1);
        AppRouterTool.goToSingleFlutterActivity(activity, "/AddressLibraryListPage", paramMap, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                Object arriveAddress = null;
                HashMap<String, Object> resultMap = (HashMap<String, Object>) intent.getSerializableExtra("OBJECT");
                if (resultMap != null) {
                    arriveAddress = resultMap.get("addressVO");
                }
                if (arriveAddress instanceof String) {
                    // This local variable shadows the field, which is why the assignment below
                    // goes through AddLineActivity.this.
                    AddressLibraryAddressInfo arriveAddressInfo = new Gson().fromJson((String) arriveAddress, AddressLibraryAddressInfo.class);
                    AddLineActivity.this.arriveAddressInfo = toLineAddress(arriveAddressInfo);
                    showArriveAddress();
                    searchRouteDistance();
                    updateSubmitButtons();
                }
            }
        });
    }

    /**
     * Copies the library address into the line's address type; a null input still returns an empty
     * object rather than null.
     */
    private LineAddressInfo toLineAddress(AddressLibraryAddressInfo address) {
        LineAddressInfo lineAddressInfo = new LineAddressInfo();
        if (address != null) {
            lineAddressInfo.setAddressId(address.getAddressId());
            lineAddressInfo.setName(address.getName());
            lineAddressInfo.setCityRegions(address.getCityRegions());
            lineAddressInfo.setCode(address.getCode());
            lineAddressInfo.setAddressDetail(address.getAddressDetail());
            lineAddressInfo.setLat(address.getLat());
            lineAddressInfo.setLng(address.getLng());
            lineAddressInfo.setRadius(address.getRadius());
        }
        return lineAddressInfo;
    }

    /**
     * 显示轨迹
     */
    private void showTrajectory() {
        // The last entry with fixed == 1 is displayed; with no list or no flagged entry the text
        // is cleared.
        LineTrajectoryListVO fixedTrajectory = null;

        if (ListUtil.isNotNullList(trajectoryList)) {
            for (LineTrajectoryListVO trajectory : trajectoryList) {
                if (trajectory.getFixed() == 1) {
                    fixedTrajectory = trajectory;
                }
            }
        }

        if (fixedTrajectory != null) {
            // The text is the trajectory source's label followed by
            // LineSurveyUtil.formatTotalDistance of the trajectory distance and " km".
            String strText = TrajectorySource.getEnumForId(fixedTrajectory.getSource()).getStrValue()
                    + String.format(Locale.getDefault(), " %skm",
                    LineSurveyUtil.formatTotalDistance(fixedTrajectory.getTranDistance()));
            trajectoryView.setText(strText);
        } else {
            trajectoryView.setText(null);
        }
    }

    /**
     * 显示距离
     */
    private void showDistance(int distance) {
        // The route distance in metres is turned into kilometres with one decimal and passed
        // through StringUtils.subZeroAndDot; for example 12345 m gives "12.3" from the format. The
        // result overwrites whatever the user typed.
        String strDistance = String.format("%.1f", distance / 1000f);
        strDistance = StringUtils.subZeroAndDot(strDistance);
        distanceEdit.setText(strDistance);
    }

    /**
     * 请求开车路程
     *
     * @param fromPoint 起点
     * @param toPoint   终点
     */
    private void requestDriveDistance(LatLonPoint fromPoint, LatLonPoint toPoint) {
        // A new RouteSearch is built for each query, using the default single-route driving
        // strategy and no waypoints or avoid areas (the null arguments).
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, null);
        RouteSearch routeSearch = new RouteSearch(activity);
        routeSearch.calculateDriveRouteAsyn(query);

        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // 1000 为查询成功
                if (errorCode == 1000) {
                    // Only the first path is used, and its distance is cast to int metres,
                    // dropping any fraction; failed queries or empty results leave the field
                    // unchanged.
                    if (driveRouteResult != null
                            && driveRouteResult.getPaths() != null
                            && driveRouteResult.getPaths().size() > 0) {

                        DrivePath path = driveRouteResult.getPaths().get(0);
                        int distance = (int) path.getDistance();
                        showDistance(distance);
                    }
                }
            }

            // Only driving routes are requested, so the bus, walk and ride callbacks do nothing.
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    /**
     * 添加线路
     *
     * @param needAddSurvey 是否需要添加测量
     */
    private void addCarLine(boolean needAddSurvey) {
        // The dialog stays up until failure or finishAddLine; in the survey branch it remains
        // visible through addCarLineSurvey and loadCarLineInfo.
        getLoadDialog().show();

        AddCarLineDTO addCarLineDTO = buildAddCarLineDTO();

        RetrofitManager.createCarService().addCarLine(addCarLineDTO).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> responseData) {
                if (!needAddSurvey) {
                    finishAddLine(false, null);
                } else {
                    // The add response's data is taken as the new line's id and used to create its
                    // survey.
                    addCarLineSurvey(responseData.getData());
                }
            }

            @Override
            public void onFailure(TormevikBase<String> responseData) {
                showMessage(responseData.getMessage());

                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * A library address with an addressId is sent by id only; one without an id is sent as the
     * full address object. The mileage is sent as the raw field text, and source is fixed at 1.
     */
    private AddCarLineDTO buildAddCarLineDTO() {
        AddCarLineDTO addCarLineDTO = new AddCarLineDTO();
        addCarLineDTO.setEntId(PreferUtils.getEntId());
        addCarLineDTO.setLineName(lineNameEdit.getText().toString());

        if (StringUtils.isNotEmpty(sendAddressInfo.getAddressId())) {
            addCarLineDTO.setSendAddressId(sendAddressInfo.getAddressId());
        } else {
            addCarLineDTO.setSendAddressInfo(sendAddressInfo);
        }

        if (StringUtils.isNotEmpty(arriveAddressInfo.getAddressId())) {
            addCarLineDTO.setArriveAddressId(arriveAddressInfo.getAddressId());
        } else {
            addCarLineDTO.setArriveAddressInfo(arriveAddressInfo);
        }
        addCarLineDTO.setDistance(distanceEdit.getText().toString());
        addCarLineDTO.setSource(1);
        return addCarLineDTO;
    }


    /**
     * 更新线路信息
     */
    private void updateCarLine() {
        // No load dialog is shown here; the callbacks below only dismiss it.
        UpdateCarLineDTO updateCarLineDTO = buildUpdateCarLineDTO();

        RetrofitManager.createCarService().updateCarLine(updateCarLineDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> responseData) {
                // On success the screen closes and an UpdateLineEvent tells EventBus subscribers
                // that line data changed.
                getLoadDialog().dismiss();
                showMessage("编辑成功");
                finish();
                EventBus.getDefault().post(new UpdateLineEvent());
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> responseData) {
                showMessage(responseData.getMessage());

                getLoadDialog().dismiss();
            }
        });
    }

    private UpdateCarLineDTO buildUpdateCarLineDTO() {
        UpdateCarLineDTO updateCarLineDTO = new UpdateCarLineDTO();
        updateCarLineDTO.setCarLineId(carLineId);
        updateCarLineDTO.setLineName(lineNameEdit.getText().toString());
        updateCarLineDTO.setDistance(distanceEdit.getText().toString());

        // trajectoryId comes from the last fixed entry; with no fixed entry it is left unset.
        if (ListUtil.isNotNullList(trajectoryList)) {
            for (LineTrajectoryListVO trajectoryListVO : trajectoryList) {
                if (trajectoryListVO.getFixed() == 1) {
                    updateCarLineDTO.setTrajectoryId(trajectoryListVO.getTrajectoryId());
                }
            }
        }

        return updateCarLineDTO;
    }

    /**
     * 加载指定线路信息
     */
    private void loadCarLineInfo(String carLineId, final boolean finishAddLine) {
        // onFinish dismisses the dialog after both success and failure.
        getLoadDialog().show();

        RetrofitManager.createCarService().getCarLineInfo(carLineId).enqueue(new MegatronCallback<LineDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<LineDetailsVO> responseData) {
                // The response can arrive after the screen has started closing; the UI work is
                // skipped in that case.
                if (AddLineActivity.this.activity.isFinishing()) {
                    return;
                }

                LineDetailsVO lineDetailsVO = responseData.getData();

                if (lineDetailsVO != null) {
                    // false fills the edit form; true, used after a survey is created, completes
                    // the add flow with the fresh details.
                    if (!finishAddLine) {
                        fillLineDetails(lineDetailsVO);
                    } else {
                        finishAddLine(true, lineDetailsVO);
                    }
                } else {
                    showMessage("信息异常");
                }
            }

            @Override
            public void onFailure(TormevikBase<LineDetailsVO> responseData) {
                showMessage(responseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void fillLineDetails(LineDetailsVO lineDetailsVO) {
        if (lineDetailsVO == null) {
            return;
        }

        // Addresses and mileage come straight from the server; searchRouteDistance is not called
        // here, so the stored mileage is kept.
        sendAddressInfo = lineDetailsVO.getSendAddressInfo();
        arriveAddressInfo = lineDetailsVO.getArriveAddressInfo();
        lineNameEdit.setText(lineDetailsVO.getLineName());
        // setText fires the distance watcher, but the explicit updateSubmitButtons call below is
        // still needed to reflect the address fields.
        distanceEdit.setText(lineDetailsVO.getDistance());

        trajectoryList = lineDetailsVO.getTrajectoryList();

        showSendAddress();
        showArriveAddress();
        showTrajectory();
        updateSubmitButtons();
    }

    /**
     * 创建测量
     *
     * @param carLineId 线路ID
     */
    private void addCarLineSurvey(String carLineId) {
        // Builds a survey for the current enterprise, person and device code with survey status 1.
        AddOrUpdateCarLineSurveyDTO addOrUpdateCarLineSurveyDTO = new AddOrUpdateCarLineSurveyDTO();
        addOrUpdateCarLineSurveyDTO.setEntId(PreferUtils.getEntId());
        addOrUpdateCarLineSurveyDTO.setPersonId(PreferUtils.getPersonId());
        addOrUpdateCarLineSurveyDTO.setCarLineId(carLineId);
        addOrUpdateCarLineSurveyDTO.setEquipmentCode(CommonCacheInfoUtil.getEquipment());
        addOrUpdateCarLineSurveyDTO.setSurveyStatus(1);

        RetrofitManager.createCarService().addOrUpdateCarLineSurvey(addOrUpdateCarLineSurveyDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> responseData) {
                // Reloads the new line with finishAddLine set to true, so the response goes to
                // finishAddLine instead of filling the form; onFinish there dismisses the dialog.
                loadCarLineInfo(carLineId, true);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> responseData) {
                showMessage(responseData.getMessage());

                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Dismisses the dialog, shows the success toast and posts UpdateLineEvent, optionally records
     * the survey and opens the trajectory page, and always finishes this screen last.
     */
    private void finishAddLine(boolean goToAddTrajectory, LineDetailsVO lineDetailsVO) {
        getLoadDialog().dismiss();
        showMessage("添加成功");
        EventBus.getDefault().post(new UpdateLineEvent());
        if (goToAddTrajectory && lineDetailsVO != null) {
            // The stored record is what LineSurveyUtil.havenLineSurveyRecord is asked about before
            // a later save-and-add is allowed.
            LineSurveyUtil.addLineSurveyRecord(lineDetailsVO);
            AppRouterTool.goToAddLineTrajectoryActivity(activity);
        }
        finish();
    }
}
