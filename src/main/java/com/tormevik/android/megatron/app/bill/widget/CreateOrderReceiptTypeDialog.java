/*
 * Dialog for choosing the receipt type of a CreateOrderReceiptType, where each option pairs a send
 * format with a return format as a "send,back" string. Four fixed options appear in a two-column
 * grid. The adapter holds the current choice, which starts from the object's receiptSend and
 * receiptBack values. Tapping an option selects it, or clears it if it is already selected. OK
 * parses the adapter's selection back into the object's two fields, hands that same object to the
 * callback and closes; cancel closes without writing anything.
 */
package com.tormevik.android.megatron.app.bill.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormevik.android.common.resource.adapter.CustomAdapter;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bill.CreateOrderReceiptType;
import com.tormevik.android.megatron.app.bean.bill.ReceiptType;
import com.tormevik.android.megatron.app.bill.adapter.CreateOrderReceiptTypeAdapter;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderReceiptTypeDialog extends CommonDialog {

    public interface CallBack {
        void callBack(CreateOrderReceiptType receiptType);
    }

    private CallBack callBack;

    private Context context;

    private View contentView;
    private RecyclerView recyclerView;
    private Button cancelButton;
    private Button okButton;

    private CreateOrderReceiptTypeAdapter adapter;

    private CreateOrderReceiptType receiptType;

    /**
     * Option strings in display order; item click positions index into this list, so it must stay
     * the list the adapter was given.
     */
    private List<String> receiptTypeOptions = new ArrayList<>();

    public CreateOrderReceiptTypeDialog(Context context, CreateOrderReceiptType receiptType) {
        super(context);
        this.context = context;
        if (receiptType == null) {
            receiptType = new CreateOrderReceiptType();
        }
        this.receiptType = receiptType;
        inflateViews();
        initViews();
        // bindListeners has to follow initViews, because the adapter it attaches a listener to is
        // created in initAdapter.
        bindListeners();
    }

    private void inflateViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_create_order_receipt_type, null);
        recyclerView = contentView.findViewById(R.id.rcyReceiptType);
        cancelButton = contentView.findViewById(R.id.btnCancel);
        okButton = contentView.findViewById(R.id.btnOk);
        setDialogContentView(contentView);
    }

    /**
     * Encodes the object's current pair in the same "send,back" form as the options so the adapter
     * can match it against one of them. For example, send mapping to PAPER and back mapping to
     * ELECTRONIC gives the first option. It returns null, meaning nothing is selected, when either
     * field is null or maps to UNKNOWN.
     */
    private String buildSelectedReceiptType() {
        if (receiptType.getReceiptSend() == null || receiptType.getReceiptBack() == null) {
            return null;
        } else {
            ReceiptType sendType = ReceiptType.getEnumForId(receiptType.getReceiptSend());
            ReceiptType backType = ReceiptType.getEnumForId(receiptType.getReceiptBack());
            if (sendType == ReceiptType.UNKNOWN || backType == ReceiptType.UNKNOWN) {
                return null;
            } else {
                return sendType.getValue() + "," + backType.getValue();
            }
        }
    }

    private void initAdapter() {
        // Options are loaded before setDataList so the adapter receives the filled list rather
        // than an empty one.
        loadReceiptOptions();
        adapter = new CreateOrderReceiptTypeAdapter(context);
        adapter.setDataList(receiptTypeOptions);
        adapter.setSelectedReceiptType(buildSelectedReceiptType());
        recyclerView.setAdapter(adapter);
        // Two spans lay the four options out as a 2 x 2 grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
    }

    private void bindListeners() {
        adapter.setOnItemViewClickListener(new CustomAdapter.OnItemViewClickListener() {
            @Override
            public void onItemViewClick(View view, int position) {
                String selectedReceiptType = receiptTypeOptions.get(position);
                String oldSelectedReceiptType = adapter.getSelectedReceiptType();
                // Tapping the option that is already selected clears it, so the user can confirm
                // with no receipt type. The full refresh redraws both the old and the new
                // highlight.
                if (oldSelectedReceiptType != null && oldSelectedReceiptType.equals(selectedReceiptType)) {
                    adapter.setSelectedReceiptType(null);
                } else {
                    adapter.setSelectedReceiptType(selectedReceiptType);
                }
                adapter.notifyDataSetChanged();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Debounce: skip the click if the proxy intercepts it
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderReceiptTypeDialog$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/bill/widget/CreateOrderReceiptTypeDialog$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                confirm();
            }
        });
    }

    private void confirm() {
        String selectedReceiptType = adapter.getSelectedReceiptType();
        // A null or empty selection clears both fields to null.
        if (StringUtils.isNotEmpty(selectedReceiptType)) {
            // Splitting, for example, "a,b" gives two parts, send first and then back; a string
            // with any other number of parts leaves both fields as they were.
            String[] extArray = selectedReceiptType.split(",");
            if (extArray.length == 2) {
                String receiptSend = extArray[0];
                // Each part is written only if it is numeric, so a non-numeric part leaves that
                // field at its previous value.
                if (StringUtils.isNumber(receiptSend)) {
                    receiptType.setReceiptSend(StringUtils.toInt(receiptSend));
                }
                String receiptBack = extArray[1];
                if (StringUtils.isNumber(receiptBack)) {
                    receiptType.setReceiptBack(StringUtils.toInt(receiptBack));
                }
            }
        } else {
            receiptType.setReceiptSend(null);
            receiptType.setReceiptBack(null);
        }

        // The callback is optional; without one, the parsed values stay only in the object and the
        // dialog still closes.
        if (callBack != null) {
            callBack.callBack(receiptType);
        }
        dismiss();
    }

    /**
     * The order of these additions is the display order and the order that click positions refer
     * to.
     */
    private void loadReceiptOptions() {
        // 回单发送格式,回单返回格式
        receiptTypeOptions.add(ReceiptType.PAPER.getValue() + "," + ReceiptType.ELECTRONIC.getValue());
        receiptTypeOptions.add(ReceiptType.PAPER.getValue() + "," + ReceiptType.PAPER.getValue());
        receiptTypeOptions.add(ReceiptType.ELECTRONIC.getValue() + "," + ReceiptType.ELECTRONIC.getValue());
        receiptTypeOptions.add(ReceiptType.ELECTRONIC.getValue() + "," + ReceiptType.PAPER.getValue());
    }

    private void initViews() {
        initAdapter();
        // Hides the base dialog's button row, because this layout has its own OK and cancel
        // buttons.
        setBtnLayoutVisible(View.GONE);
        setDialogBackgroundResource(R.drawable.bg_white_solid_top_radius_6dp);
        DialogUtil.setBottomDialog(this);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }
}
