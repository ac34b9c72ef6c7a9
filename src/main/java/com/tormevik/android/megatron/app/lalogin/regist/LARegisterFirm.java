/*
 * Drives a phone-number screen with two modes, taken from the "action" intent extra: 0 verifies an
 * SMS or voice code and sends unregistered numbers on to registration, and 1 binds the phone to
 * the third-party account passed in as the "wechatLoginVO" extra. onCreate sets the layout, binds
 * views, reads the mode and then wires listeners, in that order. A code request in mode 0 first
 * calls the mobile-check endpoint and only then requests the code, while mode 1 requests it
 * directly. A successful request starts the countdown on countdownButton, which keeps the
 * voice-code link disabled until the timer ends. The next button is enabled only for a valid
 * mobile and a 4-character code; in mode 1 it goes through a confirmation dialog before the bind
 * call, and both paths save the returned user and navigate on.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.IntentActions;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.cache.AccountCache;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.info.HistoryLoginInfo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.constant.LoginConstants;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class LARegisterFirm extends CommonActivity {
    /**
     * Button that requests the code; its timer-end listener re-enables the voice-code link through
     * setSendCodeEnabled.
     */
    TimeButton countdownButton;

    private Button backButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button nextButton;
    private TextView voiceCodeView;
    private TextView titleView;

    /**
     * Created in initData and used only after a successful bind, to store the returned mobile and
     * logo.
     */
    private AccountCache helper;
    /**
     * Set only when action is 1; stays null in mode 0. confirmWechatBind checks it for null, but
     * bindWechatAccount dereferences it directly and relies on the dialog having run first.
     */
    private WechatLoginVO wechatInfo;//微信用户实体

    /**
     * Any value other than 0 or 1 keeps the layout's default title and button text, and makes
     * every click branch below do nothing.
     */
    private int action;//0:新用户注册，1:微信绑定
    /**
     * Fixed at 5 and sent as "smsType" to both the SMS and voice code endpoints.
     */
    private int smsType = 5;//验证码类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before bindViews, because findViewById only finds views in the
        // inflated content.
        setContentView(R.layout.register_firm);

        bindViews();

        // Must run after bindViews, since it writes into titleView and nextButton.
        initData();

        setListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The field is null if the layout has no getvfnum_btn view, so the guard keeps teardown
        // from throwing.
        if (countdownButton != null) {
            countdownButton.onDestroy();
        }
    }

    /**
     * 高亮字符串中，【】符号的之间的内容
     */
    private SpannableString highlightBracketed(String content) {
        // Offsets are stored as strings and parsed back with Integer.valueOf; both lists end up in
        // ascending order because each scan moves forward only.
        List<String> leftOffsetList = new ArrayList<String>();//左边框号记录
        List<String> rightOffsetList = new ArrayList<String>();//右边框号记录

        // These escapes are the 【 and 】 brackets named in the method comment.
        String leftFrame = "\u3010";
        String rightFrame = "\u3011";

        //获取【符号位置
        int leftOffset = 0;
        // Each hit moves the search start past the bracket, so every bracket is recorded once and
        // the loop ends when indexOf returns -1.
        while (true) {
            leftOffset = content.indexOf(leftFrame, leftOffset);

            if (leftOffset != -1) {
                leftOffsetList.add(leftOffset + "");
                leftOffset = leftOffset + leftFrame.length();

            } else {
                break;
            }
        }

        //获取】符号位置
        int rightOffset = 0;
        while (true) {
            rightOffset = content.indexOf(rightFrame, rightOffset);

            if (rightOffset != -1) {
                rightOffsetList.add(rightOffset + "");
                rightOffset = rightOffset + rightFrame.length();

            } else {
                break;
            }
        }

        Logger.i("leftOffsetList-------" + new Gson().toJson(leftOffsetList));
        Logger.i("rightOffsetList-------" + new Gson().toJson(rightOffsetList));

        SpannableString spannableString = new SpannableString(content);

        // Both spans are applied only when there are at least two of each bracket. The first runs
        // from just after the first 【 to the second-to-last 】, and the second from just after the
        // last 【 to the last 】. For "您的微信账号【Tom】正在绑定手机号【13800000000】,..." the lists are [6,18] and
        // [10,30], so the name gets span 7..10 and the phone gets 19..30. Because the offsets come
        // from the text passed in, newlines added by wrapTextToWidth are already counted.
        if (leftOffsetList.size() >= 2 && rightOffsetList.size() >= 2) {
            int startOffset = Integer.valueOf(leftOffsetList.get(0)) + 1;
            int endOffset = Integer.valueOf(rightOffsetList.get(rightOffsetList.size() - 2));

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange)),//设置颜色@
                    startOffset, endOffset,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            startOffset = Integer.valueOf(leftOffsetList.get(leftOffsetList.size() - 1)) + 1;
            endOffset = Integer.valueOf(rightOffsetList.get(rightOffsetList.size() - 1));

            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange)),//设置颜色@
                    startOffset, endOffset,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return spannableString;
    }

    /**
     * 通过TextView的宽度重新排版内容
     */
    private String wrapTextToWidth(TextView textView) {
        // Reads the text the view already holds, so setText must come before this call.
        String content = textView.getText().toString();
        Paint textPaint = textView.getPaint();

        // TextView的宽度 - 左右边距
        float width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        // Strips carriage returns and splits on newlines; split drops trailing empty strings, so
        // blank lines at the end produce no paragraphs.
        String[] paragraphs = content.replaceAll("\r", "").split("\n");
        StringBuilder result = new StringBuilder();

        for (String paragraph : paragraphs) {//处理每一段

            // A paragraph that fits the available width is copied unchanged.
            if (textPaint.measureText(paragraph) <= width) {
                result.append(paragraph);

            } else {
                // 拆分一段
                float startWidth = 0;

                // Greedy per-character wrap: each character's width is added to the running total,
                // and on overflow a newline is inserted, i-- retries the same character on the new
                // line, and the total resets. With width 100 and 30-pixel characters, three fit
                // (90), the fourth reaches 120, so a break goes before it and it starts the next
                // line at 30.
                for (int i = 0; i != paragraph.length(); i++) {
                    char ch = paragraph.charAt(i);
                    String s = String.valueOf(ch);

                    startWidth += textPaint.measureText(s);

                    if (startWidth <= width) {
                        result.append(s);

                    } else {
                        result.append("\n");

                        i--;
                        startWidth = 0;
                    }
                }
            }

            //每段之间添加新行
            result.append("\n");
        }

        // A newline follows every paragraph, so the last one is removed unless the original text
        // also ended with one.
        if (!content.endsWith("\n")) {
            result.deleteCharAt(result.length() - 1);
        }

        return result.toString();
    }

    /**
     * 确认进行微信绑定
     */
    private void confirmWechatBind() {
        if (wechatInfo == null) {
            showMessage("没有微信用户信息");
            return;
        }

        final CommonDialog dialog = new CommonDialog(aty);
        // Wraps the nickname and the phone in 【】 so that, in the two-pair case, highlightBracketed
        // colors exactly these two values.
        final String content = "您的微信账号【" + wechatInfo.getName() + "】正在绑定手机号【"
                + phoneEdit.getText().toString() + "】,绑定后不能更改,请您确认";
        final View view = LayoutInflater.from(aty).inflate(R.layout.layout_bind_mobile_content, null);
        final TextView contentView = (TextView) view.findViewById(R.id.tvContent);

        contentView.setText(content);
        dialog.setDialogContentView(view);

        //根据TextView的宽度进行适配
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // On API 16 and up the listener unregisters itself, so the rewrap and
                    // highlight run once for this dialog.
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                String newContent = wrapTextToWidth(contentView);
                Logger.i("content-----------" + newContent);

                //高亮字符串中，【】符号的之间的内容
                SpannableString contentSpanString = highlightBracketed(newContent);
                contentView.setText(contentSpanString);
            }
        });

        dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // Reads both fields at click time, so the bind uses whatever the inputs hold when
                // OK is pressed.
                bindWechatAccount(phoneEdit.getText().toString(), codeEdit.getText().toString());
            }
        });
        // The dialog can only be left through its buttons, not by touching outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 更新按钮状态
     */
    private void updateNextButtonState() {
        boolean isEnabled = false;
        // The mobile is checked untrimmed, while the code is trimmed before its length is checked
        // against 4.
        String mobile = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString().trim();

        if (StringUtil.isMobile((CharSequence) mobile) && code.length() == 4) {
            isEnabled = true;
        }

        nextButton.setEnabled(isEnabled);

        // The background follows the enabled state, so the button also looks disabled whenever it
        // is.
        if (isEnabled) {
            nextButton.setBackgroundResource(R.drawable.btn_bg_yellow_style);

        } else {
            nextButton.setBackgroundResource(R.drawable.btn_bg_disable);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Called only from the success callbacks of the code requests; the voice link appears
        // after the first successful send and stays disabled until the timer-end listener fires.
        countdownButton.startTimer();
        voiceCodeView.setVisibility(View.VISIBLE);
        setSendCodeEnabled(false);
    }

    /**
     * 绑定微信账号
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    private void bindWechatAccount(String mobile, String code) {
        UCProgressDialog.showProgressDialog(aty);

        // Every profile value sent to the bind endpoint comes from wechatInfo; the last argument
        // is always the constant "1".
        String openId = wechatInfo.getOpenid();
        String unionId = wechatInfo.getUnionid();
        String nickName = wechatInfo.getName();
        String city = wechatInfo.getCity();
        String province = wechatInfo.getProvince();
        String country = wechatInfo.getCountry();
        String gender = wechatInfo.getGender();
        String headIcon = wechatInfo.getIconurl();

        RetrofitManager.createUnicronService().wechatBind(mobile, code, openId, unionId, nickName, city,
                province, country, gender, headIcon, "1")
                .enqueue(new MegatronCallback<UserInfo>(this) {
                    @Override
                    public void onSuccess(TormevikBase<UserInfo> body) {
                        // The nickname is passed along so the registration screen can receive it
                        // if the number turns out to be unregistered.
                        handleBindResult(body.getData(), wechatInfo.getName());
                    }

                    @Override
                    public void onFailure(TormevikBase<UserInfo> body) {
                        showMessage(body.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Hides the progress dialog opened at the top of this method.
                        UCProgressDialog.hideDialog();
                    }
                });
    }

    /**
     * 处理绑定手机号结果
     *
     * @param userInfo 用户信息
     * @param nickName 昵称
     */
    private void handleBindResult(UserInfo userInfo, String nickName) {
        // A null user produces no message and no navigation; the screen simply stays open.
        if (userInfo != null) {
            // The user and the history login name are saved before the state is checked, so they
            // are stored even when the state leads to the failure message.
            UserInfoUtil.saveUserInfo(userInfo, this);

            HistoryLoginInfo info = new HistoryLoginInfo();
            info.setLoginName(userInfo.getMobile());
            UserInfoUtil.saveHistoryLoginInfo(info, this);

            // Unregistered numbers go to registration with the entState and nickname. A successful
            // login goes to the login guide when entState is not single, or to the main action
            // otherwise. Any other state shows a failure message and keeps this screen open.
            if (userInfo.getLoginState() == LoginConstants.LOGIN_STATE_UNREGISTERED) {//未注册
                System.out.println("未注册号码");
                LaResourceNavigator.goToRegister((Context) this, userInfo.getEntState(), nickName);
                finish();

            } else if (userInfo.getLoginState() == LoginConstants.LOGIN_STATE_SUCCESS) {
                if (userInfo.getEntState() != LoginConstants.ENT_STATE_SINGLE) {//多家企业
                    System.out.println("跳到登录引导界面");
                    UserInfoUtil.setNeedLoginGuide(aty, true);
                    LaResourceNavigator.goToLoginGuide(this);

                } else {
                    System.out.println("只有一家企业");
                    UserInfoUtil.setNeedLoginGuide(aty, false);
                    startActivity(new Intent(IntentActions.ACTION_MAIN));
                }

                // Reached only on the success branch, after navigation has started, and before
                // this screen finishes.
                UserInfoUtil.markLoggedIn(this);
                //保存用户信息
                helper.saveAccount(userInfo.getMobile(), "", 1, userInfo.getLogo());

                finish();

            } else {
                showMessage("绑定手机号码失败");
            }
        }
    }

    /**
     * Only valid after setContentView; titleView and nextButton must be bound before initData
     * runs.
     */
    public void bindViews() {
        titleView = (TextView) findViewById(R.id.tevtitle);
        backButton = (Button) findViewById(R.id.btnBarBack);
        countdownButton = (TimeButton) findViewById(R.id.getvfnum_btn);
        nextButton = (Button) findViewById(R.id.next_btn);
        phoneEdit = (EditText) findViewById(R.id.phonenamber_edt);
        codeEdit = (EditText) findViewById(R.id.verificationnumber_edt);
        voiceCodeView = (TextView) findViewById(R.id.tvVoice);
    }

    /**
     * 获取验证码
     *
     * @param smsType 验证码类型
     * @param mobile  手机号
     */
    public void sendSmsCode(final int smsType, final String mobile) {
        UCProgressDialog.showProgressDialog(this, "", "获取验证码中...");

        RequestParams params = new RequestParams();
        params.put("smsType", smsType);
        params.put("mobile", mobile);

        ApiClient client = new ApiClient(aty);
        client.sendRequest("misc/common/Bs/api/SmsCheckCode/GetCode.htm",
                params, new RequestCallback() {

                    @Override
                    public void onSuccess(RetMsgInfo result) {
                        // A duration of 0 is the value of Toast.LENGTH_SHORT.
                        Toast.makeText(aty, "验证码已发送到你的手机，请注意查收!",
                                0).show();
                        //开始倒计时
                        startCountdown();
                    }

                    @Override
                    public void onFailure(RetMsgInfo result) {
                        Toast.makeText(aty, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        UCProgressDialog.hideDialog();
                    }

                });
    }

    /**
     * 检查手机号是否注册并且发送验证码
     *
     * @param mobile 手机号
     * @param type   0：短信 1：语音
     */
    public void checkMobileThenSend(String mobile, final int type) {
        // Each send first passes through this check endpoint; a failure shows the server message,
        // and no code is requested.
        UCProgressDialog.showProgressDialog(this, "", "验证手机号...");

        final RequestParams params = new RequestParams();
        params.put("mobile", mobile);

        ApiClient client = new ApiClient(aty);
        client.sendRequest("account/ent/User/api/Account/CheckMobile.htm",
                params, new RequestCallback() {

                    @Override
                    public void onSuccess(RetMsgInfo result) {
                        // The mobile is read again from phoneEdit, not taken from the parameter,
                        // so text edited during the check is what gets sent. Type 0 requests an
                        // SMS code, type 1 a voice code, and any other type does nothing.
                        if (type == 0) {
                            sendSmsCode(smsType, phoneEdit.getText().toString());

                        } else if (type == 1) {
                            sendVoiceCode(smsType, phoneEdit.getText().toString());
                        }
                    }

                    @Override
                    public void onFailure(RetMsgInfo result) {
                        Toast.makeText(aty, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        UCProgressDialog.hideDialog();
                    }
                });
    }

    /**
     * 登录接口
     */
    public void loginWithSmsCode(final String mobile, final String code) {
        UCProgressDialog.showProgressDialog(this, "", "验证验证码中...");
        final RequestParams params = new RequestParams();
        params.put("loginName", mobile);
        params.put("code", code);

        System.out.println(params.toString());

        ApiClient client = new ApiClient(aty);
        client.sendLoginRequest("account/ent/User/api/Account/codeLogin.htm",
                params, new RequestCallback() {

                    @Override
                    public void onSuccess(RetMsgInfo result) {
                        // 登录成功后做跳转
                        UserInfo userInfo = JsonUtil.fromJson(
                                result.getData(), UserInfo.class);
                        if (null != userInfo) {
                            HistoryLoginInfo info = new HistoryLoginInfo();
                            info.setLoginName(mobile);
                            UserInfoUtil.saveHistoryLoginInfo(info, aty);

                            SharedPreferences.Editor editor = PreferenceManager
                                    .getDefaultSharedPreferences(aty).edit();
                            // Marks the session as a code login rather than a password login,
                            // using the default shared preferences.
                            editor.putBoolean("isPswlogin", false);
                            editor.commit();

                            UserInfoUtil.saveUserInfo(userInfo, aty);
                            // Only an unregistered number continues here, to registration with no
                            // nickname; every other login state is shown as a wrong-code message.
                            if (userInfo.getLoginState() == LoginConstants.LOGIN_STATE_UNREGISTERED) {//未注册
                                System.out.println("未注册号码");
                                LaResourceNavigator.goToRegister((Context) aty, userInfo.getEntState(), (String) null);
                                finish();
                            } else {
                                showMessage("验证码错误");
                            }

                        }

                    }

                    @Override
                    public void onFailure(RetMsgInfo result) {
                        Toast.makeText(aty, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        UCProgressDialog.hideDialog();
                    }

                });
    }

    public void initData() {
        helper = new AccountCache(this);

        // Defaults to 0 when the extra is absent, so the screen opens in registration mode.
        action = getIntent().getIntExtra("action", 0);

        if (action == 0) {
            titleView.setText("新用户注册");
            nextButton.setText("下一步");

        } else if (action == 1) {
            titleView.setText("绑定手机号");
            nextButton.setText("完成");
            // The cast assumes the extra is a WechatLoginVO; if it is absent, wechatInfo stays
            // null and confirmWechatBind reports the missing user info.
            wechatInfo = (WechatLoginVO) getIntent().getSerializableExtra("wechatLoginVO");

        }
    }

    /**
     * 获取语音验证码
     *
     * @param smsType 验证码类型
     * @param mobile  手机号
     */
    public void sendVoiceCode(int smsType, String mobile) {
        // Same request shape as sendSmsCode, but it uses the voice endpoint and shows no toast on
        // success.
        UCProgressDialog.showProgressDialog(this, "", "获取验证码中...");

        RequestParams params = new RequestParams();
        params.put("smsType", smsType);
        params.put("mobile", mobile);

        ApiClient client = new ApiClient(aty);
        client.sendRequest("misc/common/Bs/api/SmsCheckCode/GetVoiceCode.htm",
                params, new RequestCallback() {

                    @Override
                    public void onSuccess(RetMsgInfo result) {
                        //开始倒计时
                        startCountdown();
                    }

                    @Override
                    public void onFailure(RetMsgInfo result) {
                        Toast.makeText(aty, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        UCProgressDialog.hideDialog();
                    }
                });
    }

    public void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        countdownButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The number is validated before any request; mode 0 goes through the mobile check
                // first, while mode 1 requests the SMS code directly.
                if (!StringUtil.isMobile((CharSequence) phoneEdit.getText().toString())) {
                    showMessage("输入的手机号码有误!");

                } else {
                    if (action == 0) {
                        checkMobileThenSend(phoneEdit.getText().toString(), 0);

                    } else if (action == 1) {
                        sendSmsCode(smsType, phoneEdit.getText().toString());
                    }
                }
            }
        });

        // Re-enables and restores the voice-code link once the countdown ends.
        countdownButton.setOnTimerEndListener(new TimeButton.OnTimerEndListener() {
            @Override
            public void onTimerEnd() {
                setSendCodeEnabled(true);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();

                // This re-check tests only the phone length of 11 and the untrimmed code length of
                // 4; the button itself is enabled only after updateNextButtonState accepts both.
                if (phone.length() != 11) {
                    showMessage("输入的手机号码有误!");

                } else if (code.isEmpty() || code.length() != 4) {
                    showMessage("输入的验证码有误!");

                } else {
                    // Mode 0 logs in with the code; mode 1 opens the bind confirmation, which
                    // performs the bind when OK is pressed.
                    if (action == 0) {
                        loginWithSmsCode(phone, code);

                    } else if (action == 1) {
                        confirmWechatBind();
                    }
                }
            }
        });

        // Mirrors the send button but requests a voice code, passing type 1 to the check in mode
        // 0.
        voiceCodeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!StringUtil.isMobile((CharSequence) phoneEdit.getText().toString())) {
                    showMessage("输入的手机号码有误!");
                } else {
                    if (action == 0) {
                        checkMobileThenSend(phoneEdit.getText().toString(), 1);

                    } else if (action == 1) {
                        sendVoiceCode(smsType, phoneEdit.getText().toString());
                    }
                }
            }
        });

        // Both watchers re-evaluate the next button on every edit to either field.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {

            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateNextButtonState();
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {

            }
        });
    }

    /**
     * 发送验证码按钮的状态
     *
     * @param isEnabled true:可点击 false:不可点击
     */
    private void setSendCodeEnabled(boolean isEnabled) {
        // When enabled, the send_voice_code text gets a grey span over its first 8 characters, the
        // length of "收不到短信？试试", and the rest takes the orange text color. When disabled, the
        // wait_code text is shown all in grey.
        voiceCodeView.setEnabled(isEnabled);

        if (isEnabled) {
            String text = getResources().getString(R.string.send_voice_code);

            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_grey)),//设置颜色
                    0, "收不到短信？试试".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            voiceCodeView.setText(spannableString);
            voiceCodeView.setTextColor(getResources().getColor(R.color.font_color_orange));

        } else {
            voiceCodeView.setText(R.string.wait_code);
            voiceCodeView.setTextColor(getResources().getColor(R.color.font_color_grey));
        }
    }

    /**
     * 按键监听
     *
     * @param keyCode 键值
     * @return Boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen; the method returns false for every key, back included.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }

        return false;
    }

}
