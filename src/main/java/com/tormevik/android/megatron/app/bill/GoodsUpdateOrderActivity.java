/*
 * Edits an existing order. It loads the order's details by id, shows them in a shared order form
 * fragment, and sends the edited form back as an update. The form fragment is created only after
 * the detail request succeeds, and the template button and save row are made visible at that same
 * point. The fragment reports each field change back here, and the save button's style is
 * refreshed from a non-prompting check. Picking a saved template replaces the form contents. A
 * successful update posts a list refresh event and closes the page.
 */
package com.tormevik.android.megatron.app.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderCommonDTO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDetailsVO;
import com.tormevik.android.megatron.app.bill.fragment.CreateOrderCommonFragment;
import com.tormevik.android.megatron.app.bill.util.OrderDataChangeUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 货主修改订单页面
 */
public class GoodsUpdateOrderActivity extends CommonFragmentActivity implements CreateOrderCommonFragment.OnCreateOrderParamsChangedListener {

    private TextView titleText;
    private Button rightButton;
    private LinearLayout buttonLayout;
    private Button saveButton;

    /**
     * Created in addOrderFragment once details load; until then it is null, and every method that
     * touches it relies on that load having succeeded.
     */
    private CreateOrderCommonFragment orderFragment;
    /**
     * Taken from the Intent; it is used both for the detail request and as the target id of the
     * update.
     */
    private String orderId;
    /**
     * Set only by a successful non-null load; the save handler checks it, and buildAddOrderDTO
     * copies its enclosure URL.
     */
    private OrderDetailsVO orderDetails;

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_update_order);
        findViews();
        initViews();
        bindListener();
    }

    /**
     * 找到各控件
     */
    private void findViews() {
        titleText = findViewById(R.id.tvTitle);
        rightButton = findViewById(R.id.btnTitleRight);
        buttonLayout = findViewById(R.id.lltButton);
        saveButton = findViewById(R.id.btnSaveUpdate);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleText.setText("发货");
        initRightButton();
        orderId = getIntent().getStringExtra("orderId");
        // The request is asynchronous, so views that depend on the order are shown in
        // onOrderDetailLoaded, not here.
        loadOrderDetail();
    }

    /**
     * Runs a silent check (false) of the form and changes only the button's look; the button stays
     * clickable, so the click handler validates again.
     */
    private void erfresgSaveButtonState() {
        boolean checkSubmitResult = orderFragment.checkCreateOrderParams(false);
        if (checkSubmitResult) {
            saveButton.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            saveButton.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            saveButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }


    private void initRightButton() {
        // Removes the title button's drawables so that only its text label shows.
        rightButton.setCompoundDrawables(null, null, null, null);
        rightButton.setText("常发订单");
    }

    /**
     *  绑定监听件
     */
    private void bindListener() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsUpdateOrderActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Only an OK result is handled. A non-null template is converted into form
                // parameters and pushed into the fragment, and the template button is then hidden,
                // so a template can be applied once per page.
                AppRouterTool.goToSelectOrderTemplate(activity, new ActivityResultCallback() {
                    @Override
                    public void onResultOk(Intent data) {
                        OrderTemplateDetailsVO detailsVO = (OrderTemplateDetailsVO) data.getSerializableExtra("detailsVO");
                        if (detailsVO != null) {
                            CreateOrderCommonDTO createOrderCommonDTO = OrderDataChangeUtil.orderTemplateDetailsVOToCreateOrderCommonDTO(detailsVO);
                            orderFragment.setCreateOrderCommonDTO(createOrderCommonDTO);
                            rightButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsUpdateOrderActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Blocks saving when details never loaded, because buildAddOrderDTO reads
                // orderDetails.
                if (orderDetails == null){
                    showMessage("订单详情异常");
                    return;
                }
                // A full check (true) of the form; the update is sent only when it passes.
                boolean checkSubmitResult = orderFragment.checkCreateOrderParams(true);
                if (checkSubmitResult) {
                    submitUpdate();
                }
            }
        });
    }

    /**
     * 显示订单表单片段
     *
     * @param params 创建订单参数
     */
    private void addOrderFragment(CreateOrderCommonDTO params) {
        // The fragment is added into lltFragment. commitAllowingStateLoss lets the add go through
        // even when the network callback arrives after state was saved, though that add is not
        // kept in the saved state.
        orderFragment = CreateOrderCommonFragment.newInstance(params);
        // Field edits in the fragment reach onCreateOrderParamsChanged through this registration.
        orderFragment.setOnCreateOrderParamsChangedListener(GoodsUpdateOrderActivity.this);
        getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, orderFragment).commitAllowingStateLoss();
    }

    private AddOrderDTO buildAddOrderDTO() {
        // The request body is built from the current form values. The order id, the loaded
        // enclosure URL and the stored enterprise name are then set on top of it.
        CreateOrderCommonDTO createOrderCommonDTO = orderFragment.generateCreateOrderCommonDTO();
        AddOrderDTO addOrderDTO = OrderDataChangeUtil.createOrderCommonDTOToAddOrderDTO(createOrderCommonDTO);
        addOrderDTO.setOrderId(orderId);
        addOrderDTO.setEnclosureUrl(orderDetails.getEnclosureUrl());
        addOrderDTO.setEntName(PreferUtils.getEntName());
        return addOrderDTO;
    }

    /**
     * Takes a View so that it can act as a click handler; it simply closes the page.
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    public void onCreateOrderParamsChanged() {
        erfresgSaveButtonState();
    }

    private void loadOrderDetail() {
        getLoadDialog().show();
        // The load dialog opened here is closed in onFinish. On failure only the message is shown,
        // and no form fragment is ever added.
        RetrofitManager.createBillService().orderDetail(orderId).enqueue(new MegatronCallback<OrderDetailsVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<OrderDetailsVO> baseData) {
                onOrderDetailLoaded(baseData.getData());
            }

            @Override
            public void onFailure(TormevikBase<OrderDetailsVO> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void onOrderDetailLoaded(OrderDetailsVO detailsVO) {
        // 检验下参数
        if (detailsVO == null) {
            showMessage("订单详情异常");
            return;
        }
        this.orderDetails = detailsVO;

        CreateOrderCommonDTO createOrderCommonDTO = OrderDataChangeUtil.orderDetailsVOToCreateOrderCommonDTO(detailsVO);
        addOrderFragment(createOrderCommonDTO);
        rightButton.setVisibility(View.VISIBLE); // 常发订单按钮显示
        // The save row appears only with a loaded order, so saving is reachable only after the
        // fragment exists.
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 修改订单
     */
    private void submitUpdate() {
        getLoadDialog().show();
        // buildAddOrderDTO runs at submit time, so the body reflects the form as it stands when
        // the user taps save.
        RetrofitManager.createBillService().updateOrder(buildAddOrderDTO()).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> baseData) {
                showMessage("修改成功");
                // The refresh event lets list screens reload; OrderDetailsActivity in this
                // document also finishes itself when this event arrives.
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
                finish();
            }

            @Override
            public void onFailure(TormevikBase<String> baseData) {
                showMessage(baseData.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }
}
