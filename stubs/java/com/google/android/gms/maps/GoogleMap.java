// Stand-in for Google Play services Maps: GoogleMap. It keeps the markers, polygons, tile overlays,
// camera and map type, draws them plainly on its MapFrameView (background colour by
// map type, the fetched tile, polygons, marker icons around the camera target in Web-Mercator
// pixels; bearing and tilt are kept but not drawn), shows info windows through the app's
// InfoWindowAdapter as child views of the map view, and fires the app's listeners. A tile overlay is
// asked for the tile under the camera (camera target at the camera's integer zoom) whenever that
// tile changes. Camera moves and animations apply at once.
// Besides the real API it has a few public helpers for hosts and tests: performMapClick,
// performMapLongClick, performMarkerClick, performInfoWindowClick, performInfoWindowLongClick,
// performPolygonClick act as a user's touch; getMarkers, getPolygons,
// getTileOverlays, getInfoWindowMarker, getInfoWindowView read the state. remove(...), refresh(),
// showInfoWindow/hideInfoWindow(Marker) and add/removeOnPolygonClickHook serve the other stand-ins.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 2f;
    private static final double TILE_SIZE = 256;

    private MapFrameView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final List<OnPolygonClickListener> polygonClickHooks = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private float maxZoom = 21f;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnInfoWindowLongClickListener infoWindowLongClickListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnPolygonClickListener polygonClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    private BitmapDescriptor defaultIcon;
    private Marker infoWindowMarker;
    private View infoWindowView;
    private FrameLayout infoWindowFrame;

    GoogleMap(MapFrameView view) {
        this.view = view;
    }

    void setView(MapFrameView view) {
        removeInfoWindowFrame();
        infoWindowMarker = null;
        this.view = view;
        refresh();
    }

    // ---- the real API the app calls

    public void setMapType(int type) {
        mapType = type;
        refresh();
    }

    public int getMapType() {
        return mapType;
    }

    // the my-location layer and its button are not drawn
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxZoomPreference(float maxZoomPreference) {
        maxZoom = maxZoomPreference;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        infoWindowLongClickListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnPolygonClickListener(OnPolygonClickListener listener) {
        polygonClickListener = listener;
    }

    /**
     * The listener is dropped. With no my-location button drawn it is never called, whereas the
     * library calls it when that button is tapped.
     */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera);
        float zoom = Math.max(MIN_ZOOM, Math.min(maxZoom, next.zoom));
        LatLng target = next.target != null ? next.target : camera.target;
        camera = new CameraPosition(target, zoom, next.tilt, next.bearing);
        requestTiles();
        refresh();
        if (cameraMoveListener != null) {
            // The listener fires once per move here, while the library calls it repeatedly as the
            // camera travels.
            cameraMoveListener.onCameraMove();
        }
    }

    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        // durationMs is ignored and onCancel is never called. The library animates over that time
        // and cancels the callback when another camera change interrupts it.
        moveCamera(update);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    public Marker addMarker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        Marker marker = new Marker(this, options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(this, options);
        polygons.add(polygon);
        refresh();
        return polygon;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        int[] tile = tileUnderCamera();
        overlay.requestTile(tile[0], tile[1], tile[2]);
        refresh();
        return overlay;
    }

    public void clear() {
        removeInfoWindowFrame();
        infoWindowMarker = null;
        markers.clear();
        polygons.clear();
        for (TileOverlay overlay : new ArrayList<>(tileOverlays)) {
            overlay.remove();
        }
        refresh();
    }

    // ---- helpers for hosts and tests: act as a user touching the map, read what it keeps

    /** A tap on the map (not on a marker or polygon): closes the info window, fires OnMapClickListener. */
    public void performMapClick(LatLng point) {
        hideInfoWindow(infoWindowMarker);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** A long press on the map at the point: fires OnMapLongClickListener. */
    public void performMapLongClick(LatLng point) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(point);
        }
    }

    /**
     * A tap on the marker: fires OnMarkerClickListener; unless it returns true, the camera centres on
     * the marker and its info window is shown. Returns what the listener returned.
     */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        // The camera jumps at once here; the library animates it to centre the marker.
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        showInfoWindow(marker);
        return false;
    }

    /** A tap on the info window being shown: fires OnInfoWindowClickListener. False if none is shown. */
    public boolean performInfoWindowClick() {
        if (infoWindowFrame == null) {
            return false;
        }
        return infoWindowFrame.performClick();
    }

    /** A long press on the info window being shown: fires OnInfoWindowLongClickListener. */
    public boolean performInfoWindowLongClick() {
        if (infoWindowFrame == null) {
            return false;
        }
        return infoWindowFrame.performLongClick();
    }

    /** A tap on a clickable polygon: fires the GeoJSON layers' hooks and OnPolygonClickListener. */
    public void performPolygonClick(Polygon polygon) {
        if (!polygon.isClickable()) {
            return;
        }
        for (OnPolygonClickListener hook : new ArrayList<>(polygonClickHooks)) {
            hook.onPolygonClick(polygon);
        }
        if (polygonClickListener != null) {
            polygonClickListener.onPolygonClick(polygon);
        }
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    public List<TileOverlay> getTileOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(tileOverlays));
    }

    /** The marker whose info window is shown, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view the InfoWindowAdapter gave for the info window being shown, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    // ---- used by the model stand-ins (Marker, Polygon, TileOverlay, GeoJsonLayer)

    public void remove(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        refresh();
    }

    public void remove(Polygon polygon) {
        polygons.remove(polygon);
        refresh();
    }

    public void remove(TileOverlay overlay) {
        tileOverlays.remove(overlay);
        refresh();
    }

    public void addOnPolygonClickHook(OnPolygonClickListener hook) {
        if (!polygonClickHooks.contains(hook)) {
            polygonClickHooks.add(hook);
        }
    }

    public void removeOnPolygonClickHook(OnPolygonClickListener hook) {
        polygonClickHooks.remove(hook);
    }

    /** Places the info window again and redraws the map view. */
    public void refresh() {
        positionInfoWindow();
        if (view != null) {
            view.invalidate();
        }
    }

    public void showInfoWindow(Marker marker) {
        if (view == null || !markers.contains(marker)) {
            return;
        }
        removeInfoWindowFrame();
        infoWindowMarker = marker;
        View content = null;
        if (infoWindowAdapter != null) {
            content = infoWindowAdapter.getInfoWindow(marker);
            if (content == null && infoWindowMarker == marker) {
                content = infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (infoWindowMarker != marker) {
            // hidden while the adapter was making the view
            return;
        }
        if (content == null) {
            if (TextUtils.isEmpty(marker.getTitle())) {
                infoWindowMarker = null;
                return;
            }
            TextView title = new TextView(view.getContext());
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            title.setBackgroundColor(Color.WHITE);
            title.setPadding(16, 8, 16, 8);
            content = title;
        }
        // a nested show (from the adapter) may have added a window already
        removeInfoWindowFrame();
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Intercepting every touch keeps the content's own child views from getting taps, much as
        // in the library, which draws the window as a static image. Here, though, the content
        // stays a live view.
        FrameLayout frame = new FrameLayout(view.getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return true;
            }
        };
        frame.addView(content);
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (infoWindowClickListener != null && infoWindowMarker != null) {
                    infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
                }
            }
        });
        frame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (infoWindowLongClickListener != null && infoWindowMarker != null) {
                    infoWindowLongClickListener.onInfoWindowLongClick(infoWindowMarker);
                }
                return true;
            }
        });
        infoWindowView = content;
        infoWindowFrame = frame;
        view.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        positionInfoWindow();
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && infoWindowMarker == marker) {
            removeInfoWindowFrame();
            infoWindowMarker = null;
        }
    }

    // ---- touch from MapFrameView

    void onTap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (markerBounds(marker).contains(x, y)) {
                performMarkerClick(marker);
                return;
            }
        }
        LatLng point = fromScreen(x, y);
        List<Polygon> sorted = sortedPolygons();
        for (int i = sorted.size() - 1; i >= 0; i--) {
            Polygon polygon = sorted.get(i);
            if (polygon.isClickable() && contains(polygon.getPoints(), point)) {
                performPolygonClick(polygon);
                return;
            }
        }
        performMapClick(point);
    }

    void onLongPress(float x, float y) {
        performMapLongClick(fromScreen(x, y));
    }

    // ---- drawing from MapFrameView

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(backgroundColor());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        double scale = worldSize();
        double centerX = worldX(camera.target.longitude, scale);
        double centerY = worldY(camera.target.latitude, scale);
        // Each overlay draws only its one tile under the camera target, so the rest of the view
        // shows the flat background. The library fills the whole viewport with tiles, and overlays
        // here are drawn in the order added.
        for (TileOverlay overlay : tileOverlays) {
            Bitmap bitmap = overlay.getTileBitmap();
            if (bitmap != null) {
                int[] xyz = overlay.getTileCoordinates();
                double size = TILE_SIZE * Math.pow(2, camera.zoom - xyz[2]);
                float left = (float) (width / 2.0 + xyz[0] * size - centerX);
                float top = (float) (height / 2.0 + xyz[1] * size - centerY);
                canvas.drawBitmap(bitmap, null, new RectF(left, top, left + (float) size, top + (float) size), paint);
            }
        }
        // Only the outer ring from getPoints is drawn, so holes do not show as they would on the
        // library's map.
        for (Polygon polygon : sortedPolygons()) {
            List<LatLng> points = polygon.getPoints();
            if (points.isEmpty()) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                PointF p = toScreen(points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        // Markers are drawn in the order added from their icon and position alone. Any z-index,
        // alpha, rotation or custom anchor the library would apply is not used.
        for (Marker marker : markers) {
            canvas.drawBitmap(iconOf(marker), null, markerBounds(marker), paint);
        }
    }

    private int backgroundColor() {
        switch (mapType) {
            case MAP_TYPE_NORMAL:
                return 0xFFF2EFE9;
            case MAP_TYPE_SATELLITE:
                return 0xFF2F3E2A;
            case MAP_TYPE_TERRAIN:
                return 0xFFE4DCC4;
            case MAP_TYPE_HYBRID:
                return 0xFF3A4A35;
            default:
                return 0xFFDDDDDD;
        }
    }

    // ---- projection: Web-Mercator pixels (256 per tile) around the camera target

    private double worldSize() {
        return TILE_SIZE * Math.pow(2, camera.zoom);
    }

    private static double worldX(double longitude, double scale) {
        return (longitude + 180) / 360 * scale;
    }

    private static double worldY(double latitude, double scale) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    private PointF toScreen(LatLng point) {
        double scale = worldSize();
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        return new PointF(
                (float) (width / 2.0 + worldX(point.longitude, scale) - worldX(camera.target.longitude, scale)),
                (float) (height / 2.0 + worldY(point.latitude, scale) - worldY(camera.target.latitude, scale)));
    }

    private LatLng fromScreen(float x, float y) {
        double scale = worldSize();
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        double wx = worldX(camera.target.longitude, scale) + x - width / 2.0;
        double wy = worldY(camera.target.latitude, scale) + y - height / 2.0;
        double longitude = wx / scale * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / scale))));
        return new LatLng(latitude, longitude);
    }

    /** x, y and integer zoom of the Web-Mercator tile under the camera target. */
    private int[] tileUnderCamera() {
        int zoom = (int) Math.floor(camera.zoom);
        double n = Math.pow(2, zoom);
        double x = Math.floor(worldX(camera.target.longitude, n));
        double y = Math.floor(worldY(camera.target.latitude, n));
        x = Math.max(0, Math.min(n - 1, x));
        y = Math.max(0, Math.min(n - 1, y));
        return new int[]{(int) x, (int) y, zoom};
    }

    private void requestTiles() {
        int[] tile = tileUnderCamera();
        for (TileOverlay overlay : tileOverlays) {
            overlay.requestTile(tile[0], tile[1], tile[2]);
        }
    }

    private Bitmap iconOf(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        if (icon == null) {
            if (defaultIcon == null) {
                defaultIcon = BitmapDescriptorFactory.defaultMarker();
            }
            icon = defaultIcon;
        }
        return icon.getBitmap();
    }

    /** The icon's rectangle on screen, anchored at the middle of its bottom edge. */
    private RectF markerBounds(Marker marker) {
        Bitmap bitmap = iconOf(marker);
        PointF p = toScreen(marker.getPosition());
        return new RectF(p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(),
                p.x + bitmap.getWidth() / 2f, p.y);
    }

    private List<Polygon> sortedPolygons() {
        List<Polygon> sorted = new ArrayList<>(polygons);
        Collections.sort(sorted, new Comparator<Polygon>() {
            @Override
            public int compare(Polygon a, Polygon b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return sorted;
    }

    private static boolean contains(List<LatLng> ring, LatLng point) {
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            LatLng a = ring.get(i);
            LatLng b = ring.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                inside = !inside;
            }
        }
        return inside;
    }

    // ---- info window placement

    private void removeInfoWindowFrame() {
        if (infoWindowFrame != null) {
            infoWindowFrame.removeAllViews();
            if (infoWindowFrame.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoWindowFrame.getParent()).removeView(infoWindowFrame);
            }
        }
        infoWindowFrame = null;
        infoWindowView = null;
    }

    private void positionInfoWindow() {
        if (infoWindowFrame == null || infoWindowMarker == null || view == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        infoWindowFrame.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        RectF icon = markerBounds(infoWindowMarker);
        int w = infoWindowFrame.getMeasuredWidth();
        int h = infoWindowFrame.getMeasuredHeight();
        // placed by translation, so a window partly off the map keeps its size
        infoWindowFrame.setTranslationX(Math.round(icon.centerX() - w / 2f));
        infoWindowFrame.setTranslationY(Math.round(icon.top - h));
    }
}
