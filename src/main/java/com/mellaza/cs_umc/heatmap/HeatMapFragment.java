/*
 * Shows heat data on a Google map, feeding each point into a MapCircle overlay and adding it as a
 * cluster marker. The fragment is the view side of the contract: a presenter created on the first
 * resume is started once the map is ready, and data, filter and error results reach the fragment
 * as EventBus events, delivered only between onStart and onStop, which it forwards to the
 * presenter. Filter dialogs report back through the FilterSelectDialog and FilterDialog callbacks;
 * the kind they report is kept in mFilterType and read when the filtered item list later arrives.
 */
package com.mellaza.cs_umc.heatmap;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.mellaza.cs_umc.GenericFragment;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.heatmap.domain.Datum;
import com.mellaza.cs_umc.heatmap.domain.HeatData;
import com.mellaza.cs_umc.heatmap.domain.HeatList;
import com.mellaza.cs_umc.heatmap.domain.HeatMapData;
import com.mellaza.cs_umc.heatmap.domain.LocationDatum;
import com.mellaza.cs_umc.heatmap.domain.TestLocationData;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.locationattrib.domain.EnvTypes;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.LocationUtil;
import com.mellaza.cs_umc.util.MapClusterItems;
import com.mellaza.cs_umc.util.UMCClusterRenderer;
import com.mellaza.cs_umc.view.MapCircle;
import com.mellaza.cs_umc.view.UMCInfoViewAdapter;
import com.mellaza.cs_umc.view.UMCToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class HeatMapFragment extends GenericFragment implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener
    , OnMapReadyCallback, EasyPermissions.PermissionCallbacks, GoogleMap.OnInfoWindowClickListener,
    GoogleMap.OnCameraIdleListener, HeatMapContract.HeatMapView, FilterSelectDialog.FilterDialogClick,
    FilterDialog.HeatRangeTap {

  /**
   * MapView has no lifecycle of its own, so each fragment lifecycle callback below forwards to it.
   */
  @BindView(R.id.mapView) MapView mMapView;
  @BindView(R.id.buttonRefresh)
  ImageButton mImageButtonR;
  @BindView(R.id.textViewFilterTypes)
  TextView mTextView;

  private HeatMapContract.HeatMapPresenter mapPresenter;

  // Declare a variable for the cluster manager.
  private ClusterManager<MapClusterItems> mClusterManager;

  /**
   * Null until getMapAsync delivers the map; the refresh button checks for that, but the display
   * methods assume it is set.
   */
  private GoogleMap mGoogleMap;
  /**
   * Last item list chosen per filter kind, keyed by whatever mFilterType was when the list
   * arrived; recreated with each new view.
   */
  private Map<FilterType, List<HeatList>> mEnvTypesLast;
  /**
   * Filter kind last reported by the select dialog; null until one is chosen, and a HashMap
   * accepts that null key in onMapFilter.
   */
  private FilterType mFilterType;

  /**
   * Once set by disableFilter(), filter taps stop loading dialog data; nothing in this class sets
   * it back.
   */
  private boolean disableFilter = false;

  public HeatMapFragment() {
    // Required empty public constructor
  }

  public static HeatMapFragment newInstance() {
    return new HeatMapFragment();
  }

  @Override
  public void onResume() {
    super.onResume();
    mMapView.onResume();
    // Built on the first resume and kept, with the data it has loaded, across later ones.
    // onMapReady below calls start() on it, so it must exist by the time the map is ready.
    if (mapPresenter == null) {
      mapPresenter = new HeatMapPresenter(getActivity(), this, mFacade);
    }
  }

  @Override
  public void onPause() {
    mMapView.onPause();
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    mMapView.onDestroy();
    super.onDestroyView();
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
    mMapView.onLowMemory();
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_heat_map, container, false);
    ButterKnife.bind(this, view);
    // MapView must get onCreate with the saved state before use; it is also resumed here, in
    // addition to the call in the fragment's onResume.
    mMapView.onCreate(savedInstanceState);
    mMapView.onResume();
    mEnvTypesLast = new HashMap<>();

    // An initialisation failure is only logged, and map setup carries on.
    try {
      MapsInitializer.initialize(getActivity().getApplicationContext());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The map arrives asynchronously; the clusterer is built before the presenter starts, so it
    // already exists when data is first drawn.
    mMapView.getMapAsync(new OnMapReadyCallback() {
      @Override
      public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Customise the styling of the base map using a JSON object defined
        // in a raw resource file.
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        try {
          // A missing style resource is ignored and the default styling stays.
          mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style));
        } catch (Resources.NotFoundException drawableResourceNotFound) {
        }
        setUpClusterer();
        mapPresenter.start();
      }
    });

    mImageButtonR.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Refresh resets the label and removes all overlays before reloading. Before the map is
        // ready it does nothing, since onMapReady loads the data then.
        if (mGoogleMap == null) {
          return;
        }
        mTextView.setText("No Filters");
        mGoogleMap.clear();
        mapPresenter.loadData();
      }
    });
    return view;
  }

  /**
   * Routes the map's camera-idle and marker-click events to the cluster manager, which re-groups
   * markers when the camera stops, and gives it a custom renderer and info window adapter.
   */
  private void setUpClusterer() {
    // Initialize the manager with the context and the map.
    mClusterManager = new ClusterManager<MapClusterItems>(getActivity(), mGoogleMap);

    // Point the map's listeners at the listeners implemented by the cluster
    // manager.
    mGoogleMap.setOnCameraIdleListener(mClusterManager);
    mGoogleMap.setOnMarkerClickListener(mClusterManager);


    // Set custom info window adapter
    final UMCClusterRenderer clusterRenderer =
        new UMCClusterRenderer(getActivity(), mGoogleMap, mClusterManager);
    mClusterManager.setRenderer(clusterRenderer);
    mClusterManager.getMarkerCollection()
        .setOnInfoWindowAdapter(new UMCInfoViewAdapter(LayoutInflater.from(getActivity())));
    mClusterManager.getMarkerCollection().setOnInfoWindowClickListener(this);


    // Info window requests go through the marker manager, which hands each marker to its
    // collection's adapter, here UMCInfoViewAdapter.
    mGoogleMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
    mGoogleMap.setOnInfoWindowClickListener(this);

    mClusterManager
        .setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<MapClusterItems>() {
          @Override
          public void onClusterItemInfoWindowClick(MapClusterItems item) {

          }
        });
    mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapClusterItems>() {
      @Override
      public boolean onClusterClick(Cluster<MapClusterItems> cluster) {
        Toast.makeText(getActivity(), "Cluster click", Toast.LENGTH_SHORT).show();
        // Returning false leaves the click unconsumed, so the map's default marker-click handling
        // still runs; the item listener below does the same.
        return false;
      }
    });

    mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapClusterItems>() {
      @Override
      public boolean onClusterItemClick(MapClusterItems mapClusterItems) {
        Toast.makeText(getActivity(), "Cluster item click", Toast.LENGTH_SHORT).show();
        return false;
      }
    });
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onConnected(@Nullable Bundle bundle) {
  }

  @Override
  public void onConnectionSuspended(int i) {
  }

  @Override
  public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    mGoogleMap = googleMap;
    mGoogleMap.setOnCameraIdleListener(this);
  }

  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
  }

  @Override
  public void setPresenter(HeatMapContract.HeatMapPresenter presenter) {
  }

  @Override
  public void displayMapData(HeatMapData mapData) {
    // Only non-empty data replaces what is drawn; an empty list leaves the current overlays and
    // markers in place and shows a notice and label text instead.
    if (mapData.getData().size() > 0) {
      mGoogleMap.clear();
      mClusterManager.clearItems();
      // One MapCircle gathers every point through createTileProvider, and createCircle is called
      // once after all points are added.
      MapCircle mapCircle = new MapCircle(mGoogleMap);

      for (Datum heatMapDatum : mapData.getData()) {
        LatLng latlng = new LatLng(heatMapDatum.getLatitude(), heatMapDatum.getLongitude());
        mapCircle.createTileProvider(latlng, heatMapDatum.getTemperature());

        MapClusterItems mapClusterItems = new MapClusterItems(latlng,
            heatMapDatum.getDeviceName(),heatMapDatum.getTemperature(),heatMapDatum.getHumidity(),heatMapDatum.getCreatedAt());

        mClusterManager.addItem(mapClusterItems);
      }
      // Re-runs clustering so the items just added appear as markers or clusters.
      mClusterManager.cluster();
      mapCircle.createCircle();

      // The camera is fitted using the whole data list after drawing.
      LocationUtil.fixZoom(mapData.getData(), mGoogleMap);
    } else {
      UMCToast.show(getActivity(), getString(R.string.no_data_for_filter), "Info",
          Toast.LENGTH_SHORT, Gravity.CENTER);
      displayFilterData("No data available for the selected Filters");
    }
  }

  @Override
  public void displayMapData(TestLocationData mapEnvData) {
    // Clears map overlays and earlier cluster items. An empty list leaves the map blank with no
    // notice.
    mGoogleMap.clear();
    mClusterManager.clearItems();
    MapCircle mapCircle = new MapCircle(mGoogleMap);
    for (LocationDatum locationDatum : mapEnvData.getLocationData()) {
      LatLng latlng = new LatLng(locationDatum.getLatitude(), locationDatum.getLongitude());
      // Heat is passed in both the temperature and humidity positions of the cluster item.
      mapCircle.createTileProvider(latlng, locationDatum.getHeat());

      MapClusterItems mapClusterItems = new MapClusterItems(latlng,
          "",locationDatum.getHeat(),locationDatum.getHeat(),locationDatum.getCreatedAt());

      mClusterManager.addItem(mapClusterItems);
    }
    mapCircle.createCircle();
  }

  @Override
  public void setHeatData(HeatData heatData) {
  }

  @Override
  public void showEnvDialog(EnvTypes types) {
  }

  @Override
  public void enableDisableFilter(boolean isEnable) {
  }

  /**
   * Assumes the host is MainActivity; any other host activity throws ClassCastException, as do the
   * other casts below.
   */
  @Override
  public void showIndicator() {
    ((MainActivity) getActivity()).showIndicator();
  }

  @Override
  public void dismissIndicator() {
    ((MainActivity) getActivity()).dismissIndicator();
  }

  public void onCameraIdle() {
  }

  @Override
  public void displayFilterData(String typeName) {
    mTextView.setText(typeName);
  }

  @Override
  public void disableFilter() {
    // Called by the presenter; from then on onFilterClick ignores taps.
    disableFilter = true;
  }

  @Override
  public void showAllFilter(HeatData data) {
    // The fragment is passed as the dialog's click receiver, so its choices come back through
    // onFilterDialogClick, onItemClick and onClearClick.
    new FilterSelectDialog(getActivity(), R.style.Theme_Dialog, this, data).show();
  }

  @Override
  public void onInfoWindowClick(Marker marker) {
    // Clicking an info window just closes it.
    marker.hideInfoWindow();
  }

  @Override
  public void onDismissDialog(Context context) {
  }

  @Override
  public void onFilterDialogClick(FilterType type) {
    L.debug("---------->>>", type.name());
    // Only records the kind; the items chosen for it arrive later through onMapFilter, which reads
    // this field.
    mFilterType = type;
  }

  @Override
  public void onClearClick() {
    mapPresenter.clearMapData();
  }

  private void processNextDialog() {
    if (mFilterType == FilterType.HEAT_RANGE) {
      mapPresenter.loadHeatData();
    } else {
      mapPresenter.loadFilterData();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onFilterClick(String data) {
    // Any String posted on the default EventBus triggers this, whatever its content; both loads
    // start together to fill the dialog.
    if (!disableFilter) {
      mapPresenter.loadHeatData();//Load Heat type data for dialog
      mapPresenter.loadFilterData();// Load Env types for dialog
    }
  }

  /**
   * EventBus matches events by class, so any posted List reaches this regardless of its element
   * type.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onMapFilter(List<HeatList> data) {
    L.debug("-------------->>>", data.toString());
    // Stored under the current kind before filtering, so a later list for the same kind overwrites
    // it.
    mEnvTypesLast.put(mFilterType, data);
    mapPresenter.filterHeatData(data, mFilterType);
  }

  /**
   * Any Throwable posted on the bus is reported as a connection problem.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onError(
      Throwable throwable) {
    ((MainActivity) getActivity()).showInfoMsg(getString(R.string.no_connection_msg));
  }

  @Override
  public void onStart() {
    super.onStart();
    // Events posted while the fragment is stopped are not delivered to it, since these subscribers
    // are not sticky.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onItemClick(List<Integer> indexList) {
    L.debug("-------->>.", indexList + "");
    // Passes the chosen row indexes to the index-based filter overload.
    mapPresenter.filterHeatData(indexList);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onMapData(HeatMapData data) {
    // Raw map data goes to the presenter rather than straight onto the map.
    mapPresenter.processData(data);
  }
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEnvDataRecive(
      EnvTypes envData) {
    mapPresenter.processFilterData(envData);
  }

}
