/*
 * Pairs the heat-map screen's view and presenter interfaces. The presenter loads heat and
 * environment data and filters it, either by row indexes or by chosen items with their filter
 * kind, while the view draws results on a map, shows or hides a progress indicator, and opens the
 * filter dialogs.
 */
package com.mellaza.cs_umc.heatmap;

import com.mellaza.cs_umc.BasePresenter;
import com.mellaza.cs_umc.BaseView;
import com.mellaza.cs_umc.heatmap.domain.Datum;
import com.mellaza.cs_umc.heatmap.domain.HeatData;
import com.mellaza.cs_umc.heatmap.domain.HeatList;
import com.mellaza.cs_umc.heatmap.domain.HeatMapData;
import com.mellaza.cs_umc.heatmap.domain.TestLocationData;
import com.mellaza.cs_umc.locationattrib.domain.EnvTypes;

import java.util.List;

public interface HeatMapContract {

  interface HeatMapView extends BaseView<HeatMapPresenter> {

    void showIndicator();

    void dismissIndicator();

    void displayMapData(HeatMapData mapData);

    void displayFilterData(String typeName);

    void disableFilter();

    void showAllFilter(HeatData heatData);

    void setHeatData(HeatData heatData);

    void showEnvDialog(EnvTypes envTypes);

    void enableDisableFilter(boolean enabled);

    /**
     * Overload for per-location data; the caller picks it by argument type.
     */
    void displayMapData(TestLocationData mapEnvData);

  }

  interface HeatMapPresenter extends BasePresenter {

    void processData(HeatMapData mapData);

    void loadHeatData();

    void loadFilterData();

    void clearMapData();

    void loadData();

    /**
     * Index-based filter that returns its matches; the overload below takes the chosen items
     * together with the active filter kind instead.
     */
    List<Datum> filterHeatData(List<Integer> indexList);

    void filterHeatData(List<HeatList> filteredData, FilterType mFilterType);

    void processFilterData(EnvTypes envData);
  }
}
