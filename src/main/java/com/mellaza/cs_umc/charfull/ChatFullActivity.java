/*
 * Shows full-screen line charts of temperature and humidity from a FullScreenData passed in the
 * launching intent, with one chart visible at a time. onCreate reads the data and the requested
 * type and puts the opposite type on the toggle button's tag. setUpChart then styles both charts
 * and passes each series to setTemperatureData and setHumidityData, which post their work to the
 * main-thread handler. The temperature runnable ends by clicking the toggle, so changeGraph shows
 * the requested chart. Sub-station readings become extra lines, with humidity converted to
 * absolute humidity. The save button asks for storage permissions, then stores a screenshot of the
 * root layout.
 */
package com.mellaza.cs_umc.charfull;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.reviewresults.domain.FullScreenData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.Data;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.DataObj;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.DeviceData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.StationDatum;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.SubStationData;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.view.UMCToast;

import github.nisrulz.screenshott.ScreenShott;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ChatFullActivity extends GenericActivity {
    /**
     * Tag values for the toggle button and the values expected in the TYPE extra.
     */
    private static final int TEMP = 1;
    private static final int HUMMI = 2;
    /**
     * Intent extra keys: DATA carries a serializable FullScreenData and TYPE an int, TEMP or
     * HUMMI.
     */
    public static final String DATA = "data";
    public static final String TYPE = "type";
    private static final int RC_STORAGE = 1010;
    @BindView(R.id.chartTemp)
    LineChart mChartTemp;
    @BindView(R.id.chartHum)
    LineChart mChartHumidity;
    @BindView(R.id.buttonChange)
    Button mButtonChange;
    @BindView(R.id.buttonSave)
    Button mButtonSave;
    @BindView(R.id.textViewStationName1)
    TextView mTextViewStationOne;
    @BindView(R.id.textViewStationName2)
    TextView mTextViewStationTwo;
    @BindView(R.id.textViewTitle)
    TextView mTextViewTitle;
    @BindView(R.id.textViewStation)
    TextView mTextViewSensor;
    @BindView(R.id.imageButtonExitFull)
    ImageButton mImageButtonFull;
    @BindView(R.id.textViewYH)
    TextView mTextViewYH;
    @BindView(R.id.textViewY)
    TextView mTextViewY;
    /**
     * The layout that saveGraph captures as the screenshot.
     */
    @BindView(R.id.relative_root)
    RelativeLayout mRelativeLayoutRoot;
    /**
     * Created in onCreate on the main thread, so the posted chart updates run on that thread after
     * onCreate returns.
     */
    private Handler mHandler;
    /**
     * Title text set in onCreate and rewritten on each changeGraph.
     */
    private String mTitle;
    /**
     * Holds both series and their date lists; setUpChart reads it, and setHumidityData writes its
     * arguments back into it.
     */
    private FullScreenData mFullScreenData;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chat_full);
        ButterKnife.bind(this);
        // Without a DATA extra the type stays TEMP, and getIntExtra also falls back to TEMP when
        // TYPE is absent.
        int type = TEMP;
        if (getIntent().hasExtra(DATA)) {
            mFullScreenData = (FullScreenData) getIntent()
                .getSerializableExtra(DATA);
            type = getIntent().getIntExtra(TYPE, TEMP);
        }
        // Both sub-station labels start hidden; only the temperature runnable shows them, and only
        // for a sub-station it processes.
        mTextViewStationOne.setVisibility(View.GONE);
        mTextViewStationTwo.setVisibility(View.GONE);
        mHandler = new Handler();
        mTextViewSensor.setText(mFacade.getDeviceName());
        // The tag is set to the type not requested, because the temperature runnable later clicks
        // the button and changeGraph shows the type opposite the tag. For example, TEMP requested
        // gives tag HUMMI, so the click shows the temperature chart and sets the tag to TEMP.
        if (type == TEMP) {
            mButtonChange.setTag(HUMMI);
            mTextViewSensor.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.my_sensor_hu), null,
                null, null);
            mTextViewY.setVisibility(View.VISIBLE);
            mTitle = "Temperature graph";
        } else {
            mButtonChange.setTag(TEMP);
            mTextViewSensor.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.my_sensor), null,
                null, null);
            mTextViewYH.setVisibility(View.VISIBLE);
            mTitle = "Humidity graph";
        }
        mTextViewTitle.setText(mTitle);
        setUpChart();
    }

    /**
     * Both charts get the same styling: drag and zoom enabled, no grid background, no legend,
     * white left-axis labels and grid, and the right axis off. Each chart is then given its
     * series.
     */
    private void setUpChart() {
        mChartTemp.setDragEnabled(true);
        mChartTemp.setScaleEnabled(true);
        mChartTemp.setDrawGridBackground(false);
        // add data
        LineData data = new LineData();
        data.setValueTextColor(Color.WHITE);
        // An empty LineData here lets the posted runnables fetch it with getLineData and append
        // sets; if it were missing, they would find null and draw nothing.
        mChartTemp.setData(data);
        // get the legend (only possible after setting data)
        Legend l = mChartTemp.getLegend();
        l.setEnabled(false);
        XAxis xl = mChartTemp.getXAxis();
        xl.setDrawGridLines(false);
        xl.setEnabled(true);
        // Only the left axis shows values, and its axis line is transparent so just the white grid
        // lines and labels appear.
        YAxis leftAxis = mChartTemp.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setEnabled(true);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setGridColor(Color.WHITE);
        leftAxis.setTextColor(Color.WHITE);
        YAxis rightAxis = mChartTemp.getAxisRight();
        rightAxis.setEnabled(false);
        // The humidity chart gets the same setup as the temperature chart above.
        mChartHumidity.setDragEnabled(true);
        mChartHumidity.setScaleEnabled(true);
        mChartHumidity.setDrawGridBackground(false);
        // add data
        LineData dataHum = new LineData();
        dataHum.setValueTextColor(Color.WHITE);
        mChartHumidity.setData(dataHum);
        // get the legend (only possible after setting data)
        Legend lH = mChartHumidity.getLegend();
        lH.setEnabled(false);
        XAxis xlH = mChartHumidity.getXAxis();
        xlH.setDrawGridLines(false);
        xlH.setEnabled(true);
        YAxis leftAxisH = mChartHumidity.getAxisLeft();
        leftAxisH.setDrawGridLines(true);
        leftAxisH.setEnabled(true);
        leftAxisH.setAxisLineColor(Color.TRANSPARENT);
        leftAxisH.setGridColor(Color.WHITE);
        leftAxisH.setTextColor(Color.WHITE);
        YAxis rightAxisH = mChartHumidity.getAxisRight();
        rightAxisH.setEnabled(false);
        // Temperature is posted first, so its runnable, including the toggle click, runs before
        // the humidity runnable fills the other chart.
        setTemperatureData(mFullScreenData.getDataTemp(),
            mFullScreenData.getDateListTemp());
        setHumidityData(mFullScreenData.getDataHum(),
            mFullScreenData.getDateListHum());
    }

    /**
     * index picks the colour: 0 is temperature, 1 is humidity, 2 is the first sub-station and 3 the
     * second. Any other value keeps the temperature colour, so a third sub-station (index 4) is
     * drawn in that colour.
     */
    private LineDataSet createSet(int index) {
        // The label is not displayed because the legend is disabled; points are added later
        // through LineData.addEntry.
        LineDataSet set = new LineDataSet(null, "Dynamic Data");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        int color = ContextCompat.getColor(this, R.color.tempColor);
        switch (index) {
            case 0:
                color = ContextCompat.getColor(this, R.color.tempColor);
                break;
            case 1:
                color = ContextCompat.getColor(this, R.color.humColor);
                break;
            case 2:
                color = ContextCompat.getColor(this, R.color.urbanColor);
                break;
            case 3:
                color = ContextCompat.getColor(this, R.color.RuralColor);
                break;
        }
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(3f);
        set.setCircleRadius(7f);
        set.setFillAlpha(65);
        set.setFillColor(ColorTemplate.getHoloBlue());
        set.setHighLightColor(color);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(9f);
        set.setDrawValues(true);
        set.setCircleColorHole(color);
        // Cubic Bezier mode draws smoothed curves through the points instead of straight segments.
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        return set;
    }

    /**
     * Set 0 holds the device readings, and each sub-station gets its own set from index 1 upward.
     * X-axis labels are looked up in dateList. All the work runs in a posted Runnable, so this
     * method returns before anything is drawn.
     */
    public void setTemperatureData(final Data data,
        final List<String> dateList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LineData dataLine = mChartTemp.getLineData();
                L.debug("----date range-->>>>", dateList.toString());
                if (dataLine != null) {
                    // Each device reading with a non-null temperature and an index other than -1
                    // becomes a point at x = index; for example, index 3 with 21.5 gives (3,
                    // 21.5).
                    for (DeviceData datum : data.getDeviceData()) {
                        if (datum.getTemperature() != null
                            && datum.getIndex() != -1) {
                            // Set 0 is created on the first such reading, in the temperature
                            // colour.
                            ILineDataSet set = dataLine.getDataSetByIndex(
                                0);
                            if (set == null) {
                                set = createSet(0);
                                dataLine.addDataSet(set);
                            }
                            dataLine
                                .addEntry(new Entry(datum.getIndex(),
                                        (float) (datum.getTemperature() * 1.0)),
                                    0);
                        }
                    }
                    // With no plotted device reading, a single zero point creates set 0 so that
                    // sub-station sets still land at index 1 and up. addEntry needs the set at
                    // dataIndex to exist.
                    if (dataLine.getDataSetByIndex(0) == null) {
                        ILineDataSet set = dataLine.getDataSetByIndex(0);
                        if (set == null) {
                            set = createSet(0);
                            dataLine.addDataSet(set);
                        }
                        // A fresh set has 0 entries, so this adds the point (0, 0).
                        dataLine
                            .addEntry(new Entry(set.getEntryCount(), 0f), 0);
                    }
                    // Recomputes the data's value bounds before the chart itself is told to
                    // refresh.
                    dataLine.notifyDataChanged();
                    // let the chart know it's data has changed
                    mChartTemp.notifyDataSetChanged();
                    // limit the number of visible entries
                    mChartTemp.setVisibleXRangeMaximum(dateList.size());
                    XAxis xAxis = mChartTemp.getXAxis();
                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis.setTextColor(
                        ContextCompat.getColor(ChatFullActivity.this,
                            R.color.colorWhite));
                    xAxis.setDrawGridLines(false);
                    mChartTemp.getDescription().setText("");
                    // Rounds x and uses it as a position in dateList. For example, 2.6 rounds to 3
                    // and returns dateList.get(3); negative or too-large positions give an empty
                    // label.
                    xAxis.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value,
                            AxisBase axis) {
                            value = Math.round(value);
                            if (dateList.size() > value && value >= 0) {
                                return dateList.get((int) value);
                            }
                            return "";
                        }
                    });
                    xAxis.setLabelRotationAngle(-15f);
                    // Sub-station sets start at 1 because set 0 holds the device readings.
                    // dataIndex advances once per sub-station, whether or not that sub-station
                    // added points.
                    int dataIndex = 1;
                    for (StationDatum datum : data.getStationData()) {
                        for (SubStationData subStationData : datum
                            .getSubStations()) {
                            for (DataObj datastation : subStationData
                                .getData()) {
                                // Readings with index -1 are skipped; the rest are plotted at x =
                                // their index, with y from the parsed air temperature string.
                                if (datastation.getIndex() != -1) {
                                    ILineDataSet set = dataLine
                                        .getDataSetByIndex(dataIndex);
                                    if (set == null) {
                                        // createSet gets dataIndex + 1 so sub-station colours
                                        // start at index 2: dataIndex 1 uses the first sub-station
                                        // colour and dataIndex 2 the second.
                                        set = createSet(dataIndex + 1);
                                        dataLine.addDataSet(set);
                                    }
                                    dataLine.addEntry(new Entry(
                                            datastation.getIndex(),
                                            StringUtils.stringToFloat(
                                                datastation
                                                    .getAirTemperature())),
                                        dataIndex);
                                }
                            }
                            // The chart is refreshed after each sub-station, so its bounds and
                            // visible range include the points just added.
                            dataLine.notifyDataChanged();
                            // let the chart know it's data has changed
                            mChartTemp.notifyDataSetChanged();
                            // limit the number of visible entries
                            mChartTemp
                                .setVisibleXRangeMaximum(dateList.size());
                            // dataIndex 1 fills and shows the first label, and every later
                            // sub-station fills and shows the second, so with three sub-stations
                            // the second label ends up with the third name.
                            if (dataIndex == 1) {
                                L.debug("------->>",
                                    subStationData.getSubStationName());
                                mTextViewStationOne
                                    .setText(StringUtils.toTitleCase(
                                        subStationData.getSubStationName()));
                                mTextViewStationOne
                                    .setVisibility(View.VISIBLE);
                            } else {
                                L.debug("------->>",
                                    subStationData.getSubStationName());
                                mTextViewStationTwo
                                    .setText(StringUtils.toTitleCase(
                                        subStationData.getSubStationName()));
                                mTextViewStationTwo
                                    .setVisibility(View.VISIBLE);
                            }
                            dataIndex++;
                            XAxis xAxis1 = mChartTemp.getXAxis();
                            xAxis1.setPosition(
                                XAxis.XAxisPosition.BOTTOM);
                            xAxis1.setTextColor(
                                ContextCompat.getColor(ChatFullActivity.this,
                                    R.color.colorWhite));
                            xAxis1.setDrawGridLines(false);
                            mChartTemp.getDescription().setText("");
                        }
                    }
                    // performClick runs onButtonChange with the tag set in onCreate, so the
                    // requested chart is shown only after the temperature data is in place.
                    mChartTemp.requestFocus();
                    mButtonChange.performClick();
                }
            }
        });
    }

    /**
     * Fills the humidity chart the same way as setTemperatureData, with three differences. Device
     * points use humidity in the humidity colour, and sub-station points are absolute humidity
     * computed from air temperature and relative humidity. The sub-station labels' visibility is
     * left unchanged.
     */
    public void setHumidityData(final Data data,
        final List<String> dateList) {
        mFullScreenData.setDataHum(data);
        mFullScreenData.setDateListHum(dateList);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LineData dataLine = mChartHumidity.getLineData();
                if (dataLine != null) {
                    for (DeviceData datum : data.getDeviceData()) {
                        if (datum.getHumidity() != null && datum.getIndex() != -1) {
                            ILineDataSet set = dataLine.getDataSetByIndex(0);
                            if (set == null) {
                                // Device humidity uses index 1 in createSet, the humidity colour.
                                set = createSet(1);
                                dataLine.addDataSet(set);
                            }
                            dataLine
                                .addEntry(new Entry(datum.getIndex(),
                                        (float) (datum.getHumidity() * 1.0)),
                                    0);
                        }
                    }

                    // If no device reading was plotted, one point at (0, 0) creates set 0, so
                    // sub-station sets still start at index 1.
                    if (dataLine.getDataSetByIndex(0) == null) {
                        ILineDataSet set = dataLine.getDataSetByIndex(0);
                        if (set == null) {
                            set = createSet(0);
                            dataLine.addDataSet(set);
                        }
                        dataLine
                            .addEntry(new Entry(set.getEntryCount(), 0f), 0);
                    }
                    dataLine.notifyDataChanged();
                    // let the chart know it's data has changed
                    mChartHumidity.notifyDataSetChanged();
                    // limit the number of visible entries
                    mChartHumidity
                        .setVisibleXRangeMaximum(dateList.size());
                    XAxis xAxis2 = mChartHumidity.getXAxis();
                    xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
                    xAxis2.setTextColor(
                        ContextCompat.getColor(ChatFullActivity.this,
                            R.color.colorWhite));
                    xAxis2.setDrawGridLines(false);
                    mChartHumidity.getDescription().setText("");
                    xAxis2.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value,
                            AxisBase axis) {
                            value = Math.round(value);
                            if (dateList.size() > value && value >= 0) {
                                return dateList.get((int) value);
                            }
                            return "";
                        }
                    });
                    xAxis2.setLabelRotationAngle(-15f);
                    int dataIndex = 1;
                    for (StationDatum datum : data.getStationData()) {
                        for (SubStationData subStationData : datum
                            .getSubStations()) {
                            for (DataObj datastation : subStationData
                                .getData()) {
                                if (datastation.getIndex() != -1) {
                                    ILineDataSet set = dataLine
                                        .getDataSetByIndex(dataIndex);
                                    if (set == null) {
                                        set = createSet(dataIndex + 1);
                                        dataLine.addDataSet(set);
                                    }
                                    float humidity = getAbsoluteHumidity(
                                            StringUtils.stringToFloat(
                                                datastation
                                                    .getAirTemperature()),
                                            StringUtils.stringToFloat(
                                                datastation.getRelHumidity()));
                                    dataLine.addEntry(
                                        new Entry(datastation.getIndex(),
                                            humidity),
                                        dataIndex);
                                }
                            }
                            dataLine.notifyDataChanged();
                            // let the chart know it's data has changed
                            mChartHumidity.notifyDataSetChanged();
                            // limit the number of visible entries
                            mChartHumidity
                                .setVisibleXRangeMaximum(dateList.size());
                            // Only the label text changes here; visibility stays as the
                            // temperature runnable left it.
                            if (dataIndex == 1) {
                                mTextViewStationOne
                                    .setText(StringUtils.toTitleCase(
                                        subStationData.getSubStationName()));
                            } else {
                                mTextViewStationTwo
                                    .setText(StringUtils.toTitleCase(
                                        subStationData.getSubStationName()));
                            }
                            dataIndex++;
                            XAxis xAxis1 = mChartHumidity.getXAxis();
                            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
                            xAxis1.setTextColor(
                                ContextCompat.getColor(ChatFullActivity.this,
                                    R.color.colorWhite));
                            xAxis1.setDrawGridLines(false);
                            mChartHumidity.getDescription().setText("");
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.imageButtonExitFull)
    public void onFullScreenClick(View view) {
        finish();
    }

    @OnClick(R.id.buttonChange)
    public void onButtonChange(View view) {
        // The tag holds the type now shown (before the first click, the opposite of the requested
        // type), and changeGraph switches to the other one.
        changeGraph((Integer) view.getTag(), view);
    }

    @OnClick(R.id.buttonSave)
    public void onSaveImage() {
        // Saving happens inside the permission check, either at once or after the user grants both
        // permissions.
        requestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result on, so that the @AfterPermissionGranted method runs after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this again once RC_STORAGE is granted. The second call finds both
     * permissions present and saves, so the request branch runs only while one is still missing.
     */
    @AfterPermissionGranted(RC_STORAGE)
    private void requestPermission() {
        String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            saveGraph();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                getString(R.string.camera),
                RC_STORAGE, perms);
        }
    }

    /**
     * Converts air temperature in °C and relative humidity in percent into grams of water per
     * cubic metre. For example, 20 °C and 50 % give an exponent of 151.83 / 260.73 ≈ 0.582 and
     * 10^0.582 ≈ 3.82. Then 3.82 × 6.116 ≈ 23.38, × 0.5 ≈ 11.69, and × 216.68 / 293.15 ≈ 8.64
     * g/m³.
     */
    private float getAbsoluteHumidity(float temperature,
        float relativeHumidity) {
        // temperature (in C) -> absolute humidity [g/m^3]
        float absoluteHumidity = (float) Math
            .pow(10.0, 7.591386f * temperature / (240.7263f + temperature))
            * 6.116441f * relativeHumidity / 100.0f * 2.16679f * 100.0f
            / (temperature + 273.15f);
        return (absoluteHumidity);
    }

    /**
     * Saves a screenshot of the root layout to the pictures folder and reports the result in a
     * toast. The file name is the visible chart's type followed by the current time in
     * milliseconds.
     */
    private void saveGraph() {
        // The buttons are hidden before capture so they are not in the image, and the finally
        // block shows them again whether saving succeeds or throws.
        mButtonChange.setVisibility(View.GONE);
        mButtonSave.setVisibility(View.GONE);
        final Bitmap bitmap = ScreenShott.getInstance()
            .takeScreenShotOfRootView(mRelativeLayoutRoot);
        String fileName = "";
        // Any state other than the humidity chart being visible is named as temperature.
        if (mChartHumidity.getVisibility() == View.VISIBLE) {
            fileName = "Humidity" + System.currentTimeMillis();
        } else {
            fileName = "Temperature" + System.currentTimeMillis();
        }
        try {
            final File imageFile = ScreenShott.getInstance()
                .saveScreenshotToPicturesFolder(this, bitmap, fileName);
            UMCToast.show(this, getString(R.string.save_data_sucess_msg),
                "Info", Toast.LENGTH_LONG, Gravity.CENTER);
            L.debug("--------------->>>", imageFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            UMCToast.show(this, "The graph could not be saved.", "Info", Toast.LENGTH_LONG, Gravity.CENTER);
        } finally {
            mButtonChange.setVisibility(View.VISIBLE);
            mButtonSave.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both charts and both y-axis labels, then shows the opposite of typeData. TEMP shows
     * humidity and sets the tag to HUMMI; HUMMI shows temperature and sets the tag to TEMP. Any
     * other value leaves both charts hidden and the title unchanged.
     */
    private void changeGraph(int typeData, View v) {
        mChartTemp.setVisibility(View.GONE);
        mChartHumidity.setVisibility(View.GONE);
        mTextViewYH.setVisibility(View.GONE);
        mTextViewY.setVisibility(View.GONE);
        switch (typeData) {
            case TEMP:
                v.setTag(HUMMI);
                mChartHumidity.setVisibility(View.VISIBLE);
                ((Button) v).setText("Click here for Temperature");
                mTextViewSensor.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, R.drawable.my_sensor_hu),
                    null, null, null);
                mTextViewYH.setVisibility(View.VISIBLE);
                // Only the humidity branch sets its y-axis label text; the temperature branch just
                // makes its label visible.
                mTextViewYH.setText(Html
                    .fromHtml("Absolute Humidity (g/m<sup><small>3</small></sup>)"));
                mTitle = "Humidity Graph";
                break;
            case HUMMI:
                v.setTag(TEMP);
                mChartTemp.setVisibility(View.VISIBLE);
                ((Button) v).setText("Click here for Humidity");
                mTitle = "Temperature Graph";
                mTextViewSensor.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(this, R.drawable.my_sensor), null,
                    null, null);
                mTextViewY.setVisibility(View.VISIBLE);
                break;
        }
        v.setEnabled(true);
        mTextViewTitle.setText(mTitle);
    }
}
