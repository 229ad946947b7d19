/*
 * Shows the stored filter as text and opens FilterActivity for a result. When that activity
 * returns, the text is redrawn only if Config.filterBackFlag is false, so leaving the filter by
 * back keeps the earlier text on screen.
 */
package com.example.infiny.homefinder.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.infiny.homefinder.Helpers.Config;
import com.example.infiny.homefinder.R;

/**
 * Shows the filter stored in "FilterPref" and opens FilterActivity to change it.
 */
public class Home extends AppCompatActivity {

    TextView tvFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // tvFilter has to be assigned before showFilter runs on the next line.
        tvFilter = findViewById(R.id.tvFilter);
        showFilter();
        findViewById(R.id.btFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is never checked in onActivityResult, so any result that arrives
                // while filterBackFlag is false redraws the text.
                startActivityForResult(new Intent(Home.this, FilterActivity.class), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FilterActivity returns 1 on both apply and back; only an apply changes what is shown.
        if (!Config.filterBackFlag) {
            showFilter();
        }
    }

    private void showFilter() {
        SharedPreferences pref = getSharedPreferences("FilterPref", MODE_PRIVATE);
        // Every missing key shows as a single space, so an empty "FilterPref" yields "Type:  ",
        // "Beds:  " and so on.
        tvFilter.setText("Type: " + pref.getString("home_type", " ")
                + "\nBeds: " + pref.getString("beds", " ")
                + "\nBaths: " + pref.getString("baths", " ")
                + "\nOpen: " + pref.getString("open_date", " ")
                + "\nPrice: " + pref.getString("minPrice", " ") + " - " + pref.getString("maxPrice", " "));
    }
}
