/*
 * Runs the login screen: a user signs in with a phone number and an SMS or voice code, with an
 * account and password, or through WeChat authorization. onCreate binds the views, then the
 * listeners, then fills the fields from saved history and preferences. Because the listeners are
 * attached before the prefill, setting the username fires the watcher that empties the password,
 * so the password must always be set after it. loginTypeText shows the name of the mode the user
 * can switch to, and both the mode toggle and btnlogin_Click branch on that text. Server replies
 * are saved through UserInfoUtil and then lead to registration, an enterprise guide or the main
 * tabs, depending on the returned state fields.
 */
package com.tormevik.android.megatron.app.lalogin;

import com.google.gson.JsonElement;
import com.tormevik.android.megatron.app.laresource.tool.AppRouterTool;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.common.resource.util.EventUtil;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.TormevikWechatLoginVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.SmsCodeType;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.cache.AccountCache;
import com.tormevik.android.megatron.app.info.EntShortInfoVo;
import com.tormevik.android.megatron.app.info.HistoryLoginInfo;
import com.tormevik.android.megatron.app.info.LoginInfo;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.lalogin.constant.LoginConstants;
import com.tormevik.android.megatron.app.lalogin.regist.LARegisterFirm;
import com.tormevik.android.megatron.app.laresource.navigator.LaResourceNavigator;
import com.tormevik.android.megatron.app.lamain.LATabMainActivity;
import com.tormevik.android.megatron.app.msgutil.ApiClient;
import com.tormevik.android.megatron.app.msgutil.RequestCallback;
import com.tormevik.android.megatron.app.msgutil.RetMsgInfo;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.DateUtil;
import com.tormevik.android.megatron.app.util.ImageOptions;
import com.tormevik.android.megatron.app.util.JsonUtil;
import com.tormevik.android.megatron.app.util.KeyboardUtil;
import com.tormevik.android.megatron.app.util.StringUtil;
import com.tormevik.android.megatron.app.util.UserInfoUtil;
import com.tormevik.android.megatron.app.widget.RoundImageView;
import com.tormevik.android.megatron.app.widget.TimeButton;
import com.tormevik.android.megatron.app.widget.UCProgressDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the touch listener of the root layout, so a touch anywhere on the background hides
 * the soft keyboard.
 */
public class LALogin extends CommonActivity implements View.OnTouchListener {
    /**
     * Static, so the value is shared by every instance of the screen. The focus listener writes it
     * and the username text watcher reads it, so the clear button only shows while the username
     * field has focus.
     */
    static boolean usernameFocused = false;
    private RoundImageView headImage;// 头像
    private TextView createFirmText;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText codeEdit;
    /**
     * Holds the name of the other mode. The text "验证码登录" means password mode is active, and "密码登录"
     * means code mode is active.
     */
    private TextView loginTypeText;// 登录类型：密码登录或验证码登录
    private Button loginButton;
    /**
     * dropdownButton clears the username field; moreButton opens the popup of saved accounts and
     * is shown only when AccountCache holds at least one account.
     */
    private Button dropdownButton, moreButton;// 下拉按钮
    private PopupWindow accountPopup;
    private RelativeLayout codeLayout;
    private LinearLayout passwordLayout;
    private TextView voiceCodeText;
    private TimeButton getCodeButton;
    private AccountAdapter accountAdapter;
    private LinearLayout rootLayout;
    private AccountCache accountCache;
    private ImageView passwordIcon, usernameIcon, codeIcon;
    /**
     * Read from the "isPswlogin" preference in initData to choose the starting mode. passwordLogin
     * and codeLogin write that preference after a server reply.
     */
    private boolean isPasswordLogin = false;
    /**
     * Backs the account popup's adapter. showAccountDropdown refills it each time, in the order
     * AccountCache.getAccounts returns, so a row position is also an index into that array.
     */
    List<HashMap<String, Object>> historyList = new ArrayList<>();
    /**
     * Comes from the "isError" intent extra. When it is set, the back key exits the whole app
     * instead of just closing this screen.
     */
    boolean isErrorFlag = false;

    /**
     * Set by startCountdown once a code request succeeds. Switching back to code mode uses it to
     * show the voice-code link again.
     */
    private boolean codeSent = false;

    /**
     * Caches the three child views of one popup row, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        private ImageButton deleteButton;
        private RoundImageView headImage;
        private TextView nameText;
    }

    /**
     * Builds each row itself in getView. SimpleAdapter's own binding from the from/to arrays is
     * not used for display.
     */
    class AccountAdapter extends SimpleAdapter {
        /**
         * Holds the same list object as historyList, so refilling historyList changes what this
         * adapter reports.
         */
        private List<HashMap<String, Object>> items;

        public AccountAdapter(Context context, List<HashMap<String, Object>> data, int resource, String[] from, int[] to) {
            super(context, data, resource, from, to);
            this.items = data;
        }

        @Override
        public int getCount() {
            // The row count follows the live list size, so clearing historyList before a refill
            // gives zero rows until new items are added.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row map. Row data is read straight from
            // items and historyList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Both listeners are attached again on every call, including recycled rows, so each one
         * captures the position the row shows right now.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            System.out.println(position);
            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(LALogin.this).inflate(R.layout.commonidgroup_item, null);
                holder.deleteButton = (ImageButton) convertView.findViewById(R.id.clearCommonID_ibtn);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_group_item);
                holder.headImage = (RoundImageView) convertView.findViewById(R.id.head_imv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each row map is expected to carry "name" and "drawable" keys, which
            // showAccountDropdown always puts. "drawable" is an empty string when the cache has no
            // logo.
            holder.nameText.setText(items.get(position).get("name").toString());
            ImageLoader.getInstance().displayImage(items.get(position).get("drawable").toString(), holder.headImage,
                    ImageOptions.getHeadOptions());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a row copies the account name into the username field. This fires
                    // the username watcher, which empties the password field.
                    String loginName = (String) historyList.get(position).get("name");
                    usernameEdit.setText(loginName);
                    // The cached password is restored only when password mode is active. It is set
                    // after the username so the watcher's clearing does not wipe it.
                    if ("验证码登录".equals(loginTypeText.getText().toString())) {
                        String password = accountCache.getPassword(loginName);
                        passwordEdit.setText(password);
                    }
                    // Puts the cursor after the last character of the chosen name.
                    usernameEdit.setSelection(loginName.length());
                    if (accountPopup != null && accountPopup.isShowing()) {
                        accountPopup.dismiss();
                    }

                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the accounts again from the cache. The position lines up with this
                    // array because historyList was built from getAccounts in the same order when
                    // the popup opened.
                    String[] accountAry = accountCache.getAccounts();
                    if (accountAry.length > 0) {
                        accountCache.deleteAccount(accountAry[position]);
                    }

                    // When the deleted account is the one in the username field, the field and the
                    // saved history login are both cleared, so initData will not fill it in again
                    // on the next launch.
                    if (usernameEdit.getText().toString().equals(accountAry[position])) {
                        usernameEdit.setText("");
                        UserInfoUtil.clearHistoryLoginInfo(LALogin.this);
                    }

                    // Once the cache is empty, the button that opens the popup is hidden.
                    if (accountCache.getAccounts().length == 0) {
                        moreButton.setVisibility(View.GONE);
                    }

                    if (accountPopup != null && accountPopup.isShowing()) {
                        accountPopup.dismiss();
                    }
                }
            });
            return convertView;
        }
    };

    /**
     * Second step of WeChat login. It sends the base user id, timestamp and signature string from
     * the first reply, and passes the returned user plus the WeChat display name to
     * handleLoginResult. The progress dialog opened in wechatLogin is hidden in this call's
     * onFinish.
     */
    private void acquireWechatLogin(final TormevikWechatLoginVO wechatLoginVO, final String name) {
        RetrofitManager.createUnicronService().wechatAcquire(wechatLoginVO.getBaseuserid(),
                wechatLoginVO.getTimestamp(), wechatLoginVO.getSignStr()).enqueue(new TormevikCallback<UserInfo>() {
            @Override
            public void onFailure(TormevikBase<UserInfo> tormevikBase) {
                showMessage(tormevikBase.getMessage());
            }

            @Override
            public void onSuccess(TormevikBase<UserInfo> tormevikBase) {
                handleLoginResult(tormevikBase.getData(), name);
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }


    /**
     * 微信登录
     */
    private void wechatLogin(final WechatLoginVO wechatLoginVO) {
        // The dialog stays open when the flow goes on to acquireWechatLogin. It is hidden here
        // only in the failure branch and the bind branch, which end the flow.
        UCProgressDialog.showProgressDialog(aty);
        // Looks up the WeChat openid and unionid on the server. The reply tells whether the WeChat
        // identity is already linked to a base user.
        RetrofitManager.createFaceXService().wechatLogin(wechatLoginVO.getOpenid(), wechatLoginVO.getUnionid())
                .enqueue(new TormevikCallback<TormevikWechatLoginVO>() {
                    @Override
                    public void onFailure(TormevikBase<TormevikWechatLoginVO> tormevikBase) {
                        showMessage(tormevikBase.getMessage());
                        UCProgressDialog.hideDialog();
                    }

                    @Override
                    public void onSuccess(TormevikBase<TormevikWechatLoginVO> tormevikBase) {
                        TormevikWechatLoginVO tormevikWechatLoginVO = tormevikBase.getData();
                        // A non-empty base user id means the identity is linked, so the flow goes
                        // on to fetch the full user. Otherwise the user is sent to the bind screen
                        // with the WeChat profile.
                        if (tormevikWechatLoginVO != null && StringUtil.isNotEmpty((CharSequence) tormevikWechatLoginVO.getBaseuserid())) {
                            acquireWechatLogin(tormevikWechatLoginVO, wechatLoginVO.getName());
                        } else {
                            LaResourceNavigator.startWechatBind(LALogin.this, wechatLoginVO);
                            UCProgressDialog.hideDialog();
                        }
                    }
                });
    }


    /**
     * Shows the login button as active when the given text is non-empty. For example, "1234" gives
     * white and "" or null gives the fixed literal color.
     */
    private void updateLoginButtonColor(String text) {
        if (text == null || text.length() <= 0) {
            loginButton.setTextColor(Color.parseColor("#B6B5B5"));
        } else {
            loginButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 设置语音验证码显示方式
     */
    private void setVoiceVisibility(int show) {
        voiceCodeText.setVisibility(show);
    }

    /**
     * Shared result handler for code login and WeChat login. A null user does nothing, so the
     * screen stays open with whatever message the caller showed.
     */
    private void handleLoginResult(UserInfo userInfo, String name) {
        if (userInfo != null) {
            // Saves the user, and records the mobile number as the last login name without a
            // password, so the next launch fills in only the username.
            UserInfoUtil.saveUserInfo(userInfo, this);

            HistoryLoginInfo historyInfo = new HistoryLoginInfo();
            historyInfo.setLoginName(userInfo.getMobile());
            UserInfoUtil.saveHistoryLoginInfo(historyInfo, this);

            // An unregistered number goes to registration with the enterprise state and the name
            // passed in. The name is null for code login and the WeChat name for WeChat login.
            if (userInfo.getLoginState() == LoginConstants.UNREGISTERED) {
                System.out.println("未注册号码");
                LaResourceNavigator.startRegister((Context) this, userInfo.getEntState(), name);
                this.finish(); // 关闭登录界面
            } else if (userInfo.getLoginState() == LoginConstants.REGISTERED) {
                // Any enterprise state other than SINGLE_ENT sets the guide flag and opens the
                // login guide.
                if (userInfo.getEntState() != LoginConstants.SINGLE_ENT) {
                    System.out.println("跳到登录引导界面");
                    UserInfoUtil.setNeedEntGuide(this.aty, true);
                    LaResourceNavigator.startLoginGuide(this);
                } else {
                    System.out.println("只有一家企业");
                    UserInfoUtil.setNeedEntGuide(this.aty, false);
                    // With a single enterprise, its type code is saved from the first entry and
                    // the main tabs are opened. If the list is null or empty, no screen is
                    // started, yet the activity still finishes below.
                    if (userInfo.getEntVos() != null && userInfo.getEntVos().size() > 0) {
                        EntShortInfoVo entShortInfoVo = userInfo.getEntVos().get(0);
                        UserInfoUtil.saveEntTypeCode(this.aty, (entShortInfoVo.getEntTypeCode()));
                        this.startActivity(LATabMainActivity.class);
                    }
                }

                // Reached only for registered users. The account is cached with an empty password,
                // so picking it later from the popup fills in no password.
                UserInfoUtil.markLoggedIn(this);
                accountCache.saveAccount(userInfo.getMobile(), "", 1, userInfo.getLogo());
                this.finish(); // 关闭登录界面
            } else {
                // Any other login state counts as a failure and keeps the screen open.
                showMessage("登录失败");
            }
        }
    }

    /**
     * Must run before bindListeners and initData, since both use these fields without null checks.
     */
    private void initViews() {
        headImage = (RoundImageView) this.findViewById(R.id.headimv);
        createFirmText = (TextView) this.findViewById(R.id.cretatefirm_tev);
        usernameEdit = (EditText) this.findViewById(R.id.login_username_edt);
        passwordEdit = (EditText) this.findViewById(R.id.login_password_edt);
        codeEdit = (EditText) this.findViewById(R.id.verificationnumber_edt);
        loginTypeText = (TextView) this.findViewById(R.id.logintype_tev);
        loginButton = (Button) this.findViewById(R.id.btnlogin);
        dropdownButton = (Button) this.findViewById(R.id.dropdown_button);
        moreButton = (Button) this.findViewById(R.id.btnMore);
        codeLayout = (RelativeLayout) this.findViewById(R.id.code_rlt);
        passwordLayout = (LinearLayout) this.findViewById(R.id.psw_llt);
        getCodeButton = (TimeButton) this.findViewById(R.id.getvfnum_btn);
        rootLayout = (LinearLayout) this.findViewById(R.id.rltAll);
        // The touch listener on the root layout hides the keyboard. See onTouch.
        rootLayout.setOnTouchListener(this);
        voiceCodeText = (TextView) this.findViewById(R.id.tvVoice);
        passwordIcon = (ImageView) this.findViewById(R.id.imvPsw);
        usernameIcon = (ImageView) this.findViewById(R.id.loginuserhint_imv);
        codeIcon = (ImageView) this.findViewById(R.id.loginnumber_imv);
    }

    private void initData() {
        if(getIntent() != null) {
            // getBooleanExtra defaults to false, so a missing extra keeps the normal back
            // behavior.
            isErrorFlag = getIntent().getBooleanExtra("isError", false);
        }

        /* 密码缓存处理 */
        accountCache = new AccountCache(this);
        // Password mode is used only when the last successful password login stored true. Code
        // login stores false.
        isPasswordLogin = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isPswlogin", false);
        HistoryLoginInfo historyInfo = UserInfoUtil.getHistoryLoginInfo(this);
        usernameEdit.requestFocus();
        if (isPasswordLogin) {
            loginTypeText.setText("验证码登录");
            passwordLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            // The username is set before the password because the username watcher, already
            // attached, clears the password on every change.
            usernameEdit.setText(historyInfo.getLoginName());
            passwordEdit.setText(historyInfo.getLoginPsw());
        } else {
            loginTypeText.setText("密码登录");
            passwordLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            usernameEdit.setText(historyInfo.getLoginName());
        }
        // The password icon shows its highlighted form when a saved password exists, even in code
        // mode where the password field is hidden.
        if (StringUtil.isNotEmpty((CharSequence) historyInfo.getLoginPsw())) {
            passwordIcon.setBackgroundResource(R.drawable.imv_login_password_old);
        } else {
            passwordIcon.setBackgroundResource(R.drawable.imv_login_password_grey);
        }

        // The clear button is shown for a prefilled name. The cursor is moved to the end, using
        // the history name's length, which equals the field's length just after setText.
        if (usernameEdit.getText().length() > 0) {
            dropdownButton.setVisibility(View.VISIBLE);
            usernameEdit.setSelection(historyInfo.getLoginName().length()); // 光标移到最后面
            usernameIcon.setBackgroundResource(R.drawable.imv_login_username_old);
        } else {
            usernameIcon.setBackgroundResource(R.drawable.imv_login_username_grey);

        }
        // The accounts button starts hidden unless the layout makes it visible, and is shown here
        // only when the cache is non-empty.
        if (accountCache.getAccounts().length > 0) {
            moreButton.setVisibility(View.VISIBLE);
        }

        KeyboardUtil.showSoftInput(passwordEdit);

    }

    /**
     * Called after an SMS or voice code request succeeds. It starts the resend timer, shows the
     * voice link in its disabled waiting state and marks a code as sent. The timer-end listener
     * enables the link again.
     */
    private void startCountdown() {
        getCodeButton.startTimer();
        setVoiceVisibility(View.VISIBLE);
        setVoiceCodeEnabled(false);
        codeSent = true;
    }

    /**
     * Registers every view listener. onCreate calls it before initData, so the prefill values pass
     * through these watchers.
     */
    public void bindListeners() {
        headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });
        // 创建公司页面
        createFirmText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens company registration on top of this screen without finishing it.
                Intent intent = new Intent(LALogin.this, LARegisterFirm.class);
                LALogin.this.startActivity(intent);
            }
        });

        // 点击更多下拉按钮，显示账号下拉列表
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup is rebuilt from the cache on every click, so deletions made through
                // the popup show up the next time it opens.
                String[] accounts = accountCache.getAccounts();
                showAccountDropdown(accounts);
            }
        });

        // 账号变化时提示符修改
        usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // The clear button appears only when the field gains focus with text in it. Losing
                // focus always hides it.
                if (focused && !StringUtil.isEmpty((CharSequence) usernameEdit.getText().toString())) {
                    dropdownButton.setVisibility(View.VISIBLE);
                } else {
                    dropdownButton.setVisibility(View.GONE);
                }

                usernameFocused = focused;
            }
        });

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable edit) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pairs with the focus listener: typing shows the clear button only while the
                // field is focused, and emptying the field hides it.
                if (s.length() > 0 && usernameFocused) {
                    dropdownButton.setVisibility(View.VISIBLE);
                } else {
                    dropdownButton.setVisibility(View.GONE);
                }

                // Exactly 11 characters highlights the username icon, for example "13800000000".
                // Any other length, including 12, shows the grey icon.
                if (s.length() == 11) {
                    usernameIcon.setBackgroundResource(R.drawable.imv_login_username_old);
                } else {
                    usernameIcon.setBackgroundResource(R.drawable.imv_login_username_grey);
                }

                // Any change to the username empties the password, so a password saved for one
                // account is never left next to another name.
                passwordEdit.setText("");
            }
        });

        // 点击账号输入框“X”按钮，清空账号输入框
        dropdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                usernameEdit.setText("");
                dropdownButton.setVisibility(View.GONE);
            }
        });

        // 账号密码登录 验证码登录
        loginTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches modes by the current label. The label is changed to the other mode's
                // name and the matching input block is shown.
                if ("密码登录".equals(loginTypeText.getText().toString())) {
                    loginTypeText.setText("验证码登录");
                    passwordLayout.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.GONE);
                    // The voice link belongs to code mode, so it is hidden while the password
                    // block is shown.
                    setVoiceVisibility(View.GONE);
                    updateLoginButtonColor(codeEdit.getText().toString());
                } else if ("验证码登录".equals(loginTypeText.getText().toString())) {
                    loginTypeText.setText("密码登录");
                    passwordLayout.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.VISIBLE);
                    // Returning to code mode shows the voice link again only if a code was
                    // requested earlier.
                    if (codeSent) {
                        setVoiceVisibility(View.VISIBLE);
                    }
                    updateLoginButtonColor(passwordEdit.getText().toString());
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonColor(s.toString());

                // A 4-character code highlights the code icon. For example, "123" stays grey and
                // "1234" turns highlighted.
                if (s.toString().length() == 4) {
                    codeIcon.setBackgroundResource(R.drawable.imv_login_password_old);
                } else {
                    codeIcon.setBackgroundResource(R.drawable.imv_login_password_grey);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateLoginButtonColor(s.toString());

                // Six or more characters highlights the password icon, so "abcde" stays grey and
                // "abcdef" turns highlighted.
                if (s.toString().length() >= 6) {
                    passwordIcon.setBackgroundResource(R.drawable.imv_login_password_old);
                } else {
                    passwordIcon.setBackgroundResource(R.drawable.imv_login_password_grey);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 点击发送短信申请验证码按钮
        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = usernameEdit.getText().toString();
                // StringUtil.isMobile checks the number before any request is sent. An invalid
                // number only shows a message and does not start the timer.
                if (!StringUtil.isMobile((CharSequence) phoneNum)) {
                    showMessage("手机号码格式不正确");
                    return;
                }

                // Requests an SMS code of the mobile-login type. The countdown starts only if the
                // request succeeds.
                requestSmsCode(SmsCodeType.MobileLogin.getValue(), usernameEdit.getText().toString());
            }
        });

        // When the resend countdown finishes, the voice-code link can be tapped again.
        getCodeButton.setOnTimerEndListener(new TimeButton.OnTimerEndListener() {
            @Override
            public void onTimerEnd() {
                setVoiceCodeEnabled(true);
            }
        });

        // 点击语音申请验证码按钮
        voiceCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mobile check as the SMS button, then the same code type is requested as a
                // voice call.
                String phoneNum = usernameEdit.getText().toString();
                if (!StringUtil.isMobile((CharSequence) phoneNum)) {
                    showMessage("手机号码格式不正确");
                    return;
                }

                requestVoiceCode(SmsCodeType.MobileLogin.getValue(), usernameEdit.getText().toString());
            }
        });
    }

    /**
     * Switches the voice-code link between the tappable prompt and the waiting text. setEnabled
     * stops clicks while the link waits.
     */
    private void setVoiceCodeEnabled(boolean enabled) {
        voiceCodeText.setEnabled(enabled);
        if (enabled) {
            // The first characters, as many as the length of the literal "收不到短信？试试" (8), are
            // colored grey by the span. The rest of the resource string keeps the fixed literal
            // text color set below.
            SpannableString spannableString = new SpannableString(getResources().getString(R.string.send_voice_code));
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_grey)), 0,
                    "收不到短信？试试".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            voiceCodeText.setText(spannableString);
            voiceCodeText.setTextColor(Color.parseColor("#fea625"));
        } else {
            // The waiting state shows the wait_code string in grey.
            voiceCodeText.setText(R.string.wait_code);

            voiceCodeText.setTextColor(getResources().getColor(R.color.font_color_grey));

        }
    }

    /**
     * 显示账号登录过的账号列表
     */
    private void showAccountDropdown(String[] accountAry) {
        // Takes the account names to list. An empty array clears the list and closes any open
        // popup instead of showing an empty one.
        System.err.println(Arrays.toString(accountAry));
        // Cleared first so repeated clicks do not add duplicate rows.
        historyList.clear();
        for (int i = 0; i < accountAry.length; i++) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("name", accountAry[i]);
            // A missing or empty logo is stored as "", so getView can always call toString on the
            // "drawable" value.
            item.put("drawable", TextUtils.isEmpty(accountCache.getLogo(accountAry[i])) ? "" : accountCache.getLogo(accountAry[i]));
            historyList.add(item);
        }
        if (historyList.size() > 0) {
            // A new adapter and popup are created on every call, and the earlier popup reference
            // is replaced.
            accountAdapter = new AccountAdapter(this, historyList, R.layout.commonidgroup_item, new String[]{"name",
                    "drawable"}, new int[]{R.id.tv_group_item, R.id.clearCommonID_ibtn});
            ListView listView = new ListView(this);
            listView.setAdapter(accountAdapter);
            listView.setBackgroundResource(R.drawable.grey_bg);
            listView.setDividerHeight(0);
            listView.setDivider(getResources().getDrawable(R.color.layout_line_color));
            // The popup matches the username field's width and wraps its content height, so it
            // reads the field's width only after layout has run.
            accountPopup = new PopupWindow(listView, usernameEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Not focusable, so the username field keeps focus and the keyboard while the list is
            // open. Outside touches dismiss the popup.
            accountPopup.setFocusable(false);
            accountPopup.setOutsideTouchable(true);
            accountPopup.setBackgroundDrawable(this.getResources().getDrawable(R.color.white));
            accountPopup.showAsDropDown(usernameEdit);
        } else {
            if (accountPopup != null && accountPopup.isShowing()) {
                accountPopup.dismiss();
            }
        }
    }

    /**
     * 获取密码短信
     */
    public void requestSmsCode(int smsType, String mobile) {
        // Shows a progress dialog, which onFinish hides whatever the result.
        UCProgressDialog.showProgressDialog(this, "", "获取验证码中...");
        RequestParams reqParams = new RequestParams();
        reqParams.put("smsType", smsType);
        reqParams.put("mobile", mobile);

        ApiClient apiClient = new ApiClient(this);
        // On success a toast confirms the send and startCountdown locks resending. On failure the
        // server message is shown and no countdown starts.
        apiClient.sendRequest("misc/common/Bs/api/SmsCheckCode/GetCode.htm", reqParams, new RequestCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                Toast.makeText(LALogin.this, "验证码已发送到你的手机，请注意查收!", Toast.LENGTH_SHORT).show();
                startCountdown();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                Toast.makeText(LALogin.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });

    }

    /**
     * 验证码登录
     */
    public void codeLogin(final String mobile, final String smsCode) {

        // Verifies the phone number and code on the server. The result goes to handleLoginResult
        // with no display name.
        UCProgressDialog.showProgressDialog(this, "", "验证验证码中...");

        RetrofitManager.createUnicronService().codeLogin(mobile, smsCode).enqueue(new TormevikCallback<UserInfo>() {
            @Override
            public void onFailure(TormevikBase<UserInfo> tormevikBase) {
                Toast.makeText(LALogin.this, tormevikBase.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(TormevikBase<UserInfo> tormevikBase) {
                UserInfo userInfo = tormevikBase.getData();
                if (userInfo != null) {
                    // After a successful code login, the next launch opens in code mode.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LALogin.this).edit();
                    editor.putBoolean("isPswlogin", false);
                    editor.commit();
                }
                // Called even with null data. handleLoginResult ignores a null user.
                handleLoginResult(userInfo, null);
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
    public void passwordLogin(final String loginName, final String password, final boolean rememberPassword) {
        // Sends the login name and password as a JSON LoginInfo body. On success it stores the
        // user, the login info and the history entry with the password, then routes like the
        // REGISTERED branch of handleLoginResult.
        UCProgressDialog.showProgressDialog(this, "", "正在登录...");
        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.setLoginName(loginName);
        loginInfo.setPassword(password);

        ApiClient apiclient = new ApiClient(this);
        apiclient.postJson("account/ent/User/api/Account/authLogin.htm", JsonUtil.getGson().toJson(loginInfo), new RequestCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                JsonElement data = retMsgInfo.getData();
                // A null parse result leaves the screen open with no message. The dialog is still
                // hidden in onFinish.
                final UserInfo userInfo = JsonUtil.fromJson(data, UserInfo.class);
                if (userInfo != null) {
                    UserInfoUtil.saveUserInfo(userInfo, LALogin.this);
                    UserInfoUtil.saveLoginInfo(loginInfo, LALogin.this);
                    UserInfoUtil.markLoggedIn(LALogin.this);

                    System.err.println("登录状态:" + UserInfoUtil.getLoginState(LALogin.this));

                    HistoryLoginInfo historyInfo = new HistoryLoginInfo();
                    historyInfo.setLoginPsw(loginInfo.getPassword());
                    historyInfo.setLoginName(loginInfo.getLoginName());
                    UserInfoUtil.saveHistoryLoginInfo(historyInfo, LALogin.this);

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LALogin.this)
                            .edit();
                    // Stores the caller's flag. btnlogin_Click always passes true, so a successful
                    // password login makes the next launch open in password mode.
                    editor.putBoolean("isPswlogin", rememberPassword);
                    editor.commit();

                    // Unlike handleLoginResult, this caches the password with the account, so
                    // picking the account from the popup fills the password in password mode.
                    accountCache.saveAccount(loginInfo.getLoginName(), loginInfo.getPassword(), 1, userInfo.getLogo());

                    // Same routing as in handleLoginResult: several enterprises open the guide,
                    // and a single enterprise opens the main tabs only when its list is non-empty.
                    if (userInfo.getEntState() != LoginConstants.SINGLE_ENT) {
                        UserInfoUtil.setNeedEntGuide(LALogin.this.aty, true);
                        LaResourceNavigator.startLoginGuide(LALogin.this);
                    } else {
                        UserInfoUtil.setNeedEntGuide(LALogin.this.aty, false);
                        if (userInfo.getEntVos() != null && userInfo.getEntVos().size() > 0) {
                            EntShortInfoVo entShortInfoVo = userInfo.getEntVos().get(0);
                            UserInfoUtil.saveEntTypeCode(LALogin.this.aty, (entShortInfoVo.getEntTypeCode()));
                            LALogin.this.startActivity(LATabMainActivity.class);
                        }
                    }

                    // Finishes whatever branch ran, including a single enterprise with no entries.
                    LALogin.this.finish();
                }
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                Log.i("LADLogin", "onFailure");
                Toast.makeText(LALogin.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });
    }

    /**
     * 获取语音验证码
     */
    public void requestVoiceCode(int smsType, String mobile) {
        // Same request shape as requestSmsCode, sent to the voice-code endpoint. Success starts
        // the countdown without a toast.
        UCProgressDialog.showProgressDialog(this, "", "获取验证码中...");

        RequestParams reqParams = new RequestParams();
        reqParams.put("smsType", smsType);
        reqParams.put("mobile", mobile);

        ApiClient apiClient = new ApiClient(this);
        apiClient.sendRequest("misc/common/Bs/api/SmsCheckCode/GetVoiceCode.htm", reqParams, new RequestCallback() {
            @Override
            public void onSuccess(RetMsgInfo retMsgInfo) {
                startCountdown();
            }

            @Override
            public void onFailure(RetMsgInfo retMsgInfo) {
                Toast.makeText(LALogin.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                UCProgressDialog.hideDialog();
            }
        });

    }

    /**
     * Click handler for the login button. It reads the label: "密码登录" means code mode is showing,
     * so it checks the username and code and calls codeLogin. "验证码登录" means password mode, so it
     * checks the username and password.
     */
    public void btnlogin_Click(View v) {
        if ("密码登录".equals(loginTypeText.getText().toString())) {
            if (usernameEdit.getText().toString().length() == 0) {
                Toast.makeText(LALogin.this, "请输入账号", Toast.LENGTH_SHORT).show();
            } else if (codeEdit.getText().toString().length() == 0) {
                Toast.makeText(LALogin.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                codeLogin(usernameEdit.getText().toString(), codeEdit.getText().toString());
            }
        } else if ("验证码登录".equals(loginTypeText.getText().toString())) {
            if (usernameEdit.getText().toString().length() == 0) {
                Toast.makeText(LALogin.this, "请输入账号", Toast.LENGTH_SHORT).show();
            } else if (passwordEdit.getText().toString().length() == 0) {
                Toast.makeText(LALogin.this, "请输入密码", Toast.LENGTH_SHORT).show();
            } else {
                // Always asks to remember the password mode, so a successful login stores
                // isPswlogin as true.
                passwordLogin(usernameEdit.getText().toString(), passwordEdit.getText().toString(), true);
            }
        }
    }

    /**
     * Starts WeChat login only when the WeChat client is installed. It logs an event, then asks
     * the share SDK for the WeChat profile and passes it to wechatLogin.
     */
    public void onClick_weixinLogin(View v) {
        boolean isInstall = UMShareAPI.get(aty).isInstall(aty, SHARE_MEDIA.WEIXIN);
        if (!isInstall) {
            showMessage("您还没安装微信客户端");
            return;
        }

        EventUtil.onEvent(aty, "weixinsimple");
        UMShareAPI.get(aty).getPlatformInfo(aty, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (map != null) {
                    // only the keys are logged, the values hold auth tokens
                    com.orhanobut.logger.Logger.i("WechatLogin onComplete----" + map.keySet());
                    String unionid = map.get("unionid");
                    String openid = map.get("openid");
                    // Both unionid and openid must be non-empty. The other profile fields are
                    // copied as given and may be null.
                    if (StringUtil.isNotEmpty((CharSequence) unionid) && StringUtil.isNotEmpty((CharSequence) openid)) {
                        WechatLoginVO wechatLoginVO = new WechatLoginVO();
                        wechatLoginVO.setUnionid(unionid);
                        wechatLoginVO.setOpenid(openid);
                        wechatLoginVO.setName(map.get("name"));
                        wechatLoginVO.setCity(map.get("city"));
                        wechatLoginVO.setProvince(map.get("province"));
                        wechatLoginVO.setCountry(map.get("country"));
                        wechatLoginVO.setGender(map.get("gender"));
                        wechatLoginVO.setIconurl(map.get("iconurl"));
                        // The name saved here is later passed on to registration through
                        // acquireWechatLogin and handleLoginResult.
                        wechatLogin(wechatLoginVO);
                    } else {
                        showMessage("登录失败");
                    }
                } else {
                    showMessage("登录失败");
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                com.orhanobut.logger.Logger.i(String.format("WechatLogin onError msg:%s", throwable.getMessage()));
                showMessage("登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showMessage("登录已取消");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: views must exist before listeners are bound, and listeners must be
        // bound before initData so that prefilled values update the icons and buttons.
        setContentView(R.layout.lalogin);
        initViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the account cache, which was opened in initData.
        accountCache.close();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back either exits the whole app, when the screen was opened with the error flag, or just
        // closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(isErrorFlag) {
                AppRouterTool.exitApp(this);
            } else {
                finish();
            }

        }
        // Returns false for every key, including back after it has been handled here.
        return false;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        // Any touch on the root layout hides the keyboard. Returning false leaves the event
        // unconsumed, so normal touch handling still runs.
        hideSoftInputMethod();
        return false;
    }
}
