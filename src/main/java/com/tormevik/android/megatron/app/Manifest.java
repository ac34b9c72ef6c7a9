/*
 * Holds one permission name as a string constant, nested under a permission class so code can
 * refer to it.
 */
package com.tormevik.android.megatron.app;

/**
 * 权限
 *
 */
public final class Manifest {
    public static final class permission
    {
        public static final String RONG_ACCESS_RECEIVER="com.tormevik.android.megatron.app.permission.RONG_ACCESS_RECEIVER";
    }

}
