package com.example.infiny.homefinder.Activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen titled by the manifest.
 */
public class ListHomeActivity extends AppCompatActivity {
}
