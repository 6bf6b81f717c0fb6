/*
 * Uses the platform's horizontal bar style and paints its progress value on top, after the bar
 * itself.
 */
package com.android.gwi.mobilemedical.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条, 在进度上显示百分比数字
 */
public class NumberProgressBar extends ProgressBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // 14 scaled pixels, so the text follows the user's font size setting.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The value is shown as is; it reads as a percentage only when max is 100.
        String text = getProgress() + "%";
        float x = (getWidth() - mTextPaint.measureText(text)) / 2;
        // ascent is negative, so this centres the text vertically: height 40, ascent -13, descent
        // 3 give y = 25.
        float y = (getHeight() - mTextPaint.ascent() - mTextPaint.descent()) / 2;
        canvas.drawText(text, x, y, mTextPaint);
    }
}
