/*
 * Checks the broker profile screen and the policy storage behind it in DBAdapter. One test uses
 * DBAdapter directly: it creates two rows and deletes the first by its returned id, leaving only
 * the second. The other fills the profile on screen, adds and deletes policy rows, and saves. It
 * then checks that the fields lock and that a single database row holds the remaining policies
 * joined with a 'spliting' separator together with their count. Finally it checks that Edit
 * unlocks the fields and that a second save replaces the row instead of adding another.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalrivex.brokers.util.DBAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {
    private App app;

    /**
     * Casts the view found under parent; used both on the window's decor view and on single policy
     * rows.
     */
    private EditText edit(View parent, int id) {
        return (EditText) parent.findViewById(id);
    }

    /**
     * Parent layout of the policy entry rows; the screen opens with exactly one row.
     */
    private LinearLayout sets() {
        return app.home.findViewById(R.id.policies_set_layout);
    }

    /**
     * Fills the name, number and insurer fields of the row at the given index.
     */
    private void policy(int index, String name, String number, String insurer) {
        View set = sets().getChildAt(index);
        edit(set, R.id.policyName).setText(name);
        edit(set, R.id.policyNum).setText(number);
        edit(set, R.id.relevantInsurer).setText(insurer);
    }

    /**
     * Reads the fill colour of the add button's current drawable state; the test compares it to
     * tell a locked screen from an editable one.
     */
    private int addButtonColour() {
        ImageButton add = app.home.findViewById(R.id.addPolicyButton);
        return ((GradientDrawable) add.getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    /**
     * Opens a fresh adapter on every call, so each read reflects what has been saved. The test
     * reads column 0 as the broker name, column 2 as the joined policies and column 3 as the
     * policy count.
     */
    private Cursor saved() {
        return new DBAdapter(app.home).open().fetchAllPolicies();
    }

    @Test
    public void deletePolicyRemovesOnlyItsRow() {
        DBAdapter db = new DBAdapter(App.start().home).open();
        ContentValues values = new ContentValues();
        values.put("brokerName", "Jane Broker");
        // createPolicy returns the new row's id, and the same id is later passed to deletePolicy.
        long first = db.createPolicy(values);
        values.put("brokerName", "John Broker");
        db.createPolicy(values);
        assertTrue(db.deletePolicy(first));
        Cursor left = db.fetchAllPolicies();
        assertEquals(1, left.getCount());
        // Column 0 is read without moving the cursor, which relies on fetchAllPolicies returning a
        // cursor already on its first row.
        assertEquals("John Broker", left.getString(0));
    }

    @Test
    public void profileSavesOneRowLocksAndReopensLocked() {
        app = App.startAt("My Profile");
        assertEquals(1, sets().getChildCount());
        assertTrue(edit(app.home.getWindow().getDecorView(), R.id.brokerName).isEnabled());
        // The first row's delete button is hidden, so at least one policy row always remains.
        assertEquals(View.GONE, sets().getChildAt(0).findViewById(R.id.delete_policy_button1).getVisibility());

        edit(app.home.getWindow().getDecorView(), R.id.brokerName).setText("Jane Broker");
        edit(app.home.getWindow().getDecorView(), R.id.brokerOffice).setText("Brisbane");
        // Two clicks give three rows, at indexes 0 to 2.
        app.home.findViewById(R.id.addPolicyButton).performClick();
        app.home.findViewById(R.id.addPolicyButton).performClick();
        policy(0, "Home", "H-1", "Prime Insurance");
        policy(1, "Boat", "B-2", "Coastal Mutual");
        policy(2, "Car", "C-3", "Allied Underwriters");
        // Deletes the middle row (Boat); Car moves to index 1 and its label is renumbered to 2.
        sets().getChildAt(1).findViewById(R.id.delete_policy_button3).performClick();
        assertEquals(2, sets().getChildCount());
        assertEquals("2", ((Button) sets().getChildAt(1).findViewById(R.id.label2)).getText().toString());

        App.click(app.home, "Save");
        assertFalse(edit(app.home.getWindow().getDecorView(), R.id.brokerName).isEnabled());
        assertFalse(app.home.findViewById(R.id.addPolicyButton).isEnabled());
        assertEquals(0xFF9E9E9E, addButtonColour());
        Cursor row = saved();
        assertEquals(1, row.getCount());
        assertEquals("Jane Broker", row.getString(0));
        // Worked value: Home and Car each contribute name, number and insurer, and all six values
        // are joined in order by 'spliting' with no separator at either end; column 3 holds 2.
        assertEquals("Home'spliting'H-1'spliting'Prime Insurance'spliting'Car'spliting'C-3'spliting'Allied Underwriters", row.getString(2));
        assertEquals(2, row.getInt(3));

        App.click(app.home, "Back");
        // Reopening the profile loads the saved row into fields that are still locked.
        App.click(app.home, "My Profile");
        assertEquals("Jane Broker", edit(app.home.getWindow().getDecorView(), R.id.brokerName).getText().toString());
        assertEquals("Car", edit(sets().getChildAt(1), R.id.policyName).getText().toString());
        assertFalse(edit(sets().getChildAt(1), R.id.policyName).isEnabled());
        App.click(app.home, "Edit");
        assertTrue(edit(app.home.getWindow().getDecorView(), R.id.brokerName).isEnabled());
        assertEquals(0xFF2E9E44, addButtonColour());

        edit(app.home.getWindow().getDecorView(), R.id.brokerName).setText("John Broker");
        // Saving after Edit keeps a single row that now holds the changed name.
        App.click(app.home, "Save");
        row = saved();
        assertEquals(1, row.getCount());
        assertEquals("John Broker", row.getString(0));
    }
}
