/*
 * Shows a message as a short-duration toast from any context.
 */
package com.android.gwi.mobilemedical.utils;

import android.content.Context;
import android.widget.Toast;

public class GWIToast {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
