/*
 * Holds one image name from a notification's images list, read through the imageName key.
 */
package vn.ixtaro.app.ui.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationImageItem {

    @SerializedName("imageName")
    @Expose
    private String imageName;

    public NotificationImageItem() {
    }

    public String getImageName() {
        return imageName;
    }
}
