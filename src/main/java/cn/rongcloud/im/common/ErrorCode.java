package cn.rongcloud.im.common;

import android.content.Context;

/**
 * Error codes of the IM layer. API errors are the API's prefix (ApiErrorCodeMap) plus the
 * server's own code.
 */
public enum ErrorCode {
    UNKNOWN_ERROR(-1, "未知错误"),
    NETWORK_ERROR(-2, "网络异常"),
    IM_ERROR(-3, "连接聊天服务器失败"),
    API_ERR_OTHER(-4, "请求异常"),
    API_COMMON_ERROR(-5, "数据异常"),
    TOKEN_INCORRECT(-6, "登录信息已失效"),
    NO_LOGIN_INFO(-7, "未登录");

    private static Context appContext;

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Keeps the application context, for the texts that need one.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The error with this code, or UNKNOWN_ERROR when none has it.
     */
    public static ErrorCode fromCode(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return UNKNOWN_ERROR;
    }
}
