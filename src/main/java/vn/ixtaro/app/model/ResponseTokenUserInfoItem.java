/*
 * Maps the id and userName keys of a token response's user info, read through Gson's annotations;
 * only id has a getter and a setter.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseTokenUserInfoItem {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("userName")
    @Expose
    private String userName;

    public ResponseTokenUserInfoItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
