// Stand-in for Google Play services Maps: TileOverlay. The stand-in GoogleMap asks it for the tile
// under the camera (requestTile); it calls the TileProvider on a worker thread, keeps the Tile and
// its decoded Bitmap, and has the map view redrawn on the main looper.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;

public final class TileOverlay {

    private final GoogleMap map;
    private final TileProvider tileProvider;
    private boolean removed;
    private int requestedX = -1;
    private int requestedY = -1;
    private int requestedZoom = -1;
    private int generation;
    private Tile tile;
    private Bitmap tileBitmap;
    private int tileX;
    private int tileY;
    private int tileZoom;

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        this.tileProvider = options.getTileProvider();
    }

    public void remove() {
        synchronized (this) {
            removed = true;
            generation++;
        }
        map.remove(this);
    }

    public void clearTileCache() {
        int x;
        int y;
        int zoom;
        synchronized (this) {
            if (removed) {
                return;
            }
            tile = null;
            tileBitmap = null;
            x = requestedX;
            y = requestedY;
            zoom = requestedZoom;
            requestedZoom = -1;
        }
        if (zoom >= 0) {
            requestTile(x, y, zoom);
        }
        map.refresh();
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    /**
     * Fetches tile x, y at the zoom from the provider on a worker thread unless that tile is the one
     * already asked for. Called by the map for the tile under the camera.
     */
    public void requestTile(final int x, final int y, final int zoom) {
        final int myGeneration;
        synchronized (this) {
            if (removed || tileProvider == null
                    || (x == requestedX && y == requestedY && zoom == requestedZoom)) {
                return;
            }
            requestedX = x;
            requestedY = y;
            requestedZoom = zoom;
            myGeneration = ++generation;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Tile result = tileProvider.getTile(x, y, zoom);
                Bitmap bitmap = null;
                if (result != null && result.data != null) {
                    bitmap = BitmapFactory.decodeByteArray(result.data, 0, result.data.length);
                }
                synchronized (TileOverlay.this) {
                    if (myGeneration != generation) {
                        return;
                    }
                    tile = result;
                    tileBitmap = bitmap;
                    tileX = x;
                    tileY = y;
                    tileZoom = zoom;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        map.refresh();
                    }
                });
            }
        }, "TileOverlay").start();
    }

    /** The last tile the provider returned (TileProvider.NO_TILE included), or null while none. */
    public synchronized Tile getTile() {
        return tile;
    }

    /** The decoded image of getTile(), or null. */
    public synchronized Bitmap getTileBitmap() {
        return tileBitmap;
    }

    /** x, y and zoom of getTile(). */
    public synchronized int[] getTileCoordinates() {
        return new int[]{tileX, tileY, tileZoom};
    }
}
