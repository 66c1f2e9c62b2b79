// Stand-in for Google Play services Maps: OnMapReadyCallback, called once the GoogleMap can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
