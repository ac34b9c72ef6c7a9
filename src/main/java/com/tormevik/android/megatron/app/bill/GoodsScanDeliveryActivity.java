/*
 * Builds a whole order on a shared order-form fragment, with the carrier enterprise taken from the
 * intent and locked in, then submits it and moves on to the carrier and payment confirmation page.
 * The fragment calls back whenever its fields change, and each callback restyles the submit button
 * from a silent validity check. The title-right button loads a saved order template into the
 * fragment once and then hides itself. Submitting validates again with messages, converts the
 * fragment's DTO into an AddOrderDTO and posts it. On success the page closes, order management
 * opens, and the confirmation page opens with the returned data and carrier.
 */
package com.tormevik.android.megatron.app.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragmentActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.AddOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderCommonDTO;
import com.tormevik.android.megatron.app.bean.bill.OrderSource;
import com.tormevik.android.megatron.app.bean.bill.OrderTemplateDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderType;
import com.tormevik.android.megatron.app.bean.lacontact.info.EntPartnersVO;
import com.tormevik.android.megatron.app.bill.fragment.CreateOrderCommonFragment;
import com.tormevik.android.megatron.app.bill.util.OrderDataChangeUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 扫码发货下单页面
 */
public class GoodsScanDeliveryActivity extends CommonFragmentActivity implements CreateOrderCommonFragment.OnCreateOrderParamsChangedListener{

    private TextView tvTitle; //标题
    private Button btnTitleRight; //标题右按钮
    private Button btnImmediateOrder; //下单按钮

    /**
     * Created in initFragment and used by every later step: validation, DTO generation and
     * template loading.
     */
    private CreateOrderCommonFragment orderFragment;

    /**
     * Copied from the "entId" and "entName" extras and written into every DTO handed to the
     * fragment, including ones built from templates.
     */
    private String carrierEntId; //承运商企业Id
    private String carrierEntName; //承运商企业名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs with the saved state before super.onCreate, since initFragment adds a new fragment
        // to lltFragment on every create, restored or not.
        clearFragmentsAfterRecover(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_scan_delivery);

        // Order matters: initViews needs the views found here, and the listeners bound next call
        // into orderFragment, which initViews creates.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    private void findViews(){
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnTitleRight = (Button) findViewById(R.id.btnTitleRight);
        btnImmediateOrder = (Button) findViewById(R.id.btnImmediateOrder);
    }

    private void initViews(){
        tvTitle.setText("发货");
        initRightButton();
        // Either extra may be null; the values are passed on unchanged into the carrier info.
        carrierEntId = getIntent().getStringExtra("entId");
        carrierEntName = getIntent().getStringExtra("entName");
        initFragment();
    }

    /**
     * 刷新提交按钮的状态
     */
    private void refreshSubmitButton(){
        // Passing false checks the fields without showing messages. The button keeps its click
        // listener either way, and the click path checks again with messages.
        boolean canClick = orderFragment.checkCreateOrderParams(false);
        if(canClick){
            btnImmediateOrder.setBackgroundResource(R.drawable.btn_bg_primary_radius_6dp_style);
            btnImmediateOrder.setTextColor(getResources().getColor(R.color.white));
        }else{
            btnImmediateOrder.setBackgroundResource(R.drawable.btn_bg_disable_radius_6dp);
            btnImmediateOrder.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * A new CarrierEntInfo is built on each call, so the initial DTO and any template-loaded DTO
     * both carry the intent's carrier rather than one from the template.
     */
    private void fillCarrierEntInfo(CreateOrderCommonDTO orderDTO){
        CreateOrderCommonDTO.CarrierEntInfo carrierEntInfo = new CreateOrderCommonDTO.CarrierEntInfo();
        carrierEntInfo.setEntId(carrierEntId);
        carrierEntInfo.setEntName(carrierEntName);
        orderDTO.setCarrierEntInfo(carrierEntInfo);
    }

    private void initRightButton(){
        btnTitleRight.setCompoundDrawables(null,null,null,null);
        btnTitleRight.setText("常发订单");
        btnTitleRight.setVisibility(View.VISIBLE);
    }

    private void initFragment(){
        CreateOrderCommonDTO orderDTO = new CreateOrderCommonDTO();
        fillCarrierEntInfo(orderDTO);
        // The fragment gets a DTO that holds only the carrier info. The submit button's look
        // changes only when the fragment reports a change.
        orderFragment = CreateOrderCommonFragment.newInstance(orderDTO);
        orderFragment.setOnCreateOrderParamsChangedListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.lltFragment, orderFragment).commit();
    }

    /**
     * The fragment's data is converted first, then the order type, order source and the enterprise
     * name from preferences are set over it.
     */
    private AddOrderDTO buildAddOrderDTO(CreateOrderCommonDTO orderDTO){
        AddOrderDTO addOrderDTO = OrderDataChangeUtil.createOrderCommonDTOToAddOrderDTO(orderDTO);
        addOrderDTO.setOrderType(OrderType.WHOLE_ORDER.getId());
        addOrderDTO.setOrderSource(OrderSource.Android.getId());
        addOrderDTO.setEntName(PreferUtils.getEntName());

        return addOrderDTO;
    }

    /**
     * A null info yields an empty EntPartnersVO, not null, so the next page always receives an
     * object.
     */
    private EntPartnersVO toEntPartnersVO(CreateOrderCommonDTO.CarrierEntInfo info){
        EntPartnersVO entPartnersVO = new EntPartnersVO();
        if(info!=null){
            entPartnersVO.setId(info.getEntId());
            entPartnersVO.setName(info.getEntName());
        }

        return entPartnersVO;
    }

    private void submitOrder(){
        // Captured by the callback so that onSuccess can reuse the same carrier info after the
        // request completes.
        CreateOrderCommonDTO orderDTO = orderFragment.generateCreateOrderCommonDTO();
        // Shown before the request is queued; onFinish dismisses it, whether the request succeeded
        // or failed.
        getLoadDialog().show();
        RetrofitManager.createBillService().addOrder(buildAddOrderDTO(orderDTO)).enqueue(new MegatronCallback<String>(activity) {
            @Override
            public void onSuccess(TormevikBase<String> baseData) {
                showMessage("保存成功");
                //下单成功后关闭该页面，并打开运单管理
                finish();
                // Runs after finish() on purpose, so this page leaves the back stack while the
                // activity reference is still used to start the next pages. The returned data and
                // the carrier go to the confirmation page with the last argument false.
                AppRouterTool.goToGoodsOrderManageActivity(activity);
                //跳到发货承运企业界面
                AppRouterTool.goToGoodsSendEntInfoActivity(activity, baseData.getData(),
                        toEntPartnersVO(orderDTO.getCarrierEntInfo()), false);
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

    private void bindListener(){
        btnTitleRight.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created once per listener. When its onClickProxy returns true, the
                // click ends there.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsScanDeliveryActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                AppRouterTool.goToSelectOrderTemplate(activity, new ActivityResultCallback() {

                    @Override
                    public void onResultOk(Intent data) {
                        // A missing "detailsVO" extra leaves the form and the title button as they
                        // were.
                        OrderTemplateDetailsVO suit = (OrderTemplateDetailsVO) data.getSerializableExtra("detailsVO");
                        if(suit != null){
                            CreateOrderCommonDTO orderDTO = OrderDataChangeUtil.orderTemplateDetailsVOToCreateOrderCommonDTO(suit);
                            fillCarrierEntInfo(orderDTO);
                            orderFragment.setCreateOrderCommonDTO(orderDTO);
                            // Hidden once a template has been applied, so at most one template can
                            // be loaded per visit.
                            btnTitleRight.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        // 立即下单
        btnImmediateOrder.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/GoodsScanDeliveryActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Passing true lets the fragment show why the form is incomplete; the request is
                // sent only when the check passes.
                if(orderFragment.checkCreateOrderParams(true)){
                    submitOrder();
                }
            }
        });
    }

    /**
     * 返回按钮点击事件
     */
    public void btnBarBack_Click(View v) {
        finish();
    }

    @Override
    public void onCreateOrderParamsChanged() {
        // The fragment triggers this on each field change, which keeps the submit button's look in
        // step with the form.
        refreshSubmitButton();
    }
}
