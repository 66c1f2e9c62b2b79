package vn.ixtaro.app.util;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.URLUtil;

import vn.ixtaro.app.MyApplication;

/**
 * Small static helpers shared by the screens.
 */
public class Utils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    // The number rounded to a whole number, e.g. 120.4 gives "120". null gives "".
    public static String doubleFloatParseToIntString(Double value) {
        if (value == null) {
            return "";
        }
        return String.valueOf(Math.round(value));
    }

    public static int getColorWrapper(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (html == null) {
            html = "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    // Only http and https addresses count.
    public static boolean isValidUrl(String url) {
        return !isNullOrEmpty(url) && URLUtil.isNetworkUrl(url);
    }

    // Wraps an HTML fragment in a full document whose viewport uses the given target density
    // (in dpi, e.g. 240).
    public static String generateHtml2(String body, int densityDpi) {
        return "<html><head>"
                + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, target-densitydpi=" + densityDpi + "\"/>"
                + "</head><body>"
                + (body == null ? "" : body)
                + "</body></html>";
    }

    public static MyApplication getMyApplication(Context context) {
        return (MyApplication) context.getApplicationContext();
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    // Ends the app's process. The flag is kept for the callers; both ways kill the process.
    public static void killApp(boolean killSafely) {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
