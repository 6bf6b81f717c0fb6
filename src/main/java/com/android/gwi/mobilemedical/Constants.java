/*
 * Message codes that UpdateHandler switches on, so each value must stay distinct.
 */
package com.android.gwi.mobilemedical;

/**
 * The chained values resolve to 10003, 10004 and 10005, then 10007 through 10010, leaving 10006
 * unused.
 */
public class Constants {


    /**
     * 下载更新错误
     */
    public static final int MSG_UPDATE_APP_ERROR = 10003;
    /**
     * 下载更新进度更改
     */
    public static final int MSG_PROGRESS_UPDATE  = 10004;
    /**
     * 下载更新成功
     */
    public static final int MSG_DOWNLOAD_APP_FINISH = MSG_PROGRESS_UPDATE + 1;
    /**
     * 检查版本失败
     */
    public static final int MSG_VERSION_CHECK_ERROR = MSG_DOWNLOAD_APP_FINISH + 2;
    /**
     * 检查版本有更新
     */
    public static final int MSG_VERSION_UPDATE_NEED = MSG_VERSION_CHECK_ERROR + 1;
    /**
     * 更新终止
     */
    public static final int MSG_VERSION_UPDATE_IGNORE = MSG_VERSION_UPDATE_NEED + 1;
    /**
     * 开始更新检测
     */
    public static final int MSG_VERSION_UPDATE_CHECK = MSG_VERSION_UPDATE_IGNORE + 1;

}
