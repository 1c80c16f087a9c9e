/*
 * Checks that both product picker dialogs keep their count field between one and an upper limit,
 * whether the count is changed by typing or by the add and subtract buttons, using a bare
 * Robolectric activity as their host.
 */
package com.melreza.pcw_store.product;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.melreza.pcw_store.AppTestCase;
import com.melreza.pcw_store.R;
import com.melreza.pcw_store.dialog.ProductNumberPickerDialog;
import com.melreza.pcw_store.dialog.ProductParameterPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {

    private static String count(android.app.Dialog d) {
        return ((EditText) d.findViewById(R.id.count)).getText().toString();
    }

    @Test
    public void theCountStaysBetweenOneAndTheCap() {
        // A plain activity, fully set up, is only needed as the dialogs' context.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Both dialogs get the same product arguments, so one loop checks the same rules on each.
        android.app.Dialog[] dialogs = {
                new ProductNumberPickerDialog(a, AppTestCase.product(1, 1, 10, 1, "b")),
                new ProductParameterPickerDialog(a, AppTestCase.product(1, 1, 10, 1, "b"))};
        for (android.app.Dialog d : dialogs) {
            EditText count = (EditText) d.findViewById(R.id.count);
            count.setText("1");
            // At the floor of 1, subtract is expected to leave the count at 1.
            d.findViewById(R.id.sub).performClick();
            assertEquals("1", count(d));
            // No click follows, so the dialog must correct typed text by itself: 0 is expected to
            // be reset to 1.
            count.setText("0");
            assertEquals("1", count(d));
            // A number too large for an int is also expected to fall back to 1.
            count.setText("99999999999");
            assertEquals("1", count(d));
            // This is ten below Integer.MAX_VALUE, and the test expects add to leave it unchanged.
            count.setText("2147483637");
            d.findViewById(R.id.add).performClick();
            assertEquals("2147483637", count(d));
            // An ordinary step: 7 plus one click on add gives 8.
            count.setText("7");
            d.findViewById(R.id.add).performClick();
            assertEquals("8", count(d));
        }
    }
}
