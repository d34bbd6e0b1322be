/*
 * Draws a radar animation: a fixed background bitmap with a second bitmap on top, rotated about
 * the view centre by nowLineNum degrees. Both bitmaps are decoded at construction and stretched to
 * the view size on the first onDraw. That first draw also starts a ValueAnimator whose updates set
 * the angle and call invalidate, which triggers the next onDraw. Attach and detach restart and
 * cancel the animator.
 */
package com.calmemex.ddgj.activity.device.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.calmemex.ddgj.R;

// 雷达扫描动画
public class RadarView extends View {

    Paint ranadbgPaint;
    Paint ranadTopBgPaint;
    Bitmap ranad_bg;
    Bitmap ranad_topbg;
    boolean isfirst = true;

    public RadarView(Context context) {
        super(context);
        init();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ranadbgPaint = new Paint();
        ranadTopBgPaint = new Paint();
        ranad_bg = BitmapFactory.decodeResource(getResources(), R.drawable.ranad_bg);
        ranad_topbg = BitmapFactory.decodeResource(getResources(), R.drawable.ranad_top_bg);
    }

    private int nowLineNum = 0;//扫描层当前旋转角度
    /**
     * Null until the first onDraw calls setStepNum, so onAttachedToWindow has nothing to start
     * before then.
     */
    private ValueAnimator animator;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Scaling waits for the first draw because getWidth() and getHeight() are 0 before layout.
        // It runs only once, so later size changes keep the first size, and the animator first
        // starts only from here.
        if (isfirst) {
            isfirst = false;
            ranad_bg = changeBitmapSize(ranad_bg, (int) (getWidth() * 1.0f), (int) (getHeight() * 1.0f));
            ranad_topbg = changeBitmapSize(ranad_topbg, (int) (getWidth() * 1.0f), (int) (getHeight() * 1.0f));
            setStepNum();
        }

        canvas.drawBitmap(ranad_bg, 0, 0, ranadbgPaint);
        canvas.save();
        // Rotating about the centre spins the top layer in place, and save/restore keep the
        // rotation to this one bitmap.
        canvas.rotate(nowLineNum, getWidth() / 2, getHeight() / 2);
        canvas.drawBitmap(ranad_topbg, 0, 0, ranadTopBgPaint);
        canvas.restore();
    }

    //Matrix 方式 根据控件大小，缩放图
    private  Bitmap changeBitmapSize(Bitmap bitmapOrg, int newWidth,
                                          int newHeight) {

        // 获得图片的宽高
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // Width and height are scaled independently, so the aspect ratio is not kept; for example,
        // 200x200 into a 400x300 view scales by 2.0 and 1.5.
        matrix.postScale(scaleWidth, scaleHeight);

        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,
                matrix, true);

        int width1 = newbm.getWidth();
        int height1 = newbm.getHeight();

        return newbm;
    }


    public void setStepNum() {
        // The angle falls linearly from 360 to 0, a counterclockwise sweep of about 0.1 degree per
        // millisecond.
        animator = ValueAnimator.ofInt(360, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                nowLineNum = ((Integer) animation.getAnimatedValue());
                invalidate();
            }
        });
        animator.setDuration(3500);
        // The first run plus 20000 repeats at 3.5 s each last about 19.4 hours, after which the
        // angle stays at 0.
        animator.setRepeatCount(20000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach has cancelled the animator, this restarts it from 360, and the isStarted
        // check leaves a running animator alone.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }


}
