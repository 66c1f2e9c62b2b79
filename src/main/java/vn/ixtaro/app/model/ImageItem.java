/*
 * Holds one "filePath" JSON value; with no setter, nothing but reflection such as Gson's fills the
 * field.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageItem {

    @SerializedName("filePath")
    @Expose
    private String filePath;

    public ImageItem() {
    }

    public String getFilePath() {
        return filePath;
    }
}
