/*
 * Holds one "imagePath" value read by Gson; Serializable, so it can sit in the images list of the
 * Serializable ResponseGetListItem.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageLotem implements Serializable {

    @SerializedName("imagePath")
    @Expose
    private String imagePath;

    public ImageLotem() {
    }

    public String getImagePath() {
        return imagePath;
    }
}
