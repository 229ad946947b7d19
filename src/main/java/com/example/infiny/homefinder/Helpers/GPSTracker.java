/*
 * Reads one cached location, once, in the constructor, and never asks for updates. The GPS
 * provider is tried first, and the network provider only when GPS gave nothing. Callers check
 * canGetLocation before reading the coordinates. They can call showSettingsAlert to send the user
 * to the system location settings.
 */
package com.example.infiny.homefinder.Helpers;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * The last known location, from the GPS or else the network provider, when that provider is
 * enabled and fine location is granted.
 */
public class GPSTracker {

    private final Context context;
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without fine location permission no provider is queried, so location stays null and
        // canGetLocation returns false.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // The null check stops later providers from overwriting a fix. An enabled provider
                // with no cached fix returns null, so the next one is tried: if GPS is enabled but
                // empty and network has a fix, the network fix is kept.
                if (location == null && lm.isProviderEnabled(provider)) {
                    location = lm.getLastKnownLocation(provider);
                }
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Precondition for both getters: canGetLocation() must be true, because location is otherwise
     * null and the call throws NullPointerException.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /** Tells that location is off; Settings opens the location settings, Cancel dismisses. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
