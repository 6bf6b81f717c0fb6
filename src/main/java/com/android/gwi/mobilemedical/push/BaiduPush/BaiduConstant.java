/*
 * Groups the string key names for a message's title, description, custom content and message id;
 * it holds no logic.
 */
package com.android.gwi.mobilemedical.push.BaiduPush;

class BaiduConstant {
    //Constant KEY
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_CUSTOM_CONTENT = "custom_content";
    public static final String KEY_MESSAGE_ID="messageId";

}
