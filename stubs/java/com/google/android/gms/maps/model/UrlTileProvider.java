// Stand-in for Google Play services Maps: UrlTileProvider. getTile downloads the URL given by
// getTileUrl with HttpURLConnection and returns its bytes as a Tile, or NO_TILE when there is no
// URL or the download fails. The stand-in TileOverlay calls it on a worker thread.
package com.google.android.gms.maps.model;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class UrlTileProvider implements TileProvider {

    private final int width;
    private final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    @Override
    public final Tile getTile(int x, int y, int zoom) {
        URL url = getTileUrl(x, y, zoom);
        if (url == null) {
            return NO_TILE;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return NO_TILE;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new Tile(width, height, out.toByteArray());
        } catch (IOException e) {
            return NO_TILE;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
