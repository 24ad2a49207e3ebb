/*
 * Checks and requests runtime permission groups for the Activity passed in, keyed by the request
 * codes below. Callers pass a code to checkPermissionState, which dispatches to one group method.
 * If the group already counts as held, that method sets the shared flag. Otherwise it sends a
 * request through ActivityCompat to the wrapped Activity. The call then returns the flag as it
 * stands, because requestPermissions returns before the user answers. Nothing resets the flag, so
 * once any group is granted it stays true for the life of this object.
 */
package old.black.hdvideodownload.VimeoIntegration.utils;

import android.Manifest;
import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class GrantPermission extends Activity {

    /**
     * Request codes are used twice: as the argument to checkPermissionState and as the code
     * matched in onRequestPermissionsResult.
     */
    public static final int LOCATION_REQUEST = 0;
    public static final int STORAGE_REQUEST = 2;
    public static final int GET_ACCOUNT = 1;
    boolean hasPermissionResultGranted = false;
    /**
     * Must be an Activity, since every request and rationale check casts it; any other Context
     * throws ClassCastException.
     */
    Context context;

    public GrantPermission(Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getContactsPermission() {
        // Only GET_ACCOUNTS is checked, yet coarse location is requested with it; both branches
        // send the same request, so the rationale answer does not change what is asked.
        if (ContextCompat.checkSelfPermission(context, permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission.GET_ACCOUNTS)) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission.GET_ACCOUNTS, permission.ACCESS_COARSE_LOCATION},
                        GET_ACCOUNT);

            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission.GET_ACCOUNTS, permission.ACCESS_COARSE_LOCATION},
                        GET_ACCOUNT);
            }

        } else {
            requestGranted();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void getLocationPermission() {
        // The request is sent only when all four permissions are missing; if any one of them is
        // already granted, the group is treated as granted.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Both branches issue an identical request, so this rationale test has no effect on
            // the outcome.
            if (!shouldShowRequestPermissionRationale(permission.ACCESS_FINE_LOCATION)
                    && (!shouldShowRequestPermissionRationale(permission.ACCESS_COARSE_LOCATION)
                    || !shouldShowRequestPermissionRationale(permission.READ_PHONE_STATE))
                    && shouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission.ACCESS_FINE_LOCATION, permission
                                .ACCESS_COARSE_LOCATION, permission.READ_PHONE_STATE,
                        permission.WRITE_EXTERNAL_STORAGE},
                        LOCATION_REQUEST);

            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission.ACCESS_FINE_LOCATION, permission
                                .ACCESS_COARSE_LOCATION, permission.READ_PHONE_STATE,
                        permission.WRITE_EXTERNAL_STORAGE},
                        LOCATION_REQUEST);
            }
        } else {
            requestGranted();
        }
    }

    /**
     * Asks the Activity that was passed in, as the requests above go to it: this helper is never
     * started as an Activity of its own.
     */
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    private void requestGranted() {
        hasPermissionResultGranted = true;
    }


    /**
     * An unknown code requests nothing and just returns the current flag. A true result means
     * granted now or earlier; a false result may only mean the answer is still pending.
     */
    public boolean checkPermissionState(int permission) {

        switch (permission) {
            case LOCATION_REQUEST:
                getLocationPermission();
                break;
            case GET_ACCOUNT:
                getContactsPermission();
                break;
            case STORAGE_REQUEST:
                getStoragePermission();
                break;
            default:
                break;
        }
        return isRequestGranted();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void getStoragePermission() {
        // The request is sent only when both phone state and write storage are missing; holding
        // either one counts as granted.
        if (ContextCompat.checkSelfPermission(context, permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            if (!shouldShowRequestPermissionRationale(permission.READ_PHONE_STATE)
                    && !shouldShowRequestPermissionRationale(permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission.READ_PHONE_STATE, permission
                        .WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);

            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission.READ_PHONE_STATE, permission
                        .WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
            }


        } else {
            requestGranted();
        }

    }

    public boolean isRequestGranted() {
        return hasPermissionResultGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {

        // Results are matched by the request code that was sent. An empty grantResults array, as
        // when the request is interrupted, leaves the flag unchanged.
        switch (requestCode) {
            case LOCATION_REQUEST:
                // Granting either of the first two entries counts, which for this request are fine
                // and coarse location; for example, [DENIED, GRANTED] sets the flag.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    requestGranted();
                }
                break;

            case GET_ACCOUNT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestGranted();
                }
                break;
            case STORAGE_REQUEST:
                // The first two entries here are phone state and write storage, so granting either
                // one is enough.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                        || (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    requestGranted();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
