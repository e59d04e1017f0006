// Stand-in for MPAndroidChart (com.github.mikephil.charting 3.0.x), which is not served here.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

}
