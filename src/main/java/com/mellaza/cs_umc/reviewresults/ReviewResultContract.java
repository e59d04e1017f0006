/*
 * Pairs the review-results screen with its presenter. The view side shows or hides a progress
 * indicator, reports when no data is found, and fills the state list and the city and reference
 * station lists. It also feeds the temperature and humidity charts with data, axis labels and skip
 * points.
 */
package com.mellaza.cs_umc.reviewresults;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;
import com.mellaza.cs_umc.reviewresults.domain.StationData;
import com.mellaza.cs_umc.reviewresults.domain.SubStation;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.Data;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.StationSummaryData;

import java.util.List;

public interface ReviewResultContract {

    interface ReviewResultView extends BaseView<ReviewResultPresenter> {

        void showIndicator();

        void dismissIndicator();

        void noDataFound();

        void setStateList(List<String> states);

        void showStations();

        void setCityData(List<SubStation> subStations);

        void setRefData(List<SubStation> subStations);

        void setTemperatureData(Data data, List<String> labels, int[] skipPoints);

        void setHumidityData(Data data, List<String> labels, int[] skipPoints);
    }

    /**
     * The process methods accept parsed response objects, while the rest take user input such as a
     * state, a search string, or a start date with city and reference lists.
     */
    interface ReviewResultPresenter extends BasePresenter {

        void processStationData(StationData stationData);

        void loadData();

        void loadTemperatureData();

        void loadHumidityData();

        void loadCityData();

        void processSensorSummaryData(StationSummaryData stationSummaryData);

        void filterStateData(String state);

        void searchStationData(CharSequence constraint);

        void sendGetSensorDataRequest(String startDate, List<String> cityList, List<String> refList);
    }
}
