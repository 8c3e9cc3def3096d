/*
 * Lays out twelve image buttons in a grid whose cell size is derived from the display's pixel
 * dimensions, then makes each button record a choice and hand control to MainActivity. onCreate
 * must read the display metrics before computing button sizes, because every margin and size below
 * is a multiple of those sizes. A single SharedPreferences editor is shared by all twelve click
 * listeners; each listener writes its own string under the key "button_from_main_activity",
 * applies it, starts MainActivity with new-task flags and finishes this activity. The four public
 * static int fields expose the computed screen and button sizes to any other class.
 */
package com.android.pericamac12.unitsplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;

/**
 * Activity with no state of its own beyond the button references and the static size fields, all
 * filled in by onCreate.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * References to the twelve buttons in the inflated layout; each one is given a size, a margin
     * and a click listener in onCreate.
     */
    private ImageButton buttonArea, buttonCurrency, buttonData, buttonFuelMileage, buttonLength, buttonPower, buttonPressure;
    private ImageButton buttonSpeed, buttonTemperature, buttonTime, buttonVolume, buttonWeight;

    /**
     * Written on every onCreate and readable from other classes; they hold zero until this
     * activity has been created at least once, and afterwards keep the values from its most recent
     * creation.
     */
    public static int myScreenHeight;
    public static int myScreenWidth;
    public static int myButtonHeight;
    public static int myButtonWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls, which search only the view hierarchy inflated
        // here.
        setContentView(R.layout.activity_main3);  // Settings activity

        // getMetrics fills the object with the default display's size in pixels, so the grid
        // scales with the device rather than with fixed dimensions.
        DisplayMetrics myMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(myMetrics);
        myScreenHeight = myMetrics.heightPixels;
        myScreenWidth = myMetrics.widthPixels;

        // Each id must exist in activity_main3 as an ImageButton; otherwise findViewById returns
        // null and the later setLayoutParams call on that field throws.
        buttonArea = (ImageButton) findViewById(R.id.button1a);
        buttonCurrency =  (ImageButton) findViewById(R.id.button2a);
        buttonData = (ImageButton) findViewById(R.id.button3a);
        buttonFuelMileage = (ImageButton) findViewById(R.id.button4a);
        buttonLength = (ImageButton) findViewById(R.id.button5a);
        buttonPower = (ImageButton) findViewById(R.id.button6a);
        buttonPressure = (ImageButton) findViewById(R.id.button7a);
        buttonSpeed = (ImageButton) findViewById(R.id.button8a);
        buttonTemperature = (ImageButton) findViewById(R.id.button9a);
        buttonTime = (ImageButton) findViewById(R.id.button10a);
        buttonVolume = (ImageButton) findViewById(R.id.button11a);
        buttonWeight = (ImageButton) findViewById(R.id.button12a);

        // Created once and captured by every listener, so all of them write through the same
        // editor into the private "MyPref" file, which MainActivity can open by the same name.
        final SharedPreferences.Editor savedDataPrefEditor = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();

        // Integer division truncates: a 1920 by 1080 pixel screen gives a height of 1920/9 = 213
        // and a width of 1080/5 = 216.
        myButtonHeight = myScreenHeight/9;      // Button height on screen
        myButtonWidth = myScreenWidth/5;  // Button width on screen

        // First grid row: top margin of one button height. The three columns use left margins of
        // width/2, 4*width/2 and 7*width/2; with width 216 these are 108, 432 and 756. Multiplying
        // before dividing keeps odd widths close, as in width 215, where 7*215/2 gives 752.
        TableRow.LayoutParams lp1 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp1.leftMargin = myButtonWidth/2;
        lp1.topMargin = myButtonHeight;
        buttonArea.setLayoutParams(lp1);
        buttonArea.requestLayout();

        TableRow.LayoutParams lp2 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp2.leftMargin = 4*myButtonWidth/2;
        lp2.topMargin = myButtonHeight;
        buttonCurrency.setLayoutParams(lp2);
        buttonCurrency.requestLayout();

        TableRow.LayoutParams lp3 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp3.leftMargin = 7*myButtonWidth/2;
        lp3.topMargin = myButtonHeight;
        buttonData.setLayoutParams(lp3);
        buttonData.requestLayout();

        // Second grid row: the same three left margins, with the top margin raised to three button
        // heights, leaving a gap of two button heights between rows.
        TableRow.LayoutParams lp4 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp4.leftMargin = myButtonWidth/2;
        lp4.topMargin = 3*myButtonHeight;
        buttonFuelMileage.setLayoutParams(lp4);
        buttonFuelMileage.requestLayout();

        TableRow.LayoutParams lp5 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp5.leftMargin = 4*myButtonWidth/2;
        lp5.topMargin = 3*myButtonHeight;
        buttonLength.setLayoutParams(lp5);
        buttonLength.requestLayout();

        TableRow.LayoutParams lp6 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp6.leftMargin = 7*myButtonWidth/2;
        lp6.topMargin = 3*myButtonHeight;
        buttonPower.setLayoutParams(lp6);
        buttonPower.requestLayout();

        // Third grid row, top margin of five button heights; with height 213 that is 1065 pixels.
        TableRow.LayoutParams lp7 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp7.leftMargin = myButtonWidth/2;
        lp7.topMargin = 5*myButtonHeight;
        buttonPressure.setLayoutParams(lp7);
        buttonPressure.requestLayout();

        TableRow.LayoutParams lp8 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp8.leftMargin = 4*myButtonWidth/2;
        lp8.topMargin = 5 * myButtonHeight;
        buttonSpeed.setLayoutParams(lp8);
        buttonSpeed.requestLayout();

        TableRow.LayoutParams lp9 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp9.leftMargin = 7*myButtonWidth/2;
        lp9.topMargin = 5 * myButtonHeight;
        buttonTemperature.setLayoutParams(lp9);
        buttonTemperature.requestLayout();

        // Fourth and last grid row, top margin of seven button heights; with height 213 the margin
        // is 1491 pixels and the button ends at 1704, inside a 1920 pixel screen.
        TableRow.LayoutParams lp10 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp10.leftMargin = myButtonWidth/2;
        lp10.topMargin = 7*myButtonHeight;
        buttonTime.setLayoutParams(lp10);
        buttonTime.requestLayout();

        TableRow.LayoutParams lp11 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp11.leftMargin = 4*myButtonWidth/2;
        lp11.topMargin = 7*myButtonHeight;
        buttonVolume.setLayoutParams(lp11);
        buttonVolume.requestLayout();

        TableRow.LayoutParams lp12 = new TableRow.LayoutParams(myButtonWidth, myButtonHeight);
        lp12.leftMargin = 7*myButtonWidth/2;
        lp12.topMargin = 7*myButtonHeight;
        buttonWeight.setLayoutParams(lp12);
        buttonWeight.requestLayout();

        // Each of the twelve listeners repeats this sequence and differs only in the string
        // stored, which is how MainActivity can tell which button was tapped.
        buttonArea.setOnClickListener(new View.OnClickListener() {      // From Settings to Main
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_area");
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so MainActivity reading "MyPref" right after it starts already sees
                // the new value.
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK starts MainActivity in a task of its own affinity, and
                // FLAG_ACTIVITY_TASK_ON_HOME makes Back from that task return to the home screen
                // rather than to the task that launched it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                // Started before finish, so the transition goes straight to MainActivity; finish
                // then takes this activity off the back stack so Back cannot return here.
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_currency"; everything else matches the area button.
        buttonCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_currency");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_data" and then opens MainActivity the same way.
        buttonData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_data");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // The stored value is written as "button_fuelmileage", all lower case with no separator,
        // and whatever reads the key has to match that exact spelling.
        buttonFuelMileage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_fuelmileage");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_length" before leaving for MainActivity.
        buttonLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_length");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_power"; a later tap on any button overwrites this same key, so only the
        // last choice is kept.
        buttonPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_power");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_pressure" for MainActivity.
        buttonPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_pressure");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_speed" for MainActivity.
        buttonSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_speed");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_temperature" for MainActivity.
        buttonTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_temperature");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_time" for MainActivity.
        buttonTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_time");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_volume" for MainActivity.
        buttonVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_volume");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });

        // Stores "button_weight"; as the last of the twelve listeners it ends onCreate, so all
        // buttons are live once the activity is shown.
        buttonWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Store the selected button for MainActivity
                savedDataPrefEditor.putString("button_from_main_activity", "button_weight");
                savedDataPrefEditor.apply();

                // start new activity
                Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                startActivity(intent);

                // close this activity
                finish();
            }
        });
    }
}
