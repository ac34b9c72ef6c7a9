/*
 * Lets the user request an electronic receipt for the capital record passed in the intent as
 * "capitalNo" and confirm their name before it is sent by email. The apply button first asks the
 * server for a receipt string for the stored enterprise id and that record, caching it in
 * receiptUrl so later taps skip the request. A dialog then shows that string as the fixed end of
 * the name and asks for the rest; on confirm the typed part followed by that string is sent for
 * verification. A successful verification opens the email screen with the record number and the
 * returned id and closes this screen.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.ElectronicReceiptVerifyDTO;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.view.dialog.DialogUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 电子回单
 */
public class ElectronicReceiptPreviewActivity extends CommonActivity {

    private TextView titleView;
    private TextView previewView;
    private Button applyButton;

    /**
     * Receipt string from the first successful apply; null until then, and reused by every later
     * tap on the apply button.
     */
    private String receiptUrl;
    /**
     * Record number read from the intent in initViews and sent with both the apply and the verify
     * requests; it is null if the extra is missing.
     */
    private String capitalNo;


    private void bindListener() {

        previewView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ElectronicReceiptPreviewActivity$1",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Opens the large image viewer with a fixed drawable reference, so the preview
                // needs no network call.
                AppRouterTool.goToShowBigImage(
                        activity,
                        "drawable://2131232313"
                );
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ElectronicReceiptPreviewActivity$2",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // A receipt string already fetched is reused, so only the first tap, or a tap
                // after an empty reply, calls the server.
                if (StringUtils.isNotEmpty(receiptUrl)) {
                    showNameVerifyDialog(receiptUrl);
                } else {
                    requestReceipt();
                }
            }
        });
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        previewView = (TextView) findViewById(R.id.tvPreviewView);
        applyButton = (Button) findViewById(R.id.btnApply);
    }

    private void initViews() {
        capitalNo = getIntent().getStringExtra("capitalNo");

        titleView.setText("电子回单");

        // setFlags replaces all of the paint's flags with the underline flag alone, which also
        // clears anti-aliasing, so the next line turns it back on.
        previewView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        previewView.getPaint().setAntiAlias(true);
    }

    /**
     * 返回
     */
    public void btnBarBack_Click(View v) {
        this.finish();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_receipt_preview);

        findViews();
        initViews();
        bindListener();
    }

    /**
     * 根据输入框的数据，动态调整输入框的大小
     *
     * @param dialogWidth dialog的宽度
     * @param receiptUrl  回单后缀
     * @param nameEdt     姓名输入框
     * @param nameView    姓名后缀框
     */
    private void adjustTextLayout(int dialogWidth, String receiptUrl, EditText nameEdt, TextView nameView) {
        nameView.setText(receiptUrl);
        // A width of 0 means getDialogWidth found no window, and then the default layout is kept.
        if (dialogWidth != 0) {
            // 114 dp of the dialog width is reserved; if the suffix text is wider than what
            // remains, the name field shrinks to 47 by 30 dp and both texts drop to 18 sp. For
            // example, a 950 px dialog at density 3 reserves 342 px, leaving 608 px, so a suffix
            // measuring 650 px switches to the compact layout.
            int availableMaxWidth = dialogWidth - DensityUtils.dip2px(activity, 114);
            int textWidth = (int) nameView.getPaint().measureText(nameView.getText().toString());
            if (textWidth > availableMaxWidth) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) nameEdt.getLayoutParams();
                params.width = DensityUtils.dip2px(activity,47);
                params.height = DensityUtils.dip2px(activity,30);
                params.rightMargin = DensityUtils.dip2px(activity, 4);
                nameEdt.setLayoutParams(params);
                nameEdt.setTextSize(18);

                RelativeLayout.LayoutParams tvParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
                // Shifts the suffix view down 2 dp in the compact layout.
                tvParams.topMargin = DensityUtils.dip2px(activity, 2);
                nameView.setTextSize(18);
            }
        }
    }

    /**
     * Returns the display width times widthRatio rather than the dialog's measured width, or 0
     * when the dialog has no window. For example, a 1080 px wide display with ratio 0.88 gives
     * 950, as 950.4 is truncated by the int cast.
     */
    private int getDialogWidth(CommonDialog dialog, double widthRatio) {
        int width = 0;
        if (dialog.getWindow() != null) {
            Point outSize = new Point();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getSize(outSize);
            width = (int) (outSize.x * widthRatio);
        }
        return width;
    }

    private void requestReceipt() {
        String entId = PreferUtils.getEntId();
        getLoadDialog().show();

        RetrofitManager.createTradeService()
                .electronicReceiptApply(entId, capitalNo)
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<String> result) {
                        // An empty or null reply is reported as a data error and leaves receiptUrl
                        // unset, so the next tap on apply requests again.
                        if (StringUtils.isNotEmpty(result.getData())) {
                            receiptUrl = result.getData();
                            showNameVerifyDialog(receiptUrl);
                        } else {
                            showMessage("数据异常");
                        }
                    }

                    @Override
                    public void onFailure(TormevikBase<String> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * realName arrives with the receipt suffix already appended by the dialog's confirm button.
     */
    private void submitNameVerify(String realName) {
        String entId = PreferUtils.getEntId();
        ElectronicReceiptVerifyDTO dto = new ElectronicReceiptVerifyDTO();
        dto.setBaseId(entId);
        dto.setName(realName);
        dto.setCapitalNo(capitalNo);
        getLoadDialog().show();

        RetrofitManager.createTradeService()
                .electronicReceiptVerify(dto)
                .enqueue(new MegatronCallback<String>(activity) {
                    @Override
                    public void onSuccess(TormevikBase<String> result) {
                        // The returned id is handed to the email screen together with capitalNo,
                        // and this screen then closes.
                        String id = result.getData();
                        AppRouterTool.goToElectronicReceiptSendEmail(ElectronicReceiptPreviewActivity.this.activity, capitalNo, id);
                        finish();
                    }

                    @Override
                    public void onFailure(TormevikBase<String> result) {
                        showMessage(result.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }
                });
    }

    /**
     * 显示姓名确认弹出窗口
     */
    private void showNameVerifyDialog(final String realReceiptUrl) {
        final CommonDialog dialog = new CommonDialog(activity);
        View dialogContent = LayoutInflater.from(activity).inflate(R.layout.dialog_electronic_receipt_name_verify, null);
        final EditText nameEdt = (EditText) dialogContent.findViewById(R.id.edtLastName);
        final TextView nameView = (TextView) dialogContent.findViewById(R.id.tvName);

        // Sizing uses 0.88, the same ratio later passed to DialogUtil.setDialogPath.
        adjustTextLayout(getDialogWidth(dialog, 0.88), realReceiptUrl, nameEdt, nameView);

        dialog.setDialogContentView(dialogContent);
        // With cancel turned off and the default buttons removed, the dialog is closed by the two
        // buttons added below.
        dialog.setCancelable(false);
        dialog.removeCancelBtn();
        dialog.removeOkBtn();
        Button cancelBtn = new Button(activity);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ElectronicReceiptPreviewActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.addBtn(cancelBtn, false, -1);
        final Button okBtn = new Button(activity);
        okBtn.setText("确定");
        // Starts disabled; the text watcher below enables it once the trimmed name is non-empty.
        okBtn.setEnabled(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/ElectronicReceiptPreviewActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // The trimmed typed part is joined with the suffix; for example, typed " A " with
                // suffix "BC" gives "ABC".
                String realName = nameEdt.getText().toString().trim();
                realName += realReceiptUrl;
                submitNameVerify(realName);
                // The dialog closes right after the request is queued, so a failed verification
                // leaves the user on this screen, where tapping apply reopens the dialog with the
                // cached receiptUrl.
                dialog.dismiss();
            }
        });
        dialog.addBtn(okBtn, getResources().getColor(R.color.font_color_grey));

        nameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty and keeps the confirm button disabled and
                // grey.
                if (StringUtils.isNotEmpty(s.toString().trim())) {
                    okBtn.setEnabled(true);
                    okBtn.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    okBtn.setEnabled(false);
                    okBtn.setTextColor(getResources().getColor(R.color.font_color_grey));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        DialogUtil.setDialogPath(dialog, 0.88);
        dialog.show();

        // Focus is requested after show, and the soft input mode set below asks for the keyboard
        // to be visible so the name can be typed at once.
        nameEdt.setFocusable(true);
        nameEdt.setFocusableInTouchMode(true);
        nameEdt.requestFocus();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }
}
