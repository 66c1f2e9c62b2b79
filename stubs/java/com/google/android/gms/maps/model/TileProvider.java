// Stand-in for Google Play services Maps: TileProvider, asked by the map for the tile x, y at a zoom.
package com.google.android.gms.maps.model;

public interface TileProvider {

    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
