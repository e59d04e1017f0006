// Stand-in for MPAndroidChart (com.github.mikephil.charting 3.0.x), which is not served here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> mValues;
    private int mColor = ColorTemplate.getHoloBlue();

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
    }

    public int getEntryCount() { return mValues.size(); }

    public T getEntryForIndex(int index) { return mValues.get(index); }

    public boolean addEntry(T e) { return mValues.add(e); }

    public void setColor(int color) { mColor = color; }

    public int getColor() { return mColor; }

    /**
     * This and the next four setters store nothing here; the library keeps each value.
     */
    public void setAxisDependency(YAxis.AxisDependency dependency) { }

    public void setValueTextColor(int color) { }

    public void setValueTextSize(float size) { }

    public void setDrawValues(boolean enabled) { }

    public void setHighLightColor(int color) { }
}
