/*
 * Read-only Gson result for one point: identifiers and measures, coordinates, texts, media lists
 * and the same nine link keys as ResponseGetListItem, with getters and no setters. Unlike
 * ResponseGetListItem it is not Serializable. Its private fields are filled only by reflection
 * such as Gson's.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponsePointLoInfoItem {

    /**
     * gid, tinhTrangId and layerId are Integer, so each getter returns null when its key is
     * absent; unboxing such a null throws NullPointerException.
     */
    @SerializedName("gid")
    @Expose
    private Integer gid;

    @SerializedName("tenLo")
    @Expose
    private String tenLo;

    @SerializedName("kiHieu")
    @Expose
    private String kiHieu;

    /**
     * Double wrapper: null when "dienTich" is missing, whereas lat and lon below are primitive and
     * read 0.0 in that case.
     */
    @SerializedName("dienTich")
    @Expose
    private Double dienTich;

    @SerializedName("tinhTrangId")
    @Expose
    private Integer tinhTrangId;

    @SerializedName("layerId")
    @Expose
    private Integer layerId;

    @SerializedName("lat")
    @Expose
    private double lat;

    @SerializedName("lon")
    @Expose
    private double lon;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("info")
    @Expose
    private String info;

    /**
     * Returned exactly as received, null when the key is missing.
     */
    @SerializedName("url360")
    @Expose
    private String url360;

    /**
     * getImages and getVideos return the stored lists themselves, null when the JSON has no such
     * array.
     */
    @SerializedName("images")
    @Expose
    private List<ImageLotem> images;

    @SerializedName("videos")
    @Expose
    private List<VideoLotem> videos;

    /**
     * Each link is the raw string from its own key, null if absent; nothing here checks its form.
     */
    @SerializedName("linkNewItems")
    @Expose
    private String linkNewItems;

    @SerializedName("linkPrice")
    @Expose
    private String linkPrice;

    @SerializedName("linkVideoImages")
    @Expose
    private String linkVideoImages;

    @SerializedName("linkConcept")
    @Expose
    private String linkConcept;

    @SerializedName("linkGround")
    @Expose
    private String linkGround;

    @SerializedName("linkProgress")
    @Expose
    private String linkProgress;

    @SerializedName("linkContract")
    @Expose
    private String linkContract;

    @SerializedName("linkBrochure")
    @Expose
    private String linkBrochure;

    @SerializedName("linkTraining")
    @Expose
    private String linkTraining;

    public ResponsePointLoInfoItem() {
    }

    public Integer getGid() {
        return gid;
    }

    public String getTenLo() {
        return tenLo;
    }

    public String getKiHieu() {
        return kiHieu;
    }

    public Double getDienTich() {
        return dienTich;
    }

    public Integer getTinhTrangId() {
        return tinhTrangId;
    }

    public Integer getLayerId() {
        return layerId;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getDescription() {
        return description;
    }

    public String getInfo() {
        return info;
    }

    public String getUrl360() {
        return url360;
    }

    public List<ImageLotem> getImages() {
        return images;
    }

    public List<VideoLotem> getVideos() {
        return videos;
    }

    public String getLinkNewItems() {
        return linkNewItems;
    }

    public String getLinkPrice() {
        return linkPrice;
    }

    public String getLinkVideoImages() {
        return linkVideoImages;
    }

    public String getLinkConcept() {
        return linkConcept;
    }

    public String getLinkGround() {
        return linkGround;
    }

    public String getLinkProgress() {
        return linkProgress;
    }

    public String getLinkContract() {
        return linkContract;
    }

    public String getLinkBrochure() {
        return linkBrochure;
    }

    public String getLinkTraining() {
        return linkTraining;
    }
}
