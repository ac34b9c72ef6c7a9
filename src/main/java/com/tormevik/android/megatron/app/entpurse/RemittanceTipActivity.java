/*
 * Shows the bank account a company transfers money to in order to top up its wallet, along with
 * the static steps for doing so. onCreate binds the views, initViews writes the fixed instructions
 * and starts one server request, and bindListener wires the buttons. The request fills the account
 * name, bank, card number and branch number when it succeeds. The two copy buttons copy whatever
 * their label shows at the moment of the click, so they only copy real account data after that
 * request has filled the labels.
 */
package com.tormevik.android.megatron.app.entpurse;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.entpurse.SecurityDepositVO;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 汇款提示界面Activity（负责企业钱包，转账充值会用到）
 *
 */
public class RemittanceTipActivity extends CommonActivity {

    private TextView titleView;             // 标题
    private TextView transferTipView;       // 转账提示
    private TextView accountNameView;       // 账户名称
    /**
     * Holds the bank name the copy handler reads, so it must be filled before that copy is useful.
     */
    private TextView bankNameView;          // 银行名称
    private TextView copyBankNameView;      // 复制银行名称
    private TextView bankCardNumberView;    // 银行卡号
    private TextView copyBankCardNumberView;// 复制银行卡号
    private TextView tipTwoView;            // 提示2
    private TextView tipThreeView;          // 提示3
    private Button okButton;                // 确认按钮
    private TextView commonQuestionView;    // 常见问题
    private TextView branchNoView;          // 支行行号

    private void bindListener() {
        copyBankNameView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    // Created on the first click and kept in this listener, so its state lasts as
                    // long as the listener does.
                    clickMethodProxy = new ClickMethodProxy();
                }
                // Each listener passes its own identifier string and the clicked view, so repeated
                // clicks are tracked per handler rather than across all buttons.
                MethodHookParam methodParams = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/RemittanceTipActivity$2",
                        "onClick", new Object[]{v});
                // A true result means the proxy treats this click as a repeat, and the copy is
                // skipped.
                if (clickMethodProxy.onClickProxy(methodParams)) {
                    return;
                }
                ClipboardManager clipboard  = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Reads the text currently on screen rather than the server object, so before
                // loadSecurityDeposit succeeds this copies the layout's initial text; "Label" is
                // only the clip's description.
                ClipData clipData           = ClipData.newPlainText("Label", bankNameView.getText().toString());
                clipboard.setPrimaryClip(clipData);

                showMessage("已复制到剪切板");
            }
        });

        copyBankCardNumberView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam methodParams = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/RemittanceTipActivity$3",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(methodParams)) {
                    return;
                }
                ClipboardManager clipboard  = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Same rule as the bank name: the card number copied is whatever the label holds
                // right now.
                ClipData clipData           = ClipData.newPlainText("Label", bankCardNumberView.getText().toString());
                clipboard.setPrimaryClip(clipData);

                showMessage("已复制到剪切板");
            }
        });
        
        commonQuestionView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam methodParams = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/RemittanceTipActivity$4",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(methodParams)) {
                    return;
                }
                // Opens the recharge problem list through the app's web router, using this
                // activity as the context.
                WebRouterTool.goToRechargeProblemList(activity);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam methodParams = MethodHookParam.newInstance("com/tormevik/android/megatron/app/entpurse/RemittanceTipActivity$5",
                        "onClick", new Object[]{v});
                if (clickMethodProxy.onClickProxy(methodParams)) {
                    return;
                }
                // Only closes the screen; no result is returned to the caller.
                finish();
            }
        });
    }

    /**
     * Public with a single View parameter, the form Android needs for a handler named in a
     * layout's onClick attribute; it just closes the screen.
     */
    public void btnBarBack_Click(View view){
        finish();
    }

    private void findViews() {
        titleView               = (TextView) findViewById(R.id.tvTitle);
        transferTipView         = (TextView) findViewById(R.id.tvTxtOne);
        accountNameView         = (TextView) findViewById(R.id.tvAccountName);
        bankNameView            = (TextView) findViewById(R.id.tvBankName);
        copyBankNameView        = (TextView) findViewById(R.id.tvCopyBankName);
        bankCardNumberView      = (TextView) findViewById(R.id.tvBankCardNumber);
        copyBankCardNumberView  = (TextView) findViewById(R.id.tvCopyBankCardNumber);
        tipTwoView              = (TextView) findViewById(R.id.tvTxtTwo);
        tipThreeView            = (TextView) findViewById(R.id.tvTxtThree);
        okButton                = (Button) findViewById(R.id.btnOk);
        commonQuestionView      = (TextView) findViewById(R.id.tvCommonQuestion);
        branchNoView = (TextView) findViewById(R.id.tvBranchNo);
    }

    /**
     * Expects a non-null object, which the success callback checks; each server value is written
     * verbatim, with no formatting.
     */
    private void fillDepositInfo(SecurityDepositVO depositVO) {
        accountNameView.setText(depositVO.getEntName());
        bankNameView.setText(depositVO.getGatherBank());
        bankCardNumberView.setText(depositVO.getAcctNo());
        branchNoView.setText(depositVO.getBranchNo());
    }

    /**
     * 获取保证金账户信息
     */
    private void loadSecurityDeposit(){
        // The enterprise id comes from stored preferences and is the only request parameter.
        String entId = PreferUtils.getEntId();
        // The loading dialog is shown before the call is queued and is dismissed in onFinish.
        getLoadDialog().show();

        RetrofitManager.createTradeService().getInquireSecurityDeposit(entId).enqueue(new MegatronCallback<SecurityDepositVO>(activity) {
            @Override
            public void onSuccess(TormevikBase<SecurityDepositVO> response) {
                SecurityDepositVO data = response.getData();
                // When the response carries no data, the labels keep their layout text and no
                // message is shown.
                if(data != null){
                    fillDepositInfo(data);
                }
            }

            @Override
            public void onFailure(TormevikBase<SecurityDepositVO> response) {
                // On failure the server's own message is shown, and the account labels stay
                // unfilled.
                showMessage(response.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void initViews() {
        titleView.setText("转账充值");

        // Html.fromHtml renders the font tag, so only the second part of each instruction is drawn
        // in the alternate color.
        transferTipView.setText(Html.fromHtml("打开付款银行账号所属银行的网银或手机银行APP，<font color=\"#8E8580\">使用同名银行账户进行转账操作功能。（也支持银行线下柜台进行汇款转账）；</font>"));

        tipTwoView.setText(Html.fromHtml("依次复制输入上图所示收款充值银行账号的开户名称、收款编号，<font color=\"#8E8580\">选择收款银行为 网商银行（若找不到，先搜索民营银行）；</font>"));

        tipThreeView.setText(Html.fromHtml("完成转账提示成功，<font color=\"#8E8580\">对应钱包账户余额即充值成功；预计最晚10分钟内可到账，以银行处理时间为准。</font>"));

        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing; that is why the next line turns it back on.
        commonQuestionView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        commonQuestionView.getPaint().setAntiAlias(true);//抗锯齿

        // The request is queued here, before bindListener runs; its result arrives later through
        // the callback.
        loadSecurityDeposit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and findViews must come before initViews,
        // because initViews writes to those fields.
        setContentView(R.layout.activity_remittance_tip);
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        // Uses a white status bar and a white navigation bar for this screen.
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }
}
