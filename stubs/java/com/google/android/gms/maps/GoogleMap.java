// Stand-in for the Google Maps SDK (a host this machine lacks): the map's state (camera, markers, tile overlays, listeners),
// drawn plainly by its MapView; camera moves report start and idle on the main looper as the real map does.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    static final int REASON_GESTURE = 1;
    private static final int REASON_DEVELOPER_ANIMATION = 3;
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> mMarkers = new ArrayList<>();
    private final List<TileOverlay> mTileOverlays = new ArrayList<>();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private OnCameraMoveStartedListener mCameraMoveStartedListener;
    private OnCameraIdleListener mCameraIdleListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnInfoWindowClickListener mInfoWindowClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    GoogleMap(MapView view) {
        mView = view;
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        mCameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mCameraIdleListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    /** The plain drawing has one type. */
    public void setMapType(int type) {
    }

    /** The plain drawing has no roads or places for a style to change. */
    public boolean setMapStyle(MapStyleOptions style) {
        // This returns true for any style, while the real map returns false when it can't parse or
        // apply the style.
        return true;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight(), density());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mMarkers, mView);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options.getTileProvider());
        mTileOverlays.add(overlay);
        mView.invalidate();
        return overlay;
    }

    public void clear() {
        for (Marker marker : new ArrayList<>(mMarkers)) marker.remove();
        mTileOverlays.clear();
        mView.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(resolve(update));
        // The real map reports a code-driven move once it has been drawn, i.e. after this call returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraMoveStarted(REASON_DEVELOPER_ANIMATION);
                cameraIdle();
            }
        });
    }

    /** Goes straight to the end position; the events are those of a finished animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        int w = mView.getWidth() > 0 ? mView.getWidth() : 256, h = mView.getHeight() > 0 ? mView.getHeight() : 256;
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // This redraws the plain map into a new bitmap, 256 by 256 while the view has no size,
        // whereas the real map copies what it has already rendered.
        draw(new Canvas(bitmap), w, h);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    private float density() {
        return mView.getResources().getDisplayMetrics().density;
    }

    private CameraPosition resolve(CameraUpdate u) {
        if (u.bounds == null) return new CameraPosition(u.target, u.zoom);
        if (mView.getWidth() == 0 || mView.getHeight() == 0) {
            throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
        }
        int w = mView.getWidth() - 2 * u.padding, h = mView.getHeight() - 2 * u.padding;
        double size = Projection.worldSize(0, density());
        double[] sw = Projection.world(u.bounds.southwest, size), ne = Projection.world(u.bounds.northeast, size);
        double dx = ne[0] - sw[0], dy = sw[1] - ne[1];
        if (dx < 0) dx += size;
        double zoom = Math.min(Math.log(Math.max(w, 1) / dx), Math.log(Math.max(h, 1) / dy)) / Math.log(2);
        return new CameraPosition(Projection.latLng(sw[0] + dx / 2, (sw[1] + ne[1]) / 2, size), (float) zoom);
    }

    void setCamera(CameraPosition camera) {
        float zoom = Float.isNaN(camera.zoom) ? MAX_ZOOM : Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, camera.zoom));
        mCamera = new CameraPosition(camera.target, zoom);
        hideInfoWindows();
        mView.invalidate();
    }

    /** Moves the camera centre by a screen distance in pixels (a drag). */
    void panBy(double dx, double dy) {
        double scale = Projection.worldSize(mCamera.zoom, density());
        double[] c = Projection.world(mCamera.target, scale);
        setCamera(new CameraPosition(Projection.latLng(c[0] + dx, c[1] + dy, scale), mCamera.zoom));
    }

    void cameraMoveStarted(int reason) {
        if (mCameraMoveStartedListener != null) mCameraMoveStartedListener.onCameraMoveStarted(reason);
    }

    void cameraIdle() {
        if (mCameraIdleListener != null) mCameraIdleListener.onCameraIdle();
    }

    /** A tap on the view: the topmost marker under it gets the click, and by default shows its info window. */
    void tap(int x, int y) {
        Projection projection = getProjection();
        for (int i = mMarkers.size() - 1; i >= 0; i--) {
            Marker marker = mMarkers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (marker.drawable().getBounds().contains(x - p.x, y - p.y)) {
                if (mMarkerClickListener == null || !mMarkerClickListener.onMarkerClick(marker)) {
                    // Only the info window opens here, while the real map's default handling also
                    // moves the camera to the marker.
                    showInfoWindow(marker, p);
                }
                return;
            }
        }
        hideInfoWindows();
    }

    private void showInfoWindow(final Marker marker, Point p) {
        hideInfoWindows();
        View window = mInfoWindowAdapter == null ? null : mInfoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            View contents = mInfoWindowAdapter == null ? null : mInfoWindowAdapter.getInfoContents(marker);
            if (contents == null && marker.getTitle() == null) return;
            if (contents == null) {
                TextView text = new TextView(mView.getContext());
                text.setText(marker.getSnippet() == null ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
                contents = text;
            }
            FrameLayout frame = new FrameLayout(mView.getContext());
            frame.setBackgroundColor(0xFFFFFFFF);
            int pad = Math.round(8 * density());
            frame.setPadding(pad, pad, pad, pad);
            frame.addView(contents);
            window = frame;
        }
        window.setTag(marker);
        window.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfoWindowClickListener != null) mInfoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Rect icon = marker.drawable().getBounds();
        window.setTranslationX(p.x - window.getMeasuredWidth() / 2f);
        window.setTranslationY(p.y + icon.top - window.getMeasuredHeight());
        // The window goes in as a live child view, so its own widgets take touches, whereas the
        // real map draws the window as a still image and reports only clicks on the whole window.
        mView.addView(window, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The map view's only children are info windows. */
    private void hideInfoWindows() {
        mView.removeAllViews();
    }

    /** The plain map: a light ground, the tile overlays in the order added, then the markers. */
    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(0xFFEDEAE2);
        Projection projection = new Projection(mCamera, width, height, density());
        int z = (int) Math.floor(mCamera.zoom), n = 1 << z;
        double tile = Projection.worldSize(mCamera.zoom - z, density());
        double[] o = projection.origin();
        int x0 = (int) Math.floor(o[0] / tile), x1 = (int) Math.floor((o[0] + width) / tile);
        int y0 = Math.max(0, (int) Math.floor(o[1] / tile)), y1 = Math.min(n - 1, (int) Math.floor((o[1] + height) / tile));
        Rect dst = new Rect();
        for (TileOverlay overlay : mTileOverlays) {
            for (int x = x0; x <= x1; x++) {
                for (int y = y0; y <= y1; y++) {
                    Bitmap bitmap = overlay.tileBitmap(((x % n) + n) % n, y, z);
                    if (bitmap == null) continue;
                    dst.set((int) Math.round(x * tile - o[0]), (int) Math.round(y * tile - o[1]),
                            (int) Math.round((x + 1) * tile - o[0]), (int) Math.round((y + 1) * tile - o[1]));
                    canvas.drawBitmap(bitmap, null, dst, null);
                }
            }
        }
        for (Marker marker : mMarkers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            Drawable d = marker.drawable();
            canvas.save();
            canvas.translate(p.x, p.y);
            d.draw(canvas);
            canvas.restore();
        }
    }
}
