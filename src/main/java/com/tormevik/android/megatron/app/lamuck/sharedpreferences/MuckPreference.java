/*
 * Reads and writes two muck-module settings in a private SharedPreferences file: the user's muck
 * role id and whether they are an app administrator. The typed get and put helpers come from
 * BaseSharedPreferences, which reaches the file through getSp.
 */
package com.tormevik.android.megatron.app.lamuck.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormevik.android.common.resource.util.BaseSharedPreferences;
import com.tormevik.android.megatron.app.bean.lamuck.MuckRole;

/**
 * 渣土模块的配置文件参数
 *
 */
public class MuckPreference extends BaseSharedPreferences {
    public static final String PREFERENCE_NAME = "MuckPreference";//偏好设置文件的名称

    public static final String KEY_INT_MUCK_ROLE_ID       = "KEY_INT_MUCK_ROLE_ID"; //渣土身份id
    public static final String KEY_BOOLEAN_APP_MANAGER    = "KEY_BOOLEAN_APP_MANAGER";//是否应用管理员
    private SharedPreferences sharedPreferences;

    private MuckPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call rather than caching one, and each wrapper opens the same
     * named preferences file.
     */
    public static MuckPreference getInstance(Context context) {
        return new MuckPreference(context);
    }

    @Override
    public SharedPreferences getSp() {
        return sharedPreferences;
    }

    public int getMuckRoleId() {
        // When no role has been stored, the id of COMMON_PERSON is returned.
        return get(KEY_INT_MUCK_ROLE_ID, MuckRole.COMMON_PERSON.getId());
    }

    public void putMuckRoleId(int roleId) {
        put(KEY_INT_MUCK_ROLE_ID, roleId);
    }

    public boolean getIsAppManager(){
        // Reads false when the flag was never stored.
        return get(KEY_BOOLEAN_APP_MANAGER, false);
    }

    public void putIsAppManager(boolean isAppManager){
        put(KEY_BOOLEAN_APP_MANAGER, isAppManager);
    }

}
