/*
 * Draws a gauge arc: a blue track of 185° with a red arc laid over it from the same start, whose
 * length comes from the share given to setSweepAngleRed. Both paints use round caps, so the arc
 * ends are rounded.
 */
package com.dy.safetyinspection.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/*
 * 检查完 任务模块
 */

public class InspectionDetailsNumberViewTwo extends View {
    private Paint paintRed, paintBlue;//红色 未隐患整改通过
    private int padSize = 40;


    private int sweepAngleRed = 0, sweepAngleBlue = 0;

    public InspectionDetailsNumberViewTwo(Context context) {
        super(context);
        init();
    }

    public InspectionDetailsNumberViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InspectionDetailsNumberViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paintBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBlue.setARGB(255, 72, 101, 246);
        paintBlue.setStyle(Paint.Style.STROKE);  // 设置描边
        paintBlue.setDither(true); // 设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满
        paintBlue.setStrokeWidth(40);// 画线宽度
        paintBlue.setStrokeCap(Paint.Cap.ROUND);

        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setARGB(255, 237, 72, 73);
        paintRed.setStyle(Paint.Style.STROKE);  // 设置描边
        paintRed.setDither(true); // 设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满
        paintRed.setStrokeWidth(40);// 画线宽度
        paintRed.setStrokeCap(Paint.Cap.ROUND);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bottom edge lies at 2 * height - 120, putting the oval's centre 40 px above the
        // view's bottom, so only its upper part is visible; the arc runs from 175° round to 360°.
        RectF oval = new RectF(padSize, padSize, getWidth() - padSize, getHeight()*2 - padSize*3);
        //角度：0/360 右 90 下 180 左 270 上
        canvas.drawArc(oval, 175, 185, false, paintBlue);
        canvas.drawArc(oval, 175, sweepAngleRed, false, paintRed);
    }


    /**
     * 设置隐患整改通过数量 红色
     *
     * @param bili 占总数
     */
    public void setSweepAngleRed(double bili) {
        if (bili == 0) {//0
            sweepAngleRed = 0;
        } else if (bili == 1) {//1
            sweepAngleRed = 185;
        } else {//其他
            // The share is scaled to the 185° track; for example 0.5 gives (int) 92.5 = 92.
            sweepAngleRed = (int) (185 * bili);
        }
        invalidate();
    }

}
