/*
 * Maps each error to a string code and a user-facing message. The in method checks a received code
 * against a chosen set of them by exact string equality.
 */
package com.tormevik.android.common.retrofit.response;

/**
 * 网络请求错误码。前三项由客户端产生，其余为后台返回的需特殊处理的错误码
 */
public enum HttpErrorCode {

    NETWORK_CONNECT_ERROR("-1", "网络连接失败，请检查网络"),
    JSON_PARSE_ERROR("-2", "数据解析失败"),
    UNKNOWN("-3", "未知错误"),
    /**
     * 令牌过期，与HTTP状态码401一致
     */
    TOKEN_EXPIRE("401", "登录已过期"),
    NO_LOGIN_INFO("900001", "登录信息已失效"),
    SECOND_LOGIN_EQUIPMENT("900002", "您的账号已在其他设备登录"),
    UPDATE_ROLE_AUTHORITY("900003", "您的角色权限已变更"),
    UPDATE_MENU_AUTH("900004", "您的菜单权限已变更");

    private final String value;
    private final String strValue;

    HttpErrorCode(String value, String strValue) {
        this.value = value;
        this.strValue = strValue;
    }

    public String getValue() {
        return value;
    }

    public String getStrValue() {
        return strValue;
    }

    /**
     * 错误码是否属于给定的任一错误
     */
    public static boolean in(String errCode, HttpErrorCode... codes) {
        // A null code matches nothing, and calling with no codes also returns false. For example,
        // in("401", TOKEN_EXPIRE, NO_LOGIN_INFO) returns true.
        if (errCode == null) {
            return false;
        }
        for (HttpErrorCode code : codes) {
            // The comparison is exact, so a code with spaces around it does not match.
            if (code.value.equals(errCode)) {
                return true;
            }
        }
        return false;
    }
}
