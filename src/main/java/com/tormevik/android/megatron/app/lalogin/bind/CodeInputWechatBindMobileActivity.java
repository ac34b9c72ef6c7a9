/*
 * Supplies the WeChat bind request for the shared code-input screen. The base class calls bindCall
 * when a code is complete, then sends the Call and handles the reply. The request joins the phone
 * and code with the WeChat profile passed by the previous screen, plus fixed bind, connect, app
 * and system values.
 */
package com.tormevik.android.megatron.app.lalogin.bind;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatBindDTO;
import com.tormevik.android.megatron.app.bean.lalogin.info.WechatLoginVO;
import com.tormevik.android.megatron.app.info.UserInfo;
import com.tormevik.android.megatron.app.msgutil.HeaderMsgUtil;
import com.tormevik.android.megatron.app.retrofit.RetrofitManager;

import retrofit2.Call;

/**
 * 微信绑定——输入验证码。The code was sent by WechatBindMobileInputActivity; a complete code binds the
 * phone to the WeChat account and logs in with the answer.
 */
public class CodeInputWechatBindMobileActivity extends CodeInputBindMobileActivity {

    /**
     * 绑定微信账号
     * @param code 验证码
     */
    @Override
    protected Call<TormevikBase<UserInfo>> bindCall(String code) {
        // The extra may be missing; the request then goes out without any WeChat identity fields.
        WechatLoginVO wechatLoginInfo = (WechatLoginVO) getIntent().getSerializableExtra("wechatLoginVO"); // 微信登录信息
        WechatBindDTO dto = new WechatBindDTO();
        dto.setBindType(2);//绑定或者创建
        // phone comes from the base class, which reads it from the launching intent.
        dto.setLoginName(phone);
        dto.setCode(code);
        if (wechatLoginInfo != null) {
            dto.setOpenid(wechatLoginInfo.getOpenid());
            dto.setUnionid(wechatLoginInfo.getUnionid());
            dto.setName(wechatLoginInfo.getName());
            dto.setProvince(wechatLoginInfo.getProvince());
            dto.setCity(wechatLoginInfo.getCity());
            dto.setCountry(wechatLoginInfo.getCountry());
            dto.setGender(wechatLoginInfo.getGender());
            dto.setIconurl(wechatLoginInfo.getIconurl());
        }
        // Fixed values sent with every WeChat bind request.
        dto.setConnectType("1");
        dto.setAppKey(HeaderMsgUtil.clientType);
        dto.setSystemCode("logistics_cloud");
        // Returns an unsent Call; the base class enqueues it and handles the reply.
        return RetrofitManager.createUnicronService().wechatBind(dto);
    }
}
