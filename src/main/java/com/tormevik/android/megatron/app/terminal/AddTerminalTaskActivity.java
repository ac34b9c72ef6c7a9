/*
 * Collects the fields of a new terminal task (origin, destination, carrier, goods, plate number)
 * and submits them through the car service. Each field is picked on another screen or dialog and
 * written back into this activity's fields or text views. After that, refreshSubmitButton re-runs
 * checkInput silently to switch the button between its active and disabled styles. Addresses come
 * back as a SelectAddressEvent over EventBus, routed by the isOriginSelecting flag that the tapped
 * row sets. Pressing add runs the same checks with toasts, builds the DTO, and on success posts
 * two list-refresh events before closing.
 */
package com.tormevik.android.megatron.app.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bean.latask.info.AreaInfo;
import com.tormevik.android.megatron.app.bean.latask.info.SelectAddressEvent;
import com.tormevik.android.megatron.app.bean.terminal.AddTerminalTaskDTO;
import com.tormevik.android.megatron.app.bean.terminal.TerminalManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.terminal.TerminalTaskListRefreshEvent;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.ui.addcarnumber.CarNumberDialog;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 添加终端任务
 */
public class AddTerminalTaskActivity extends CommonActivity {

    private TextView tvTitle;
    private LinearLayout lltOriginAddress;
    private TextView tvOriginAddress;
    private LinearLayout lltDestinationAddress;
    private TextView tvDestinationAddress;
    private LinearLayout lltCarrierEnt;
    private TextView tvCarrierEnt;
    private LinearLayout lltGoodsInfo;
    private TextView tvGoodsInfo;
    private LinearLayout lltPlateNumber;
    private TextView tvPlateNumber;
    private Button btnAdd;

    /**
     * Set just before the address picker opens, so onSelectAddressEvent knows which side the
     * returned address belongs to. With one flag, only one address selection can be pending at a
     * time.
     */
    private boolean isOriginSelecting;  // 是否正在选择发货地
    /**
     * The whole AreaInfo is kept because the DTO needs the region code and coordinates, not only
     * the company text shown. The value stays null until a valid address is chosen, and checkInput
     * treats null as missing.
     */
    private AreaInfo originArea;
    private AreaInfo destinationArea;
    /**
     * Read from the launching intent and sent unchanged as the DTO number. It is null if the extra
     * is absent.
     */
    private String terminalNumber;  // 终端号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_terminal_task);

        // The order matters: initData calls refreshSubmitButton, which touches btnAdd and the text
        // views, so initViews must have run first.
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        lltOriginAddress = findViewById(R.id.lltOriginAddress);
        tvOriginAddress = findViewById(R.id.tvOriginAddress);
        lltDestinationAddress = findViewById(R.id.lltDestinationAddress);
        tvDestinationAddress = findViewById(R.id.tvDestinationAddress);
        lltCarrierEnt = findViewById(R.id.lltCarrierEnt);
        tvCarrierEnt = findViewById(R.id.tvCarrierEnt);
        lltGoodsInfo = findViewById(R.id.lltGoodsInfo);
        tvGoodsInfo = findViewById(R.id.tvGoodsInfo);
        lltPlateNumber = findViewById(R.id.lltPlateNumber);
        tvPlateNumber = findViewById(R.id.tvPlateNumber);
        btnAdd = findViewById(R.id.btnAdd);
    }

    private void initData() {
        terminalNumber = getIntent().getStringExtra("terminalNumber");
        tvTitle.setText("添加任务");
        // Nothing is chosen yet, so this paints the button in its disabled style.
        refreshSubmitButton();
    }

    private void initListeners() {

        lltOriginAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOriginSelecting = true;
                AppRouterTool.selectAddress(activity, null);
            }
        });

        lltDestinationAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOriginSelecting = false;
                AppRouterTool.selectAddress(activity, null);
            }
        });

        lltCarrierEnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCarrierEnt();
            }
        });

        lltGoodsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGoodsInfo();
            }
        });

        lltPlateNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPlateNumber();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshSubmitButton only changes how the button looks, so taps with incomplete
                // input still arrive here. checkInput(true) toasts the first missing field and
                // stops submission.
                if (checkInput(true)) {
                    submitTerminalTask();
                }
            }
        });
    }

    public void btnBarBack_Click(View view) {
        finish();
    }

    /**
     * 选择承运商
     */
    private void selectCarrierEnt(){
        AppRouterTool.goToSelectCarrierEntActivity(activity, false, new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                if (intent != null) {
                    // The carrier picker returns the chosen partner as a Serializable under
                    // "OBJECT". Only its name is kept, in the text view, which is what checkInput
                    // and the DTO read.
                    EntPartnersVO entPartnersVO = (EntPartnersVO) intent.getSerializableExtra("OBJECT");
                    tvCarrierEnt.setText(entPartnersVO.getName());
                    refreshSubmitButton();
                }
            }
        });
    }

    /**
     * 选择货物信息
     */
    private void selectGoodsInfo(){
        // The current goods text is passed in so the editor opens prefilled with it. An empty view
        // passes an empty string.
        AppRouterTool.goToTerminalGoodsInfo(activity, tvGoodsInfo.getText().toString(), new ActivityResultCallback() {
            @Override
            public void onResultOk(Intent intent) {
                if (intent != null) {
                    String goods = intent.getStringExtra("goodsInfo");
                    tvGoodsInfo.setText(goods);
                    refreshSubmitButton();
                }
            }
        });
    }

    /**
     * 选择车牌号
     */
    private void selectPlateNumber(){
        CarNumberDialog carNumberDialog = new CarNumberDialog(activity);
        carNumberDialog.setOnCarNumberSelectListener(new CarNumberDialog.OnCarNumberSelectListener() {
            @Override
            public void onCarNumberSelect(String plateNumber) {
                tvPlateNumber.setText(plateNumber);
                refreshSubmitButton();
            }
        });
        // The dialog gets the current plate text, empty on first use, so an earlier choice can be
        // edited.
        carNumberDialog.show(tvPlateNumber.getText().toString());
    }

    /**
     * Runs on the main thread, so views are updated directly. An address that is null or has an
     * empty company name is rejected with a message, and the previous selection for that side is
     * left in place.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSelectAddressEvent(SelectAddressEvent event) {
        AreaInfo areaInfo = event.getAreaInfo();
        if (areaInfo == null || StringUtils.isEmpty(areaInfo.getCompany())) {
            showMessage("信息不完善，添加失败");
        } else {
            if (isOriginSelecting) {
                originArea = areaInfo;
                tvOriginAddress.setText(areaInfo.getCompany());
            } else {
                destinationArea = areaInfo;
                tvDestinationAddress.setText(areaInfo.getCompany());
            }
        }

        // Runs for accepted and rejected addresses alike, so the button style always matches the
        // current fields.
        refreshSubmitButton();
    }

    /**
     * Fields are checked in a fixed order and only the first missing one is kept. Example: with
     * origin set but no destination or carrier, hintTest becomes the destination prompt, and the
     * carrier check is skipped because hintTest is no longer empty. Returns true only when all
     * five fields are present; isShowTips controls whether the prompt is toasted.
     */
    private boolean checkInput(boolean isShowTips) {
        String hintTest = null;

        if (originArea == null) {
            hintTest = "请选择发货地";
        }

        if (StringUtils.isEmpty(hintTest) && destinationArea == null) {
            hintTest = "请选择收货地";
        }

        if (StringUtils.isEmpty(hintTest) && StringUtils.isEmpty(tvCarrierEnt.getText())) {
            hintTest = "请选择承运商";
        }

        if (StringUtils.isEmpty(hintTest) && StringUtils.isEmpty(tvGoodsInfo.getText())) {
            hintTest = "请填写货物信息";
        }

        if (StringUtils.isEmpty(hintTest) && StringUtils.isEmpty(tvPlateNumber.getText())) {
            hintTest = "请填写车牌信息";
        }

        if (StringUtils.isNotEmpty(hintTest)) {
            if (isShowTips) {
                ToastUtil.tosatMessage(activity, hintTest);
            }
            return false;
        }

        return true;
    }

    /**
     * Called with tips off after every field change, so the button looks active exactly when a tap
     * would submit.
     */
    private void refreshSubmitButton() {
        if (checkInput(false)) {
            btnAdd.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnAdd.setTextColor(getResources().getColor(R.color.white));
        } else {
            btnAdd.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            btnAdd.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * Must run only after checkInput has passed, since originArea and destinationArea are
     * dereferenced without null checks. Carrier, goods and plate are taken from the text views'
     * current text.
     */
    private AddTerminalTaskDTO buildTerminalTaskDTO() {
        AddTerminalTaskDTO taskDTO = new AddTerminalTaskDTO();
        taskDTO.setNumber(terminalNumber);
        taskDTO.setOriginAddress(originArea.getCompany());
        taskDTO.setOriginCode(originArea.getRegionCode());
        taskDTO.setOriginLat(originArea.getLat());
        taskDTO.setOriginLng(originArea.getLng());
        taskDTO.setDestinationAddress(destinationArea.getCompany());
        taskDTO.setDestinationCode(destinationArea.getRegionCode());
        taskDTO.setDestinationLat(destinationArea.getLat());
        taskDTO.setDestinationLng(destinationArea.getLng());
        taskDTO.setAcceptEntName(tvCarrierEnt.getText().toString());
        taskDTO.setGoods(tvGoodsInfo.getText().toString());
        taskDTO.setPlateNumber(tvPlateNumber.getText().toString());
        return taskDTO;
    }

    /**
     * 提交终端任务
     */
    private void submitTerminalTask() {
        // The load dialog is shown before the request and dismissed in the callback's onFinish.
        getLoadDialog().show();
        RetrofitManager.createCarService()
                .addTerminalTask(buildTerminalTaskDTO())
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        showMessage("添加成功");
                        // Both list screens are told to reload before this screen closes, so the
                        // new task can appear when the user goes back.
                        EventBus.getDefault().post(new TerminalManageListRefreshEvent());
                        EventBus.getDefault().post(new TerminalTaskListRefreshEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        showMessage(response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }
}
