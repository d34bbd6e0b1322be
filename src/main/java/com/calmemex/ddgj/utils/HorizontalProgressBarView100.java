/*
 * Keeps a value num from 0 to 100 and sets it from the x of every touch event. Each change redraws
 * the fill to match, but the value goes to the callback only when the finger lifts.
 */
package com.calmemex.ddgj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal slider from 0 to 100: dragging moves the fill, and lifting the finger reports the value.
 */
public class HorizontalProgressBarView100 extends View {

    public interface HorizontalProjectCallBack100 {
        void returnNum(float num);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float num;
    private HorizontalProjectCallBack100 callBack;

    public HorizontalProgressBarView100(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(HorizontalProjectCallBack100 callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both bars fill the middle third of the view's height, and the fill's width is num
        // percent of the view's width.
        float top = getHeight() / 3f, bottom = getHeight() * 2 / 3f;
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawRect(0, top, getWidth(), bottom, paint);
        paint.setColor(Color.parseColor("#2CBFC4"));
        canvas.drawRect(0, top, getWidth() * num / 100, bottom, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, width 400 and x 100 give 25. An x beyond either edge is clamped to 0 or
        // 100, and max(1, width) avoids dividing by zero before layout.
        num = Math.max(0, Math.min(100, event.getX() * 100 / Math.max(1, getWidth())));
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP && callBack != null) {
            callBack.returnNum(num);
        }
        return true;
    }
}
