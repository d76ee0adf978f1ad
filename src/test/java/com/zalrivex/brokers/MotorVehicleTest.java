/*
 * Drives the motor vehicle claim from the Claims & Photos list. Each of the five sections is
 * filled in and saved, which swaps that section's icon for a tick; then Finish & Send builds one
 * email intent, and Reset restores every icon and clears the stored fields. The helpers read views
 * from app.home, so they only work after App.startAt has set app at the top of the test. The steps
 * share screen and saved state and must run in this order, because the reopened insured details,
 * the email body and the attachments all depend on the earlier saves.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MotorVehicleTest {
    private App app;

    /**
     * Clicks a section row, then calls App.idle so the opened section's views are in place before
     * the test types into them.
     */
    private void open(int section) {
        app.home.findViewById(section).performClick();
        App.idle();
    }

    /**
     * Answers with the drawable resource a section's ImageView was created from, so its state can
     * be compared as R.drawable ids: the plain icon before saving and tickcr after.
     */
    private int image(int id) {
        return shadowOf(((ImageView) app.home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Parent layout whose children are the third party entry rows, in on-screen order.
     */
    private LinearLayout thirdParties() {
        return app.home.findViewById(R.id.third_party_data_set_layout);
    }

    /**
     * The index is a position in that layout, so after a delete every later row shifts down by
     * one.
     */
    private View thirdParty(int index) {
        return thirdParties().getChildAt(index);
    }

    @Test
    public void eachSectionSavesSendsAndResets() throws Exception {
        app = App.startAt("Claims & Photos");
        App.clickItem((ListView) app.home.findViewById(R.id.claimsoptionslist), "Motor Vehicle Claim");
        // Before any save, the insured details icon is still the plain one.
        assertEquals(R.drawable.insured_detailimager, image(R.id.insureddetail_image));

        open(R.id.insureddetail);
        app.type(R.id.firstnametext, "John");
        app.type(R.id.surnametext, "Citizen");
        app.type(R.id.emailtext, "john@");
        // An address with nothing after the @ is refused; pressing OK on the dialog shows its
        // message and leaves the email field empty.
        App.click(app.home, "Save");
        assertEquals("Please enter a valid email address", shadowOf(App.press(AlertDialog.BUTTON_POSITIVE)).getMessage().toString());
        assertEquals("", app.text(R.id.emailtext));
        // The trailing space is accepted here, and the address shows up trimmed in both the CC
        // list and the body.
        app.type(R.id.emailtext, "john@example.com ");
        App.click(app.home, "Save");
        assertEquals(R.drawable.tickcr, image(R.id.insureddetail_image));

        open(R.id.vehicledetail);
        app.type(R.id.maketext, "Toyota");
        app.type(R.id.regotext, "123ABC");
        App.click(app.home, "Save");
        assertEquals(R.drawable.tickcr, image(R.id.vehicledetails_image));

        open(R.id.thirdparty);
        ((EditText) thirdParty(0).findViewById(R.id.drivertext)).setText("Tom");
        App.click(app.home, "Add Third Party");
        ((EditText) thirdParty(1).findViewById(R.id.drivertext)).setText("Ann");
        App.click(app.home, "Add Third Party");
        ((EditText) thirdParty(2).findViewById(R.id.drivertext)).setText("Sue");
        // Deleting row 1 (Ann) moves Sue to index 1, and her label button is renumbered to 2.
        thirdParty(1).findViewById(R.id.delete_policy_button_third1).performClick();
        assertEquals("2", ((Button) thirdParty(1).findViewById(R.id.label_third7)).getText().toString());
        // A fourth blank row is added after the delete, making three children, but reopening after
        // Save shows only two, so the blank row is not kept.
        App.click(app.home, "Add Third Party");
        assertEquals(3, thirdParties().getChildCount());
        App.click(app.home, "Save");
        assertEquals(R.drawable.tickcr, image(R.id.third_party_image));
        open(R.id.thirdparty);
        assertEquals(2, thirdParties().getChildCount());
        assertEquals("Sue", ((EditText) thirdParty(1).findViewById(R.id.drivertext)).getText().toString());
        App.click(app.home, "Back");

        open(R.id.accidentdetail);
        app.type(R.id.date_accidenttext, "01/12/2026");
        app.type(R.id.location_accidenttext, "Eagle Street");
        App.click(app.home, "Save");
        assertEquals(R.drawable.tickcr, image(R.id.accidentdetails_image));

        open(R.id.photos);
        App.click(app.home, "Add Photo");
        // takePicture returns the file written for the shot, and the counter text reports it as
        // one of at most eight photos.
        File photo = app.takePicture(ClaimsTest.BRISBANE);
        assertEquals("1 of 8 photos added", app.text(R.id.photonotext));
        App.click(app.home, "Save");
        assertEquals(R.drawable.tickcr, image(R.id.photodetail_image));

        // Reopening the first section after saving the others shows that its saved values are
        // still kept.
        open(R.id.insureddetail);
        assertEquals("John", app.text(R.id.firstnametext));
        App.click(app.home, "Back");

        App.click(app.home, "Finish & Send");
        Intent mail = ClaimsTest.mail();
        assertEquals("Motor Vehicle Incident", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[] {"john@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Every fragment must appear in the body: the third parties are numbered 1 and 2 after
        // Ann's deletion, and the photo line carries its latitude and the EXIF DateTime.
        for (String part : new String[] {"Name : John Citizen", "Email : john@example.com", "Make : Toyota", "Rego : 123ABC",
                "Third Party No. 1 :\n Driver of Vehicle : Tom", "Third Party No. 2 :\n Driver of Vehicle : Sue",
                "Date : 01/12/2026", "Location : Eagle Street", "Image1 : Latitude = -27.47", "DateTime = 2026:12:01 10:00:00"}) {
            assertTrue(part + " in " + body, body.contains(part));
        }
        // The deleted third party leaves no trace in the email.
        assertFalse(body, body.contains("Ann"));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one attachment is sent: the URI of the saved photo file.
        assertEquals(Arrays.asList(Uri.fromFile(photo)), attached);

        App.click(app.home, "Reset");
        assertEquals(R.drawable.insured_detailimager, image(R.id.insureddetail_image));
        assertEquals(R.drawable.vehicle_detailimager, image(R.id.vehicledetails_image));
        assertEquals(R.drawable.thirdparty_imager, image(R.id.third_party_image));
        assertEquals(R.drawable.accident_detailimager, image(R.id.accidentdetails_image));
        assertEquals(R.drawable.photos_imager, image(R.id.photodetail_image));
        // Reset clears stored values as well as the icons, so the reopened section shows an empty
        // first name.
        open(R.id.insureddetail);
        assertEquals("", app.text(R.id.firstnametext));
    }
}
