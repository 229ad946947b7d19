/*
 * Lets the user pick property type, bedroom and bathroom counts, an open-date option and a price
 * range, then saves them to the "FilterPref" preferences and returns result code 1 to whoever
 * started it. Static flags in Config decide how the screen starts: resetFilter forces the
 * defaults, while afterFilterFlag restores the last saved choices. Moving the range bar converts
 * each pin index into an amount and a short label. storeFilterData writes both the filter values
 * and the widget positions, and the restore step reads those positions back. The caller can tell
 * Apply from Back only through Config.filterBackFlag, because both return the same result code.
 */
package com.example.infiny.homefinder.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.example.infiny.homefinder.Helpers.Config;
import com.example.infiny.homefinder.R;

public class FilterActivity extends AppCompatActivity {

    private Spinner spPropTypeFilter , spBathFilter , spBedFilter ;
    private Button btApply;

    RadioGroup radioGroup;
    RadioButton rbToday,rbUpcoming;
    SharedPreferences prefFilter ;
    SharedPreferences.Editor editorFilter ;

    RangeBar priceSeekbar ;
    RelativeLayout layout ;

    private String price;

    /**
     * Amounts as decimal strings, set only by the range bar listener; they stay null until a pin
     * moves while this screen is open.
     */
    String minPrice , maxPrice , openDate ;
    /**
     * Pin indices of the price bar, kept in step with the listener and saved as minValue and
     * maxValue so the pins can be restored later.
     */
    int openDatePos , min,max;

    TextView tvMax , tvMin ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_filter);
        // Back sets this to true and Apply sets it to false, so it tells the caller how the screen
        // was left.
        Config.filterBackFlag=false;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // LandingHome clears this same file before opening the search flow, which is what puts
        // this screen back to its defaults.
        prefFilter = getApplicationContext().getSharedPreferences("FilterPref", MODE_PRIVATE);
        editorFilter = prefFilter.edit();


        spPropTypeFilter = findViewById(R.id.spPropTypeFilter);
        spBathFilter = findViewById(R.id.spBathsFilter);
        spBedFilter = findViewById(R.id.spBedsFilter);
        btApply = findViewById(R.id.btApply);

        radioGroup = findViewById(R.id.rbOpenDate);
        rbToday = findViewById(R.id.rbToday);
        rbUpcoming = findViewById(R.id.rbUpcoming);

        priceSeekbar = findViewById(R.id.priceSeekbar);
        layout = findViewById(R.id.layout);
        tvMax = findViewById(R.id.tvMax);
        tvMin = findViewById(R.id.tvMin);
        setSpinners();

        // Pins 0 and 15 are both ends of the bar, so the default filter covers every price; min
        // and max below are set to match.
        priceSeekbar.setPinRadius(0.0f);
        priceSeekbar.setRangePinsByIndices(0,15);


        radioGroup.check(R.id.rbUpcoming);
        min=0;
        max=15;

        // The flag comes from LandingHome's find button and is used only once; clearing
        // afterFilterFlag here also stops the restore block further down from running.
        if(Config.resetFilter==true){
            Config.resetFilter=false;
            Config.afterFilterFlag=false;
            Config.backFlag=false;
            Config.resetFlag=true;
            spPropTypeFilter.setSelection(0);
            spBathFilter.setSelection(0);
            spBedFilter.setSelection(0);
            radioGroup.check(R.id.rbUpcoming);
            priceSeekbar.setRangePinsByIndices(0,15);
        }


        // The listener is registered after the default pin placement, so those earlier calls never
        // reach it; the restore call below comes after registration.
        priceSeekbar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {

            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex,
                                              int rightPinIndex, String leftPinValue, String rightPinValue) {

                // Indices are read back from the bar so the values that get saved match the pins
                // on screen.
                min = rangeBar.getLeftIndex();
                max = rangeBar.getRightIndex();

                // Indices up to 9 step in units of 1,000,000 and are shown divided by 100,000, so
                // index 3 gives minPrice "3000000" and the label "30 L".
                if(leftPinIndex<=9){
                    minPrice = String.valueOf(leftPinIndex*1000000);
                    String showMin = String.valueOf(Integer.parseInt(minPrice)/100000);
                    tvMin.setText(getResources().getString(R.string.Rs)+" "+showMin + " L");
                }else if(leftPinIndex==10) {
                    minPrice = String.valueOf(10000000);
                    String showMin = String.valueOf(Float.parseFloat(minPrice)/10000000);
                    tvMin.setText(getResources().getString(R.string.Rs) + " " + showMin + " Cr.");
                }else if(leftPinIndex>10 && leftPinIndex<15){
                    minPrice = String.valueOf((leftPinIndex-10)*10000000);
                    String showMin = String.valueOf(Float.parseFloat(minPrice)/10000000);
                    tvMin.setText(getResources().getString(R.string.Rs) + " " + showMin + " Cr.");
                }else if(leftPinIndex==15) {
                    minPrice = String.valueOf(50000000);
                    String showMin = String.valueOf(Float.parseFloat(minPrice)/10000000);
                    tvMin.setText(getResources().getString(R.string.Rs) + " " + showMin + " Cr.+");
                }
                // The right pin uses the same index-to-amount ladder as the left pin, but writes
                // to maxPrice and tvMax.
                if(rightPinIndex<=9) {
                    maxPrice = String.valueOf(rightPinIndex * 1000000);
                    String showMax = String.valueOf(Integer.parseInt(maxPrice)/100000);
                    tvMax.setText(getResources().getString(R.string.Rs) + " " + showMax + " L");
                }else if(rightPinIndex==10) {
                    maxPrice = String.valueOf(10000000);
                    String showMax = String.valueOf(Float.parseFloat(maxPrice)/10000000);
                    tvMax.setText(getResources().getString(R.string.Rs) + " " + showMax + " Cr.");
                }else if(rightPinIndex>10 && rightPinIndex<15){
                    maxPrice = String.valueOf((rightPinIndex-10)*10000000);
                    String showMax = String.valueOf(Float.parseFloat(maxPrice)/10000000);
                    tvMax.setText(getResources().getString(R.string.Rs) + " " + showMax + " Cr.");
                }else if(rightPinIndex==15) {
                    maxPrice = String.valueOf(50000000);
                    String showMax = String.valueOf(Float.parseFloat(maxPrice)/10000000);
                    tvMax.setText(getResources().getString(R.string.Rs) + " " + showMax + " Cr.+");
                }
            }
        });

        // Puts back the positions that storeFilterData saved; the defaults (0, the Upcoming
        // button, 0 to 15) apply to any key that was never written.
        if (Config.afterFilterFlag == true){
            spPropTypeFilter.setSelection(prefFilter.getInt("homeTypePos" , 0));
            spBedFilter.setSelection(prefFilter.getInt("bedsPos" , 0));
            spBathFilter.setSelection(prefFilter.getInt("bathsPos" , 0));
            // openDatePos holds a radio button's view id, not an index, so it can go straight to
            // check().
            radioGroup.check(prefFilter.getInt("openDatePos",R.id.rbUpcoming));
            priceSeekbar.setRangePinsByIndices(prefFilter.getInt("minValue" , 0),prefFilter.getInt("maxValue" , 15));
        }

        // Both branches save the filters, mark that a filter has been applied, and return result
        // 1; only the first branch also clears filterBackFlag.
        btApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if(Config.resetFlag==false) {
                    Intent intent = new Intent();

                    Config.afterFilterFlag=true;
                    Config.filterBackFlag=false;
                    storeFilterData();

                    // The returned intent carries no extras; the caller reads the filter from
                    // FilterPref and the flags in Config.
                    setResult(1, intent);
                    finish();
                }
                else {
                    Intent intent = new Intent();
                    storeFilterData();
                    Config.afterFilterFlag=true;

                    setResult(1, intent);
                    finish();
                }

            }


        });
    }

    @Override public boolean onCreateOptionsMenu(Menu menu)
    {
                getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves exactly like the system back button, including setting
        // filterBackFlag.
        if(item.getItemId() == android.R.id.home)
                {
            onBackPressed();
        }

        else if(item.getItemId() == R.id.reset){

            // Reset erases every saved filter key and puts the widgets back to the same defaults
            // used in onCreate, but stays on this screen until Apply or Back.
            Config.afterFilterFlag=false;
            Config.backFlag=false;
            Config.resetFlag=true;

            editorFilter.clear();
            editorFilter.commit();
            spPropTypeFilter.setSelection(0);
            spBathFilter.setSelection(0);
            spBedFilter.setSelection(0);
            radioGroup.check(R.id.rbUpcoming);
            priceSeekbar.setRangePinsByIndices(0,15);
        }

        // Falls through to the superclass for every item, including the two that were handled
        // above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back returns the same code 1 as Apply without saving anything; only filterBackFlag
        // differs, so the caller can keep its current results.
        Intent intent = new Intent();
        Config.filterBackFlag=true;
        setResult(1, intent);

        finish();
    }

    /**
     * Builds the three spinners from string arrays using one pattern: item 0 acts as a hint, is
     * shown in gray and cannot be picked from the drop-down, so it appears only while the
     * selection is still at 0.
     */
    public void setSpinners() {

        final String[] prop_type = getResources().getStringArray(R.array.prop_type1);
        ArrayAdapter<String> adapterProp = new ArrayAdapter<String>(FilterActivity.this, R.layout.spinner_text, prop_type) {


            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;

                } else {
                    return true;
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);

                }

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);

                }


                return view;
            }
        };
        adapterProp.setDropDownViewResource(R.layout.spinner_text);
        spPropTypeFilter.setAdapter(adapterProp);


        String[] bed_values = getResources().getStringArray(R.array.bed_values);
        // Bedroom adapter, with the same hint behavior for item 0 as the property-type adapter.
        ArrayAdapter<String> adapterBed = new ArrayAdapter<String>(FilterActivity.this, R.layout.spinner_text, bed_values) {


            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;

                } else {
                    return true;
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);

                }

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);

                }


                return view;
            }
        };
        adapterBed.setDropDownViewResource(R.layout.spinner_text);
        spBedFilter.setAdapter(adapterBed);


        String[] bath_values = getResources().getStringArray(R.array.bath_values);
        // Bathroom adapter, with the same hint behavior for item 0 again.
        ArrayAdapter<String> adapterBath = new ArrayAdapter<String>(FilterActivity.this, R.layout.spinner_text, bath_values) {


            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;

                } else {
                    return true;
                }
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);

                }

                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);

                }


                return view;
            }
        };
        adapterBath.setDropDownViewResource(R.layout.spinner_text);
        spBathFilter.setAdapter(adapterBath);
    }


    /**
     * Writes price strings and pin indices as they stand, then maps each spinner to a query value.
     * A "Select" text becomes a single space, which means no filter, and in that case the position
     * key is left as it was. The open-date choice is stored as both a keyword and a button id.
     * Nothing is saved until the commit at the end.
     */
    public void storeFilterData() {

        //Store minimum price value
        editorFilter.putString("minPrice", minPrice);
        //Store maximum price value
        editorFilter.putString("maxPrice", maxPrice);
        //store minimum range value
        editorFilter.putInt("minValue", min);
        //store maximum range value
        editorFilter.putInt("maxValue", max);

        //Store Property type
        if (spPropTypeFilter.getSelectedItem().toString().trim().equals("Select")) {
            editorFilter.putString("home_type", " ");

        } else {
            editorFilter.putInt("homeTypePos" , spPropTypeFilter.getSelectedItemPosition());
            // "All Type" saves its position so it can be restored, but is sent as the same blank
            // value as no selection.
            if (spPropTypeFilter.getSelectedItem().toString().trim().equals("All Type")) {
                editorFilter.putString("home_type", " ");
            } else {
                editorFilter.putString("home_type", spPropTypeFilter.getSelectedItem().toString().trim());
            }
        }

        //Store Bedroom count
        if (spBedFilter.getSelectedItem().toString().trim().equals("Select")) {
            editorFilter.putString("beds", " ");

        } else {
            editorFilter.putInt("bedsPos" , spBedFilter.getSelectedItemPosition());
            // The trailing "+" is stripped so that a label such as "4+" is stored as "4";
            // bathrooms below use the same rule.
            editorFilter.putString("beds", spBedFilter.getSelectedItem().toString().trim().replace("+", ""));

        }

        //Store Bathroom count
        if (spBathFilter.getSelectedItem().toString().trim().equals("Select")) {
            editorFilter.putString("baths", " ");

        } else {
            editorFilter.putInt("bathsPos" , spBathFilter.getSelectedItemPosition());
            editorFilter.putString("baths", spBathFilter.getSelectedItem().toString().trim().replace("+", ""));
        }

        //Store Open Date
        if (radioGroup.getCheckedRadioButtonId()!=-1 && radioGroup.getCheckedRadioButtonId()!= R.id.rbUpcoming) {
            if (radioGroup.getCheckedRadioButtonId() == R.id.rbToday) {
                editorFilter.putString("open_date", "today");
                editorFilter.putInt("openDatePos",R.id.rbToday);

            }
        } else {
            editorFilter.putString("open_date", "upcoming");
            editorFilter.putInt("openDatePos",R.id.rbUpcoming);
        }

        // commit() writes synchronously, so the values are on disk before finish() hands control
        // back to the caller.
        editorFilter.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Both resume and pause set these flags to the same values, so they are fixed while this
        // screen is in use.
        Config.frombackground=false;
        Config.fromnotification= true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Config.frombackground=false;
        Config.fromnotification= true;

    }
}
