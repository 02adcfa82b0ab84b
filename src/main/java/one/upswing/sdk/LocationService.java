/*
 * Reads the device location for SendOutwardSMSActivity. It works through the activity's
 * LocationManager, and the constructor starts everything without any service lifecycle call. The
 * network provider is tried first, and GPS only when the network gave no last-known fix; the fix
 * is stored in lastLocation, latitude and longitude. Updates are registered every minute and ten
 * metres with this object as listener, but onLocationChanged stores nothing, so the coordinates
 * come only from getLastKnownLocation at start. Provider enable and disable events show a short
 * toast with the provider name.
 */
package one.upswing.sdk;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.pritavan.ypp.sdk.SendOutwardSMSActivity;

public final class LocationService extends Service implements LocationListener {

    public final SendOutwardSMSActivity activity;

    public LocationManager locationManager;
    /**
     * Reflects the GPS provider state read in startLocationUpdates; stays false if that read never
     * happens.
     */
    public boolean gpsEnabled = false;
    /**
     * Becomes true when GPS or network is enabled, even if no fix is found afterwards.
     */
    public boolean locationEnabled = false;
    public Location lastLocation;
    /**
     * Latitude and longitude stay 0.0 when no last-known location was available.
     */
    public double latitude;
    public double longitude;

    // Constructor
    public LocationService(SendOutwardSMSActivity activity) {
        this.activity = activity;
        // Location work starts during construction, so no separate start call is needed.
        startLocationUpdates();
    }

    // Start location updates
    public final void startLocationUpdates() {
        try {
            locationManager = (LocationManager) activity.getSystemService(LOCATION_SERVICE);

            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // With both providers off, the flags stay false and no listener is registered.
            if (!gpsEnabled && !networkEnabled) {
                // No location provider is enabled
            } else {
                locationEnabled = true;
                if (networkEnabled) {
                    // Check for permissions before requesting location updates
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 101 identifies this prompt in the activity's permission
                        // result; the request does not wait for the user's answer.
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 101);
                    }

                    // Minimum gap of 60000 ms and minimum move of 10 m between updates sent to
                    // this listener.
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            60000, // 1 minute
                            10, // Min distance change in meters
                            this
                    );
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }

                // GPS is consulted only when the network gave no fix, so a network fix always wins
                // over GPS.
                if (gpsEnabled && lastLocation == null) {
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 101);
                    }

                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            60000, // 1 minute
                            10, // Min distance change in meters
                            this
                    );
                    if (locationManager != null) {
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the remaining steps and is only printed; the fields keep
            // whatever was set before it.
            e.printStackTrace();
        }
    }

    /**
     * Fixes delivered after start are not stored.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        // Shows the provider name, such as "gps" or "network", as a short toast on the activity.
        Toast.makeText(activity, provider, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProviderDisabled(String provider) {
        Toast.makeText(activity, provider, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Not a bound service, so binding returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
