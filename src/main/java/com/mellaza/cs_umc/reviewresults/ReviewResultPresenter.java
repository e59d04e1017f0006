/*
 * Turns station lists and sensor readings fetched through the system facade into the data the
 * review-results view shows. loadCityData asks the facade for stations, and processStationData
 * turns the result into a flat list of stations and sub stations that searchStationData and
 * filterStateData then narrow. sendGetSensorDataRequest sends the chosen stations and a date range
 * to the facade, and the result comes back through processSensorSummaryData. That method lines up
 * each reading with one-minute slots between the start and end dates, drops unmatched readings and
 * hands the charts their data. The search and filter calls rely on the station lists having been
 * built first, and the chart loaders rely on a successful sensor summary.
 */
package com.mellaza.cs_umc.reviewresults;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.data.db.domain.DeviceDataModel;
import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;
import com.mellaza.cs_umc.reviewresults.domain.Datum;
import com.mellaza.cs_umc.reviewresults.domain.StationData;
import com.mellaza.cs_umc.reviewresults.domain.SubStation;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.Data;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.DataObj;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.DeviceData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.StationDatum;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.StationSummaryData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.SubStationData;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.StatusCode;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.util.UIUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

/**
 * Presenter that keeps the station lists, the chosen date range and the last sensor summary
 * between view callbacks.
 */
public class ReviewResultPresenter implements ReviewResultContract.ReviewResultPresenter{
    private ISystemFacade mFacade;
    private final ReviewResultContract.ReviewResultView mView;

    private List<SubStation> mSubStations;
    /**
     * List that text search works on: the full station list, or the entries that filterStateData
     * kept for the chosen state.
     */
    private List<SubStation> mFilterDataList;

    /**
     * One formatted label per minute slot, in the same order as mServerDataRange, so a reading's
     * index picks both its slot and its label.
     */
    private List<String> mDateRage;
    private List<DeviceDataModel> mDataModels;

    private StationData mStationData;

    private StationSummaryData mStationSummaryData;

    private long mPointOneSkip = 0;
    private long mPointToSkip;
    private Context mContext;
    private int []mSkipPoint;

    private String mStartDate;

    private String mEndDate;

    /**
     * Minute slots from the start date to the end date, built by getAllDataDateRange.
     */
    private List<Date> mServerDataRange;

    private static final float OFFSET_P = 0.1f;

    public ReviewResultPresenter(ReviewResultContract.ReviewResultView mView, Context context) {
        this.mView = mView;
        this.mFacade = new SystemFacade();
        this.mContext = context;
    }

    @Override
    public void start() {
        loadCityData();
    }

    @Override
    public void loadTemperatureData() {
        // Reads mStationSummaryData, so this must run after processSensorSummaryData has accepted
        // a successful response.
        mView.setTemperatureData(mStationSummaryData.getData(),mDateRage, mSkipPoint);
    }

    @Override
    public void loadHumidityData() {
        mView.setHumidityData(mStationSummaryData.getData(),mDateRage, mSkipPoint);
    }

    @Override
    public void loadData() {
        // Keeps the facade's stored device models in mDataModels.
        mDataModels = mFacade.getAll();
    }

    @Override
    public void loadCityData() {
        // The indicator is shown here, and the station result arrives later through
        // processStationData.
        mView.showIndicator();
        mFacade.getStationData();
    }

    @Override
    public void processStationData(StationData stationData) {
        this.mStationData = stationData;
        if (stationData != null) {
            // A null result stores null and leaves the view unchanged.
            genarateViewData(stationData, null);
        }
    }

    /**
     * Builds a flat list in which each station appears as an entry with sub ID 2, followed by its
     * sub stations. Reference stations go into a separate list in the same layout with sub ID 1.
     * When state is empty every sub station is kept. Otherwise only sub stations whose name
     * contains state, ignoring case, are kept, and those get no station name. A non-success code
     * leaves the view and lists unchanged.
     */
    private void genarateViewData(StationData stationData, String state) {
        if (stationData.getCode() == StatusCode.SUCCESS.getValue()) {
            mSubStations = new ArrayList<>();
            List<SubStation> subStationRefDataList = new ArrayList<>();
            List<String> stateList = new ArrayList<>();
            for (Datum data : stationData.getDataStations()) {
                SubStation subStation = new SubStation();
                subStation.setSubName(data.getStation());
                subStation.setStationName(data.getStation());
                stateList.add(data.getStation());
                subStation.setSubID(2);
                mSubStations.add(subStation);
                for (String sub : data.getSubStations()) {
                    SubStation subStation1 = new SubStation();
                    if (StringUtils.isEmpty(state)) {
                        subStation1.setSubName(sub);
                        subStation1.setStationName(data.getStation());
                        mSubStations.add(subStation1);
                    } else {
                        if (StringUtils.containsIgnoreCase(sub, state)) {
                            subStation1.setSubName(sub);
                            mSubStations.add(subStation1);
                        }
                    }
                }
            }
            for (Datum data : stationData.getDataRefStations()) {
                SubStation subStation = new SubStation();
                subStation.setSubName(data.getStation());
                subStation.setStationName(data.getStation());
                subStation.setSubID(1);
                subStationRefDataList.add(subStation);
                for (String sub : data.getSubStations()) {
                    SubStation subStation1 = new SubStation();
                    subStation1.setSubName(sub);
                    subStation1.setStationName(data.getStation());
                    subStationRefDataList.add(subStation1);
                }
            }
            // Inserted after the loop, so the prompt is always entry 0 and the station names start
            // at index 1.
            stateList.add(0, "Select a state");
            // Search starts from the whole list until a state filter narrows it.
            mFilterDataList = mSubStations;
            mView.setCityData(mSubStations);
            mView.setRefData(subStationRefDataList);
            mView.setStateList(stateList);
        }
    }

    /**
     * Filters mFilterDataList by a case-insensitive substring of the sub name, so a search works
     * within any chosen state. Needs the station data to have been processed first.
     */
    @Override
    public void searchStationData(CharSequence charSequence) {
        List<SubStation> searchData = new ArrayList<>();
        for (SubStation subStation : mFilterDataList) {
            if (StringUtils.containsIgnoreCase(subStation.getSubName(),charSequence.toString())) {
                searchData.add(subStation);
            }
        }
        mView.setCityData(searchData);
    }

    @Override
    public void sendGetSensorDataRequest(String startDate, List<String> cityList, List<String> refList) {
        mView.showIndicator();
        // Station IDs are sent as JSON array text inside a plain string map.
        JSONArray stationIDList = new JSONArray();
        for (String each : cityList) {
            stationIDList.put(each);
        }
        JSONArray refIDlist = new JSONArray();
        for (String each : refList) {
            refIDlist.put(each);
        }
        // reuse the stored "start#end" range when no new start date is given
        if (!StringUtils.isEmpty(mFacade.getReviewDate()) && StringUtils.isEmpty(startDate)) {
            // The stored value was written as "start#end" in the branch below, so the split gives
            // the start at index 0 and the end at index 1.
            String[] strings = mFacade.getReviewDate().split("#");
            mStartDate = strings[0];
            mEndDate = strings[1];
        } else {
            // A new start date always pairs with the facade's current end time, and the pair is
            // saved for later reuse.
            mStartDate = startDate;
            mEndDate = mFacade.getEndTime();
            String reviewDate = mStartDate + "#"+mEndDate;
            mFacade.setReviewDate(reviewDate);
        }

        Map<String,String> body = new HashMap<>();
        body.put("stations",stationIDList.toString());
        body.put("date_from",mStartDate);
        body.put("date_to",mEndDate);
        body.put("ref_stations",refIDlist.toString());
        body.put("timezone",StringUtils.getTimeZone());
        // The response is delivered later through processSensorSummaryData.
        mFacade.getStationDataSet(body);
    }

    @Override
    public void processSensorSummaryData(final StationSummaryData stationSummaryData) {
        if (stationSummaryData.getCode() == StatusCode.SUCCESS.getValue()) {
            mStationSummaryData = stationSummaryData;
            mDateRage = new ArrayList<>();
            mServerDataRange = new ArrayList<>();
            List<DeviceData> deviceData = stationSummaryData.getData().getDeviceData();
            List<DataObj> subStationData = null;
            List<DataObj> subStationData2 = null;

            // first and second sub stations across all stations
            int subStationCount = 0;
            for (StationDatum stationDatum : stationSummaryData.getData().getStationData()) {
                for (SubStationData subStationData1 : stationDatum.getSubStations()) {
                    if (subStationCount == 0) {
                        subStationData = subStationData1.getData();
                    } else if (subStationCount == 1) {
                        subStationData2 = subStationData1.getData();
                    }
                    subStationCount++;
                }
            }
            if (subStationData != null) {
                sortFromDate(subStationData);
            }
            if (subStationData2 != null) {
                sortFromDate(subStationData2);
            }
            if (deviceData != null) {
                sortDeviceDataFromDate(deviceData);
            }
            mServerDataRange = getAllDataDateRange(stationSummaryData.getData());

            // startTime only seeds the calendar that the debug logs below print.
            Date startTime = StringUtils.getDateFromString(mStartDate);
            StringUtils.getDateFromString(mEndDate);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startTime);

            int deviceDataIndex = 0;
            int stationDataIndex = 0;
            int stationDataIndex2 = 0;
            // a reading matches a minute slot when it lies within 59 seconds of it
            for (int i = 0; i < mServerDataRange.size(); i++) {
                String currentDate = StringUtils.getCurrentDateTime(mServerDataRange.get(i));
                mDateRage.add(currentDate);

                if (deviceData != null && deviceData.size() > deviceDataIndex) {
                    DeviceData currentDevice = deviceData.get(deviceDataIndex);
                    Date deviceDate = StringUtils.getDateFromString(currentDevice.getCreatedAt());
                    long offset = dateCompare(deviceDate,mServerDataRange.get(i));
                    if (offset <= 59 && offset >= -59) {
                        L.debug("----->>", "match");
                        // The slot index is what ties the reading to mDateRage and to the charts.
                        currentDevice.setIndex(i);
                        deviceDataIndex++;
                    }
                    L.debug("---------->logged Time", currentDate + " ---  "+i+ " --- "+offset + " ---- "+currentDevice.getCreatedAt());
                }

                if (subStationData != null && stationDataIndex < subStationData.size()) {
                    DataObj dataObj = subStationData.get(stationDataIndex);
                    Date subDataDate = StringUtils.getDateFromString(dataObj.getTimeLocal());
                    L.debug("--one-x->>", dataObj.getTimeLocal() + " ---- "+currentDate+" -- " + dateCompare(subDataDate, calendar.getTime()));
                    long offset = dateCompare(subDataDate, mServerDataRange.get(i));

                    if (offset <= 59 && offset >= -59) {
                        dataObj.setIndex(i);
                        L.debug("--one-x->>", "match -- "+i);
                        stationDataIndex++;
                    }
                }

                if (subStationData2 != null && stationDataIndex2 < subStationData2.size()) {
                    DataObj dataObj = subStationData2.get(stationDataIndex2);
                    Date subDataDate = StringUtils.getDateFromString(dataObj.getTimeLocal());
                    L.debug("--two-x->>", dataObj.getTimeLocal() + " ---- "+currentDate+" -- " + dateCompare(subDataDate, calendar.getTime()));
                    long offset = dateCompare(subDataDate,mServerDataRange.get(i));
                    if (offset <= 59 && offset >= -59) {
                        dataObj.setIndex(i);
                        L.debug("--two-x->>", "match -- "+i);
                        stationDataIndex2++;
                    }
                }
            }
            // Drops readings and stations left without a slot before deciding what to show.
            removeOffsetData(stationSummaryData);
            // No station remains after the pruning: the dialog lets the user still chart the
            // remaining data or go back and choose other stations.
            if (stationSummaryData.getData().getStationData().size() == 0) {
                new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("Info")
                        .setContentText(UIUtils.getTitle(R.string.map_no_data_msg))
                        .setCancelText("View Sensor Data")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                mView.setTemperatureData(stationSummaryData.getData(), mDateRage, mSkipPoint);
                                mView.setHumidityData(stationSummaryData.getData(), mDateRage, mSkipPoint);
                            }
                        })
                        .setConfirmText("Change stations")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                mView.showStations();
                            }
                        }).show();
            } else {
                mView.setTemperatureData(stationSummaryData.getData(), mDateRage, mSkipPoint);
                mView.setHumidityData(stationSummaryData.getData(), mDateRage, mSkipPoint);
            }
        } else {
            // Any non-success code only tells the view no data was found, and the indicator is
            // still dismissed below.
            mView.noDataFound();
        }
        // Runs on every path, including right after the dialog is shown.
        mView.dismissIndicator();
    }

    /**
     * Builds the minute slots from mStartDate and mEndDate. The data argument is not read. The set
     * removes a repeat when start equals end, which leaves one slot, and sorting puts the earlier
     * date first when the two are given in reverse order.
     */
    private List<Date> getAllDataDateRange(Data data){
        List<Date> allDate = new ArrayList<>();
        Date mStartTime = StringUtils.getDateFromString(mStartDate);
        Date mEndTime = StringUtils.getDateFromString(mEndDate);
        allDate.add(mStartTime);
        allDate.add(mEndTime);
        HashSet hashSet = new HashSet();
        hashSet.addAll(allDate);
        allDate.clear();
        allDate.addAll(hashSet);
        Collections.sort(allDate);
        if (allDate.size() > 0) {
            Date startDate = allDate.get(0);
            Date endDate = allDate.get(allDate.size() - 1);
            long diff = endDate.getTime() - startDate.getTime();
            long diffInMin = TimeUnit.MILLISECONDS.toMinutes(diff);
            allDate = new ArrayList<>();
            allDate.add(startDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // The loop runs diffInMin times after the start is added. So 10:00 to 10:03 gives
            // 10:00, 10:01, 10:02 and 10:03, four slots ending at the end minute.
            // toMinutes truncates, so 10:00:00 to 10:02:30 counts as 2 minutes.
            for (int i = 0; i < diffInMin; i++) {
                calendar.add(Calendar.MINUTE, 1);
                allDate.add(calendar.getTime());
            }
        }
        return allDate;
    }

    /**
     * First removes every reading whose index is -1 from every sub station. Then removes each
     * station that has any sub station left with no readings. Then removes device readings with
     * index -1. Each loop runs over a copy, so removing from the live list does not disturb the
     * loop.
     */
    private void removeOffsetData(StationSummaryData stationSummary){
        for (StationDatum stationDatum : stationSummary.getData().getStationData()) {
            for (SubStationData subStationData1 : stationDatum.getSubStations()) {
                List<DataObj> dataObjList = new ArrayList<>(subStationData1.getData());
                for (DataObj dataObj : dataObjList) {
                    if (dataObj.getIndex() == -1) {
                        subStationData1.getData().remove(dataObj);
                    }
                }
            }
        }
        //remove top level stations that have a sub station with no data.
        List<StationDatum> stationDatumList = new ArrayList<>(stationSummary.getData().getStationData());
        for (StationDatum stationDatum : stationDatumList) {
            List<SubStationData> subStationDatumList = new ArrayList<>(stationDatum.getSubStations());
            for (SubStationData subStationData1 : subStationDatumList) {
                if (subStationData1.getData().size() == 0) {
                    // A station with several empty sub stations is removed on the first one, and
                    // the later removals find nothing to remove.
                    stationSummary.getData().getStationData().remove(stationDatum);
                }
            }
        }
        // Without device data the method ends after the station pruning.
        if (stationSummary.getData().getDeviceData() == null) {
            return;
        }
        List<DeviceData> deviceDataList = new ArrayList<>(stationSummary.getData().getDeviceData());
        for (DeviceData deviceData : deviceDataList) {
            if (deviceData.getIndex() == -1) {
                stationSummary.getData().getDeviceData().remove(deviceData);
            }
        }
    }

    /**
     * Sorts in place, earliest first, so the cursor in processSensorSummaryData meets the readings
     * in the same order as the minute slots.
     */
    private void sortFromDate(List<DataObj> dataObjList){
        Collections.sort(dataObjList, new Comparator<DataObj>() {
            @Override
            public int compare(final DataObj object1, final DataObj object2) {
                return object1.getDate().compareTo(object2.getDate());
            }
        });
    }

    /**
     * Same ascending sort for device readings, done in place on the summary's own list.
     */
    private void sortDeviceDataFromDate(List<DeviceData> dataObjList){
        Collections.sort(dataObjList, new Comparator<DeviceData>() {
            @Override
            public int compare(final DeviceData object1, final DeviceData object2) {
                return object1.getDate().compareTo(object2.getDate());
            }
        });
    }

    @Override
    public void filterStateData(String state) {
        List<SubStation> searchData = new ArrayList<>();
        for (SubStation subStation : mSubStations) {
            if (StringUtils.equalsIgnoreCase(subStation.getStationName(),state)) {
                searchData.add(subStation);
            }
        }
        if (searchData.size() > 0) {
            mFilterDataList = searchData;
            mView.setCityData(searchData);
        } else {
            mFilterDataList = mSubStations;
            mView.setCityData(mSubStations);
        }
    }

    /**
     * Wraps a string as a text/plain OkHttp request body.
     */
    private RequestBody createRequestBody(String string) {
        return RequestBody.create(MediaType.parse("text/plain"), string);
    }

    /**
     * True when the start is not after the end, so equal dates pass.
     */
    private boolean checkDate(Date startDate, Date endDate) {
        if (startDate.compareTo(endDate) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns dateLeft minus dateRight in whole seconds, truncated toward zero. For example, a gap
     * of 90,500 ms gives 90 and -500 ms gives 0. A positive result means dateLeft is later.
     */
    private long dateCompare(Date dateLeft, Date dateRight){
        long difference = dateLeft.getTime() - dateRight.getTime();
        return TimeUnit.MILLISECONDS.toSeconds(difference);
    }

}
