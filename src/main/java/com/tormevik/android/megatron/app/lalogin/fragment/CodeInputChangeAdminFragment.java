/*
 * Shows a code-entry screen for a phone number given to newInstance, mirroring one input field
 * into a row of per-character text views. onCreateView inflates the layout, then finds views,
 * initialises them and binds listeners, in that order. Typing redraws the character views. When
 * the text length equals the number of slots, the code is handed to the OnOperationListener that
 * the host registers; the resend link also only reports to that listener. A 60-second countdown
 * runs from view creation until the gain-code-end area appears, and the close icon asks before
 * finishing the host activity.
 */
package com.tormevik.android.megatron.app.lalogin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 验证码输入页面
 */
public class CodeInputChangeAdminFragment extends CommonFragment {

    // 倒计时秒数
    private static final int countDownSeconds = 60;

    /**
     * Set in onCreateView before anything else; every view lookup in this class searches only
     * inside it.
     */
    private View rootView; // 根视图

    private ImageView closeImage; // 关闭
    private TextView phoneText; // 手机号码
    private LinearLayout codeViewLayout; // 验证码展示区域
    private EditText codeEditText; // 验证码输入框
    private TextView countDownText; // 验证码倒计时
    private TextView regainCodeText; // 重新获取验证码
    private LinearLayout gainCodeEndLayout; // 获取验证码倒计时结束部分

    private String phone; // 手机号码

    /**
     * One slot per child of codeViewLayout, built in initViews; slot i shows character i of the
     * typed code, so the slot count is the code length.
     */
    private TextView[] codeViews; // 验证码View列表
    /**
     * May be null; both call sites check it, so without a listener completed codes and resend
     * clicks are ignored.
     */
    private OnOperationListener operationListener; // 操作监听器

    public static CodeInputChangeAdminFragment newInstance(String phone){
        CodeInputChangeAdminFragment fragment = new CodeInputChangeAdminFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable and read back with getString in initViews, which works
        // because the value is a String.
        bundle.putSerializable("phone", phone);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_code_input_change_admin, container, false);

        findViews();
        initViews();
        bindListener();

        return rootView;
    }

    private void bindListener(){
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy; // 防重复点击

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/fragment/CodeInputChangeAdminFragment$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The close icon does not leave directly; it asks first through showExitDialog.
                showExitDialog();
            }
        });

        codeViewLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/fragment/CodeInputChangeAdminFragment$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The digits shown are plain text views, so tapping the row focuses the real input
                // and opens the keyboard.
                codeEditText.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(codeEditText, 0);
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Redraws every slot from the whole text on each change. For example, with six
                // slots and text 12, slots 0 and 1 show 1 and 2 and slots 2 to 5 are cleared; a
                // deletion clears its slot the same way.
                for (int i=0;i<codeViews.length;i++){
                    if(i < s.length()){
                        codeViews[i].setText("" + s.charAt(i));
                    }
                    else{
                        codeViews[i].setText(null);
                    }
                }

                // Fires only when the length equals the slot count exactly, so it fires again each
                // time the code is re-completed after an edit. Longer text shows only its first
                // characters and does not fire.
                if(s.length() == codeViews.length){ // 输入完毕
                    if(operationListener != null){
                        operationListener.onCodeInputComplete(s.toString());
                    }
                }
            }
        });

        regainCodeText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/fragment/CodeInputChangeAdminFragment$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The countdown is not restarted here; the listener decides what to do, and the
                // countdown runs again only if drawGainCodeCountDown is called.
                if(operationListener != null){
                    operationListener.onClickPhoneCode();
                }
            }
        });
    }

    private void findViews(){
        closeImage = findViewById(R.id.imvClose);
        phoneText = findViewById(R.id.tvPhone);
        codeViewLayout = findViewById(R.id.lltCodeView);
        codeEditText = findViewById(R.id.edtCode);
        countDownText = findViewById(R.id.tvCountDown);
        regainCodeText = findViewById(R.id.tvRegainCode);
        gainCodeEndLayout = findViewById(R.id.lltGainCodeEnd);
    }

    private void initViews(){
        Bundle bundle = getArguments();
        if(bundle != null){
            phone = bundle.getString("phone");
        }

        phoneText.setText(StringUtils.handlePhoneSpaceDisplayText(phone));
        codeViews = new TextView[codeViewLayout.getChildCount()];
        for(int i=0;i<codeViewLayout.getChildCount();i++){
            View childView = codeViewLayout.getChildAt(i);
            if(childView instanceof TextView){
                codeViews[i] = (TextView) childView;
                // Each slot starts empty to match the empty input field.
                codeViews[i].setText(null);
            }
        }

        drawImvCloseMarginTop();
        // Starting the countdown during setup keeps the gain-code-end area hidden for the first 60
        // seconds.
        drawGainCodeCountDown();

        codeEditText.post(new Runnable() {
            @Override
            public void run() {
                codeEditText.setFocusable(true);
                codeEditText.setFocusableInTouchMode(true);
                codeEditText.requestFocus();
            }
        });
    }

    /**
     * 清除验证码
     */
    public void clearCode(){
        // setText notifies the TextWatcher, so all slots clear too; an empty text cannot equal a
        // non-zero slot count, so no completion is reported.
        codeEditText.setText(null);
    }

    /**
     * 绘制获取验证码倒计时
     */
    public void drawGainCodeCountDown(){

        // Total time is countDownSeconds * 1000 = 60000 ms, with one tick every 1000 ms.
        CountDownTimer countDownTimer = new CountDownTimer(countDownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setVisibility(View.VISIBLE);
                gainCodeEndLayout.setVisibility(View.GONE);
                // Seconds round up: with 59400 ms left, 59400 / 1000 = 59, plus 1 shows 60; with
                // 400 ms left it shows 1, so 0 is never displayed.
                countDownText.setText(String.format("%s秒后重新获取验证码", ((int) (millisUntilFinished / 1000) + 1)));
            }

            @Override
            public void onFinish() {
                countDownText.setVisibility(View.GONE);
                // When time runs out, the countdown text gives way to the gain-code-end area.
                gainCodeEndLayout.setVisibility(View.VISIBLE);
            }
        };

        countDownTimer.start();
    }

    /**
     * 设置关闭按钮上边距
     */
    public void drawImvCloseMarginTop(){
        RelativeLayout.LayoutParams relativeParam = (RelativeLayout.LayoutParams)closeImage.getLayoutParams();
        // Adds to the existing margin, so every call shifts the icon down again; initViews calls
        // it once.
        relativeParam.topMargin += DensityUtils.getStatusBarHeight(activity);
        closeImage.setLayoutParams(relativeParam);
    }

    public final <T extends View> T findViewById(int resId){
        // Works only after onCreateView has set rootView, which is why findViews runs right after
        // inflation.
        return rootView.findViewById(resId);
    }

    public void setOnOperationListener(OnOperationListener listener){
        operationListener = listener;
    }

    /**
     * 显示退出对话框
     */
    public void showExitDialog(){
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitle("提示");
        dialog.setContentText("验证码可能会延迟，请再等一会");
        dialog.setCancelBtnTextAndListener("返回", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                // The 返回 button finishes the whole host activity, not just this fragment; the 再等一会
                // button has no listener attached.
                activity.finish();
            }
        });
        dialog.setOkBtnTextAndListener("再等一会", null);
        dialog.show();
    }

    // 操作监听器
    public interface OnOperationListener{

        /**
         * 输入验证码完毕
         * @param code 验证码
         */
        void onCodeInputComplete(String code);

        /**
         * 点击获取验证码
         */
        void onClickPhoneCode();
    }
}
