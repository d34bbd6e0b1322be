/*
 * Draws a two-colour ring for the share set through setSweepAngleRed, in the same way as
 * InspectionDetailsNumberViewOne, but the second paint has a different RGB and the split arc
 * starts at 260°. The setter computes both angles and calls invalidate; onDraw draws a single full
 * ring when red is 0 or 360, otherwise a red arc then a shorter second arc.
 */
package com.dy.safetyinspection.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/*
 * 检查未通过 隐患可视化数据
 */

public class InspectionDetailsNumberViewYixiufu extends View {
    private Paint paintRed, paintBlue;//红色 未隐患整改通过
    private int padSize = 40;


    private int sweepAngleRed = 0, sweepAngleBlue = 0;

    public InspectionDetailsNumberViewYixiufu(Context context) {
        super(context);
        init();
    }

    public InspectionDetailsNumberViewYixiufu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InspectionDetailsNumberViewYixiufu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        paintBlue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBlue.setARGB(255, 63, 188, 75);
        paintBlue.setStyle(Paint.Style.STROKE);  // 设置描边
        paintBlue.setDither(true); // 设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满
        paintBlue.setStrokeWidth(40);// 画线宽度

        paintRed = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRed.setARGB(255, 237, 72, 73);
        paintRed.setStyle(Paint.Style.STROKE);  // 设置描边
        paintRed.setDither(true); // 设定是否使用图像抖动处理，会使绘制出来的图片颜色更加平滑和饱满
        paintRed.setStrokeWidth(40);// 画线宽度
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The 40 px inset equals the stroke width, keeping the outer half of the stroke inside the
        // view.
        RectF oval = new RectF(padSize, padSize, getWidth() - padSize, getHeight() - padSize);
        //角度：0/360 右 90 下 180 左 270 上
        if (sweepAngleRed == 0) {
            canvas.drawArc(oval, 0, 360, false, paintBlue);
        } else if (sweepAngleRed == 360) {
            canvas.drawArc(oval, 0, 360, false, paintRed);
        } else {
            // Example: share 0.5 gives red 180 from 260° to 440°, then the other paint from 445°
            // sweeping 170, with 5° gaps at both joins.
            canvas.drawArc(oval, 260, sweepAngleRed, false, paintRed);
            if (sweepAngleBlue > 10) {
                canvas.drawArc(oval, 260 + sweepAngleRed + 5, sweepAngleBlue - 10, false, paintBlue);
            }
        }
    }


    /**
     * 设置隐患整改通过数量 红色
     *
     * @param bili 占总数
     */
    public void setSweepAngleRed(double bili) {
        if (bili == 0) {//0 全部蓝
            sweepAngleRed = 0;
            sweepAngleBlue = 360;
        } else if (bili == 1) {//1 全部red
            sweepAngleRed = 360;
            sweepAngleBlue = 0;
        } else {//其他 部分蓝
            // Truncation can turn a share near 0 into 0, which onDraw shows as a full ring in the
            // second paint; a second angle of 10 or less is skipped.
            sweepAngleRed = (int) (360 * bili);
            sweepAngleBlue = 360 - sweepAngleRed;
        }
        invalidate();
    }

}
