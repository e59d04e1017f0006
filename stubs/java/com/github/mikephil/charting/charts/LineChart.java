// Stand-in for MPAndroidChart (com.github.mikephil.charting 3.0.x), which is not served here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnDrawListener;

/** A plain line chart: axes, one polyline per data set, at most mVisibleXMax x units shown from mViewLeft. */
public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(), mAxisRight = new YAxis();
    /**
     * The legend holds its settings but onDraw never draws it, while MPAndroidChart draws a legend
     * by default.
     */
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    private float mVisibleXMax = Float.MAX_VALUE, mViewLeft = -Float.MAX_VALUE;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() { return mData; }

    public LineData getLineData() { return mData; }

    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        postInvalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXMax = maxXRange;
        postInvalidate();
    }

    /** Puts xValue at the left edge; the y range always shows all data, so yValue moves nothing. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // MPAndroidChart also centres the viewport on yValue; here only the left edge moves.
        mViewLeft = xValue;
        postInvalidate();
    }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public Legend getLegend() { return mLegend; }

    public Description getDescription() { return mDescription; }

    /**
     * These four setters ignore their arguments and the view handles no touch, whereas
     * MPAndroidChart acts on each, for example turning drag-to-pan and pinch-zoom gestures on or
     * off.
     */
    public void setOnDrawListener(OnDrawListener listener) { }

    public void setDragEnabled(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setDrawGridBackground(boolean enabled) { }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (mData == null) return;
        boolean empty = mData.getEntryCount() == 0;
        float xMin = empty ? 0 : mData.getXMin(), xMax = empty ? 1 : mData.getXMax();
        float yMin = empty ? 0 : mData.getYMin(), yMax = empty ? 1 : mData.getYMax();
        if (xMax <= xMin) { xMin -= 1; xMax += 1; }
        if (yMax <= yMin) { yMin -= 1; yMax += 1; }
        float pad = (yMax - yMin) * 0.1f;
        yMin -= pad;
        yMax += pad;
        float range = Math.min(xMax - xMin, mVisibleXMax);
        mViewLeft = Math.max(xMin, Math.min(mViewLeft, xMax - range));

        float ts = 10 * getResources().getDisplayMetrics().density;
        mPaint.setTextSize(ts);
        float yLabelW = mPaint.measureText(mAxisLeft.getFormattedLabel(yMax)) + ts / 2;
        boolean xOn = mXAxis.isEnabled(), xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float l = mAxisLeft.isEnabled() ? yLabelW : ts / 2, r = getWidth() - (mAxisRight.isEnabled() ? yLabelW : ts / 2);
        float t = xOn && !xBottom ? 2.5f * ts : ts / 2, b = getHeight() - (xOn && xBottom ? 2.5f * ts : ts / 2);
        if (r <= l || b <= t) return;
        float xPerPixel = range / (r - l);

        // y axes: labels, horizontal grid, axis lines
        mPaint.setStrokeWidth(1);
        for (int i = 0; i <= 4; i++) {
            float v = yMin + i * (yMax - yMin) / 4, py = b - (v - yMin) / (yMax - yMin) * (b - t);
            if (mAxisLeft.isDrawGridLinesEnabled() && mAxisLeft.isEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                c.drawLine(l, py, r, py, mPaint);
            }
            drawYLabel(c, mAxisLeft, v, l - ts / 4, py + ts / 3, Paint.Align.RIGHT);
            drawYLabel(c, mAxisRight, v, r + ts / 4, py + ts / 3, Paint.Align.LEFT);
        }
        if (mAxisLeft.isEnabled()) { mPaint.setColor(mAxisLeft.getAxisLineColor()); c.drawLine(l, t, l, b, mPaint); }
        if (mAxisRight.isEnabled()) { mPaint.setColor(mAxisRight.getAxisLineColor()); c.drawLine(r, t, r, b, mPaint); }

        // x axis: formatted labels at whole x steps, vertical grid, axis line
        if (xOn) {
            float step = Math.max(1, (float) Math.ceil(range / 5)), ay = xBottom ? b : t;
            mPaint.setColor(mXAxis.getAxisLineColor());
            c.drawLine(l, ay, r, ay, mPaint);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (float x = (float) Math.ceil(mViewLeft / step) * step; x <= mViewLeft + range + 1e-3f; x += step) {
                float px = l + (x - mViewLeft) / xPerPixel, py = xBottom ? b + 1.5f * ts : t - ts;
                if (mXAxis.isDrawGridLinesEnabled()) { mPaint.setColor(mXAxis.getGridColor()); c.drawLine(px, t, px, b, mPaint); }
                mPaint.setColor(mXAxis.getTextColor());
                c.save();
                c.rotate(mXAxis.getLabelRotationAngle(), px, py);
                c.drawText(mXAxis.getFormattedLabel(x), px, py, mPaint);
                c.restore();
            }
        }

        // data sets, clipped to the content area
        c.save();
        c.clipRect(l, t, r, b);
        mPaint.setStyle(Paint.Style.STROKE);
        // Each set is drawn as a bare polyline, with a circle only when it has a single entry,
        // whereas MPAndroidChart's line data sets by default also mark every point with a circle
        // and its value.
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = l + (e.getX() - mViewLeft) / xPerPixel, py = b - (e.getY() - yMin) / (yMax - yMin) * (b - t);
                if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
                if (set.getEntryCount() == 1) path.addCircle(px, py, set.getLineWidth(), Path.Direction.CW);
            }
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            c.drawPath(path, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        c.restore();

        if (!mDescription.getText().isEmpty()) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(mDescription.getText(), r, b - ts / 2, mPaint);
        }
    }

    private void drawYLabel(Canvas c, YAxis axis, float v, float x, float y, Paint.Align align) {
        if (!axis.isEnabled()) return;
        mPaint.setColor(axis.getTextColor());
        mPaint.setTextAlign(align);
        c.drawText(axis.getFormattedLabel(v), x, y, mPaint);
    }
}
