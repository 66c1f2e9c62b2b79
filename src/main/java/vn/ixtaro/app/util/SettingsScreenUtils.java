package vn.ixtaro.app.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class SettingsScreenUtils {

    // Opens the system's wireless and network settings. The flag lets an application context
    // start it.
    public static void showSettingScreen(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
