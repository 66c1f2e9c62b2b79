/*
 * Gson-mapped layer entry with id, layerName, uniqueName and coordinates; every field can be set,
 * and every field except id can be read back.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseLayerListItem {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("layerName")
    @Expose
    private String layerName;

    @SerializedName("uniqueName")
    @Expose
    private String uniqueName;

    /**
     * lat and lon are primitive doubles, so a missing key reads as 0.0; id, also primitive,
     * defaults to 0.
     */
    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lon")
    @Expose
    private double lon;

    public ResponseLayerListItem() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String layerName) {
        this.layerName = layerName;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
