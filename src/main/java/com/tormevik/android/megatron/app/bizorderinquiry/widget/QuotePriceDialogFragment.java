/*
 * Shows a bottom-anchored dialog for entering a quote price, either a new quote or an edit of an
 * existing one, and sends it to the biz-order service. newInstance stores the action, price and id
 * as arguments, and onAttach saves the host context that onCreateDialog and the request callbacks
 * use. onCreateView runs initViews, initData and bindListeners in that order, because the later
 * two use the views the first one looks up. The submit button's look follows isPriceValid on every
 * edit. Submitting closes the dialog, shows a loading dialog during the request, and on success
 * shows a toast and posts LogisticsQuotePriceEvent through EventBus.
 */
package com.tormevik.android.megatron.app.bizorderinquiry.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tormevik.android.common.resource.ui.LoadingDialog;
import com.tormevik.android.common.resource.ui.inputfilter.DecimalFilter;
import com.tormevik.android.common.resource.ui.inputfilter.MaxValueFilter;
import com.tormevik.android.common.resource.util.DoubleUtil;
import com.tormevik.android.common.resource.util.ToastUtil;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.bizorderinquiry.LogisticsQuotePriceEvent;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * 报价或修改报价弹窗组件
 */
public class QuotePriceDialogFragment extends DialogFragment {
    
    /** 报价 **/
    public static final int ACTION_QUOTE_PRICE = 1;
    
    /** 修改报价 **/
    public static final int ACTION_UPDATE_QUOTE_PRICE = 2;
    
    private ImageView closeImage;
    private EditText priceEdit;
    private Button submitButton;
    
    private Context hostContext;
    private int action;
    private String quotePriceId;

    /**
     * Values go into the arguments Bundle, so they are restored if the fragment is re-created;
     * initData reads them back. The price is shown only when the action is
     * ACTION_UPDATE_QUOTE_PRICE.
     */
    public static QuotePriceDialogFragment newInstance(int action, double price, String quotePriceId) {
        Bundle args = new Bundle();
        args.putInt("action", action);
        args.putDouble("price", price);
        args.putString("quotePriceId", quotePriceId);

        QuotePriceDialogFragment fragment = new QuotePriceDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_quote_price, container, false);
        // initViews must run first, because initData and bindListeners dereference the views it
        // finds.
        initViews(view);
        initData();
        bindListeners();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // hostContext is already set here, because the fragment lifecycle calls onAttach before
        // the dialog is created.
        Dialog dialog = new Dialog(hostContext, R.style.widthFullscreenDialogStyle);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    private void initViews(View view){
        closeImage = (ImageView)view.findViewById(R.id.imvClose);
        priceEdit = (EditText)view.findViewById(R.id.edtPrice);
        submitButton = (Button)view.findViewById(R.id.btnOk);
    }

    private void initData() {
        // With no arguments, action keeps its field default 0, which matches neither constant. No
        // price is then prefilled, the success toast uses the update wording, and quotePriceId
        // stays null.
        double price = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing price defaults to 0, and the id stays null.
            action = bundle.getInt("action", ACTION_QUOTE_PRICE);
            price = bundle.getDouble("price", 0);
            quotePriceId = bundle.getString("quotePriceId");
        }

        priceEdit.setFocusable(true);
        priceEdit.setFocusableInTouchMode(true);
        priceEdit.requestFocus();
        // getDialog() is non-null here because DialogFragment creates its dialog before it
        // inflates the view in onCreateView.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); //弹出软键盘
        }

        if (action == ACTION_UPDATE_QUOTE_PRICE) {
            // 修改报价时初始化原报价
            String originQuotePrice = DoubleUtil.moneyToDisplayText(price);
            priceEdit.setText(originQuotePrice);
            // Puts the cursor after the prefilled text, so typing continues from the end.
            priceEdit.setSelection(priceEdit.getText().length());
        }

        // 报价只能输入两位小数，最大值为99999999.99
        priceEdit.setFilters(new InputFilter[]{new DecimalFilter(2), new MaxValueFilter(99999999.99)});

        // Sets the starting style: enabled when an update prefill is non-empty, disabled for an
        // empty new quote.
        updateSubmitButton();
    }

    private void bindListeners() {
        // 关闭图标点击后退出弹窗
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 报价输入框变化后，改变提交按钮样式
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 点击提交按钮后提交报价或修改报价
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The disabled style is only visual and the button still receives clicks, so
                // emptiness is checked again here.
                if (!isPriceValid()) {
                    return;
                }

                // The dialog closes before the request. The callbacks use hostContext, not the
                // fragment's views, so their toasts do not depend on this dialog.
                dismiss();

                // 弹出Loading
                final LoadingDialog loadingDialog = new LoadingDialog(hostContext);
                loadingDialog.show();

                // The trimmed-only-for-checking raw text, as limited by the filters, is sent as
                // the price. The same call serves both actions, keyed by quotePriceId. onFinish
                // closes the loading dialog.
                RetrofitManager.createBizOrderService().quotedPrice(quotePriceId, priceEdit.getText().toString()).enqueue(new MegatronCallback<Void>(hostContext) {
                    @Override
                    public void onSuccess(TormevikBase<Void> result) {
                        // ToastUtil needs an Activity, so no toast is shown when the host context
                        // is some other Context.
                        if (hostContext instanceof Activity) {
                            String message = action == ACTION_QUOTE_PRICE ? "报价成功" : "修改报价成功";
                            ToastUtil.tosatMessage((Activity) hostContext, message);
                        }

                        // 通知相关界面刷新报价
                        EventBus.getDefault().post(new LogisticsQuotePriceEvent());
                    }

                    @Override
                    public void onFailure(TormevikBase<Void> result) {
                        if (hostContext instanceof Activity) {
                            ToastUtil.tosatMessage((Activity) hostContext, result.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        loadingDialog.dismiss();
                    }
                });
            }
        });
    }

    public void showOnParent(FragmentActivity activity) {
        // getId() is 0 until the fragment has been added, so the tag is normally
        // "quotePriceDialog0".
        show(activity.getSupportFragmentManager(), "quotePriceDialog" + getId());
    }

    public void showOnParent(Fragment fragment) {
        // Using the child fragment manager ties the dialog to the parent fragment's lifecycle
        // rather than the activity's.
        show(fragment.getChildFragmentManager(), "quotePriceDialog" + getId());
    }

    private boolean isPriceValid() {
        // Trimming makes whitespace-only input invalid; for example "  " fails, while "0" passes.
        return !StringUtils.isEmpty(priceEdit.getText().toString().trim());
    }

    // 根据输入框的内容改变提交按钮的样式
    private void updateSubmitButton() {
        if (isPriceValid()) {
            submitButton.setBackgroundResource(R.drawable.btn_bg_orange_style);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setBackgroundResource(R.drawable.btn_bg_disable);
            submitButton.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

}
