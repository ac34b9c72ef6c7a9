/*
 * Supplies the Alipay bind request for the shared code-input screen. When the user finishes typing
 * a code, the base class calls bindCall, sends the Call it returns and handles the reply. The
 * request joins the phone from the intent, the typed code, the Alipay profile passed by the
 * previous screen, and fixed connect, app and system values.
 */
package com.tormevik.android.megatron.app.lalogin.bind;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayBindDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.AlipayUserInfoVO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import retrofit2.Call;

/**
 * 支付宝绑定——输入验证码。The code was sent by AlipayBindMobileInputActivity; a complete code binds the
 * phone to the Alipay account and logs in with the answer.
 */
public class CodeInputAlipayBindMobileActivity extends CodeInputBindMobileActivity {

    /**
     * 绑定支付宝账号
     * @param code 验证码
     */
    @Override
    protected Call<TormevikBase<UserInfo>> bindCall(String code) {
        // The extra may be missing; the request is then sent with only the phone, the code and the
        // fixed values.
        AlipayUserInfoVO alipayUserInfo = (AlipayUserInfoVO) getIntent().getSerializableExtra("alipayUserInfoVO"); // 支付宝用户信息
        AlipayBindDTO dto = new AlipayBindDTO();
        // phone is read from the intent by the base class before any code can be entered.
        dto.setLoginName(phone);
        dto.setCode(code);
        if (alipayUserInfo != null) {
            dto.setAlipayUserId(alipayUserInfo.getAlipayUserId());
            dto.setName(alipayUserInfo.getName());
            dto.setProvince(alipayUserInfo.getProvince());
            dto.setCity(alipayUserInfo.getCity());
            dto.setAvatar(alipayUserInfo.getAvatar());
            dto.setGender(alipayUserInfo.getGender());
        }
        // Fixed values sent with every Alipay bind request.
        dto.setConnectType("2");
        dto.setAppKey(HeaderMsgUtil.clientType);
        dto.setSystemCode("logistics_cloud");
        // Returns an unsent Call; the base class enqueues it and handles the reply.
        return RetrofitManager.createUnicronService().alipayBind(dto);
    }
}
