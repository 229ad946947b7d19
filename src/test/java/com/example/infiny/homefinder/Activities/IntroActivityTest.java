/*
 * Robolectric tests for the intro that a first launch opens. start() launches LandingHome with no
 * stored firstRun and builds the IntroActivity it starts. Each test first sets up the shadowed
 * location manager, permissions, connectivity or Config flags, and then calls start. It checks
 * what the intro stores in "HomeFinderSession", which dialog or toast appears, and which activity
 * the skip and done buttons open.
 */
package com.example.infiny.homefinder.Activities;

import static org.junit.Assert.*;
import static com.example.infiny.homefinder.Activities.LandingHomeTest.nextStarted;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.infiny.homefinder.Helpers.Config;
import com.github.paolorotolo.appintro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences session = context.getSharedPreferences("HomeFinderSession", Context.MODE_PRIVATE);

    /** The intro as the launcher opens it on a first run. */
    private IntroActivity start() {
        // With no firstRun stored, LandingHome's first started activity is the intro, as
        // LandingHomeTest's first test shows.
        Intent intro = shadowOf(LandingHomeTest.launch(context)).getNextStartedActivity();
        return Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
    }

    private static Location fix(double lat, double longi) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(longi);
        return location;
    }

    @Test
    public void storesTheLastKnownLocationAtStart() {
        // A last known location is read only when fine location is granted and the provider is
        // enabled, so both are set up before start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(19.07, 72.87));
        start();
        // The coordinates are stored with String.valueOf, so 19.07 reads back as "19.07".
        assertEquals("19.07", session.getString("lat", null));
        assertEquals("72.87", session.getString("longi", null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutALocationTheSettingsAlertShows() {
        // No permission is granted here, so no location is found and the settings alert shows
        // instead.
        start();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertNull(session.getString("lat", null));
    }

    @Test
    public void hasThreeSlides() {
        ViewPager pager = start().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void skipOpensRegisterOrListHome() {
        // Config.isHomeFlag picks the destination: false opens Register and true opens
        // ListHomeActivity.
        Config.isHomeFlag = false;
        IntroActivity activity = start();
        activity.findViewById(R.id.skip).performClick();
        assertEquals(Register.class.getName(), nextStarted(activity));
        // Skip records firstRun false in "MyPrefsFile", the value that keeps LandingHome from
        // opening the intro again.
        assertFalse(context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("firstRun", true));
        Config.isHomeFlag = true;
        activity.findViewById(R.id.skip).performClick();
        assertEquals(ListHomeActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void doneOfflineShowsTheDialogAndOkFinishes() {
        // A null active network makes ConnectivityReceiver.isConnected() return false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        IntroActivity activity = start();
        activity.findViewById(R.id.done).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Internet Connectivity", dialog.getTitleView().getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneOnlineOpensRegister() {
        Config.isHomeFlag = false;
        IntroActivity activity = start();
        activity.findViewById(R.id.done).performClick();
        assertEquals(Register.class.getName(), nextStarted(activity));
    }

    @Test
    public void locationUpdatesAreStoredOnlyWhileNotSearching() {
        IntroActivity activity = start();
        // While searchFlag is 1 the update fix(1, 2) is dropped; after it is set to 0 the next fix
        // is stored.
        Config.searchFlag = 1;
        activity.onLocationChanged(fix(1, 2));
        assertNull(session.getString("lat", null));
        Config.searchFlag = 0;
        activity.onLocationChanged(fix(12.5, 77.5));
        assertEquals("12.5", session.getString("lat", null));
    }

    @Test
    public void withoutPlayServicesTheConnectionFails() throws InterruptedException {
        start();
        // The failure arrives asynchronously. The loop idles the main looper up to 200 times, 10
        // ms apart (about 2 s), stopping as soon as a toast appears.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Failed to connect...", ShadowToast.getTextOfLatestToast());
    }
}
