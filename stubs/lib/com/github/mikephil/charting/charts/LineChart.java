// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls;
// the line is drawn as a plain polyline over the value range, with the x axis labels under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * Draws a plain polyline with dots, x labels under it and the left axis's truncated top and bottom
 * values, where the library also draws grids, a legend and a description.
 */
public class LineChart extends Chart<LineData> {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float label = xAxis.getTextSize() * density;
        float left = getPaddingLeft() + label, top = getPaddingTop() + label;
        float w = getWidth() - getPaddingRight() - left, h = getHeight() - getPaddingBottom() - 2 * label - top;
        // Unlike the library, the y range is just the data's own min and max, with any y axis
        // minimum ignored, and the right axis is never drawn.
        float minX = xAxis.getAxisMinimum(), maxX = minX + 1, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minY > maxY || w <= 0 || h <= 0) {
            return;
        }
        float spanY = maxY > minY ? maxY - minY : 1;
        mPaint.setTextSize(label);
        mPaint.setTextAlign(Paint.Align.CENTER);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            mPaint.setColor(xAxis.getTextColor());
            for (float x = minX; x <= maxX; x += Math.max(1f, xAxis.getGranularity())) {
                canvas.drawText(xAxis.getFormattedLabel(x), left + w * (x - minX) / (maxX - minX), top + h + 1.5f * label, mPaint);
            }
        }
        if (axisLeft.isEnabled()) {
            mPaint.setColor(axisLeft.getTextColor());
            canvas.drawText(String.valueOf((int) maxY), left / 2, top, mPaint);
            canvas.drawText(String.valueOf((int) minY), left / 2, top + h, mPaint);
        }
        for (LineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            float px = 0, py = 0;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = left + w * (e.getX() - minX) / (maxX - minX);
                float y = top + h - h * (e.getY() - minY) / spanY;
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, mPaint);
                }
                canvas.drawCircle(x, y, set.getCircleSize() * density, mPaint);
                px = x;
                py = y;
            }
        }
    }
}
