/*
 * Gson-mapped token response; tokenType can be set but not read back, while userInfo can be both.
 * Constraint.userInforItem holds an instance of this type shared across screens.
 */
package vn.ixtaro.app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseTokenItem {

    @SerializedName("tokenType")
    @Expose
    private String tokenType;

    @SerializedName("userInfo")
    @Expose
    private ResponseTokenUserInfoItem userInfo;

    public ResponseTokenItem() {
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public ResponseTokenUserInfoItem getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(ResponseTokenUserInfoItem userInfo) {
        this.userInfo = userInfo;
    }
}
