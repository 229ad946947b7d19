/*
 * Shows a three-slide intro and records in "MyPrefsFile" that it has run, so LandingHome stops
 * launching it. While the intro is shown it keeps the session's location current: it stores one
 * immediate fix from GPSTracker, then receives fused location updates once Google Play services
 * connects and fine location permission is already granted. Skip and Done both go on to
 * ListHomeActivity or Register depending on Config.isHomeFlag. Done first checks connectivity and,
 * when offline, closes the intro from a dialog instead.
 */
package com.example.infiny.homefinder.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.infiny.homefinder.Fragments.Slide1;
import com.example.infiny.homefinder.Fragments.Slide2;
import com.example.infiny.homefinder.Fragments.Slide3;
import com.example.infiny.homefinder.Helpers.Config;
import com.example.infiny.homefinder.Helpers.ConnectivityReceiver;
import com.example.infiny.homefinder.Helpers.GPSTracker;
import com.example.infiny.homefinder.Helpers.SessionManager;
import com.github.paolorotolo.appintro.AppIntro;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;

public class IntroActivity extends AppIntro implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    SharedPreferences settings;
    SessionManager sessionManager;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    /**
     * The file name and the "firstRun" key must match what LandingHome reads, or the intro will
     * show on every launch.
     */
    final String PREFS_NAME = "MyPrefsFile";
    int REQUEST_CHECK_SETTINGS = 100;
    GPSTracker gpsTracker;

    ViewPager viewPager;
    PendingResult<LocationSettingsResult> result;
    Double currentLat, currentLng;
    Location location = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(IntroActivity.this);

        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);


        Slide2 slide2 = new Slide2();
        Slide3 slide3 = new Slide3();
        Slide1 slide1 = new Slide1();


        addSlide(slide1);
        addSlide(slide2);
        addSlide(slide3);

        setBarColor(Color.parseColor("#536D79"));

        // An immediate fix, when available, is stored before the async client connects, so the
        // session has a location early; otherwise the user is asked to turn location on.
        gpsTracker = new GPSTracker(this);
        if(gpsTracker.canGetLocation()){
            double lat = gpsTracker.getLatitude();
            double longi = gpsTracker.getLongitude();
            sessionManager.storeLocation(lat,longi);
        }
        else {
            gpsTracker.showSettingsAlert();
        }
        // onConnected is called only after connect() succeeds, and that is where location updates
        // are requested.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();

        // Status bar coloring needs API 21 (Lollipop), so older devices keep their default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#FF212A36"));
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving by back still counts as having seen the intro.
        settings.edit().putBoolean("firstRun", false).commit();

    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);

        settings.edit().putBoolean("firstRun", false).commit();
        // Skip does not check connectivity, unlike Done.
        if(Config.isHomeFlag==true){
            Intent i = new Intent(IntroActivity.this , ListHomeActivity.class );
            startActivity(i);
        }
        else{
            Intent intent= new Intent(IntroActivity.this,Register.class);
                startActivity(intent);
        }
        Log.e("skipped","skipped");
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        settings.edit().putBoolean("firstRun", false).commit();

        // The static field is written inside checkConnection and assigned again here, so other
        // classes reading it see the latest result.
        ConnectivityReceiver.isConnected = checkConnection();

        // When offline, no next screen is started; Ok in the dialog only closes the intro.
        if (!ConnectivityReceiver.isConnected)
        {
            new MaterialDialog.Builder(this)
                    .title("Internet Connectivity")
                    .content("Your device is not connected to the internet")
                    .neutralText("Ok")
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    })
                    .show();
        }
        else {
            if (Config.isHomeFlag == true) {
                Intent i = new Intent(IntroActivity.this, ListHomeActivity.class);
                startActivity(i);
            } else {
            Intent intent= new Intent(IntroActivity.this,Register.class);
            startActivity(intent);
            }
        }

        Log.e("done", "done");
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
        Log.e("slidded", "slidded");
    }

    private boolean checkConnection() {
        ConnectivityReceiver.isConnected = ConnectivityReceiver.isConnected();
        return ConnectivityReceiver.isConnected;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Asks for updates every 10 s, accepting them as often as every 8 s, at balanced power
        // accuracy.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(8000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        // Only an existing grant is checked here; without it no updates are requested and the
        // session keeps whatever location GPSTracker stored.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            try {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onConnectionSuspended(int i) {

        Toast.makeText(this, "Failed to connect suspended...", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "Failed to connect...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationChanged(Location location) {

        Log.d("in volley","entered"+"\nLat:"+ location.getLatitude()+"\nlong:"+location.getLongitude());


        // Updates are written to the session only while Config.searchFlag is 0, so other values of
        // that flag leave the stored location untouched.
        if (Config.searchFlag == 0){
            this.location = location;
            currentLat=location.getLatitude();
            currentLng=location.getLongitude();
            sessionManager.storeLocation(location.getLatitude(),location.getLongitude());

        }
    }
}
