/*
 * Names the JSON fields and expected values that JsonParser and its callers use to read server
 * replies and update-check results.
 */
package com.android.gwi.mobilemedical.utils;

public final class JsonKeyConstant {

    public static final String KEY_HOSPITAL_ID = "hospitalId";

    public static final String KEY_MESSAGE_ID = "messageId";
    public static final String KEY_FUNCTION_ID = "functionId";

    public static final String KEY_JSON_OBJECT = "obj";

    // JSON Result Code,when success,it equals this value
    public static final String VALUE_JSON_RESULT_SUCCESS = "1";

    // Json 成功标识
    public static final String KEY_JSON_RESULT_SUCCESS = "success";
    /**
     * JsonParser.isSuccessJson treats a reply as successful only when its "msg" field equals
     * "success", the value held in KEY_JSON_RESULT_SUCCESS, and this field equals "1".
     */
    public static final String KEY_JSON_RESULT_CODE = "resultCode";
    public static final String KEY_JSON_MESSAGE = "msg";
    /**
     * Field names of the update-check payload; the VALUE_* constants are the possible status
     * strings.
     */
    public static class Update {
        public static final String KEY_UPDATE_STATUS = "status";
        public static final String KEY_UPDATE_OS_PLATFORM = "osPlatform";
        public static final String KEY_UPDATE_DOWNLOAD_URL = "url";
        public static final String KEY_UPDATE_APP_VERSION = "appVersion";

        public static final String VALUE_GENERAL_NO_UPDATE = "1";  //普通，无更新
        public static final String VALUE_GENERAL_UPDATE = "2"; //普通更新,用户点击取消不更新
        public static final String VALUE_FORCE_UPDATE = "3"; //强制更新，用户点击取消将退出程序。
    }
}
