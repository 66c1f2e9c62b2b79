/*
 * Gson-mapped record with an id, coordinates, texts, media lists and nine link strings, readable
 * and writable through getters and setters. It implements Serializable, so it can go through Java
 * serialization as far as its list contents allow. Wrapper-typed fields stay null when their key
 * is missing, while the primitive x and y read as 0.0.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseGetListItem implements Serializable {

    /**
     * Integer, not int: getId returns null when the JSON has no "id", and unboxing that into an
     * int throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Primitive doubles cannot tell a missing key from a real 0.0; both read back as 0.0.
     */
    @SerializedName("x")
    @Expose
    private double x;

    @SerializedName("y")
    @Expose
    private double y;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("info")
    @Expose
    private String info;

    @SerializedName("url360")
    @Expose
    private String url360;

    /**
     * layerId and tinhTrangId have setters but no getters here, so other code can store them, and
     * they are read only by reflection such as Gson serialization.
     */
    @SerializedName("layerId")
    @Expose
    private Integer layerId;

    @SerializedName("tinhTrangId")
    @Expose
    private Integer tinhTrangId;

    /**
     * The getter and setter hand over the list reference itself, so changes made through getImages
     * show in this object; a missing "images" key leaves it null.
     */
    @SerializedName("images")
    @Expose
    private List<ImageLotem> images;

    /**
     * Gson fills this list from the "videos" array, and a missing key leaves it null.
     */
    @SerializedName("videos")
    @Expose
    private List<VideoLotem> videos;

    /**
     * Each of the nine link fields from here on is a plain string mapped by its own JSON key, null
     * when that key is absent; no link format is checked.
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

    public ResponseGetListItem() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl360() {
        return url360;
    }

    public void setUrl360(String url360) {
        this.url360 = url360;
    }

    public void setLayerId(Integer layerId) {
        this.layerId = layerId;
    }

    public void setTinhTrangId(Integer tinhTrangId) {
        this.tinhTrangId = tinhTrangId;
    }

    public List<ImageLotem> getImages() {
        return images;
    }

    public void setImages(List<ImageLotem> images) {
        this.images = images;
    }

    public List<VideoLotem> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoLotem> videos) {
        this.videos = videos;
    }

    public String getLinkNewItems() {
        return linkNewItems;
    }

    public void setLinkNewItems(String linkNewItems) {
        this.linkNewItems = linkNewItems;
    }

    public String getLinkPrice() {
        return linkPrice;
    }

    public void setLinkPrice(String linkPrice) {
        this.linkPrice = linkPrice;
    }

    public String getLinkVideoImages() {
        return linkVideoImages;
    }

    public void setLinkVideoImages(String linkVideoImages) {
        this.linkVideoImages = linkVideoImages;
    }

    public String getLinkConcept() {
        return linkConcept;
    }

    public void setLinkConcept(String linkConcept) {
        this.linkConcept = linkConcept;
    }

    public String getLinkGround() {
        return linkGround;
    }

    public void setLinkGround(String linkGround) {
        this.linkGround = linkGround;
    }

    public String getLinkProgress() {
        return linkProgress;
    }

    public void setLinkProgress(String linkProgress) {
        this.linkProgress = linkProgress;
    }

    public String getLinkContract() {
        return linkContract;
    }

    public void setLinkContract(String linkContract) {
        this.linkContract = linkContract;
    }

    public String getLinkBrochure() {
        return linkBrochure;
    }

    public void setLinkBrochure(String linkBrochure) {
        this.linkBrochure = linkBrochure;
    }

    public String getLinkTraining() {
        return linkTraining;
    }

    public void setLinkTraining(String linkTraining) {
        this.linkTraining = linkTraining;
    }
}
