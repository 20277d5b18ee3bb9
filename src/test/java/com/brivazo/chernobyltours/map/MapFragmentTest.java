/*
 * Robolectric tests that launch MainActivity as a phone would and drive the map screen through
 * simulated device locations. start grants or withholds fine-location permission, simulates a GPS
 * fix and creates the activity. The tests then read the MapFragment's map, label and label layout.
 * The GoogleMap used here only records its camera, markers, circles and listeners, so the tests
 * assert on those fields. They also call its marker listener by hand. Later fixes from moveDevice
 * reach the app through the map's my-location listener. The details tests check the Intent that a
 * marker tap starts and the screen it opens.
 */
package com.brivazo.chernobyltours.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.chernobyltours.Landmark;
import com.brivazo.chernobyltours.R;
import com.brivazo.chernobyltours.activities.DisplayPointActivity;
import com.brivazo.chernobyltours.activities.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    /**
     * Robolectric's application for the current test. Permissions, preferences and the location
     * manager are all reached through it and reset between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start and read by openDetails, which takes the next started activity from it, so
     * start must run before openDetails.
     */
    private MainActivity activity;

    /** Launches the app as a phone does, at the given device location. */
    private MapFragment start(boolean granted, double latitude, double longitude) {
        // Granted before the launch because a launch without it leaves the map empty, as
        // withoutPermissionTheMapStaysEmpty checks.
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Simulated before the activity exists, so the fix is already the last known GPS location
        // when the app first asks for one.
        moveDevice(latitude, longitude);
        activity = Robolectric.setupActivity(MainActivity.class);
        return (MapFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private void moveDevice(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // simulateLocation records the fix as the GPS provider's last location and delivers it to
        // listeners registered for GPS, such as the map's my-location layer.
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(location);
        // Runs callbacks queued on the main looper, so the location has reached the app before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The marker nearest to a position, found apart from the app's own search. */
    private Marker nearest(GoogleMap map, double latitude, double longitude) {
        Marker best = null;
        float bestDistance = Float.MAX_VALUE;
        // distanceBetween writes the distance in metres into element 0 of this array, which every
        // marker reuses.
        float[] distance = new float[1];
        for (Marker marker : map.markers) {
            Location.distanceBetween(latitude, longitude, marker.options.getPosition().latitude, marker.options.getPosition().longitude, distance);
            // Strict less-than keeps the earlier marker on a tie. With no markers the method gives
            // null.
            if (distance[0] < bestDistance) {
                best = marker;
                bestDistance = distance[0];
            }
        }
        return best;
    }

    private void assertCamera(GoogleMap map, double latitude, double longitude, float zoom) {
        // Positions must match within 1e-9 degrees, which accepts only the same arithmetic. Zoom
        // must match exactly.
        assertEquals(latitude, map.target.latitude, 1e-9);
        assertEquals(longitude, map.target.longitude, 1e-9);
        assertEquals(zoom, map.zoom, 0);
    }

    /** The start: prints the label and checks that it names the landmark nearest to -Dlocation. */
    @Test
    public void startLabelsNearestLandmark() {
        // The property is "latitude,longitude". The trims allow a space after the comma, as in
        // "51.40227, 30.05154". A value without a comma throws ArrayIndexOutOfBoundsException, and
        // a non-number throws NumberFormatException.
        String[] location = System.getProperty("location", "51.2650,30.2088").split(",");
        double latitude = Double.parseDouble(location[0].trim());
        double longitude = Double.parseDouble(location[1].trim());
        MapFragment fragment = start(true, latitude, longitude);
        CharSequence label = fragment.nearestPointText.getText();
        System.out.println(label);

        // The expected title comes from a separate scan of the markers, so a wrong nearest search
        // in the app shows up as a mismatch.
        String title = nearest(fragment.map, latitude, longitude).getTitle();
        String prefix = app.getString(R.string.nearest_point) + " ";
        assertEquals(prefix + title, label.toString());
        // Exactly one bold span, running from the end of the prefix to the end of the label, so
        // only the title is bold. With a 10-character prefix and a 5-character title it covers 10
        // to 15.
        StyleSpan[] bold = ((Spanned) label).getSpans(0, label.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals(prefix.length(), ((Spanned) label).getSpanStart(bold[0]));
        assertEquals(label.length(), ((Spanned) label).getSpanEnd(bold[0]));
    }

    @Test
    public void mapHoldsLandmarksWithPinsInCircles() {
        GoogleMap map = start(true, 51.3, 30.1).map;

        // One marker and one circle per landmark, both in the same order, so index i pairs a pin
        // with its circle.
        assertEquals(28, map.markers.size());
        assertEquals(28, map.circles.size());
        assertEquals(app.getString(R.string.tour_starting_point), map.markers.get(0).getTitle());
        assertEquals(app.getString(R.string.police_station), map.markers.get(27).getTitle());
        for (int i = 0; i < 28; i++) {
            Marker marker = map.markers.get(i);
            assertEquals(90, marker.options.icon.bitmap.getWidth());
            assertEquals(122, marker.options.icon.bitmap.getHeight());
            CircleOptions circle = map.circles.get(i);
            // LatLng here defines no equals, so this holds only when the circle shares the
            // marker's LatLng object.
            assertEquals(marker.options.getPosition(), circle.center);
        }
        // The first and last landmarks have different radii, which shows that the radius comes
        // from each landmark.
        assertEquals(50, map.circles.get(0).radius, 0);
        assertEquals(200, map.circles.get(27).radius, 0);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType);
        // On launch the camera goes to the device position at zoom 17.
        assertCamera(map, 51.3, 30.1, 17);
    }

    @Test
    public void labelAndCameraFollowTheUserWhileTracking() {
        MapFragment fragment = start(true, 51.2650, 30.2088);
        String prefix = app.getString(R.string.nearest_point) + " ";

        // Tracking is on by default, so this fix moves both the label and the camera.
        moveDevice(51.40227, 30.05154);
        assertEquals(prefix + app.getString(R.string.police_station), fragment.nearestPointText.getText().toString());
        assertCamera(fragment.map, 51.40227, 30.05154, 17);

        // commit rather than apply, so the flag is written before the next fix arrives. With
        // tracking off the label still follows the device, but the camera stays at the last
        // tracked fix.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("track_geolocation", false).commit();
        moveDevice(50.45148, 30.52208);
        assertEquals(prefix + app.getString(R.string.tour_starting_point), fragment.nearestPointText.getText().toString());
        assertCamera(fragment.map, 51.40227, 30.05154, 17);
    }

    @Test
    public void labelTapMovesCameraToNearestLandmark() {
        MapFragment fragment = start(true, 51.2650, 30.2088);

        // The tap moves the camera to the nearest landmark's stored position at zoom 16, not to
        // the device position at 17.
        fragment.nearestPointLayout.performClick();

        assertCamera(fragment.map, 51.26497619, 30.20884037, 16);
    }

    @Test
    public void labelTapBeforeAFixOrWithoutPermissionLeavesTheCamera() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // No moveDevice before this launch, so there is no last known fix yet.
        MapFragment fragment = (MapFragment) Robolectric.setupActivity(MainActivity.class)
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.nearestPointLayout.performClick();
        // The map's target stays null until some camera update sets it, so null proves the tap
        // moved nothing.
        assertEquals(null, fragment.map.target);
        assertEquals("", fragment.nearestPointText.getText().toString());

        // The first fix arriving after launch fills the label.
        moveDevice(51.40227, 30.05154);
        assertEquals(app.getString(R.string.nearest_point) + " " + app.getString(R.string.police_station),
                fragment.nearestPointText.getText().toString());

        // The grant above persists in this application, so it must be revoked before a launch
        // without permission.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapFragment denied = start(false, 51.2650, 30.2088);
        denied.nearestPointLayout.performClick();
        assertEquals(null, denied.map.target);
    }

    @Test
    public void markerTapOpensItsLandmarkWithAudio() {
        GoogleMap map = start(true, 51.2650, 30.2088).map;
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer's shadow in creation order, so index 0 belongs to the first
        // details screen and index 1 to the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        ActivityController<DisplayPointActivity> first = openDetails(map, 10, R.string.chornobyl_description, R.drawable.data10, R.raw.chornobyl);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Driving the lifecycle to destroy runs onDestroy, whose release puts the player in the
        // END state.
        first.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        openDetails(map, 20, R.string.pripyat_town_descriptuion, R.drawable.data20, R.raw.pripyat_town);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    @SuppressWarnings("unchecked")
    private ActivityController<DisplayPointActivity> openDetails(GoogleMap map, int index, int description, int picture, int audio) {
        // Registers media info for the audio resource's URI: a duration of 100 ms and no
        // preparation delay. This lets the shadow player prepare it. The test relies on this being
        // registered before each details screen is created.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + audio),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        Marker marker = map.markers.get(index);
        // The listener must return true, which tells the map the tap was handled.
        assertTrue(map.markerClickListener.onMarkerClick(marker));

        // Reads the Intent the app started from the activity kept by start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayPointActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(marker.getTitle(), intent.getStringExtra("title"));
        // The whole 28-landmark map travels in the Intent, and the details screen looks its
        // landmark up by title.
        assertEquals(28, ((HashMap<String, Landmark>) intent.getSerializableExtra("map")).size());

        // setup runs create, start and resume, so onCreate has filled the views and started the
        // audio.
        ActivityController<DisplayPointActivity> details = Robolectric.buildActivity(DisplayPointActivity.class, intent).setup();
        DisplayPointActivity screen = details.get();
        assertEquals(marker.getTitle(), ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals(app.getString(description), ((TextView) screen.findViewById(R.id.description)).getText().toString());
        // Checks that the drawable was created from the expected resource id.
        assertEquals(picture, shadowOf(((ImageView) screen.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
        return details;
    }

    @Test
    public void withoutPermissionTheMapStaysEmpty() {
        MapFragment fragment = start(false, 51.2650, 30.2088);

        // Without permission no markers or circles are added and the label stays empty.
        assertTrue(fragment.map.markers.isEmpty());
        assertTrue(fragment.map.circles.isEmpty());
        assertEquals("", fragment.nearestPointText.getText().toString());
    }
}
