// Stand-in for MPAndroidChart (com.github.mikephil.charting 3.0.x), which is not served here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    /**
     * The library defaults to 2.5, clamps setLineWidth to 0–10, converts to pixels.
     */
    private float mLineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) { super(values, label); }

    public void setMode(Mode mode) { }

    public void setLineWidth(float width) { mLineWidth = width; }

    @Override
    public float getLineWidth() { return mLineWidth; }

    public void setCircleRadius(float radius) { }

    public void setCircleColor(int color) { }

    public void setCircleColorHole(int color) { }

    public void setFillColor(int color) { }

    public void setFillAlpha(int alpha) { }
}
