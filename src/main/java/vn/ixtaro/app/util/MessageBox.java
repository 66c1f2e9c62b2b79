/*
 * Shows a short toast; callers pass the application context and a string resource.
 */
package vn.ixtaro.app.util;

import android.content.Context;
import android.widget.Toast;

public class MessageBox {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
