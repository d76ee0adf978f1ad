/*
 * Runs the whole app once against a local feed server and reports on it. App.start drives the
 * launcher, the tab host and the home screen, then the counts of loaded offices, insurers and
 * staff are printed along with the label of every button in the home view tree. Last, the home
 * view is drawn into a bitmap and written out as a PNG.
 */
package com.zalrivex.brokers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not part of the test run: starts the app with the feed stand-in,
 * prints what it loaded and the home menu, and saves a screenshot of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void run() throws Exception {
        // Serves the files under stubs/feed on port 80 for the app's feed download. It is started
        // before App.start so the data loads, and the finally block stops it even when a step
        // throws.
        FeedServer feed = new FeedServer(new File("stubs/feed"), 80);
        try {
            App app = App.start();
            GlobalVariable data = (GlobalVariable) app.home.getApplication();
            System.out.println("Loaded " + data.locationArray.size() + " offices, " + data.companyArray.size()
                    + " insurers and " + data.staffFirstNameArray.size() + " staff");
            View root = app.home.getWindow().getDecorView();
            System.out.println("Home menu:");
            printButtons(root);
            // Nothing lays the window out here, so the decor view is measured and placed at
            // exactly 480 by 800 pixels, the same size as the bitmap it is drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/home.png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            feed.stop();
        }
    }

    /**
     * Depth-first walk: a Button prints its text and is not searched further, and other groups are
     * searched child by child, so buttons print in layout order.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
