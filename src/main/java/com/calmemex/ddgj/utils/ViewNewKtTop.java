/*
 * Draws one filled, anti-aliased circle in the upColorRed colour resource, and takes its size from
 * the parent's measure spec. Every constructor chains to the three-argument one, which calls init.
 * That way backPaint exists before onDraw can run. onMeasure routes both dimensions through the
 * static getDefaultSize below.
 */
package com.calmemex.ddgj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.calmemex.ddgj.R;

public class ViewNewKtTop extends View {
    private Paint backPaint;
    private int goalColor;

    public ViewNewKtTop(Context context) {
        this(context, null);
    }

    public ViewNewKtTop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewNewKtTop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init must run here, because onDraw uses backPaint without a null check.
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * AT_MOST and EXACTLY both take the full spec size, so wrap_content fills the space the parent
     * offers. UNSPECIFIED falls back to the suggested minimum, which is 0 when no minimum size or
     * background is set.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case View.MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    //初始化
    private void init(Context context) {
        // The colour is resolved once, and the same Paint is reused on every draw instead of being
        // allocated per frame.
        goalColor = ContextCompat.getColor(context, R.color.upColorRed);
        //初始化后侧大圆画笔
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(goalColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The coordinates are raw pixels, not dp, so the circle is always 180px across whatever
        // the density. Any part outside the view's bounds is clipped.
        canvas.drawCircle(90,90,90,backPaint);
    }

}
