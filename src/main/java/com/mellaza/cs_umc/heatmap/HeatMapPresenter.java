/*
 * Drives the heat map screen: it asks the facade for heat map data using a filter map, passes
 * replies to the view in processData, and builds the filter list from the HeatRange.json asset
 * plus the area and environment types that processFilterData receives. When the user checks filter
 * entries, filterHeatData(List, FilterType) turns them into summary text and a new filtered
 * request. State carries across calls: processData must store mHeatMapData before the range filter
 * runs, and loadHeatData must fill mHeatData before processFilterData or clearData. mIndex and
 * mSelectedHeatLists keep the user's choices so a rebuilt filter list shows them checked again.
 */
package com.mellaza.cs_umc.heatmap;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;
import com.mellaza.cs_umc.heatmap.domain.Datum;
import com.mellaza.cs_umc.heatmap.domain.HeatData;
import com.mellaza.cs_umc.heatmap.domain.HeatList;
import com.mellaza.cs_umc.heatmap.domain.HeatMapData;
import com.mellaza.cs_umc.heatmap.domain.TestLocationData;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.locationattrib.domain.EnvType;
import com.mellaza.cs_umc.locationattrib.domain.EnvTypes;
import com.mellaza.cs_umc.util.IOUtils;
import com.mellaza.cs_umc.util.StatusCode;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.view.UMCToast;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * ************************************************************************************************
 * This is the implementations of the {@link HeatMapContract.HeatMapPresenter}
 * <p/>
 * Functionalities
 * 1. Load all the filters
 * 2. Filter data based on filter input
 * 3. Give feedback back to the view for the View to populate
 * ************************************************************************************************
 */


public class HeatMapPresenter implements HeatMapContract.HeatMapPresenter {

    /**
     * Last successful environment reply, stored by processFilterData.
     */
    private EnvTypes mEnvTypes;
    private final Context mContext;
    private final HeatMapContract.HeatMapView mView;
    private SystemFacade mFacade;
    /**
     * Most recent reply from processData, kept whatever its status code; filterHeatData(List)
     * filters its data list.
     */
    private HeatMapData mHeatMapData;
    /**
     * Heat range keys such as "0-5", rebuilt by filterHeatData(List) and sent as heat_range.
     */
    private JSONArray mHeat;
    private TestLocationData mLocationData;
    /**
     * Filter list parsed from the asset file. processFilterData prepends the Area and Environment
     * sections to it, and clearData unchecks every entry in it.
     */
    private HeatData mHeatData;
    /**
     * Display text of the chosen ranges joined with " , ", e.g. "0℃ - 5℃ , 16℃ - 25℃".
     */
    private String mHeatRange;
    private String mFilterInfo;
    /**
     * Zero-based heat range indices last applied; loadHeatData marks these positions selected in a
     * freshly parsed list.
     */
    private List<Integer> mIndex = new ArrayList<>();
    /**
     * Entries last passed to filterHeatData(List, FilterType); isSelected checks area and
     * environment items against them.
     */
    private List<HeatList> mSelectedHeatLists = new ArrayList<>();

    public HeatMapPresenter(Context context, HeatMapContract.HeatMapView heatmapView,
                            ISystemFacade facade) {
        mContext = context;
        mView = heatmapView;
        // The facade is cast to the concrete SystemFacade, so any other ISystemFacade
        // implementation throws ClassCastException here.
        mFacade = (SystemFacade) facade;
    }

    @Override
    public void start() {
        loadData();
    }

    /**
     * Load heat map data through the system facade
     */
    @Override
    public void loadData() {
        mView.showIndicator();
        // Three empty arrays give an unfiltered request, each sent as "[]".
        mFacade.getHeatMapData(getFilterData(new JSONArray(), new JSONArray(), new JSONArray()));
    }

    /**
     * Each array is sent in its JSON text form, e.g. ["3","7"], under the key the server reads,
     * along with the device time zone.
     */
    private Map<String, String> getFilterData(JSONArray heat, JSONArray environmentType, JSONArray areaType) {
        Map<String, String> filterData = new HashMap<>();
        filterData.put("area_type", areaType.toString());
        filterData.put("environment_type", environmentType.toString());
        filterData.put("heat_range", heat.toString());
        filterData.put("timezone", StringUtils.getTimeZone());
        return filterData;
    }

    @Override
    public void loadHeatData() {
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(
                IOUtils.loadJsonFromFile(mContext, "HeatRange.json")));
        // Lenient mode lets the reader accept JSON that strict parsing would reject.
        reader.setLenient(true);
        mHeatData = gson.fromJson(reader, HeatData.class);

        // Indices point into the freshly parsed list, which at this point holds only the file
        // entries, so index 0 is the first range. Each index must be below the list size, or get
        // throws IndexOutOfBoundsException.
        for (Integer indexs : mIndex) {
            mHeatData.getHeatList().get(indexs).setSelected(true);
        }
        mView.setHeatData(mHeatData);
        resetSelection();
    }


    @Override
    public List<Datum> filterHeatData(List<Integer> indexList) {
        List<Datum> filterDatum = new ArrayList<>();
        int start = 0;
        int end = 15;
        // Reset before the early return, so a reply without data leaves no stale range behind.
        mHeat = new JSONArray();
        mHeatRange = "";
        // With no data list the result is empty and mIndex keeps its previous contents.
        if (mHeatMapData.getData() == null) {
            return filterDatum;
        }
        // Kept so that loadHeatData can re-check these ranges later.
        mIndex.clear();
        mIndex.addAll(indexList);
        for (Integer index : mIndex) {
            String range = "";
            // Maps each index to an inclusive band and its request key. For example, index 2 gives
            // start 16 and end 25, adds "16-25" to mHeat and sets the text "16℃ - 25℃".
            switch (index) {
                case 0:
                    start = 0;
                    end = 5;
                    mHeat.put("0-5");
                    range = "0℃ - 5℃";
                    break;
                case 1:
                    start = 6;
                    end = 15;
                    mHeat.put("6-15");
                    range = "6℃ - 15℃";

                    break;
                case 2:
                    start = 16;
                    end = 25;
                    mHeat.put("16-25");
                    range = "16℃ - 25℃";
                    break;
                case 3:
                    start = 26;
                    end = 40;
                    mHeat.put("26-40");
                    range = "26℃ - 40℃";
                    break;
                case 4:
                    start = 41;
                    end = 100;
                    mHeat.put("41-100");
                    range = "41℃ - 100℃";
                    break;
                default:
                    start = 6;
                    end = 15;
            }

            if (StringUtils.isEmpty(mHeatRange)) {
                mHeatRange = range;
            } else {
                mHeatRange += " , " + range;
            }
            // The whole data list is scanned once for each chosen band. The bands are disjoint, so
            // the results come grouped by band in the order of indexList.
            for (Datum datum : mHeatMapData.getData()) {
                if (between(datum.getTemperature(), start, end)) {
                    filterDatum.add(datum);
                }
            }
        }

        return filterDatum;
    }

    /**
     * Process the heat map data and pass it to the view
     *
     * @param data contain the server response for Heat map data task.
     */
    @Override
    public void processData(HeatMapData data) {
        mView.dismissIndicator();
        // Stored even on failure, so later range filtering uses this reply's data.
        mHeatMapData = data;
        if (mHeatMapData.getCode() == StatusCode.SUCCESS.getValue()) {
            mView.displayMapData(mHeatMapData);
        } else {
            mView.displayFilterData("No Filters");
            // The context must be a MainActivity, or this cast throws ClassCastException.
            UMCToast.show((MainActivity) mContext, mContext.getString(R.string.map_no_data_msg), mContext.getString(R.string.info_text), Toast.LENGTH_LONG, Gravity.CENTER);
        }

    }

    /**
     * Loads the environment data for the filters
     */
    @Override
    public void loadFilterData() {
        // processFilterData dismisses this indicator.
        mView.showIndicator();
        mFacade.getEnvironment();
    }

    /**
     * Needs mHeatData from loadHeatData. The final order is Environment header, TYPE_TWO items,
     * Area header, TYPE_ONE items, Heat Range header, then the entries from the file. Each
     * call prepends another set of sections to the current list.
     */
    @Override
    public void processFilterData(EnvTypes data) {
        mView.dismissIndicator();
        // On a non-success code the indicator is dismissed and the filter list is neither changed
        // nor shown.
        if (data.getCode() == StatusCode.SUCCESS.getValue()) {
            mEnvTypes = data;
            mEnvTypes.getData().getAreaTypes();

            List<HeatList> areaList = new ArrayList<>();
            // The two setHeader overloads set the header text and the header flag separately.
            HeatList areaHeader = new HeatList();
            areaHeader.setHeader("Area");
            areaHeader.setHeader(true);
            areaList.add(areaHeader);

            // Each area type becomes a TYPE_ONE item keyed by its id, checked again if the user
            // had chosen it before.
            for (EnvType envType : mEnvTypes.getData().getAreaTypes()) {
                HeatList heatListEnv = new HeatList();
                heatListEnv.setFilterType(FilterType.TYPE_ONE);
                heatListEnv.setName(envType.getName());
                heatListEnv.setSelected(isSelected(envType, FilterType.TYPE_ONE));
                heatListEnv.setEnvId(envType.getId());
                areaList.add(heatListEnv);
            }

            HeatList heatRangeHeader = new HeatList();
            heatRangeHeader.setHeader("Heat Range");
            heatRangeHeader.setFilterType(FilterType.HEAT_RANGE);
            heatRangeHeader.setHeader(true);

            // The Heat Range header goes in first so that the Area section inserted at 0
            // ends up above it.
            mHeatData.getHeatList().add(0, heatRangeHeader);
            mHeatData.getHeatList().addAll(0, areaList);

            HeatList environmentHeader = new HeatList();
            environmentHeader.setHeader("Environment");
            environmentHeader.setHeader(true);

            List<HeatList> environmentList = new ArrayList<>();
            environmentList.add(environmentHeader);

            // Environment items are TYPE_TWO, so filterHeatData can tell them apart from area
            // items.
            for (EnvType envType : mEnvTypes.getData().getEnvironments()) {
                HeatList heatListEnv = new HeatList();
                heatListEnv.setFilterType(FilterType.TYPE_TWO);
                heatListEnv.setName(envType.getName());
                heatListEnv.setSelected(isSelected(envType, FilterType.TYPE_TWO));
                heatListEnv.setEnvId(envType.getId());
                environmentList.add(heatListEnv);
            }
            // Inserted at 0, so this section ends up above Area.
            mHeatData.getHeatList().addAll(0, environmentList);

            mView.showAllFilter(mHeatData);
        }
    }

    /**
     * Scans every remembered entry and returns true when one has the same filter type and env id
     * as the item.
     */
    private boolean isSelected(EnvType item, FilterType type) {
        boolean isSelected = false;
        for (HeatList selected : mSelectedHeatLists) {
            if (selected.getFilterType() == type) {
                if ((item.getId() == selected.getEnvId())) {
                    isSelected = true;
                }
            }
        }
        return isSelected;
    }

    @Override
    public void filterHeatData(List<HeatList> heatList, FilterType filterType) {
        if (heatList.size() == 0) {
            return;
        }
        // Stored as given, so later isSelected calls read this same list.
        mSelectedHeatLists = heatList;
        List<Datum> filterDatum = new ArrayList<>();
        List<Integer> heatRangeIndexs = new ArrayList<>();
        JSONArray areaType = new JSONArray();
        JSONArray environmentType = new JSONArray();
        String environmentIds = "";
        String environmentNames = "";
        String areaIds = "";
        String areaNames = "";
        for (HeatList list : heatList) {
            if (list.getFilterType() == FilterType.TYPE_TWO) {
                if (StringUtils.isEmpty(environmentIds)) {
                    environmentIds = "" + list.getEnvId();
                    environmentNames = list.getName();
                } else {
                    environmentIds += " , " + list.getEnvId();
                    environmentNames += " , " + list.getName();
                }
                // Ids are added as strings, so the array reads e.g. ["3","7"].
                environmentType.put("" + list.getEnvId());
            } else if (list.getFilterType() == FilterType.TYPE_ONE) {
                if (StringUtils.isEmpty(areaIds)) {
                    areaIds = "" + list.getEnvId();
                    areaNames = list.getName();
                } else {
                    areaIds += " , " + list.getEnvId();
                    areaNames += " , " + list.getName();
                }
                areaType.put("" + list.getEnvId());
            } else {
                // File ids are one-based, so id "1" becomes index 0, the 0–5 band. An id that is
                // not numeric throws NumberFormatException.
                heatRangeIndexs.add((Integer.parseInt(list.getId()) - 1));
            }
        }
        // mHeat and mHeatRange are rebuilt on both branches, so an unchecked range is dropped.
        if (heatRangeIndexs.size() > 0) {
            filterDatum = filterHeatData(heatRangeIndexs);
        } else {
            // With an empty index list this call also clears mIndex, as long as the reply has
            // data.
            filterHeatData(heatRangeIndexs);
            filterDatum = mHeatMapData.getData();
        }

        // Builds text such as "Area :Urban\nEnvironment :Indoor , Outdoor\nHeat Range :0℃ - 5℃".
        StringBuilder str = new StringBuilder("");

        if (StringUtils.isNotEmpty(areaNames)) {
            str.append("Area :" + areaNames);
        }

        if (StringUtils.isNotEmpty(environmentNames)) {
            str.append("\nEnvironment :" + environmentNames);
        }

        if (StringUtils.isNotEmpty(mHeatRange)) {
            str.append("\nHeat Range :" + mHeatRange);
        }

        // "No Filters" is shown when nothing was chosen.
        if (StringUtils.isEmpty(str.toString())) {
            str.append("No Filters");
        }

        mView.showIndicator();
        mView.displayFilterData(str.toString());

        // filterHeatData above has rebuilt mHeat on either branch; an empty array makes the
        // request send "[]".
        if (mHeat == null) {
            mHeat = new JSONArray();
        }
        mFacade.getHeatMapData(getFilterData(mHeat, environmentType, areaType));
    }

    @Override
    public void clearMapData() {
        // Clears the selection first, so a later rebuild of the filter list shows nothing checked,
        // then sends an unfiltered request.
        clearData();
        mView.displayFilterData("No Filters");
        mView.showIndicator();
        mFacade.getHeatMapData(getFilterData(new JSONArray(), new JSONArray(), new JSONArray()));
    }

    /**
     * Needs mHeatData from loadHeatData. mHeat and mHeatRange keep their last values until
     * filterHeatData runs again.
     */
    private void clearData(){
        mIndex.clear();
        mSelectedHeatLists = new ArrayList<>();
        for (HeatList heat:mHeatData.getHeatList()){
            heat.setSelected(false);
        }
    }

    private void resetSelection(){

    }

    /**
     * Both ends are inclusive, so 5.0 falls in the 0–5 band and 6.0 falls in the 6–15 band.
     */
    private boolean between(double i, int minValueInclusive, int maxValueInclusive) {
        return (i >= minValueInclusive && i <= maxValueInclusive);
    }
}
