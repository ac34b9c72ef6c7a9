/*
 * Returns the mini-program environment type by passing on AppEnvironmentUtil's current environment
 * type.
 */
package env;

import com.tormevik.android.megatron.app.util.AppEnvironmentUtil;

/**
 * 小程序运行环境：与当前所连接口地址对应的环境类型
 */
public class UniAppEnvProvider {

    public static String getEnv() {
        return AppEnvironmentUtil.getAppEnvironmentType();
    }
}
