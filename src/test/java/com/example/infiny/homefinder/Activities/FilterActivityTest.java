/*
 * Robolectric tests drive FilterActivity along the user's path. LandingHome's Find opens Home,
 * Home's Filter button opens FilterActivity, and the activity's result is handed back to Home by
 * hand. The tests read the "FilterPref" preferences and Config's static flags to check what apply,
 * up and reset store. They read Home's text to check what it shows. Helpers set the spinners, the
 * open-date radio group and the RangeBar pins, and assertWidgets checks all six at once.
 */
package com.example.infiny.homefinder.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.example.infiny.homefinder.Helpers.Config;
import com.example.infiny.homefinder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same preferences file that Home.showFilter reads, so the assertions see exactly
     * what FilterActivity stored.
     */
    private final SharedPreferences pref = context.getSharedPreferences("FilterPref", Context.MODE_PRIVATE);
    private Home home;

    /** Home as LandingHome's Find opens it. */
    @Before
    public void findAHouse() {
        // An empty user type with firstRun already false means LandingHome starts nothing on
        // launch, so the next started activity after the click is Home.
        LandingHome landing = LandingHomeTest.launchAfterIntro(context, "");
        landing.findViewById(R.id.btFindHouse1).performClick();
        home = Robolectric.buildActivity(Home.class, shadowOf(landing).getNextStartedActivity()).setup().get();
    }

    private FilterActivity openFilter() {
        home.findViewById(R.id.btFilter).performClick();
        // Robolectric only records the intent Home started for a result; buildActivity is what
        // actually creates FilterActivity from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    /** Hands the filter's result back to Home, as the system would. */
    private void returnToHome(FilterActivity filter) {
        ShadowActivity shadow = shadowOf(filter);
        assertTrue(filter.isFinishing());
        assertEquals(1, shadow.getResultCode());
        // receiveResult looks up Home's pending request by an equal intent, so the intent built
        // here must name the same component Home started.
        shadowOf(home).receiveResult(new Intent(home, FilterActivity.class), shadow.getResultCode(), shadow.getResultIntent());
    }

    private String homeShows() {
        return ((TextView) home.findViewById(R.id.tvFilter)).getText().toString();
    }

    private static Spinner spinner(FilterActivity filter, int id) {
        return filter.findViewById(id);
    }

    private static RangeBar pins(FilterActivity filter) {
        return filter.findViewById(R.id.priceSeekbar);
    }

    private static String label(FilterActivity filter, int id) {
        return ((TextView) filter.findViewById(id)).getText().toString();
    }

    private static void assertWidgets(FilterActivity filter, int type, int beds, int baths, int openDate, int left, int right) {
        assertEquals(type, spinner(filter, R.id.spPropTypeFilter).getSelectedItemPosition());
        assertEquals(beds, spinner(filter, R.id.spBedsFilter).getSelectedItemPosition());
        assertEquals(baths, spinner(filter, R.id.spBathsFilter).getSelectedItemPosition());
        // getCheckedRadioButtonId returns a view id, so openDate is passed as an id such as
        // R.id.rbToday rather than as a position.
        assertEquals(openDate, ((RadioGroup) filter.findViewById(R.id.rbOpenDate)).getCheckedRadioButtonId());
        assertEquals(left, pins(filter).getLeftIndex());
        assertEquals(right, pins(filter).getRightIndex());
    }

    /** House, 4+ beds, 3+ baths, open today, pins 3 and 12, applied. */
    private void applyFilter() {
        FilterActivity filter = openFilter();
        spinner(filter, R.id.spPropTypeFilter).setSelection(2);
        spinner(filter, R.id.spBedsFilter).setSelection(4);
        spinner(filter, R.id.spBathsFilter).setSelection(3);
        ((RadioGroup) filter.findViewById(R.id.rbOpenDate)).check(R.id.rbToday);
        // Pins 3 and 12 are stored as 3000000 and 20000000, as the first test checks.
        pins(filter).setRangePinsByIndices(3, 12);
        filter.findViewById(R.id.btApply).performClick();
        returnToHome(filter);
    }

    @Test
    public void applyStoresTheFilterAndHomeShowsIt() {
        applyFilter();
        assertEquals("House", pref.getString("home_type", null));
        assertEquals("4", pref.getString("beds", null));
        assertEquals("3", pref.getString("baths", null));
        assertEquals("today", pref.getString("open_date", null));
        assertEquals("3000000", pref.getString("minPrice", null));
        assertEquals("20000000", pref.getString("maxPrice", null));
        // Apply sets afterFilterFlag and clears filterBackFlag, and the cleared flag is what lets
        // Home redraw.
        assertTrue(Config.afterFilterFlag);
        assertFalse(Config.filterBackFlag);
        assertEquals("Type: House\nBeds: 4\nBaths: 3\nOpen: today\nPrice: 3000000 - 20000000", homeShows());
    }

    @Test
    public void upStoresNothingAndHomeKeepsWhatItShowed() {
        applyFilter();
        String shown = homeShows();
        FilterActivity filter = openFilter();
        // Reset empties storage at once. The bed change after it is never stored because up leaves
        // without applying.
        shadowOf(filter).clickMenuItem(R.id.reset);
        spinner(filter, R.id.spBedsFilter).setSelection(1);
        shadowOf(filter).clickMenuItem(android.R.id.home);
        // With filterBackFlag true, Home skips showFilter, so it keeps the old text even though
        // the preferences are now empty.
        assertTrue(Config.filterBackFlag);
        assertTrue(pref.getAll().isEmpty());
        returnToHome(filter);
        assertEquals(shown, homeShows());
    }

    @Test
    public void resetClearsStorageAndWidgetsAndStaysOpen() {
        applyFilter();
        FilterActivity filter = openFilter();
        shadowOf(filter).clickMenuItem(R.id.reset);
        assertTrue(pref.getAll().isEmpty());
        assertFalse(filter.isFinishing());
        // The cleared state is position 0 in each spinner, rbUpcoming checked and the pins
        // spanning the whole range, 0 to 15.
        assertWidgets(filter, 0, 0, 0, R.id.rbUpcoming, 0, 15);
    }

    @Test
    public void reopenedAfterApplyTheFilterIsRestored() {
        applyFilter();
        FilterActivity filter = openFilter();
        // On reopening, every widget is rebuilt from what the earlier apply stored, including the
        // min label for pin 3.
        assertWidgets(filter, 2, 4, 3, R.id.rbToday, 3, 12);
        assertEquals("Rs. 30 L", label(filter, R.id.tvMin));
    }

    @Test
    public void priceLabelsInLakhAndCrore() {
        FilterActivity filter = openFilter();
        // Worked labels: pin 3 gives 30 lakh (3000000), pin 10 gives 1.0 crore, pin 12 gives 2.0
        // crore, and the last pin, 15, gets a trailing plus.
        pins(filter).setRangePinsByIndices(3, 10);
        assertEquals("Rs. 30 L", label(filter, R.id.tvMin));
        assertEquals("Rs. 1.0 Cr.", label(filter, R.id.tvMax));
        pins(filter).setRangePinsByIndices(12, 15);
        assertEquals("Rs. 2.0 Cr.", label(filter, R.id.tvMin));
        assertEquals("Rs. 5.0 Cr.+", label(filter, R.id.tvMax));
    }

    @Test
    public void rowZeroIsADisabledGrayHintAndSelectOrAllTypeStoreBlank() {
        FilterActivity filter = openFilter();
        Spinner type = spinner(filter, R.id.spPropTypeFilter);
        SpinnerAdapter adapter = type.getAdapter();
        // Row 0 is the hint. It is disabled and drawn gray in the dropdown, while real rows such
        // as row 1 are enabled and black.
        assertFalse(((android.widget.ArrayAdapter<?>) adapter).isEnabled(0));
        assertTrue(((android.widget.ArrayAdapter<?>) adapter).isEnabled(1));
        assertEquals(Color.GRAY, ((TextView) adapter.getDropDownView(0, null, type)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) adapter.getView(1, null, type)).getCurrentTextColor());
        // Applying with nothing chosen stores a single space for the type and the beds.
        filter.findViewById(R.id.btApply).performClick();
        assertEquals(" ", pref.getString("home_type", null));
        assertEquals(" ", pref.getString("beds", null));
        filter = openFilter();
        spinner(filter, R.id.spPropTypeFilter).setSelection(1);
        filter.findViewById(R.id.btApply).performClick();
        assertEquals(" ", pref.getString("home_type", null));
        // Row 1 also stores a blank type, but homeTypePos keeps position 1.
        assertEquals(1, pref.getInt("homeTypePos", 0));
    }
}
