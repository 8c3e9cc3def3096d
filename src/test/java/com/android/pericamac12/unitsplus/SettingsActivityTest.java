/*
 * Checks the category picker: each of its twelve buttons, held in table rows, stores its category
 * key in the preferences the converter reads, starts MainActivity in a new task above home and
 * finishes the picker.
 */
package com.android.pericamac12.unitsplus;

import android.content.Context;
import android.content.Intent;
import android.widget.TableRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsActivityTest {

    @Test
    public void pickerButtonStoresItsChoiceOpensMainActivityInANewTaskAndCloses() {
        for (int i = 1; i <= 12; i++) {
            // A new picker is built for every button because each click finishes the previous one.
            SettingsActivity picker = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            android.view.View button = picker.findViewById(picker.getResources().getIdentifier(
                    "button" + i + "a", "id", picker.getPackageName()));
            assertTrue(button.getParent() instanceof TableRow);
            button.performClick();

            assertEquals("button_" + SecondActivityTest.KEYS[i - 1], RuntimeEnvironment.getApplication()
                    .getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("button_from_main_activity", null));
            Intent started = shadowOf(picker).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
            // Comparing the whole flag set fails if any other flag is added or one is dropped.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME, started.getFlags());
            assertTrue(picker.isFinishing());
        }
    }
}
