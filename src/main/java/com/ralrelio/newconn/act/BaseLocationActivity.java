/*
 * Base screen that starts high-accuracy fused location updates when it is created and forwards
 * each fix to the subclass through onLocationChanged. startLocationUpdates builds the request and
 * asks the settings client to check it. It then registers a single callback only if fine location
 * permission is already granted; otherwise it asks for the permission. The callback field is the
 * shared state: it is replaced on each start and removed in onDestroy so no updates reach a
 * destroyed activity.
 */
package com.ralrelio.newconn.act;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.ralrelio.newconn.R;

public abstract class BaseLocationActivity extends FragmentActivity {

    private LocationRequest mLocationRequest;

    private LocationCallback mLocationCallback;

    /**
     * The preferred gap between fixes is 10 000 ms; the fastest interval below lets fixes arrive
     * as often as every 2 000 ms when they are available sooner.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */

    private long FASTEST_INTERVAL = 2000; /* 2 sec */

    /**
     * Request code passed with the permission prompt so that its result can be matched.
     */
    private static final int REQUEST_FINE_LOCATION = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_location);
        startLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
            mLocationCallback = null;
        }
        super.onDestroy();
    }

    protected void startLocationUpdates() {

        // Create the location request to start receiving updates
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Unregistering the previous callback before replacing it keeps a repeated call from
            // delivering every fix twice.
            if (mLocationCallback != null) {
                LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
            }
            mLocationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    onLocationChanged(locationResult.getLastLocation());
                }
            };
            // Looper.myLooper() delivers callbacks on the calling thread's looper, which is the
            // main thread when updates are started from onCreate.
            LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, mLocationCallback,
                    Looper.myLooper());
        } else {
            // Without permission this call registers no updates; a subclass has to call
            // startLocationUpdates again once permission is granted.
            requestPermissions();
        }
    }

    public abstract void onLocationChanged(Location location);

    private void requestPermissions() {
        ActivityCompat.requestPermissions(
                BaseLocationActivity.this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_FINE_LOCATION);
    }
}
