/*
 * Converts dp and sp sizes into pixels through the static TypedValue.applyDimension. That method
 * multiplies by the density or scaledDensity from the given display metrics.
 */
package com.calmemex.ddgj.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 单位转换
 */
public class UnitUtil {
    /**
     * dp转换成px
     * @param context 上下文
     * @param dp dp值
     * @return px值
     */
    public static float dp2Px(Context context, float dp) {

        // A null context yields 0 instead of throwing. Otherwise 16dp at density 2.0 gives 32.0px.
        if (context == null) {
            return 0;
        }
        // The instance is only used to reach a static constant; applyDimension itself is static.
        TypedValue typedValue = new TypedValue();
        return TypedValue.applyDimension(typedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    /**
     * sp转换成px
     * @param context 上下文
     * @param sp sp值
     * @return px值
     */
    public static float sp2Px(Context context, float sp) {
        TypedValue typedValue = new TypedValue();
        return TypedValue.applyDimension(typedValue.COMPLEX_UNIT_SP, sp, context.getResources()
                .getDisplayMetrics());
    }

    public static int dpToPx(float dp, Resources resources) {
        // The cast truncates toward zero, so 10dp at density 1.5 gives 15, and 0.5dp at 1.5 gives
        // 0.75, which becomes 0.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }
}
