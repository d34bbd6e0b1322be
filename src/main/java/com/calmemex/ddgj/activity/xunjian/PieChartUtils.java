/*
 * Configures an MPAndroidChart PieChart as a percent donut with one slice per label. init stores
 * the chart in a static field, applies the hole, rotation and legend styling, and calls setData.
 * setData pairs the label array with the float list and attaches the entries to that stored chart.
 * Because the chart is shared statically, setData works only after init has assigned it, and each
 * later init call retargets it.
 */
package com.calmemex.ddgj.activity.xunjian;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class PieChartUtils {

    /**
     * Set by init and read by setData; it holds the last chart passed in, so it keeps a reference
     * to that view.
     */
    private static PieChart mChart;

    public static void init(Context context, PieChart chart, List<Float> mChartFloat,String centerText,String[] mChartValuesArray) {
        mChart = chart;

        // With percent values on, each slice shows its share of the sum together with the
        // PercentFormatter set in setData, e.g. values 1, 1 and 2 show as 25, 25 and 50 percent.
        mChart.setUsePercentValues(true);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 5);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setCenterText(centerText);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // The transparent ring is 3 percent of the radius wider than the hole, which leaves a thin
        // translucent band around the white center.
        chart.setHoleRadius(38f);
        chart.setTransparentCircleRadius(41f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // Must run after mChart is assigned above, because setData writes into the static field
        // rather than into the parameter.
        setData(mChartValuesArray,mChartFloat);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
        chart.animateY(1400);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(5f);

        // entry label styling
        chart.setEntryLabelColor(Color.WHITE);
        chart.setEntryLabelTextSize(12f);
    }


    /**
     * 设置饼状图信息
     */
    private static void setData(String[] mChartValuesArray,List<Float> mChartFloat) {

        ArrayList<PieEntry> entries = new ArrayList<>();

        // One entry per label. mChartFloat must hold at least as many values as the label array.
        // Since i is below the length, the modulo leaves i unchanged.
        for (int i = 0; i < mChartValuesArray.length; i++) {
            entries.add(new PieEntry(mChartFloat.get(i), mChartValuesArray[i % mChartValuesArray.length]));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // Only three colors are supplied and the data set reuses them by index, so a fourth slice
        // takes the first color again.
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(Color.rgb(100, 221, 23));
        colors.add(Color.rgb(225, 109, 0));
        colors.add(Color.rgb(213, 0, 0));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
    }



    /**
     * Builds two-part styled text: the first 14 characters are enlarged 1.7 times, the middle span
     * is gray and shrunk to 0.8, and the last 14 characters are italic and holo blue.
     */
    private static SpannableString generateCenterSpannableText() {

        SpannableString s = new SpannableString("MPAndroidChart\ndeveloped by Jordan Example");
        s.setSpan(new RelativeSizeSpan(1.7f), 0, 14, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 14, s.length() - 15, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, s.length() - 15, 0);
        s.setSpan(new RelativeSizeSpan(.8f), 14, s.length() - 15, 0);
        s.setSpan(new StyleSpan(Typeface.ITALIC), s.length() - 14, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(ColorTemplate.getHoloBlue()), s.length() - 14, s.length(), 0);
        return s;
    }
}
