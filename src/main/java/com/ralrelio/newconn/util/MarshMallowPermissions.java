/*
 * Checks and requests runtime permissions for external storage writing, the camera and fine
 * location on behalf of one activity. Each check returns whether that permission is already
 * granted. Each request asks for just that one permission under its own request code, so the
 * activity's permission-result callback can tell the three answers apart.
 */
package com.ralrelio.newconn.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class MarshMallowPermissions {
    /**
     * These codes come back to the activity with the user's answer, so the three must stay
     * distinct.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 2;
    public static final int GPS_PERMISSION_REQUEST_CODE = 3;

    private final Activity activity;

    public MarshMallowPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForExternalStorage() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkPermissionForCamera() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public boolean checkPermissionForGPS() {
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void requestPermissionForExternalStorage() {
        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForCamera() {
        request(Manifest.permission.CAMERA, CAMERA_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForGPS() {
        request(Manifest.permission.ACCESS_FINE_LOCATION, GPS_PERMISSION_REQUEST_CODE);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns at once; the user's answer arrives later through the activity, not from this call.
     */
    private void request(String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }
}
