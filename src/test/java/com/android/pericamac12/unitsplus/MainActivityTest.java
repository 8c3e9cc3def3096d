/*
 * Drives the converter screen under Robolectric with the real resources, through its spinners and
 * input, reading the result text, and calls convert directly for the arithmetic. The preferences
 * field is the same "MyPref" file the activity uses, so tests seed it and check what the activity
 * wrote. Currency tests start a local HTTP server on the port and path of the rates_url resource,
 * count its requests and wait for the fetch thread before reading the result. The server is
 * stopped after each test so the next one can bind the port again.
 */
package com.android.pericamac12.unitsplus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    private HttpServer server;
    private final AtomicInteger ratesRequests = new AtomicInteger();

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private MainActivity open(String key) {
        prefs.edit().putString("button_from_main_activity", "button_" + key).apply();
        // setup() takes the activity through create, start, resume and visible, so onCreate has
        // already read the category just written.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void select(MainActivity converter, int spinnerId, int position) {
        ((Spinner) converter.findViewById(spinnerId)).setSelection(position);
        // Spinner delivers its selection callback through the main looper, so idling runs the
        // listener that stores the position and redraws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText runs the TextWatcher at once, so no idling is needed after typing.
     */
    private static void type(MainActivity converter, String number) {
        ((EditText) converter.findViewById(R.id.inputNum)).setText(number);
    }

    private static String result(MainActivity converter) {
        return ((TextView) converter.findViewById(R.id.result)).getText().toString();
    }

    /** Serves the rates server's URL on this machine: the given rates, or status 500 when null. */
    private void serveRates(final String rates) throws Exception {
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.rates_url));
        // The port and path come from the resource URL, so the activity's own request reaches this
        // server on the loopback address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            ratesRequests.incrementAndGet();
            byte[] body = rates == null ? new byte[0] : rates.getBytes(StandardCharsets.UTF_8);
            // For 500 the length -1 means no body, and getInputStream throws in the activity, so
            // the fetch fails.
            exchange.sendResponseHeaders(rates == null ? 500 : 200, rates == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Waits up to 10 s for the fetch thread to get as far as the condition, then runs what it posted. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times 50 ms, about 10 s; a condition still false at the end is not
        // reported here, the assertions that follow fail instead.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        // The fetch writes the preferences before it posts the redraw, so the condition can turn
        // true just before the post; the extra sleep lets the post land before idling runs it.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hubButtonOpensTheConverterThatConvertsTheNumber() {
        SecondActivity hub = SecondActivityTest.launch().get();
        SecondActivityTest.hubButton(hub, 5).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        MainActivity converter = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        assertEquals("Length", converter.getSupportActionBar().getTitle().toString());
        assertEquals("Metre", ((Spinner) converter.findViewById(R.id.spinner1)).getSelectedItem());
        select(converter, R.id.spinner2, 3);
        type(converter, "1500");
        assertEquals("1.5", result(converter));
        select(converter, R.id.spinner1, 7);
        assertEquals("2414.016", result(converter));
    }

    @Test
    public void unitsAndNumberComeBackOnReopenAndAfterReset() {
        MainActivity converter = open("weight");
        select(converter, R.id.spinner1, 5);
        select(converter, R.id.spinner2, 1);
        type(converter, "2.5");
        // Opening another category in between shows that the saved state is kept per category.
        open("area");

        converter = open("weight");
        assertEquals(5, ((Spinner) converter.findViewById(R.id.spinner1)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) converter.findViewById(R.id.spinner2)).getSelectedItemPosition());
        assertEquals("2.5", ((EditText) converter.findViewById(R.id.inputNum)).getText().toString());
        assertEquals("1133.980925", result(converter));
        // A number finer than the result's eight decimals comes back whole.
        type(converter, "0.000000001");
        converter = open("weight");
        assertEquals("0.000000001", ((EditText) converter.findViewById(R.id.inputNum)).getText().toString());

        // resetAllPositions writes what the next open reads: positions 2 and 2 and a stored 0 that
        // shows as "0".
        Robolectric.buildActivity(SettingsRealActivity.class).setup().get().resetAllPositions();
        converter = open("weight");
        assertEquals(2, ((Spinner) converter.findViewById(R.id.spinner1)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) converter.findViewById(R.id.spinner2)).getSelectedItemPosition());
        assertEquals("0", ((EditText) converter.findViewById(R.id.inputNum)).getText().toString());
    }

    @Test
    public void conversionRules() {
        double[] length = {0.001, 0.01, 1, 1000};
        // 0.25 of unit 2 (factor 1) is 0.25 base units; divided by 0.001 it gives 250.
        assertEquals(250, MainActivity.convert("length", length, 2, 0, 0.25), 1e-9);
        // Temperature: Celsius, Fahrenheit, Kelvin.
        assertEquals(100, MainActivity.convert("temperature", null, 1, 0, 212), 1e-9);
        assertEquals(233.15, MainActivity.convert("temperature", null, 1, 2, -40), 1e-9);
        // 0 Kelvin is -273.15 Celsius, and -273.15 * 1.8 + 32 = -459.67.
        assertEquals(-459.67, MainActivity.convert("temperature", null, 2, 1, 0), 1e-9);
        // Fuel mileage: litres per 100 km is the reciprocal of kilometres per litre.
        double[] fuel = {1, 0.425143707, 0.354006189, -100};
        // From the negative factor: 100 / 5 = 20 base units, over factor 1 gives 20; the next line
        // runs the same path the other way.
        assertEquals(20, MainActivity.convert("fuelmileage", fuel, 3, 0, 5), 1e-9);
        assertEquals(5, MainActivity.convert("fuelmileage", fuel, 0, 3, 20), 1e-9);
        // 30 * 0.425143707 is about 12.754 base units, and 100 / 12.754 is about 7.84, hence the
        // looser tolerance.
        assertEquals(7.84, MainActivity.convert("fuelmileage", fuel, 1, 3, 30), 0.01);
    }

    @Test
    public void emptyOrUnreadableNumberLeavesTheResultEmpty() {
        MainActivity converter = open("temperature");
        type(converter, "");
        assertEquals("", result(converter));
        // parseDouble rejects "-", so the result stays empty.
        type(converter, "-");
        assertEquals("", result(converter));
        type(converter, "37");
        select(converter, R.id.spinner1, 0);
        select(converter, R.id.spinner2, 1);
        // 37 * 1.8 + 32 = 98.6.
        assertEquals("98.6", result(converter));
    }

    @Test
    public void menuOpensTheCategoryPickerAndTheSettings() {
        MainActivity converter = open("time");
        shadowOf(converter).clickMenuItem(R.id.action_converters);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(converter).getNextStartedActivity().getComponent().getClassName());
        shadowOf(converter).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsRealActivity.class.getName(),
                shadowOf(converter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void currencyConverterFetchesRatesAndSettingsShowTheUpdate() throws Exception {
        serveRates("{\"USD\": 1.0, \"EUR\": 0.5, \"GBP\": 0.8, \"JPY\": 150, \"CHF\": 0.9,"
                + " \"CAD\": 1.4, \"AUD\": 1.5, \"PLN\": 4}");
        MainActivity converter = open("currency");
        select(converter, R.id.spinner1, 0);
        type(converter, "10");

        waitFor(() -> prefs.getLong("saved_time", 0) != 0);
        // The expected 8 and 16 follow from rates 1, 0.5 and 0.8 at positions 0, 1 and 2: factors
        // 1, 2 and 1.25, so 10 / 1.25 = 8 and 10 * 2 / 1.25 = 16.
        assertEquals("8", result(converter));
        long savedTime = prefs.getLong("saved_time", 0);
        assertTrue(System.currentTimeMillis() - savedTime < 60_000);
        select(converter, R.id.spinner1, 1);
        assertEquals("16", result(converter));

        TextView caption = (TextView) Robolectric.buildActivity(SettingsRealActivity.class).setup().get()
                .findViewById(R.id.textView2s);
        // Settings reads saved_time, so the fresh fetch makes its caption carry the update time.
        assertTrue(caption.getText().toString().contains("Updated: "));
    }

    @Test
    public void ratesUnderADayOldAreNotFetchedAgain() throws Exception {
        serveRates("{\"USD\": 1, \"EUR\": 1, \"GBP\": 1}");
        long savedTime = System.currentTimeMillis() - 23 * 60 * 60 * 1000L;
        prefs.edit().putLong("saved_time", savedTime).apply();
        MainActivity converter = open("currency");
        // Half a second gives a fetch thread, if one had started, time to reach the server before
        // the count is checked.
        Thread.sleep(500);
        assertEquals(0, ratesRequests.get());
        // No rates kept: nothing to convert with.
        assertEquals("", result(converter));
        assertEquals(savedTime, prefs.getLong("saved_time", 0));
    }

    @Test
    public void failedFetchKeepsTheKeptRates() throws Exception {
        serveRates(null);
        // 25 hours is past the one-day limit, so opening fetches once and meets the 500.
        long savedTime = System.currentTimeMillis() - 25 * 60 * 60 * 1000L;
        prefs.edit().putLong("saved_time", savedTime).putString("currency_rates",
                "{\"USD\": 1, \"EUR\": 2, \"GBP\": 4, \"JPY\": 100, \"CHF\": 1, \"CAD\": 1, \"AUD\": 1, \"PLN\": 4}").apply();
        MainActivity converter = open("currency");
        select(converter, R.id.spinner1, 0);
        select(converter, R.id.spinner2, 1);
        type(converter, "3");
        waitFor(() -> ratesRequests.get() > 0);
        assertEquals(1, ratesRequests.get());
        // The kept rates 1 and 2 give factors 1 and 0.5, so 3 converts to 3 / 0.5 = 6 although the
        // fetch failed.
        assertEquals("6", result(converter));
        assertEquals(savedTime, prefs.getLong("saved_time", 0));
    }
}
