// Stand-in for android-maps-utils: GeoJsonPolygonStyle, the style a GeoJsonLayer gives its polygons
// (defaults: black stroke 10 px wide, transparent fill, z-index 0).
package com.google.maps.android.data.geojson;

import android.graphics.Color;

public class GeoJsonPolygonStyle {

    private int strokeColor = Color.BLACK;
    private float strokeWidth = 10f;
    private int fillColor = Color.TRANSPARENT;
    private float zIndex;

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
