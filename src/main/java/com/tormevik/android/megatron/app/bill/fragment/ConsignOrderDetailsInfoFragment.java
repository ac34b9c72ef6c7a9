/*
 * Fills the layout shared with order details with one consign order's information, hides the
 * order-only parts, and offers a single delete action. Details arrive through the arguments when
 * the view is created, or later through onRefreshView. Both paths store them in details and call
 * refreshAllViews, which draws nothing until both the details and the root view exist.
 * refreshAllViews fills the header, fee, stop and goods lists, then calls showReceiptInfo and
 * showButtons. showReceiptInfo also parses the attachment JSON into enclosureList, which the
 * attachment icon's click handler reads. Delete asks for confirmation, calls the server with a
 * user type based on the current role, and posts two refresh events on success.
 */
package com.tormevik.android.megatron.app.bill.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierConsignOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.ConsignOrderDetailsButtonVO;
import com.tormevik.android.megatron.app.bean.bill.ConsignOrderDetailsVO;
import com.tormevik.android.megatron.app.bean.bill.DeleteOrderDTO;
import com.tormevik.android.megatron.app.bean.bill.EnclosureInfoVO;
import com.tormevik.android.megatron.app.bean.bill.FeeInfoVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsInfoVO;
import com.tormevik.android.megatron.app.bean.bill.GoodsOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.PassingPointVO;
import com.tormevik.android.megatron.app.bean.bill.ReceiptType;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsGoodsAdapter;
import com.tormevik.android.megatron.app.bill.adapter.OrderDetailsPointAdapter;
import com.tormevik.android.megatron.app.bill.util.OrderUtil;
import com.tormevik.android.megatron.app.bill.widget.ShowMoreFileDialog;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 运单详情-运单信息（与订单详情共用布局；运单只提供删除操作）
 */
public class ConsignOrderDetailsInfoFragment extends CommonFragment {

    /**
     * Holds the inflated layout; the findViewById below searches it, so every lookup must come
     * after onCreateView inflates it.
     */
    private View rootView;

    private TextView orderNumberText;
    private LinearLayout orderNumberLayout;
    private TextView orderTimeTypeText;
    private TextView orderTimeText;
    private TextView freightText;
    private LinearLayout payTypeOneLayout;
    private LinearLayout payTypeTwoLayout;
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
    private LinearLayout buttonLayout;

    /**
     * The details currently drawn. onRefreshView replaces them, and the delete handler reads them
     * when the user confirms.
     */
    private ConsignOrderDetailsVO details;
    /**
     * Attachments parsed from the details' enclosure JSON; null when that string is empty or does
     * not parse.
     */
    private List<EnclosureInfoVO> enclosureList;

    /**
     * Looks views up in rootView so findViews can use Activity-style calls; rootView must already
     * be inflated.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    public static ConsignOrderDetailsInfoFragment newInstance(ConsignOrderDetailsVO detailsVO) {
        ConsignOrderDetailsInfoFragment fragment = new ConsignOrderDetailsInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detailsVO", detailsVO);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to container.
        rootView = inflater.inflate(R.layout.fragment_order_details_info, container, false);
        findViews();
        // Listeners are bound before the details are read, so they exist even when the arguments
        // hold none; both handlers check for missing data themselves.
        bindListener();
        Bundle bundle = getArguments();
        // With no arguments nothing is drawn here; onRefreshView can still supply details later.
        if (bundle != null) {
            details = (ConsignOrderDetailsVO) bundle.getSerializable("detailsVO");
            refreshAllViews();
        }
        return rootView;
    }

    private void findViews() {
        orderNumberText = findViewById(R.id.tvOrderNumber);
        orderNumberLayout = findViewById(R.id.lltOrderNumber);
        orderTimeTypeText = findViewById(R.id.tvOrderTimeType);
        orderTimeText = findViewById(R.id.tvOrderTimeData);
        freightText = findViewById(R.id.tvFreight);
        payTypeOneLayout = findViewById(R.id.lltPayType1);
        payTypeTwoLayout = findViewById(R.id.lltPayType2);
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
        // The ids looked up here all belong to the shared order-details layout; the ones hidden
        // below are never referenced again in this class.
        buttonLayout = findViewById(R.id.lltButton);

        // 订单专用的信息和按钮在运单详情中不显示
        findViewById(R.id.lltProgress).setVisibility(View.GONE);
        findViewById(R.id.lltCarLine).setVisibility(View.GONE);
        findViewById(R.id.lltOrderSource).setVisibility(View.GONE);
        findViewById(R.id.lltConsignOrderNum).setVisibility(View.GONE);
        findViewById(R.id.btnEdit).setVisibility(View.GONE);
        findViewById(R.id.btnSendOrder).setVisibility(View.GONE);
        findViewById(R.id.btnBack).setVisibility(View.GONE);
        findViewById(R.id.btnReceiveOrder).setVisibility(View.GONE);
        findViewById(R.id.btnReturn).setVisibility(View.GONE);
    }

    /**
     * 刷新UI视图
     */
    public void onRefreshView(ConsignOrderDetailsVO detailsVO) {
        // Stores the details even when the view does not exist yet; refreshAllViews then returns
        // early. In that case onCreateView later sets details from the arguments and draws those.
        this.details = detailsVO;
        refreshAllViews();
    }

    private void refreshAllViews() {
        // Returns early when there are no details or the view is not inflated yet.
        if (details == null || rootView == null)
            return;

        // The number row is forced visible and the time label set to the creation-time wording,
        // because the shared layout also serves order details.
        orderNumberLayout.setVisibility(View.VISIBLE);
        OrderUtil.drawTextWithHandleEmpty(orderNumberText, details.getConsignOrderNumber());
        orderTimeTypeText.setText("开单时间：");
        OrderUtil.drawTextWithHandleEmpty(orderTimeText, details.getCreateTime());

        FeeInfoVO feeInfoVO = details.getFinanceFeeInfoVo();
        // A missing fee object, a missing total, or a total of zero or less all show two dashes
        // instead of an amount; for example a total of 0 shows dashes rather than 0 yuan.
        if (feeInfoVO == null || feeInfoVO.getTotalFee() == null || feeInfoVO.getTotalFee() <= 0) {
            freightText.setText(String.format("总运费：%s", "--"));
        } else {
            freightText.setText(String.format("总运费：%s元", DoubleUtil.moneyToDisplayText(feeInfoVO.getTotalFee())));
        }
        // feeInfoVO may be null at this point; it is passed on unchanged together with the payment
        // method.
        OrderUtil.drawPayType(getContext(), payTypeOneLayout, payTypeTwoLayout, feeInfoVO, details.getPaymethod());

        List<PassingPointVO> passingPoints = details.getPassingPointList();
        if (passingPoints != null && passingPoints.size() > 0) {
            passingPointsRecycler.setVisibility(View.VISIBLE);
            // A new adapter is built on every refresh, so a later onRefreshView replaces the stop
            // list rather than updating it.
            OrderDetailsPointAdapter pointAdapter = new OrderDetailsPointAdapter(activity);
            pointAdapter.setDataList(passingPoints);
            passingPointsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            passingPointsRecycler.setAdapter(pointAdapter);
            // Nested scrolling is turned off so the list moves with the surrounding page instead
            // of scrolling on its own.
            passingPointsRecycler.setNestedScrollingEnabled(false);
        } else {
            passingPointsRecycler.setVisibility(View.GONE);
        }

        List<GoodsInfoVO> goodsList = details.getGoodsList();
        // An empty or missing goods list hides the goods section, just as with the stops.
        if (goodsList != null && goodsList.size() > 0) {
            goodsRecycler.setVisibility(View.VISIBLE);
            OrderDetailsGoodsAdapter goodsAdapter = new OrderDetailsGoodsAdapter(activity);
            goodsAdapter.setDataList(goodsList);
            goodsRecycler.setAdapter(goodsAdapter);
            goodsRecycler.setLayoutManager(new LinearLayoutManager(activity));
            goodsRecycler.setNestedScrollingEnabled(false);
        } else {
            goodsRecycler.setVisibility(View.GONE);
        }

        OrderUtil.drawTextWithHandleEmpty(carTypeText, details.getCarType());
        OrderUtil.drawTextWithHandleEmpty(carLengthText, details.getCarLength());
        OrderUtil.drawTextWithHandleEmpty(restrictionText, OrderUtil.generateRestrictionRequire(details.getRestrictionRequirements()));
        OrderUtil.drawTextWithHandleEmpty(serviceRequireText, OrderUtil.generateServiceRequire(details.getServiceRequirements()));

        showReceiptInfo();
        showButtons();
    }

    private void showReceiptInfo() {
        // Both receipt codes are mapped to ReceiptType; any code that maps to UNKNOWN is shown as
        // two dashes.
        ReceiptType receiptProvide = ReceiptType.getEnumForId(details.getReceiptBack());
        ReceiptType sendReceiptState = ReceiptType.getEnumForId(details.getReceiptSend());
        // The text is the send state first and the back state second; for example a known send
        // state with an unknown back state reads as the send label followed by a slash and dashes.
        String valueProvide = sendReceiptState != ReceiptType.UNKNOWN ? sendReceiptState.getStrValue() : "--";
        valueProvide += "/" + (receiptProvide != ReceiptType.UNKNOWN ? receiptProvide.getStrValue() : "--");
        receiptText.setText(valueProvide);

        // A null or non-positive collect-on-delivery amount shows two dashes.
        if (details.getCollectPayment() != null && details.getCollectPayment() > 0) {
            collectPaymentText.setText(String.format("%s元", DoubleUtil.moneyToDisplayText(details.getCollectPayment())));
        } else {
            collectPaymentText.setText("--");
        }
        // Only the value 1 reads as needed; every other value shows not needed.
        invoiceText.setText(details.getIsInvoice() == 1 ? "需要" : "不需要");
        deliveryText.setText(OrderUtil.generatePickupDeliveryType(details.getPickupType(), details.getDeliveryType()));

        // Cleared first so that details without attachments do not keep the previous details'
        // list.
        enclosureList = null;
        if (StringUtils.isNotEmpty(details.getEnclosureUrl())) {
            try {
                enclosureList = new Gson().fromJson(details.getEnclosureUrl(), new TypeToken<List<EnclosureInfoVO>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // The count shows the number of parsed entries; for example a JSON array of three items
        // shows 3 and makes the icon visible.
        if (enclosureList != null && enclosureList.size() > 0) {
            enclosureCountText.setText(String.valueOf(enclosureList.size()));
            enclosureImage.setVisibility(View.VISIBLE);
        } else {
            enclosureCountText.setText("--");
            enclosureImage.setVisibility(View.GONE);
        }
        OrderUtil.drawTextWithHandleEmpty(remarksText, details.getRemarks());
    }

    private void showButtons() {
        // 货主看 appButton，承运方看 appLogButton
        ConsignOrderDetailsButtonVO buttonVO = PreferUtils.isGoodsEnt() ? details.getAppButton() : details.getAppLogButton();
        if (buttonVO != null) {
            // Only the delete button follows these flags; the other buttons were already hidden in
            // findViews.
            deleteButton.setVisibility(buttonVO.isShowDelete() ? View.VISIBLE : View.GONE);
            OrderUtil.drawLltButtonListVisible(buttonLayout);
        } else {
            // With no button data the whole button row is hidden, and the delete button's own
            // visibility is left as it was.
            buttonLayout.setVisibility(View.GONE);
        }
    }

    private void bindListener() {
        enclosureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list from the latest showReceiptInfo. The icon is hidden when that
                // list is empty, so this branch only covers an unexpected tap.
                if (enclosureList == null || enclosureList.isEmpty()) {
                    showMessage("运单详情异常");
                } else if (enclosureList.size() == 1) {
                    AppRouterTool.goToDownloadEnclosureActivity(activity, enclosureList.get(0));
                } else {
                    ShowMoreFileDialog showMoreFileDialog = new ShowMoreFileDialog(activity, enclosureList);
                    showMoreFileDialog.setCallBack(new ShowMoreFileDialog.CallBack() {
                        @Override
                        public void callBack(EnclosureInfoVO selectedItem) {
                            AppRouterTool.goToDownloadEnclosureActivity(activity, selectedItem);
                        }
                    });
                    showMoreFileDialog.show();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // details is null when neither the arguments nor onRefreshView supplied any.
                if (details == null) {
                    showMessage("运单详情异常");
                    return;
                }
                new CommonDialog(activity).setContentText("确定删除此运单？")
                        .setOkBtnListener(new CommonDialog.OnOkClickListener() {
                            @Override
                            public void onClick() {
                                // details is read when OK is pressed, so a refresh between opening
                                // and confirming deletes the newer details' order.
                                deleteConsignOrder(details.getConsignOrderId());
                            }
                        }).show();
            }
        });
    }

    private void deleteConsignOrder(String consignOrderId) {
        getLoadDialog().show();
        DeleteOrderDTO requestDTO = new DeleteOrderDTO();
        requestDTO.setOrderId(consignOrderId);
        // User type follows the current role: 1 for a goods enterprise, 2 otherwise.
        requestDTO.setUserType(PreferUtils.isGoodsEnt() ? 1 : 2);
        RetrofitManager.createBillService().deleteOrder(requestDTO).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> result) {
                showMessage("操作成功");
                // Both the goods-side list and the carrier consign list are told to refresh,
                // because this screen serves either role.
                EventBus.getDefault().post(new GoodsOrderManageListRefreshEvent());
                // 运单详情页收到后关闭
                EventBus.getDefault().post(new CarrierConsignOrderManageListRefreshEvent());
            }

            @Override
            public void onFailure(TormevikBase<Void> result) {
                showMessage(result.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }
}
