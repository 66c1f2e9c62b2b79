// Stand-in for Google Play services Maps: PatternItem, one element of a stroke pattern (the app
// only passes null, meaning a solid line).
package com.google.android.gms.maps.model;

public class PatternItem {
}
