/*
 * Lets the signed-in user link or unlink WeChat and Alipay accounts used for third-party login. On
 * create, the page fetches the current bind flags into bindState and paints each row's label.
 * Tapping a row opens an unbind confirmation when that provider is bound, or starts the provider's
 * authorization when it is not. A successful authorization runs a server check and then a bind
 * request. Bind and unbind successes flip the matching flag in bindState and repaint, and every
 * request carries the person id from PreferUtils and uses the activity's loading dialog.
 */
package com.tormevik.android.megatron.app.lalogin.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.OpenAuthTask;
import com.google.gson.JsonElement;
import com.tormevik.android.common.immersionbar.ImmersionBarUtil;
import com.tormevik.android.common.resource.debounce.ClickMethodProxy;
import com.tormevik.android.common.resource.util.DensityUtils;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.CommonActivity;
import com.tormevik.android.megatron.app.R;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayBindDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayLoginCheckVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayUserInfoVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.OtherSDKBindStateVO;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatBindDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginAuthCallback;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.lalogin.util.OtherLoginSDKUtil;
import com.tormevik.android.megatron.app.retrofit.MegatronCallback;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;
import com.tormevik.android.megatron.app.util.PreferUtils;
import com.tormevik.android.common.resource.util.StringUtils;
import com.tormevik.android.megatron.app.view.dialog.CommonDialog;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 绑定第三方登录页面
 */
public class OtherBindAccountActivity extends CommonActivity {

    private ImageView imvClose;
    private LinearLayout lltWXBind;
    private TextView tvWXBindState;
    private LinearLayout lltZFBBind;
    private TextView tvZFBBindState;
    /**
     * Server-side bind flags. Stays null until loadBindState succeeds with data, so both row taps
     * refuse to act and refreshBindState does nothing before then. Bind and unbind callbacks
     * change it in place instead of refetching.
     */
    private OtherSDKBindStateVO bindState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_bind_account);
        // Views must be looked up first because initViews and bindListener dereference these
        // fields.
        findViews();
        initViews();
        bindListener();
    }

    @Override
    protected void setImmersionBar() {
        ImmersionBarUtil.setTransparentStatusBarWhiteNavigationBar(activity);
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitPage so it uses the same slide-out transition as the close icon.
        exitPage();
    }

    /**
     * Pushes the close icon down by the status-bar height so it clears the status bar. The height
     * is added to the margin from the layout, so calling this twice would add it twice. The cast
     * assumes the icon's parent is a RelativeLayout.
     */
    private void drawImvCloseMarginTop() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imvClose.getLayoutParams();
        params.topMargin += DensityUtils.getStatusBarHeight(activity);
        imvClose.setLayoutParams(params);
    }

    private void findViews() {
        imvClose = findViewById(R.id.imvClose);
        lltWXBind = findViewById(R.id.lltWXBind);
        tvWXBindState = findViewById(R.id.tvWXBindState);
        lltZFBBind = findViewById(R.id.lltZFBBind);
        tvZFBBindState = findViewById(R.id.tvZFBBindState);
    }

    private void initViews() {
        drawImvCloseMarginTop();
        // Starts the async fetch; until it returns, bindState is null and row taps only show the
        // binding-info error.
        loadBindState();
    }

    /**
     * 退出页面
     */
    private void exitPage() {
        finish();
        // Runs after finish() so the page leaves with the silent enter animation and a
        // slide-out-to-bottom exit.
        overridePendingTransition(R.anim.silent_activity, R.anim.slide_out_bottom_activity);
    }

    private void bindListener() {
        imvClose.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                // 防止重复点击
                if (clickMethodProxy == null) {
                    // Created lazily and kept in the listener, so the same proxy instance sees
                    // every click on this view.
                    clickMethodProxy = new ClickMethodProxy();
                }
                // The string names this listener and method for the proxy. Each listener passes
                // its own name, so keep them distinct if listeners are added.
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/OtherBindAccountActivity$1",
                        "onClick", new Object[]{view});
                // True means the proxy rejected this click, so nothing else runs.
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                exitPage();
            }
        });

        lltWXBind.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/OtherBindAccountActivity$2",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                // Covers taps made before loadBindState has succeeded or after it failed.
                if(bindState == null){
                    showMessage("绑定信息错误");
                    return;
                }

                // Bound offers unbinding. Unbound starts WeChat authorization, which leads on to
                // checkWechatLogin and then bindWechat.
                if(bindState.isWechat()) {
                    showUnbindDialog(true);
                }else{
                    authWechat();
                }
            }
        });

        lltZFBBind.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View view) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/tormevik/android/megatron/app/lalogin/bind/OtherBindAccountActivity$3",
                        "onClick", new Object[]{view});
                if (clickMethodProxy.onClickProxy(param)) {
                    return;
                }
                if(bindState == null){
                    showMessage("绑定信息错误");
                    return;
                }

                // Same choice for Alipay. Unbound goes to authAlipay, then checkAlipayLogin, then
                // bindAlipay.
                if(bindState.isAlipay()) {
                    showUnbindDialog(false);
                }else{
                    authAlipay();
                }
            }
        });
    }

    /**
     * 支付宝用户授权
     */
    private void authAlipay(){
        OpenAuthTask.Callback callback = new OpenAuthTask.Callback() {

            @Override
            public void onResult(int resultCode, String result, Bundle bundle) {
                // The util turns the SDK result into an auth code. A null or empty code ends the
                // flow here and no server call is made.
                String authCode = OtherLoginSDKUtil.alipayAuthResult(activity, resultCode, result, bundle);
                if(StringUtils.isNotEmpty(authCode)) {
                    checkAlipayLogin(authCode);
                }
            }


        };
        OtherLoginSDKUtil.alipayLoginAuth(activity, callback);
    }

    /**
     * 微信用户授权
     */
    private void authWechat(){
        // Only the success case is overridden, so this page reacts to nothing but a successful
        // authorization.
        WechatLoginAuthCallback callback = new WechatLoginAuthCallback() {
            @Override
            public void onAuthSucceed(WechatLoginVO wechatInfo) {
                checkWechatLogin(wechatInfo);
            }

        };
        OtherLoginSDKUtil.wechatLoginAuth(activity, callback);
    }

    /**
     * 显示解绑弹窗
     * @param isWechat 是否为微信
     */
    private void showUnbindDialog(final boolean isWechat){
        CommonDialog dialog = new CommonDialog(activity);
        if(isWechat){
            dialog.setContentText("解除微信账号关联后你将无法继续使用它登录该账号");
        }else{
            dialog.setContentText("解除支付宝账号关联后你将无法继续使用它登录该账号");
        }
        dialog.setCancelBtnTextAndListener("考虑一下",null);
        dialog.setOkBtnTextAndListener("确认解绑", new CommonDialog.OnOkClickListener() {
            @Override
            public void onClick() {
                if(isWechat){
                    unbindWechat();
                }else{
                    unbindAlipay();
                }
            }
        });
        dialog.show();
    }

    /**
     * 刷新绑定状态
     */
    private void refreshBindState(){
        if(bindState == null){
            return;
        }

        if(bindState.isWechat()){
            tvWXBindState.setText("已绑定");
            tvWXBindState.setTextColor(getResources().getColor(R.color.font_color_grey));
        }else{
            tvWXBindState.setText("未绑定");
            tvWXBindState.setTextColor(getResources().getColor(R.color.font_color_1492FF));
        }

        if(bindState.isAlipay()){
            tvZFBBindState.setText("已绑定");
            tvZFBBindState.setTextColor(getResources().getColor(R.color.font_color_grey));
        }else{
            tvZFBBindState.setText("未绑定");
            tvZFBBindState.setTextColor(getResources().getColor(R.color.font_color_1492FF));
        }
    }

    /**
     * 支付宝登录检验
     */
    private void checkAlipayLogin(String authCode) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().alipayAfterLoginCheck(authCode, PreferUtils.getPersonId(), "2")
                .enqueue(new TormevikCallback<AlipayLoginCheckVO>() {
                    @Override
                    public void onFailure(TormevikBase<AlipayLoginCheckVO> errorResult) {
                        showMessage(errorResult.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<AlipayLoginCheckVO> result) {
                        AlipayLoginCheckVO checkVO = result.getData();
                        // Both the payload and its user info must be present; otherwise the flow
                        // stops with a parameter-error message.
                        if(checkVO != null && checkVO.getAlipayUserInfo() != null){
                            bindAlipay(checkVO.getAlipayUserInfo());
                        }else{
                            showMessage("参数错误");
                            getLoadDialog().dismiss();
                        }
                    }
                });
    }

    /**
     * 微信登录检验
     */
    private void checkWechatLogin(WechatLoginVO wechatLoginVO) {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().wechatAfterLoginCheck(PreferUtils.getPersonId(), wechatLoginVO.getUnionid())
                .enqueue(new TormevikCallback<JsonElement>() {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> errorResult) {
                        showMessage(errorResult.getMessage());
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                       // The loading dialog is not dismissed here; bindWechat shows it again and
                       // its onFinish dismisses it.
                       bindWechat(wechatLoginVO);
                    }
                });
    }

    /**
     * 解绑支付宝
     */
    private void unbindAlipay() {
        // Sends the same "2" used by the Alipay check and bind requests. Success clears only the
        // Alipay flag.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().removeAlipayBind(PreferUtils.getPersonId(), "2")
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> errorResult) {
                        showMessage(errorResult.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Dismissal happens in onFinish rather than in onFailure or onSuccess,
                        // unlike the check callbacks, which dismiss it themselves.
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        showMessage("解绑成功");
                        // bindState is non-null here because the unbind dialog can only be reached
                        // after the click listener's null check.
                        bindState.setAlipay(false);
                        refreshBindState();
                    }
                });
    }

    /**
     * 解绑微信
     */
    private void unbindWechat() {
        getLoadDialog().show();
        RetrofitManager.createUnicronService().removeWXBind(PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> errorResult) {
                        showMessage(errorResult.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        showMessage("解绑成功");
                        // Only the WeChat flag changes, so the Alipay row repaints with its
                        // existing state.
                        bindState.setWechat(false);
                        refreshBindState();
                    }
                });
    }

    /**
     * 构造支付宝绑定参数
     */
    private AlipayBindDTO buildAlipayBindDTO(AlipayUserInfoVO userInfoVO) {
        // The person id and connect type "2" are set even when userInfoVO is null. The profile
        // fields are copied only when it is non-null.
        AlipayBindDTO bindDTO = new AlipayBindDTO();
        bindDTO.setBaseuserid(PreferUtils.getPersonId());
        bindDTO.setConnectType("2");
        if(userInfoVO != null) {
            bindDTO.setAlipayUserId(userInfoVO.getAlipayUserId());
            bindDTO.setName(userInfoVO.getName());
            bindDTO.setProvince(userInfoVO.getProvince());
            bindDTO.setCity(userInfoVO.getCity());
            bindDTO.setAvatar(userInfoVO.getAvatar());
            bindDTO.setGender(userInfoVO.getGender());
        }
        return bindDTO;
    }

    /**
     * 构造微信绑定参数
     */
    private WechatBindDTO buildWechatBindDTO(WechatLoginVO wechatInfo) {
        WechatBindDTO bindDTO = new WechatBindDTO();
        bindDTO.setBaseuserid(PreferUtils.getPersonId());
        if(wechatInfo != null) {
            bindDTO.setOpenid(wechatInfo.getOpenid());
            bindDTO.setUnionid(wechatInfo.getUnionid());
            bindDTO.setName(wechatInfo.getName());
            bindDTO.setProvince(wechatInfo.getProvince());
            bindDTO.setCity(wechatInfo.getCity());
            bindDTO.setCountry(wechatInfo.getCountry());
            bindDTO.setGender(wechatInfo.getGender());
            bindDTO.setIconurl(wechatInfo.getIconurl());
            // Unlike the Alipay builder, the connect type "1" is set inside the null check. With
            // null input, only the person id is filled.
            bindDTO.setConnectType("1");
        }
        return bindDTO;
    }

    /**
     * 绑定支付宝
     */
    private void bindAlipay(AlipayUserInfoVO userInfoVO) {
        getLoadDialog().show();
        // The DTO is built from the profile returned by checkAlipayLogin. The dialog was already
        // showing from that check, so show() here keeps it up.
        RetrofitManager.createUnicronService().alipayAfterLoginBind(buildAlipayBindDTO(userInfoVO))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> errorResult) {
                        showMessage(errorResult.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        showMessage("绑定成功");
                        // Set locally after success instead of being reloaded, so the row shows
                        // bound without another getAllBind call.
                        bindState.setAlipay(true);
                        refreshBindState();
                    }
                });
    }

    /**
     * 绑定微信
     */
    private void bindWechat(WechatLoginVO wechatInfo) {
        getLoadDialog().show();
        // Binds with the full WeChat info (openid, unionid, profile) captured at authorization,
        // not with data from the check response.
        RetrofitManager.createUnicronService().afterLoginWechatBind(buildWechatBindDTO(wechatInfo))
                .enqueue(new MegatronCallback<JsonElement>(activity) {
                    @Override
                    public void onFailure(TormevikBase<JsonElement> errorResult) {
                        showMessage(errorResult.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<JsonElement> result) {
                        showMessage("绑定成功");
                        // bindState is non-null because the flow started from a row tap that
                        // passed the null check.
                        bindState.setWechat(true);
                        refreshBindState();
                    }
                });
    }

    /**
     * 加载绑定信息
     */
    private void loadBindState(){
        // Fills or replaces bindState with the server's answer. On failure, bindState keeps its
        // previous value, which is null on the first load, so row taps then report the
        // binding-info error.
        getLoadDialog().show();
        RetrofitManager.createUnicronService().getAllBind(PreferUtils.getPersonId())
                .enqueue(new MegatronCallback<OtherSDKBindStateVO>(activity) {
                    @Override
                    public void onFailure(TormevikBase<OtherSDKBindStateVO> errorResult) {
                        showMessage(errorResult.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        getLoadDialog().dismiss();
                    }

                    @Override
                    public void onSuccess(TormevikBase<OtherSDKBindStateVO> result) {
                        // A null payload leaves bindState null, and refreshBindState then returns
                        // without touching the labels.
                        bindState = result.getData();
                        refreshBindState();
                    }
                });
    }
}
