package com.example.infiny.homefinder.Helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's session (the last location and the user type) in its own preferences.
 */
public class SessionManager {

    private static final String PREF_NAME = "HomeFinderSession";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void storeLocation(double lat, double longi) {
        pref.edit().putString("lat", String.valueOf(lat)).putString("longi", String.valueOf(longi)).commit();
    }

    /** The stored user type, such as "is_guest", or "" when none is stored. */
    public String getUserType() {
        return pref.getString("user_type", "");
    }
}
