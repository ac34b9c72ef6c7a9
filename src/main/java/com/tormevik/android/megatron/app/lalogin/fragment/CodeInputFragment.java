/*
 * Shows the verification-code entry screen for the phone number passed in its arguments and
 * reports user actions to an OnOperationListener. onCreateView inflates the layout and then runs
 * findViews, initViews and bindListener in that order, since each step uses fields the previous
 * one filled. Typed characters go into one EditText and are mirrored one per box into the TextView
 * children of the code row. When every box is filled, the whole code is handed to the listener. A
 * 60-second countdown starts on creation, after which the resend and voice-code buttons appear;
 * the host can restart it or reset the input through the public methods.
 */
package com.tormevik.android.megatron.app.lalogin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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

import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.megatron.app.CommonFragment;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

public class CodeInputFragment extends CommonFragment {

    /**
     * Length of each countdown in seconds; drawGainCodeCountDown multiplies it by 1000, giving a
     * 60000 ms timer with 1000 ms ticks.
     */
    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * Inflated layout root, set in onCreateView; the findViewById below searches it, so no view
     * lookup works before inflation.
     */
    private View rootView;

    private ImageView closeImage;// 返回图标
    private TextView phoneTextView;
    private LinearLayout codeViewLayout;
    private EditText codeEditText;
    private TextView countDownText;// 验证码倒计时显示
    private LinearLayout gainCodeEndLayout;// 验证码倒计时结束，显示按钮布局
    private TextView regainCodeText;// 重新获取验证码按钮
    private TextView voiceCodeText;// 语音验证码按钮
    /**
     * One slot per child of codeViewLayout, built in initViews; slot i displays the i-th character
     * of codeEditText.
     */
    private TextView[] codeViews;

    private String phoneNumber;// 手机号码
    /**
     * Receives completion and button callbacks; every call site checks it for null, so without a
     * listener the fragment still works but reports nothing.
     */
    private OnOperationListener operationListener;

    /**
     * Callbacks the hosting screen implements to act on the input; the fragment itself sends no
     * network requests.
     */
    public interface OnOperationListener {

        /**
         * 验证码输入完成回调
         *
         * @param code 输入的验证码
         */
        void onCodeInputComplete(String code);

        /**
         * 重发短信验证码按钮被点击
         */
        void onClickPhoneCode();

        /**
         * 语音验证码按钮被点击
         */
        void onClickVoiceCode();
    }

    /**
     * Searches the inflated root so view lookups read like an Activity's; a call before
     * onCreateView assigns rootView throws a NullPointerException.
     */
    public final <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Runs after initViews has built codeViews, which afterTextChanged indexes. Each click
     * listener creates its own ClickMethodProxy on first click and returns early when onClickProxy
     * reports true, so a repeated tap is dropped before the action runs.
     */
    private void bindListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // 防重复点击
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/fragment/CodeInputFragment$2",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The close icon does not leave directly; the dialog lets the user choose between
                // finishing the activity and waiting.
                showExitDialog();
            }
        });
        codeViewLayout.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/fragment/CodeInputFragment$3",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // A tap anywhere on the box row moves focus to the EditText and asks the input
                // method to show the keyboard, since the boxes only display text.
                codeEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(codeEditText, 0);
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
                // Redraws every box from the full current text, so deletions also clear the
                // trailing boxes; with four boxes and text "12", boxes 0 and 1 show 1 and 2, and
                // boxes 2 and 3 are set to null.
                for (int i = 0; i < codeViews.length; i++) {
                    if (i < s.length()) {
                        codeViews[i].setText(s.charAt(i) + "");
                    } else {
                        codeViews[i].setText(null);
                    }
                }

                // Fires only when the length equals the box count exactly, and again each time an
                // edit brings the text back to that length; text longer than the box count does
                // not trigger it.
                if (s.length() == codeViews.length) {
                    if (operationListener != null) {
                        operationListener.onCodeInputComplete(s.toString());
                    }
                }
            }
        });
        // 重新获取验证码
        regainCodeText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/fragment/CodeInputFragment$5",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                // The resend and voice buttons only notify the host; the fragment neither sends a
                // request nor restarts the countdown here.
                if (operationListener != null) {
                    operationListener.onClickPhoneCode();
                }
            }
        });
        // 获取语音验证码
        voiceCodeText.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/fragment/CodeInputFragment$6",
                        "onClick", new Object[]{v}))) {
                    return;
                }
                if (operationListener != null) {
                    operationListener.onClickVoiceCode();
                }
            }
        });
    }

    private void findViews() {
        closeImage = findViewById(R.id.imvClose);
        phoneTextView = findViewById(R.id.tvPhone);
        codeViewLayout = findViewById(R.id.lltCodeView);
        codeEditText = findViewById(R.id.edtCode);
        countDownText = findViewById(R.id.tvCountDown);
        regainCodeText = findViewById(R.id.tvRegainCode);
        voiceCodeText = findViewById(R.id.tvVoiceCode);
        gainCodeEndLayout = findViewById(R.id.lltGainCodeEnd);
    }

    private void initViews() {
        // The number arrives under the key "phone" set by newInstance; without arguments
        // phoneNumber stays null and is still passed to the display formatter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNumber = bundle.getString("phone");
        }
        phoneTextView.setText(StringUtils.handlePhoneSpaceDisplayText(phoneNumber));
        // The array is sized from the child count, but only children that are TextViews are stored
        // and cleared.
        codeViews = new TextView[codeViewLayout.getChildCount()];
        for (int i = 0; i < codeViewLayout.getChildCount(); i++) {
            View childView = codeViewLayout.getChildAt(i);
            if (childView instanceof TextView) {
                codeViews[i] = (TextView) childView;
                codeViews[i].setText(null);
            }
        }
        drawImvCloseMarginTop();
        // Starts the first 60-second countdown as soon as the views are set up.
        drawGainCodeCountDown();

        // Focus is requested in a posted Runnable, so it runs after the view is attached and laid
        // out rather than during onCreateView.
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
     * 显示语音播报的弹窗
     */
    private void showVoicePlayDialog() {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setDialogContentView(R.layout.dialog_voice_play);
        // The dialog is made non-cancelable and its button row is hidden; the Handler below
        // dismisses it after 3000 ms.
        dialog.setCancelable(false);
        dialog.setBtnLayoutVisible(View.GONE);
        dialog.setDialogBackgroundResource(R.drawable.bg_8e8e8e_radius_20dp);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 3000);
    }

    /**
     * Stores the phone under "phone"; putSerializable accepts the String, and initViews reads it
     * back with getString, which returns it because the stored value is a String.
     */
    public static CodeInputFragment newInstance(String phone) {
        CodeInputFragment fragment = new CodeInputFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 清空验证码
     */
    public void clearCode() {
        // Setting null empties the EditText, and afterTextChanged then blanks every box.
        codeEditText.setText(null);
    }

    /**
     * 绘制获取验证码的倒计时界面
     */
    public void drawGainCodeCountDown() {
        // Each call builds and starts a new 60000 ms timer ticking every 1000 ms. While it runs,
        // the countdown text shows and the resend layout is hidden; onFinish swaps them.
        CountDownTimer countDownTimer = new CountDownTimer(COUNT_DOWN_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownText.setVisibility(View.VISIBLE);
                gainCodeEndLayout.setVisibility(View.GONE);
                // Adds 1 so the label counts 60 down to 1 rather than 59 down to 0: a tick with
                // 59990 ms left gives 59 + 1 = 60, and one with 500 ms left gives 0 + 1 = 1.
                countDownText.setText(String.format("%s秒后重新获取验证码", (int) (millisUntilFinished / 1000) + 1));
            }

            @Override
            public void onFinish() {
                countDownText.setVisibility(View.GONE);
                gainCodeEndLayout.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    /**
     * 绘制获取语音验证码的倒计时界面
     */
    public void drawGainVoiceCodeCountDown() {
        // Restarts the same countdown used for SMS codes, then shows the voice-play notice.
        drawGainCodeCountDown();
        showVoicePlayDialog();
    }

    /**
     * 重绘关闭按钮距离顶部高度
     */
    public void drawImvCloseMarginTop() {
        if (ImmersionBarUtil.enableImmersionBar()) {// 只有沉浸式导航栏有效的时候才需要动态设置上边距
            // Adds the status-bar height to whatever top margin the icon already has. The cast
            // requires the icon's layout params to be RelativeLayout ones, or a ClassCastException
            // is thrown.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + DensityUtils.getStatusBarHeight(activity);
            closeImage.setLayoutParams(layoutParams);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_code_input, container, false);
        findViews();
        initViews();
        bindListener();
        return rootView;
    }

    public void setOnOperationListener(OnOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * 显示返回的对话框
     */
    public void showExitDialog() {
        // The cancel button finishes the host activity; the OK button gets a null listener and
        // triggers nothing in this fragment.
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitle("提示");
        commonDialog.setContentText("验证码可能会延迟，请再等一会");
        commonDialog.setCancelBtnTextAndListener("返回", new CommonDialog.OnCancelClickListener() {
            @Override
            public void onClick() {
                activity.finish();
            }
        });
        commonDialog.setOkBtnTextAndListener("再等一会", null);
        commonDialog.show();
    }
}
