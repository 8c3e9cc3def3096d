/*
 * Exercises the launcher activity, the hub of twelve converter buttons, under Robolectric at 360 x
 * 640 dp and xxhdpi, which is 1080 x 1920 pixels. Static helpers launch the hub as the launcher
 * would, find its buttons by their "button<n>a" ids and register the store app's package, and the
 * other test classes reuse them. Each launch also passes the rating check, so the rating tests
 * count launches and read the latest dialog from the shadow. Layout tests check pixel margins in
 * portrait and again after turning the device.
 */
package com.android.pericamac12.unitsplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SecondActivityTest {

    /**
     * Listed in the order of buttons 1 to 12; tests expect "button_" plus the key in the
     * preferences after a click.
     */
    static final String[] KEYS = {"area", "currency", "data", "fuelmileage", "length", "power",
            "pressure", "speed", "temperature", "time", "volume", "weight"};
    private static final int[] ICONS = {R.drawable.converter_icon_area_flat,
            R.drawable.converter_icon_currency_flat, R.drawable.converter_icon_binary_flat,
            R.drawable.converter_icon_fuel_flat, R.drawable.converter_icon_length_flat,
            R.drawable.converter_icon_power_flat, R.drawable.converter_icon_pressure_flat,
            R.drawable.converter_icon_speed_flat, R.drawable.converter_icon_temperature_flat,
            R.drawable.converter_icon_time_flat, R.drawable.converter_icon_volume_flat,
            R.drawable.converter_icon_weight_flat};

    private final Context app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does: the activity that the manifest names. */
    static ActivityController<SecondActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the manifest's launcher entry, so the assertion catches
        // a change of the starting activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SecondActivity> controller = Robolectric.buildActivity(SecondActivity.class, intent).setup();
        // Idling runs whatever the activity posted while starting, before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static ImageButton hubButton(SecondActivity hub, int number) {
        return (ImageButton) hub.findViewById(hub.getResources().getIdentifier(
                "button" + number + "a", "id", hub.getPackageName()));
    }

    static void installStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Once installed in the shadow package manager, the package lookup succeeds and the app
        // uses market: addresses instead of web ones.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    @Test
    public void startShowsTwelveConvertersToolbarAndAd() {
        SecondActivity hub = launch().get();
        for (int i = 1; i <= 12; i++) {
            // getCreatedFromResId checks that each button's image came from the drawable expected
            // in KEYS order.
            assertEquals(ICONS[i - 1], shadowOf(hubButton(hub, i).getDrawable()).getCreatedFromResId());
            TextView label = (TextView) hub.findViewById(hub.getResources().getIdentifier(
                    "textView" + i, "id", hub.getPackageName()));
            int labelId = hub.getResources().getIdentifier("label_" + KEYS[i - 1], "string", hub.getPackageName());
            assertEquals(hub.getString(labelId), label.getText().toString());
        }
        assertEquals("Go Pro", ((Button) hub.findViewById(R.id.menu_button2)).getText().toString());
        assertNotNull(hub.getSupportActionBar());
        assertTrue(hub.findViewById(R.id.adView2) instanceof AdView);
    }

    @Test
    public void eachButtonStoresItsConverterAndOpensMainActivity() {
        SecondActivity hub = launch().get();
        for (int i = 1; i <= 12; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // button's start.
            hubButton(hub, i).performClick();
            assertEquals("button_" + KEYS[i - 1], app.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                    .getString("button_from_main_activity", null));
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void goProOpensTheStorePageInTheStoreAppWhenInstalled() {
        SecondActivity hub = launch().get();
        hub.findViewById(R.id.menu_button2).performClick();
        Intent web = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pericamac12.unitsplus", web.getDataString());

        installStore();
        hub.findViewById(R.id.menu_button2).performClick();
        assertEquals("market://details?id=com.pericamac12.unitsplus",
                shadowOf(hub).getNextStartedActivity().getDataString());
    }

    @Test
    public void hubRelaysOutWhenTheDeviceTurns() {
        ActivityController<SecondActivity> controller = launch();
        SecondActivity hub = controller.get();
        // Portrait 1080 x 1920: the second column starts at 432, the first row at 86.
        RelativeLayout.LayoutParams currency = (RelativeLayout.LayoutParams) hubButton(hub, 2).getLayoutParams();
        assertEquals(432, currency.leftMargin);
        assertEquals(86, currency.topMargin);

        RuntimeEnvironment.setQualifiers("+land");
        // The changed configuration applies "+land"; assertSame shows the activity was not
        // recreated, so it lays its buttons out again itself.
        controller.configurationChange(new Configuration(app.getResources().getConfiguration()));
        assertSame(hub, controller.get());
        // Landscape 1920 x 1080: four columns, the second at 629, the first row at 48; the fifth
        // button opens the second row.
        currency = (RelativeLayout.LayoutParams) hubButton(hub, 2).getLayoutParams();
        assertEquals(629, currency.leftMargin);
        assertEquals(48, currency.topMargin);
        RelativeLayout.LayoutParams length = (RelativeLayout.LayoutParams) hubButton(hub, 5).getLayoutParams();
        // The tolerance of 1 covers rounding: (int) (0.12 * 1920) = 230 and (int) (1920 * 0.104) =
        // 199, so the fifth button is expected near 629 - 230 - 199 = 200.
        assertEquals(currency.leftMargin - (int) (0.12 * 1920) - (int) (1920 * 0.104), length.leftMargin, 1);
        assertEquals(323, length.topMargin);
    }

    @Test
    public void ratingPromptComesOnTheThresholdLaunchAndRateOpensTheStorePage() {
        // Launches 1 to 4 stay under the threshold, so no dialog exists yet.
        for (int i = 1; i < Appirater.LAUNCHES_UNTIL_PROMPT; i++) {
            launch();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        SecondActivity hub = launch().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(app.getString(R.string.rate_title), shadowOf(prompt).getTitle().toString());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.pericamac12.unitsplusf", store.getDataString());

        launch();
        // The rate button set the answered flag, so this launch counts nothing and builds no new
        // dialog.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unansweredPromptAsksAgainUntilDeclined() {
        for (int i = 1; i <= Appirater.LAUNCHES_UNTIL_PROMPT; i++) {
            launch();
        }
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing without a button leaves the flag unset, so the sixth launch builds a new
        // dialog.
        first.dismiss();
        launch();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);

        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        launch();
        // Declining also sets the flag, so no further dialog follows.
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog());
    }
}
