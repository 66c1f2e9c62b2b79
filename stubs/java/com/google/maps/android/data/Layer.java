// Stand-in for android-maps-utils: Layer, the base of data layers, with its feature click listener.
package com.google.maps.android.data;

public abstract class Layer {

    public interface OnFeatureClickListener {
        void onFeatureClick(Feature feature);
    }

    public abstract void addLayerToMap();

    public abstract void removeLayerFromMap();
}
