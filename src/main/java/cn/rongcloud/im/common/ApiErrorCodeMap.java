/*
 * Turns a failed API request's URL and server error code into one of the app's ErrorCode values.
 * It cuts the endpoint path out of the URL and looks up a numeric prefix, first by exact path and
 * then by regular-expression patterns. It adds the server code to that prefix and keeps the result
 * only if ErrorCode defines it; otherwise it falls back to API_ERR_OTHER.
 */
package cn.rongcloud.im.common;

import android.net.Uri;

import cn.rongcloud.im.net.SealTalkUrl;

import java.util.HashMap;

/**
 * Api错误码键值对
 */
public class ApiErrorCodeMap {

    /**
     * Exact endpoint paths mapped to prefixes that are multiples of 100000, so each endpoint's
     * server codes get their own block. For example, "user/login" with server code 1 gives 100001.
     */
    private static final HashMap<String, Integer> FULL_PATH_PREFIX_MAP = new HashMap<String, Integer>() {{
        put("user/login", 100000);
        put("user/login_by_token.htm", 200000);
        put("user/send_code_yp", 400000);
        put("user/verify_code_yp", 500000);
        put("user/register", 600000);
        put("user/regionlist", 700000);
        put("user/check_phone_available", 800000);
        put("user/reset_password", 900000);
        put("user/get_image_token", 1000000);
        put("group/create.htm", 1100000);
        put("group/add.htm", 1200000);
        put("group/join.htm", 1300000);
        put("group/kick.htm", 1400000);
        put("group/quit.htm", 1500000);
        put("group/dismiss.htm", 1600000);
        put("group/transfer", 1700000);
        put("group/rename.htm", 1800000);
        put("group/set_bulletin", 1900000);
        put("group/get_bulletin", 2000000);
        put("group/set_portrait_url.htm", 2100000);
        put("group/set_display_name.htm", 2200000);
        put("group/fav", 2500000);
        put("user/groups.htm", 2600000);
        put("friendship/all.htm", 2700000);
        put("user/blacklist", 2800000);
        put("user/add_to_blacklist", 2900000);
        put("user/remove_from_blacklist", 3000000);
        put("user/set_nickname", 3100000);
        put("user/set_portrait_uri", 3200000);
        put("friendship/agree.htm", 3300000);
        put("friendship/set_display_name.htm", 3500000);
        put("friendship/invite.htm", 3600000);
        put("friendship/delete.htm", 3700000);
        put("misc/client_version", 3800000);
        put("user/change_password", 3900000);
        put("misc/demo_square", 4000000);
        put("group/remove_manager", 4200000);
        put("group/set_manager", 4300000);
        put("group/copy_group", 5100000);
        put("group/mute_all", 4400000);
        put("group/set_certification", 4500000);
        put("user/set_privacy", 4600000);
        put("user/get_privacy", 4700000);
        put("misc/get_screen_capture", 4800000);
        put("misc/set_screen_capture", 4900000);
        put("misc/send_sc_msg", 5000000);
        put("user/verify_code_register", 5200000);
        put("user/getJwtToken", 5300000);
        put("/user/pic_code", 5500000);
    }};

    /**
     * Patterns for paths that carry ids. String.matches needs the whole path to match, so
     * "/group/{id}/members" does not fall under "/group/{id}".
     */
    public static final HashMap<String, Integer> QUERY_PATH_REG_PREFIX_MAP = new HashMap<String, Integer>() {{
        put("/user/[a-zA-Z0-9+=-_]*", 300000);
        put("/group/[a-zA-Z0-9+=-_]*", 2300000);
        put("/group/[a-zA-Z0-9+=-_]*/members", 2400000);
        put("/friendship/[a-zA-Z0-9+=-_]*/profile", 3400000);
        put("/user/find/[a-zA-Z0-9+=-_]*/[a-zA-Z0-9+=-_]*", 4100000);
    }};


    public static int getApiErrorCode(String fullPathUrl, int originApiErrorCode) {
        // Result when no prefix is found, or when the combined code is not a known ErrorCode.
        ErrorCode errorCode = ErrorCode.API_ERR_OTHER;
        // Finds where the domain's own path followed by "/" occurs. If it is absent, indexOf gives
        // -1, the +1 yields 0, and the whole URL is looked up.
        int apiDomainPathIndex = fullPathUrl.indexOf(Uri.parse(SealTalkUrl.DOMAIN).getPath() + "/");
        String apiPath = fullPathUrl.substring(apiDomainPathIndex + 1);
        Integer errorPrefixCode = FULL_PATH_PREFIX_MAP.get(apiPath);

        // Exact paths take priority; patterns are tried only when no exact key matches.
        if (errorPrefixCode == null) {
            errorPrefixCode = getPrefixFromQueryPath(apiPath);
        }

        if (errorPrefixCode != null) {
            // The sum must map to a defined ErrorCode; an UNKNOWN_ERROR answer is ignored, so
            // API_ERR_OTHER stands.
            ErrorCode fromCode = ErrorCode.fromCode(errorPrefixCode + originApiErrorCode);
            if (fromCode != ErrorCode.UNKNOWN_ERROR) {
                errorCode = fromCode;
            }
        }

        return errorCode.getCode();
    }

    private static Integer getPrefixFromQueryPath(String apiPath) {
        Integer errorPrefixCode = null;

        // HashMap iteration order is unspecified, so the first matching pattern found is returned,
        // and null is returned when none match.
        for (String pairKey : QUERY_PATH_REG_PREFIX_MAP.keySet()) {
            if (apiPath.matches(pairKey)) {
                return QUERY_PATH_REG_PREFIX_MAP.get(pairKey);
            }
        }

        return errorPrefixCode;
    }
}
