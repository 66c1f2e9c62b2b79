/*
 * Mapped by Gson to a JSON object with keys xmin, ymin, xmax, ymax and layer; with setters only,
 * its values are read back only by reflection such as Gson serialization.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostGetInBoundItem {

    /**
     * Unset doubles serialize as 0.0; nothing here orders the min and max values, each goes out as
     * set.
     */
    @SerializedName("xmin")
    @Expose
    private double xmin;

    @SerializedName("ymin")
    @Expose
    private double ymin;

    @SerializedName("xmax")
    @Expose
    private double xmax;

    @SerializedName("ymax")
    @Expose
    private double ymax;

    /**
     * With Gson's default settings, which skip nulls, a layer left null is omitted from the JSON.
     */
    @SerializedName("layer")
    @Expose
    private String layer;

    public PostGetInBoundItem() {
    }

    public void setXmin(double xmin) {
        this.xmin = xmin;
    }

    public void setYmin(double ymin) {
        this.ymin = ymin;
    }

    public void setXmax(double xmax) {
        this.xmax = xmax;
    }

    public void setYmax(double ymax) {
        this.ymax = ymax;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }
}
