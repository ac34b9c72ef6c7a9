/*
 * Runs the screen for adding a new vehicle line or editing an existing one, with the mode chosen
 * by the "action" intent extra. In add mode the user picks the departure and arrival points from
 * an address-library page. Each pick triggers a driving-route search whose first path fills the
 * mileage field. In edit mode the line details are fetched from the server, and only the name,
 * mileage and fixed trajectory can change. Every field change re-runs checkParams(false) to
 * restyle the two submit buttons. The buttons stay clickable, so each click runs checkParams(true)
 * before the add or update request goes out.
 */
package com.tormevik.android.megatron.app.lagarage;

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
import com.tormevik.android.common.resource.util.EquipmentUtil;
import com.tormevik.android.common.resource.util.ListUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddCarLineDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddOrUpdateCarLineSurveyDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.AddressLibraryAddressInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineAddressInfo;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineDetailsVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.LineTrajectoryListVO;
import com.tormevik.android.megatron.app.bean.lagarage.info.TrajectorySource;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateCarLineDTO;
import com.tormevik.android.megatron.app.bean.lagarage.info.UpdateLineEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AppMenuNameUtil;
import com.tormevik.android.megatron.app.util.EditTextUtils;
import com.tormevik.android.megatron.app.util.LineSurveyUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 *  添加/编辑线路
 */
public class AddLineActivity extends CommonActivity {

    /**
     * Values of the "action" intent extra; initByAction treats any value other than ACTION_ADD as
     * edit mode, not only ACTION_EDIT.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_EDIT = 2;
    /**
     * Upper bound handed to MaxValueFilter on the mileage field; 9.99999999E07 equals
     * 99,999,999.9, just under one hundred million.
     */
    public static final double DISTANCE_MAX_COUNT = 9.99999999E07;

    private Button backButton;// 返回
    private TextView titleText;// 标题

    private EditText lineNameEdit;// 线路名称
    private TextView sendAddressNameText;// 始发地名称
    private LinearLayout sendAddressLayout;// 始发地整个层
    private TextView sendAddressHintText;// 始发地提示文本
    private TextView sendAddressText;// 始发地
    private TextView arriveAddressNameText;// 目的地名称
    private LinearLayout arriveAddressLayout;// 目的地整个层
    private TextView arriveAddressHintText;// 目的地提示文本
    private TextView arriveAddressText;// 目的地
    private EditText distanceEdit;// 标准里程
    private LinearLayout trajectoryLayout;// 轨迹整个层
    private TextView trajectoryText;// 固定轨迹
    private QMUIRoundButton saveAndAddButton;// 保存并添加车辆
    private QMUIRoundButton saveButton;// 保存
    private ImageView sendArrowImage;// 箭头
    private ImageView arriveArrowImage;// 箭头

    /**
     * Read once in initByAction and consulted again by checkParams, the save click handler and the
     * trajectory click handler to split add and edit behaviour.
     */
    private int action;// 进入界面的动作，ACTION_ADD：添加，其他：编辑
    /**
     * Only assigned in edit mode; buildUpdateCarLineDTO sends it as the key of the line being
     * updated.
     */
    private String carLineId;// 线路ID

    /**
     * Null until an address is chosen in add mode or the details load in edit mode; checkParams,
     * searchRouteDistance and buildAddCarLineDTO all read it.
     */
    private LineAddressInfo sendAddressInfo;// 始发地
    private LineAddressInfo arriveAddressInfo;// 目的地
    /**
     * Filled from the loaded details or replaced wholesale by the trajectory picker result;
     * refreshTrajectoryView and buildUpdateCarLineDTO both scan it for the entry whose fixed flag
     * is 1.
     */
    private List<LineTrajectoryListVO> trajectoryList;// 轨迹

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_line);

        // findViews must run first, because both initByAction and bindListener dereference the
        // view fields it assigns.
        findViews();
        initByAction();
        bindListener();
    }

    private void findViews() {
        backButton = (Button) findViewById(R.id.btnBarBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        lineNameEdit = (EditText) findViewById(R.id.edtLineName);
        sendAddressNameText = (TextView) findViewById(R.id.tvSendAddressName);
        sendAddressLayout = (LinearLayout) findViewById(R.id.lltSendAddress);
        sendAddressHintText = (TextView) findViewById(R.id.tvSendAddressHint);
        sendAddressText = (TextView) findViewById(R.id.tvSendAddress);
        arriveAddressNameText = (TextView) findViewById(R.id.tvArriveAddressName);
        arriveAddressLayout = (LinearLayout) findViewById(R.id.lltArriveAddress);
        arriveAddressHintText = (TextView) findViewById(R.id.tvArriveAddressHint);
        arriveAddressText = (TextView) findViewById(R.id.tvArriveAddress);
        distanceEdit = (EditText) findViewById(R.id.edtDistance);
        trajectoryLayout = (LinearLayout) findViewById(R.id.lltTrajectory);
        trajectoryText = (TextView) findViewById(R.id.tvTrajectory);
        saveAndAddButton = (QMUIRoundButton) findViewById(R.id.btnSaveAndAdd);
        saveButton = (QMUIRoundButton) findViewById(R.id.btnSave);
        sendArrowImage = (ImageView) findViewById(R.id.imvArrowSendAddress);
        arriveArrowImage = (ImageView) findViewById(R.id.imvArrowArriveAddress);
    }

    /**
     * 根据动作初始化
     */
    private void initByAction() {
        // A missing extra falls back to ACTION_ADD, so launching without it opens the add form.
        action = getIntent().getIntExtra("action", ACTION_ADD);
        if (action == ACTION_ADD) {
            // 添加线路动作
            AppMenuNameUtil.drawAppMenuName(activity, "y29a1", titleText);
            // 添加线路界面，始发地和目的地都可以选择
            sendAddressLayout.setEnabled(true);
            // Enabled layouts let the click listeners bound later open the address chooser.
            arriveAddressLayout.setEnabled(true);
            // 添加线路界面，任何输入栏都可以编辑
            sendAddressNameText.setTextColor(getResources().getColor(R.color.text_black_color));
            sendAddressText.setTextColor(getResources().getColor(R.color.text_black_color));
            arriveAddressNameText.setTextColor(getResources().getColor(R.color.text_black_color));
            arriveAddressText.setTextColor(getResources().getColor(R.color.text_black_color));
            // 添加线路动作，显示“保存并添加车辆”按钮
            saveAndAddButton.setVisibility(View.VISIBLE);
            // 添加线路动作，显示始发地和目的地的箭头
            sendArrowImage.setVisibility(View.VISIBLE);
            arriveArrowImage.setVisibility(View.VISIBLE);
        } else {
            // 编辑线路动作
            AppMenuNameUtil.drawAppMenuName(activity, "y29a3", titleText);
            // 编辑线路动作，始发地和目的地不能重新选择
            sendAddressLayout.setEnabled(false);
            // A disabled view does not deliver clicks to its OnClickListener, so the address
            // choosers bound in bindListener cannot be reached in edit mode.
            arriveAddressLayout.setEnabled(false);
            // 编辑线路动作，始发地和目的地输入栏不能编辑
            sendAddressNameText.setTextColor(getResources().getColor(R.color.font_color_grey));
            sendAddressText.setTextColor(getResources().getColor(R.color.font_color_grey));
            arriveAddressNameText.setTextColor(getResources().getColor(R.color.font_color_grey));
            arriveAddressText.setTextColor(getResources().getColor(R.color.font_color_grey));
            // 编辑线路动作，不显示保存并添加车辆
            saveAndAddButton.setVisibility(View.GONE);
            // 编辑线路动作，不显示始发地和目的地的箭头
            sendArrowImage.setVisibility(View.INVISIBLE);
            arriveArrowImage.setVisibility(View.INVISIBLE);

            // Only edit mode reads the line ID; in add mode carLineId stays null.
            carLineId = getIntent().getStringExtra("carLineId");
            // Passing false makes the loaded details render into the form through fillLineDetails
            // instead of starting the survey flow.
            loadCarLineDetail(carLineId, false);
        }

        // 线路名称限制输入的字数为200
        EditTextUtils.emojiFilter(lineNameEdit, 200);
        // 标准里程限制输入的长度为2位小数，最多输入8位整数
        distanceEdit.setFilters(new InputFilter[]{
                new DecimalFilter(2),
                new MaxValueFilter(DISTANCE_MAX_COUNT)});

        // Sets the initial button style; in edit mode the fields are still empty here, so the
        // buttons start grey until the details arrive and fillLineDetails restyles them.
        updateSubmitButtons();
    }

    /**
     * 绑定监听
     */
    private void bindListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddLineActivity.this.finish();
            }
        });
        // Keeps the line name free of line breaks and keeps the button style in step with every
        // edit.
        lineNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calling setText re-enters this method; the second pass finds no newline, so the
                // recursion stops after one extra round and updateSubmitButtons runs twice.
                if (s.toString().contains("\n")) {
                    // 当线路名称包含了换行符时，将输入框中的内容全部去掉换行符
                    lineNameEdit.setText(s.toString().replaceAll("\n", ""));
                }
                // 线路名称输入变化时，校验参数，刷新“保存”和“保存并添加车辆”按钮样式
                updateSubmitButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /**
         * 线路名称键盘监听
         */
        lineNameEdit.setOnKeyListener(new View.OnKeyListener() {
            // Returning true for KEYCODE_ENTER consumes that key so no newline is inserted by a
            // hardware or key-event enter; other keys return false and are handled normally.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 禁止输入法中的回车键生效
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        /**
         * 选择始发地点击事件
         */
        sendAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseSendAddress();
            }
        });
        /**
         * 选择目的地点击事件
         */
        arriveAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseArriveAddress();
            }
        });
        /**
         * 标准里程输入监听
         */
        distanceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 标准里程输入变化时，校验参数，刷新“保存”和“保存并添加车辆”按钮样式
                updateSubmitButtons();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        /**
         * 固定轨迹点击事件
         */
        trajectoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode opens the picker with no list and no callback, so no result is read
                // back here; edit mode passes the current list and reads the updated one back.
                if (action == ACTION_ADD) {
                    AppRouterTool.goToSelectFixedTrajectoryActivity(activity, null, null);
                } else {
                    AppRouterTool.goToSelectFixedTrajectoryActivity(activity, trajectoryList, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            // The result list under "OBJECT" replaces trajectoryList entirely, and
                            // buildUpdateCarLineDTO later reads this list to choose the trajectory
                            // ID sent on save.
                            trajectoryList = (ArrayList<LineTrajectoryListVO>) data.getSerializableExtra("OBJECT");
                            refreshTrajectoryView();
                        }
                    });
                }
            }
        });
        /**
         * 保存并添加车辆按钮点击事件
         */
        saveAndAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button is visible only in add mode, so addCarLine(true) is never reached
                // while editing.
                if (checkParams(true)) {
                    // 当前是否有车辆线路勘察记录
                    if (LineSurveyUtil.havenLineSurveyRecord()) {
                        // While a survey record exists, the line is not created and only the hint
                        // text is shown.
                        showMessage(getResources().getString(R.string.hint_line_survey_doing));
                    } else {
                        // 无车辆线路勘察记录时，添加线路
                        addCarLine(true);
                    }
                }
            }
        });
        /**
         * 保存按钮点击事件
         */
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grey style from updateSubmitButtons does not disable the button, so this
                // check with toasts enabled is what actually blocks an invalid save.
                if (checkParams(true)) {
                    if (action == ACTION_ADD) {
                        // 添加线路动作，走添加线路接口
                        addCarLine(false);
                    } else {
                        // 编辑线路动作，走编辑线路接口
                        updateCarLine();
                    }
                }
            }
        });
    }

    /**
     * 校验参数
     */
    private boolean checkParams(boolean showToast) {
        // Holds the first failure only; every later check is guarded by an empty errMsg, so the
        // order is name, departure, arrival, duplicate address, then mileage.
        String errMsg = null;

        /* 线路名称 */
        String lineName = lineNameEdit.getText().toString();
        if (StringUtils.isEmpty(lineName)) {
            errMsg = "请输入线路名称";
        }
        // Address checks apply only to adding, since edit mode cannot change the addresses and
        // never requires them to be present.
        if (action == ACTION_ADD) {
            /* 以下字段在添加线路动作中做校验 */
            /* 始发地 */
            if (StringUtils.isEmpty(errMsg) && sendAddressInfo == null) {
                errMsg = "请选择始发地";
            }
            /* 目的地 */
            if (StringUtils.isEmpty(errMsg) && arriveAddressInfo == null) {
                errMsg = "请选择目的地";
            }
            /* 始发地和目的地是否相同 */
            if (StringUtils.isEmpty(errMsg) && sendAddressInfo != null && arriveAddressInfo != null) {
                // Duplicates are detected by address ID alone, so two picks with the same ID are
                // rejected even if their displayed names differ.
                if (StringUtils.equals(sendAddressInfo.getAddressId(), arriveAddressInfo.getAddressId())) {
                    errMsg = "始发地和目的地不能重复";
                }
            }
        }
        /* 标准公里 */
        if (StringUtils.isEmpty(errMsg)) {
            String distance = distanceEdit.getText().toString();
            // An empty field fails here before any numeric parse is attempted.
            if (StringUtils.isEmpty(distanceEdit.getText().toString())) {
                errMsg = "请输入标准里程";
            } else {
                // The parsed value must not be zero; for example "0.00" parses to 0 and is
                // rejected, while "12.5" passes.
                float distanceF = StringUtils.toFloat(distance);
                if (distanceF == 0) {
                    errMsg = "标准里程必须大于0";
                }
            }
        }
        /* 这里不校验固定轨迹 */

        if (StringUtils.isNotEmpty(errMsg)) {
            // updateSubmitButtons calls with showToast false, so silent checks on each keystroke
            // never pop messages.
            if (showToast) {
                ToastUtil.tosatMessage(activity, errMsg);
            }
            // Only validity is reported; the caller decides whether to style buttons or send a
            // request.
            return false;
        }
        return true;
    }
    /**
     * 刷新提交按钮
     */
    private void updateSubmitButtons() {
        /* 校验参数 */
        if (checkParams(false)) {
            // 字段校验通过，将“保存并添加车辆”和“保存”按钮设置为可提交样式
            saveAndAddButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // Both buttons are styled together even in edit mode, where saveAndAddButton is
            // hidden.
            saveAndAddButton.setTextColor(getResources().getColor(R.color.white));
            saveButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            // 字段校验不通过，将“保存并添加车辆”和“保存”按钮设置为不可提交样式
            saveAndAddButton.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            // Only colours change on failure; the click listeners remain active and re-validate on
            // click.
            saveAndAddButton.setTextColor(getResources().getColor(R.color.font_color_grey));
            saveButton.setBackgroundColor(getResources().getColor(R.color.color_F0F0F0));
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 展示标准里程
     * @param distance 里程,单位米
     */
    private void showDistance(int distance) {
        // Converts metres to kilometres with one decimal; for example 12345 becomes 12.345 and
        // formats as "12.3", which is then passed through subZeroAndDot before being written to
        // the mileage field.
        String kmDis = String.format("%.1f", (float)distance / 1000);
        kmDis = StringUtils.subZeroAndDot(kmDis);
        // setText fires the mileage TextWatcher, so the submit buttons are restyled after an
        // automatic route result as well.
        distanceEdit.setText(kmDis);
    }

    /**
     * 根据线路ID，加载线路详情
     * @param carLineId     线路ID
     * @param isAddLine     是否是添加线路后的加载
     */
    private void loadCarLineDetail(String carLineId, final boolean isAddLine) {
        // The dialog is dismissed in onFinish; in the add flow it was already shown by addCarLine
        // and is shown again here.
        getLoadDialog().show();
        RetrofitManager.createCarService().getCarLineInfo(carLineId).enqueue(new MegatronCallback<LineDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<LineDetailsVO> tormevikBase) {
                // Skips all view updates when the screen is already closing, since the response
                // can arrive after the user has left.
                if (activity.isFinishing()) {
                    return;
                }
                LineDetailsVO lineDetailsVO = tormevikBase.getData();
                if (lineDetailsVO != null) {
                    // The same request serves two callers: edit mode renders the details, while
                    // the add-and-survey chain needs the full details to record the survey.
                    if (!isAddLine) {
                        // 是编辑线路动作，渲染界面
                        fillLineDetails(lineDetailsVO);
                    } else {
                        // 添加线路动作，打开线路勘察功能
                        onAddLineSuccess(true, lineDetailsVO);
                    }
                } else {
                    // A successful call with no data is treated as an error and leaves the form
                    // unchanged.
                    showMessage("信息异常");
                }
            }

            @Override
            public void onFailure(TormevikBase<LineDetailsVO> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 线路添加成功
     * @param launchSurvey  是否打开线路勘察
     * @param lineDetailsVO 线路详情，打开勘察时用于记录勘察
     */
    private void onAddLineSuccess(boolean launchSurvey, LineDetailsVO lineDetailsVO) {
        // Dismissed here because the add paths do not dismiss the dialog on success.
        getLoadDialog().dismiss();
        showMessage("添加成功");
        // 通知线路列表刷新
        EventBus.getDefault().post(new UpdateLineEvent());

        // The save-only path passes false and null, so only the add-and-survey chain records the
        // survey and opens the trajectory recording screen.
        if (launchSurvey && lineDetailsVO != null) {
            LineSurveyUtil.addLineSurveyRecord(lineDetailsVO);
            AppRouterTool.goToAddLineTrajectoryActivity(activity);
        }
        // The screen closes in both cases, after the trajectory screen has been started when a
        // survey is launched.
        finish();
    }

    /**
     * 将线路详情渲染到界面
     * @param lineDetailsVO 线路详情对象
     */
    private void fillLineDetails(LineDetailsVO lineDetailsVO) {
        // Guard for direct callers; loadCarLineDetail already filters out null data.
        if (lineDetailsVO == null) {
            return;
        }
        sendAddressInfo = lineDetailsVO.getSendAddressInfo();
        arriveAddressInfo = lineDetailsVO.getArriveAddressInfo();
        // setText on both fields triggers their TextWatchers, so the buttons are restyled before
        // the explicit updateSubmitButtons call below.
        lineNameEdit.setText(lineDetailsVO.getLineName());
        // The server's distance string is shown as received, without the kilometre formatting used
        // by showDistance.
        distanceEdit.setText(lineDetailsVO.getDistance());

        // Kept so that a later save can send the fixed trajectory ID even if the picker is never
        // opened.
        trajectoryList = lineDetailsVO.getTrajectoryList();

        /* 刷新始发地界面展示 */
        refreshSendAddressView();
        /* 刷新目的地界面展示 */
        refreshArriveAddressView();
        /* 刷新固定轨迹界面展示 */
        refreshTrajectoryView();
        // 刷新提交按钮状态
        updateSubmitButtons();
    }
    /**
     * 刷新始发地界面展示
     */
    private void refreshSendAddressView() {
        // A set address shows its name and hides the hint; with no address only the hint is
        // visible.
        if (sendAddressInfo != null) {
            sendAddressNameText.setText(sendAddressInfo.getName());
            sendAddressNameText.setVisibility(View.VISIBLE);
            // The detail line is hidden rather than shown empty when the address has no detail
            // text.
            if (StringUtils.isNotEmpty(sendAddressInfo.getAddressDetail())) {
                sendAddressText.setText(sendAddressInfo.getAddressDetail());
                sendAddressText.setVisibility(View.VISIBLE);
            } else {
                sendAddressText.setVisibility(View.GONE);
            }
            sendAddressHintText.setVisibility(View.GONE);
        } else {
            sendAddressNameText.setVisibility(View.GONE);
            sendAddressText.setVisibility(View.GONE);
            sendAddressHintText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 刷新目的地界面展示
     */
    private void refreshArriveAddressView() {
        // Mirrors refreshSendAddressView for the arrival point.
        if (arriveAddressInfo != null) {
            arriveAddressNameText.setText(arriveAddressInfo.getName());
            arriveAddressNameText.setVisibility(View.VISIBLE);
            if (StringUtils.isNotEmpty(arriveAddressInfo.getAddressDetail())) {
                arriveAddressText.setText(arriveAddressInfo.getAddressDetail());
                arriveAddressText.setVisibility(View.VISIBLE);
            } else {
                arriveAddressText.setVisibility(View.GONE);
            }
            arriveAddressHintText.setVisibility(View.GONE);
        } else {
            arriveAddressNameText.setVisibility(View.GONE);
            arriveAddressText.setVisibility(View.GONE);
            arriveAddressHintText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新固定轨迹界面展示
     */
    private void refreshTrajectoryView() {
        // 获取固定轨迹
        LineTrajectoryListVO fixTrajectoryVO = null;
        // The loop does not stop at a match, so if several entries have fixed equal to 1 the last
        // one is displayed.
        if (ListUtil.isNotNullList(trajectoryList)) {
            for (LineTrajectoryListVO trajectoryVO : trajectoryList) {
                if (trajectoryVO.getFixed() == 1) {
                    fixTrajectoryVO = trajectoryVO;
                }
            }
        }
        if (fixTrajectoryVO != null) {
            // The label combines the source name with the formatted total distance, giving text of
            // the form "<source> <distance>km".
            TrajectorySource trajectorySource = TrajectorySource.getEnumForId(fixTrajectoryVO.getSource());
            String text = trajectorySource.getStrValue() + String.format(Locale.getDefault(), " %skm", LineSurveyUtil.formatTotalDistance(fixTrajectoryVO.getTranDistance()));
            trajectoryText.setText(text);
        } else {
            // With no fixed trajectory the field is cleared rather than keeping an older label.
            trajectoryText.setText(null);
        }
    }

    /**
     * 将选择地址对象转为LineAddressInfo对象
     * @param addressInfo   选择的地址库地址对象
     */
    private LineAddressInfo toLineAddressInfo(AddressLibraryAddressInfo addressInfo) {
        // Always returns a non-null object; a null input yields an empty LineAddressInfo, which
        // then passes the null checks in checkParams.
        LineAddressInfo lineAddressInfo = new LineAddressInfo();
        if (addressInfo != null) {
            lineAddressInfo.setAddressId(addressInfo.getAddressId());
            lineAddressInfo.setName(addressInfo.getName());
            lineAddressInfo.setCityRegions(addressInfo.getCityRegions());
            lineAddressInfo.setCode(addressInfo.getCode());
            lineAddressInfo.setAddressDetail(addressInfo.getAddressDetail());
            lineAddressInfo.setLat(addressInfo.getLat());
            lineAddressInfo.setLng(addressInfo.getLng());
            lineAddressInfo.setRadius(addressInfo.getRadius());
        }
        return lineAddressInfo;
    }

    /**
     * 选择目的地
     */
    private void chooseArriveAddress() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // Request parameter passed to the address library page; its meaning is defined by that
        // page.
        paramMap.put("lookType", 1);
        AppRouterTool.goToSingleFlutterActivity(activity, "/AddressLibraryListPage",
                false, paramMap, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // The page returns a map under "OBJECT" whose "addressVO" entry is
                        // expected to be a JSON string; any other type leaves arriveAddressInfo
                        // and the view unchanged.
                        HashMap<String, Object> res = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                        Object valueObj = null;
                        if (res != null) {
                            valueObj = res.get("addressVO");
                        }
                        if (valueObj instanceof String) {
                            // Gson maps the JSON onto AddressLibraryAddressInfo, which is then
                            // copied field by field into the form's own address type.
                            AddressLibraryAddressInfo addressVO = new Gson().fromJson((String) valueObj, AddressLibraryAddressInfo.class);
                            arriveAddressInfo = toLineAddressInfo( addressVO);
                            refreshArriveAddressView();
                            // 目的地发生变化，刷新里程计算
                            searchRouteDistance();
                            // Runs immediately, while the route search started above is still
                            // pending; its later result updates the mileage field and restyles the
                            // buttons again.
                            updateSubmitButtons();
                        }
                    }
                });
    }

    /**
     * 选择始发地
     */
    private void chooseSendAddress() {
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        // Same chooser and parameter as the arrival picker; only the field being assigned differs.
        paramMap.put("lookType", 1);
        AppRouterTool.goToSingleFlutterActivity(activity, "/AddressLibraryListPage",
                false, paramMap, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        // Result parsing is identical to chooseArriveAddress; a non-string
                        // "addressVO" is ignored.
                        HashMap<String, Object> res = (HashMap<String, Object>) data.getSerializableExtra("OBJECT");
                        Object valueObj = null;
                        if (res != null) {
                            valueObj = res.get("addressVO");
                        }
                        if (valueObj instanceof String) {
                            AddressLibraryAddressInfo addressVO = new Gson().fromJson((String) valueObj, AddressLibraryAddressInfo.class);
                            // Picking a departure point replaces any earlier one, and the new
                            // coordinates feed the route search below.
                            sendAddressInfo = toLineAddressInfo(addressVO);
                            refreshSendAddressView();
                            // 始发地发生变化，刷新里程计算
                            searchRouteDistance();
                            updateSubmitButtons();
                        }
                    }
                });
    }


    /**
     * 添加线路
     * @param isSaveAndAdd  是否保存并打开线路勘察
     */
    private void addCarLine(final boolean isSaveAndAdd) {
        // This callback does not override onFinish, so the dialog stays open through the chained
        // survey and detail requests and is dismissed on their success or failure paths.
        getLoadDialog().show();
        // buildAddCarLineDTO dereferences both addresses, which relies on checkParams(true) having
        // rejected null addresses in add mode.
        AddCarLineDTO addCarLineDTO = buildAddCarLineDTO();
        RetrofitManager.createCarService().addCarLine(addCarLineDTO).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> tormevikBase) {
                // The response data is used as the ID of the newly created line when opening the
                // survey.
                if (isSaveAndAdd) {
                    // Starts the chain add line, then open survey, then loadCarLineDetail with
                    // isAddLine true, then onAddLineSuccess with launchSurvey true.
                    addCarLineSurvey(tormevikBase.getData());
                } else {
                    // Save-only path: report success and close without starting a survey.
                    onAddLineSuccess(false, null);
                }

            }

            @Override
            public void onFailure(TormevikBase<String> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 打开线路勘察
     */
    private void addCarLineSurvey(final String carLineId) {
        AddOrUpdateCarLineSurveyDTO addOrUpdateCarLineSurveyDTO = new AddOrUpdateCarLineSurveyDTO();
        // The survey request carries the stored enterprise and person IDs, the new line ID, the
        // device code and a survey status of 1.
        addOrUpdateCarLineSurveyDTO.setEntId(PreferUtils.getEntId());
        addOrUpdateCarLineSurveyDTO.setPersonId(PreferUtils.getPersonId());
        addOrUpdateCarLineSurveyDTO.setCarLineId(carLineId);
        addOrUpdateCarLineSurveyDTO.setEquipmentCode(EquipmentUtil.getEquipment());
        addOrUpdateCarLineSurveyDTO.setSurveyStatus(1);

        RetrofitManager.createCarService().addOrUpdateCarLineSurvey(addOrUpdateCarLineSurveyDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                // The full line details are fetched next because onAddLineSuccess needs them to
                // record the local survey.
                loadCarLineDetail(carLineId, true);
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                // On failure the line has already been created but no survey is opened; the screen
                // stays open with the dialog dismissed.
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 编辑线路
     */
    private void updateCarLine() {
        // Sends only name, mileage, line ID and the fixed trajectory ID, since addresses cannot
        // change in edit mode.
        UpdateCarLineDTO updateCarLineDTO = buildUpdateCarLineDTO();
        RetrofitManager.createCarService().updateCarLine(updateCarLineDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> tormevikBase) {
                getLoadDialog().dismiss();
                showMessage("编辑成功");
                // finish does not stop this method, so the refresh event below is still posted.
                finish();
                EventBus.getDefault().post(new UpdateLineEvent());
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> tormevikBase) {
                showMessage(tormevikBase.getMessage());
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 构建添加线路入参对象
     * @return
     */
    private AddCarLineDTO buildAddCarLineDTO() {
        // In the request each address is sent either as its ID or, when the ID is empty, as the
        // whole address object.
        AddCarLineDTO addCarLineDTO = new AddCarLineDTO();
        addCarLineDTO.setEntId(PreferUtils.getEntId());
        // The name has already had newlines stripped by the TextWatcher, and emoji are filtered by
        // EditTextUtils.
        addCarLineDTO.setLineName(lineNameEdit.getText().toString());

        // 始发地信息
        if (StringUtils.isNotEmpty(sendAddressInfo.getAddressId())) {
            // 当始发地有地址ID时，则给地址ID
            addCarLineDTO.setSendAddressId(sendAddressInfo.getAddressId());
        } else {
            // 当始发地无地址ID时，则给始发地对象
            addCarLineDTO.setSendAddressInfo(sendAddressInfo);
        }
        // 目的地信息
        if (StringUtils.isNotEmpty(arriveAddressInfo.getAddressId())) {
            // 当目的地有地址ID时，则给地址ID
            addCarLineDTO.setArriveAddressId(arriveAddressInfo.getAddressId());
        } else {
            // 当目的地无地址ID时，则给目的地对象
            addCarLineDTO.setArriveAddressInfo(arriveAddressInfo);
        }
        // The mileage is sent as the typed kilometre string, limited to two decimals by
        // DecimalFilter.
        addCarLineDTO.setDistance(distanceEdit.getText().toString());
        // Source is always 1 for lines created from this screen.
        addCarLineDTO.setSource(1);
        return addCarLineDTO;

    }

    /**
     * 构建编辑线路入参对象
     * @return
     */
    private UpdateCarLineDTO buildUpdateCarLineDTO() {
        UpdateCarLineDTO updateCarLineDTO = new UpdateCarLineDTO();
        // carLineId comes from the intent extra read in initByAction.
        updateCarLineDTO.setCarLineId(carLineId);
        updateCarLineDTO.setLineName(lineNameEdit.getText().toString());
        updateCarLineDTO.setDistance(distanceEdit.getText().toString());

        // 仅设置主要固定轨迹
        if (ListUtil.isNotNullList(trajectoryList)) {
            // As in refreshTrajectoryView, the last entry with fixed equal to 1 wins; with no such
            // entry the trajectory ID is left unset.
            for (LineTrajectoryListVO trajectoryListVO : trajectoryList) {
                if (trajectoryListVO.getFixed() == 1) {
                    updateCarLineDTO.setTrajectoryId(trajectoryListVO.getTrajectoryId());
                }
            }
        }

        return updateCarLineDTO;
    }

    /**
     * 里程计算
     *
     */
    private void searchRouteDistance() {
        // A route needs both points, so the first of the two picks only updates its view.
        if (sendAddressInfo == null || arriveAddressInfo == null) {
            return;
        }
        LatLonPoint start = null;
        LatLonPoint end = null;
        // A latitude or longitude of exactly 0 is treated as missing, and the search is skipped so
        // the mileage field keeps its current value.
        if (sendAddressInfo.getLat() != 0 && sendAddressInfo.getLng() != 0) {
            start = new LatLonPoint(sendAddressInfo.getLat(), sendAddressInfo.getLng());
        }
        if (arriveAddressInfo.getLat() != 0 && arriveAddressInfo.getLng() != 0) {
            end = new LatLonPoint(arriveAddressInfo.getLat(), arriveAddressInfo.getLng());
        }
        // The search runs only when both points have coordinates.
        if (start != null && end != null) {
            searchDriveRoute(start, end);
        }
    }

    /**
     * 开始搜索路径规划方案
     *
     */
    private void searchDriveRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
        // Start and end of the drive route query.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0,
                null, null, null);// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // A new RouteSearch is created per call, so each address change issues an independent
        // request.
        RouteSearch routeSearch = new RouteSearch(activity);
        // 异步路径规划驾车模式查询
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
        // The listener is attached after calculateDriveRouteAsyn is called; results arrive through
        // onDriveRouteSearched.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener(){
            @Override
            public void onBusRouteSearched(BusRouteResult result, int rCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // Only a result code of 1000 is handled; any other code leaves the mileage field
                // unchanged without a message.
                if (rCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            // Only the first returned path is used, even when several are
                            // returned.
                            DrivePath drivePath = result.getPaths().get(0);
                            // The cast truncates fractional metres, for example 12345.8 becomes
                            // 12345, before showDistance converts the value to kilometres.
                            int distance = (int) drivePath.getDistance();
                            // 展示里程信息
                            showDistance(distance);
                        }
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult ridePathResult, int rCode) {
            }
        });
    }




}
