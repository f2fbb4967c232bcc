/*
 * Drives the two input helpers on a real EditText under Robolectric. Each test installs a helper
 * with a callback that records into a list, then sets or appends text the way a user's edit would.
 * It then checks both the rewritten field content and the last value the callback received.
 */
package com.module.common.util;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditTextUtilsTest {

    private final EditText edit = new EditText(RuntimeEnvironment.getApplication());

    @Test
    public void moneyFieldKeepsTwoDecimalsALeadingZeroBeforeTheDotAndNoLeadingZero() {
        List<String> told = new ArrayList<>();
        // The callback is called on each change, so only the list's last entry is compared below.
        EditTextUtils.setEditForMoney(edit, told::add);
        // "12.345" becomes "12.34": the third decimal is cut, not rounded up.
        edit.setText("12.345");
        assertEquals("12.34", edit.getText().toString());
        assertEquals("12.34", told.get(told.size() - 1));
        edit.setText(".5");
        assertEquals("0.5", edit.getText().toString());
        edit.setText("05");
        assertEquals("5", edit.getText().toString());
        edit.setText("0");
        assertEquals("0", edit.getText().toString());
    }

    @Test
    public void bankCardFieldGroupsDigitsByFourAndReportsThemWithoutSpaces() {
        List<String> told = new ArrayList<>();
        EditTextUtils.formatBankCardSpace(edit, told::add);
        // Thirteen digits split into groups of 4, 4, 4 and 1, and the cursor is put back at the
        // end after the rewrite.
        edit.setText("6222021234567");
        assertEquals("6222 0212 3456 7", edit.getText().toString());
        assertEquals(edit.length(), edit.getSelectionStart());
        assertEquals("6222021234567", told.get(told.size() - 1));
        // Appending through the Editable runs the formatter again, so the new digit joins the last
        // group.
        edit.getText().append("8");
        assertEquals("6222 0212 3456 78", edit.getText().toString());
    }
}
