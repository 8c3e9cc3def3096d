/*
 * Converts the typed number between the two units chosen in the spinners, for one category whose
 * title, units and factor array are looked up by name from resources. Every change of a spinner or
 * of the text stores the new state under that category's keys and redraws through showResult,
 * which picks the factors, calls the static convert and formats its result. Currency has no factor
 * array: its factors are rebuilt from rates kept as JSON in the preferences. A background fetch
 * refreshes those rates at most once a day and then redraws on the main thread.
 */
package com.android.pericamac12.unitsplus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Scanner;

/**
 * Converter screen for the category stored under "button_from_main_activity" in "MyPref". The two
 * unit positions and the input are kept per category under the pos1_, pos2_ and inputNum_ keys that
 * SettingsRealActivity.resetAllPositions writes, with the values it writes as the defaults.
 */
public class MainActivity extends AppCompatActivity {

    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /**
     * Up to eight decimals with trailing zeros dropped, and US symbols so the separator is a dot
     * whatever the device locale: 1.50 prints as "1.5" and 1/3 as "0.33333333".
     */
    private static final DecimalFormat NUMBER =
            new DecimalFormat("0.########", DecimalFormatSymbols.getInstance(Locale.US));

    private SharedPreferences settings;
    private String category;
    private String[] units;
    // How many of the category's base unit one unit holds; null for temperature and currency.
    private double[] factors;
    private Spinner spinnerFrom, spinnerTo;
    private EditText inputNum;
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        settings = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // "button_length" names the length category, and so on.
        category = settings.getString("button_from_main_activity", "button_area").substring("button_".length());
        Resources res = getResources();
        setTitle(res.getIdentifier("label_" + category, "string", getPackageName()));
        units = res.getStringArray(res.getIdentifier("units_" + category, "array", getPackageName()));
        // getIdentifier returns 0 when no array of that name exists, which leaves factors null.
        int factorsId = res.getIdentifier("factors_" + category, "array", getPackageName());
        if (factorsId != 0) {
            String[] factorTexts = res.getStringArray(factorsId);
            factors = new double[factorTexts.length];
            for (int i = 0; i < factorTexts.length; i++) {
                factors[i] = Double.parseDouble(factorTexts[i]);
            }
        }

        spinnerFrom = (Spinner) findViewById(R.id.spinner1);
        spinnerTo = (Spinner) findViewById(R.id.spinner2);
        inputNum = (EditText) findViewById(R.id.inputNum);
        result = (TextView) findViewById(R.id.result);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFrom.setAdapter(adapter);
        spinnerTo.setAdapter(adapter);
        spinnerFrom.setSelection(settings.getInt("pos1_" + category, 2));
        spinnerTo.setSelection(settings.getInt("pos2_" + category, 2));
        // The input is stored as the raw bits of a double, as resetAllPositions writes it, and
        // shown back whole, not rounded as the result is.
        long inputBits = settings.getLong("inputNum_" + category, Double.doubleToRawLongBits(0));
        // BigDecimal keeps the number out of scientific notation: 1e-9 reads "1.0E-9" as a double
        // string but becomes "0.000000001" here.
        inputNum.setText(BigDecimal.valueOf(Double.longBitsToDouble(inputBits)).stripTrailingZeros().toPlainString());

        AdapterView.OnItemSelectedListener unitListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // One listener serves both spinners; comparing the parent with spinnerFrom picks
                // the key, such as "pos1_weight" or "pos2_weight".
                String key = (parent == spinnerFrom ? "pos1_" : "pos2_") + category;
                settings.edit().putInt(key, position).apply();
                showResult();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spinnerFrom.setOnItemSelectedListener(unitListener);
        spinnerTo.setOnItemSelectedListener(unitListener);

        inputNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An unreadable text such as "" or "-" stores nothing, so the last readable number
                // stays saved and comes back on reopen, while the result is cleared.
                Double value = readInput();
                if (value != null) {
                    settings.edit().putLong("inputNum_" + category, Double.doubleToRawLongBits(value)).apply();
                }
                showResult();
            }
        });

        showResult();
        if (category.equals("currency")) {
            fetchRatesIfOld();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_converters:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsRealActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Converts a value between two unit positions of a category: temperature through Celsius
     * (Celsius, Fahrenheit, Kelvin), any other through its base unit. A negative factor -f marks a
     * reciprocal unit, such as litres per 100 km against kilometres per litre.
     */
    static double convert(String category, double[] factors, int from, int to, double value) {
        if (category.equals("temperature")) {
            // Indices 1 and 2 are Fahrenheit and Kelvin, any other is Celsius. For -40 from 1 to
            // 2: (-40 - 32) / 1.8 = -40, then -40 + 273.15 = 233.15.
            double celsius = from == 1 ? (value - 32) / 1.8 : from == 2 ? value - 273.15 : value;
            return to == 1 ? celsius * 1.8 + 32 : to == 2 ? celsius + 273.15 : celsius;
        }
        // The value goes into base units and out again: factors {0.001, 0.01, 1, 1000} from 2 to 0
        // with 0.25 give 0.25 * 1 = 0.25, then 0.25 / 0.001 = 250. A negative factor divides
        // instead: -100 with 5 gives 100 / 5 = 20.
        double base = factors[from] < 0 ? -factors[from] / value : value * factors[from];
        return factors[to] < 0 ? -factors[to] / base : base / factors[to];
    }

    // An empty or unreadable number gives null.
    private Double readInput() {
        try {
            return Double.parseDouble(inputNum.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void showResult() {
        Double value = readInput();
        // Currency factors are rebuilt on every call, so rates written by a fetch take effect at
        // the next redraw without other state.
        double[] unitFactors = category.equals("currency") ? currencyFactors() : factors;
        if (value == null || (unitFactors == null && !category.equals("temperature"))) {
            result.setText("");
            return;
        }
        result.setText(NUMBER.format(convert(category, unitFactors,
                spinnerFrom.getSelectedItemPosition(), spinnerTo.getSelectedItemPosition(), value)));
    }

    // Kept rates tell how much of each currency one unit of the base currency buys; null while
    // any of the units has none.
    private double[] currencyFactors() {
        try {
            // With no rates kept, "{}" has no key for any unit, so getDouble throws and the method
            // returns null.
            JSONObject rates = new JSONObject(settings.getString("currency_rates", "{}"));
            double[] currencyFactors = new double[units.length];
            for (int i = 0; i < units.length; i++) {
                // A rate is units per base unit, and its reciprocal is the base units per unit
                // that convert expects: rates 1 and 0.8 give factors 1 and 1.25, so 10 converts to
                // 10 / 1.25 = 8.
                currencyFactors[i] = 1 / rates.getDouble(units[i]);
            }
            return currencyFactors;
        } catch (JSONException e) {
            return null;
        }
    }

    // Rates older than 24 hours, or none, are fetched again on a background thread. On failure the
    // kept rates stay in use.
    private void fetchRatesIfOld() {
        long savedTime = settings.getLong("saved_time", 0);
        if (savedTime != 0 && System.currentTimeMillis() - savedTime < DAY_MILLIS) {
            return;
        }
        final String ratesUrl = getString(R.string.rates_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ratesUrl).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    String rates;
                    // An HTTP error status makes getInputStream throw, which ends in the catch
                    // below like a timeout or a parse failure.
                    try (InputStream in = connection.getInputStream()) {
                        // The \A delimiter makes Scanner return the whole body as one token.
                        // Parsing it first means a body that is not a JSON object throws and is
                        // never kept.
                        rates = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).toString();
                    }
                    // Rates and their time are written in one edit, so saved_time moves only when
                    // new rates are kept; after a failure the next open tries again.
                    settings.edit().putString("currency_rates", rates)
                            .putLong("saved_time", System.currentTimeMillis()).apply();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResult();
                        }
                    });
                } catch (Exception e) {
                    Log.w(getClass().getName(), "Currency rates not fetched: " + e);
                }
            }
        }).start();
    }
}
