package com.tormevik.android.common.retrofit;

import com.tormevik.android.common.retrofit.response.TormevikBase;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * uniapp模块后台服务接口
 */
public interface UniAppService {
	/**
	 * 获取uni应用的版本信息
	 * @param app 应用标识
	 * @param appId uni应用的appId
	 * @param versionCode 当前已有的应用版本号
	 * @param environment 环境标识
	 * @param miniProgramVersion 小程序版本
	 * @return uni应用的版本信息
	 */
	@GET("/internalSystem/program/newAppGetProgram")
	Call<TormevikBase<String>> getUniAppVersionInfo(@Query("app") String app,@Query("appId") String appId,
													@Query("versionCode") String versionCode, @Query("environment") String environment,
													@Query("miniProgramVersion") String miniProgramVersion);
}
