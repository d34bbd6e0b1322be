// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls;
// the chart's description text, kept and not drawn.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
