/*
 * Shows live temperature and humidity readings from a connected sensor on two scrolling line
 * charts, and runs the history-read and upload flow around them. Readings, status and progress
 * events arrive through EventBus subscriptions on the main thread while the fragment is started,
 * and finished reads come back through the static callback hook set in SensorDataProfile. History
 * is read slot by slot: a request for slot 0 starts a chain in which each unfinished
 * HistoryReadDoneEvent asks MainActivity for the next slot, up to 95. Read data is saved and sent
 * through the presenter, and upload responses are passed back to it. The flags isDataReading and
 * isWindowShowing link the live callbacks to the delayed checks and dialogs.
 */
package com.mellaza.cs_umc.movingwindow;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellaza.cs_umc.GenericFragment;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.domain.DeviceStatus;
import com.mellaza.cs_umc.devices.domain.profiles.HistoryReadDoneEvent;
import com.mellaza.cs_umc.devices.domain.profiles.SensorDataProfile;
import com.mellaza.cs_umc.event.LoggedTimeEvent;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.home.domain.DataSendResponse;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.movingwindow.domain.SensorData;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.LocationUtil;
import com.mellaza.cs_umc.util.StatusCode;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.util.UIUtils;
import com.mellaza.cs_umc.view.UMCToast;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the presenter, the click handler for every button in the layout, the
 * receiver of RetrieveDataDialog choices and the SensorDataProfile status callback.
 */
public class MovingWindowFragment extends GenericFragment implements MovingWindowContract.MovingWindowView, View.OnClickListener, RetrieveDataDialog.RetrieveDialogOnClick, SensorDataProfile.SensorDataStatus {

    @BindView(R.id.chartTemp)
    LineChart mChartTemp;

    @BindView(R.id.chartHumidity)
    LineChart mChartHu;

    @BindView(R.id.buttonRetrieve)
    Button mButtonRetrieveData;

    @BindView(R.id.buttonSetup)
    Button mButtonSetUp;

    @BindView(R.id.txtTitle)
    TextView mTextViewTitle;

    @BindView(R.id.txtDeviceName)
    TextView mTextViewDeviceName;

    @BindView(R.id.txtConnection)
    TextView mTextViewConnection;

    @BindView(R.id.txtUser)
    TextView mTextViewUser;

    @BindView(R.id.txtBattery)
    TextView mTextViewBattery;

    @BindView(R.id.txtMode)
    TextView mTextViewMode;

    @BindView(R.id.txtOR)
    TextView mTextViewOR;

    @BindView(R.id.buttonSetupSpot)
    Button mButtonSpot;

    @BindView(R.id.buttonSetupExp)
    Button mButtonExp;

    @BindView(R.id.buttonSetupQuit)
    Button mButtonQuit;

    @BindView(R.id.layoutSetupMode)
    RelativeLayout mLayoutSetup;

    @BindView(R.id.imageView)
    ImageView mImageViewLoading;

    @BindView(R.id.imageView1)
    ImageView mImageViewLoading1;

    @BindView(R.id.txtStatus)
    TextView mTextViewStatus;

    @BindView(R.id.textViewHumidity)
    TextView mTextViewHum;

    /**
     * Built in onCreateView with mFacade and this view, so any presenter call made before the view
     * exists would hit null.
     */
    private MovingWindowPresenter mPresenter;

    private Handler mHandler;

    private RetrieveDataDialog mRetrieveDataDialog;
    private SweetAlertDialog mProgressDialog;
    private SweetAlertDialog mAlertDialog;

    /**
     * Replaced with a fresh empty list on every onResume.
     */
    private List<RetrieveDataDialog> mRetrieveDataDialogs;
    private String mDataTime;

    private DeviceData mDeviceData;
    private String mDataSetupMsg;

    /**
     * Gains one timestamp per plotted temperature point, so its index matches the x value of that
     * point.
     */
    private List<String> mDateTimeList;

    /**
     * Set from the second element returned by sendSensorData.
     */
    private int mDataCount = 0;

    public static MovingWindowFragment newInstance() {
        return new MovingWindowFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set to false when environment setup starts from the experiment button.
     */
    private boolean getLiveData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moving_window, container, false);

        // Binds the annotated view fields; every field use below depends on this running first.
        ButterKnife.bind(this, view);

        mChartHu = view.findViewById(R.id.chartHumidity);

        mChartTemp = view.findViewById(R.id.chartTemp);

        // Reused for every reading: OnDataChange overwrites its time, humidity and temperature
        // each time.
        mDeviceData = new DeviceData();

        // The presenter must exist before setUpChart and the clicks, because showData and the
        // retrieve callbacks call into it.
        mPresenter = new MovingWindowPresenter(mFacade, this);

        mHandler = new Handler();

        setUpStatus();

        setUpChart();

        L.debug(MovingWindowFragment.class.getName(), "---------->>>" + mFacade.getLastDataTime());

        mButtonRetrieveData.setOnClickListener(this);

        mButtonSetUp.setOnClickListener(this);


        mTextViewTitle.setText("Device " + mFacade.getDeviceName());
        mTextViewDeviceName.setText("Device " + mFacade.getDeviceName());

        // A single progress dialog, shown while history is read and dismissed by the history,
        // logged-time and retrieve callbacks.
        mProgressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        mProgressDialog.setContentText("");
        mProgressDialog.setTitleText("Reading history data ...");


        mDateTimeList = new ArrayList<>();

        // Created once and reused, so the isShowing checks elsewhere prevent a second show of the
        // same dialog.
        mRetrieveDataDialog = new RetrieveDataDialog(getActivity(), R.style.Theme_Dialog, this);

        // Static hook: data-read callbacks from SensorDataProfile go to whichever instance ran
        // onCreateView last, until it is destroyed.
        SensorDataProfile.mSensorDataStatus = this;

        // All three setup buttons are routed through onClick and told apart by view id.
        mButtonSpot.setOnClickListener(this);
        mButtonExp.setOnClickListener(this);
        mButtonQuit.setOnClickListener(this);


        // Both loading images play the same drawable through Glide.
        Glide.with(getActivity()).load(R.drawable.reading).into(mImageViewLoading);
        Glide.with(getActivity()).load(R.drawable.reading).into(mImageViewLoading1);

        mTextViewHum.setText(Html.fromHtml("Relative Humidity (RH)"));


        return view;
    }

    /**
     * Enlarges by 1.2x the text from character 15 to the end of the status string; the resource
     * must be at least 15 characters long or setSpan throws.
     */
    private void setUpStatus() {
        String text = getString(R.string.data_collection_status);
        SpannableString spannableString = new SpannableString(text);

        spannableString.setSpan(new RelativeSizeSpan(1.2f), 15, text.length(), 0);

        mTextViewStatus.setText(spannableString);
    }

    /**
     * Sets both charts to drag without scaling, with no grid, legend, right axis or description
     * text. Each chart gets an empty LineData, which addEntry then fills.
     */
    private void setUpChart() {
        mChartTemp.setDragEnabled(true);
        mChartTemp.setScaleEnabled(false);
        mChartTemp.setDrawGridBackground(false);

        // Replacing the data here drops any points already plotted, and onResume calls this method
        // again.
        LineData data1 = new LineData();
        data1.setValueTextColor(Color.WHITE);
        mChartTemp.setData(data1);

        mChartTemp.getLegend().setEnabled(false);

        XAxis xAxis = mChartTemp.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);

        YAxis leftAxis = mChartTemp.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setEnabled(true);
        YAxis rightAxis = mChartTemp.getAxisRight();
        rightAxis.setEnabled(false);

        mChartHu.setDragEnabled(true);
        mChartHu.setScaleEnabled(false);
        mChartHu.setDrawGridBackground(false);

        LineData data2 = new LineData();
        data2.setValueTextColor(Color.WHITE);
        mChartHu.setData(data2);

        mChartHu.getLegend().setEnabled(false);

        XAxis xAxis2 = mChartHu.getXAxis();
        xAxis2.setDrawGridLines(false);
        xAxis2.setEnabled(true);

        YAxis leftAxis2 = mChartHu.getAxisLeft();
        leftAxis2.setDrawGridLines(false);
        leftAxis2.setEnabled(true);
        YAxis rightAxis2 = mChartHu.getAxisRight();
        rightAxis2.setEnabled(false);

        Description desc1 = mChartTemp.getDescription();
        desc1.setText("");
        Description desc2 = mChartHu.getDescription();
        desc2.setText("");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only reads the value stored under SAVE in onSaveInstanceState and passes it to L.debug;
        // nothing is restored from it.
        if (savedInstanceState != null) {
            L.debug("----savedInstanceState---->>>", savedInstanceState.getString("SAVE"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the string form of the temperature chart data, not the points themselves.
        outState.putString("SAVE", mChartTemp.getLineData() + "");
    }

    /**
     * Appends one reading to both charts: temperature to dataset 0 of the temperature chart and
     * relative humidity to dataset 0 of the humidity chart. Each dataset is created on first use,
     * and every new point takes the current entry count as its x value, so points land at x = 0,
     * 1, 2 in order.
     */
    private void addEntry(SensorData sensorData) {
        L.debug("----addEntry--->>", sensorData.isLive() + "   " + sensorData.getTemp());
        LineData data = mChartTemp.getLineData();

        if (data != null) {
            ILineDataSet set = data.getDataSetByIndex(0);

            if (set == null) {
                set = createSet(0);
                data.addDataSet(set);
            }
            // Added before the entry, which keeps this list in step with the x values of the
            // temperature points.
            mDateTimeList.add(sensorData.getDateTime());
            // The x value is read before the add, so with 7 points already present the new point
            // gets x = 7.
            data.addEntry(new Entry(set.getEntryCount(), (float) sensorData.getTemp()), 0);
            data.notifyDataChanged();

            mChartTemp.notifyDataSetChanged();

            // At most 10 x units show at once; older points scroll off to the left.
            mChartTemp.setVisibleXRangeMaximum(10);
            L.debug("----size->>>", data.getDataSetCount() + "------" + mChartTemp.getData().getEntryCount() + "----- " + sensorData.getDateTime());
            // Moves the view so its left edge sits at entryCount minus 11: with 25 points the view
            // starts at x = 14 and the latest point, x = 24, is at the right edge. Early on the
            // start is negative, for example -8 with 3 points.
            mChartTemp.moveViewTo(mChartTemp.getData().getEntryCount() - 11, 32f, YAxis.AxisDependency.LEFT);

            XAxis xAxis = mChartTemp.getXAxis();
            xAxis.setEnabled(false);
            xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            xAxis.setLabelRotationAngle(-15f);
        }

        // Same steps as for temperature, with the humidity colour from createSet(1).
        LineData data1 = mChartHu.getLineData();
        if (data1 != null) {

            ILineDataSet set = data1.getDataSetByIndex(0);

            if (set == null) {
                set = createSet(1);
                data1.addDataSet(set);
            }
            data1.addEntry(new Entry(set.getEntryCount(), (float) sensorData.getrHumidity()), 0);
            data1.notifyDataChanged();

            mChartHu.notifyDataSetChanged();

            mChartHu.setVisibleXRangeMaximum(10);
            L.debug("----size->>>", data.getDataSetCount() + "------" + mChartHu.getData().getEntryCount());
            mChartHu.moveViewTo(mChartHu.getData().getEntryCount() - 11, 32f, YAxis.AxisDependency.LEFT);

            XAxis xAxis = mChartHu.getXAxis();
            xAxis.setEnabled(false);
            xAxis.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorWhite));
            xAxis.setLabelRotationAngle(-15f);
        }

        // While an experiment is recording, the status text shows the stored record count after
        // each reading.
        if (mFacade.getEnvironmentStatus()) {
            setRecordCountMsg(mFacade.getAll().size());
        }
    }

    /**
     * Builds a cubic line dataset on the left axis; type 1 takes the humidity colour and any other
     * value the temperature colour.
     */
    private LineDataSet createSet(int type) {
        LineDataSet set = new LineDataSet(null, "Dynamic Data");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        int color = ContextCompat.getColor(getActivity(), R.color.tempColor);

        if (type == 1)
            color = ContextCompat.getColor(getActivity(), R.color.humColor);

        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(3f);
        set.setCircleRadius(6f);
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
     * Counts live readings received; it only ever goes up.
     */
    private long mDataReadCount = 0;

    /**
     * Called on the main thread for each SensorData posted on EventBus, and only while the
     * fragment is registered between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnDataChange(final SensorData sensorData) {
        // Marks the sensor as delivering data, which checkDataReading and setupSensorStatus read.
        mDataReadCount += 1;
        isDataReading = true;

        // The reading is stamped with the phone's current time, not with a time from the sensor.
        String dateTime = StringUtils.getCurrentDateTime();

        mDeviceData.setDateTime(dateTime);

        mDeviceData.setHumidity(sensorData.getHumidity());
        mDeviceData.setTemperature(sensorData.getTemp());

        sensorData.setDateTime(dateTime);

        addEntry(sensorData);

        // isWindowShowing is set by showRetrieveDialog after a history read finds data. The first
        // live reading after that clears the flag and opens the retrieve dialog one second later,
        // only if it is not already showing.
        if (isWindowShowing) {
            isWindowShowing = false;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mRetrieveDataDialog.isShowing())
                        mRetrieveDataDialog.show();
                }
            }, 1000);
        }

        setupSensorStatus(sensorData);
    }

    /**
     * Hands upload responses to the presenter, which decides the outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpload(DataSendResponse uploadResponse) {
        mPresenter.processResponse(uploadResponse);
    }

    /**
     * Any Throwable posted on EventBus hides the indicator and shows the no-connection message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(Throwable t) {
        dismissIndicator();
        showInfo(getString(R.string.no_connection_msg));
    }

    /**
     * Drives the slot-by-slot history read that starts with slot 0 in getAvailableHistoryData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryReadDone(HistoryReadDoneEvent event) {
        L.debug("---------->looged onHistoryReadDone", event.isDone() + " --- " + event.getSlotNo());
        // When done, the progress dialog closes, and a slot number of -1 opens the reconnect
        // dialog.
        if (event.isDone()) {

            if (mProgressDialog != null)
                mProgressDialog.dismiss();

            if (event.getSlotNo() == -1) {
                showReconnectDialog();

            }
        } else {
            // When not done, the next slot is requested. Slot 94 leads to a request for 95; slot
            // 95 gives 96, which is over the limit, so the chain stops.
            int readSlot = (int) event.getSlotNo() + 1;
            if (readSlot <= 95) {
                ((MainActivity) getActivity()).setLoggedDataRequest(readSlot);
            }
        }
    }

    /**
     * Set true by OnDataChange when a reading arrives.
     */
    private boolean isDataReading = false;

    /**
     * Fills the status lines as coloured HTML. The sensor shows CONNECTED once any reading has
     * arrived, and the battery comes from this reading.
     */
    private void setupSensorStatus(SensorData sensorData) {
        String text = "<font color=#ffffff>Sensor :</font> <font color=#ffcc00>...</font>";
        if (isDataReading)
            text = "<font color=#ffffff>Sensor :</font> <font color=#ffcc00>CONNECTED</font>";

        mTextViewConnection.setText(Html.fromHtml(text));

        text = "<font color=#ffffff>User is :</font> <font color=#ffcc00>REGISTERED</font>";
        mTextViewUser.setText(Html.fromHtml(text));

        text = "<font color=#ffffff>Sensor battery is :</font> <font color=#ffcc00>" + sensorData.getBattery() + "%</font>";
        mTextViewBattery.setText(Html.fromHtml(text));

        // When recording, the view shows the experiment time, hides the spot option and relabels
        // the buttons as stop-and-review and quit-while-recording. When stopped, it restores them.
        if (mFacade.getEnvironmentStatus()) {
            String dateTime = mFacade.getExpTime();

            text = "<font color=#ffffff>Sensor recording mode :</font> <font color=#ff0000> RECORDING</font><font color=#ffffff>"
                    + "\n\nRecording was started :" + dateTime + " ago</font>";


            mTextViewOR.setVisibility(View.GONE);
            mButtonSpot.setVisibility(View.GONE);
            mButtonExp.setText("Stop recording and review results\nOnce stopped you cannot restart");
            mButtonQuit.setText("Quit and continue recording");
            mButtonExp.setTextSize(16f);
            mButtonExp.setPadding(5, 16, 5, 16);

            L.debug("-----date time--->>>", dateTime);
        } else {
            mTextViewOR.setVisibility(View.VISIBLE);
            mButtonSpot.setVisibility(View.VISIBLE);

            mButtonQuit.setText("Quit");
            mButtonExp.setText("Start recording a 24 hour\nexperiment");
            text = "<font color=#ffffff>Sensor recording mode :</font> <font color=#ffcc00> STOPPED</font>";
        }

        mTextViewMode.setText(Html.fromHtml(text));
    }

    /**
     * A slot number above 0 means history was found: the retrieve dialog is then opened by the
     * next live reading. Slot 0 or below shows the no-data toast.
     */
    public void showRetrieveDialog(HistoryReadDoneEvent event) {

        if (event.getSlotNo() > 0) {
            isWindowShowing = true;
            mProgressDialog.dismiss();
        } else {
            mProgressDialog.dismiss();
            UMCToast.show(getActivity(), getString(R.string.no_data_msg), "Info", Toast.LENGTH_SHORT, Gravity.CENTER);
        }

    }

    /**
     * A logged-time event closes the progress dialog and opens the retrieve dialog at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoggedTime(LoggedTimeEvent loggerTime) {
        L.debug("---------->looged onLoggedTime", "hdhhdbkz, l;;z z;z...z c;././/c////");

        mProgressDialog.dismiss();
        mRetrieveDataDialog.show();
    }

    /**
     * Set by showRetrieveDialog and cleared by OnDataChange and OnRetrieveDialogClick.
     */
    private boolean isWindowShowing = false;


    /**
     * Acts only on a success status code. The experiment flag becomes true only when expExist
     * equals "yes", ignoring case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceStatusEvent(DeviceStatus deviceStatus) {
        if (deviceStatus.getCode() == StatusCode.SUCCESS.getValue()) {
            mFacade.setEnvironmentStatus(StringUtils.equalsIgnoreCase("yes", deviceStatus.getExpExist()));
            mDataSetupMsg = UIUtils.getTitle(R.string.data_collection_setup_done_msg);

            // "no" clears the setup message, so the toast in checkDataReading adds nothing. Any
            // other non-"yes" value keeps the message but still counts as not recording.
            if (StringUtils.equalsIgnoreCase("no", deviceStatus.getExpExist())) {
                mDataSetupMsg = "";
            }

            // All three views are hidden first; the branch below then shows the retrieve button
            // when recording, or the setup button and status text when not.
            mButtonSetUp.setVisibility(View.GONE);
            mButtonRetrieveData.setVisibility(View.GONE);
            mTextViewStatus.setVisibility(View.GONE);

            if (mFacade.getEnvironmentStatus()) {
                mButtonSetUp.setVisibility(View.GONE);
                mButtonRetrieveData.setVisibility(View.VISIBLE);
                mTextViewStatus.setVisibility(View.GONE);
            } else {
                mButtonSetUp.setVisibility(View.VISIBLE);
                mButtonRetrieveData.setVisibility(View.GONE);
                mTextViewStatus.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Shows the stored record count and the retrieve button. History is fetched through the
     * presenter only when at least one record is stored, and MainActivity is then told reading is
     * done.
     */
    public void showData() {


        setRecordCountMsg(mFacade.getAll().size());
        mButtonRetrieveData.setVisibility(View.VISIBLE);
        mButtonSetUp.setVisibility(View.GONE);

        if (mFacade.getAll().size() != 0) {
            mPresenter.getHistoryData();
        }

        ((MainActivity) getActivity()).setDoneReading(true);
    }

    /**
     * Starts location updates and, for each one, computes the distance from the location stored in
     * mFacade. The result is only passed to L.debug, and nothing is computed when no location is
     * stored.
     */
    private void checkLocation() {
        final Location lastLocation = mFacade.getCurrentLocation();
        SmartLocation.with(getActivity()).location().start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(final Location location) {
                if (lastLocation != null) {
                    double distance = LocationUtil.distance(lastLocation.getLatitude(), lastLocation.getLongitude(), location.getLatitude(), location.getLongitude());
                    L.debug(MovingWindowFragment.class.getName(), distance + "");
                }
            }
        });
    }

    /**
     * Five seconds after onResume, if the fragment is still added, it shows the reconnect dialog
     * when no reading has arrived, or else the registration success toast with the device name and
     * setup message.
     */
    private void checkDataReading() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    if (!isDataReading) {
                        isDataReading = false;

                        showReconnectDialog();
                    } else {
                        UMCToast.show(getActivity(), getString(R.string.register_success_msg) + " " + mFacade.getDeviceName() + "\n"
                                + mDataSetupMsg, "Success!", Toast.LENGTH_SHORT, Gravity.CENTER);
                    }
                }
            }
        }, 5000);
    }

    /**
     * Stops the logger interval, then shows a non-cancelable warning whose only way out is the
     * Reconnect button, which calls onConnect on MainActivity. It does nothing once the fragment
     * has no activity.
     */
    public void showReconnectDialog() {
        if (getActivity() != null) {

            ((MainActivity) getActivity()).stopLoggerInterval();
            // Dismisses any earlier copy, so repeated calls leave only one dialog on screen.
            if (mAlertDialog != null)
                mAlertDialog.dismiss();
            mAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Info").setContentText(getString(R.string.no_data_recive)).setConfirmText("Reconnect")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            ((MainActivity) getActivity()).onConnect();

                        }
                    });
            mAlertDialog.setCancelable(false);
            mAlertDialog.show();
        }
    }


    /**
     * Asks the presenter for the history status after a one-second delay.
     */
    private void getHistoryStatus() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getHistoryDataStatus();
            }
        }, 1000);
    }

    /**
     * Registering here and unregistering in onStop limits every Subscribe handler in this class to
     * the started state.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dismisses the reconnect dialog so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (mAlertDialog != null)
            mAlertDialog.dismiss();
        // Clears the static hook only if it still points here, so a newer instance's hook is left
        // in place.
        if (SensorDataProfile.mSensorDataStatus == this)
            SensorDataProfile.mSensorDataStatus = null;
    }

    /**
     * Each resume restarts both charts empty, sets the buttons from the stored experiment state
     * and schedules the five-second reading check.
     */
    @Override
    public void onResume() {
        super.onResume();

        mRetrieveDataDialogs = new ArrayList<>();

        setUpChart();

        setUpView();

        checkDataReading();

    }

    /**
     * Receives any String posted on EventBus and only passes it to L.debug.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivity(String result) {
        L.debug("-----R----->", result);
    }


    /**
     * Shows the retrieve button when an experiment is recording, otherwise the setup button and
     * status text.
     */
    public void setUpView() {
        L.debug("-----R----->", "setUpView");
        mButtonSetUp.setVisibility(View.GONE);
        mButtonRetrieveData.setVisibility(View.GONE);
        mTextViewStatus.setVisibility(View.GONE);

        if (mFacade.getEnvironmentStatus()) {
            mButtonSetUp.setVisibility(View.GONE);
            mButtonRetrieveData.setVisibility(View.VISIBLE);


            // The fromEnvSetup flag on MainActivity is consumed once: it is reset, logged time is
            // set, and one second later the logger interval is set to 30 if the activity still
            // exists.
            if (((MainActivity) getActivity()).fromEnvSetup) {
                ((MainActivity) getActivity()).fromEnvSetup = false;

                mFacade.setLoggedTime(true);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity mainActivity = (MainActivity) getActivity();

                        if (mainActivity != null) {
                            mainActivity.setLoggerInterval(30);
                        }
                    }
                }, 1000L);
            }

            mTextViewStatus.setVisibility(View.GONE);
        } else {
            mButtonSetUp.setVisibility(View.VISIBLE);
            mButtonRetrieveData.setVisibility(View.GONE);
            mTextViewStatus.setVisibility(View.VISIBLE);
        }


    }

    private void setRecordCountMsg(int count) {
        // Every '0' character in the resource is replaced by the record count passed in.
        // With a count of 12, "0 records" becomes "12 records".
        String text = getString(R.string.data_collection_setup).replace("0", "" + count);
        mTextViewStatus.setText(text);
    }

    /**
     * Plots one history reading, then asks both charts to redraw on the UI thread.
     */
    @Override
    public void addHistoryData(final SensorData sensorData) {
        addEntry(sensorData);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mChartTemp.notifyDataSetChanged();
                mChartHu.notifyDataSetChanged();
            }
        });
    }

    /**
     * Left empty, so these view callbacks have no effect here.
     */
    @Override
    public void getHistoryData(int index) {

    }


    @Override
    public void onAttachedToWindow() {

    }

    /**
     * Both indicator methods forward to MainActivity and need the fragment to be attached.
     */
    @Override
    public void showIndicator() {
        ((MainActivity) getActivity()).showIndicator();
    }

    @Override
    public void dismissIndicator() {
        ((MainActivity) getActivity()).dismissIndicator();
    }

    /**
     * Runs after a successful upload: it shows a toast, sets the logger interval to 20 and clears
     * the experiment start time. It stops the logger after two seconds, marks the experiment as
     * not running and one second later shows the result dialog with the uploaded count.
     */
    @Override
    public void onSuccessDataUpload(int count) {

        // The toast begins with the first element of the array returned by mFacade.getTime().
        String msg = mFacade.getTime()[0] + " " + getString(R.string.data_upload_success);

        UMCToast.show(getActivity(), msg, "Success!", Toast.LENGTH_SHORT, Gravity.CENTER);

        ((MainActivity) getActivity()).enableMenuData();

        ((MainActivity) getActivity()).setLoggerInterval(20);

        mFacade.setExpStartTime("");

        // Kept here, since the fragment may be detached (the review opened) before the stop runs.
        final MainActivity mainActivity = (MainActivity) getActivity();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainActivity.stopLoggerInterval();
            }
        }, 2000);

        // Cleared here and again in the result dialog, so the flag is false even if the dialog is
        // never confirmed.
        mFacade.setEnvironmentStatus(false);

        ((MainActivity) getActivity()).enableMenuData();
        L.debug("------DataCount--->>>", "" + mDataCount);
        // count fills every XX placeholder in the success message.
        final String message = getString(R.string.data_upload_count_success).replace("XX", "" + count);

        // The message is built before the delay, so the runnable only shows text already fixed.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showReviewResult(message);
            }
        }, 1000);

    }

    /**
     * Unregisters from EventBus first, so no live readings or status events reach the fragment
     * while the result dialog waits.
     */
    public void showReviewResult(String message) {
        EventBus.getDefault().unregister(this);
        SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Info").setContentText(message).setConfirmText("Review your Result")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        mFacade.setEnvironmentStatus(false);
                        ((MainActivity) getActivity()).goToReviewResult();
                    }
                });

        // Non-cancelable: the only way on is the confirm button, which opens the results through
        // MainActivity.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void showInfo(String msg) {
        ((MainActivity) getActivity()).showInfoMsg(msg);
    }

    /**
     * Closes the progress dialog, shows the indicator and sends the stored sensor data through the
     * presenter.
     */
    @Override
    public void showRetrieveData() {
        mProgressDialog.dismiss();

        showIndicator();

        // The returned array must hold a time at index 0 and a whole number at index 1; a
        // non-numeric count makes parseInt throw NumberFormatException.
        String[] arr = mPresenter.sendSensorData();

        mDataTime = arr[0];
        mDataCount = Integer.parseInt(arr[1]);

        L.debug("------DataCount--->>>", "" + mDataCount);
    }

    /**
     * The retrieve button and the experiment button while recording share one path: flag the
     * read-back on MainActivity, then start the history read.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonRetrieve:
                ((MainActivity) getActivity()).setReadDataBack(true);
                getAvailableHistoryData();
                break;
            case R.id.buttonSetup:
                mLayoutSetup.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).setTitle("Home");
                break;
            case R.id.buttonSetupSpot:
                mLayoutSetup.setVisibility(View.GONE);
                ((MainActivity) getActivity()).setTitle("Real-Time Data");
                break;
            case R.id.buttonSetupExp:
                if (mFacade.getEnvironmentStatus()) {
                    ((MainActivity) getActivity()).setReadDataBack(true);
                    getAvailableHistoryData();
                } else {
                    // When not recording, the experiment button starts environment setup instead
                    // of reading history.
                    getLiveData = false;
                    ((MainActivity) getActivity()).envSetUp();
                }

                break;
            case R.id.buttonSetupQuit:
                ((MainActivity) getActivity()).exitFromApp();
                break;
            default:
                break;
        }
    }

    /**
     * Shows progress, clears stored history and requests slot 0; onHistoryReadDone then walks the
     * remaining slots.
     */
    private void getAvailableHistoryData() {
        mProgressDialog.show();
        mFacade.clearHistoryData();
        ((MainActivity) getActivity()).setLoggedDataRequest(0);
    }

    /**
     * TYPE_ONE sends the stored data, as showRetrieveData does but without closing the progress
     * dialog. TYPE_TWO discards it, resets the view and sets the logger interval to 20 and then to
     * 30.
     */
    @Override
    public void OnRetrieveDialogClick(int opt) {

        isWindowShowing = false;

        if (opt == RetrieveDataDialog.TYPE_ONE) {
            showIndicator();

            String[] arr = mPresenter.sendSensorData();

            mDataTime = arr[0];
            mDataCount = Integer.parseInt(arr[1]);

            L.debug("------DataCount--->>>", "" + mDataCount);
        } else if (opt == RetrieveDataDialog.TYPE_TWO) {
            ((MainActivity) getActivity()).setLoggerInterval(20);
            mPresenter.discardSensorData();

            setUpView();

            ((MainActivity) getActivity()).setLoggerInterval(30);
        }
    }

    /**
     * doInBackground only passes a fixed string to L.debug and returns null.
     */
    private class LogReadOperation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            L.debug("-----R----->", "LogReadOperation");
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        L.debug("-----R----->", requestCode + "");
    }


    /**
     * Left empty, because the presenter is built directly in onCreateView.
     */
    @Override
    public void setPresenter(MovingWindowContract.MovingWindowPresenter presenter) {

    }

    /**
     * Reached through the static SensorDataProfile hook when a device read finishes, and passes
     * the read list to the presenter to be saved.
     */
    @Override
    public void onDataReadDone(List<DeviceData> deviceDataList) {
        L.debug("-----R----->", "*************************************************");
        mPresenter.saveSensorData(deviceDataList);
    }
}
