/*
 * Read-only result filled by Gson from tinhTrangId, lat, lon and geojson; keys absent from the
 * JSON leave 0, 0.0 or null.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseGetInBoundItem {

    @SerializedName("tinhTrangId")
    @Expose
    private int tinhTrangId;

    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lon")
    @Expose
    private double lon;

    /**
     * Kept as a plain string; any parsing of its content is left to the caller.
     */
    @SerializedName("geojson")
    @Expose
    private String geojson;

    public ResponseGetInBoundItem() {
    }

    public int getTinhTrangId() {
        return tinhTrangId;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getGeojson() {
        return geojson;
    }
}
