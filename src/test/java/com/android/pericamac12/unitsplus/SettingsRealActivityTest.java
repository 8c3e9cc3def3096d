/*
 * Tests the settings screen's buttons, layout and captions under Robolectric at 1080 x 1920
 * pixels. JUnit makes a new instance, and so a new activity through setup, for each test, so one
 * test's clicks do not reach another. Clicks are read back as the intents the shadow recorded;
 * email and share go through a chooser, so their target is unwrapped from it. Layout is checked as
 * pixel margins before and after turning to landscape, and the currency caption against the
 * saved_time the converter writes.
 */
package com.android.pericamac12.unitsplus;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsRealActivityTest {

    private final ActivityController<SettingsRealActivity> controller =
            Robolectric.buildActivity(SettingsRealActivity.class).setup();
    private final SettingsRealActivity settings = controller.get();

    private Intent clickAndGetStarted(int id) {
        settings.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the latest
        // click.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Clicks the view and returns the intent that the chooser it started offers. */
    private Intent clickAndGetChosen(int id) {
        Intent chooser = clickAndGetStarted(id);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the offered intent as its EXTRA_INTENT extra.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void screenHasUpArrowAndRelaysOutWhenTheDeviceTurns() {
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Portrait 1080 x 1920: buttons 432 wide from 324, the full-version button at 540.
        RelativeLayout.LayoutParams fullVersion = (RelativeLayout.LayoutParams)
                settings.findViewById(R.id.button2s).getLayoutParams();
        assertEquals(324, fullVersion.leftMargin);
        assertEquals(540, fullVersion.topMargin);

        RuntimeEnvironment.setQualifiers("+land");
        // After the turn the margins follow the landscape size, as the right column at 1088 shows.
        controller.configurationChange(new Configuration(settings.getResources().getConfiguration()));
        // Landscape 1920 x 1080: the right column at 1088, the first row at 202.
        fullVersion = (RelativeLayout.LayoutParams) settings.findViewById(R.id.button2s).getLayoutParams();
        assertEquals(1088, fullVersion.leftMargin);
        assertEquals(202, fullVersion.topMargin);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void startedInLandscapeThePrivacyCaptionAndLinkDoNotOverlap() {
        // Idling runs work posted while starting before the views' bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        View caption = settings.findViewById(R.id.textView3s);
        View link = settings.findViewById(R.id.textView4s);
        // The link starting right of the caption or below it both count as no overlap.
        assertTrue(link.getLeft() >= caption.getRight() || link.getTop() >= caption.getBottom());
    }

    @Test
    public void emailSupportOffersMailAppsWithSubjectAndDeviceDetails() {
        Intent email = clickAndGetChosen(R.id.button1s);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("Feedback for Units Plus FREE v1.3(a)", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body carries device details; only the "model " marker is checked.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("model "));
    }

    @Test
    public void storeButtonsOpenTheFullVersionAndRatePages() {
        Intent fullVersion = clickAndGetStarted(R.id.button2s);
        assertEquals(Intent.ACTION_VIEW, fullVersion.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pericamac12.unitsplus", fullVersion.getDataString());

        // With the store package installed both buttons use market: addresses, the full version
        // and the rate page naming different packages.
        SecondActivityTest.installStore();
        assertEquals("market://details?id=com.pericamac12.unitsplus", clickAndGetStarted(R.id.button2s).getDataString());
        assertEquals("market://details?id=com.pericamac12.unitsplusf", clickAndGetStarted(R.id.button3s).getDataString());
    }

    @Test
    public void shareOffersTheShareText() {
        Intent share = clickAndGetChosen(R.id.button4s);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Check out Units Plus"));
    }

    @Test
    public void upArrowReturnsToTheConverter() {
        Toolbar toolbar = (Toolbar) settings.findViewById(R.id.my_child_toolbar3);
        // The up arrow is found by type, as the ImageButton among the toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        Intent up = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        // Up starts the converter and finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void currencyCaptionTellsWhenRatesWereUpdated() {
        TextView caption = (TextView) settings.findViewById(R.id.textView2s);
        // With no saved_time the caption is only the fixed sentence.
        assertEquals("Currency rates update every 24 hrs.", caption.getText().toString());

        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putLong("saved_time", System.currentTimeMillis()).apply();
        // The caption is built when the activity starts, so a new activity is needed to see the
        // stored time.
        caption = (TextView) Robolectric.buildActivity(SettingsRealActivity.class).setup().get()
                .findViewById(R.id.textView2s);
        assertTrue(caption.getText().toString().startsWith("Currency rates update every 24 hrs.\nUpdated: "));
    }
}
