/*
 * Counts launches in the "MyPref" preferences and, once the count reaches the threshold, shows a
 * rating dialog on every launch until one of its two buttons is pressed. Both buttons set
 * "rate_answered", after which every call returns before counting. Dismissing the dialog any other
 * way sets nothing, so the next launch asks again. The rate button opens the store page, in the
 * store app when its package is installed, otherwise on the web.
 */
package com.android.pericamac12.unitsplus;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts the app's launches in "MyPref" and, from the launch that reaches LAUNCHES_UNTIL_PROMPT
 * on, asks the user to rate the app until either of the dialog's buttons is pressed.
 */
public class Appirater {

    /**
     * The prompt first appears on the launch that brings the count to this value, the fifth, since
     * launches 1 to 4 return early.
     */
    static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void appLaunched(final Context context) {
        final SharedPreferences settings = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        if (settings.getBoolean("rate_answered", false)) {
            return;
        }
        // apply() updates the in-memory preferences at once, so the next launch reads the new
        // count even before the write reaches disk.
        int launches = settings.getInt("launch_count", 0) + 1;
        settings.edit().putInt("launch_count", launches).apply();
        if (launches < LAUNCHES_UNTIL_PROMPT) {
            return;
        }

        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settings.edit().putBoolean("rate_answered", true).apply();
                        // The same rate page as the settings screen's rate button.
                        String url = "https://play.google.com/store/apps/details?id=com.pericamac12.unitsplusf";
                        try {
                            // getPackageInfo throws when the package is not installed; the empty
                            // catch then keeps the web address.
                            context.getPackageManager().getPackageInfo("com.android.vending", 0);
                            url = "market://details?id=com.pericamac12.unitsplusf";
                        } catch (Exception e) {
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK lets the start work when the context passed in is not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.rate_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settings.edit().putBoolean("rate_answered", true).apply();
                    }
                })
                .show();
    }
}
