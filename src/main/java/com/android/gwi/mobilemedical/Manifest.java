/*
 * Mirrors Android's generated Manifest.permission layout for the push permission name.
 */
package com.android.gwi.mobilemedical;

/**
 * 百度推送使用的权限名
 */
public final class Manifest {

    public static final class permission {
        public static final String mobilemedical = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.android.gwi.mobilemedical";
    }
}
