/*
 * Retrofit declaration for a WeChat login: wechatLogin form-posts openid and unionid under the
 * facex/ prefix and gets the login data wrapped in TormevikBase.
 */
package com.tormevik.android.megatron.app.retrofit;

import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.megatron.app.bean.lalogin.info.TormevikWechatLoginVO;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FaceXService {


    /**
     * Relative prefix, resolved against the Retrofit base URL.
     */
    String FACEX = "facex/";

    /**
     * 微信登录
     *
     * @param openid
     * @param unionid
     */
    @FormUrlEncoded
    @POST(FACEX + "wechat/tormevik/api/login.htm")
    Call<TormevikBase<TormevikWechatLoginVO>> wechatLogin(@Field("openid") String openid, @Field("unionid") String unionid);


}
