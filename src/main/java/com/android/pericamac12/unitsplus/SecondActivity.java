package com.android.pericamac12.unitsplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Hub screen with twelve converter buttons, each with a label below it, positioned in code from
 * the screen size. Portrait uses three columns by four rows and landscape four columns by three
 * rows. A tap stores the chosen converter in the "MyPref" preferences and opens MainActivity.
 */
public class SecondActivity extends AppCompatActivity {

    private TextView textView1a;
    private TextView textView1b;
    private TextView textView1c;
    private TextView textView2a;
    private TextView textView2b;
    private TextView textView2c;
    private TextView textView3a;
    private TextView textView3b;
    private TextView textView3c;
    private TextView textView4a;
    private TextView textView4b;
    private TextView textView4c;

    private ImageButton buttonArea;
    private ImageButton buttonCurrency;
    private ImageButton buttonData;
    private ImageButton buttonFuelMileage;
    private ImageButton buttonLength;
    private ImageButton buttonPower;
    private ImageButton buttonPressure;
    private ImageButton buttonSpeed;
    private ImageButton buttonTemperature;
    private ImageButton buttonTime;
    private ImageButton buttonVolume;
    private ImageButton buttonWeight;
    private Button mGoProButton;

    // Spacers to determine dynamically distribution of buttons and texts, for both portrait and landscape modes
    public  static int spacerX;
    /**
     * Only switchInterfaceForPortrait writes spacerX and spacerY. The landscape layout keeps its
     * spacer local, so after a landscape layout these still hold the last portrait values, or 0 if
     * no portrait layout ran.
     */
    public  static  int spacerY;
    public  static int myHeader;
    public static int myButtonWidth;    // it is local button width
    public static int myButtonHeight;   // it is local button height

    public static int myScreenWidth;
    public static int myScreenHeight;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Activity requires this super call and throws if it is left out. This callback runs only
        // when the activity handles orientation changes itself; otherwise the activity is
        // recreated and onCreate picks the layout. Orientations other than landscape and portrait
        // leave the current layout in place.
        super.onConfigurationChanged(newConfig);
        // Re-arranges the interface for the new orientation
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            System.out.println("landscape it is");
            switchInterfaceForLandscape();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            System.out.println ("portrait it is");
            switchInterfaceForPortrait();
        }

    }

    // -----------------------------------------------------------------------------------------------------------------------

    public void switchInterfaceForPortrait () {

        // Lays out the three-by-four portrait grid from the current display size. All sizes and
        // margins are raw pixels taken from DisplayMetrics.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenHeight = dm.heightPixels;
        int screenWidthLocal = dm.widthPixels;

        // button height
        int buttonHeightLocal = (int)(screenHeight / 10.0);
        // button width
        int buttonWidthLocal = (int)(screenWidthLocal / 5.0);

        // Calculation of spacers
        double screenWidthTimes = 3;   // 3 columns, 4 local spacers
        // Three buttons each a fifth of the width leave two fifths for four equal gaps, one at
        // each side and two between. A 1080-px width gives 216-px buttons and (1080 - 648) / 4 =
        // 108-px spacers. spacerX and spacerY are shared static fields, overwritten on every
        // portrait layout.
        spacerX = (int)((screenWidthLocal - buttonWidthLocal * screenWidthTimes)/4);
        // Button rows are one button height plus two spacerY apart. A 1920-px height gives 192-px
        // buttons and (int)86.4 = 86-px spacers, so row tops fall at 86, 450, 814 and 1178.
        spacerY = (int)(buttonHeightLocal * 0.45);


        int textViewWidth;

        // TEXTVIEWS layout modifications
        double leftMarginBasedOnSpacerX = spacerX/2;  // textviews in
        // group of 3, therefore computed from outer edges
        double widthTimes = 3;
        // Labels split the width between two half-spacer edges into three equal slots. The width
        // is three buttons plus four spacers, so each slot centre equals the centre of the button
        // above it. A 1080-px width gives 324-px slots at 54, 378 and 702, centred at 216, 540 and
        // 864, the same as the buttons.
        double textViewWidthDouble = (screenWidthLocal - leftMarginBasedOnSpacerX*2)/widthTimes;
        textViewWidth = (int)textViewWidthDouble;
        // FIRST COLUMN, SECOND ROW

        RelativeLayout.LayoutParams layoutParamsTextView1a =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        // The half spacer was truncated to an int before use, so an odd spacer loses half a pixel:
        // 107 gives 53.
        layoutParamsTextView1a.leftMargin = (int)leftMarginBasedOnSpacerX;
        // Label row n (1 to 4) starts at (2n - 1) × spacerY + n × buttonHeight + 30, which is 30
        // px below the bottom of button row n. For the first row that is 86 + 192 + 30 = 308.
        layoutParamsTextView1a.topMargin = buttonHeightLocal + spacerY + 30;

        // Label height is a fixed 80 pixels on every screen, not scaled by density or by screen
        // size.
        textView1a.setLayoutParams(layoutParamsTextView1a);
        textView1a.requestLayout();

        // SECOND COLUMN, SECOND ROW
        RelativeLayout.LayoutParams layoutParamsTextView1b =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView1b.leftMargin = (int)(leftMarginBasedOnSpacerX + textViewWidthDouble);
        layoutParamsTextView1b.topMargin = buttonHeightLocal + spacerY + 30;

        textView1b.setLayoutParams(layoutParamsTextView1b);
        textView1b.requestLayout();

        // THIRD COLUMN, SECOND ROW
        RelativeLayout.LayoutParams layoutParamsTextView1c =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView1c.leftMargin = (int)(leftMarginBasedOnSpacerX + 2*textViewWidthDouble);
        layoutParamsTextView1c.topMargin = buttonHeightLocal + spacerY + 30;

        textView1c.setLayoutParams(layoutParamsTextView1c);
        textView1c.requestLayout();

        // FIRST COLUMN, THIRD ROW
        RelativeLayout.LayoutParams layoutParamsTextView2a =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView2a.leftMargin = (int)leftMarginBasedOnSpacerX;
        // Each 80-px label ends 2 × spacerY - 110 px above the next button row, 62 px in the
        // 1920-px example. The labels stay clear of the buttons only while spacerY is above 55 px.
        layoutParamsTextView2a.topMargin = 3*spacerY + 2*buttonHeightLocal + 30;

        textView2a.setLayoutParams(layoutParamsTextView2a);
        textView2a.requestLayout();

        // SECOND COLUMN, THIRD ROW
        RelativeLayout.LayoutParams layoutParamsTextView2b =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView2b.leftMargin = (int)(leftMarginBasedOnSpacerX   + textViewWidthDouble);
        layoutParamsTextView2b.topMargin = 3*spacerY + 2*buttonHeightLocal + 30;

        textView2b.setLayoutParams(layoutParamsTextView2b);
        textView2b.requestLayout();

        // THIRD COLUMN, THIRD ROW
        RelativeLayout.LayoutParams layoutParamsTextView2c =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView2c.leftMargin = (int)(leftMarginBasedOnSpacerX   +  2*textViewWidthDouble);
        layoutParamsTextView2c.topMargin = 3*spacerY + 2*buttonHeightLocal + 30;

        textView2c.setLayoutParams(layoutParamsTextView2c);
        textView2c.requestLayout();

        // FIRST COLUMN, FOURTH ROW
        RelativeLayout.LayoutParams layoutParamsTextView3a =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView3a.leftMargin = (int)leftMarginBasedOnSpacerX;
        layoutParamsTextView3a.topMargin = 5*spacerY + 3*buttonHeightLocal + 30;

        textView3a.setLayoutParams(layoutParamsTextView3a);
        textView3a.requestLayout();

        // SECOND COLUMN, FOURTH ROW
        RelativeLayout.LayoutParams layoutParamsTextView3b =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView3b.leftMargin = (int)(leftMarginBasedOnSpacerX + textViewWidthDouble);
        layoutParamsTextView3b.topMargin = 5*spacerY + 3*buttonHeightLocal + 30;

        textView3b.setLayoutParams(layoutParamsTextView3b);
        textView3b.requestLayout();

        // THIRD COLUMN, FOURTH ROW
        RelativeLayout.LayoutParams layoutParamsTextView3c =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView3c.leftMargin = (int)(leftMarginBasedOnSpacerX + 2*textViewWidthDouble);
        layoutParamsTextView3c.topMargin = 5*spacerY + 3*buttonHeightLocal + 30;

        textView3c.setLayoutParams(layoutParamsTextView3c);
        textView3c.requestLayout();

        // FIRST COLUMN, FIFTH ROW
        RelativeLayout.LayoutParams layoutParamsTextView4a =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView4a.leftMargin = (int)leftMarginBasedOnSpacerX;
        layoutParamsTextView4a.topMargin = 7*spacerY + 4*buttonHeightLocal + 30;

        textView4a.setLayoutParams(layoutParamsTextView4a);
        textView4a.requestLayout();

        // FIFTH ROW, SECOND COLUMN
        RelativeLayout.LayoutParams layoutParamsTextView4b =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView4b.leftMargin = (int)(leftMarginBasedOnSpacerX + textViewWidthDouble);
        layoutParamsTextView4b.topMargin = 7*spacerY + 4*buttonHeightLocal + 30;

        textView4b.setLayoutParams(layoutParamsTextView4b);
        textView4b.requestLayout();

        // LAST COLUMN, FIFTH ROW
        RelativeLayout.LayoutParams layoutParamsTextView4c =
                new RelativeLayout.LayoutParams(textViewWidth,
                        80);

        layoutParamsTextView4c.leftMargin = (int)(leftMarginBasedOnSpacerX + 2*textViewWidthDouble);
        layoutParamsTextView4c.topMargin = 7*spacerY + 4*buttonHeightLocal + 30;

        textView4c.setLayoutParams(layoutParamsTextView4c);
        textView4c.requestLayout();


// BUTTONS LAYOUT modifications
        // ROW 1

        // FIRST COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonArea = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonArea.leftMargin = spacerX;
        // Column k (0 to 2) starts at spacerX + k × (buttonWidth + spacerX), which is 108, 432 and
        // 756 in the 1080-px example. The first row's top is a single spacerY.
        layoutParamsButtonArea.topMargin = spacerY;
        buttonArea.setLayoutParams(layoutParamsButtonArea);
        buttonArea.requestLayout();

        // SECOND COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonCurrency = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonCurrency.leftMargin = spacerX +  buttonWidthLocal + spacerX;
        layoutParamsButtonCurrency.topMargin = spacerY;
        buttonCurrency.setLayoutParams(layoutParamsButtonCurrency);
        buttonCurrency.requestLayout();

        // THIRD COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonData = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonData.leftMargin = spacerX + buttonWidthLocal + spacerX + buttonWidthLocal + spacerX;
        layoutParamsButtonData.topMargin = spacerY;
        buttonData.setLayoutParams(layoutParamsButtonData);
        buttonData.requestLayout();


        // ROW 2

        // FIRST COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonFuelMileage = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonFuelMileage.leftMargin = spacerX;
        // Button row n (0 to 3) starts at (2n + 1) × spacerY + n × buttonHeight. This matches the
        // label formula, so each label row follows its own buttons.
        layoutParamsButtonFuelMileage.topMargin = 3*spacerY+ buttonHeightLocal;
        buttonFuelMileage.setLayoutParams(layoutParamsButtonFuelMileage);
        buttonFuelMileage.requestLayout();

        // SECOND COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonLength = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonLength.leftMargin = spacerX +  buttonWidthLocal + spacerX;
        layoutParamsButtonLength.topMargin = 3*spacerY+ buttonHeightLocal;
        buttonLength.setLayoutParams(layoutParamsButtonLength);
        buttonLength.requestLayout();

        // THIRD COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonPower = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonPower.leftMargin = spacerX + buttonWidthLocal + spacerX + buttonWidthLocal + spacerX;
        layoutParamsButtonPower.topMargin = 3*spacerY+ buttonHeightLocal;
        buttonPower.setLayoutParams(layoutParamsButtonPower);
        buttonPower.requestLayout();

        // ROW 3

        // FIRST COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonPressure = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonPressure.leftMargin = spacerX;
        layoutParamsButtonPressure.topMargin = 5*spacerY+ 2*buttonHeightLocal;

        buttonPressure.setLayoutParams(layoutParamsButtonPressure);
        buttonPressure.requestLayout();

        // SECOND COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonSpeed = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonSpeed.leftMargin = spacerX +  buttonWidthLocal + spacerX;
        layoutParamsButtonSpeed.topMargin = 5*spacerY+ 2*buttonHeightLocal;
        buttonSpeed.setLayoutParams(layoutParamsButtonSpeed);
        buttonSpeed.requestLayout();

        // THIRD COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonTemperature = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonTemperature.leftMargin = spacerX + buttonWidthLocal + spacerX + buttonWidthLocal + spacerX;
        layoutParamsButtonTemperature.topMargin = 5*spacerY+ 2*buttonHeightLocal;
        buttonTemperature.setLayoutParams(layoutParamsButtonTemperature);
        buttonTemperature.requestLayout();

        // ROW 4

        // FIRST COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonTime = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonTime.leftMargin = spacerX;
        layoutParamsButtonTime.topMargin = 7*spacerY+ 3*buttonHeightLocal;
        buttonTime.setLayoutParams(layoutParamsButtonTime);
        buttonTime.requestLayout();

        // SECOND COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonVolume = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonVolume.leftMargin = spacerX + buttonWidthLocal + spacerX;
        layoutParamsButtonVolume.topMargin = 7*spacerY+ 3*buttonHeightLocal;
        buttonVolume.setLayoutParams(layoutParamsButtonVolume);
        buttonVolume.requestLayout();

        // THIRD COLUMN
        RelativeLayout.LayoutParams layoutParamsButtonWeight = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        layoutParamsButtonWeight.leftMargin = spacerX + buttonWidthLocal + spacerX + buttonWidthLocal + spacerX;
        layoutParamsButtonWeight.topMargin = 7*spacerY+ 3*buttonHeightLocal;
        buttonWeight.setLayoutParams(layoutParamsButtonWeight);
        buttonWeight.requestLayout();

    }

    // -----------------------------------------------------------------------------------------------------------------------
    public void switchInterfaceForLandscape () {

        // Lays out the four-by-three landscape grid. Button width and height come from separate
        // fractions of the screen width and height, so the button shape follows the screen's
        // proportions.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        // Buttons in each row of the landscape interface
        Double unitsCountDouble = 4.0;
        // Four buttons have five gaps, one at each edge and three between. So
        // spacerXAgainstAvailableWidth is (1 - 0.12 × 4) / 5 = 0.104, and four buttons plus
        // five gaps fill exactly the full width.
        Double spacerXCountDouble = unitsCountDouble + 1.0;
        // Button width as a fraction of the screen width
        Double buttonWidthAgainstAvailableWidth = 0.12;
        // Fraction of the screen width taken by each of the five horizontal gaps between buttons
        Double spacerXAgainstAvailableWidth = (1.0 - buttonWidthAgainstAvailableWidth * unitsCountDouble) /
                spacerXCountDouble;

        // Button height is 16% of the screen height, so a 1080-px height gives (int)172.8 = 172.
        // Every vertical position in landscape is a multiple of this value plus a few fixed
        // pixels.
        int buttonHeightLocal = (int)(0.16 * screenHeight);

        int buttonWidthLocal = (int)(buttonWidthAgainstAvailableWidth * screenWidth);
        // The cast covers only the subtraction, so the division by 5 is integer division. A
        // 1920-px width with 230-px buttons gives (1920 - 920) / 5 = 200. This spacer feeds only
        // the label margins. The buttons use the fractional gap above, so labels and buttons line
        // up only to within a few pixels.
        int spacerXLocal = (int)(screenWidth -(unitsCountDouble * buttonWidthLocal))/5;

// TEXTVIEWS layout modifications
        double widthTimes = unitsCountDouble;   // four textviews in a row
        double leftMarginBasedOnSpacerX = spacerXLocal/2;  // textviews in
        // group of 4, therefore computed from outer edges
        double textViewWidthDouble = (screenWidth - leftMarginBasedOnSpacerX*2)/widthTimes;
        // Labels split the width between the two half-spacer edges into four equal slots: (1920 -
        // 2 × 100) / 4 = 430. The slots start at 100, 530, 960 and 1390. Their centres (315, 745,
        // 1175, 1605) fall within two pixels of the button centres (314, 744, 1174, 1603).
        int textViewWidth = (int)textViewWidthDouble;
        int textViewHeight = 80;

        // Landscape fills the label fields in reading order across four columns: 1a, 1b, 1c, 2a,
        // then 2b, 2c, 3a, 3b, then 3c, 4a, 4b, 4c. This is the same order the buttons are placed
        // in. So the nth label stays under the nth button in both orientations, even though the
        // a/b/c letters no longer name columns here.
        RelativeLayout.LayoutParams layoutParamsTextView1a =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        double buttonFromHeaderGap = 0.28;  // gap above the first row of buttons, as a fraction of button height
        // Row tops are 1.6 button heights apart, leaving 0.6 of a button height between rows. An
        // 80-px label placed 4 px below a row clears the next row only while 0.6 ×
        // buttonHeightLocal is at least 84, which means buttons at least 140 px high.
        double buttonsBelowDistance = 1.6;
        // Top edges of the three rows of buttons (lintels), as multiples of button height
        double buttonLintelFirstLintel = buttonFromHeaderGap;
        double buttonLintelSecondLintel = buttonLintelFirstLintel + buttonsBelowDistance;
        // Rows start at 0.28, 1.88 and 3.48 button heights. With 172-px buttons the tops are 48,
        // 323 and 598, and the last row ends at 770.
        double buttonLintelThirdLintel = buttonLintelSecondLintel + buttonsBelowDistance;
        // FIRST COLUMN, FIRST lintel
        int x1Local = (int)leftMarginBasedOnSpacerX;     // offset from the vertical edge of the screen
        // A label starts 4 px under the bottom of its button row. With 172-px buttons the first
        // row spans 48 to 220, and its labels start at (int)(172 + 48.16 + 4) = 224.
        int y1Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelFirstLintel + 4);          // just below the buttons of this lintel

        layoutParamsTextView1a.leftMargin = x1Local;
        layoutParamsTextView1a.topMargin = y1Local;

        textView1a.setLayoutParams(layoutParamsTextView1a);
        textView1a.requestLayout();

        // TextView - SECOND COLUMN, FIRST lintel
        RelativeLayout.LayoutParams layoutParamsTextView1b =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        int x2Local = (int)(leftMarginBasedOnSpacerX + textViewWidthDouble);     // offset from the vertical edge of the screen
        int y2Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelFirstLintel + 4);     // just below the buttons of this lintel
        layoutParamsTextView1b.leftMargin = x2Local;
        layoutParamsTextView1b.topMargin = y2Local;

        textView1b.setLayoutParams(layoutParamsTextView1b);
        textView1b.requestLayout();

        // TextView - THIRD COLUMN, FIRST lintel
        RelativeLayout.LayoutParams layoutParamsTextView1c =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        int x3Local = (int)(leftMarginBasedOnSpacerX + 2*textViewWidthDouble);     // offset from the vertical edge of the screen
        int y3Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelFirstLintel + 4);     // just below the buttons of this lintel
        layoutParamsTextView1c.leftMargin = x3Local;
        layoutParamsTextView1c.topMargin = y3Local;

        textView1c.setLayoutParams(layoutParamsTextView1c);
        textView1c.requestLayout();

        // TextView - FOURTH COLUMN, FIRST lintel
        RelativeLayout.LayoutParams layoutParamsTextView2a =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        int x4Local = (int)(leftMarginBasedOnSpacerX + 3*textViewWidthDouble);     // offset from the vertical edge of the screen
        int y4Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelFirstLintel + 4);     // just below the buttons of this lintel
        layoutParamsTextView2a.leftMargin = x4Local;
        layoutParamsTextView2a.topMargin = y4Local;

        textView2a.setLayoutParams(layoutParamsTextView2a);
        textView2a.requestLayout();

        // TextView - FIRST COLUMN, SECOND lintel
        RelativeLayout.LayoutParams layoutParamsTextView2b =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        x1Local = (int)leftMarginBasedOnSpacerX;     // offset from the vertical edge of the screen
        y1Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelSecondLintel + 4);          // just below the buttons of this lintel

        layoutParamsTextView2b.leftMargin = x1Local;
        layoutParamsTextView2b.topMargin = y1Local;

        textView2b.setLayoutParams(layoutParamsTextView2b);
        textView2b.requestLayout();

        // TextView - SECOND COLUMN, SECOND lintel
        RelativeLayout.LayoutParams layoutParamsTextView2c =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        x2Local = (int)(leftMarginBasedOnSpacerX + textViewWidthDouble);     // offset from the vertical edge of the screen
        y2Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelSecondLintel + 4);          // just below the buttons of this lintel

        layoutParamsTextView2c.leftMargin = x2Local;
        layoutParamsTextView2c.topMargin = y2Local;

        textView2c.setLayoutParams(layoutParamsTextView2c);
        textView2c.requestLayout();

        // TextView - THIRD COLUMN, SECOND lintel
        RelativeLayout.LayoutParams layoutParamsTextView3a =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        x3Local = (int)(leftMarginBasedOnSpacerX + 2*textViewWidthDouble);     // offset from the vertical edge of the screen
        y3Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelSecondLintel + 4);          // just below the buttons of this lintel

        layoutParamsTextView3a.leftMargin = x3Local;
        layoutParamsTextView3a.topMargin = y3Local;

        textView3a.setLayoutParams(layoutParamsTextView3a);
        textView3a.requestLayout();

        // TextView - FOURTH COLUMN, SECOND lintel
        RelativeLayout.LayoutParams layoutParamsTextView3b =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        x4Local = (int)(leftMarginBasedOnSpacerX + 3*textViewWidthDouble);     // offset from the vertical edge of the screen
        y4Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelSecondLintel + 4);          // just below the buttons of this lintel

        layoutParamsTextView3b.leftMargin = x4Local;
        layoutParamsTextView3b.topMargin = y4Local;

        textView3b.setLayoutParams(layoutParamsTextView3b);
        textView3b.requestLayout();

        // TextView - FIRST COLUMN, THIRD lintel
        RelativeLayout.LayoutParams layoutParamsTextView3c =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        x1Local = (int)leftMarginBasedOnSpacerX;     // offset from the vertical edge of the screen
        y1Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelThirdLintel + 4);          // just below the buttons of this lintel

        layoutParamsTextView3c.leftMargin = x1Local;
        layoutParamsTextView3c.topMargin = y1Local;

        textView3c.setLayoutParams(layoutParamsTextView3c);
        textView3c.requestLayout();

        // TextView - SECOND COLUMN, THIRD lintel
        RelativeLayout.LayoutParams layoutParamsTextView4a =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        x2Local = (int)(leftMarginBasedOnSpacerX + textViewWidthDouble);     // offset from the vertical edge of the screen
        y2Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelThirdLintel +  4);          // just below the buttons of this lintel

        layoutParamsTextView4a.leftMargin = x2Local;
        layoutParamsTextView4a.topMargin = y2Local;

        textView4a.setLayoutParams(layoutParamsTextView4a);
        textView4a.requestLayout();

        // TextView - THIRD COLUMN, THIRD lintel
        RelativeLayout.LayoutParams layoutParamsTextView4b =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        x3Local = (int)(leftMarginBasedOnSpacerX + 2*textViewWidthDouble);     // offset from the vertical edge of the screen
        y3Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelThirdLintel +  4);          // just below the buttons of this lintel

        layoutParamsTextView4b.leftMargin = x3Local;
        layoutParamsTextView4b.topMargin = y3Local;

        textView4b.setLayoutParams(layoutParamsTextView4b);
        textView4b.requestLayout();

        // TextView - FOURTH COLUMN, THIRD lintel
        RelativeLayout.LayoutParams layoutParamsTextView4c =
                new RelativeLayout.LayoutParams(textViewWidth,
                        textViewHeight);

        x4Local = (int)(leftMarginBasedOnSpacerX + 3*textViewWidthDouble);     // offset from the vertical edge of the screen
        y4Local = (int)(buttonHeightLocal + buttonHeightLocal * buttonLintelThirdLintel + 4);          // just below the buttons of this lintel

        layoutParamsTextView4c.leftMargin = x4Local;
        layoutParamsTextView4c.topMargin = y4Local;

        textView4c.setLayoutParams(layoutParamsTextView4c);
        textView4c.requestLayout();

// BUTTONS LAYOUT modifications
        // ROW 1

        // FIRST COLUMN, FIRST ROW
        RelativeLayout.LayoutParams layoutParamsButtonArea = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x5Local = (int)(screenWidth * spacerXAgainstAvailableWidth);
        int y5Local = (int)(buttonHeightLocal * buttonFromHeaderGap);
        // Column k (0 to 3) starts after (k + 1) gaps of 0.104 of the width plus k button widths.
        // On a 1920-px width with 230-px buttons that gives 199, 629, 1059 and 1488. The last
        // button ends at 1718, leaving about one gap on the right.
        layoutParamsButtonArea.leftMargin = x5Local;
        layoutParamsButtonArea.topMargin = y5Local;
        buttonArea.setLayoutParams(layoutParamsButtonArea);
        buttonArea.requestLayout();

        // SECOND COLUMN, FIRST ROW
        RelativeLayout.LayoutParams layoutParamsButtonCurrency = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x6Local = (int)(2*screenWidth * spacerXAgainstAvailableWidth + (buttonWidthLocal));
        int y6Local = (int)(buttonHeightLocal * buttonFromHeaderGap);
        layoutParamsButtonCurrency.leftMargin = x6Local;
        layoutParamsButtonCurrency.topMargin = y6Local;
        buttonCurrency.setLayoutParams(layoutParamsButtonCurrency);
        buttonCurrency.requestLayout();

        // THIRD COLUMN, FIRST ROW
        RelativeLayout.LayoutParams layoutParamsButtonData = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
       int x7Local = (int)(3*screenWidth * spacerXAgainstAvailableWidth + (2*buttonWidthLocal));
        int y7Local = (int)(buttonHeightLocal * buttonFromHeaderGap);
        layoutParamsButtonData.leftMargin = x7Local;
        layoutParamsButtonData.topMargin = y7Local;
        buttonData.setLayoutParams(layoutParamsButtonData);
        buttonData.requestLayout();

        // FOURTH COLUMN, FIRST ROW
        RelativeLayout.LayoutParams layoutParamsButtonFuelMileage = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );

        // control of left edge of the button (margin) offset from main layout
        int x8Local = (int)(4*screenWidth * spacerXAgainstAvailableWidth + (3*buttonWidthLocal));
        int y8Local = (int)(buttonHeightLocal * buttonFromHeaderGap);
        layoutParamsButtonFuelMileage.leftMargin = x8Local;
        layoutParamsButtonFuelMileage.topMargin = y8Local;
        buttonFuelMileage.setLayoutParams(layoutParamsButtonFuelMileage);
        buttonFuelMileage.requestLayout();

        // ROW 2

        // FIRST COLUMN, SECOND ROW
        RelativeLayout.LayoutParams layoutParamsButtonLength = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x9Local = (int)(screenWidth * spacerXAgainstAvailableWidth);
        int y9Local = (int)(buttonHeightLocal * buttonLintelSecondLintel);
        layoutParamsButtonLength.leftMargin = x9Local;
        layoutParamsButtonLength.topMargin = y9Local;
        buttonLength.setLayoutParams(layoutParamsButtonLength);
        buttonLength.requestLayout();

        // SECOND COLUMN, SECOND ROW
        RelativeLayout.LayoutParams layoutParamsButtonPower = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x10Local = (int)(2*screenWidth * spacerXAgainstAvailableWidth + (buttonWidthLocal));
        int y10Local = (int)(buttonHeightLocal * buttonLintelSecondLintel);
        layoutParamsButtonPower.leftMargin = x10Local;
        layoutParamsButtonPower.topMargin = y10Local;
        buttonPower.setLayoutParams(layoutParamsButtonPower);
        buttonPower.requestLayout();

        // THIRD COLUMN, SECOND ROW
        RelativeLayout.LayoutParams layoutParamsButtonPressure = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x11Local = (int)(3*screenWidth * spacerXAgainstAvailableWidth + (2*buttonWidthLocal));
        int y11Local = (int)(buttonHeightLocal * buttonLintelSecondLintel);
        layoutParamsButtonPressure.leftMargin = x11Local;
        layoutParamsButtonPressure.topMargin = y11Local;
        buttonPressure.setLayoutParams(layoutParamsButtonPressure);
        buttonPressure.requestLayout();

        // FOURTH COLUMN, SECOND ROW
        RelativeLayout.LayoutParams layoutParamsButtonSpeed = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x12Local = (int)(4*screenWidth * spacerXAgainstAvailableWidth + (3*buttonWidthLocal));
        int y12Local = (int)(buttonHeightLocal * buttonLintelSecondLintel);
        layoutParamsButtonSpeed.leftMargin = x12Local;
        layoutParamsButtonSpeed.topMargin = y12Local;
        buttonSpeed.setLayoutParams(layoutParamsButtonSpeed);
        buttonSpeed.requestLayout();

        // ROW 3

        // FIRST COLUMN, THIRD ROW
        RelativeLayout.LayoutParams layoutParamsButtonTemperature = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x13Local = (int)(screenWidth * spacerXAgainstAvailableWidth);
        int y13Local = (int)(buttonHeightLocal * buttonLintelThirdLintel);
        layoutParamsButtonTemperature.leftMargin = x13Local;
        layoutParamsButtonTemperature.topMargin = y13Local;
        buttonTemperature.setLayoutParams(layoutParamsButtonTemperature);
        buttonTemperature.requestLayout();

        // SECOND COLUMN, THIRD ROW
        RelativeLayout.LayoutParams layoutParamsButtonTime = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x14Local = (int)(2*screenWidth * spacerXAgainstAvailableWidth + (buttonWidthLocal));
        int y14Local = (int)(buttonHeightLocal * buttonLintelThirdLintel);
        layoutParamsButtonTime.leftMargin = x14Local;
        layoutParamsButtonTime.topMargin = y14Local;
        buttonTime.setLayoutParams(layoutParamsButtonTime);
        buttonTime.requestLayout();

        // THIRD COLUMN, THIRD ROW
        RelativeLayout.LayoutParams layoutParamsButtonVolume = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x15Local = (int)(3*screenWidth * spacerXAgainstAvailableWidth + (2*buttonWidthLocal));
        int y15Local = (int)(buttonHeightLocal * buttonLintelThirdLintel);
        layoutParamsButtonVolume.leftMargin = x15Local;
        layoutParamsButtonVolume.topMargin = y15Local;
        buttonVolume.setLayoutParams(layoutParamsButtonVolume);
        buttonVolume.requestLayout();

        // FOURTH COLUMN, THIRD ROW
        RelativeLayout.LayoutParams layoutParamsButtonWeight = new RelativeLayout.LayoutParams(
                buttonWidthLocal,
                buttonHeightLocal
        );
        // control of left edge of the button (margin) offset from main layout
        int x16Local = (int)(4*screenWidth * spacerXAgainstAvailableWidth + (3*buttonWidthLocal));
        int y16Local = (int)(buttonHeightLocal * buttonLintelThirdLintel);
        layoutParamsButtonWeight.leftMargin = x16Local;
        layoutParamsButtonWeight.topMargin = y16Local;
        buttonWeight.setLayoutParams(layoutParamsButtonWeight);
        buttonWeight.requestLayout();

    }


    // -----------------------------------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);

        Appirater.appLaunched(this);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        AdView mAdView2 = (AdView)findViewById(R.id.adView2);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView2.loadAd(adRequest2);

        Toolbar toolbar2 = (Toolbar) findViewById(R.id.my_child_toolbar2);
        setSupportActionBar(toolbar2);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // These two fields are captured once here. The rotation path through
        // onConfigurationChanged does not update them.
        myScreenHeight = dm.heightPixels;
        myScreenWidth = dm.widthPixels;

        Log.i(this.getClass().getName(),String.format("EKRAN PICK= %d", toolbar2.getHeight()));

        SharedPreferences savedDataPref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // One editor is shared by all twelve click listeners, which is why it is final for capture
        // by the anonymous classes. Each apply() commits only what was put since the previous one.
        final SharedPreferences.Editor savedDataPrefEditor = savedDataPref.edit();


        // All fields must be bound before the orientation branch below, since both layout methods
        // dereference every button and label.
        buttonArea = (ImageButton) findViewById(R.id.button1a);
        buttonCurrency = (ImageButton) findViewById(R.id.button2a);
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

        mGoProButton = (Button)findViewById(R.id.menu_button2);

        textView1a = (TextView)findViewById(R.id.textView1);
        textView1b = (TextView)findViewById(R.id.textView2);
        textView1c = (TextView)findViewById(R.id.textView3);
        textView2a = (TextView)findViewById(R.id.textView4);
        textView2b = (TextView)findViewById(R.id.textView5);
        textView2c = (TextView)findViewById(R.id.textView6);
        textView3a = (TextView)findViewById(R.id.textView7);
        textView3b = (TextView)findViewById(R.id.textView8);
        textView3c = (TextView)findViewById(R.id.textView9);
        textView4a = (TextView)findViewById(R.id.textView10);
        textView4b = (TextView)findViewById(R.id.textView11);
        textView4c = (TextView)findViewById(R.id.textView12);

        // The first layout is chosen from the current configuration. Any orientation other than
        // portrait, including undefined, gets the landscape layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            switchInterfaceForPortrait();
            System.out.println("portrait it is");
        } else {

            switchInterfaceForLandscape();
            System.out.println("landscape it is");

        }


        // -----------------------------------------------------------------------------------------------------------------------
        // BUTTONS FOR 12 FUNCTIONS
        buttonArea.setImageResource(R.drawable.converter_icon_area_flat);
        buttonCurrency.setImageResource(R.drawable.converter_icon_currency_flat);
        buttonData.setImageResource(R.drawable.converter_icon_binary_flat);
        buttonFuelMileage.setImageResource(R.drawable.converter_icon_fuel_flat);
        buttonLength.setImageResource(R.drawable.converter_icon_length_flat);
        buttonPower.setImageResource(R.drawable.converter_icon_power_flat);
        buttonPressure.setImageResource(R.drawable.converter_icon_pressure_flat);
        buttonSpeed.setImageResource(R.drawable.converter_icon_speed_flat);
        buttonTemperature.setImageResource(R.drawable.converter_icon_temperature_flat);
        buttonTime.setImageResource(R.drawable.converter_icon_time_flat);
        buttonVolume.setImageResource(R.drawable.converter_icon_volume_flat);
        buttonWeight.setImageResource(R.drawable.converter_icon_weight_flat);

       buttonArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // apply() updates the in-memory preferences at once and writes to disk in the
                // background. So the activity started next sees the new value when it reads the
                // same "MyPref" file. Every button writes the same key, so only the last tap
                // counts.
                savedDataPrefEditor.putString("button_from_main_activity", "button_area");
                savedDataPrefEditor.apply();

                // The intent carries no extras. Which converter was chosen travels only through
                // the preference value written above.
                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonCurrency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_currency");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_data");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonFuelMileage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_fuelmileage");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_length");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_power");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonPressure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_pressure");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_speed");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonTemperature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_temperature");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_time");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_volume");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        buttonWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                savedDataPrefEditor.putString("button_from_main_activity", "button_weight");
                savedDataPrefEditor.apply();

                Intent intent = new Intent(SecondActivity.this, MainActivity.class);
                startActivity (intent);

            }
        });

        mGoProButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                String url = "https://play.google.com/store/apps/details?id=com.pericamac12.unitsplus";

                // Prefer the Play Store app when it is installed
                try {
                    // getPackageInfo throws when the Play Store package is absent. The exception
                    // is swallowed and url keeps the web address.
                    getPackageManager()
                            .getPackageInfo("com.android.vending", 0);
                    url = "market://details?id=com.pericamac12.unitsplus";
                } catch (final Exception e) {
                }

                final Intent intent2 = new Intent(Intent.ACTION_VIEW).setData(Uri
                        .parse(url));
                // NEW_DOCUMENT opens the store page as its own entry in the recent-apps list
                // rather than stacking it on this activity.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                startActivity(intent2);
            }
        });
    }

}
