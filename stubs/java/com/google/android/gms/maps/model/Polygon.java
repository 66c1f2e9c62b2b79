// Stand-in for Google Play services Maps: Polygon, kept and drawn by the stand-in GoogleMap, which
// also sends clicks on it to the OnPolygonClickListener.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's Polygon, the points and clickability are fixed when the polygon is made,
 * with no setPoints or setClickable, and it has no holes.
 */
public final class Polygon {

    private final GoogleMap map;
    private final List<LatLng> points;
    private final boolean clickable;
    private Object tag;
    private float zIndex;
    private float strokeWidth = 10f;
    private int strokeColor = Color.BLACK;
    private int fillColor = Color.TRANSPARENT;

    public Polygon(GoogleMap map, PolygonOptions options) {
        this.map = map;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.clickable = options.isClickable();
    }

    public void remove() {
        map.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isClickable() {
        return clickable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        map.refresh();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        map.refresh();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        map.refresh();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
        map.refresh();
    }

    // strokes are drawn solid; a pattern is accepted, not drawn
    public void setStrokePattern(List<PatternItem> pattern) {
    }
}
