// Stand-in for android-maps-utils: GeoJsonLayer. It reads a GeoJSON object (FeatureCollection,
// Feature or bare geometry) and keeps the Polygon and MultiPolygon geometries (GeometryCollections
// are looked into; other geometries and polygon holes are skipped, positions are [lon, lat(, alt)]).
// addLayerToMap adds each outer ring as a clickable polygon styled with the default polygon style;
// removeLayerFromMap removes them. A click on one of them reaches the feature click listener through
// GoogleMap's polygon click hook.
package com.google.maps.android.data.geojson;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.data.Feature;
import com.google.maps.android.data.Layer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeoJsonLayer extends Layer {

    public interface GeoJsonOnFeatureClickListener extends Layer.OnFeatureClickListener {
    }

    private final GoogleMap map;
    private final GeoJsonPolygonStyle defaultPolygonStyle = new GeoJsonPolygonStyle();
    private final List<Feature> ringFeatures = new ArrayList<>();
    private final List<List<LatLng>> rings = new ArrayList<>();
    private final Map<Polygon, Feature> polygons = new LinkedHashMap<>();
    private OnFeatureClickListener featureClickListener;
    private final GoogleMap.OnPolygonClickListener clickHook = new GoogleMap.OnPolygonClickListener() {
        @Override
        public void onPolygonClick(Polygon polygon) {
            Feature feature = polygons.get(polygon);
            if (feature != null && featureClickListener != null) {
                featureClickListener.onFeatureClick(feature);
            }
        }
    };

    public GeoJsonLayer(GoogleMap map, JSONObject geoJson) {
        this.map = map;
        parseObject(geoJson);
    }

    public GeoJsonPolygonStyle getDefaultPolygonStyle() {
        return defaultPolygonStyle;
    }

    @Override
    public void addLayerToMap() {
        if (!polygons.isEmpty()) {
            return;
        }
        for (int i = 0; i < rings.size(); i++) {
            PolygonOptions options = new PolygonOptions().clickable(true);
            for (LatLng point : rings.get(i)) {
                options.add(point);
            }
            Polygon polygon = map.addPolygon(options);
            // The default style is copied onto each polygon once, so later setter calls on it
            // reach only polygons added afterwards, whereas in android-maps-utils a changed style
            // also restyles features already on the map.
            polygon.setStrokeColor(defaultPolygonStyle.getStrokeColor());
            polygon.setStrokeWidth(defaultPolygonStyle.getStrokeWidth());
            polygon.setFillColor(defaultPolygonStyle.getFillColor());
            polygon.setZIndex(defaultPolygonStyle.getZIndex());
            polygons.put(polygon, ringFeatures.get(i));
        }
        if (featureClickListener != null) {
            map.addOnPolygonClickHook(clickHook);
        }
    }

    @Override
    public void removeLayerFromMap() {
        for (Polygon polygon : polygons.keySet()) {
            polygon.remove();
        }
        polygons.clear();
        map.removeOnPolygonClickHook(clickHook);
    }

    public void setOnFeatureClickListener(GeoJsonOnFeatureClickListener listener) {
        featureClickListener = listener;
        if (listener != null && !polygons.isEmpty()) {
            map.addOnPolygonClickHook(clickHook);
        }
    }

    private void parseObject(JSONObject object) {
        if (object == null) {
            return;
        }
        String type = object.optString("type");
        if ("FeatureCollection".equals(type)) {
            JSONArray features = object.optJSONArray("features");
            for (int i = 0; features != null && i < features.length(); i++) {
                parseObject(features.optJSONObject(i));
            }
        } else if ("Feature".equals(type)) {
            Map<String, String> properties = new HashMap<>();
            JSONObject props = object.optJSONObject("properties");
            if (props != null) {
                Iterator<String> keys = props.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    properties.put(key, props.isNull(key) ? null : props.optString(key));
                }
            }
            String id = object.has("id") ? object.optString("id") : null;
            parseGeometry(new Feature(id, properties), object.optJSONObject("geometry"));
        } else {
            parseGeometry(new Feature(null, new HashMap<String, String>()), object);
        }
    }

    /**
     * Points, line strings and their multi forms give nothing in this stub, whereas the library
     * draws them as markers and polylines that can be clicked too.
     */
    private void parseGeometry(Feature feature, JSONObject geometry) {
        if (geometry == null) {
            return;
        }
        String type = geometry.optString("type");
        if ("Polygon".equals(type)) {
            addOuterRing(feature, geometry.optJSONArray("coordinates"));
        } else if ("MultiPolygon".equals(type)) {
            JSONArray polygonsArray = geometry.optJSONArray("coordinates");
            for (int i = 0; polygonsArray != null && i < polygonsArray.length(); i++) {
                addOuterRing(feature, polygonsArray.optJSONArray(i));
            }
        } else if ("GeometryCollection".equals(type)) {
            JSONArray geometries = geometry.optJSONArray("geometries");
            for (int i = 0; geometries != null && i < geometries.length(); i++) {
                parseGeometry(feature, geometries.optJSONObject(i));
            }
        }
    }

    private void addOuterRing(Feature feature, JSONArray polygonRings) {
        // Only ring 0 is kept, so a hole is drawn filled, unlike the library, which draws inner
        // rings as holes.
        JSONArray outer = polygonRings != null ? polygonRings.optJSONArray(0) : null;
        if (outer == null) {
            return;
        }
        List<LatLng> ring = new ArrayList<>();
        for (int i = 0; i < outer.length(); i++) {
            JSONArray position = outer.optJSONArray(i);
            if (position != null && position.length() >= 2) {
                ring.add(new LatLng(position.optDouble(1), position.optDouble(0)));
            }
        }
        if (!ring.isEmpty()) {
            ringFeatures.add(feature);
            rings.add(ring);
        }
    }
}
