/*
 * Holds one exhibit's id, name, description, image, image location and audio, read from the
 * matching JSON keys. It is Serializable so it can travel in intent extras. Its fields have
 * getters only, so they are filled only by deserialization.
 */
package vn.ixtaro.app.ui.mapui;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HienVatItem implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("exhibitName")
    @Expose
    private String exhibitName;

    @SerializedName("exhibitDescription")
    @Expose
    private String exhibitDescription;

    @SerializedName("exhibitImage")
    @Expose
    private String exhibitImage;

    @SerializedName("imageLocation")
    @Expose
    private String imageLocation;

    @SerializedName("exhibitAudio")
    @Expose
    private String exhibitAudio;

    /**
     * Gson uses this no-argument constructor to create instances before it fills the fields.
     */
    public HienVatItem() {
    }

    public String getId() {
        return id;
    }

    public String getExhibitName() {
        return exhibitName;
    }

    public String getExhibitDescription() {
        return exhibitDescription;
    }

    public String getExhibitImage() {
        return exhibitImage;
    }

    public String getImageLocation() {
        return imageLocation;
    }

    public String getExhibitAudio() {
        return exhibitAudio;
    }
}
