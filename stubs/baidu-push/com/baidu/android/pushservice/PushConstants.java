/*
 * Stand-in for Baidu push SDK's PushConstants, which no registry serves: only what MobileMedical uses.
 */
package com.baidu.android.pushservice;

public class PushConstants {

    public static final int LOGIN_TYPE_API_KEY = 0;
}
