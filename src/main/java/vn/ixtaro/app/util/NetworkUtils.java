/*
 * Reduces the active network to one of three constants. TYPE_NOT_CONNECTED covers a missing
 * ConnectivityManager, no active network, and a network that is not connected. A connected network
 * is then split by type into Wi-Fi and everything else.
 */
package vn.ixtaro.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting returns TYPE_NOT_CONNECTED.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            }
            // Any other connected network (mobile, ethernet, ...) counts as mobile.
            return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }
}
