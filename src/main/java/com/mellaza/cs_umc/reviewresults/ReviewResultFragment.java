/*
 * Draws temperature and humidity line charts that compare the device's readings with up to two
 * weather stations picked from a city list and a reference list. It is the view side of a
 * presenter pair: onCreateView builds the charts and a ReviewResultPresenter, and the view
 * callbacks fill the station lists, the state spinner and the charts. A Done click or a String
 * date event on EventBus asks the presenter for sensor data. Station and summary events arrive
 * only between onStart and onStop and go back to the presenter. One toggle button's tag records
 * which chart is shown, and FullScreenData gathers the latest data and date lists for the
 * full-screen activity.
 */
package com.mellaza.cs_umc.reviewresults;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnDrawListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellaza.cs_umc.GenericFragment;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.charfull.ChatFullActivity;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.reviewresults.domain.FullScreenData;
import com.mellaza.cs_umc.reviewresults.domain.StationData;
import com.mellaza.cs_umc.reviewresults.domain.SubStation;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.Data;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.DataObj;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.DeviceData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.StationDatum;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.StationSummaryData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.SubStationData;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.ScreenIdentity;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.util.UIUtils;
import com.mellaza.cs_umc.view.ExpandableHeightListView;
import com.mellaza.cs_umc.view.UMCToast;

import github.nisrulz.screenshott.ScreenShott;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ReviewResultFragment extends GenericFragment implements View.OnClickListener,
        ReviewResultContract.ReviewResultView, AdapterView.OnItemClickListener,
        View.OnTouchListener, EasyPermissions.PermissionCallbacks {
    /**
     * TEMP and HUMMI have three uses: they are the change button's tag (the chart now shown), the
     * type extra for the full-screen activity, and colour cases 1 and 2 in createSet.
     */
    private static final int TEMP = 1;
    private static final int HUMMI = 2;

    @BindView(R.id.lineChartTemp)
    LineChart mChartTemp;

    @BindView(R.id.lineChartHumu)
    LineChart mChartHumidity;

    @BindView(R.id.listViewCity)
    ExpandableHeightListView mListView;

    @BindView(R.id.listViewRef)
    ExpandableHeightListView mListViewRef;

    @BindView(R.id.scrollView)
    ScrollView mScrollView;

    @BindView(R.id.buttonChange)
    Button mButtonChange;

    @BindView(R.id.buttonSave)
    Button mButtonSave;

    @BindView(R.id.textViewType)
    TextView mTextViewType;

    @BindView(R.id.textViewSensor)
    TextView mTextViewSensor;

    @BindView(R.id.textViewStationOne)
    TextView mTextViewStationOne;

    @BindView(R.id.textViewStationTwo)
    TextView mTextViewStationTwo;

    @BindView(R.id.layoutCity)
    RelativeLayout mLayoutCity;

    @BindView(R.id.editTextSearch)
    EditText mEditTextSearch;

    @BindView(R.id.layoutSearch)
    RelativeLayout mRelativeLayoutSearch;

    @BindView(R.id.linearGrahp)
    LinearLayout mLinearLayoutGraph;

    @BindView(R.id.spinnerStates)
    Spinner mSpinner;

    /**
     * Created in onCreateView rather than handed in through setPresenter, so it is null until the
     * view has been built.
     */
    private ReviewResultContract.ReviewResultPresenter mPresenter;
    /**
     * Created in onCreateView on the main thread, so the chart updates it posts run on the main
     * looper after the current callback returns.
     */
    private Handler mHandler;
    private CityListAdapter mCityListAdapter;
    private CityListAdapter mRefListAdapter;
    /**
     * Created afresh in onStationSummaryData. setTemperatureData and setHumidityData dereference
     * it, so they depend on that event arriving before them.
     */
    private FullScreenData mFullScreenData;

    /**
     * URBAN is used only as colour case 3 in createSet.
     */
    private static final int RURAL = 4;
    private static final int URBAN = 3;

    /**
     * Counts the stations selected across both lists together, so it stays between 0 and 2;
     * onItemClick refuses a third selection.
     */
    private int mStationCount = 0;

    /**
     * Names of stations selected in the city list. They are sent with mRefStations in every
     * sensor-data request.
     */
    private List<String> mStationList;

    /**
     * Names of stations selected in the reference list. They are kept apart from mStationList so
     * that deselection removes a name only from the list it came from.
     */
    private List<String> mRefStations;

    private static final int RC_STORAGE = 1010;


    public static ReviewResultFragment newInstance() {
        return new ReviewResultFragment();
    }

    public ReviewResultFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_review_result, container, false);
        // Binding must come before any use of the @BindView fields below, which are null until
        // then.
        ButterKnife.bind(this, mView);
        mView.findViewById(R.id.buttonDone).setOnClickListener(this);
        mView.findViewById(R.id.buttonSave).setOnClickListener(this);
        mButtonChange.setOnClickListener(this);
        // The tag starts at HUMMI, so the first change click brings up the temperature chart. This
        // includes the click performed in setTemperatureData.
        mButtonChange.setTag(HUMMI);

        // start() may call back into this view (lists, states), so mStationList and mRefStations
        // are created only a few lines later. Callbacks that touch them must not run inside
        // start().
        mPresenter = new ReviewResultPresenter(this, getActivity());
        mPresenter.start();
        mTextViewType.setText(getString(R.string.review_type_temp));
        mStationList = new ArrayList<>();
        mRefStations = new ArrayList<>();
        // The station name labels stay hidden until setTemperatureData has a station to name.
        mTextViewStationOne.setVisibility(View.GONE);
        mTextViewStationTwo.setVisibility(View.GONE);


        // Both lists sit inside mScrollView. onTouch stops the scroll view from taking their
        // gestures.
        mListViewRef.setOnTouchListener(this);
        mListView.setOnTouchListener(this);

        mEditTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Each keystroke triggers a new search with the full current text. Clearing the
                // text in setStateList also lands here, with an empty sequence.
                mPresenter.searchStationData(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This listener only writes debug logs and changes nothing on the chart.
        mChartTemp.setOnDrawListener(new OnDrawListener() {
            @Override
            public void onEntryAdded(Entry entry) {
                L.debug("onEntryAdded", "onEntryAdded");
            }

            @Override
            public void onEntryMoved(Entry entry) {
                L.debug("onEntryMoved", "onEntryMoved");

            }

            @Override
            public void onDrawFinished(DataSet<?> dataSet) {
                L.debug("onDrawFinished", "onDrawFinished");
            }
        });

        String location = "";
        // When no location is known, the sensor label shows only the device name. Otherwise the
        // latitude and longitude follow it in parentheses, separated by a comma.
        Location deviceLocation = mFacade.getCurrentLocation();
        if (deviceLocation != null) {
            location = "(" + StringUtils.formatDouble(
                    deviceLocation.getLatitude()) + "," +
                    StringUtils.formatDouble
                    (deviceLocation.getLongitude()) + ")";
        }

        mTextViewSensor.setText(mFacade.getDeviceName() + location);

        mTextViewSensor.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(getActivity(), R.drawable.my_sensor)
                , null, null, null);

        // setUpChart gives both charts an empty LineData. The data setters skip all drawing when
        // getLineData() is null, so this call must come before any data arrives.
        setUpChart();
        mHandler = new Handler();
        return mView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * View Full Screen
     *
     * @param mView
     */
    public void onFullScreenClick(View mView) {
        // Passes the tag of the chart now shown, so the full-screen view opens on the same
        // measure: TEMP while temperature is visible, HUMMI while humidity is.
        showFullScreen(((Integer) mButtonChange.getTag()));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buttonDone:
                // A request is sent only when at least one station is selected in either list. The
                // time comes from the facade's stored add time, while onDateSelect uses the date
                // carried by its event.
                if (mStationCount != 0)
                    mPresenter.sendGetSensorDataRequest(mFacade.getDataAddTime(), mStationList, mRefStations);
                else
                    UMCToast.show(getActivity(), UIUtils.getTitle(R.string.station_validation), "Info",
                            Toast.LENGTH_SHORT, Gravity.CENTER);
                break;

            case R.id.buttonChange:
                // The button stays disabled while changeGraph swaps the charts, and changeGraph
                // enables it again at its end.
                v.setEnabled(false);
                changeGraph((Integer) v.getTag(), v);
                break;

            case R.id.buttonSave:
                // Saving goes through the permission check, and saveGraph runs only once both
                // storage permissions are held.
                requestPermission();

                break;

        }
    }

    @AfterPermissionGranted(RC_STORAGE)
    private void requestPermission() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // When permission is missing, the @AfterPermissionGranted annotation makes EasyPermissions
        // call this method again after a grant, and that second call then reaches saveGraph.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // Have permission, do things!
            saveGraph();
        } else {
            // Ask for the permissions
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.camera),
                    RC_STORAGE,
                    perms);
        }
    }

    private void saveGraph() {
        // Both buttons are hidden while the graph area is captured. The finally block shows them
        // again whether saving succeeds or throws.
        mButtonChange.setVisibility(View.GONE);
        mButtonSave.setVisibility(View.GONE);

        Bitmap myBitmap = ScreenShott.getInstance().takeScreenShotOfRootView(mLinearLayoutGraph);

        String fileName = "";

        // The name follows whichever chart is visible and gets the current time in milliseconds,
        // so each save gets its own name.
        if (mChartHumidity.getVisibility() == View.VISIBLE)
            fileName = "Humidity" + System.currentTimeMillis();
        else
            fileName = "Temperature" + System.currentTimeMillis();

        File imageFile = null;
        try {
            imageFile = ScreenShott.getInstance()
                    .saveScreenshotToPicturesFolder(getActivity(), myBitmap, fileName);
            UMCToast.show(getActivity(), getString(R.string.save_data_sucess_msg), "Info",
                    Toast.LENGTH_LONG, Gravity.CENTER);
            // Logging the path dereferences imageFile, so a null return ends up in the catch block
            // and shows the failure toast after the success toast.
            L.debug("--------------->>>", imageFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            UMCToast.show(getActivity(), "The graph could not be saved.", "Info", Toast.LENGTH_LONG, Gravity.CENTER);
        }finally {
            mButtonChange.setVisibility(View.VISIBLE);
            mButtonSave.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Hides both charts, then shows the one opposite to the type passed in and sets the tag to the
     * chart now visible. With type TEMP, humidity becomes visible and the tag becomes HUMMI. With
     * HUMMI, the reverse happens.
     */
    private void changeGraph(int type, View v) {

        mChartTemp.setVisibility(View.GONE);
        mChartHumidity.setVisibility(View.GONE);
        // The humidity case overwrites this title, and any other type keeps it.
        String title = "Review Result - Temperature";
        switch (type) {
            case TEMP:

                v.setTag(HUMMI);
                mChartHumidity.setVisibility(View.VISIBLE);
                ((Button) v).setText("Click here for\nTemperature");
                mTextViewType.setText(getString(R.string.review_type_humidity));
                mTextViewSensor.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable
                                (getActivity(),
                                        R.drawable.my_sensor_hu)
                        , null, null, null);

                title = "Review Result - Humidity";

                break;

            case HUMMI:
                v.setTag(TEMP);
                mChartTemp.setVisibility(View.VISIBLE);
                ((Button) v).setText("Click here for\nHumidity");
                mTextViewType.setText(getString(R.string.review_type_temp));
                mTextViewSensor.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable
                                (getActivity(),
                                        R.drawable.my_sensor)
                        , null, null, null);
                break;
        }

        // The button is enabled again even when the type matches neither case. The activity title
        // follows the chart now visible.
        v.setEnabled(true);
        ((MainActivity) getActivity()).setTitle(title);
    }


    @Override
    public void setTemperatureData(final Data data, final List<String> dateRange, final int[] skipPoints) {
        // Each refresh hides the station picker and search area and shows the graph area. The
        // chart itself is redrawn later, in a posted runnable.
        dismissIndicator();
        // The data and dates are kept in mFullScreenData for the full-screen activity, so they
        // reflect the latest request.
        mFullScreenData.setDataTemp(data);
        mFullScreenData.setDateListTemp(dateRange);
        mRelativeLayoutSearch.setVisibility(View.GONE);
        mLayoutCity.setVisibility(View.GONE);
        mLinearLayoutGraph.setVisibility(View.VISIBLE);
        mLinearLayoutGraph.requestFocus();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mButtonChange.setEnabled(true);
                LineData graphData = mChartTemp.getLineData();


                L.debug("----date range-->>>>", dateRange.toString());
                if (graphData != null) {
                    // A new request replaces the lines of the previous one.
                    graphData.getDataSets().clear();
                    for (DeviceData deviceData : data.getDeviceData()) {
                        // A device reading is plotted only if it has a temperature and an index
                        // other than -1, and that index becomes its x value in data set 0.
                        if (deviceData.getTemperature() != null && deviceData.getIndex() != -1) {
                            ILineDataSet set = graphData.getDataSetByIndex(0);
                            if (set == null) {
                                set = createSet(0);
                                graphData.addDataSet(set);
                            }

                            graphData.addEntry(new Entry(deviceData.getIndex(),
                                    (float) (deviceData.getTemperature() * 1.0)), 0);
                        }
                    }

                    // With no plotted device reading, one zero entry is added so that data set 0
                    // still exists. Without it, the first station set would be appended at
                    // position 0 and addEntry(…, index) with index 1 would point past the end of
                    // the list. Station sets must sit at positions 1 and up.
                    if (graphData.getDataSetByIndex(0) == null) {
                        ILineDataSet set = graphData.getDataSetByIndex(0);
                        if (set == null) {
                            set = createSet(0);
                            graphData.addDataSet(set);
                        }

                        graphData.addEntry(new Entry(set.getEntryCount(), 0f), 0);

                    }

                    graphData.notifyDataChanged();
                    mChartTemp.notifyDataSetChanged();
                    // At most 10 x units show at once, and the rest is reached by dragging.
                    mChartTemp.setVisibleXRangeMaximum(10);
                    XAxis xAxis;
                    {   // // X-Axis Style // //
                        xAxis = mChartTemp.getXAxis();
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                        xAxis.setDrawGridLines(false);

                        mChartTemp.getDescription().setText("");

                    }


                    xAxis.setValueFormatter(new IAxisValueFormatter() {

                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {

                            // Chart x values are indexes into dateRange. A value of 2.6 rounds to
                            // 3 and shows dateRange.get(3). An index outside the list, such as 3
                            // when there are only three dates, gets an empty label.
                            final int val = Math.round(value);

                            return val < dateRange.size() && val >= 0 ? dateRange.get(val) : "";
                        }
                    });
                    xAxis.setLabelRotationAngle(-15);

                    List<StationDatum> subStationsList = data.getStationData();
                    // Data set 0 is the device, and each substation gets the next position
                    // starting at 1, whether or not it had plottable rows.
                    int index = 1;
                    for (StationDatum station : subStationsList) {
                        for (SubStationData subStation : station.getSubStations()) {
                            for (DataObj obj : subStation.getData()) {

                                // Rows with index -1 are skipped. Other rows are plotted at their
                                // index with the air temperature parsed from its string.
                                if (obj.getIndex() != -1) {
                                    ILineDataSet set = graphData.getDataSetByIndex(index);
                                    if (set == null) {
                                        // The colour code is one more than the position: the first
                                        // station gets case HUMMI, the second case URBAN, and any
                                        // later one the default colour.
                                        set = createSet(index + 1);
                                        graphData.addDataSet(set);
                                    }

                                    graphData.addEntry(new Entry(obj.getIndex(),
                                            StringUtils.stringToFloat(obj.getAirTemperature())),
                                            index);
                                }

                            }

                            graphData.notifyDataChanged();
                            mChartTemp.notifyDataSetChanged();
                            mChartTemp.setVisibleXRangeMaximum(10);

                            // The first substation names label one, and every later substation
                            // writes label two, so with more than two the last one wins.
                            if (index == 1) {
                                L.debug("------->>", subStation.getSubStationName());
                                mTextViewStationOne.setText(StringUtils.toTitleCase(subStation.getSubStationName()));
                                mTextViewStationOne.setVisibility(View.VISIBLE);
                            } else {
                                L.debug("------->>", subStation.getSubStationName());
                                mTextViewStationTwo.setText(StringUtils.toTitleCase(subStation.getSubStationName()));
                                mTextViewStationTwo.setVisibility(View.VISIBLE);
                            }

                            index++;
                             {   // // X-Axis Style // //
                                xAxis = mChartTemp.getXAxis();
                                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                                xAxis.setDrawGridLines(false);

                                mChartTemp.getDescription().setText("");

                            }
                        }

                    }

                    // The tag must be HUMMI before the click below, whatever chart was shown
                    // before, so that it lands on the temperature chart.
                    mChartTemp.requestFocus();

                    // With the tag at HUMMI, this programmatic click shows the temperature chart
                    // for the new data and flips the tag to TEMP. The change button's tag goes
                    // out of step if this click is removed.
                    mButtonChange.setTag(HUMMI);
                    mButtonChange.performClick();

                }
            }
        });
    }

    @Override
    public void setHumidityData(final Data data, final List<String> dateRange, final int[] skipPoints) {
        // The humidity data is stored beside the temperature data, and the full-screen activity is
        // then started with type TEMP and the whole mFullScreenData.
        mFullScreenData.setDataHum(data);
        mFullScreenData.setDateListHum(dateRange);
        showFullScreen(TEMP);
        mButtonChange.setEnabled(true);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LineData graphData = mChartHumidity.getLineData();
                if (graphData != null) {
                    // Works the same way as setTemperatureData. The device line plots raw
                    // humidity, while station lines plot absolute humidity worked out from air
                    // temperature and relative humidity.
                    graphData.getDataSets().clear();
                    for (DeviceData deviceData : data.getDeviceData()) {

                        if (deviceData.getHumidity() != null && deviceData.getIndex() != -1) {
                            ILineDataSet set = graphData.getDataSetByIndex(0);
                            if (set == null) {
                                // The device humidity set uses colour case TEMP, which picks the
                                // humidity colour. The fallback set below uses case 0.
                                set = createSet(1);
                                graphData.addDataSet(set);
                            }

                            graphData.addEntry(new Entry(deviceData.getIndex(),
                                    (float) (deviceData.getHumidity() * 1.0)), 0);
                        }
                    }
                    if (graphData.getDataSetByIndex(0) == null) {
                        ILineDataSet set = graphData.getDataSetByIndex(0);
                        if (set == null) {
                            set = createSet(0);
                            graphData.addDataSet(set);
                        }

                        graphData.addEntry(new Entry(set.getEntryCount(), 0f), 0);

                    }

                    graphData.notifyDataChanged();

                    mChartHumidity.notifyDataSetChanged();
                    mChartHumidity.setVisibleXRangeMaximum(10);
                    XAxis xAxis;
                    {   // // X-Axis Style // //
                        xAxis = mChartHumidity.getXAxis();

                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                        xAxis.setDrawGridLines(false);

                        mChartHumidity.getDescription().setText("");

                    }
                    xAxis.setValueFormatter(new IAxisValueFormatter() {

                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {

                            final int val = Math.round(value);

                            return val < dateRange.size() && val >= 0 ? dateRange.get(val) : "";
                        }


                    });
                    xAxis.setLabelRotationAngle(-15);


                    List<StationDatum> subStationsList = data.getStationData();
                    int index = 1;
                    for (StationDatum station : subStationsList) {
                        for (SubStationData subStation : station.getSubStations()) {
                            // Skips rows with index -1. For the others, both parsed strings go
                            // through getAbsoluteHumidity, and the result is plotted at the row's
                            // index.
                            for (DataObj obj : subStation.getData()) {

                                if (obj.getIndex() != -1) {
                                    ILineDataSet set = graphData.getDataSetByIndex(index);
                                    if (set == null) {
                                        set = createSet(index + 1);
                                        graphData.addDataSet(set);
                                    }
                                    float absoluteHumidity = getAbsoluteHumidity(StringUtils.stringToFloat(obj.getAirTemperature()),
                                            StringUtils.stringToFloat(obj.getRelHumidity()));
                                    graphData.addEntry(new Entry(obj.getIndex(),
                                            absoluteHumidity),
                                            index);

                                    // The debug line works out the same value a second time, only
                                    // for logging.
                                    L.debug("-----AbsoluteHumidity---->>>", getAbsoluteHumidity(StringUtils.stringToFloat(obj.getAirTemperature())
                                            , StringUtils.stringToFloat(obj.getRelHumidity())) + "");
                                }

                            }

                            graphData.notifyDataChanged();
                            mChartHumidity.notifyDataSetChanged();
                            mChartHumidity.setVisibleXRangeMaximum(10);

                            // Unlike the temperature path, this only updates the label text, and
                            // visibility stays as setTemperatureData left it.
                            if (index == 1)
                                mTextViewStationOne.setText(StringUtils.toTitleCase(subStation.getSubStationName()));
                            else
                                mTextViewStationTwo.setText(StringUtils.toTitleCase(subStation.getSubStationName()));

                            index++;
                            {   // // X-Axis Style // //
                                xAxis = mChartHumidity.getXAxis();
                                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
                                xAxis.setDrawGridLines(false);

                                mChartHumidity.getDescription().setText("");

                            }

                        }

                    }

                }

            }
        });


    }

    // A formula is absolute humidity = (mol.wt of water / gaz constant)
// * ( vapor pressure / temparature in kelvin)
//the constant value is (mol.wt of water / gaz constant)  =    2.16679
//hence converting relative humidity to absolute humidity where temperatrure in degree celcius
// abshum(g/m3) = 6,116441*10^(7.591386*tempC/(240.7263+tempC))*rh/100*2.16679*100/(tempC+273.15)
// for calculation of absolute hum inverse is rh = absHum*(tempC+273.15)/2.16679/100/(6.116441*10^(7.591386*tempC/(240.7263+tempC))

    private float getAbsoluteHumidity(float temp, float humidity) {
        float absoluteHumidity = 0f;

        // Worked example at 20 °C and 50 % relative humidity: 7.591386·20/260.7263 ≈ 0.5823,
        // 10^0.5823 ≈ 3.822, times 6.116441 ≈ 23.38 hPa of saturation pressure, times 0.5 ≈ 11.69,
        // times 216.679 ≈ 2533, and divided by 293.15 K this gives ≈ 8.64 g/m³.
        absoluteHumidity = (float) Math.pow(10, 7.591386f * temp / (240.7263f + temp))
                * 6.116441f * humidity / 100.0f * 2.16679f * 100.0f / (temp + 273.15f);


        return absoluteHumidity;
    }


    private void showFullScreen(int flag) {
        // Starts the full-screen chart activity with the shared FullScreenData and a type flag,
        // using request code 1008.
        Intent intent = new Intent(getActivity(), ChatFullActivity.class);
        intent.putExtra(ChatFullActivity.DATA, mFullScreenData);
        intent.putExtra(ChatFullActivity.TYPE, flag);

        startActivityForResult(intent, 1008);
    }


    @Override
    public void setCityData(List<SubStation> data) {
        // A new adapter replaces the old one on each call, and the item click listener is set
        // again with it.
        mCityListAdapter = new CityListAdapter(getActivity(), data);
        mListView.setAdapter(mCityListAdapter);
        mListView.setOnItemClickListener(this);
        mScrollView.scrollTo(0, 10);


    }

    @Override
    public void setRefData(List<SubStation> data) {
        // The reference list uses the same adapter class as the city list. onItemClick tells the
        // two apart by the id of the parent list.
        mRefListAdapter = new CityListAdapter(getActivity(), data);
        mListViewRef.setAdapter(mRefListAdapter);
        mListViewRef.setOnItemClickListener(this);
        mScrollView.scrollTo(0, 10);

    }

    @Override
    public void noDataFound() {
        // Without data there is nothing to switch between, so the change button is disabled. The
        // station picker and search area are shown again under the dialog.
        mButtonChange.setEnabled(false);
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Info")
                .setContentText(UIUtils.getTitle(R.string.map_no_data_msg))
                .setCancelText("Cancel")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();

                        ((MainActivity) getActivity()).showFragment(ScreenIdentity.VISUALISE, true, false);
                    }
                }).show();
        mLayoutCity.setVisibility(View.VISIBLE);
        mLinearLayoutGraph.setVisibility(View.GONE);
        mRelativeLayoutSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIndicator() {

        ((MainActivity) getActivity()).showIndicator();

    }

    @Override
    public void dismissIndicator() {
        ((MainActivity) getActivity()).dismissIndicator();
    }

    @Override
    public void showStations() {
        // Shows the station picker and search area and hides the graph area, the reverse of what
        // setTemperatureData does.
        mLayoutCity.setVisibility(View.VISIBLE);
        mLinearLayoutGraph.setVisibility(View.GONE);
        mRelativeLayoutSearch.setVisibility(View.VISIBLE);
    }

    @Override
    public void setStateList(List<String> states) {
        ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.spinner_item, states);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(aa);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the search box. Through the TextWatcher this also sends an
                // empty search before the state filter is applied.
                if (position == 0)
                    mEditTextSearch.setText("");

                // The selected item is turned into a string by concatenation, so a null item
                // becomes the text "null".
                mPresenter.filterStateData(parent.getItemAtPosition(position) + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Both charts get drag and zoom, no grid background, no legend, a hidden right axis, a left
     * axis with white grid and labels, and an empty LineData to be filled later.
     */
    private void setUpChart() {
        {   // // Chart Style // //

            // enable scaling and dragging
            mChartTemp.setDragEnabled(true);
            mChartTemp.setScaleEnabled(true);
            mChartTemp.setDrawGridBackground(false);
        }

        XAxis xAxis;
        {   // // X-Axis Style // //
            xAxis = mChartTemp.getXAxis();


            // vertical grid lines
            xAxis.setDrawGridLines(false);
            xAxis.setEnabled(true);
        }

        YAxis yAxis;
        {   // // Y-Axis Style // //
            yAxis = mChartTemp.getAxisLeft();

            // Only the left axis is shown. createSet ties every data set to it.
            mChartTemp.getAxisRight().setEnabled(false);

            // horizontal grid lines
            yAxis.setDrawGridLines(true);
            yAxis.setEnabled(true);

            // axis line color
            yAxis.setAxisLineColor(Color.TRANSPARENT);

            // grid line color
            yAxis.setGridColor(Color.WHITE);
            yAxis.setTextColor(Color.WHITE);
        }

        {   // // Add THE LINE-CHART // //


            // This empty LineData is what setTemperatureData later fetches with getLineData() and
            // fills.
            LineData data = new LineData();

            data.setValueTextColor(Color.WHITE);

            //set data
            mChartTemp.setData(data);

            Legend l = mChartTemp.getLegend();
            l.setEnabled(false);
        }

        mChartHumidity.setDragEnabled(true);
        mChartHumidity.setScaleEnabled(true);
        mChartHumidity.setDrawGridBackground(false);


        // An empty LineData for the humidity chart, so setHumidityData finds a non-null value to
        // fill.
        LineData data1 = new LineData();

        data1.setValueTextColor(Color.WHITE);

        //set data
        mChartHumidity.setData(data1);

        Legend l1 = mChartHumidity.getLegend();
        l1.setEnabled(false);
        XAxis xAxis1;
        {   // // X-Axis Style // //
            xAxis1 = mChartHumidity.getXAxis();


            // vertical grid lines
            xAxis1.setDrawGridLines(false);
            xAxis1.setEnabled(true);
        }

        YAxis yAxis1;
        {   // // Y-Axis Style // //
            yAxis1 = mChartHumidity.getAxisLeft();

            // horizontal grid lines
            yAxis1.setDrawGridLines(true);
            yAxis1.setEnabled(true);

            // axis line color
            yAxis1.setAxisLineColor(Color.TRANSPARENT);

            // grid line color
            yAxis1.setGridColor(Color.WHITE);
            yAxis1.setTextColor(Color.WHITE);
            mChartHumidity.getAxisRight().setEnabled(false);

        }

        // Logs added entries and finished draws and does nothing more.
        mChartHumidity.setOnDrawListener(new OnDrawListener() {
            @Override
            public void onEntryAdded(Entry entry) {
                L.debug("---------------->>>>", "onEntryAdded");
            }

            @Override
            public void onEntryMoved(Entry entry) {

            }

            @Override
            public void onDrawFinished(DataSet<?> dataSet) {
                L.debug("---------------->>>>", "onDrawFinished");
            }
        });

    }

    /**
     * Builds an empty cubic line set coloured by its code: 0 gives the temperature colour, TEMP
     * (1) the humidity colour, HUMMI (2) the urban colour, URBAN (3) the rural colour, and any
     * other code the temperature colour.
     */
    private LineDataSet createSet(int index) {


        // The label is never shown, because setUpChart disables both legends.
        LineDataSet set = new LineDataSet(null, "Dynamic Data");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        int color = ContextCompat.getColor(getActivity(), R.color.tempColor);
        switch (index) {
            case 0:
                color = ContextCompat.getColor(getActivity(), R.color.tempColor);
                break;
            case TEMP:
                color = ContextCompat.getColor(getActivity(), R.color.humColor);
                break;
            case HUMMI:
                color = ContextCompat.getColor(getActivity(), R.color.urbanColor);
                break;
            case URBAN:
                color = ContextCompat.getColor(getActivity(), R.color.RuralColor);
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
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        return set;
    }


    /**
     * Both this method and onDateSelect take a String, so EventBus hands every posted String to
     * both. This one only swaps the picker for the graph area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterDate(String date) {
        mLayoutCity.setVisibility(View.GONE);
        mLinearLayoutGraph.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStationData(StationData stationData) {
        L.debug("------->>>", stationData.toString());


        // The indicator is dismissed right after the data is handed to the presenter.
        mPresenter.processStationData(stationData);


        dismissIndicator();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDateSelect(String date) {

        // An empty date shows the validation toast and sends no request. Otherwise the date goes
        // out with the current selections from both lists.
        if (StringUtils.isEmpty(date)) {
            UMCToast.show(getActivity(), UIUtils.getTitle(R.string.location_validation_msg), "Info",
                    Toast.LENGTH_SHORT, Gravity.CENTER);
        } else {
            mPresenter.sendGetSensorDataRequest(date, mStationList, mRefStations);

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStationSummaryData(StationSummaryData stationSummaryData) {
        // A new FullScreenData is made before processing, so data from an earlier summary does not
        // carry over.
        mFullScreenData = new FullScreenData();

        mPresenter.processSensorSummaryData(stationSummaryData);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(Throwable throwable) {
        // Any Throwable posted on the bus is treated as a connection failure and shows the
        // no-connection message.
        dismissIndicator();
        ((MainActivity) getActivity()).showInfoMsg(getString(R.string.no_connection_msg));


    }


    @Override
    public void onStart() {
        super.onStart();

        // Events are received only while the fragment is started. Events posted while it is
        // stopped reach none of these subscriber methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isRef = false;
        switch (parent.getId()) {
            case R.id.listViewCity:

                break;

            case R.id.listViewRef:
                isRef = true;
                break;
        }


        // Only rows whose sub id is 0 can be selected, and clicks on other rows change nothing.
        SubStation subStation = (SubStation) parent.getItemAtPosition(position);

        if (subStation.getSubID() == 0) {

            if (subStation.isSelected()) {
                subStation.setSelected(false);
                // Deselecting always lowers the shared count. The name is removed only from the
                // list matching the clicked list view.
                mStationCount--;
                if (mStationList.contains(subStation.getSubName()) && !isRef)
                    mStationList.remove(subStation.getSubName());
                else if (mRefStations.contains(subStation.getSubName()) && isRef)
                    mRefStations.remove(subStation.getSubName());
            } else {

                // The limit counts both lists together. With one city station and one reference
                // station selected, a third pick of either kind shows the error toast.
                if (mStationCount < 2) {
                    subStation.setSelected(true);
                    if (isRef)
                        mRefStations.add(subStation.getSubName());
                    else
                        mStationList.add(subStation.getSubName());
                    mStationCount++;
                } else
                    UMCToast.show(getActivity(), UIUtils.getTitle(R.string.station_selection_error),
                            "Info", Toast.LENGTH_LONG, Gravity.CENTER);
            }
            // Only the adapter of the clicked list is refreshed, so its rows redraw with the new
            // selected state.
            if (isRef)
                mRefListAdapter.notifyDataSetChanged();
            else
                mCityListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The request travels up through every ancestor, so the enclosing ScrollView stops
        // intercepting the gesture. Returning false lets the list handle the touch as usual.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which runs the permission callbacks and, on a full
        // grant, the method annotated for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * On denial nothing happens and the graph is not saved.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * The presenter is built in onCreateView, so the one passed in is not stored.
     */
    @Override
    public void setPresenter(ReviewResultContract.ReviewResultPresenter presenter) {

    }
}
