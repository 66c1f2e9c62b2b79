/*
 * checkAllRequestPermissionWithCheck calls HomeActivity.checkAllRequestPermission at once when
 * both location and both storage permissions are already granted; otherwise it asks for all four
 * with request code 0. HomeActivity must pass its onRequestPermissionsResult here, and this calls
 * checkAllRequestPermission only once every permission is granted. A denial does nothing.
 */
package vn.ixtaro.app.ui.mapui;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class HomeActivityPermissionsDispatcher {
    private static final int REQUEST_CHECKALLREQUESTPERMISSION = 0;

    private static final String[] PERMISSION_CHECKALLREQUESTPERMISSION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private HomeActivityPermissionsDispatcher() {
    }

    static void checkAllRequestPermissionWithCheck(HomeActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKALLREQUESTPERMISSION)) {
            target.checkAllRequestPermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CHECKALLREQUESTPERMISSION, REQUEST_CHECKALLREQUESTPERMISSION);
        }
    }

    static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKALLREQUESTPERMISSION:
                // When the app targets an SDK below 23 and the permissions are still missing after
                // the request, the grant results are not looked at and the target is not called.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_CHECKALLREQUESTPERMISSION)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkAllRequestPermission();
                }
                break;
            default:
                break;
        }
    }
}
