/*
 * Robolectric tests for the launcher screen, LandingHome, plus static helpers that the other
 * activity tests reuse to start it. launch builds the activity from the package's launch intent.
 * launchAfterIntro first stores firstRun false and a user type, so that no intro opens. The tests
 * click its buttons and check the started activity, toasts, the "FilterPref" preferences and
 * Config's static flags.
 */
package com.example.infiny.homefinder.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import com.example.infiny.homefinder.Helpers.Config;
import com.example.infiny.homefinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandingHomeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher from the launch intent, as a phone would. */
    static LandingHome launch(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(LandingHome.class, intent).setup().get();
    }

    static LandingHome launchAfterIntro(Context context, String userType) {
        // commit writes synchronously, so both values are in place before LandingHome's onCreate
        // runs during launch.
        context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putBoolean("firstRun", false).commit();
        context.getSharedPreferences("HomeFinderSession", Context.MODE_PRIVATE).edit().putString("user_type", userType).commit();
        return launch(context);
    }

    static String nextStarted(Activity activity) {
        // Throws NullPointerException when nothing was started, so call it only where a start is
        // expected.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunOpensIntroOnlyOnce() {
        assertEquals(IntroActivity.class.getName(), nextStarted(launch(context)));
        // The second launch sees firstRun false and starts nothing.
        assertNull(shadowOf(launchAfterIntro(context, "")).getNextStartedActivity());
    }

    @Test
    public void guestCannotListAHouse() {
        // Even with spaces around it, this user type still gets the guest toast and no activity
        // start.
        LandingHome activity = launchAfterIntro(context, " is_guest ");
        activity.findViewById(R.id.btListHouse1).performClick();
        assertEquals("You logged in as a Guest User", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void userListsAHouse() {
        // All three flags are cleared first, so the later assertion shows that the click set them.
        Config.loginFlag = Config.addHomeFlag = Config.fromLanding = false;
        LandingHome activity = launchAfterIntro(context, "owner");
        activity.findViewById(R.id.btListHouse1).performClick();
        assertEquals(PhotoSelection.class.getName(), nextStarted(activity));
        assertTrue(Config.loginFlag && Config.addHomeFlag && Config.fromLanding);
    }

    @Test
    public void findClearsTheFilterAndOpensHome() {
        context.getSharedPreferences("FilterPref", Context.MODE_PRIVATE).edit().putString("beds", "2").commit();
        // Both flags start out true so the test can show that Find clears them along with the
        // stored filter.
        Config.afterFilterFlag = Config.backFlag = true;
        LandingHome activity = launchAfterIntro(context, "");
        activity.findViewById(R.id.btFindHouse1).performClick();
        assertEquals(Home.class.getName(), nextStarted(activity));
        assertTrue(context.getSharedPreferences("FilterPref", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(Config.mapFlag && Config.resetFilter && Config.resetFlag);
        assertFalse(Config.afterFilterFlag || Config.backFlag);
    }

    @Test
    public void fabShowsSnackbar() {
        LandingHome activity = launchAfterIntro(context, "");
        activity.findViewById(R.id.fab).performClick();
        // Idling runs what the click posted to the main looper, so the snackbar's view exists
        // before its text is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Replace with your own action", text.getText().toString());
    }
}
