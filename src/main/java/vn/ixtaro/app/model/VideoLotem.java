/*
 * Pairs a display name with a path read from the name and imagePath keys. It is Serializable so
 * screens can pass it as an intent extra, where imagePath holds a URL.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoLotem implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imagePath")
    @Expose
    private String imagePath;

    public VideoLotem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
