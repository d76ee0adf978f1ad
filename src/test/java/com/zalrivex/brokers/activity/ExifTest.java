/*
 * Checks the GPS reading that ClaimsAndPhotosActivity and MotorVehicleActivity both provide.
 * calculateDegree turns an EXIF degrees, minutes and seconds rational string into decimal degrees.
 * getImageGPSData sets latitude_s and longitude_s from a JPEG's tags, negating the value for S and
 * W. A file that cannot be read sets latitude, longitude and date to the no-data message.
 */
package com.zalrivex.brokers.activity;

import static org.junit.Assert.*;

import com.zalrivex.brokers.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExifTest {
    @Test
    public void degreesConvertAndSouthAndWestAreNegative() throws Exception {
        App app = App.start();
        ClaimsAndPhotosActivity general = new ClaimsAndPhotosActivity(app.home);
        MotorVehicleActivity motor = new MotorVehicleActivity(app.home);
        // Worked value: 27 + 28/60 + (3000/100)/3600 = 27 + 0.466667 + 0.008333 = 27.475; likewise
        // 51 + 30/60 + 36/3600 = 51.51.
        assertEquals(27.475, general.calculateDegree("27/1,28/1,3000/100"), 1e-9);
        assertEquals(51.51, motor.calculateDegree("51/1,30/1,36/1"), 1e-9);

        // The two files carry opposite hemisphere references, so both a positive and a negative
        // result are checked for each coordinate.
        File northWest = App.jpeg(new File(app.home.getCacheDir(), "nw.jpg"), "51/1,30/1,36/1", "N", "0/1,7/1,3960/100", "W");
        File southEast = App.jpeg(new File(app.home.getCacheDir(), "se.jpg"), "27/1,28/1,3000/100", "S", "153/1,1/1,3600/100", "E");
        general.getImageGPSData(northWest.getPath());
        motor.getImageGPSData(southEast.getPath());
        assertEquals(51.51, Double.parseDouble(general.latitude_s), 1e-6);
        // Worked value: 0 + 7/60 + 39.6/3600 = 0.127667, negated because the reference is W; the
        // east longitude is 153 + 1/60 + 36/3600 = 153.026667.
        assertEquals(-0.127667, Double.parseDouble(general.longitude_s), 1e-6);
        assertEquals(-27.475, Double.parseDouble(motor.latitude_s), 1e-6);
        assertEquals(153.026667, Double.parseDouble(motor.longitude_s), 1e-6);

        // A photo that cannot be read reports no data, not the previous photo's.
        String none = "No GPS data available for photo.";
        general.getImageGPSData(new File(app.home.getCacheDir(), "missing.jpg").getPath());
        motor.getImageGPSData(new File(app.home.getCacheDir(), "missing.jpg").getPath());
        assertEquals(Arrays.asList(none, none, none), Arrays.asList(general.latitude_s, general.longitude_s, general.date));
        assertEquals(Arrays.asList(none, none, none), Arrays.asList(motor.latitude_s, motor.longitude_s, motor.date));
    }
}
