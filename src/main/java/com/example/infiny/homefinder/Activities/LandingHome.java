/*
 * Entry screen with two paths: list a house, which needs a non-guest user and opens
 * PhotoSelection, or find a house, which clears all saved filters and opens Home. On creation it
 * launches IntroActivity on top whenever "MyPrefsFile" has not yet recorded firstRun as false. The
 * find path sets the same Config flags and empties the same "FilterPref" file that FilterActivity
 * reads, so the search begins with no filter.
 */
package com.example.infiny.homefinder.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.example.infiny.homefinder.Helpers.Config;
import com.example.infiny.homefinder.Helpers.SessionManager;
import com.example.infiny.homefinder.R;

public class LandingHome extends AppCompatActivity {

    Button btListHouse , btFindHouse;
    SharedPreferences.Editor editor;
    SessionManager sessionManager ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_home);
        // A missing key defaults to true, so a fresh install shows the intro; this screen still
        // finishes its own setup underneath.
        if (getSharedPreferences("MyPrefsFile", MODE_PRIVATE).getBoolean("firstRun", true)) startActivity(new Intent(this, IntroActivity.class));

        sessionManager = new SessionManager(this);

        btListHouse = findViewById(R.id.btListHouse1);
        btFindHouse = findViewById(R.id.btFindHouse1);

        // Guest users get a different button style, and tapping the button only shows a toast;
        // other users start the add-home flow.
        if(sessionManager.getUserType().trim().equals("is_guest")){
            btListHouse.setBackground(getResources().getDrawable(R.drawable.bt_round));
            btListHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(LandingHome.this, "You logged in as a Guest User", Toast.LENGTH_SHORT).show();
                }
            });

        }else {
            btListHouse.setBackground(getResources().getDrawable(R.drawable.button_round_blue));
            btListHouse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These flags tell the later screens that the add-home flow began from this
                    // landing screen.
                    Config.loginFlag=true;
                    Config.addHomeFlag=true;
                    Config.fromLanding=true;
                    startActivity(new Intent(LandingHome.this, PhotoSelection.class));
                }
            });
        }

        btFindHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resetFilter makes FilterActivity return to its defaults the next time it is
                // created, and afterFilterFlag false stops it from restoring old choices.
                Config.mapFlag=true;
                Config.resetFilter=true;
                Config.afterFilterFlag=false;
                Config.backFlag=false;
                Config.resetFlag=true;

                // Clears every saved filter key before Home is opened, so nothing from an earlier
                // search carries over.
                editor = getApplicationContext().getSharedPreferences("FilterPref", MODE_PRIVATE).edit().clear();
                editor.commit();
                startActivity(new Intent(LandingHome.this , Home.class));
            }
        });

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calling finish() after super.onBackPressed() has no further effect, because the default
        // back action already finishes the activity.
        finish();

    }

}
