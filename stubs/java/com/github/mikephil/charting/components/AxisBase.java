// Stand-in for MPAndroidChart (com.github.mikephil.charting 3.0.x), which is not served here.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Locale;

public abstract class AxisBase {
    private boolean mEnabled = true, mDrawGridLines = true;
    private int mTextColor = Color.BLACK, mGridColor = Color.GRAY, mAxisLineColor = Color.GRAY;
    private IAxisValueFormatter mValueFormatter;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setTextColor(int color) { mTextColor = color; }

    public int getTextColor() { return mTextColor; }

    public void setGridColor(int color) { mGridColor = color; }

    public int getGridColor() { return mGridColor; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public int getAxisLineColor() { return mAxisLineColor; }

    public void setValueFormatter(IAxisValueFormatter f) { mValueFormatter = f; }

    /** The label for value: the formatter's text, else the value with one decimal. */
    public String getFormattedLabel(float value) {
        // The library's version takes an index into the axis entries, and without a set formatter
        // it uses its default formatter, not one decimal.
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value, this)
                : String.format(Locale.US, "%.1f", value);
    }
}
