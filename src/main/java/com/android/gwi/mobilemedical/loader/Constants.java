/*
 * Error codes that DownLoaderTask passes to onLoaderError, so a failed download can be told apart
 * from a cancelled one.
 */
package com.android.gwi.mobilemedical.loader;

class Constants {

    public static final int MSG_DOWNLOAD_CANCEL = 2007;
    public static final int MSG_DOWNLOAD_EXCEPTION = 2008; 

}
