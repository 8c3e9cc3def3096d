/*
 * Builds the settings screen: it inflates the layout, loads a banner ad, sets a toolbar with up
 * navigation, and wires four buttons to send feedback email, open two store listings and share a
 * text. It does not rely on the layout's own geometry; it sizes and places each button, text and
 * image in code from the display's pixel size, using a portrait or a landscape scheme. onCreate
 * must find the views before either layout method runs, because both methods dereference those
 * fields. A configuration change handled by this activity reapplies the matching scheme. A
 * separate method writes default converter state for twelve categories into the "MyPref"
 * preferences.
 */
package com.android.pericamac12.unitsplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;

public class SettingsRealActivity extends AppCompatActivity {

    /**
     * Static, so they are shared by every instance; onCreate assigns the first two from the
     * display metrics and uses them to pick the starting layout scheme.
     */
    public static int myScreenHeight, myScreenWidth, myButtonHeight, myButtonWidth;

    /**
     * Runs when the system hands a configuration change to this running activity instead of
     * recreating it, so the views keep their old params until one of the layout methods resets
     * them; other orientation values leave the layout as is.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            System.out.println("landscape it is");
            switchInterfaceForLandscape();
        }
        else if (newConfig .orientation == Configuration.ORIENTATION_PORTRAIT){
            System.out.println("portrait it is");
            switchInterfaceForPortrait();
        }
    }

    /**
     * Lays everything out in one centred column, with all vertical offsets measured in units of
     * 0.9 button heights. It reads the display size fresh rather than using the static fields, so
     * it stays correct after a rotation.
     */
    public void switchInterfaceForPortrait() {

        //                     SELECT SCREEN SIZE
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int HEIGHT = dm.heightPixels;
        int WIDTH = dm.widthPixels;

        //                      SCREEN PROPORTIONS COEF
        Double fraction0 = 1.0 / 16.0; //niezbedne aby dzielic
        Double fraction0w = 2.5;
        double fraction1 = 0.9; //odleglosci pionowe
        Double fraction1Txt =0.5;
        Double fraction1First = 2.0;
        Double fraction1Second = 5.0;
        Double fraction1Step = 3.0;
        Double fraction1Image = 7.0;

        // Button size
        int new_button_height = (int) (HEIGHT * fraction0);
        // Dividing by 2.5 makes each button 40% of the screen width; e.g. WIDTH 1000 gives 400 px,
        // so left_button is (1000-400)/2 = 300.
        int new_button_width = (int) (WIDTH / fraction0w);

        // Button margins - first coef, then center
        int left_button = (int)((WIDTH - new_button_width) / 2.0);
        // Example with HEIGHT 1600, button height 100 and unit 90: the buttons land at unit 2, 5,
        // 8 and 11, so at 180, 450, 720 and 990 px.
        int top_button_1 = (int)(fraction1 * new_button_height * fraction1First);
        int top_button_2 = (int)(fraction1 * new_button_height * fraction1Second);
        int top_button_3 = (int)(fraction1 * new_button_height * (fraction1Second + fraction1Step));
        int top_button_4 = (int)(fraction1 * new_button_height * (fraction1Second + fraction1Step*2.0));
        // Each heading text sits one unit above the button it labels: the email text at 90 px
        // above the first button at 180, and the currency text at 360 px above the second at 450.
        int top_textFirst = (int)(fraction1 * new_button_height * (fraction1First-1.0));
        int top_textCurrency = (int)(fraction1 * new_button_height * (fraction1Second - 1.0));

        // PRIVACY POLICY
        int top_textXFirst = (int)(fraction1 * new_button_height * (fraction1Second + fraction1Step*2.0 + 3.0*fraction1Txt));
        int top_textXSecond = (int)(fraction1 * new_button_height * (fraction1Second + fraction1Step*2.0 + 4.0*fraction1Txt));


        /////////////////////////  EMAIL BUTTON
        RelativeLayout.LayoutParams layoutParamsit = new RelativeLayout.LayoutParams(new_button_width,new_button_height);
        layoutParamsit.leftMargin = left_button;
        layoutParamsit.topMargin = top_button_1;
        emailSupport.setLayoutParams(layoutParamsit);
        emailSupport.requestLayout();
        /////////////////////////  FULL VERSION BUTTON
        RelativeLayout.LayoutParams layoutParamsit2 = new RelativeLayout.LayoutParams(new_button_width,new_button_height);
        layoutParamsit2.leftMargin = left_button;
        layoutParamsit2.topMargin = top_button_2;
        fullVersion.setLayoutParams(layoutParamsit2);
        fullVersion.requestLayout();
        /////////////////////////  RATE BUTTON
        RelativeLayout.LayoutParams layoutParamsit6 = new RelativeLayout.LayoutParams(new_button_width,new_button_height);
        layoutParamsit6.leftMargin = left_button;
        layoutParamsit6.topMargin = top_button_3;
        rateMe.setLayoutParams(layoutParamsit6);
        rateMe.requestLayout();
        /////////////////////////  SHARE BUTTON
        RelativeLayout.LayoutParams layoutParamsit3 = new RelativeLayout.LayoutParams(new_button_width,new_button_height);
        layoutParamsit3.leftMargin = left_button;
        layoutParamsit3.topMargin = top_button_4;
        shareMe.setLayoutParams(layoutParamsit3);
        shareMe.requestLayout();
        /////////////////////////  EMAIL
        RelativeLayout.LayoutParams layoutParamsit7 = new RelativeLayout.LayoutParams(WIDTH,new_button_height);
        layoutParamsit7.topMargin = top_textFirst;
        layoutParamsit7.leftMargin = 0;
        emailSupportTxt.setLayoutParams(layoutParamsit7);
        emailSupportTxt.requestLayout();
        /////////////////////////  CURRENCY
        RelativeLayout.LayoutParams layoutParamsit8 = new RelativeLayout.LayoutParams(WIDTH, new_button_height);
        layoutParamsit8.topMargin = top_textCurrency;
        layoutParamsit8.leftMargin = 0;
        currencyTxt.setLayoutParams(layoutParamsit8);
        currencyTxt.requestLayout();
        /////////////////////////  PRIVACY POLICY
        RelativeLayout.LayoutParams layoutParamsit10 = new RelativeLayout.LayoutParams(WIDTH, new_button_height);
        layoutParamsit10.topMargin = top_textXFirst;
        layoutParamsit10.leftMargin = 0;
        policyTextOnly.setLayoutParams(layoutParamsit10);
        policyTextOnly.requestLayout();
        /////////////////////////PRIVACY LINK
        RelativeLayout.LayoutParams layoutParamsit12 = new RelativeLayout.LayoutParams(WIDTH,new_button_height);
        layoutParamsit12.topMargin = top_textXSecond;
        layoutParamsit12.leftMargin = 0;
        policyLink.setLayoutParams(layoutParamsit12);
        policyLink.requestLayout();
        //////////////////////// RATE IMAGE
        RelativeLayout.LayoutParams layoutParamsit11 = new RelativeLayout.LayoutParams(new_button_width,new_button_height);
        layoutParamsit11.leftMargin = left_button;
        // The rate image sits at unit 7 and the share image at unit 10, each one unit above its
        // own button (units 8 and 11), and both use the button's size and column.
        layoutParamsit11.topMargin = (int)(fraction1 * new_button_height * fraction1Image);
        rateMeImg.setLayoutParams(layoutParamsit11);
        rateMeImg.requestLayout();
        /////////////////// SHARE IMAGE
        RelativeLayout.LayoutParams layoutParamsit13 = new RelativeLayout.LayoutParams(new_button_width,new_button_height);
        layoutParamsit13.leftMargin = left_button;
        layoutParamsit13.topMargin = (int)(fraction1 * new_button_height * (fraction1Image + fraction1Step));
        shareMeImg.setLayoutParams(layoutParamsit13);
        shareMeImg.requestLayout();

    }

    /**
     * Lays the four buttons out as two columns and two rows, with the texts and images in two
     * half-width columns. The two privacy views are not given new params here, so they keep the
     * ones set last.
     */
    public void switchInterfaceForLandscape() {

        //                     SELECT SCREEN SIZE
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int HEIGHT = dm.heightPixels;
        int WIDTH = dm.widthPixels;

        //                      SCREEN PROPORTIONS COEF
        Double fraction0w = 0.3;
        Double fraction1w = 2.0;
        Double fraction0 = 1.0/8.0;
        Double fraction1v = 3.0;

        // Button size
        int new_button_height = (int) (HEIGHT * fraction0);
        int width_button = (int) (fraction0w * WIDTH);

        // gap beside the buttons, as a fraction of the width
        Double fraction_gap = (1.0-fraction0w*fraction1w)/(fraction1w+1.0);

        // calculate positions of the button
        int left_button_left = (int)(fraction_gap * WIDTH);
        // The right column starts after two gaps plus one button; with WIDTH 1600, the button is
        // 480, the left column is at 213 and the right at (int)(426.67 + 480) = 906.
        int left_button_right = (int)(fraction_gap * (2 * WIDTH) + width_button);
        // The rows sit 1.5 and 4.5 button heights down; with HEIGHT 800 the button is 100 px, so
        // they land at 150 and 450.
        int top_button_1 = (int)(fraction1v / 2.0 * new_button_height);
        int top_button_2 = (int)((fraction1v + 1.5) * new_button_height);

        // text and image positions
        int top_TextA = (int)(0.5 * new_button_height);
        // The right-hand texts and images start at the horizontal midpoint of the screen.
        int left_TextB = (int)(0.5* WIDTH);


        /////////////////////////  EMAIL BUTTON
        RelativeLayout.LayoutParams layoutParamsit = new RelativeLayout.LayoutParams(width_button,new_button_height);
        layoutParamsit.leftMargin = left_button_left;
        layoutParamsit.topMargin = top_button_1;
        emailSupport.setLayoutParams(layoutParamsit);
        emailSupport.requestLayout();
        /////////////////////////  FULL VERSION BUTTON
        RelativeLayout.LayoutParams layoutParamsit2 = new RelativeLayout.LayoutParams(width_button,new_button_height);
        layoutParamsit2.leftMargin = left_button_right;
        layoutParamsit2.topMargin = top_button_1;
        fullVersion.setLayoutParams(layoutParamsit2);
        fullVersion.requestLayout();
        /////////////////////////  RATE BUTTON
        RelativeLayout.LayoutParams layoutParamsit6 = new RelativeLayout.LayoutParams(width_button,new_button_height);
        layoutParamsit6.leftMargin = left_button_left;
        layoutParamsit6.topMargin = top_button_2;
        rateMe.setLayoutParams(layoutParamsit6);
        rateMe.requestLayout();
        /////////////////////////  SHARE BUTTON
        RelativeLayout.LayoutParams layoutParamsit3 = new RelativeLayout.LayoutParams(width_button,new_button_height);
        layoutParamsit3.leftMargin = left_button_right;
        layoutParamsit3.topMargin = top_button_2;
        shareMe.setLayoutParams(layoutParamsit3);
        shareMe.requestLayout();
        /////////////////////////  EMAIL
        RelativeLayout.LayoutParams layoutParamsit7 = new RelativeLayout.LayoutParams((int) ((0.5-fraction_gap/2.0)*WIDTH),new_button_height);
        layoutParamsit7.topMargin = top_TextA;
        layoutParamsit7.leftMargin = (int)(fraction_gap * WIDTH / 2.0);
        emailSupportTxt.setLayoutParams(layoutParamsit7);
        emailSupportTxt.requestLayout();
        /////////////////////////  CURRENCY
        RelativeLayout.LayoutParams layoutParamsit8 = new RelativeLayout.LayoutParams((int) ((0.5-fraction_gap/2.0)*WIDTH),new_button_height);
        layoutParamsit8.topMargin = top_TextA;
        layoutParamsit8.leftMargin = (int)(1.0 * WIDTH*0.5);
        currencyTxt.setLayoutParams(layoutParamsit8);
        currencyTxt.requestLayout();
        //////////////////////// RATE IMAGE
        RelativeLayout.LayoutParams layoutParamsit11 = new RelativeLayout.LayoutParams((int) ((0.5-fraction_gap/2.0)*WIDTH),new_button_height);
        layoutParamsit11.leftMargin = (int)(fraction_gap * WIDTH / 2.0);
        // The images go 3.5 button heights down, between the first row's bottom (2.5) and the
        // second row's top (4.5).
        layoutParamsit11.topMargin = (int)(new_button_height*3.5);
        rateMeImg.setLayoutParams(layoutParamsit11);
        rateMeImg.requestLayout();
        /////////////////// SHARE IMAGE
        RelativeLayout.LayoutParams layoutParamsit13 = new RelativeLayout.LayoutParams((int) ((0.5-fraction_gap/2.0)*WIDTH),new_button_height);
        layoutParamsit13.leftMargin = left_TextB;
        layoutParamsit13.topMargin = (int)(new_button_height*3.5);
        shareMeImg.setLayoutParams(layoutParamsit13);
        shareMeImg.requestLayout();


    }

    /**
     * The up arrow reopens the parent activity. FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
     * instance of the parent forward instead of stacking a new one, and finish() takes this screen
     * off the back stack. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = NavUtils.getParentActivityIntent(this);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Assigned in onCreate; the layout methods and click listeners read them, so they must run
     * after those lookups.
     */
    private Button emailSupport, fullVersion, rateMe, shareMe;
    private ImageView rateMeImg, shareMeImg;
    private TextView emailSupportTxt, currencyTxt, policyLink, policyTextOnly;

    /**
     * Writes pos1 and pos2 as 2 and an input of 0.0 for each of twelve category suffixes, so any
     * screen reading these keys starts from that state. apply() saves the changes to memory at
     * once and writes them to disk in the background, without reporting failure.
     */
    public void resetAllPositions() {
        // The file name "MyPref" and the key names below must match the ones used wherever these
        // values are read, or the reset has no effect there.
        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        // Set pos1 and pos2 to 2, inputNum to 0 //

        editor.putInt("pos1_area", 2); // value to store
        editor.putInt("pos2_area", 2);
        // SharedPreferences has no double type, so the value is stored as its raw bit pattern; the
        // int 0 widens to 0.0, and Double.longBitsToDouble on the stored long gives 0.0 back.
        long longInput0 = Double.doubleToRawLongBits(0);
        editor.putLong("inputNum_area", longInput0);

        editor.putInt("pos1_currency", 2); // value to store
        editor.putInt("pos2_currency", 2);
        editor.putLong("inputNum_currency", longInput0);

        editor.putInt("pos1_data", 2); // value to store
        editor.putInt("pos2_data", 2);
        editor.putLong("inputNum_data", longInput0);

        editor.putInt("pos1_fuelmileage", 2); // value to store
        editor.putInt("pos2_fuelmileage", 2);
        editor.putLong("inputNum_fuelmileage", longInput0);

        editor.putInt("pos1_length", 2); // value to store
        editor.putInt("pos2_length", 2);
        editor.putLong("inputNum_length", longInput0);

        editor.putInt("pos1_power", 2); // value to store
        editor.putInt("pos2_power", 2);
        editor.putLong("inputNum_power", longInput0);

        editor.putInt("pos1_pressure", 2); // value to store
        editor.putInt("pos2_pressure", 2);
        editor.putLong("inputNum_pressure", longInput0);

        editor.putInt("pos1_speed", 2); // value to store
        editor.putInt("pos2_speed", 2);
        editor.putLong("inputNum_speed", longInput0);

        editor.putInt("pos1_temperature", 2); // value to store
        editor.putInt("pos2_temperature", 2);
        editor.putLong("inputNum_temperature", longInput0);

        editor.putInt("pos1_time", 2); // value to store
        editor.putInt("pos2_time", 2);
        editor.putLong("inputNum_time", longInput0);

        editor.putInt("pos1_volume", 2); // value to store
        editor.putInt("pos2_volume", 2);
        editor.putLong("inputNum_volume", longInput0);

        editor.putInt("pos1_weight", 2); // value to store
        editor.putInt("pos2_weight", 2);
        editor.putLong("inputNum_weight", longInput0);

        // Commit the edits!
        editor.apply();

    }


    /**
     * Sets up the screen in a required order: the content view, then the ad, the toolbar, the
     * metrics, the view lookups, the currency text, the layout scheme, and last the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_real);

        //             ADMOB CREATION
        AdView mAdView = (AdView) findViewById(R.id.adView3);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The toolbar must be set as the support action bar first; only then does
        // getSupportActionBar return a bar whose up arrow can be enabled.
        Toolbar childToolbar = (Toolbar) findViewById(R.id.my_child_toolbar3);
        setSupportActionBar(childToolbar);

        // allow up navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // These are the pixel dimensions at creation time, so they already reflect the current
        // orientation.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        myScreenHeight = dm.heightPixels;
        myScreenWidth = dm.widthPixels;
        Log.i(getClass().getName(),String.format("EKRAN SETTINGS= %d",myScreenHeight));

        emailSupport = (Button) findViewById(R.id.button1s);
        fullVersion = (Button) findViewById(R.id.button2s);
        rateMe = (Button) findViewById(R.id.button3s);
        shareMe = (Button) findViewById(R.id.button4s);
        emailSupportTxt = (TextView) findViewById(R.id.textView1s);
        policyTextOnly = (TextView) findViewById(R.id.textView3s);
        policyLink = (TextView) findViewById(R.id.textView4s);
        // Linkify scans the text it was given and turns the patterns it recognises into clickable
        // links.
        policyLink.setText("converter.example/privacy");
        Linkify.addLinks(policyLink, Linkify.ALL);
        currencyTxt = (TextView) findViewById(R.id.textView2s);
        shareMeImg = (ImageView) findViewById(R.id.share_me);
        rateMeImg = (ImageView) findViewById(R.id.rate_me);

        SharedPreferences settings = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        // A stored time of 0 means no value is saved, so the default currency text stays. The date
        // is formatted in any case, using the default locale and time zone, with a 12-hour clock
        // and an AM/PM marker.
        Long saved_time = settings.getLong("saved_time",0);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM d yyyy, hh:mm a");
        String dateString = sdf.format(saved_time);
        if (saved_time != 0){
            currencyTxt.setText("Currency rates update every 24 hrs.\nUpdated: "+dateString);
        }

        //             SWITCH BETWEEN LAYOUTS
        if (myScreenHeight >= myScreenWidth) {
            switchInterfaceForPortrait();
        } else switchInterfaceForLandscape();



        emailSupport.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The leading blank lines leave space for the user's own message above the device
                // details: manufacturer, model, SDK level and release string.
                final String device = "\n \n  \n  \n  \n  \n"+"manufacturer " + Build.MANUFACTURER
                        + " \n" + "model " + Build.MODEL + " \n" + "version " + Build.VERSION.SDK_INT
                        + " \n" + "versionRelease " + Build.VERSION.RELEASE;

                // ACTION_SENDTO with a mailto URI lets only apps that handle mailto links answer,
                // and the chooser lets the user pick one.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "feedback@mail.example", null));
                email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Units Plus FREE v1.3(a)");
                email.putExtra(Intent.EXTRA_TEXT, device);
                startActivity(Intent.createChooser(email, "Send email..."));
            }
        });



        fullVersion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "https://play.google.com/store/apps/details?id=com.pericamac12.unitsplus";
                try {
                    SettingsRealActivity.this.getPackageManager().getPackageInfo("com.android.vending", 0);
                    url = "market://details?id=com.pericamac12.unitsplus";
                } catch ( Exception e ) {
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                // NEW_TASK starts the store in its own task, and CLEAR_WHEN_TASK_RESET marks it to
                // be cleared from this task when the task is reset.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(intent);

            }
        });



        rateMe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same fallback as the full-version button, but for the listing with the
                // "unitsplusf" package id.
                String url = "https://play.google.com/store/apps/details?id=com.pericamac12.unitsplusf";
                try {
                    SettingsRealActivity.this.getPackageManager().getPackageInfo("com.android.vending", 0);
                    url = "market://details?id=com.pericamac12.unitsplusf";
                } catch ( Exception e ) {
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                startActivity(intent);
            }
        });

        shareMe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A plain send with a wildcard MIME type, so the chooser lists every app that
                // accepts any ACTION_SEND, with the promotional text and link as the body.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, "Check out Units Plus - the Best Unit Converter\n\nhttps://play.google.com/store/apps/details?id=com.pericamac12.unitsplus");
                i.setType("*/*");
                startActivity(Intent.createChooser(i, "Spread the Love!"));

            }
        });

    }

}
