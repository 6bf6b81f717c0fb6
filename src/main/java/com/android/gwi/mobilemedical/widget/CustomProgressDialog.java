/*
 * A plain ProgressDialog, with a static helper that accepts null and dismisses only when showing.
 */
package com.android.gwi.mobilemedical.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    /**
     * 取消正在显示的进度对话框
     */
    public static void cancel(CustomProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
