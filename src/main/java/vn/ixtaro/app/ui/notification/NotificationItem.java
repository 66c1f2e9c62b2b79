/*
 * Holds one notification's id, title, text and attached images, read from the matching JSON keys.
 * The getters return null for any key the JSON leaves out, the images list included.
 */
package vn.ixtaro.app.ui.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationItem {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("notificationContent")
    @Expose
    private String notificationContent;

    @SerializedName("images")
    @Expose
    private List<NotificationImageItem> images;

    public NotificationItem() {
    }

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public List<NotificationImageItem> getImages() {
        return images;
    }
}
