/*
 * Shows a dialog in which a carrier accepts an order, optionally picking an order type from a
 * three-column grid, and submits that choice through the bill service. The constructor inflates
 * the layout, fills the grid from every OrderType except UNKNOWN, and then wires the buttons. This
 * order matters because the grid setup needs the recycler view to be found first. Accepting shows
 * a lazily created loading dialog and sends the order id with the selected type id. Success posts
 * a list-refresh event and closes the dialog, failure toasts the server message, and onFinish
 * hides the loading dialog.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CarrierOrderManageListRefreshEvent;
import com.tormevik.android.megatron.app.bean.bill.OrderType;
import com.tormevik.android.megatron.app.bill.adapter.OrderTypeAdapter;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CarrierOrderReceivingDialog extends CommonDialog {

    private Activity activity;
    private View dialogView;
    private Button receivingOrderButton;
    private Button cancelButton;
    private RecyclerView typeRecyclerView;
    private OrderTypeAdapter typeAdapter;
    private String orderId;
    /**
     * Filled once by loadOrderTypes during construction; the adapter is handed this same list.
     */
    private List<OrderType> orderTypes = new ArrayList<>();

    /**
     * Created on first use by getLoadingDialog and reused for every later request.
     */
    private LoadingDialog loadingDialog;

    public CarrierOrderReceivingDialog(Activity activity, String orderId) {
        super(activity);
        this.activity = activity;
        this.orderId = orderId;
        findViews();
        initViews();
        bindListeners();
    }

    private void bindListeners() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // Each listener keeps its own proxy instance, created on its first click, so the
                // cancel and accept buttons keep separate debounce state.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/widget/CarrierOrderReceivingDialog$1",
                        "onClick", new Object[]{view}))) {
                    // A true result from the proxy drops this click.
                    return;
                }
                dismiss();
            }
        });

        receivingOrderButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // debounce repeated clicks
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/tormevik/android/megatron/app/bill/widget/CarrierOrderReceivingDialog$2",
                        "onClick", new Object[]{view}))) {
                    return;
                }
                receiveOrder();
            }
        });
    }

    private void findViews() {
        // Inflated with a null parent and then handed to the base dialog through
        // setDialogContentView.
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_carrier_order_receiving, null);
        receivingOrderButton = dialogView.findViewById(R.id.btnReceivingOrder);
        cancelButton = dialogView.findViewById(R.id.btnCancel);
        typeRecyclerView = dialogView.findViewById(R.id.rcyType);

        setDialogContentView(dialogView);
    }

    /**
     * Lazily creates the loading dialog with the activity as context, so it only exists once a
     * request is sent.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        return loadingDialog;
    }

    /**
     * Appends every OrderType value except UNKNOWN, in declaration order, without clearing the
     * list first, so it relies on being called once, from setupRecyclerView.
     */
    private void loadOrderTypes() {
        for (OrderType orderType : OrderType.values()) {
            if (orderType != OrderType.UNKNOWN) {
                orderTypes.add(orderType);
            }
        }
    }

    private void setupRecyclerView() {
        loadOrderTypes();
        typeAdapter = new OrderTypeAdapter(activity);
        typeAdapter.setDataList(orderTypes);
        typeRecyclerView.setAdapter(typeAdapter);
        // Three columns: with seven types, for example, the grid lays out rows of 3, 3 and 1.
        typeRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
    }

    private void receiveOrder() {
        getLoadingDialog().show();

        // Stays null when the user picks no type, and that null is passed to orderReceiving
        // unchanged.
        Integer orderTypeId = null;

        if (typeAdapter.getSelectedOrderType() != null) {
            orderTypeId = typeAdapter.getSelectedOrderType().getId();
        }

        RetrofitManager.createBillService()
                .orderReceiving(orderId, orderTypeId)
                .enqueue(new MegatronCallback<Void>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<Void> response) {
                        // Posted before the dialog closes, so subscribers to
                        // CarrierOrderManageListRefreshEvent can reload their order list.
                        EventBus.getDefault().post(new CarrierOrderManageListRefreshEvent());

                        CarrierOrderReceivingDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> response) {
                        // The dialog stays open on failure, so the user can retry after reading
                        // the server's message.
                        ToastUtil.tosatMessage(CarrierOrderReceivingDialog.this.activity, response.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Hides the spinner shown at the start of receiveOrder; neither onSuccess
                        // nor onFailure does this.
                        CarrierOrderReceivingDialog.this.getLoadingDialog().dismiss();
                    }
                });
    }

    private void initViews() {
        setupRecyclerView();

        // The layout carries its own accept and cancel buttons, so the base dialog's button row is
        // hidden.
        setBtnLayoutVisible(View.GONE);
    }
}
