/*
 * Checks the share options. Text and Email start an SMS intent and an email intent carrying the
 * app's own string resources. Facebook and Twitter sign in at once, post a fixed text when OK is
 * pressed, and report the result in a toast. Posted statuses are kept for the life of the process,
 * so the second post of the same text in postTwice is refused.
 */
package com.zalrivex.brokers;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.zalrivex.brokers.Twitter.TwitterApp;
import com.zalrivex.brokers.util.DefaultMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private App app;

    /**
     * Taps the share option whose label matches the given text.
     */
    private void share(String option) {
        App.clickItem((ListView) app.home.findViewById(R.id.share_options_list), option);
    }

    @Test
    public void textAndEmailStartTheirApps() {
        app = App.startAt("Share");
        assertEquals(Arrays.asList("Text", "Email", "Facebook", "Twitter"), App.items((ListView) app.home.findViewById(R.id.share_options_list)));
        share("Text");
        Intent sms = App.next();
        // The SMS intent is recognised by its MIME type and carries its text in the sms_body
        // extra.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(app.home.getString(R.string.sms_text_message), sms.getStringExtra("sms_body"));

        share("Email");
        Intent mail = ClaimsTest.mail();
        assertEquals(app.home.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.home.getString(R.string.email_message), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** OK in the option's dialog posts its text; the same text again is refused. */
    private void postTwice(String option, String posted, String duplicate) {
        app = App.startAt("Share");
        share(option);
        App.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(posted, ShadowToast.getTextOfLatestToast());
        share(option);
        App.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(duplicate, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void facebookSignsInPostsAndRefusesTheSameTextAgain() {
        postTwice("Facebook", "Message posted to your facebook wall!",
                "You shared the same message couple a minutes ago. In order to avoid spamming, Facebook does not allow same post again.");
    }

    @Test
    public void twitterPostsAndRefusesTheSameTextAgain() {
        postTwice("Twitter", "Posted Successfully", "Posting Failed because of duplicate message...");
    }

    @Test
    public void aTwitterFailureWithNoMessageSaysPostingFailed() {
        app = App.start();
        // This subclass throws an Exception with no message, and the toast is then plain "Posting
        // Failed" with nothing appended.
        TwitterApp failing = new TwitterApp(app.home, "key", "secret") {
            @Override
            public void updateStatus(String status) throws Exception {
                throw new Exception();
            }
        };
        // The failing client is passed in directly and never signs in, because its updateStatus
        // throws before any token check.
        new DefaultMethods().shareOnTwitter("Hello", app.home, failing);
        assertEquals("Posting Failed", ShadowToast.getTextOfLatestToast());
    }
}
