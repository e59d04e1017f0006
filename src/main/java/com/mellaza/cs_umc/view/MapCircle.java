/*
 * Builds a temperature heatmap on a Google map by sorting each reading into one of five
 * temperature buckets. Each createTileProvider call appends the point, weighted by its
 * temperature, to its bucket's list, then either builds that bucket's HeatmapTileProvider or
 * refreshes its data. createCircle must run after the points are added, because it adds an overlay
 * only for buckets whose provider exists. A bucket's gradient is fixed by the temperature that
 * first built its provider; later points change only the data.
 */
package com.mellaza.cs_umc.view;

import android.graphics.Color;
import android.util.Range;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.heatmaps.WeightedLatLng;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MapCircle {

  private final GoogleMap mGoogleMap;
  private LatLng mLatLng;
  private Circle mCircle;
  private TileOverlay mOverlay;
  /**
   * Blur radius in pixels given to every heatmap builder.
   */
  private static int RADIUS = 40;
  private static int STROKE_WIDTH = 1;
  /**
   * Temperature of the point being added; the colour helpers read it, so it must be set before
   * they run.
   */
  private double mTempVal;
  private HeatmapTileProvider mHeatmapTileProviderOne;
  private HeatmapTileProvider mHeatmapTileProviderTwo;
  private HeatmapTileProvider mHeatmapTileProviderThree;
  private HeatmapTileProvider mHeatmapTileProviderFour;
  private HeatmapTileProvider mHeatmapTileProviderFive;

  private List<WeightedLatLng> mWeightedLatLngs;
  /**
   * One list per bucket; each list stays shared with its provider and grows with every point added
   * to that bucket.
   */
  private List<WeightedLatLng> mWeightedLatLngOne;
  private List<WeightedLatLng> mWeightedLatLngTwo;
  private List<WeightedLatLng> mWeightedLatLngFour;
  private List<WeightedLatLng> mWeightedLatLngThree;
  private List<WeightedLatLng> mWeightedLatLngFive;

  /**
   * android.util.Range is inclusive at both ends, so 5.0 is in bucket one, while gap values such
   * as 5.5 or 15.5 match none of the first four ranges.
   */
  private Range<Double> mRangeOne = new Range<>(0.0, 5.0);
  private Range<Double> mRangeTwo = new Range<>(6.0, 15.0);
  private Range<Double> mRangeThree = new Range<>(16.0, 25.0);
  private Range<Double> mRangeFour = new Range<>(26.0, 40.0);
  private Range<Double> mRangeFive = new Range<>(41.0, 65.0);

  /**
   * Lists start empty and all five providers stay null until a point lands in their bucket.
   */
  public MapCircle(GoogleMap googleMap) {
    mGoogleMap = googleMap;

    mWeightedLatLngs = new ArrayList<WeightedLatLng>();

    mWeightedLatLngOne = new ArrayList<WeightedLatLng>();
    mWeightedLatLngTwo = new ArrayList<WeightedLatLng>();
    mWeightedLatLngFour = new ArrayList<WeightedLatLng>();
    mWeightedLatLngThree = new ArrayList<WeightedLatLng>();
    mWeightedLatLngFive = new ArrayList<WeightedLatLng>();
  }

  /**
   * Scales only the alpha channel; for example alpha 255 with factor 0.5 gives round(127.5) = 128,
   * and RGB is kept.
   */
  public static int adjustAlpha(int color, float factor) {
    int alpha = Math.round(Color.alpha(color) * factor);
    int red = Color.red(color);
    int green = Color.green(color);
    int blue = Color.blue(color);
    return Color.argb(alpha, red, green, blue);
  }

  public void createTileProvider(LatLng latLng, double temp) {
    mLatLng = latLng;
    mTempVal = temp;

    // Both colours come from the same base colour for mTempVal, differing only in alpha (0.2
    // versus 0.5 of it).
    int[] colors = {
        getStrokeColor(),
        getFillColor()
    };

    // The faint stroke colour starts at 0.2 of the intensity scale and the half-opaque fill colour
    // is reached at full intensity.
    Gradient gradient = new Gradient(colors,
        new float[] {
            0.2f, 1.0f
        });

    // Ranges are tested in ascending order, and the first match picks the bucket.
    if (mRangeOne.contains(mTempVal)) {
      mWeightedLatLngOne.add(new WeightedLatLng(mLatLng, mTempVal));

      // The gradient is applied only when the provider is first built, so its colours come from
      // this first temperature.
      if (mHeatmapTileProviderOne == null) {
        mHeatmapTileProviderOne = new HeatmapTileProvider.Builder()
            .gradient(gradient)
            .weightedData(mWeightedLatLngOne)
            .radius(RADIUS)
            .build();
      } else {
        // Hands the grown list back so the provider recomputes its tiles with the new point
        // included.
        mHeatmapTileProviderOne.setWeightedData(mWeightedLatLngOne);
      }
    } else if (mRangeTwo.contains((mTempVal))) {
      mWeightedLatLngTwo.add(new WeightedLatLng(mLatLng, mTempVal));
      if (mHeatmapTileProviderTwo == null) {
        mHeatmapTileProviderTwo = new HeatmapTileProvider.Builder()
            .gradient(gradient)
            .weightedData(mWeightedLatLngTwo)
            .radius(RADIUS)
            .build();
      } else {
        mHeatmapTileProviderTwo.setWeightedData(mWeightedLatLngTwo);
      }
    } else if (mRangeThree.contains((mTempVal))) {
      mWeightedLatLngThree.add(new WeightedLatLng(mLatLng, mTempVal));
      if (mHeatmapTileProviderThree == null) {
        mHeatmapTileProviderThree = new HeatmapTileProvider.Builder()
            .gradient(gradient)
            .weightedData(mWeightedLatLngThree)
            .radius(RADIUS)
            .build();
      } else {
        mHeatmapTileProviderThree.setWeightedData(mWeightedLatLngThree);
      }
    } else if (mRangeFour.contains((mTempVal))) {
      mWeightedLatLngFour.add(new WeightedLatLng(mLatLng, mTempVal));
      if (mHeatmapTileProviderFour == null) {
        mHeatmapTileProviderFour = new HeatmapTileProvider.Builder()
            .gradient(gradient)
            .weightedData(mWeightedLatLngFour)
            .radius(RADIUS)
            .build();
      } else {
        mHeatmapTileProviderFour.setWeightedData(mWeightedLatLngFour);
      }
    } else {
      // Catches bucket five and every value the first four ranges miss: gaps like 5.5 or 40.5,
      // negatives, and anything over 65.
      mWeightedLatLngFive.add(new WeightedLatLng(mLatLng, mTempVal));
      if (mHeatmapTileProviderFive == null) {
        mHeatmapTileProviderFive = new HeatmapTileProvider.Builder()
            .gradient(gradient)
            .weightedData(mWeightedLatLngFive)
            .radius(RADIUS)
            .build();
      } else {
        mHeatmapTileProviderFive.setWeightedData(mWeightedLatLngFive);
      }
    }
  }

  /**
   * Each call adds a fresh overlay for every provider built so far; overlays added by earlier
   * calls are not removed here.
   */
  public void createCircle() {
    if (mHeatmapTileProviderOne != null) {
      this.mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(mHeatmapTileProviderOne));
    }

    if (mHeatmapTileProviderTwo != null) {
      this.mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(mHeatmapTileProviderTwo));
    }

    if (mHeatmapTileProviderThree != null) {
      this.mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(mHeatmapTileProviderThree));
    }

    if (mHeatmapTileProviderFour != null) {
      this.mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(mHeatmapTileProviderFour));
    }

    if (mHeatmapTileProviderFive != null) {
      this.mGoogleMap.addTileOverlay(new TileOverlayOptions().tileProvider(mHeatmapTileProviderFive));
    }
  }

  /**
   * Picks the base colour with the same range order as createTileProvider, so a 10.0 reading gives
   * range two's second colour at half its alpha.
   */
  private int getFillColor() {
    return adjustAlpha(
        mRangeOne.contains(mTempVal) ? getRangeOneColorSet() :
            mRangeTwo.contains(mTempVal) ? getRangeTwoColorSet() :
                mRangeThree.contains(mTempVal) ? getRangeThreeColorSet() :
                    mRangeFour.contains(mTempVal) ? getRangeFourColorSet() :
                        getRangeFiveColorSet()
        , 0.5f);
  }

  /**
   * Same base colour as the fill but scaled to 0.2 of its alpha, giving the gradient's faint outer
   * edge.
   */
  private int getStrokeColor() {
    return adjustAlpha(
        mRangeOne.contains(mTempVal) ? getRangeOneColorSet() :
            mRangeTwo.contains(mTempVal) ? getRangeTwoColorSet() :
                mRangeThree.contains(mTempVal) ? getRangeThreeColorSet() :
                    mRangeFour.contains(mTempVal) ? getRangeFourColorSet() :
                        getRangeFiveColorSet()
        , 0.2f);
  }

  private int getRangeOneColorSet() {
    Range<Double> level1Range = new Range<>(0.0, 1.0);
    Range<Double> level2Range = new Range<>(1.1, 3.0);
    Range<Double> level3Range = new Range<>(3.1, 5.0);

    // Anything not in 0.0–1.0 or 1.1–3.0 gets the third colour, including the gap value 1.05.
    return (level1Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeOneColorOne) :
        (level2Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeOneColorTwo) :
            UIUtils.getColor(R.color.mapColorRangeOneColorThree);
  }

  private int getRangeTwoColorSet() {
    Range<Double> level1Range = new Range<>(6.0, 8.2);
    Range<Double> level2Range = new Range<>(8.3, 10.2);
    Range<Double> level3Range = new Range<>(10.3, 12.2);

    // Values between the level ranges, e.g. 8.25, or above 12.2 up to 15.0, fall through to the
    // fourth colour.
    return (level1Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeTwoColorOne) :
        (level2Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeTwoColorTwo) :
            (level3Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeTwoColorThree) :
                UIUtils.getColor(R.color.mapColorRangeTwoColorFour);
  }

  private int getRangeThreeColorSet() {
    Range<Double> level1Range = new Range<>(16.0, 18.2);
    Range<Double> level2Range = new Range<>(18.3, 20.2);
    Range<Double> level3Range = new Range<>(20.3, 22.2);

    // For example 21.0 fails 16.0–18.2 and 18.3–20.2, matches 20.3–22.2 and yields the third
    // colour.
    return (level1Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeThreeColorOne) :
        (level2Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeThreeColorTwo) :
            (level3Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeThreeColorThree) :
                UIUtils.getColor(R.color.mapColorRangeThreeColorFour);
  }

  private int getRangeFourColorSet() {
    Range<Double> level1Range = new Range<>(26.0, 29.2);
    Range<Double> level2Range = new Range<>(29.3, 32.2);
    Range<Double> level3Range = new Range<>(32.3, 35.2);

    // Readings from 35.3 to 40.0 and values in the small gaps between levels return the fourth
    // colour.
    return (level1Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeFourColorOne) :
        (level2Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeFourColorTwo) :
            (level3Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeFourColorThree) :
                UIUtils.getColor(R.color.mapColorRangeFourColorFour);
  }

  /**
   * Also reached for every value no other range claims, such as 5.5 or 70.0, and those always end
   * at the fourth colour here.
   */
  private int getRangeFiveColorSet() {
    Range<Double> level1Range = new Range<>(41.0, 43.2);
    Range<Double> level2Range = new Range<>(43.3, 46.2);
    Range<Double> level3Range = new Range<>(46.3, 49.2);

    return (level1Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeFiveColorOne) :
        (level2Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeFiveColorTwo) :
            (level3Range.contains(mTempVal)) ? UIUtils.getColor(R.color.mapColorRangeFiveColorThree) :
                UIUtils.getColor(R.color.mapColorRangeFiveColorFour);
  }
}
