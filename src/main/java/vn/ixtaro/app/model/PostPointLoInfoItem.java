/*
 * Gson-mapped pair of lat and lng doubles set through setters; one left unset serializes as 0.0
 * rather than being omitted.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostPointLoInfoItem {

    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lng")
    @Expose
    private double lng;

    public PostPointLoInfoItem() {
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
