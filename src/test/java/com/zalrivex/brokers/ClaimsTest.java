/*
 * Tests the claims screens reached from the home menu: the options list and its two claim forms,
 * adding camera and gallery photos to a general claim, the email chooser that Send opens, email
 * validation, and the link handling of the what-to-do page. Each test starts a fresh app with
 * App.startAt or App.start. Each reads what the app asked to start through App.next, so checks
 * follow the order in which activities were started.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivex.brokers.util.DefaultMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ClaimsTest {
    /**
     * GPS tags in EXIF rational form: latitude, its ref, longitude, its ref, as App.takePicture
     * hands them to App.jpeg. Worked: 27 + 28/60 + 30/3600 = 27.475 degrees south and 153 + 1/60 +
     * 36/3600 = about 153.02667 degrees east. The mail body is checked for -27.47 and 153.0266.
     */
    static final String[] BRISBANE = {"27/1,28/1,3000/100", "S", "153/1,1/1,3600/100", "E"};

    private static App claims() {
        return App.startAt("Claims & Photos");
    }

    private static ListView options(App app) {
        return app.home.findViewById(R.id.claimsoptionslist);
    }

    private static App generalClaim() {
        App app = claims();
        App.clickItem(options(app), "General Claim");
        return app;
    }

    /** The intent inside the email chooser the app started last. */
    static Intent mail() {
        // App.next removes the intent it returns, so a second call sees the activity started after
        // this one. The assert fails the test if that intent is not a chooser.
        Intent chooser = App.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void claimsMenuOpensBothClaimFormsAndBackGoesHome() {
        App app = claims();
        assertEquals(Arrays.asList("General Claim", "Motor Vehicle Claim"), App.items(options(app)));
        App.clickItem(options(app), "General Claim");
        assertNotNull(app.home.findViewById(R.id.your_email));
        App.click(app.home, "Back");
        App.clickItem(options(app), "Motor Vehicle Claim");
        assertNotNull(app.home.findViewById(R.id.insureddetail));
        App.click(app.home, "Back");
        // Back from each form returns to the options list, and a second Back from the list returns
        // to the home menu, recognised by its Directory button.
        App.click(app.home, "Back");
        assertNotNull(App.button(app.home, "Directory"));
    }

    @Test
    public void generalClaimAttachesPhotosAndMailsTheClaim() throws Exception {
        App app = generalClaim();
        WebView page = app.home.findViewById(R.id.webView2);
        assertEquals("file:///android_asset/" + app.home.getString(R.string.claims_and_photos_file_name), shadowOf(page).getLastLoadedUrl());
        ImageView box1 = app.home.findViewById(R.id.photo1_gen), box2 = app.home.findViewById(R.id.photo2_gen);
        // The first drawables are kept so the checks below can see that each photo replaced the
        // placeholder in its own box: the first photo in box one, the second in box two.
        Drawable placeholder1 = box1.getDrawable(), placeholder2 = box2.getDrawable();
        TextView count = app.home.findViewById(R.id.textView4_gen);

        App.click(app.home, "Add Photo");
        // Presses the dialog's neutral (camera) button, writes a JPEG with the GPS tags where the
        // app asked for it, and returns RESULT_OK for request code 0.
        File camera = app.takePicture(BRISBANE);
        assertNotSame(placeholder1, box1.getDrawable());
        assertEquals("1 of 4 photos added", count.getText().toString());

        App.click(app.home, "Add Photo");
        // No GPS values are passed, so this image gets neither GPS nor date tags, and its lines in
        // the body are expected to read as having no GPS data.
        File gallery = App.jpeg(new File(app.home.getCacheDir(), "gallery.jpg"));
        app.pickPicture(gallery);
        assertNotSame(placeholder2, box2.getDrawable());
        assertEquals("2 of 4 photos added", count.getText().toString());

        app.type(R.id.your_name, "Jane Citizen");
        // The trailing space stays in the field; the CC check below expects the address without
        // it.
        app.type(R.id.your_email, "jane@example.com ");
        app.type(R.id.your_mobile, "0400000000");
        app.type(R.id.what_has_happened, "Hail damage");
        App.click(app.home, "Send");
        Intent mail = mail();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The recipient comes from the app and the CC from the typed address. The attachments are
        // the two photos, in the order they were added.
        assertArrayEquals(new String[] {"claims@broker.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[] {"jane@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertEquals("General Claim", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("Name: Jane Citizen\nEmail: jane@example.com\nMobile: 0400000000\nWhat has happened: Hail damage\n"));
        assertTrue(body, body.contains("Image1 : Latitude = -27.47") && body.contains("\nLongitude = 153.0266"));
        assertTrue(body, body.contains("DateTime = 2026:12:01 10:00:00"));
        assertTrue(body, body.contains("Image2 : Latitude = No GPS data available for photo.\nLongitude = No GPS data available for photo.\n"
                + "DateTime = No GPS data available for photo."));
        ArrayList<Uri> attached = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Uri.fromFile(camera), Uri.fromFile(gallery)), attached);
    }

    @Test
    public void claimsAndPhotosEmailAttachesEveryImage() {
        App app = App.start();
        // Called directly with two paths and two empty strings; only the two non-empty paths are
        // expected among the attachments.
        new DefaultMethods().sendClaimsAndPhotosEmail(app.home, "General Claim", "Hail damage", "claims@broker.example",
                "file:///photos/1.jpg", "file:///photos/2.jpg", "", "");
        ArrayList<Uri> attached = mail().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(Arrays.asList(Uri.parse("file:///photos/1.jpg"), Uri.parse("file:///photos/2.jpg")), attached);
    }

    @Test
    public void anInvalidEmailIsRefusedAndClearedAndAnEmptyOneAccepted() {
        App app = generalClaim();
        // An address with nothing after the at sign: Send starts no activity and shows an alert,
        // and pressing its positive button leaves the field empty.
        app.type(R.id.your_email, "jane@");
        App.click(app.home, "Send");
        assertNull(App.next());
        assertEquals("Please enter a valid email address", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        App.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", app.text(R.id.your_email));

        // With the field now empty, Send goes through and opens the chooser.
        App.click(app.home, "Send");
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail().getAction());
    }

    @Test
    public void whatToDoPageHandlesEachKindOfLink() {
        App app = App.startAt("Claims – What To Do");
        WebView page = app.home.findViewById(R.id.webView2);
        String url = "file:///android_asset/" + app.home.getString(R.string.claims_what_to_do_file_name);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Each kind of URL is handed straight to the page's client; true means the client dealt
        // with it instead of the WebView loading it.
        WebViewClient client = shadowOf(page).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, "tel:1300000000"));
        Intent dial = App.next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:1300000000"), dial.getData());

        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:claims@broker.example"));
        Intent mail = mail();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"claims@broker.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        assertTrue(client.shouldOverrideUrlLoading(page, "http://www.zalrivex.example/policies"));
        Intent view = App.next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.zalrivex.example/policies"), view.getData());

        // A keystaff: URL opens the key staff location list inside the home activity.
        assertTrue(client.shouldOverrideUrlLoading(page, "keystaff:"));
        assertNotNull(app.home.findViewById(R.id.staff_list));

        // The page's relative link to the claim form, as the WebView resolves it against the page.
        assertTrue(client.shouldOverrideUrlLoading(page, Uri.parse(url).buildUpon().path("/android_asset/claims_and_photos.html").toString()));
        assertNotNull(app.home.findViewById(R.id.your_email));
    }
}
