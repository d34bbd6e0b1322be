// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by a registry): only the members the app calls;
// a highlighted value (the stand-in highlights nothing).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
