/*
 * Renders the details of one order (progress, identifiers, type, source, times, freight and pay
 * type, stops, goods, vehicle and service requirements, receipt, invoice, attachments and remarks)
 * and offers the order's action buttons. Data arrives as an OrderDetailsVO, first from the
 * fragment arguments and later through onRefreshView, and every refresh redraws every section from
 * that single object. Button visibility depends on two things: the order data and the user's
 * button authorities. The authorities are loaded asynchronously, so buttons are drawn only once
 * both are present. The buttons open confirm dialogs, router screens or carrier dialogs; revoke
 * and delete call the bill service and broadcast a list-refresh event.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.RequestAuthorityTaskCallback;
import com.tormevik.android.megatron.app.bean.bill.BackOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.DeleteOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.EnclosureInfoVO;
import com.tormevik.android.megatron.app.bean.bill.FeeInfoVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsButtonVO;
import com.tormevik.android.megatron.app.bean.bill.OrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.OrderSource;
import com.tormevik.android.megatron.app.bean.bill.OrderState;
import com.tormevik.android.megatron.app.bean.bill.OrderType;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.bill.ReceiptType;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsGoodsAdapter;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsPointAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.bill.widget.CarrierOrderReceivingDialog;
import com.tormevik.android.megatron.app.bill.widget.CarrierRefuseOrderDialog;
import com.tormevik.android.megatron.app.bill.widget.ShowMoreFileDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.AuthorityUtil;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps orderDetails and enclosureList as shared state between the render methods and the click
 * listeners. Views are bound once, in onCreateView, and reused on every refresh.
 */
public class OrderDetailsInfoFragment extends CommonFragment{

    /**
     * Inflated layout that every view lookup in this fragment goes through; it is null until
     * onCreateView runs.
     */
    private View rootView;

    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    private TextView progressText;
    private TextView orderNumberText;
    private LinearLayout orderNumberLayout;
    private TextView carLineText;
    private LinearLayout carLineLayout;

    private TextView orderTypeText;
    private TextView orderSourceText;
    private LinearLayout orderSourceLayout;
    private TextView orderTimeTypeText;
    private TextView orderTimeText;
    private TextView freightText;

    private LinearLayout payTypeOneLayout;
    private LinearLayout payTypeTwoLayout;
    private LinearLayout payTypeLayout;
    private TextView consignOrderNumText;
    private LinearLayout consignOrderNumLayout;
    private RecyclerView passingPointsRecycler;

    private RecyclerView goodsRecycler;

    private TextView carTypeText;
    private TextView carLengthText;
    private TextView restrictionText;
    private TextView serviceRequireText;

    private TextView receiptText;
    private TextView collectPaymentText;
    private TextView invoiceText;
    private TextView deliveryText;
    private TextView enclosureCountText;
    private ImageView enclosureImage;
    private TextView remarksText;

    private Button deleteButton;
    private Button editButton;
    private Button sendOrderButton;
    private Button backButton;
    private Button receiveOrderButton;
    private Button returnButton;
    private LinearLayout buttonLayout;

    /**
     * Current order being shown, or null when the arguments carried none. The render path and
     * every button handler check it before use.
     */
    private OrderDetailsVO orderDetails;
    /**
     * Attachment list parsed from the order's enclosure JSON on each refresh. The attachment click
     * handler reads it; it stays null when the JSON is empty or malformed.
     */
    private List<EnclosureInfoVO> enclosureList;

    /**
     * 用户权限是否加载完成
     */
    private boolean authorityLoaded;

    /**
     * Gives the fragment an Activity-style view lookup that delegates to rootView. It is only
     * usable after the layout has been inflated, and returns whatever type the call site assigns
     * to.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Stores the order under the key "detailsVO" as a Serializable. initViews reads it back with
     * the same key, so the two must stay in sync.
     */
    public static OrderDetailsInfoFragment newInstance(OrderDetailsVO orderDetailsVO) {
        OrderDetailsInfoFragment fragment = new OrderDetailsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailsVO", orderDetailsVO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must be assigned before findViews, because findViewById above dereferences it.
        rootView = inflater.inflate(R.layout.fragment_order_details_info, container,false);

        // Order matters here: views are bound first, then initViews fills them (and starts the
        // authority load), then listeners are attached to the same view fields.
        findViews();
        initViews();
        bindListener();

        return rootView;
    }

    /**
     * Binds every field to its layout id. Any later render or listener code assumes these lookups
     * found views in fragment_order_details_info.
     */
    private void findViews() {
        progressBar = findViewById(R.id.orderProgress);
        progressLayout = findViewById(R.id.lltProgress);
        progressText = findViewById(R.id.tvProgress);
        orderNumberText = findViewById(R.id.tvOrderNumber);
        orderNumberLayout = findViewById(R.id.lltOrderNumber);
        carLineText = findViewById(R.id.tvCarLine);
        carLineLayout = findViewById(R.id.lltCarLine);

        orderTypeText = findViewById(R.id.tvOrderType);
        orderSourceText = findViewById(R.id.tvOrderSource);
        orderSourceLayout = findViewById(R.id.lltOrderSource);
        orderTimeTypeText = findViewById(R.id.tvOrderTimeType);
        orderTimeText = findViewById(R.id.tvOrderTimeData);
        freightText = findViewById(R.id.tvFreight);
        payTypeOneLayout = findViewById(R.id.lltPayType1);
        payTypeTwoLayout = findViewById(R.id.lltPayType2);
        payTypeLayout = findViewById(R.id.lltPayType);

        consignOrderNumText = findViewById(R.id.tvConsignOrderNum);
        consignOrderNumLayout = findViewById(R.id.lltConsignOrderNum);
        passingPointsRecycler = findViewById(R.id.rcyPoints);

        goodsRecycler = findViewById(R.id.rcyGoodsInfo);

        carTypeText = findViewById(R.id.tvCarType);
        carLengthText = findViewById(R.id.tvCarLength);
        restrictionText = findViewById(R.id.tvRestrictionRequirements);
        serviceRequireText = findViewById(R.id.tvServiceRequirements);

        receiptText = findViewById(R.id.tvReceipt);
        collectPaymentText = findViewById(R.id.tvCollectPayment);
        invoiceText = findViewById(R.id.tvIsInvoice);
        deliveryText = findViewById(R.id.tvDelivery);
        enclosureCountText = findViewById(R.id.tvEnclosure);
        enclosureImage = findViewById(R.id.imvShowEnclosure);
        remarksText = findViewById(R.id.tvRemarks);

        deleteButton = findViewById(R.id.btnDelete);
        editButton = findViewById(R.id.btnEdit);
        sendOrderButton = findViewById(R.id.btnSendOrder);
        backButton = findViewById(R.id.btnBack);
        receiveOrderButton = findViewById(R.id.btnReceiveOrder);
        returnButton = findViewById(R.id.btnReturn);
        buttonLayout = findViewById(R.id.lltButton);
    }

    /**
     * Draws the order passed in through newInstance, when there is one, and then starts loading
     * authorities either way.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // When the bundle exists but has no "detailsVO", this yields null, and refreshAllViews
            // then returns without drawing.
            orderDetails = (OrderDetailsVO) bundle.getSerializable("detailsVO");
            refreshAllViews();
        }

        // The authority load runs even with no order. Its finish callback goes through
        // updateButtonAuthority, which returns early while orderDetails is null.
        requestAuthority();
    }

    /**
     * 刷新UI视图
     */
    public void onRefreshView(OrderDetailsVO orderDetailsVO){
        // Only call this after onCreateView, because refreshAllViews writes straight into the
        // bound view fields. Passing null keeps the previous content on screen.
        this.orderDetails = orderDetailsVO;
        refreshAllViews();
    }

    /**
     * 刷新所有UI视图
     */
    private void refreshAllViews(){
        // A null order skips every section, so views keep whatever they last showed.
        if(orderDetails == null)
            return;

        showOrderBasicInfo();
        showPassingPoints();
        showGoodsList();
        showCarRequirements();
        showReceiptInfo();
        // Runs last and does nothing until authorities have loaded. Whichever comes later, data
        // refresh or authority finish, is the call that actually draws the buttons.
        updateButtonAuthority();
    }

    private void showOrderBasicInfo(){
        // 进度结果
        if(orderDetails.getOrderProgress() > 0){
            // Progress values are clamped for display. For example, 40 shows bar 40 and "40%",
            // while 135 shows bar 100 and "100%". Zero or negative progress hides the block
            // entirely.
            progressLayout.setVisibility(View.VISIBLE);

            if(orderDetails.getOrderProgress() > 100) {
                progressBar.setProgress(100);
                progressText.setText("100%");
            }else {
                progressBar.setProgress(orderDetails.getOrderProgress());
                progressText.setText(orderDetails.getOrderProgress() + "%");
            }

        }else{
            progressLayout.setVisibility(View.GONE);
        }

        // 运单编号
        if(PreferUtils.isGoodsEnt()){
            // Goods-enterprise users see the order number; other users instead see the car line
            // and consign count. Each branch explicitly sets both groups' visibility, so switching
            // roles between refreshes stays consistent.
            orderNumberLayout.setVisibility(View.VISIBLE);
            carLineLayout.setVisibility(View.GONE);
            consignOrderNumLayout.setVisibility(View.GONE);

            OrderUtil.drawTextWithHandleEmpty(orderNumberText, orderDetails.getOrderNumber());
        }else{
            orderNumberLayout.setVisibility(View.GONE);
            carLineLayout.setVisibility(View.VISIBLE);
            consignOrderNumLayout.setVisibility(View.VISIBLE);

            OrderUtil.drawTextWithHandleEmpty(carLineText, orderDetails.getCarLine());
            consignOrderNumText.setText(String.valueOf(orderDetails.getConsignNum()));
        }

        // 订单类型
        OrderType orderType = OrderType.getEnumById(orderDetails.getOrderType());
        // Ids that getEnumById maps to UNKNOWN are shown as "--" instead of an enum name.
        if(orderType != OrderType.UNKNOWN){
            orderTypeText.setText(orderType.getName());
        }else{
            orderTypeText.setText("--");
        }

        // 订单来源
        OrderSource orderSource = OrderSource.getEnumById(orderDetails.getOrderSource());
        // Same fallback as order type: an unknown source id displays "--".
        if(orderSource != OrderSource.UNKNOWN){
            orderSourceText.setText(orderSource.getName());
        }else{
            orderSourceText.setText("--");
        }

        // 下单时间、开单时间(待下单、已撤单、已退单时展示开单时间)
        if(OrderState.include(orderDetails.getOrderState(), OrderState.NoPlaceOrder, OrderState.ReturnOrder,
                OrderState.RevokeOrder)){
            // For orders in the NoPlaceOrder, ReturnOrder or RevokeOrder state, the label and
            // value switch to the creation time. Every other state shows the placement time from
            // getDownTime.
            orderTimeTypeText.setText("开单时间：");
            OrderUtil.drawTextWithHandleEmpty(orderTimeText, orderDetails.getCreateTime());
        }else{
            orderTimeTypeText.setText("下单时间：");
            OrderUtil.drawTextWithHandleEmpty(orderTimeText, orderDetails.getDownTime());
        }

        // 总运费，付款类型
        showFreight();
    }

    /**
     * 展示经停点
     */
    private void showPassingPoints() {
        // Builds a new adapter on every refresh rather than updating an existing one, so each call
        // fully replaces the list contents.
        List<PassingPointVO> passingPoints = orderDetails.getPassingPointList();
        // A null or empty stop list hides the recycler, and no adapter is set in that case.
        if(passingPoints != null && passingPoints.size() > 0){
            passingPointsRecycler.setVisibility(View.VISIBLE);
            CustomAdapter<PassingPointVO, ?> adapter = new OrderDetailsPointAdapter(activity);
            adapter.setDataList(passingPoints);
            passingPointsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            passingPointsRecycler.setAdapter(adapter);
            // Nested scrolling is turned off so the list does not run its own nested scroll inside
            // the details page.
            passingPointsRecycler.setNestedScrollingEnabled(false);
        }else{
            passingPointsRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 展示总运费，付款类型
     */
    private void showFreight() {
        // The fee block may be absent; the checks below guard each level before the total is read.
        FeeInfoVO feeInfoVO = orderDetails.getFinanceFeeInfoVo();
        // A missing fee object, a null total, or a total of zero or less all print "--". Only a
        // positive total goes through DoubleUtil.moneyToDisplayText and gets the 元 suffix.
        if(feeInfoVO == null || feeInfoVO.getTotalFee() == null || feeInfoVO.getTotalFee() <= 0){
            freightText.setText(String.format("总运费：%s", "--"));
        }else{
            freightText.setText(String.format("总运费：%s元", DoubleUtil.moneyToDisplayText(feeInfoVO.getTotalFee())));
        }

        // Called even when feeInfoVO is null, so drawPayType receives the same possibly-null fee
        // object together with the order's pay method.
        OrderUtil.drawPayType(getContext(), payTypeOneLayout, payTypeTwoLayout, feeInfoVO, orderDetails.getPaymethod());
    }

    private void showGoodsList(){
        // Same pattern as the stops list: hide the recycler when the list is empty, otherwise
        // attach a fresh adapter and layout manager.
        List<GoodsInfoVO> goodsList = orderDetails.getGoodsList();
        if(goodsList == null || goodsList.size() == 0){
            goodsRecycler.setVisibility(View.GONE);
        }else{
            goodsRecycler.setVisibility(View.VISIBLE);

            CustomAdapter<GoodsInfoVO, ?> adapter = new OrderDetailsGoodsAdapter(activity);
            adapter.setDataList(goodsList);
            goodsRecycler.setAdapter(adapter);
            goodsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            goodsRecycler.setNestedScrollingEnabled(false);
        }
    }

    private void showCarRequirements(){
        // drawTextWithHandleEmpty is used for each requirement field, so the empty-value handling
        // matches the other text fields on the page.
        OrderUtil.drawTextWithHandleEmpty(carTypeText, orderDetails.getCarType());
        OrderUtil.drawTextWithHandleEmpty(carLengthText, orderDetails.getCarLength());

        // Restriction and service requirements arrive in raw form and are turned into display text
        // by OrderUtil before being drawn.
        OrderUtil.drawTextWithHandleEmpty(restrictionText, OrderUtil.generateRestrictionRequire(
                orderDetails.getRestrictionRequirements()));

        OrderUtil.drawTextWithHandleEmpty(serviceRequireText, OrderUtil.generateServiceRequire(
                orderDetails.getServiceRequirements()));
    }

    private void showReceiptInfo(){
        // Two receipt fields are mapped through the same ReceiptType enum: one for whether a
        // receipt is sent and one for whether it comes back.
        ReceiptType receiptProvide = ReceiptType.getEnumForId(orderDetails.getReceiptBack());
        ReceiptType sendReceiptState = ReceiptType.getEnumForId(orderDetails.getReceiptSend());

        // The send state goes first and the return state second, joined by "/". Each unknown side
        // becomes "--"; for example, both unknown gives "--/--".
        String valueProvide = sendReceiptState != ReceiptType.UNKNOWN ? sendReceiptState.getStrValue() : "--";
        if(receiptProvide != ReceiptType.UNKNOWN){
            valueProvide += "/" + receiptProvide.getStrValue();
        }else{
            valueProvide += "/--";
        }
        receiptText.setText(valueProvide);

        // 代收货款
        if(orderDetails.getCollectPayment() != null && orderDetails.getCollectPayment() > 0){
            // Only a non-null positive amount is formatted as money with 元. Null, zero or negative
            // amounts all show "--".
            collectPaymentText.setText(String.format("%s元", DoubleUtil.moneyToDisplayText(orderDetails.getCollectPayment())));
        }else{
            collectPaymentText.setText("--");
        }
        

        // 是否需要发票
        if(orderDetails.getIsInvoice() == 1){
            // Only the value 1 reads as needed; any other value, including an unset default,
            // displays 不需要.
            invoiceText.setText("需要");
        }else{
            invoiceText.setText("不需要");
        }

        // 上门取货 + 送货服务
        deliveryText.setText(OrderUtil.generatePickupDeliveryType(orderDetails.getPickupType(),
                orderDetails.getDeliveryType()));
        
        // 附件信息
        enclosureList = null;
        // Resets enclosureList to null just before this check, so an order with no enclosure JSON
        // never keeps the previous order's attachments.
        if(StringUtils.isNotEmpty(orderDetails.getEnclosureUrl())){
            try {
                Gson gson = new Gson();
                // Parses the JSON array into a typed list; Gson needs the anonymous TypeToken to
                // know the element type.
                enclosureList = gson.fromJson(orderDetails.getEnclosureUrl(), new TypeToken<List<EnclosureInfoVO>>(){}.getType());
            }catch (JsonSyntaxException e){
                e.printStackTrace();
                // Malformed JSON is logged and treated as "no attachments" rather than failing the
                // whole render.
                enclosureList = null;
            }
        }

        // The attachment icon, which is the only way into the download flow, is visible only when
        // at least one attachment parsed.
        if(enclosureList != null && enclosureList.size() > 0){
            enclosureCountText.setText(String.valueOf(enclosureList.size()));
            enclosureImage.setVisibility(View.VISIBLE);
        }else{
            enclosureCountText.setText("--");
            enclosureImage.setVisibility(View.GONE);
        }

        // 备注
        OrderUtil.drawTextWithHandleEmpty(remarksText, orderDetails.getRemarks());
    }

    /**
     * Guard that makes the data refresh and the authority load order-independent: it returns until
     * both the authority flag is set and an order is present.
     */
    private void updateButtonAuthority(){
        if(!authorityLoaded || orderDetails == null)
            return;

        // Goods enterprises use the order's appButton set; other users use appLogButton.
        // showButtons repeats the same selection.
        OrderDetailsButtonVO buttonAuthorityDTO;
        if(PreferUtils.isGoodsEnt()){
            buttonAuthorityDTO = orderDetails.getAppButton();
        }else{
            buttonAuthorityDTO = orderDetails.getAppLogButton();
        }

        // Passes the chosen button VO together with the authority map built in requestAuthority.
        // showButtons then reads the same VO from orderDetails again.
        OrderUtil.handleOrderDetailsButtonAuthority(buttonAuthorityDTO, getAuthorityMap());

        // 根据权限显示按钮
        showButtons();
    }

    /**
     * Maps each show flag on the role's button VO to one button's visibility, using GONE rather
     * than INVISIBLE so hidden buttons take no space.
     */
    private void showButtons(){
        OrderDetailsButtonVO buttonVO = null;
        if(PreferUtils.isGoodsEnt()){
            buttonVO = orderDetails.getAppButton();
        }else{
            buttonVO = orderDetails.getAppLogButton();
        }

        if(buttonVO != null){
            deleteButton.setVisibility(buttonVO.isShowDelete() ? View.VISIBLE : View.GONE);
            editButton.setVisibility(buttonVO.isShowEdit() ? View.VISIBLE : View.GONE);
            sendOrderButton.setVisibility(buttonVO.isShowDown() ? View.VISIBLE : View.GONE);
            backButton.setVisibility(buttonVO.isShowBack() ? View.VISIBLE : View.GONE);
            receiveOrderButton.setVisibility(buttonVO.isShowOrders() ? View.VISIBLE : View.GONE);
            returnButton.setVisibility(buttonVO.isShowRefuse() ? View.VISIBLE : View.GONE);

            // After the individual buttons are set, the container's own visibility is handled by
            // OrderUtil based on its children.
            OrderUtil.drawLltButtonListVisible(buttonLayout);
        }else{
            // With no button VO for the current role, the whole button bar is hidden without
            // touching the individual buttons.
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取权限
     */
    private void requestAuthority() {
        // The task callback has two steps: requestAuthorityDoing fills the authority map, and
        // requestAuthorityFinish then draws the buttons.
        startRequestAuthorityTask(new RequestAuthorityTaskCallback() {
            @Override
            public void requestAuthorityDoing() {
                // Each authority code is checked and stored under that same code as its key. The
                // keys have to match what handleOrderDetailsButtonAuthority looks up.
                boolean hasDeleteOrder4 = AuthorityUtil.isHaveButtonAuthority(activity, "y10a1");
                addAuthority("y10a1", hasDeleteOrder4);

                boolean hasEditOrder4 = AuthorityUtil.isHaveButtonAuthority(activity, "y10a2");
                addAuthority("y10a2", hasEditOrder4);

                boolean hasSendOrder4 = AuthorityUtil.isHaveButtonAuthority(activity, "y10a3");
                addAuthority("y10a3", hasSendOrder4);

                boolean hasBackOrder4 = AuthorityUtil.isHaveButtonAuthority(activity, "y10a4");
                addAuthority("y10a4", hasBackOrder4);

                boolean hasReceiveOrder = AuthorityUtil.isHaveButtonAuthority(activity, "y6a2");
                addAuthority("y6a2", hasReceiveOrder);

                boolean hasReturnOrder = AuthorityUtil.isHaveButtonAuthority(activity, "y6a1");
                addAuthority("y6a1", hasReturnOrder);

                // Set only after all six codes are stored, so updateButtonAuthority never sees a
                // partly filled map.
                authorityLoaded = true;
            }

            @Override
            public void requestAuthorityFinish() {
                // Redraws buttons with the current orderDetails. If the order has not arrived yet,
                // it returns early, and the later refreshAllViews draws the buttons instead.
                updateButtonAuthority();
            }
        });
    }

    /**
     * 调用接口，货主撤回订单
     *
     * @param orderId 订单id
     */
    private void backOrder(String orderId) {
        // The loading dialog is shown before the request and dismissed in onFinish, so it closes
        // on both success and failure.
        getLoadDialog().show();

        BackOrderDTO backOrderDTO = new BackOrderDTO();
        backOrderDTO.setOrderId(orderId);
        // The bill service call is asynchronous; results come back through the MegatronCallback
        // overrides below.
        RetrofitManager.createBillService().backOrder(backOrderDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retval) {
                // On success this fragment does not redraw itself; it only posts
                // GoodsOrderManageListRefreshEvent for list subscribers.
                showMessage("操作成功");

                // 通知货主订单列表刷新
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> retval) {
                // On failure the server's message from the response body is shown as is.
                showMessage(retval.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 二次确认对话框(撤回订单)
     */
    private void confirmBackOrder(final String orderId) {
        // The revoke request is sent only from the dialog's OK listener; dismissing the dialog
        // sends nothing.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("您确定要撤回此订单？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                backOrder(orderId);
            }
        });
        commonDialog.show();
    }

    /**
     * 二次确认对话框(删除订单)
     */
    private void confirmDeleteOrder(final String orderId) {
        // Same confirm-then-call pattern as confirmBackOrder, here leading to deleteOrder.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setContentText("确定删除此订单？");
        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                deleteOrder(orderId);
            }
        });
        commonDialog.show();
    }

    /**
     * 调用接口，货主删除订单
     *
     * @param orderId 订单id
     */
    private void deleteOrder(String orderId) {
        // Mirrors backOrder: loading dialog shown here, dismissed in onFinish, and the
        // list-refresh event posted on success.
        getLoadDialog().show();

        DeleteOrderDTO deleteOrderDTO = new DeleteOrderDTO();
        deleteOrderDTO.setOrderId(orderId);
        deleteOrderDTO.setUserType(1);
        // The DTO carries the order id plus a fixed user type, and the response has no body
        // (Void).
        RetrofitManager.createBillService().deleteOrder(deleteOrderDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retval) {
                showMessage("操作成功");

                // 通知货主订单列表刷新
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> retval) {
                showMessage(retval.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 展示附件列表
     *
     * @param fileList 文件列表
     */
    private void showEnclosureDialog(List<EnclosureInfoVO> fileList) {
        // Lists all attachments. Picking one routes to the same download screen that a single
        // attachment opens directly.
        ShowMoreFileDialog showMoreFileDialog = new ShowMoreFileDialog(activity, fileList);
        showMoreFileDialog.setCallBack(new ShowMoreFileDialog.CallBack() {
            @Override
            public void callBack(EnclosureInfoVO selectedItem) {
                // 在应用中直接下载
                AppRouterTool.goToDownloadEnclosureActivity(activity, selectedItem);
            }
        });
        showMoreFileDialog.show();
    }

    /**
     * Every listener below shares one shape: lazily create a per-listener ClickMethodProxy, let it
     * veto the click, check that the data exists, then act.
     */
    private void bindListener() {
        // 查看附件详情
        enclosureImage.setOnClickListener(new View.OnClickListener() {
            // Kept in the listener instance, so the proxy's state persists across clicks on this
            // one view.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                // Identifies the call to the proxy by a class-path string, method name and
                // argument array; each listener passes a different string.
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/fragment/OrderDetailsInfoFragment$1",
                        "onClick",
                        new Object[]{v});
                // When the proxy returns true, the click is dropped and none of the handling below
                // runs.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // A null list means no attachments parsed; normally the icon is already GONE in
                // that case.
                if(enclosureList == null){
                    showMessage("订单详情异常");
                }else{
                    // Exactly one attachment downloads immediately. Any other size opens the
                    // chooser dialog with the whole list.
                    if(enclosureList.size() == 1){
                        // 文件仅一个，可以直接调用下载
                        AppRouterTool.goToDownloadEnclosureActivity(activity, enclosureList.get(0));
                    }else{
                        // 文件大于一个，选择想要下载的文件
                        showEnclosureDialog(enclosureList);
                    }
                }
            }
        });

        // 编辑订单
        editButton.setOnClickListener(new View.OnClickListener() {
            // Edit routes by order id to the goods update screen; there is no confirmation step.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/fragment/OrderDetailsInfoFragment$2",
                        "onClick",
                        new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // The null check covers clicks that arrive before any order was shown; every other
                // button handler repeats it.
                if(orderDetails == null){
                    showMessage("订单详情异常");
                }else{
                    AppRouterTool.goToGoodsUpdateOrder(activity, orderDetails.getOrderId());
                }
            }
        });

        // 删除订单
        deleteButton.setOnClickListener(new View.OnClickListener() {
            // Delete always goes through confirmDeleteOrder, so the request is only sent after the
            // OK press.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/fragment/OrderDetailsInfoFragment$3",
                        "onClick",
                        new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // Reads the order id at click time, so after onRefreshView this uses the newest
                // order.
                if(orderDetails == null){
                    showMessage("订单详情异常");
                }else{
                    confirmDeleteOrder(orderDetails.getOrderId());
                }
            }
        });

        // 下单或重新下单
        sendOrderButton.setOnClickListener(new View.OnClickListener() {
            // One button covers both first-time placement and re-placement; the choice depends on
            // the order state.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/fragment/OrderDetailsInfoFragment$4",
                        "onClick",
                        new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if(orderDetails == null){
                    showMessage("订单详情异常");
                }else{
                    // Orders in ReturnOrder or RevokeOrder state open the re-send screen; every
                    // other state opens the normal send screen.
                    if(OrderState.include(orderDetails.getOrderState(), OrderState.ReturnOrder, OrderState.RevokeOrder)){
                        AppRouterTool.goToGoodsAgainSendOrderDialogActivity(activity, orderDetails.getOrderId());
                    }else{
                        AppRouterTool.goToGoodsSendOrderDialogActivity(activity, orderDetails.getOrderId());
                    }
                }
            }
        });

        // 撤回订单
        backButton.setOnClickListener(new View.OnClickListener() {
            // Revoke needs confirmation first, through confirmBackOrder.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/fragment/OrderDetailsInfoFragment$5",
                        "onClick",
                        new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // The id is read from orderDetails on each click rather than captured when the
                // listener was bound.
                if(orderDetails == null){
                    showMessage("订单详情异常");
                }else{
                    confirmBackOrder(orderDetails.getOrderId());
                }
            }
        });

        // 接受订单
        receiveOrderButton.setOnClickListener(new View.OnClickListener() {
            // The carrier accept action opens CarrierOrderReceivingDialog, which receives only the
            // order id.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/fragment/OrderDetailsInfoFragment$6",
                        "onClick",
                        new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if(orderDetails == null){
                    showMessage("订单详情异常");
                }else{
                    // A new dialog is created on each click. Any follow-up request is made inside
                    // the dialog, not by this fragment.
                    CarrierOrderReceivingDialog dialog = new CarrierOrderReceivingDialog(activity, orderDetails.getOrderId());
                    dialog.show();
                }
            }
        });

        // 拒绝订单
        returnButton.setOnClickListener(new View.OnClickListener() {
            // The carrier refuse action opens CarrierRefuseOrderDialog, passing the current order
            // id.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }

                MethodHookParam param = MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/fragment/OrderDetailsInfoFragment$7",
                        "onClick",
                        new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if(orderDetails == null){
                    showMessage("订单详情异常");
                }else{
                    // A fresh refuse dialog is created per click, and this fragment does not
                    // observe its result.
                    CarrierRefuseOrderDialog dialog = new CarrierRefuseOrderDialog(activity, orderDetails.getOrderId());
                    dialog.show();
                }
            }
        });
    }
}
