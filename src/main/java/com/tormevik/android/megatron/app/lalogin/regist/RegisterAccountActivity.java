/*
 * Drives a screen that either registers a new user by phone or binds a phone number to a WeChat
 * login, chosen by the "action" intent extra. Views are looked up, labelled for the mode, then
 * wired to listeners in that order from onCreate. In bind mode, tapping the SMS or voice code
 * button first opens a slide-verification activity, and its session, sig and token go into the
 * code request; a successful send starts a countdown that disables the voice option until the
 * timer ends. Submitting validates phone, code and agreement, then in bind mode asks for
 * confirmation in a dialog before posting the WeChat bind and saving the login. The dialog text is
 * rewrapped by pixel width after layout and its bracketed parts are coloured.
 */
package com.tormevik.android.megatron.app.lalogin.regist;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.info.enumdata.AliyunSlideAuthVO;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.GetPhoneCodeDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.PhoneCodeType;
import com.tormevik.android.megatron.app.bean.lalogin.info.SmsCodeType;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatBindDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.util.LoginResultUtil;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import com.tormevik.android.megatron.app.laresource.tool.WebRouterTool;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.common.resource.util.ScreenUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册当前账号界面
 *
 */
public class RegisterAccountActivity extends CommonActivity {

    private TextView voiceText;
    /**
     * 新用户注册
     */
    public static final int ACTION_REGISTER = 0;
    /**
     * 微信绑定手机号
     */
    public static final int ACTION_BIND_MOBILE_WEIXIN = 1;

    /**
     * Private aliases of the public action constants; the click handlers compare actionType
     * against these, so they must stay equal to ACTION_REGISTER and ACTION_BIND_MOBILE_WEIXIN.
     */
    private final static int actionRegister = ACTION_REGISTER;
    private final static int actionBindMobileWeixin = ACTION_BIND_MOBILE_WEIXIN;

    private Button backButton;
    private TextView titleText;
    private EditText phoneEdit;
    private ImageView clearPhoneImage;
    private View phoneLine;
    private EditText codeEdit;
    private TimeButton timeButton;
    private View codeLine;
    private Button registerButton;
    private TextView privacyText;
    private TextView userPrivacyText;
    private CheckBox agreementCheck;
    /**
     * Set once in initViews from the intent; every mode branch in the click handlers reads it.
     */
    private int actionType;//操作类型 0是注册，1是绑定手机号

    /**
     * Only filled in bind mode; buildWechatBindDto and the dialog text dereference it, so they run
     * only after showBindMobileDialog has checked it is non-null.
     */
    private WechatLoginVO wechatLoginVO; //微信登录同意信息
    private int smsCodeType = SmsCodeType.MobileLogin.getValue();

    /**
     * Mirrors the phone field's focus so the text watcher shows the clear icon only while the
     * field is focused and not empty.
     */
    private boolean phoneFocused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViews must run before initViews and bindListener, because both read the fields it
        // assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_account);
        findViews();
        initViews();
        bindListener();
    }

    public void findViews(){
        voiceText = findViewById(R.id.tvVoice);
        backButton = findViewById(R.id.btnBarBack);
        titleText = findViewById(R.id.tvRegisterTitle);
        phoneEdit = findViewById(R.id.edtPhone);
        clearPhoneImage = findViewById(R.id.imvPhoneClear);
        phoneLine = findViewById(R.id.phoneLine);
        codeEdit = findViewById(R.id.edtPhoneCode);
        timeButton = findViewById(R.id.btnTime);
        codeLine = findViewById(R.id.phoneCodeLine);
        voiceText = findViewById(R.id.tvVoice);
        registerButton = findViewById(R.id.btnRegister);
        privacyText = findViewById(R.id.tvYMPrivacy);
        userPrivacyText = findViewById(R.id.tvYMUserPrivacy);
        agreementCheck = findViewById(R.id.cbAgreement);
    }

    public void initViews(){
        // A missing extra falls back to register mode; any other value matches neither branch and
        // leaves the layout's own title and button text.
        actionType = getIntent().getIntExtra("action", ACTION_REGISTER);
        if(actionType == ACTION_REGISTER){
            titleText.setText("新用户注册");
            registerButton.setText("下一步");
        }else if(actionType == ACTION_BIND_MOBILE_WEIXIN){
            titleText.setText("绑定手机号");
            registerButton.setText("完成");
            // May be null if the caller sent no "wechatLoginVO" extra; showBindMobileDialog
            // reports that case instead of binding.
            wechatLoginVO   = (WechatLoginVO) getIntent().getSerializableExtra("wechatLoginVO");
        }
    }

    public void bindListener(){
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                finish();
            }
        });
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gets a thicker gradient underline, blur restores the thin grey one.
                updateLineStyle(phoneLine, hasFocus);

                if (hasFocus && !StringUtils.isEmpty(phoneEdit.getText().toString())) {
                    clearPhoneImage.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneImage.setVisibility(View.GONE);
                }
                phoneFocused = hasFocus;

            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && phoneFocused) {
                    clearPhoneImage.setVisibility(View.VISIBLE);
                } else {
                    clearPhoneImage.setVisibility(View.GONE);
                }
                // Any edit to the phone number clears the code, so a code sent to an earlier
                // number is never submitted with a new one.
                codeEdit.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged, which clears the code field too.
                phoneEdit.setText("");
                clearPhoneImage.setVisibility(View.GONE);
            }
        });
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                updateLineStyle(codeLine, hasFocus);
            }
        });
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone format is checked before any network call or verification screen, so
                // an invalid number only shows a message.
                if(!StringUtils.isPhone(phoneEdit.getText().toString())){
                    showMessage("手机号码格式不正确");
                }
                else if(actionType == actionRegister){
                    checkPhone(phoneEdit.getText().toString(), 0);
                }
                else if(actionType == actionBindMobileWeixin){
                    // Bind mode needs the slide-verification result first; the code is requested
                    // only when that activity returns OK with a non-null "vo" extra, so backing
                    // out of it sends nothing.
                    AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            AliyunSlideAuthVO slideAuthVO = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                            if(slideAuthVO != null){
                                requestGetCode(slideAuthVO);
                            }
                        }
                    });
                }
            }
        });
        // When the countdown finishes the voice option becomes tappable again; startCodeCountdown
        // disabled it.
        timeButton.setOnTimerEndListener(new TimeButton.OnTimerEndListener() {
            @Override
            public void onTimerEnd() {
                setVoiceCodeEnabled(true);
            }
        });
        voiceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gating as the SMS button, but register mode passes type 1 and bind mode
                // ends in the voice-code request.
                if(!StringUtils.isPhone(phoneEdit.getText().toString())){
                    showMessage("手机号码格式不正确");
                }
                else if(actionType == actionRegister){
                    checkPhone(phoneEdit.getText().toString(), 1);
                }
                else if(actionType == actionBindMobileWeixin){
                    AppRouterTool.goToAliyunSlideAuthActivity(activity, new ActivityResultCallback() {
                        @Override
                        public void onResultOk(Intent data) {
                            AliyunSlideAuthVO slideAuthVO = (AliyunSlideAuthVO) data.getSerializableExtra("vo");
                            if(slideAuthVO != null){
                                requestGetVoiceCode(slideAuthVO);
                            }
                        }
                    });
                }
            }
        });
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouterTool.goToYMPrivacy(activity);
            }
        });
        userPrivacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebRouterTool.goToYMUserPrivacy(activity);
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkParams(true) shows its own message on failure, so nothing else is done here
                // when it returns false.
                if (checkParams(true)) {
                    if (actionType == actionRegister) {
                        checkCode(phoneEdit.getText().toString(), codeEdit.getText().toString());
                    } else if (actionType == actionBindMobileWeixin) {
                        // Bind mode does not submit directly; the confirmation dialog's OK button
                        // triggers the bind.
                        showBindMobileDialog();
                    }
                }
            }
        });
    }

    /**
     * 检测注册数据（手机号和验证码）
     * @param showToast 是否显示提示
     * @return 显示了错误提示时返回false
     */
    public boolean checkParams(boolean showToast){
        // Checks run phone, then code, then agreement, and the first failure wins: a valid phone
        // with code "123" (length 3, not 4) yields "请输入正确验证码" and the agreement box is not looked
        // at.
        String errorMsg = "";
        if(StringUtils.isEmpty(phoneEdit.getText().toString())){
            errorMsg = "请输入手机号";
        }else if(!StringUtils.isPhone(phoneEdit.getText().toString())){
            errorMsg = "请输入正确手机号";
        }

        if(StringUtils.isEmpty(errorMsg)){
            String codeData = codeEdit.getText().toString();
            if(StringUtils.isEmpty(codeData)){
                errorMsg = "请输入验证码";
            }else if(codeData.length() != 4){
                errorMsg = "请输入正确验证码";
            }
        }

        if(StringUtils.isEmpty(errorMsg)){
            if (!agreementCheck.isChecked()) {
                errorMsg = "请阅读并勾选协议！";
            }
        }


        // It returns false only when showToast is true and a message was found; with showToast
        // false it returns true whatever the input.
        if(showToast && StringUtils.isNotEmpty(errorMsg)){
            showMessage(errorMsg);
            return false;
        }
        return true;
    }

    /**
     * Builds a LOGIN-type code request from the current phone text plus the slide-verification
     * session id, sig and token.
     */
    public void requestGetCode(AliyunSlideAuthVO slideAuthVO){
        // The loading dialog opened here is closed in onFinish, which is where both the success
        // and the failure paths end.
        getLoadDialog().show();
        GetPhoneCodeDTO getPhoneCodeDTO = new GetPhoneCodeDTO();
        getPhoneCodeDTO.setType(PhoneCodeType.LOGIN.getValue());
        getPhoneCodeDTO.setMobile(phoneEdit.getText().toString());
        getPhoneCodeDTO.setSessionId(slideAuthVO.getSessionId());
        getPhoneCodeDTO.setSig(slideAuthVO.getSig());
        getPhoneCodeDTO.setToken(slideAuthVO.getToken());

        RetrofitManager.createUnicronService().getPhoneCode(getPhoneCodeDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> retMsg) {
                showMessage(R.string.please_receive_code);
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button usable.
                startCodeCountdown();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> retMsg) {
                showMessage(retMsg.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * Same request body as requestGetCode but sent to the voice-code endpoint, and success starts
     * the countdown without a toast.
     */
    public void requestGetVoiceCode(AliyunSlideAuthVO slideAuthVO){
        getLoadDialog().show();
        GetPhoneCodeDTO getPhoneCodeDTO = new GetPhoneCodeDTO();
        getPhoneCodeDTO.setType(PhoneCodeType.LOGIN.getValue());
        getPhoneCodeDTO.setMobile(phoneEdit.getText().toString());
        getPhoneCodeDTO.setSessionId(slideAuthVO.getSessionId());
        getPhoneCodeDTO.setSig(slideAuthVO.getSig());
        getPhoneCodeDTO.setToken(slideAuthVO.getToken());

        RetrofitManager.createUnicronService().getVoiceCode(getPhoneCodeDTO).enqueue(new MegatronCallback<JsonElement>(activity) {
            @Override
            public void onSuccess(TormevikBase<JsonElement> retMsg) {
                startCodeCountdown();
            }

            @Override
            public void onFailure(TormevikBase<JsonElement> retMsg) {
                showMessage(retMsg.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    /**
     * 刷新线条样式
     * @param lineView lineView
     * @param focus focus
     */
    private void updateLineStyle(View lineView, boolean focus) {
        // Changes the height of the existing layout params and reapplies them so the view is laid
        // out again: 2dp when focused, 1dp otherwise.
        ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
        if (focus) {
            layoutParams.height = ScreenUtils.dp2px(activity, 2.0F);
            lineView.setLayoutParams(layoutParams);
            lineView.setBackgroundResource(R.drawable.bg_login_gradient_line);
        } else {
            layoutParams.height = ScreenUtils.dp2px(activity, 1.0F);
            lineView.setLayoutParams(layoutParams);
            lineView.setBackgroundResource(R.color.font_color_CECAC9);
        }
    }

    /**
     * Called after either code type is sent; it shows the voice option and puts it into its
     * waiting state until onTimerEnd re-enables it.
     */
    private void startCodeCountdown() {
        timeButton.startTimer();
        voiceText.setVisibility(View.VISIBLE);

        // 倒计时未结束，语音验证也显示已发送
        setVoiceCodeEnabled(false);
    }

    public void checkCode(final String mobile,String code){

    }

    public void checkPhone(String mobile, final int checkType){
        getLoadDialog().show();
        // Checks the number with the server behind a loading dialog; failures show the server
        // message and onFinish closes the dialog.
        RetrofitManager.createUnicronService().checkMobile(mobile).enqueue(new MegatronCallback<Void>(activity) {
            @Override
            public void onSuccess(TormevikBase<Void> retMsg) {
            }

            @Override
            public void onFailure(TormevikBase<Void> retMsg) {
                showMessage(retMsg.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }

        });
    }

    private void loginAndSkip(UserInfo userInfo, String name){
        // Saving and navigating after login is handed to LoginResultUtil with the user returned by
        // the server.
        LoginResultUtil.saveLoginResultAndSkip(activity, userInfo);
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setWhiteStatusWhiteNavigationBar(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen directly; false is returned for every key.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before findViews has assigned the button; otherwise the
        // button is told the screen is going away.
        if(timeButton != null){
            timeButton.onDestroy();
        }
    }

    /**
     * 微信同意信息
     */
    private WechatBindDTO buildWechatBindDto(String mobile, String code){
        // Combines the entered phone and code with the profile fields carried in wechatLoginVO, so
        // it must only run once that object is known to be non-null.
        WechatBindDTO wechatBindDTO = new WechatBindDTO();
        wechatBindDTO.setBindType(2);//绑定或者创建
        wechatBindDTO.setLoginName(mobile);
        wechatBindDTO.setCode(code);
        wechatBindDTO.setOpenid(wechatLoginVO.getOpenid());
        wechatBindDTO.setUnionid(wechatLoginVO.getUnionid());
        wechatBindDTO.setName(wechatLoginVO.getName());
        wechatBindDTO.setProvince(wechatLoginVO.getProvince());
        wechatBindDTO.setCity(wechatLoginVO.getCity());
        wechatBindDTO.setCountry(wechatLoginVO.getCountry());
        wechatBindDTO.setGender(wechatLoginVO.getGender());
        wechatBindDTO.setIconurl(wechatLoginVO.getIconurl());
        wechatBindDTO.setConnectType("1");
        wechatBindDTO.setAppKey(HeaderMsgUtil.clientType);
        wechatBindDTO.setSystemCode("logistics_cloud");

        return wechatBindDTO;
    }

    /**
     * 绑定微信账号
     * @param mobile 手机号
     * @param code 验证码
     */
    private void bindWechatAccount(String mobile, String code){
        // Posts the bind request behind a loading dialog; on success the returned UserInfo is
        // saved via loginAndSkip, on failure the server message is shown.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().wechatBind(buildWechatBindDto(mobile, code)).enqueue(new MegatronCallback<UserInfo>(this) {
            @Override
            public void onSuccess(TormevikBase<UserInfo> retMsg) {
                loginAndSkip(retMsg.getData(), wechatLoginVO.getName());
            }

            @Override
            public void onFailure(TormevikBase<UserInfo> retMsg) {
                showMessage(retMsg.getMessage());
            }

            @Override
            public void onFinish() {
                getLoadDialog().dismiss();
            }
        });
    }

    private void showBindMobileDialog(){
        // Guards every bind path: without the WeChat profile neither the dialog text nor the bind
        // body can be built.
        if(wechatLoginVO == null){
            showMessage("没有微信用户信息");
            return;
        }
        CommonDialog commonDialog = new CommonDialog(aty);

        // The content is set before the OK listener and show, so the dialog appears with its text
        // already in place.
        setBindDialogContent(commonDialog);

        commonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                // The phone and code are read when OK is tapped, not when the dialog was built, so
                // both are taken from the fields at that moment.
                bindWechatAccount(phoneEdit.getText().toString(), codeEdit.getText().toString());
            }
        });
        // Outside taps are ignored, so the dialog closes only through its buttons.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    /**
     * 设置Dialog的内容
     * @param dialog Dialog
     */
    private void setBindDialogContent(CommonDialog dialog){
        // The text holds exactly two 【】 pairs, the WeChat name and then the phone, which
        // highlightBracketSpans later colours.
        String content = "您的微信账号【" + wechatLoginVO.getName() + "】正在绑定手机号【" + phoneEdit.getText().toString() + "】," +
                "绑定后不能更改,请您确认";

        // Width-based wrapping needs a measured view, so the text is set now and rewrapped only
        // after layout.
        View contentView = LayoutInflater.from(aty).inflate(R.layout.layout_bind_mobile_content, null);
        final TextView contentText = contentView.findViewById(R.id.tvContent);
        contentText.setText(content);
        dialog.setDialogContentView(contentView);

        // 布局完成后按宽度换行并高亮
        contentText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16; on those versions
                        // the listener runs once, on older ones it stays registered and runs on
                        // each later layout.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            contentText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }

                        // 按控件宽度手动插入换行符
                        String newContent = wrapTextLines(contentText);
                        Logger.i("content-----------" + newContent);
                        // The colour spans are built on the wrapped string, so their offsets
                        // already count the inserted line breaks.
                        contentText.setText(highlightBracketSpans(newContent));//高亮显示【】中的内容
                    }
                });
    }

    /**
     * 换行
     *
     * @param tv 原内容
     * @return 换行后的内容
     */
    private String wrapTextLines(final TextView tv) {
        // Reads the plain text and the view's own Paint so measured widths match the font actually
        // drawn.
        String content = tv.getText().toString();
        Paint paint = tv.getPaint();
        // Usable line width is the view width minus left and right padding; it is only meaningful
        // after layout, which is why this runs from onGlobalLayout.
        final float mTextWidth = tv.getWidth() - tv.getPaddingLeft()
                - tv.getPaddingRight();

        // 去掉回车符后按换行截取
        String[] srcArray = content.replaceAll("\r", "").split("\n");
        StringBuilder sbDest = new StringBuilder();
        for (String tmpStr : srcArray) {
            // A line that fits in the measured width is copied whole, with no per-character work.
            if (paint.measureText(tmpStr) <= mTextWidth) {
                sbDest.append(tmpStr);
            } else {
                // 当前行已占宽度
                float width = 0;

                // Per-character fill: with a width of 100 and 30-pixel characters, three fit (90),
                // the fourth brings the total to 120, so a break is inserted, i is stepped back
                // and width reset, and the fourth character starts the next line at 30.
                for (int i = 0; i != tmpStr.length(); ++i) {
                    char tmpChar = tmpStr.charAt(i);
                    // 获取一个字符的长度
                    float measureText = paint.measureText(String.valueOf(tmpChar));
                    width += measureText;
                    if (width <= mTextWidth) {
                        sbDest.append(tmpChar);
                    } else {
                        // 加上换行
                        sbDest.append("\n");
                        // 减1使当前字符在新行重新计算
                        i--;
                        width = 0f;
                    }
                }
            }
            // Each source line is followed by a break, which restores the split points and ends
            // every wrapped line.
            sbDest.append("\n");
        }

        // 文末删除最后的换行
        if (!content.endsWith("\n")) {
            // The loop always leaves a trailing break; it is removed unless the original text also
            // ended with one, so the result ends like the input.
            sbDest.deleteCharAt(sbDest.length() - 1);
        }
        // 返回结果
        return sbDest.toString();
    }

    /**
     * Finds every 【 and 】 offset and colours two ranges orange. For
     * "您的微信账号【AB】正在绑定手机号【13800000000】" the lefts are 6 and 17 and the rights 9 and 29, giving
     * ranges 7..9 ("AB") and 18..29 (the eleven digits).
     */
    private SpannableString highlightBracketSpans(String content) {
        List<String> leftOffsetList = new ArrayList<String>();
        List<String> rightOffsetList = new ArrayList<String>();

        int index = 0;
        // Each search restarts one past the last hit so the same bracket is not found twice;
        // offsets are kept as strings and parsed back below.
        while ((index = content.indexOf("【", index)) != -1) {
            leftOffsetList.add(index + "");
            index = index + 1;
        }

        index = 0;
        while ((index = content.indexOf("】", index)) != -1) {
            rightOffsetList.add(index + "");
            index = index + 1;
        }
        Logger.i("leftOffsetList-------" +  new Gson().toJson(leftOffsetList));
        Logger.i("rightOffsetList-------" + new Gson().toJson(rightOffsetList));

        SpannableString spannableString = new SpannableString(content);
        // Fewer than two brackets of either kind leaves the text uncoloured.
        if (leftOffsetList.size() >= 2 && rightOffsetList.size() >= 2) {
            int firstStart = Integer.valueOf(leftOffsetList.get(0)) + 1;
            // The first range ends at the second-to-last 】, so brackets inside the WeChat name
            // stay within the first span and the last pair still marks the phone.
            int firstEnd = Integer.valueOf(rightOffsetList.get(rightOffsetList.size() - 2));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange)), firstStart, firstEnd, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);

            // The second range runs from just after the last 【 to the last 】, covering the phone
            // number.
            int lastStart = Integer.valueOf(leftOffsetList.get(leftOffsetList.size() - 1)) + 1;
            int lastEnd = Integer.valueOf(rightOffsetList.get(rightOffsetList.size() - 1));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange)), lastStart, lastEnd, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 设置语音验证码是否可点击
     *
     * @param enabled 是否可用
     */
    private void setVoiceCodeEnabled(boolean enabled) {
        // The enabled flag and the text change together, so a tap is only handled while the send
        // prompt is shown.
        voiceText.setEnabled(enabled);
        if (enabled) {
            SpannableString voiceStr = new SpannableString(getResources().getString(R.string.send_voice_code));
            // Only the first eight characters of the send prompt get the grey span; the rest take
            // the primary colour set just below.
            voiceStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_grey)), 0, 8, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            voiceText.setText(voiceStr);
            voiceText.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            // While disabled the view shows the waiting text in a single colour with no spans.
            voiceText.setText(R.string.wait_code);
            voiceText.setTextColor(getResources().getColor(R.color.font_color_1E0B02));
        }
    }
}
