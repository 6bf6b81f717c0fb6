/*
 * Receives parse outcomes; JsonParser calls only onParserFailed, passing -1 for empty input or the
 * reply's resultCode.
 */
package com.android.gwi.mobilemedical.utils;

public interface ParserResultListener {

    public void onParserSuccess();

    public void onParserFailed(int resultCode);

    public void onNetCrash();

}
