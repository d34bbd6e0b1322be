// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls;
// a y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
