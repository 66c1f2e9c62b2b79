/*
 * Gson-mapped username and password, settable only; with default Gson settings a field left null
 * is omitted from the JSON instead of written as null.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostTokenItem {

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("password")
    @Expose
    private String password;

    public PostTokenItem() {
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
