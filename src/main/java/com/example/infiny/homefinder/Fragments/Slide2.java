/*
 * Inflates slide2 without attaching it, since the fragment manager places the returned view in the
 * container; no state or logic beyond that.
 */
package com.example.infiny.homefinder.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.infiny.homefinder.R;

/**
 * Onboarding slide 2: a title on the intro's bar colour.
 */
public class Slide2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.slide2, container, false);
    }
}
